/*
 * Submits an order built from a RequestModel and, on the reply, stores the order data and either
 * moves to the next screen or shows the server's message. The constructor shows a static
 * non-cancelable progress dialog, builds a JSONObject (token, cart, user, push registration id,
 * order type, give-up flags, fixed codes and a random value), passes it through
 * AppUtils.decryptPrimary, keeps the call in a static field and enqueues it. The reply is passed
 * through decryptSecondary and parsed by Gson, and its status string picks the branch. The
 * processOrder flag and the reply's payment_mode together choose between OrderProcessActivity,
 * OrderHistoryActivity or staying put, and a price-changed reply for one order type opens a dialog
 * whose button returns a result to the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.activity.OrderProcessActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderSubmitter {
    Activity activity;
    private JSONObject requestJson;
    /**
     * Set by the caller; with payment_mode "1" it selects OrderProcessActivity (true) or
     * OrderHistoryActivity (false), and with payment_mode "2" only false leads to another screen.
     */
    final boolean processOrder;
    /**
     * Static, so the newest submitter's dialog is the one every pending callback of this class
     * dismisses.
     */
    public static ProgressDialog progressDialog;
    RequestModel requestModel;
    /**
     * Static handle to the latest request; cancelling it makes onFailure end without the notice
     * dialog.
     */
    public static ApiCall<ApiResponseModel> responseCall;

    public OrderSubmitter(final Activity activity, RequestModel requestModel, boolean isProcessOrder) {
        this.activity = activity;
        this.processOrder = isProcessOrder;
        this.requestModel = requestModel;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);
        // show is skipped when the activity is finishing; the callbacks use the same check before
        // dismissing.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.show();
        }
        // Exceptions while filling the JSON are only logged, and the request below is still sent
        // with the keys added so far.
        try {
            this.requestJson = new JSONObject();
            this.requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            this.requestJson.put(AppConstants2.encodedValue102, requestModel.CART);
            this.requestJson.put(AppConstants2.encodedValue113, requestModel.USER_ID);
            // A null or empty registration id is sent as "0": an id of "" has length 0 and becomes
            // "0", while any non-empty id is sent as returned.
            this.requestJson.put(AppConstants2.encodedValue109, AppUtils.getFcmRegId(activity) != null ? AppUtils.getFcmRegId(activity).toString().length() > 0 ? AppUtils.getFcmRegId(activity) : "0" : "0");
            this.requestJson.put(AppConstants2.encodedValue144, requestModel.ORDER_TYPE_ID);
            // These three entries carry the model's GIVEUPID, ISGIVEUP and ISNEVERGIVEUP values
            // under literal keys rather than AppConstants2 fields.
            this.requestJson.put("UPRZNXYIPBGKGT", requestModel.GIVEUPID);
            this.requestJson.put("QYEBEGOJPKJVYE", requestModel.ISGIVEUP);
            this.requestJson.put("XCKKHYIGAMDUPX", requestModel.ISNEVERGIVEUP);
            this.requestJson.put(AppConstants2.encodedValue106, AppConstants2.configCode01);
            this.requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue41);
            this.requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(this.requestJson.toString()));
        responseCall.enqueue(new ApiCallback<ApiResponseModel>() {
            @Override
            public final void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                if (OrderSubmitter.progressDialog != null && !activity.isFinishing()) {
                    OrderSubmitter.progressDialog.dismiss();
                }
                // A call that was not cancelled shows the finish-style service-slow notice; a
                // cancelled one ends without a message.
                if (!call.isCanceled()) {
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            }

            @Override
            public final void onResponse(ApiResponse<ApiResponseModel> response) {
                // A null body or null response field gets the same dismissal and notice as a
                // network failure.
                if (response.body == null || response.body.response == null) {
                    if (OrderSubmitter.progressDialog != null && !activity.isFinishing()) {
                        OrderSubmitter.progressDialog.dismiss();
                    }
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    return;
                }
                final String rawData = response.body.response;
                try {
                    // For a blank reply the notice is requested before the progress dialog is
                    // dismissed, the reverse of the order in the other branches.
                    if (rawData.trim().length() <= 0) {
                        AppUtils.showNotifyDialog(OrderSubmitter.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        if (OrderSubmitter.progressDialog != null && !OrderSubmitter.this.activity.isFinishing()) {
                            OrderSubmitter.progressDialog.dismiss();
                        }
                    } else {
                        String receivedData2 = AppUtils.decryptSecondary(rawData.trim());
                        // Gson returns null for an empty decoded string, and the null check below
                        // then leaves the screen with only the dialog dismissed; a null status or
                        // payment_mode throws into the catch.
                        ResponseModel requestData = new Gson().fromJson(receivedData2, ResponseModel.class);
                        if (OrderSubmitter.progressDialog != null && !OrderSubmitter.this.activity.isFinishing()) {
                            OrderSubmitter.progressDialog.dismiss();
                        }
                        if (requestData != null) {
                            // configCode08 saves the token and the order summary and caches the
                            // reply in SplashScreenActivity.cachedResponseModel, from which the
                            // OrderHistoryActivity extras below read the order number.
                            if (requestData.status.equals(AppConstants2.configCode08)) {
                                AppUtils.saveToken(OrderSubmitter.this.activity, requestData.token);
                                AppUtils.saveOrderSummary(OrderSubmitter.this.activity, requestData);
                                SplashScreenActivity.cachedResponseModel = new ResponseModel();
                                SplashScreenActivity.cachedResponseModel = requestData;
                                // Navigation happens only when order, order_detail and orderID are
                                // all present; otherwise the data is saved and the screen stays.
                                if (!(requestData.order == null || requestData.order.order_detail == null || requestData.order.order_detail.orderID == null)) {
                                    // payment_mode "1" with processOrder opens
                                    // OrderProcessActivity with the order id and type; "1" or "2"
                                    // without processOrder opens OrderHistoryActivity marked
                                    // "UpdateOrder"; "2" with processOrder and any other mode
                                    // leave the screen open. Each navigating path finishes this
                                    // activity.
                                    if (!requestData.payment_mode.equals("1")) {
                                        if (requestData.payment_mode.equals("2") && !OrderSubmitter.this.processOrder) {
                                            Intent intent = new Intent(OrderSubmitter.this.activity, OrderHistoryActivity.class);
                                            intent.putExtra(AppConstants.fromKey, "UpdateOrder");
                                            intent.putExtra("orderNo", SplashScreenActivity.cachedResponseModel.order.order_detail.orderID);
                                            OrderSubmitter.this.activity.startActivity(intent);
                                            OrderSubmitter.this.activity.finish();
                                        }
                                    } else if (OrderSubmitter.this.processOrder) {
                                        Intent intent2 = new Intent(OrderSubmitter.this.activity, OrderProcessActivity.class);
                                        intent2.putExtra("orderId", requestData.order.order_detail.orderID);
                                        intent2.putExtra("orderTypeId", requestData.order.order_detail.orderTypeID);
                                        OrderSubmitter.this.activity.startActivity(intent2);
                                        OrderSubmitter.this.activity.finish();
                                    } else {
                                        Intent intent3 = new Intent(OrderSubmitter.this.activity, OrderHistoryActivity.class);
                                        intent3.putExtra(AppConstants.fromKey, "UpdateOrder");
                                        intent3.putExtra("orderNo", SplashScreenActivity.cachedResponseModel.order.order_detail.orderID);
                                        OrderSubmitter.this.activity.startActivity(intent3);
                                        OrderSubmitter.this.activity.finish();
                                    }
                                }
                            } else if (requestData.status.equals(AppConstants2.configCode07)) {
                                // For the order type equal to stepCode14, a configCode07 reply
                                // with isFlightPriceChanged "1" gets a custom dialog whose button
                                // returns a result to the caller; any other value, including null,
                                // shows the plain message.
                                if (OrderSubmitter.this.requestModel.ORDER_TYPE_ID.equals(AppConstants2.stepCode14)) {
                                    if (requestData.isFlightPriceChanged == null || !requestData.isFlightPriceChanged.equals("1")) {
                                        AppUtils.showNotifyDialog(OrderSubmitter.this.activity, AppConstants2.appName, requestData.message);
                                    } else {
                                        Activity hostActivity = OrderSubmitter.this.activity;
                                        String title = AppConstants2.appName;
                                        String message = requestData.message;
                                        // The activity is checked before building the dialog
                                        // because the reply can arrive after the screen has
                                        // started finishing.
                                        if (hostActivity != null && !hostActivity.isFinishing()) {
                                            final Dialog dialog = new Dialog(hostActivity);
                                            // 1 is Window.FEATURE_NO_TITLE and ColorDrawable(0) is
                                            // fully transparent, so only the dialogue_notify
                                            // layout shows.
                                            dialog.requestWindowFeature(1);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                            dialog.setContentView(R.layout.dialogue_notify);
                                            dialog.setCancelable(false);
                                            ((Button) dialog.findViewById(R.id.btnSubmit)).setOnClickListener(new OrderSubmitterDismissListener(OrderSubmitter.this, hostActivity, dialog));
                                            ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
                                            ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
                                            Display display = hostActivity.getWindowManager().getDefaultDisplay();
                                            int width = display.getWidth();
                                            int height = display.getHeight();
                                            // dialog spans 93% of the screen width
                                            WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
                                            layoutParams1.copyFrom(dialog.getWindow().getAttributes());
                                            // The cast truncates: a 1080-pixel display gives 1080
                                            // - 75.6 = 1004.4, so the width becomes 1004.
                                            layoutParams1.width = (int) (((double) width) - (((double) width) * 0.07d));
                                            // -2 is WRAP_CONTENT, so the height follows the
                                            // layout's content.
                                            layoutParams1.height = -2;
                                            dialog.getWindow().setAttributes(layoutParams1);
                                            // Checked again so show is not called on an activity
                                            // that began finishing while the dialog was being
                                            // built.
                                            if (!hostActivity.isFinishing()) {
                                                dialog.show();
                                            }
                                        }
                                    }
                                } else {
                                    AppUtils.showNotifyDialog(OrderSubmitter.this.activity, AppConstants2.appName, requestData.message);
                                }
                            } else if (requestData.status.equals(AppConstants2.configCode09)) {
                                // configCode09 logs out before the security alert is shown on the
                                // same activity.
                                AppUtils.logout(OrderSubmitter.this.activity);
                                AppUtils.showSecurityAlert(OrderSubmitter.this.activity, AppConstants2.pendingTextB);
                            } else if (requestData.status.equals(AppConstants2.noSelectionCode)) {
                                AppUtils.showNotifyDialog(OrderSubmitter.this.activity, AppConstants2.appName, requestData.message);
                            } else if (requestData.status.equals(AppConstants2.configCode10)) {
                                AppUtils.showRedirectDialog(OrderSubmitter.this.activity, AppConstants2.appName, requestData.message);
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Any exception in parsing or routing, such as a null status, dismisses the
                    // dialog and shows the service-slow notice.
                    if (OrderSubmitter.progressDialog != null && !OrderSubmitter.this.activity.isFinishing()) {
                        OrderSubmitter.progressDialog.dismiss();
                    }
                    AppUtils.showNotifyDialog(OrderSubmitter.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            }
        });
    }
}
