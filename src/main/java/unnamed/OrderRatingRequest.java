/*
 * Submits an order rating or comment and updates the feedback blocks of OrderHistoryActivity. The
 * constructor shows a non-cancelable progress dialog, builds a body with the token, COUNT_RATE,
 * COMMENT, ORDER_ID, user id, request type encodedValue57 and a random code, passes its text
 * through decryptPrimary and enqueues it. onResponse dismisses the dialog first, then decodes with
 * decryptSecondary, parses a ResponseModel and branches on its status. On success the activity is
 * cast to OrderHistoryActivity, so the caller must be that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderRatingRequest {
    RequestModel requestModel;
    Activity activity;
    private JSONObject requestJson;
    /**
     * Static: each new instance replaces the stored dialog, and the callbacks dismiss whichever is
     * stored when they run.
     */
    public static ProgressDialog progressDialog;
    /**
     * Holds the latest enqueued call; a canceled call gets no error message in onFailure.
     */
    public static ApiCall<ApiResponseModel> apiCall;

    public OrderRatingRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);
        if (!activity.isFinishing())
            progressDialog.show();

        try {
            requestJson = new JSONObject();
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            requestJson.put(AppConstants2.encodedValue187, requestModel.COUNT_RATE);
            requestJson.put(AppConstants2.encodedValue188, requestModel.COMMENT);
            requestJson.put(AppConstants2.encodedValue142, requestModel.ORDER_ID);
            // getLoginData must yield a user; if reading userId throws, the constructor catch only
            // prints and nothing is sent.
            requestJson.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue57);
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            apiCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(requestJson.toString()));
            apiCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        OrderRatingRequest.this.onResponse(response.body.response);
                    } else {
                        // A missing body or response string dismisses the dialog and shows the
                        // notify-finish dialog.
                        if (progressDialog != null && !activity.isFinishing())
                            progressDialog.dismiss();
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing())
                        progressDialog.dismiss();

                    // For a canceled call the dialog is still dismissed, but no message is shown.
                    if (!call.isCanceled())
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onResponse(String responseData) {
        try {
            // Dismissed before decoding, so every later path, including the catch, runs with the
            // dialog already closed.
            if (progressDialog != null && !activity.isFinishing())
                progressDialog.dismiss();

            if (responseData.trim().length() > 0) {
                responseData = AppUtils.decryptSecondary(responseData.trim());
                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(responseData, ResponseModel.class);

                if (responseModel.status.equals(AppConstants2.configCode08)) {
                    // The new token is saved before the cast, so it is kept even if the activity
                    // is not an OrderHistoryActivity.
                    AppUtils.saveToken(activity, responseModel.token);
                    final OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) activity;
                    // A rating moves on to the comment step; a comment closes the feedback block
                    if (!requestModel.COUNT_RATE.equals("")) {
                        orderHistoryActivity.feedbackFirstLayout.setVisibility(View.GONE);
                        orderHistoryActivity.feedbackSecondLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (requestModel.COMMENT.length() > 0) {
                            orderHistoryActivity.feedbackFirstLayout.setVisibility(View.GONE);
                            orderHistoryActivity.feedbackSecondLayout.setVisibility(View.GONE);
                            orderHistoryActivity.feedbackLayout.setVisibility(View.GONE);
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
                // An empty or whitespace-only reply gets the slow-service notice.
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
            }
        } catch (Exception e) {
            // Any exception from decoding, parsing, the cast or the branches is printed and shows
            // the slow-service notice.
            e.printStackTrace();
            if (progressDialog != null && !activity.isFinishing())
                progressDialog.dismiss();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
