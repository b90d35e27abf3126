/*
 * Handles the proceed tap on the offers screen. It refreshes the static login data, then picks the
 * cart object that matches the static orderTypeId. Into that cart it writes the shared
 * paidAmountText and the default wallet amount, then serializes it into the shared cartJson and
 * the request. From the parsed paid amount it sets the activity's giveUpFlag, then calls
 * submitOrder. Without a network connection the tap does nothing, and no message is shown.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Context;
import android.view.View;

import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;

/**
 * Builds the payment request for the current order type and passes it to submitOrder.
 */
final class ProceedClickListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    ProceedClickListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled for a while so a fast double tap does not submit two orders.
        AppUtils.disableViewTemporarily(this.offerActivity, v);
        // Login data is reloaded on every tap, and USER_ID below comes from its user_info. Stored
        // login data must therefore exist before this screen can proceed.
        OfferAndPromoCodeActivity.loginResponse = AppUtils.getLoginData(((Context)this.offerActivity));
        if(AppUtils.isNetworkAvailable(this.offerActivity)) {
            RequestModel requestModel = new RequestModel();
            requestModel.HEADER = AppUtils.getToken(this.offerActivity);
            requestModel.ORDER_TYPE_ID = OfferAndPromoCodeActivity.orderTypeId;
            requestModel.USER_ID = OfferAndPromoCodeActivity.loginResponse.user_info.userId;
            // each order type serializes its own cart into the request
            if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode1) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode3) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode2) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode21) || OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode22)) {
                try {
                    // PAID_AMOUNT is set before serialization, so the JSON carries the amount the
                    // screen shows rather than an older value.
                    OfferAndPromoCodeActivity.cartDefault.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartDefault.WALLET_USED = AppConstants2.defaultAmount;
                    // cartJson is a static field, so the serialized cart stays readable by other
                    // code of the activity after this tap.
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartDefault);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    // Commas are stripped before parsing. For example, "1,250.00" becomes
                    // "1250.00", which is 1250.0. Text such as "abc" throws and goes to the catch.
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartDefault.PAID_AMOUNT.replace(",",""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    // The flag is true only for a strictly positive amount. For example, 1250.0
                    // gives true, while "0" or "0.00" gives false.
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    // Any exception lands here, including a null PAID_AMOUNT. The catch returns,
                    // so submitOrder does not run afterwards.
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }
            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode16)) {
                try {
                    OfferAndPromoCodeActivity.cartDefault.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartDefault.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartDefault);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartDefault.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;
                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }


            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode5)) {
                try {
                    OfferAndPromoCodeActivity.cartBillPaymentB.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBillPaymentB.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartBillPaymentB);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    // The value read back is the paidAmountText just copied in, so the parse
                    // checks the screen's amount, not an older cart value.
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBillPaymentB.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode6)) {
                try {
                    OfferAndPromoCodeActivity.cartBillPaymentC.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBillPaymentC.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartBillPaymentC);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBillPaymentC.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode7)) {
                try {
                    OfferAndPromoCodeActivity.cartBillPaymentD.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBillPaymentD.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartBillPaymentD);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBillPaymentD.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }


            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode9)) {
                try {
                    OfferAndPromoCodeActivity.cartBillPaymentE.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBillPaymentE.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartBillPaymentE);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBillPaymentE.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode8)) {
                try {
                    OfferAndPromoCodeActivity.cartRecharge.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartRecharge.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartRecharge);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartRecharge.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode4)) {
                try {
                    OfferAndPromoCodeActivity.cartDth.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartDth.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartDth);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartDth.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode12)) {
                try {
                    OfferAndPromoCodeActivity.cartBus.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBus.WALLET_USED = AppConstants2.defaultAmount;
                    // Serialization happens before the amount is parsed. A bad amount therefore
                    // still leaves the new JSON in cartJson, even though the catch stops the
                    // submit.
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildFlightJson(OfferAndPromoCodeActivity.cartBus);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBus.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }
            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode15)) {
                try {
                    OfferAndPromoCodeActivity.cartEvent.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartEvent.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildTicketJson(OfferAndPromoCodeActivity.cartEvent);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartEvent.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }


            }

            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode18)) {
                try {
                    OfferAndPromoCodeActivity.cartPark.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartPark.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildPassengerJson(OfferAndPromoCodeActivity.cartPark);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartPark.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }


            }

            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode14)) {
                try {
                    OfferAndPromoCodeActivity.cartFlight.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartFlight.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildInternationalJson(OfferAndPromoCodeActivity.cartFlight);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartFlight.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }


            }

            else if(OfferAndPromoCodeActivity.orderTypeId.equals(AppConstants2.stepCode19)) {
                try {
                    OfferAndPromoCodeActivity.cartBillPaymentA.PAID_AMOUNT = OfferAndPromoCodeActivity.paidAmountText;
                    OfferAndPromoCodeActivity.cartBillPaymentA.WALLET_USED = AppConstants2.defaultAmount;
                    OfferAndPromoCodeActivity.cartJson = AppUtils.buildCartJson(OfferAndPromoCodeActivity.cartBillPaymentA);
                    requestModel.CART = OfferAndPromoCodeActivity.cartJson;
                    double paidAmount = Double.parseDouble(OfferAndPromoCodeActivity.cartBillPaymentA.PAID_AMOUNT.replace(",", ""));
                    OfferAndPromoCodeActivity activity = this.offerActivity;
                    double minAmount = 0.0;
                    boolean hasPaidAmount = paidAmount > minAmount;
                    activity.giveUpFlag = hasPaidAmount;

                }
                catch(Exception e) {
                    AppUtils.showNotifyFinishDialog(this.offerActivity, AppConstants2.appName, "please enter valid amount");
                    return;
                }

            }


            // This runs for every order type. If none of the branches matched, CART on the new
            // RequestModel is never set. It does not run after a caught parse failure.
            this.offerActivity.submitOrder(requestModel);
        }
    }
}
