/*
 * Sends one forgot-password request as soon as the object is built, then acts on the decoded
 * reply. The constructor shows a blocking progress dialog, builds a JSON body from the
 * RequestModel and the stored token, passes its text through AppUtils.decryptPrimary and enqueues
 * it. The callback hands a non-null reply string to the private onResponse, which runs
 * AppUtils.decryptSecondary, parses a ResponseModel with Gson and branches on its status. The
 * dialog and the call sit in static fields, so each new instance replaces the ones an earlier
 * instance stored.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.ChangePasswordActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class ForgotPasswordRequest {
    Activity activity;
    RequestModel requestModel;
    private JSONObject requestJson;
    /**
     * Static: the callback paths dismiss whichever dialog is stored here when they run, which is
     * the one from the latest instance.
     */
    public static ProgressDialog progressDialog;
    /**
     * Holds the most recently enqueued call; a canceled call reaches onFailure and ends without
     * the slow-service notice.
     */
    public static ApiCall<ApiResponseModel> apiCall;

    public ForgotPasswordRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        // Not cancelable, so it stays up until one of the callback paths dismisses it.
        progressDialog.setCancelable(false);
        // On a finishing activity only the dialog is skipped; the request below is still built and
        // sent.
        if (!activity.isFinishing())
            progressDialog.show();

        try {
            requestJson = new JSONObject();
            // The stored token goes out with the request; a successful reply replaces it through
            // saveToken.
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            requestJson.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);
            requestJson.put(AppConstants2.encodedValue109, requestModel.DEVICE_TOKEN);
            requestJson.put(AppConstants2.encodedValue106, requestModel.DEVICE_TYPE);
            requestJson.put(AppConstants2.encodedValue110, requestModel.DEVICE_ID);
            requestJson.put(AppConstants2.encodedValue107, requestModel.DEVICE_VERSION);
            requestJson.put(AppConstants2.encodedValue111, requestModel.DEVICE_NAME);
            requestJson.put(AppConstants2.encodedValue124, requestModel.APP_VERSION);
            requestJson.put(AppConstants2.encodedValue112, requestModel.LATITUDE);
            requestJson.put(AppConstants2.encodedValue108, requestModel.LONGITUDE);
            // This key is given as a literal instead of an AppConstants2 field and is sent as it
            // stands.
            requestJson.put("AFDGLEXOWJWNDJ", requestModel.DEVICE_MAC_ID);

            // A null OTP or password is sent as an empty string, so both keys are always present
            // in the body.
            if (requestModel.OTP_CODE != null)
                requestJson.put(AppConstants2.encodedValue125, requestModel.OTP_CODE);
            else
                requestJson.put(AppConstants2.encodedValue125, "");

            if (requestModel.U_PASS != null)
                requestJson.put(AppConstants2.encodedValue121, requestModel.U_PASS);
            else
                requestJson.put(AppConstants2.encodedValue121, "");

            // Each request class shown sets encodedValue92 to its own constant; here it is
            // encodedValue50.
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue50);
            // A new random code is generated for every request.
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // The whole JSON text goes through decryptPrimary before getResponse; the reply
            // arrives as an ApiResponseModel whose response field holds a string.
            apiCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(requestJson.toString()));
            apiCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    // A missing body or response string is handled like a slow service: dismiss,
                    // then show the notify-finish dialog.
                    if (response.body != null && response.body.response != null) {
                        ForgotPasswordRequest.this.onResponse(response.body.response);
                    } else {
                        if (progressDialog != null && !activity.isFinishing())
                            progressDialog.dismiss();
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing())
                        progressDialog.dismiss();

                    // For a canceled call the dialog is dismissed and no message is shown.
                    if (!call.isCanceled())
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing are only printed.
            e.printStackTrace();
        }
    }

    /**
     * An empty or whitespace-only reply gets the slow-service notice; any exception in decoding,
     * parsing or the branches is printed, dismisses the dialog and shows the same notice.
     */
    private void onResponse(String responseData) {
        try {
            if (responseData.trim().length() > 0) {
                responseData = AppUtils.decryptSecondary(responseData.trim());
                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(responseData, ResponseModel.class);
                // Dismissed only after parsing succeeds; a decode or parse error reaches the
                // catch, which dismisses it there.
                if (progressDialog != null && !activity.isFinishing())
                    progressDialog.dismiss();

                // A null status throws and lands in the catch; a status matching none of the five
                // constants leaves only the dismissed dialog.
                if (responseModel.status.equals(AppConstants2.configCode08)) {
                    AppUtils.saveToken(activity, responseModel.token);
                    // OTP and new password sent: the reset is complete
                    if (requestModel.OTP_CODE != null && requestModel.U_PASS != null && requestModel.U_PASS.length() > 0) {
                        // The mobile number is put into the shared static pendingTextAb before the
                        // server message is shown.
                        AppConstants2.pendingTextAb = requestModel.U_MOBILE;
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, responseModel.message);
                    } else {
                        // Without OTP and password: the static resend timer on
                        // ChangePasswordActivity is restarted when it exists.
                        if (ChangePasswordActivity.resendTimer != null) {
                            ChangePasswordActivity.resendTimer.start();
                        }

                        // When isSessionActive is set it is cleared and the current screen stays;
                        // otherwise ChangePasswordActivity opens with from=Forgot and this
                        // activity finishes.
                        if (AppConstants2.isSessionActive) {
                            AppConstants2.isSessionActive = false;
                        } else {
                            Intent intent = new Intent(activity, ChangePasswordActivity.class);
                            intent.putExtra("from", "Forgot");
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                } else if (responseModel.status.equals(AppConstants2.configCode09)) {
                    // Logout runs before the security alert is shown.
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                } else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                } else if (responseModel.status.equals(AppConstants2.configCode10)) {
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                }
            } else {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                if (progressDialog != null && !activity.isFinishing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && !activity.isFinishing())
                progressDialog.dismiss();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
