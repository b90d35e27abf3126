/*
 * Builds an encoded request for a coupon or promo-code action from a RequestModel, sends it
 * asynchronously through the shared Retrofit client, and routes the decoded reply to
 * OfferAndPromoCodeActivity. All work starts in the constructor: it fills a JSONObject, passes its
 * string through AppUtils.decryptPrimary, stores the call in a static field and enqueues it. Every
 * callback path dismisses OfferAndPromoCodeActivity's static progress dialog when that field is
 * non-null and the activity is not finishing, then branches on the status string of the decoded
 * ResponseModel.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class CouponApplier {
    /**
     * Compared against "APPLYCOUPON" and "OFFERPROMOCODE" once a reply arrives; any other value
     * gets no result handling under configCode08 and no clearCoupon under configCode07.
     */
    final String action;
    Activity activity;
    RequestModel requestModel;
    private JSONObject requestJson;
    /**
     * Static, so each new instance replaces the call held here; any class can reach the most
     * recent request through it, and cancelling it makes onFailure end without the notice dialog.
     */
    public static ApiCall<ApiResponseModel> responseCall;

    public CouponApplier(final Activity activity2, RequestModel requestModel2, String action2) {
        this.activity = activity2;
        this.requestModel = requestModel2;
        this.action = action2;
        // Failures while filling the JSON are only logged, so the request below is still sent with
        // whatever keys were added before the exception; requestJson is assigned first and is
        // therefore not null at the send.
        try {
            this.requestJson = new JSONObject();
            this.requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity2));
            this.requestJson.put(AppConstants2.encodedValue102, this.requestModel.CART);
            this.requestJson.put(AppConstants2.encodedValue113, this.requestModel.USER_ID);
            this.requestJson.put(AppConstants2.encodedValue144, this.requestModel.ORDER_TYPE_ID);
            this.requestJson.put(AppConstants2.encodedValue110, this.requestModel.DEVICE_ID);
            this.requestJson.put(AppConstants2.encodedValue106, AppConstants2.configCode01);
            this.requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue40);
            // Each request carries a new value from AppUtils.generateRandomCode, so two requests
            // built from the same model differ in this field.
            this.requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON string goes through AppUtils.decryptPrimary before getResponse; the reply's
        // response field is later passed through decryptSecondary before parsing.
        responseCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(this.requestJson.toString()));
        responseCall.enqueue(new ApiCallback<ApiResponseModel>() {
            @Override
            public final void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                if (OfferAndPromoCodeActivity.progressDialog != null && !activity2.isFinishing()) {
                    OfferAndPromoCodeActivity.progressDialog.dismiss();
                }
                // A call cancelled through the static responseCall ends without a message; any
                // other failure shows the service-slow notice through showNotifyFinishDialog.
                if (!call.isCanceled()) {
                    AppUtils.showNotifyFinishDialog(activity2, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            }

            @Override
            public final void onResponse(ApiResponse<ApiResponseModel> response) {
                // A null body or a null response field is handled like a network failure: the
                // progress dialog is dismissed and the finish-style notice is shown.
                if (response.body == null || response.body.response == null) {
                    if (OfferAndPromoCodeActivity.progressDialog != null && !activity2.isFinishing()) {
                        OfferAndPromoCodeActivity.progressDialog.dismiss();
                    }
                    AppUtils.showNotifyFinishDialog(activity2, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    return;
                }
                final String rawData = response.body.response;
                try {
                    // A blank reply, for example "  ", trims to length 0, skips decoding and shows
                    // the service-slow notice through showNotifyDialog rather than the finish
                    // variant.
                    if (rawData.trim().length() > 0) {
                        // If parsing yields null, or the status is null, the comparisons below
                        // throw and the catch at the end dismisses the dialog and shows the
                        // service-slow notice.
                        ResponseModel requestData = new Gson().fromJson(AppUtils.decryptSecondary(rawData.trim()), ResponseModel.class);
                        if (OfferAndPromoCodeActivity.progressDialog != null && !CouponApplier.this.activity.isFinishing()) {
                            OfferAndPromoCodeActivity.progressDialog.dismiss();
                        }
                        // Under configCode08 the returned token replaces the saved one before the
                        // action decides what happens next.
                        if (requestData.status.equals(AppConstants2.configCode08)) {
                            AppUtils.saveToken(CouponApplier.this.activity, requestData.token);
                            // string switch on the requested action
                            int choice = -1;
                            // Java string-switch form: each case pairs a hash code with an equals
                            // check, so another action whose hash collides still leaves choice at
                            // -1 and reaches the default, which does nothing.
                            switch (CouponApplier.this.action.hashCode()) {
                                case -579860320:
                                    if (CouponApplier.this.action.equals("OFFERPROMOCODE")) {
                                        choice = 1;
                                        break;
                                    }
                                    break;
                                case 740369652:
                                    if (CouponApplier.this.action.equals("APPLYCOUPON")) {
                                        choice = 0;
                                        break;
                                    }
                                    break;
                            }
                            // Both actions pass the reply to applyCouponResponse; only APPLYCOUPON
                            // (choice 0) then finishes the activity, while OFFERPROMOCODE keeps
                            // the screen open.
                            switch (choice) {
                                case 0:
                                    OfferAndPromoCodeActivity.applyCouponResponse(CouponApplier.this.activity, requestData, CouponApplier.this.requestModel);
                                    CouponApplier.this.activity.finish();
                                    return;
                                case 1:
                                    OfferAndPromoCodeActivity.applyCouponResponse(CouponApplier.this.activity, requestData, CouponApplier.this.requestModel);
                                    return;
                                default:
                                    return;
                            }
                        } else if (requestData.status.equals(AppConstants2.configCode07)) {
                            if (CouponApplier.this.action.equals("APPLYCOUPON") || CouponApplier.this.action.equals("OFFERPROMOCODE")) {
                                OfferAndPromoCodeActivity.clearCoupon(CouponApplier.this.activity, requestData, CouponApplier.this.requestModel);
                            }
                        } else if (requestData.status.equals(AppConstants2.configCode09)) {
                            // configCode09 logs the user out first and then shows the security
                            // alert on the same activity.
                            AppUtils.logout(CouponApplier.this.activity);
                            AppUtils.showSecurityAlert(CouponApplier.this.activity, AppConstants2.pendingTextB);
                        } else if (requestData.status.equals(AppConstants2.noSelectionCode)) {
                            AppUtils.showNotifyDialog(CouponApplier.this.activity, AppConstants2.appName, requestData.message);
                        } else if (requestData.status.equals(AppConstants2.configCode10)) {
                            AppUtils.showRedirectDialog(CouponApplier.this.activity, AppConstants2.appName, requestData.message);
                        }
                    } else {
                        if (OfferAndPromoCodeActivity.progressDialog != null && !CouponApplier.this.activity.isFinishing()) {
                            OfferAndPromoCodeActivity.progressDialog.dismiss();
                        }
                        AppUtils.showNotifyDialog(CouponApplier.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (OfferAndPromoCodeActivity.progressDialog != null && !CouponApplier.this.activity.isFinishing()) {
                        OfferAndPromoCodeActivity.progressDialog.dismiss();
                    }
                    AppUtils.showNotifyDialog(CouponApplier.this.activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            }
        });
    }
}
