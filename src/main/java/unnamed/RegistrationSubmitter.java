/*
 * Submits a user's profile fields and image and returns the server's reply to the calling screen.
 * The constructor shows a non-cancelable progress dialog, builds a JSON request from the token,
 * the request model's user id, names, mobile, email, gender and birth date, a fixed action value
 * and a random code, and sends it with U_IMAGE through getRegistorProblem. The callback closes the
 * dialog, decodes the trimmed reply with AppUtils.decryptSecondary, parses it with Gson, and on
 * configCode08 saves the new token, hands the parsed ResponseModel back as the activity result and
 * finishes. Other status codes show the server's message, log out with a security alert, or show a
 * redirect dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class RegistrationSubmitter {
    /**
     * Static and read by the callbacks when they run, so they close whichever dialog the most
     * recent submitter created.
     */
    public static ProgressDialog progressDialog = null;
    Activity activity;
    private JSONObject params;
    private RequestModel requestModel;

    public RegistrationSubmitter(final Activity activity, RequestModel req) {
        this.activity = activity;
        this.requestModel = req;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);
        // Skips showing the dialog when the activity is already finishing, which avoids attaching
        // a window to an activity that is going away.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

        try {
            params = new JSONObject();
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            params.put(AppConstants2.encodedValue113, requestModel.USER_ID);
            params.put(AppConstants2.encodedValue127, requestModel.U_FNAME);
            params.put(AppConstants2.encodedValue123, requestModel.U_LNAME);
            params.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);
            params.put(AppConstants2.encodedValue129, requestModel.U_EMAIL);
            params.put(AppConstants2.encodedValue130, requestModel.GENDER);
            params.put(AppConstants2.encodedValue131, requestModel.USER_DOB);
            params.put(AppConstants2.encodedValue92, AppConstants2.encodedValue08);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // The call is held only in this local, unlike the lookup classes that keep it in a
            // static field.
            ApiCall<ApiResponseModel> pendingCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getRegistorProblem(AppUtils.decryptPrimary(params.toString()), requestModel.U_IMAGE);
            pendingCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        ApiResponseModel apiResponse = response.body;
                        String responseText = apiResponse.response;

                        try {
                            if (progressDialog != null && !RegistrationSubmitter.this.activity.isFinishing()) {
                                progressDialog.dismiss();
                            }

                            // An empty or whitespace-only reply closes the dialog and shows no
                            // message.
                            if (responseText.trim().length() > 0) {
                                String decryptedResponse = AppUtils.decryptSecondary(responseText.trim());

                                Gson gson = new Gson();
                                ResponseModel res = gson.fromJson(decryptedResponse, ResponseModel.class);
                                // A null status throws here and ends in the catch with the
                                // slow-service message; an unmatched status shows nothing.
                                if (res.status.equals(AppConstants2.configCode08)) {
                                    AppUtils.saveToken(activity, res.token);
                                    Intent result = new Intent();
                                    // Intent.putExtra accepts only a Serializable or Parcelable
                                    // object here, so ResponseModel must be one of these.
                                    result.putExtra("data", res);
                                    // The caller sees result code 11 rather than RESULT_OK (-1),
                                    // so it must test for 11 to read the "data" extra.
                                    activity.setResult(11, result);
                                    activity.finish();
                                } else if (res.status.equals(AppConstants2.configCode07)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, res.message);
                                } else if (res.status.equals(AppConstants2.configCode09)) {
                                    // The session is cleared before the alert is shown.
                                    AppUtils.logout(activity);
                                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                                } else if (res.status.equals(AppConstants2.noSelectionCode)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, res.message);
                                } else if (res.status.equals(AppConstants2.configCode10)) {
                                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, res.message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (progressDialog != null && !RegistrationSubmitter.this.activity.isFinishing()) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        }
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                            // This branch alone resets the static field to null after dismissing.
                            progressDialog = null;
                        }
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }

                    // A cancelled call just closes the dialog, with no message.
                    if (!call.isCanceled()) {
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }
}
