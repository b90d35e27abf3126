/*
 * Sends an operator request for the logged-in user and reports the server's reply in a dialog;
 * nothing is returned to the caller. The constructor creates and shows a non-cancelable progress
 * dialog kept in a static field, builds a JSONObject from the token, the model's OPERATOR_ID and
 * the stored user id, passes it through AppUtils.decryptPrimary and enqueues the call. The
 * callbacks dismiss that dialog and branch on the decoded status string, saving the token only
 * under configCode08.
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

public final class OperatorLoader {
    Activity activity;
    private JSONObject requestJson;
    /**
     * Static and replaced by each new instance, so if a second loader is created before the first
     * reply arrives, that first reply dismisses the second loader's dialog.
     */
    public static ProgressDialog progressDialog;
    private RequestModel requestModel;
    public static ApiCall<ApiResponseModel> responseCall;

    public OperatorLoader(final Activity activity, RequestModel mRequestModel) {
        this.activity = activity;
        this.requestModel = mRequestModel;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        // The back key cannot close it; the callbacks below dismiss it.
        progressDialog.setCancelable(false);
        // show is skipped when the activity is finishing, and every dismiss below uses the same
        // check.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        // Building the JSON, creating the call and enqueueing share this one try, so an exception
        // anywhere in them is logged and no request is sent.
        try {
            this.requestJson = new JSONObject();
            this.requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            this.requestJson.put(AppConstants2.encodedValue154, mRequestModel.OPERATOR_ID);
            // getLoginData must return login data with user_info set; a null at either step throws
            // into the outer catch and the request is not sent.
            this.requestJson.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            this.requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue204);
            this.requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());
            responseCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(this.requestJson.toString()));
            responseCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public final void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (OperatorLoader.progressDialog != null && !activity.isFinishing()) {
                        OperatorLoader.progressDialog.dismiss();
                    }
                    // A null call or a cancelled one ends without a message; any other failure
                    // shows the finish-style service-slow notice.
                    if (call != null && !call.isCanceled()) {
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public final void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body == null || response.body.response == null) {
                        if (OperatorLoader.progressDialog != null && !activity.isFinishing()) {
                            OperatorLoader.progressDialog.dismiss();
                        }
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        return;
                    }
                    final String rawData = response.body.response;
                    try {
                        // The dialog is dismissed before the reply is examined, so every branch
                        // below runs with it already closed.
                        if (OperatorLoader.progressDialog != null && !OperatorLoader.this.activity.isFinishing()) {
                            OperatorLoader.progressDialog.dismiss();
                        }
                        if (rawData.trim().length() > 0) {
                            // A null requestData or status throws into the catch below, which logs
                            // and shows the service message.
                            ResponseModel requestData = new Gson().fromJson(AppUtils.decryptSecondary(rawData.trim()), ResponseModel.class);
                            // configCode08 saves the returned token and, like configCode07 and
                            // noSelectionCode, shows the server's message; configCode09 logs out
                            // and alerts, configCode10 shows a redirect dialog, and any other
                            // status shows nothing.
                            if (requestData.status.equals(AppConstants2.configCode08)) {
                                AppUtils.saveToken(OperatorLoader.this.activity, requestData.token);
                                AppUtils.showNotifyDialog(OperatorLoader.this.activity, AppConstants2.appName, requestData.message);
                            } else if (requestData.status.equals(AppConstants2.configCode07)) {
                                AppUtils.showNotifyDialog(OperatorLoader.this.activity, AppConstants2.appName, requestData.message);
                            } else if (requestData.status.equals(AppConstants2.configCode09)) {
                                AppUtils.logout(OperatorLoader.this.activity);
                                AppUtils.showSecurityAlert(OperatorLoader.this.activity, AppConstants2.pendingTextB);
                            } else if (requestData.status.equals(AppConstants2.noSelectionCode)) {
                                AppUtils.showNotifyDialog(OperatorLoader.this.activity, AppConstants2.appName, requestData.message);
                            } else if (requestData.status.equals(AppConstants2.configCode10)) {
                                AppUtils.showRedirectDialog(OperatorLoader.this.activity, AppConstants2.appName, requestData.message);
                            }
                        } else {
                            // A blank reply, such as one of only spaces, shows the service-slow
                            // notice without the finish variant.
                            AppUtils.showNotifyDialog(OperatorLoader.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (OperatorLoader.progressDialog != null && !OperatorLoader.this.activity.isFinishing()) {
                            OperatorLoader.progressDialog.dismiss();
                        }
                        AppUtils.showNotifyDialog(OperatorLoader.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
