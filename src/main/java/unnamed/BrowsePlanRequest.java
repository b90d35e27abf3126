/*
 * Fetches the plan list for one operator, region and category and hands it to BrowsePlanActivity.
 * The constructor shows a non-cancelable progress dialog, builds a JSON body from the stored
 * token, the three ids in the RequestModel and the logged-in user id, and enqueues it
 * asynchronously. Unlike the other requests here, the reply arrives already typed as a
 * ResponseModel, so HandleResponse reads its status directly without a decryptSecondary step. On
 * the configCode08 status the new token is saved, the data goes to the screen, and the whole
 * response is cached in preferences. Other statuses show a dialog or log the user out.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.rechargeandbillpay.BrowsePlanActivity;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

import static unnamed.AppConstants2.appName;
import static unnamed.AppConstants2.configCode07;
import static unnamed.AppConstants2.configCode08;
import static unnamed.AppConstants2.configCode09;
import static unnamed.AppConstants2.configCode10;
import static unnamed.AppConstants2.encodedValue113;
import static unnamed.AppConstants2.encodedValue154;
import static unnamed.AppConstants2.encodedValue155;
import static unnamed.AppConstants2.encodedValue32;
import static unnamed.AppConstants2.encodedValue88;
import static unnamed.AppConstants2.encodedValue90;
import static unnamed.AppConstants2.encodedValue92;
import static unnamed.AppConstants2.encodedValue93;
import static unnamed.AppConstants2.messagePleaseWait;
import static unnamed.AppConstants2.messageServiceSlow;
import static unnamed.AppConstants2.noSelectionCode;
import static unnamed.AppConstants2.pendingTextB;
import static unnamed.AppUtils.decryptPrimary;
import static unnamed.AppUtils.generateRandomCode;
import static unnamed.AppUtils.getLoginData;
import static unnamed.AppUtils.getToken;
import static unnamed.AppUtils.logout;
import static unnamed.AppUtils.savePrefString;
import static unnamed.AppUtils.saveToken;
import static unnamed.AppUtils.showNotifyDialog;
import static unnamed.AppUtils.showNotifyFinishDialog;
import static unnamed.AppUtils.showRedirectDialog;
import static unnamed.AppUtils.showSecurityAlert;

/**
 * Make request for get plan list
 */
public final class BrowsePlanRequest {

    ////Initial component and data
    RequestModel request;
    private JSONObject params;
    /**
     * Static, so each new BrowsePlanRequest replaces the dialog reference. The callbacks and
     * HandleResponse dismiss whichever dialog was created last.
     */
    public static ProgressDialog progressDialog;
    /**
     * Static handle on the in-flight call; each new instance overwrites it.
     */
    public static ApiCall<ResponseModel> call = null;
    Activity activity;

    public BrowsePlanRequest(final Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;
        // The dialog is created before the try block, so it is shown even if building the request
        // fails below.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(appName);
        progressDialog.setMessage(messagePleaseWait);
        progressDialog.setCancelable(false);
        // Showing a dialog on an activity that is already finishing would fail because its window
        // is going away, so it is skipped then.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        try {
            params = new JSONObject();
            params.put(encodedValue90, getToken(activity));
            params.put(encodedValue154, request.OPERATOR_ID);
            params.put(encodedValue155, request.REGION_ID);
            params.put(encodedValue88, request.CATEGORY_ID);
            // getLoginData must return a record with user_info. If it is null, the exception is
            // caught at the end of the constructor, and no call is sent.
            params.put(encodedValue113, getLoginData(activity).user_info.userId);
            params.put(encodedValue92, encodedValue32);
            params.put(encodedValue93, generateRandomCode());

            ApiInterface koinServices = ApiClientFactory.getRetrofit().create(ApiInterface.class);
            // getDirectResponse yields a ResponseModel body rather than the wrapped string that
            // getResponse returns in the other requests.
            call = koinServices.getDirectResponse(decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ResponseModel>() {
                @Override
                public void onFailure(ApiCall<ResponseModel> call, Throwable t) {
                    // Both callbacks check isFinishing before dismissing, for the same window
                    // reason as when showing.
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    // A call cancelled through the static handle ends here silently, with no error
                    // dialog.
                    if (!call.isCanceled()) {
                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }

                @Override
                public void onResponse(ApiResponse<ResponseModel> response) {
                    // A null body means nothing can be parsed, so the slow-service message with
                    // the finishing variant of the dialog is shown instead.
                    if (response.body != null) {
                        new HandleResponse(response.body);
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }

                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******
     * Handle response
     */
    class HandleResponse {
        HandleResponse(ResponseModel responseModel) {
            try {
                //Exit the progress
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                // Status is matched against five codes in turn. A value matching none of them
                // leaves the screen with no message, and a null status throws into the catch
                // below.
                if (responseModel.status.equals(configCode08)) {
                    saveToken(activity, responseModel.token);
                    ((BrowsePlanActivity) activity).setCategories(responseModel.data);
                    // The cache key joins four parts with "+". For CATEGORY_ID "3", OPERATOR_ID
                    // "5" and REGION_ID "7", the key is encodedValue32 + "+3+5+7". The value is
                    // the full response serialised back to JSON with Gson.
                    savePrefString(activity, encodedValue32 + "+" + request.CATEGORY_ID + "+" + request.OPERATOR_ID + "+" + request.REGION_ID, new Gson().toJson(responseModel));
                } else if (responseModel.status.equals(configCode07)) {
                    showNotifyFinishDialog(activity, appName, responseModel.message);
                } else if (responseModel.status.equals(configCode09)) {
                    logout(activity);
                    showSecurityAlert(activity, pendingTextB);
                } else if (responseModel.status.equals(noSelectionCode)) {
                    showNotifyDialog(activity, appName, responseModel.message);
                } else if (responseModel.status.equals(configCode10)) {
                    showRedirectDialog(activity, appName, responseModel.message);
                }
            } catch (Exception e) {
                // Reached on any failure while handling the reply, including a null status or a
                // wrong activity type. It shows the non-finishing dialog, so the user stays on the
                // screen.
                e.printStackTrace();
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                showNotifyDialog(activity, appName, messageServiceSlow);
            }
        }
    }
}
