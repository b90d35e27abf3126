/*
 * Fetches the logged-in user's wallet balance in the background and passes the result to
 * MainActivity. No progress dialog is shown, so the request only shows UI when there is an error
 * or message to report. The body holds the token, the user id, a literal action name and a random
 * code. The reply string is decoded with decryptSecondary and parsed to a ResponseModel. On
 * configCode08, and also on configCode07, the response goes to MainActivity.showWalletBalance.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

import static unnamed.AppConstants2.appName;
import static unnamed.AppConstants2.configCode07;
import static unnamed.AppConstants2.configCode08;
import static unnamed.AppConstants2.configCode09;
import static unnamed.AppConstants2.configCode10;
import static unnamed.AppConstants2.encodedValue113;
import static unnamed.AppConstants2.encodedValue90;
import static unnamed.AppConstants2.encodedValue92;
import static unnamed.AppConstants2.encodedValue93;
import static unnamed.AppConstants2.messageServiceSlow;
import static unnamed.AppConstants2.noSelectionCode;
import static unnamed.AppConstants2.pendingTextB;
import static unnamed.AppUtils.decryptPrimary;
import static unnamed.AppUtils.decryptSecondary;
import static unnamed.AppUtils.generateRandomCode;
import static unnamed.AppUtils.getLoginData;
import static unnamed.AppUtils.getToken;
import static unnamed.AppUtils.logout;
import static unnamed.AppUtils.saveToken;
import static unnamed.AppUtils.showNotifyDialog;
import static unnamed.AppUtils.showNotifyFinishDialog;
import static unnamed.AppUtils.showRedirectDialog;
import static unnamed.AppUtils.showSecurityAlert;

public final class WalletBalanceRequest {

    Activity activity;
    /**
     * Static, so each new balance request replaces the reference to the previous call.
     */
    public static ApiCall<ApiResponseModel> call = null;

    public WalletBalanceRequest(final Activity activity) {
        this.activity = activity;
        try {
            JSONObject object = new JSONObject();
            object.put(encodedValue90, getToken(activity));
            // The user id comes from stored login data. If there is no record, the exception is
            // printed and no request is sent.
            object.put(encodedValue113, getLoginData(activity).user_info.userId);
            // The action name is written as a plain string here, where the other requests use a
            // constant.
            object.put(encodedValue92, "GETWALLETBALANCES");
            object.put(encodedValue93, generateRandomCode());

            ApiInterface koinServices = ApiClientFactory.getRetrofit().create(ApiInterface.class);
            call = koinServices.getResponse(decryptPrimary(object.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    // With no progress dialog to close, a failure only shows the finishing
                    // slow-service message, and only when the call was not cancelled.
                    if (!call.isCanceled()) {
                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }

                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        new HandleResponse(response.body.response);
                    } else {
                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class HandleResponse {
        HandleResponse(String response) {
            try {
                if (response.trim().length() > 0) {
                    ResponseModel responseModel = new Gson().fromJson(decryptSecondary(response.trim()), ResponseModel.class);
                    // Both branches cast the activity to MainActivity. If it was started from
                    // another screen, the ClassCastException falls into the catch and shows the
                    // slow-service dialog.
                    if (responseModel.status.equals(configCode08)) {
                        saveToken(activity, responseModel.token);
                        ((MainActivity) activity).showWalletBalance(responseModel);
                    } else if (responseModel.status.equals(configCode07)) {
                        ((MainActivity) activity).showWalletBalance(responseModel);
                        // For configCode07 the response is still passed to showWalletBalance
                        // before the server's message is shown.
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode09)) {
                        logout(activity);
                        showSecurityAlert(activity, pendingTextB);
                    } else if (responseModel.status.equals(noSelectionCode)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode10)) {
                        showRedirectDialog(activity, appName, responseModel.message);
                    }
                } else {
                    showNotifyDialog(activity, appName, messageServiceSlow);
                }
            } catch (Exception e) {
                // A null status, a decoding error or a wrong activity type all end here with the
                // non-finishing slow-service dialog.
                e.printStackTrace();
                showNotifyDialog(activity, appName, messageServiceSlow);
            }
        }
    }
}
