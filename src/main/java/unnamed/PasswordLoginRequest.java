/*
 * Sends a mobile-number-and-password login to the server and reports the result in a dialog. The
 * constructor shows a static progress dialog, builds the JSON request with the stored token and
 * passwordLoginAction, and queues it on the standard client. The reply's response string is
 * trimmed, passed through decryptSecondary and parsed into a ResponseModel. Its status selects one
 * outcome: save the token and show a finish dialog, show a message, log out with a security alert,
 * or redirect. Every path that ends the wait dismisses the progress dialog unless the activity is
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class PasswordLoginRequest {

    Activity activity;
    private RequestModel requestModel;
    private JSONObject requestJson;
    /**
     * Static, so each new instance replaces the dialog any earlier request still holds; callbacks
     * dismiss whichever dialog is current.
     */
    public static ProgressDialog progressDialog;
    /**
     * Replaced on every request; this class never cancels the previous call.
     */
    public static ApiCall<ApiResponseModel> responseCall;

    public PasswordLoginRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);

        // The dialog is shown only while the activity is running, but the request is sent either
        // way.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

        try {
            requestJson = new JSONObject();
            // Values are sent as given, with no defaults. Android's JSONObject.put drops the key
            // when the value is null.
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            requestJson.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);
            requestJson.put(AppConstants2.encodedValue121, requestModel.U_PASS);
            requestJson.put(AppConstants2.encodedValue113, this.requestModel.USER_ID);
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.passwordLoginAction);
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiInterface apiInterface = ApiClientFactory.getRetrofit().create(ApiInterface.class);
        responseCall = apiInterface.getResponse(AppUtils.decryptPrimary(requestJson.toString()));
        responseCall.enqueue(new ApiCallback<ApiResponseModel>() {
            @Override
            public void onResponse(ApiResponse<ApiResponseModel> response) {
                // Both the wrapper and its inner string must be present; if either is missing, the
                // else branch shows the finish variant of the slow-service dialog.
                if (response.body != null && response.body.response != null) {
                    String responseString = response.body.response;
                    try {
                        if (responseString.trim().length() > 0) {
                            // The decoded text must be ResponseModel JSON; text that fails to
                            // parse throws into the catch.
                            String decryptedString = AppUtils.decryptSecondary(
                                    responseString.trim());

                            Gson gson = new Gson();
                            final ResponseModel responseModel = gson.fromJson(decryptedString, ResponseModel.class);

                            // The progress dialog closes before the status dialog, so the result
                            // never appears beneath the spinner.
                            if (progressDialog != null && !activity.isFinishing()) {
                                progressDialog.dismiss();
                            }

                            if (responseModel.status.equals(AppConstants2.configCode08)) {
                                AppUtils.saveToken(activity, responseModel.token);
                                AppUtils.showNotifyFinishDialog(
                                        activity, AppConstants2.appName, responseModel.message);
                            } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                                AppUtils.showNotifyDialog(
                                        activity, AppConstants2.appName, responseModel.message);
                            } else if (responseModel.status.equals(AppConstants2.configCode09)) {
                                AppUtils.logout(activity);
                                AppUtils.showSecurityAlert(
                                        activity, AppConstants2.pendingTextB);
                            } else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
                                AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                            } else if(responseModel.status.equals(AppConstants2.configCode10)){
                                AppUtils.showRedirectDialog(activity,AppConstants2.appName,responseModel.message);
                            }
                        } else {
                            // For an empty reply, the message is shown first and the spinner is
                            // dismissed afterward.
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                            if (progressDialog != null && !activity.isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while decoding or branching, such as a null status, dismisses
                        // the dialog and shows the timeout message.
                        e.printStackTrace();
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                } else {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            }

            @Override
            public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                // Cancelled calls close the spinner but show no message.
                if (call != null) {
                    if (!call.isCanceled()) {
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            }
        });
    }
}
