/*
 * Sends one order request to the server and applies its priced reply to the offer and promo code
 * screen. The constructor shows a modal progress dialog and builds a JSON body from the
 * RequestModel, the stored token and the user id. It passes that body through
 * AppUtils.decryptPrimary and enqueues it, and the callback hands any non-empty reply text to
 * getResult. getResult applies AppUtils.decryptSecondary, parses a ResponseModel and branches on
 * its status. On the success status it refreshes the stored token and wallet, then writes amounts,
 * coupon state and messages into static members of OfferAndPromoCodeActivity, so that screen's
 * static views must already exist.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.ApplyPromocodeActivity;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.model.UserInfoModel;
import recharge.billpayment.rmcl.util.ApiInterface;

/**
 * Does all its work from the constructor; there is no separate send method, so creating an
 * instance starts the network request at once.
 */
public final class RechargeSubmitter {

    /**
     * Used for dialogs and stored login data, and cast to OfferAndPromoCodeActivity on success; it
     * is read again when the asynchronous reply arrives.
     */
    final Activity activity;
    /**
     * Sent to the server in the body, and compared with AppConstants2.stepCode2 on success to
     * decide whether the apply-promo layout is shown and ApplyPromocodeActivity is opened.
     */
    final String source;

    /**
     * Static, so each new submitter replaces it; the callbacks and getResult read this field when
     * they run, so they dismiss whichever dialog was created last, not necessarily the one this
     * instance showed.
     */
    public static ProgressDialog progressDialog;
    /**
     * Holds the most recently enqueued request; being static, it is replaced by every new
     * submitter.
     */
    public static ApiCall<ApiResponseModel> call;
    /**
     * Set near the end of a successful getResult from the stored wallet amount; it stays 0 until
     * then.
     */
    float walletBalance;

    /**
     * Shows the dialog, builds and sends the body, and returns before any reply; the result
     * arrives later on the callback. RequestModel fields are read once here and not kept.
     */
    public RechargeSubmitter(final Activity activity, RequestModel requestModel, final String source) {
        this.activity = activity;
        this.source = source;

        // Not cancelable, so the user cannot back out of the dialog; it closes only through the
        // dismiss calls in the callbacks and getResult.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);

        // The dialog was just created, so isShowing is false here; the isFinishing check keeps it
        // from being shown on an Activity that is closing.
        if (!progressDialog.isShowing() && !activity.isFinishing())
            progressDialog.show();
        try {
            // The key strings come from AppConstants2 constants and form the body the server
            // receives, so changing a constant changes the request.
            JSONObject obj = new JSONObject();
            // The token is read from storage on every request; getResult saves the token the
            // server returns, so the next request sends the new one.
            obj.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            obj.put(AppConstants2.encodedValue172, requestModel.AMOUNT);
            obj.put(AppConstants2.encodedValue185, requestModel.OPERATOR_CATEGORY_ID);
            obj.put(AppConstants2.encodedValue158, requestModel.SUB_CATEGORY_ID);
            obj.put(AppConstants2.encodedValue154, requestModel.OPERATOR_ID);
            obj.put(AppConstants2.encodedValue155, requestModel.REGION_ID);
            obj.put(AppConstants2.encodedValue159, requestModel.PLAN_TYPE_ID);
            // If AppUtils.getLoginData gives null or data without user_info, the
            // NullPointerException lands in the catch at the end of the constructor.
            obj.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);

            // The three optional fields are left out of the body when null rather than sent as
            // JSON null; an empty string is still sent.
            if (requestModel.U_MOBILE != null)
                obj.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);

            if (requestModel.Extra1 != null)
                obj.put(AppConstants2.encodedValue176, requestModel.Extra1);

            if (requestModel.Extra2 != null)
                obj.put(AppConstants2.encodedValue177, requestModel.Extra2);

            // The source string goes into the body as given; the same value later chooses the
            // promo layout in getResult.
            obj.put(AppConstants2.encodedValue144, source);
            obj.put(AppConstants2.encodedValue186, "1");
            // Uses the same key as the earlier user id put, so JSONObject keeps a single entry
            // with that value.
            obj.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            obj.put(AppConstants2.encodedValue92, AppConstants2.encodedValue34);
            // A new code from AppUtils.generateRandomCode is added on every request, so two
            // identical orders still produce different bodies.
            obj.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // A service is created per request from the Retrofit instance returned by
            // ApiClientFactory.getRetrofit.
            ApiInterface apiService = ApiClientFactory
                    .getRetrofit()
                    .create(ApiInterface.class);

            // The whole JSON text goes through AppUtils.decryptPrimary and is sent as one string;
            // getResult applies AppUtils.decryptSecondary to the reply.
            call = apiService.getResponse(AppUtils.decryptPrimary(obj.toString()));
            // enqueue is asynchronous, so the constructor returns at once and exactly one of the
            // two callbacks runs later.
            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    // A reply with no body or no response text is treated like a slow service, so
                    // the dialog closes and the notice is shown; otherwise the trimmed text goes
                    // to getResult, which closes the dialog itself.
                    if (response.body != null && response.body.response != null)
                        getResult(response.body.response.trim());
                    else {
                        if (progressDialog != null && !activity.isFinishing())
                            progressDialog.dismiss();

                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing())
                        progressDialog.dismiss();
                    // The timeout notice depends on call.isCanceled(). The dialog is dismissed
                    // regardless.
                    if (!call.isCanceled())
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception ex) {
            // Failures while building or enqueuing, such as a JSONException or missing login data,
            // are only printed; this path neither dismisses the dialog nor shows a notice.
            ex.printStackTrace();
        }
    }

    /**
     * Handles one reply string. A blank reply, a reply that cannot be decoded or parsed, and any
     * exception in the success path all end with the slow-service notice. Recognised statuses show
     * their own dialogs, and an unrecognised one shows nothing after the dialog is closed.
     */
    private void getResult(String response) {
        // The caller already trimmed the text; this check sends a blank reply to the else branch
        // at the end.
        if (response.trim().length() > 0) {
            try {
                // Any exception from this step falls to the catch and the slow-service notice.
                response = AppUtils.decryptSecondary(response.trim());
                Gson gson = new Gson();
                // A reply that parses to JSON null gives a null ResponseModel, and reading its
                // status below then throws into the catch.
                ResponseModel responseModel = gson.fromJson(response, ResponseModel.class);
                // Closed before any status branch, so every status path, including unrecognised
                // ones, leaves the dialog closed.
                if (progressDialog != null) progressDialog.dismiss();
                // A null status throws here into the catch. Only this success status changes
                // stored data and the screen; the other statuses show a dialog or log out.
                if (responseModel.status.equals(AppConstants2.configCode08)) {
                    // Stores the new token before any screen work, so it is kept even if a later
                    // step throws.
                    AppUtils.saveToken(activity, responseModel.token);
                    LoginResponseModel userDetails = AppUtils.getLoginData(activity);
                    // Writes the server's wallet text into the loaded user_info; saveLoginData
                    // stores it below, and walletBalance reads it back near the end.
                    userDetails.user_info.walletAmount = responseModel.wallet;

                    // A fresh wrapper marked as logged in carries the updated user_info; no other
                    // field of the loaded LoginResponseModel is copied.
                    LoginResponseModel loginResponse = new LoginResponseModel();
                    loginResponse.isLogin = true;

                    UserInfoModel userInfoModel = new UserInfoModel();
                    // Replaces the new UserInfoModel with the loaded one, so the saved record
                    // holds that object with its updated wallet.
                    userInfoModel = userDetails.user_info;
                    loginResponse.user_info = userInfoModel;

                    AppUtils.saveLoginData(activity, loginResponse, AppConstants.userWalletKey, "");

                    // The Activity must be an OfferAndPromoCodeActivity; any other type throws
                    // ClassCastException here, which the catch turns into the slow-service notice
                    // after the token and wallet are already saved.
                    OfferAndPromoCodeActivity offerAndPromoCodeUse = (OfferAndPromoCodeActivity) activity;

                    // The list is shown only when the reply has entries; with a null or empty
                    // usebalWallet the RecyclerView keeps whatever visibility and adapter it had.
                    if (responseModel.usebalWallet != null && responseModel.usebalWallet.size() > 0) {
                        offerAndPromoCodeUse.recyclerView.setVisibility(View.VISIBLE);
                        offerAndPromoCodeUse.recyclerView.setLayoutManager(new LinearLayoutManager(offerAndPromoCodeUse, LinearLayoutManager.VERTICAL, false));
                        // The adapter is kept in the screen's apiClient field as well as set on
                        // the list.
                        offerAndPromoCodeUse.apiClient = new PromoParameterAdapter(offerAndPromoCodeUse, responseModel.usebalWallet);
                        offerAndPromoCodeUse.recyclerView.setAdapter(offerAndPromoCodeUse.apiClient);
                    }

                    // orderTypeId chooses which static cart receives the totals, and a null
                    // orderTypeId throws into the catch. stepCode1, 3 and 16 share cartDefault; 4
                    // uses cartDth, 5 to 7 use cartBillPaymentB to D, 8 uses cartRecharge, 9 uses
                    // cartBillPaymentE and 19 uses cartBillPaymentA. Any unlisted order type
                    // leaves every cart unchanged.
                    if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode1) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode3) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode16)) {
                        // paidAmount, orderAmount and RmclWallet must all be present, or the cart
                        // and the button are left unchanged; Rcash and Rmoney are copied even when
                        // null.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            // Commas are stripped before parsing, so "1,250.50" becomes 1250.5,
                            // and blank text gives 0. Other non-numeric text throws
                            // NumberFormatException into the catch.
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            // paidAmountText is the double's own string form, so 1250.5 becomes
                            // "1250.5" and 0 becomes "0.0", not the server's text.
                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            // A positive amount is shown through AppUtils.formatAmount after the
                            // currency symbol; zero or a negative amount leaves only the plain
                            // label.
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            // The wallet share from the reply also goes into the static
                            // AppConstants2.defaultAmount, which every priced reply overwrites.
                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            // The cart keeps the server's strings as sent, commas included, while
                            // paidAmount holds the parsed number.
                            OfferAndPromoCodeActivity.cartDefault.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartDefault.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartDefault.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartDefault.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartDefault.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode4)) {
                        // Same steps and null rule as the first branch, writing to cartDth.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartDth.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartDth.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartDth.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartDth.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartDth.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode5)) {
                        // Same steps as above, writing to cartBillPaymentB.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentB.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentB.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentB.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentB.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartBillPaymentB.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode6)) {
                        // Same steps as above, writing to cartBillPaymentC.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentC.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentC.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentC.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentC.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartBillPaymentC.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode7)) {
                        // Same steps as above, writing to cartBillPaymentD.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentD.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentD.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentD.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentD.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartBillPaymentD.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode8)) {
                        // Same steps as above, writing to cartRecharge.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartRecharge.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartRecharge.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartRecharge.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartRecharge.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartRecharge.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode9)) {
                        // Same steps as above, writing to cartBillPaymentE.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentE.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentE.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentE.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentE.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartBillPaymentE.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode12) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode15) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode14) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode18)) {
                        // these order types keep their cart as it is
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode19)) {
                        // Same steps as above, writing to cartBillPaymentA.
                        if (responseModel.paidAmount != null && responseModel.orderAmount != null && responseModel.RmclWallet != null) {
                            if (responseModel.paidAmount.trim().length() > 0)
                                OfferAndPromoCodeActivity.paidAmount = Double.parseDouble(responseModel.paidAmount.replace(",", ""));
                            else OfferAndPromoCodeActivity.paidAmount = 0;

                            OfferAndPromoCodeActivity.paidAmountText = String.valueOf(OfferAndPromoCodeActivity.paidAmount);
                            if (OfferAndPromoCodeActivity.paidAmount > 0)
                                OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(OfferAndPromoCodeActivity.paidAmount));
                            else OfferAndPromoCodeActivity.proceedButton.setText("Proceed To Pay");

                            AppConstants2.defaultAmount = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentA.PAID_AMOUNT = responseModel.paidAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentA.WALLET_USED = responseModel.RmclWallet;
                            OfferAndPromoCodeActivity.cartBillPaymentA.SUB_TOTAL = responseModel.orderAmount;
                            OfferAndPromoCodeActivity.cartBillPaymentA.RCASHAMOUNT = responseModel.Rcash;
                            OfferAndPromoCodeActivity.cartBillPaymentA.RMONEYAMOUNT = responseModel.Rmoney;
                        }
                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode21)) {

                    } else if (OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode22)) {

                    }

                    // The new ArrayList is replaced at once by the reply's couponListData, which
                    // may be null; the checks below handle both null and empty.
                    OfferAndPromoCodeActivity.categories = new ArrayList<>();
                    OfferAndPromoCodeActivity.categories = responseModel.couponListData;

                    // A non-empty coupon list makes the promo input non-editable by touch; a null
                    // or empty list restores all three flags, so the field always follows the
                    // latest reply.
                    if (OfferAndPromoCodeActivity.categories != null) {
                        if (OfferAndPromoCodeActivity.categories.size() > 0) {
                            OfferAndPromoCodeActivity.promoCodeInput.setClickable(false);
                            OfferAndPromoCodeActivity.promoCodeInput.setCursorVisible(false);
                            OfferAndPromoCodeActivity.promoCodeInput.setFocusableInTouchMode(false);
                        } else {
                            OfferAndPromoCodeActivity.promoCodeInput.setClickable(true);
                            OfferAndPromoCodeActivity.promoCodeInput.setCursorVisible(true);
                            OfferAndPromoCodeActivity.promoCodeInput.setFocusableInTouchMode(true);
                        }
                    } else {
                        OfferAndPromoCodeActivity.promoCodeInput.setClickable(true);
                        OfferAndPromoCodeActivity.promoCodeInput.setCursorVisible(true);
                        OfferAndPromoCodeActivity.promoCodeInput.setFocusableInTouchMode(true);
                    }

                    // The three message texts are stored in static fields before use, and any of
                    // them may be null; a null in the text tested below throws on trim into the
                    // catch.
                    AppConstants2.pendingTextR = responseModel.couponNote;
                    AppConstants2.pendingTextO = responseModel.forPrime;
                    AppConstants2.pendingTextP = responseModel.forNonPrime;

                    // The flag is read from the login data saved just above, and a null flag
                    // throws. "1" shows the forPrime text in green, any other value shows the
                    // forNonPrime text in red, and blank text hides the view.
                    if (AppUtils.getLoginData(activity).user_info.isReferrelActive.equals("1")) {
                        if (AppConstants2.pendingTextO.trim().length() > 0) {
                            OfferAndPromoCodeActivity.primeMessageText.setVisibility(View.VISIBLE);
                            OfferAndPromoCodeActivity.primeMessageText.setText(responseModel.forPrime);
                            OfferAndPromoCodeActivity.primeMessageText.setTextColor(activity.getResources().getColor(R.color.green));
                        } else OfferAndPromoCodeActivity.primeMessageText.setVisibility(View.GONE);
                    } else {
                        if (AppConstants2.pendingTextP.trim().length() > 0) {
                            OfferAndPromoCodeActivity.primeMessageText.setVisibility(View.VISIBLE);
                            OfferAndPromoCodeActivity.primeMessageText.setText(responseModel.forNonPrime);
                            OfferAndPromoCodeActivity.primeMessageText.setTextColor(activity.getResources().getColor(R.color.red_color));
                        } else OfferAndPromoCodeActivity.primeMessageText.setVisibility(View.GONE);
                    }

                    // The else belongs to the inner if: a null wallet leaves walletBalance
                    // unchanged, a blank one sets 0, and "120.5" gives 120.5f. Text with a comma
                    // throws NumberFormatException into the catch.
                    if (AppUtils.getLoginData(activity).user_info.walletAmount != null)
                        if (AppUtils.getLoginData(activity).user_info.walletAmount.trim().length() > 0)
                            walletBalance = Float.parseFloat(AppUtils.getLoginData(activity).user_info.walletAmount);
                        else walletBalance = 0;

                    // Only the source value stepCode2 shows the apply-promo layout; the coupon
                    // response layout is hidden in both cases.
                    OfferAndPromoCodeActivity.amountRequired = source.equals(AppConstants2.stepCode2);
                    if (!OfferAndPromoCodeActivity.amountRequired) {
                        OfferAndPromoCodeActivity.applyPromoLayout.setVisibility(View.GONE);
                        OfferAndPromoCodeActivity.couponResponseLayout.setVisibility(View.GONE);

                    } else {
                        OfferAndPromoCodeActivity.applyPromoLayout.setVisibility(View.VISIBLE);
                        OfferAndPromoCodeActivity.couponResponseLayout.setVisibility(View.GONE);
                    }

                    // Enabled on every successful reply, even when no cart branch matched.
                    OfferAndPromoCodeActivity.proceedButton.setEnabled(true);

                    // Opens ApplyPromocodeActivity only for that source and only when the reply
                    // listed at least one coupon, passing the order type and a fixed caller name.
                    if (source.equals(AppConstants2.stepCode2)) {
                        if (OfferAndPromoCodeActivity.categories != null && OfferAndPromoCodeActivity.categories.size() > 0) {
                            Intent intent = new Intent(activity, ApplyPromocodeActivity.class);
                            intent.putExtra(AppConstants.orderTypeKey, OfferAndPromoCodeActivity.orderTypeId);
                            intent.putExtra(AppConstants.fromKey, "OfferAndPromoCode");
                            activity.startActivity(intent);
                        }
                    }
                } else if (responseModel.status.equals(AppConstants2.configCode07))
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, responseModel.message);
                else if (responseModel.status.equals(AppConstants2.configCode09)) {
                    // The user is logged out first, then the alert with AppConstants2.pendingTextB
                    // is shown.
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                } else if (responseModel.status.equals(AppConstants2.noSelectionCode))
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                else if (responseModel.status.equals(AppConstants2.configCode10))
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
            } catch (Exception ex) {
                // Reached for decode and parse errors and for any exception in the success path,
                // possibly after the token, the wallet and some views were already updated.
                ex.printStackTrace();
                if (progressDialog != null && !activity.isFinishing())
                    progressDialog.dismiss();
                AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
            }
        } else {
            // A blank reply is handled like a missing body in onResponse.
            if (progressDialog != null && !activity.isFinishing())
                progressDialog.dismiss();
            AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
