/*
 * Ends the user's session on the server and, on success, wipes local session state and restarts
 * the app at LoginActivity. The request body carries the token, the login type and the user id
 * read from the stored login data. The reply string is decoded with decryptSecondary and parsed
 * into a ResponseModel. On the configCode08 status the client logs out, resets requestCount,
 * clears app data, cancels any notifications the server lists as unread, and opens LoginActivity
 * in a fresh task. The configCode09 status also logs out and returns to the login screen, but
 * without clearing data or notifications. Unlike the other requests, the progress dialog is
 * dismissed only after the status is handled, and it is left open on success.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

import static unnamed.AppConstants2.appName;
import static unnamed.AppConstants2.configCode07;
import static unnamed.AppConstants2.configCode08;
import static unnamed.AppConstants2.configCode09;
import static unnamed.AppConstants2.configCode10;
import static unnamed.AppConstants2.encodedValue113;
import static unnamed.AppConstants2.encodedValue122;
import static unnamed.AppConstants2.encodedValue90;
import static unnamed.AppConstants2.encodedValue92;
import static unnamed.AppConstants2.encodedValue93;
import static unnamed.AppConstants2.encodedValueA6;
import static unnamed.AppConstants2.messagePleaseWait;
import static unnamed.AppConstants2.messageServiceSlow;
import static unnamed.AppConstants2.noSelectionCode;
import static unnamed.AppConstants.mobileNoKey;
import static unnamed.AppUtils.decryptPrimary;
import static unnamed.AppUtils.decryptSecondary;
import static unnamed.AppUtils.generateRandomCode;
import static unnamed.AppUtils.getLoginData;
import static unnamed.AppUtils.getToken;
import static unnamed.AppUtils.logout;
import static unnamed.AppUtils.saveToken;
import static unnamed.AppUtils.showNotifyDialog;
import static unnamed.AppUtils.showRedirectDialog;

public final class LogoutRequest {

    ///Initial component and data
    private JSONObject params;
    /**
     * A public instance field, so only this request's callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    public static ApiCall<ApiResponseModel> call = null;
    Activity activity;

    public LogoutRequest(final Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(appName);
        progressDialog.setMessage(messagePleaseWait);
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        try {
            params = new JSONObject();
            params.put(encodedValue90, getToken(activity));
            // getLoginData is called once per field. Both calls need a stored record with
            // user_info, or the constructor's catch swallows the error and nothing is sent.
            params.put(encodedValue122, getLoginData(activity).user_info.login_type);
            params.put(encodedValue113, getLoginData(activity).user_info.userId);
            params.put(encodedValue92, encodedValueA6);
            params.put(encodedValue93, generateRandomCode());

            ApiInterface koinServices = ApiClientFactory.getRetrofit().create(ApiInterface.class);
            call = koinServices.getResponse(decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    // The call parameter is null-checked before isCanceled. A cancelled call shows
                    // no message.
                    if(call != null){
                        if (!call.isCanceled()) {
                            showNotifyDialog(activity, appName, messageServiceSlow);
                        }
                    }
                }

                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        new HandleResponse(response.body.response);
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showNotifyDialog(activity, appName, messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Handle response
     */
    class HandleResponse {
        String response;

        HandleResponse(String res) {
            this.response = res;
            try {
                // A blank reply skips to the else branch, which dismisses the dialog and shows the
                // slow-service message.
                if (response.trim().length() > 0) {
                    ResponseModel responseModel = new Gson().fromJson(decryptSecondary(response.trim()), ResponseModel.class);
                    if (responseModel.status.equals(configCode08)) {
                        logout(activity);
                        saveToken(activity, responseModel.token);
                        // Resets the in-memory notification counter that LoginRequest set from
                        // notification_count.
                        AppConstants2.requestCount = 0;

                        // Clearing app data is wrapped separately, so a failure there does not
                        // stop notification cancelling or the jump to the login screen.
                        try {
                            AppDataCleaner.clearAppData(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each listed notificationID must be a decimal string. For ids "12" and
                        // "15", notifications 12 and 15 are cancelled. A non-numeric id throws
                        // into the outer catch, which skips the navigation below.
                        if (responseModel.unread_notification != null && responseModel.unread_notification.size() > 0) {
                            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            for (int index = 0; index < responseModel.unread_notification.size(); index++) {
                                notificationManager.cancel(Integer.parseInt(responseModel.unread_notification.get(index).notificationID));
                            }
                        }

                        //Show login activity
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // An empty mobile number is passed, so the login screen receives no
                        // prefilled number from here.
                        intent.putExtra(mobileNoKey, "");
                        // NEW_TASK together with CLEAR_TASK drops every existing activity, so back
                        // cannot return to screens from the ended session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        ActivityNavigator.finishActivity(activity);
                    } else if (responseModel.status.equals(configCode07)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode09)) {
                        // On the configCode09 status the user is logged out locally and sent to
                        // the login screen, without the data clearing and notification cancelling
                        // of the success path.
                        logout(activity);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra(mobileNoKey, "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        ActivityNavigator.finishActivity(activity);
                    } else if (responseModel.status.equals(noSelectionCode)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode10)) {
                        showRedirectDialog(activity, appName, responseModel.message);
                    }

                    //Exit the progress
                    if (!responseModel.status.equals(configCode08) && progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    //Exit the progress
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    showNotifyDialog(activity, appName, messageServiceSlow);
                }
            } catch (Exception e) {
                // Failures show the slow-service dialog after dismissing progress, and no
                // navigation happens.
                e.printStackTrace();
                //Exit the progress
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                showNotifyDialog(activity, appName, messageServiceSlow);
            }
        }
    }
}
