/*
 * Fetches one order's details from the server and shows them, with a non-cancelable progress
 * dialog up while the request runs. The constructor builds a JSON request from the stored token,
 * the request model's user and order ids, a fixed action value and a random code, then enqueues it
 * through the Retrofit-built ApiInterface. The callback dismisses the dialog, runs the trimmed
 * reply through AppUtils.decryptSecondary, parses it with Gson into a ResponseModel and branches
 * on its status. On configCode08 it stores the new token and the order summary, caches the model
 * on SplashScreenActivity, and then either restarts OrderHistoryActivity or hands the model to the
 * current one, as the action string decides.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderDetailFetcher {
    /**
     * Static, so each new fetcher overwrites the call left by the previous one; onFailure stays
     * silent when this call was cancelled.
     */
    public static ApiCall<ApiResponseModel> pendingCall;
    /**
     * Static and read by the callbacks at the time they run, so they dismiss whatever dialog the
     * most recent fetcher (of this class) created.
     */
    public static ProgressDialog progressDialog = null;
    Activity activity;
    /**
     * Only the exact string "UpdateOrder" opens a fresh OrderHistoryActivity; any other value,
     * including null's absence of a match, makes the callback treat the current activity as an
     * OrderHistoryActivity.
     */
    final String action;
    private JSONObject params;
    private RequestModel requestModel;

    public OrderDetailFetcher(final Activity activity, RequestModel req, String action) {
        this.activity = activity;
        this.requestModel = req;
        this.action = action;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        // The user cannot dismiss it with Back, so only the callback paths below close it.
        progressDialog.setCancelable(false);
        // Skips showing the dialog when the activity is already finishing, which avoids attaching
        // a window to an activity that is going away.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

        try {
            params = new JSONObject();
            // A configCode08 reply carries a replacement token, which the callback saves with
            // AppUtils.saveToken.
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            params.put(AppConstants2.encodedValue113, requestModel.USER_ID);
            params.put(AppConstants2.encodedValue142, requestModel.ORDER_ID);
            params.put(AppConstants2.encodedValue92, AppConstants2.encodedValue15);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // The whole JSON text passes through AppUtils.decryptPrimary before getResponse, and
            // the reply arrives as a string in the response field that is decoded with
            // decryptSecondary.
            pendingCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(params.toString()));
            pendingCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    // A missing body or missing response field counts as failure: the dialog is
                    // closed and the finishing variant of the notify dialog is shown.
                    if (response.body != null && response.body.response != null) {
                        ApiResponseModel responseModel = response.body;
                        String responseText = responseModel.response;

                        try {
                            // Closing the dialog before parsing means every branch below,
                            // including the catch, runs with it already gone.
                            if (progressDialog != null && !OrderDetailFetcher.this.activity.isFinishing()) {
                                progressDialog.dismiss();
                            }

                            // Whitespace-only text is treated like empty and gets the slow-service
                            // message.
                            if (responseText.trim().length() > 0) {
                                String decryptedResponse = AppUtils.decryptSecondary(responseText.trim());

                                Gson gson = new Gson();
                                ResponseModel res = gson.fromJson(decryptedResponse, ResponseModel.class);

                                // A null status throws here and ends in the catch with the
                                // slow-service message; a status matching none of the codes closes
                                // the dialog and shows nothing.
                                if (res.status.equals(AppConstants2.configCode08)) {

                                    AppUtils.saveToken(activity, res.token);
                                    AppUtils.saveOrderSummary(activity, res);
                                    SplashScreenActivity.cachedResponseModel = res;
                                    // The token and summary are saved even when the order or its
                                    // id is missing; only the navigation below needs the id.
                                    if (res.order != null && res.order.order_detail != null && res.order.order_detail.orderID != null) {
                                        // The new screen receives the action under
                                        // AppConstants.fromKey and the order id under "orderNo",
                                        // and the current activity is finished.
                                        if (OrderDetailFetcher.this.action.equals("UpdateOrder")) {
                                            Intent intent = new Intent(activity, OrderHistoryActivity.class);
                                            intent.putExtra(AppConstants.fromKey, OrderDetailFetcher.this.action);
                                            intent.putExtra("orderNo", res.order.order_detail.orderID);
                                            activity.startActivity(intent);
                                            activity.finish();
                                        } else {
                                            // If the activity is not an OrderHistoryActivity, the
                                            // cast throws and the catch shows the slow-service
                                            // message.
                                            OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) activity;
                                            orderHistoryActivity.displayOrder(activity, res);
                                        }
                                    }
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
                            } else {
                                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null && !OrderDetailFetcher.this.activity.isFinishing()) {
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
