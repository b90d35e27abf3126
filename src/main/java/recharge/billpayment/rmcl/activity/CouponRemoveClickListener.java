/*
 * Takes an applied coupon off the current order when the user confirms removal. It first clears
 * the coupon views and the couponApplied flag. It then picks the cart that belongs to orderTypeId
 * and rebuilds it without the coupon: a fresh CartModel copied from the old one, with
 * DISCOUNT_AMOUNT added back into PAID_AMOUNT and the coupon and cashback fields set to "0". The
 * copy goes back into the same static field of OfferAndPromoCodeActivity, and the proceed button
 * label and paidAmountText are refreshed from it. The activity must fill orderTypeId and the
 * matching cart before this click; a null cart shows an error dialog instead of the Code Removed
 * message.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;

import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.promoDetailLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.couponValueText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.couponResponseLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.paidAmountText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.proceedButton;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.promoCodeInput;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.applyPromoLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.couponResponseText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.couponApplied;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.orderTypeId;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartDefault;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.amountRequired;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBus;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartFlight;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartEvent;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartPark;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBillPaymentA;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartDth;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBillPaymentB;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBillPaymentC;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBillPaymentD;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartRecharge;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.cartBillPaymentE;

/**
 * Click handler for the confirmation dialog that removes an applied coupon. It works only on
 * static fields of OfferAndPromoCodeActivity, and outer.offerActivity serves as the context for every
 * dialog it shows.
 */
final class CouponRemoveClickListener implements View.OnClickListener{
    /**
     * Set once in the constructor and never reassigned. Of this object, only its offerActivity
     * field is ever read here.
     */
    final RemoveCouponClickListener outer;

    /**
     * The confirmation dialog this listener serves. onClick only dismisses it, as its very last
     * step. If anything earlier in onClick throws, the dialog stays open, even though the views
     * may already be cleared.
     */
    private final Dialog dialog;

    /**
     * Both references are stored without checks. A null dialog would only fail at the final
     * dismiss, after a cart and the button text have already been changed.
     */
    CouponRemoveClickListener(RemoveCouponClickListener o, Dialog dialog ) {
        outer = o;

        this.dialog = dialog;
    }

    // Removes the applied code and restores the cart of the current service type without discount.
    @Override
    public final void onClick(View arg0) {
        // The input row comes back only when amountRequired is set; otherwise it stays hidden even
        // after the code is removed.
        if(amountRequired) {
            applyPromoLayout.setVisibility(View.VISIBLE);
        }
        else {
            applyPromoLayout.setVisibility(View.GONE);
        }
        // Hiding these views comes before any cart lookup. The promo detail block and the response
        // message therefore disappear even when the cart turns out to be missing and the error
        // dialog is shown instead.
        promoDetailLayout.setVisibility(View.GONE);
        couponResponseText.setVisibility(View.GONE);
        couponResponseLayout.setVisibility(View.GONE);
        // The response text, the typed code and the coupon value are emptied as well as hidden.
        // Showing these views again then starts from blank fields rather than from the removed
        // code.
        couponResponseText.setText("");
        promoCodeInput.setText("");
        couponValueText.setText("");
        // The flag is cleared before the cart work. It reads false even if the cart is missing, or
        // a parse below throws and leaves the cart unchanged.
        couponApplied = false;
        // Every branch that finds its cart null sets this flag. At the end it decides whether the
        // Code Removed message appears. A single true value is enough to suppress that message.
        boolean cartMissing = false;
        // orderTypeId must not be null, since equals is called on it. These six service types all
        // share cartDefault. The rebuild keeps the ids, mobile, subtotal, EXTRA1 and WALLET_USED
        // and sets every coupon field to "0".
        if(orderTypeId.equals(AppConstants2.stepCode1) || orderTypeId.equals(AppConstants2.stepCode3) || orderTypeId.equals(AppConstants2.stepCode2) || orderTypeId.equals(AppConstants2.stepCode16) || orderTypeId.equals(AppConstants2.stepCode21) || orderTypeId.equals(AppConstants2.stepCode22)) {
            // A missing cart only shows an error dialog. The method skips the Code Removed message
            // but still closes the dialog.
            if(cartDefault == null) {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");

            }
            else {
                // Compared with the bus, event, park and flight rebuilds, this copy carries no
                // U_EMAIL, EXTRA2, TOTAL_PASSENGERS, TOTAL_SERVICE_TAX or COUPON_MSG from the old
                // cart.
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartDefault.U_MOBILE;
                cm3.SUB_TOTAL = cartDefault.SUB_TOTAL;
                cm3.CATEGORY_ID = cartDefault.CATEGORY_ID;
                cm3.OPERATOR_ID = cartDefault.OPERATOR_ID;
                cm3.REGION_ID = cartDefault.REGION_ID;
                cm3.EXTRA1 = cartDefault.EXTRA1;
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                // Of the six service types that share cartDefault, only stepCode21 keeps PARAM.
                // For the other five, the new cart's PARAM stays as a freshly created CartModel
                // has it.
                if(orderTypeId.equals(AppConstants2.stepCode21)) {
                    cm3.PARAM = cartDefault.PARAM;
                }
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartDefault.WALLET_USED;
                cm3.COUPON_CODE = "0";
                // cb and ds are the per-item cashback and discount written into the single item.
                // They are always "0" here, so the coupon is cleared at item level as well as at
                // cart level.
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                // Only the first entry of ITEMS is read, so ITEMS must hold at least one item. An
                // empty list throws IndexOutOfBoundsException before cartDefault is replaced, and
                // any second or later item is not carried into the rebuilt cart.
                cim.REGION_PLAN_ID = cartDefault.ITEMS.get(0).REGION_PLAN_ID;

                cim.AMOUNT = cartDefault.ITEMS.get(0).AMOUNT;
                cim.QTY = cartDefault.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                // The rebuilt cart always holds exactly one item, and that item is a new
                // CartItemsModel rather than the old item object.
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // The total before the coupon is the paid amount plus the discount. For example,
                // PAID_AMOUNT "90" and DISCOUNT_AMOUNT "10" give 90.0 + 10.0 = 100.0, stored as
                // "100.0". Both strings go straight into Double.parseDouble, so each must be a
                // plain number: null throws NullPointerException and other text throws
                // NumberFormatException.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartDefault.PAID_AMOUNT) + Double.parseDouble(cartDefault.DISCOUNT_AMOUNT)));
                // The rebuilt cart replaces the shared static field, so everything that reads
                // cartDefault from now on sees the coupon-free version. Fields not copied above
                // keep whatever a new CartModel starts with.
                cartDefault = cm3;
                if(cartDefault.PAID_AMOUNT != null) {
                    // Commas are stripped before parsing. pp only chooses the button label:
                    // "100.0" gives pp = 100.0 and a label with the amount, while "0.0" gives pp =
                    // 0.0 and the plain label.
                    double pp = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        // The label joins currencySymbol, a space and whatever
                        // AppUtils.formatAmount returns for the same parsed value, so the button
                        // shows the amount without the coupon.
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        // A total of zero or less shows the label with no amount attached.
                        proceedButton.setText("Proceed To Pay");
                    }
                    // paidAmountText takes the undiscounted total as a trimmed string, for example
                    // "100.0".
                    paidAmountText = cartDefault.PAID_AMOUNT.trim();
                }
            }
        }
        else if(orderTypeId.equals(AppConstants2.stepCode4)) {
            // Same rebuild as for cartDefault, but on cartDth. Unlike that branch, it copies
            // neither EXTRA1 nor PARAM.
            if(cartDth == null) {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");

            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartDth.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartDth.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartDth.U_MOBILE;
                cm3.SUB_TOTAL = cartDth.SUB_TOTAL;
                cm3.CATEGORY_ID = cartDth.CATEGORY_ID;
                cm3.OPERATOR_ID = cartDth.OPERATOR_ID;
                cm3.REGION_ID = cartDth.REGION_ID;

                // Here PAID_AMOUNT is set before the coupon fields rather than after them. The
                // value is the same sum of PAID_AMOUNT and DISCOUNT_AMOUNT, so this order does not
                // change the result.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartDth.PAID_AMOUNT) + Double.parseDouble(cartDth.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartDth.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                // Only the first item is kept again, with its cashback and discount forced to "0".
                // An empty ITEMS list throws before cartDth is overwritten, so the old cart and
                // its coupon fields stay in place.
                cim.REGION_PLAN_ID = cartDth.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartDth.ITEMS.get(0).AMOUNT;
                cim.QTY = cartDth.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, the static cartDth is the coupon-free copy, and later
                // readers see it instead of the old cart.
                cartDth = cm3;
                if(cartDth.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartDth.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartDth.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    // paidAmountText is a shared static string. Whichever branch rebuilds a cart
                    // in this click sets its value, here to the new DTH total.
                    paidAmountText = cartDth.PAID_AMOUNT.trim();
                }

            }
        }
        else if(orderTypeId.equals(AppConstants2.stepCode5)) {
            // cartBillPaymentB gets the same rebuild as cartDth: ids, mobile, subtotal and
            // WALLET_USED are kept, there is no EXTRA1 or PARAM, and it holds one item with zero
            // cashback and discount.
            if(cartBillPaymentB == null) {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");

            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBillPaymentB.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBillPaymentB.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBillPaymentB.U_MOBILE;
                cm3.SUB_TOTAL = cartBillPaymentB.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBillPaymentB.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBillPaymentB.OPERATOR_ID;
                cm3.REGION_ID = cartBillPaymentB.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBillPaymentB.PAID_AMOUNT) + Double.parseDouble(cartBillPaymentB.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartBillPaymentB.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = cartBillPaymentB.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartBillPaymentB.ITEMS.get(0).AMOUNT;
                cim.QTY = cartBillPaymentB.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // The static field is overwritten only once the new cart is complete. A failure
                // earlier in this block leaves the old cart, with its coupon fields, untouched.
                cartBillPaymentB = cm3;
                if(cartBillPaymentB.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBillPaymentB.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBillPaymentB.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    // The button label and paidAmountText are both taken from the newly stored
                    // cart, so they always agree with the cart that later code reads.
                    paidAmountText = cartBillPaymentB.PAID_AMOUNT.trim();
                }
            }
        }
        else if(orderTypeId.equals(AppConstants2.stepCode6)) {
            // Matches the cartBillPaymentB branch field for field, except for the static cart it
            // reads and replaces.
            if(cartBillPaymentC == null) {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBillPaymentC.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBillPaymentC.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBillPaymentC.U_MOBILE;
                cm3.SUB_TOTAL = cartBillPaymentC.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBillPaymentC.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBillPaymentC.OPERATOR_ID;
                cm3.REGION_ID = cartBillPaymentC.REGION_ID;

                // For example, a paid amount of "249.5" with a discount of "50" becomes 299.5,
                // stored as "299.5".
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBillPaymentC.PAID_AMOUNT) + Double.parseDouble(cartBillPaymentC.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartBillPaymentC.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = cartBillPaymentC.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartBillPaymentC.ITEMS.get(0).AMOUNT;
                cim.QTY = cartBillPaymentC.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, cartBillPaymentC is the coupon-free copy with a single item.
                cartBillPaymentC = cm3;
                if(cartBillPaymentC.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBillPaymentC.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBillPaymentC.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartBillPaymentC.PAID_AMOUNT.trim();
                }
            }
        }
        else if(orderTypeId.equals(AppConstants2.stepCode7)) {
            // stepCode7 is the last test of the else-if chain. If none of the chain matches,
            // control still goes on to the separate if checks below.
            if(cartBillPaymentD == null) {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBillPaymentD.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBillPaymentD.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBillPaymentD.U_MOBILE;
                cm3.SUB_TOTAL = cartBillPaymentD.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBillPaymentD.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBillPaymentD.OPERATOR_ID;
                cm3.REGION_ID = cartBillPaymentD.REGION_ID;

                // The undiscounted amount comes from the same sum as in the other branches, so a
                // non-numeric PAID_AMOUNT or DISCOUNT_AMOUNT throws here, before cartBillPaymentD
                // is touched.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBillPaymentD.PAID_AMOUNT) + Double.parseDouble(cartBillPaymentD.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartBillPaymentD.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = cartBillPaymentD.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartBillPaymentD.ITEMS.get(0).AMOUNT;
                cim.QTY = cartBillPaymentD.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, cartBillPaymentD is the coupon-free single-item copy.
                cartBillPaymentD = cm3;
                if(cartBillPaymentD.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBillPaymentD.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBillPaymentD.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartBillPaymentD.PAID_AMOUNT.trim();
                }
            }
        }
        // From here on, each service type is tested by its own if instead of an else-if chain, so
        // these checks still run after one of the branches above has matched. A orderTypeId that
        // matches nothing rebuilds no cart, but it still gets the cleared views and the info
        // dialog below.
        if(orderTypeId.equals(AppConstants2.stepCode8)) {
            // The null test is turned around compared with the branches above: the rebuild sits in
            // the if and the error in the else. The result is the same either way.
            if(cartRecharge != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartRecharge.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartRecharge.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartRecharge.U_MOBILE;
                cm3.SUB_TOTAL = cartRecharge.SUB_TOTAL;
                cm3.CATEGORY_ID = cartRecharge.CATEGORY_ID;
                cm3.OPERATOR_ID = cartRecharge.OPERATOR_ID;
                cm3.REGION_ID = cartRecharge.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartRecharge.PAID_AMOUNT) + Double.parseDouble(cartRecharge.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartRecharge.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                // Single-item rebuild again: the recharge cart keeps only its first item, which
                // gets zero item cashback and discount.
                cim.REGION_PLAN_ID = cartRecharge.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartRecharge.ITEMS.get(0).AMOUNT;
                cim.QTY = cartRecharge.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, cartRecharge holds the rebuilt cart, and both the button label and
                // paidAmountText below read from it.
                cartRecharge = cm3;
                if(cartRecharge.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartRecharge.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartRecharge.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartRecharge.PAID_AMOUNT.trim();
                }
            }
            else {
                // A missing cartRecharge sets cartMissing, which later suppresses the Code Removed
                // message, and shows the same error dialog as the other branches.
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode9)) {
            // cartBillPaymentE gets the single-item rebuild used for the other bill-payment carts,
            // with WALLET_USED kept from the old cart.
            if(cartBillPaymentE != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBillPaymentE.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBillPaymentE.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBillPaymentE.U_MOBILE;

                cm3.SUB_TOTAL = cartBillPaymentE.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBillPaymentE.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBillPaymentE.OPERATOR_ID;
                cm3.REGION_ID = cartBillPaymentE.REGION_ID;

                // Same sum as elsewhere: for example, "500" paid with a "25" discount becomes
                // 525.0, stored as "525.0".
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBillPaymentE.PAID_AMOUNT) + Double.parseDouble(cartBillPaymentE.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartBillPaymentE.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = cartBillPaymentE.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartBillPaymentE.ITEMS.get(0).AMOUNT;
                cim.QTY = cartBillPaymentE.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, cartBillPaymentE is the coupon-free copy.
                cartBillPaymentE = cm3;
                if(cartBillPaymentE.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBillPaymentE.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBillPaymentE.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartBillPaymentE.PAID_AMOUNT.trim();
                }
            }
            else {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode12)) {
            // Bus carts differ from the single-item types. U_EMAIL, EXTRA1, EXTRA2,
            // TOTAL_PASSENGERS and TOTAL_SERVICE_TAX are copied, and COUPON_MSG is set to an empty
            // string.
            if(cartBus != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBus.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBus.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBus.U_MOBILE;
                cm3.U_EMAIL = cartBus.U_EMAIL;
                cm3.SUB_TOTAL = cartBus.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBus.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBus.OPERATOR_ID;
                cm3.REGION_ID = cartBus.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBus.PAID_AMOUNT) + Double.parseDouble(cartBus.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                // WALLET_USED is set to "0" here instead of being copied, so the rebuilt bus cart
                // records no wallet use even if the old cart had some.
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.EXTRA1 = cartBus.EXTRA1;
                cm3.EXTRA2 = cartBus.EXTRA2;
                cm3.TOTAL_PASSENGERS = cartBus.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = cartBus.TOTAL_SERVICE_TAX;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                // Every item is copied, not only the first. An empty ITEMS list simply gives an
                // empty list without an exception, while a null ITEMS still fails on size().
                for(int i = 0; i < cartBus.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = cartBus.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = cartBus.ITEMS.get(i).AMOUNT;
                    cim.QTY = cartBus.ITEMS.get(i).QTY;
                    // Unlike the single-item branches, each item keeps its own ITEM_CASHBACK and
                    // ITEM_DISCOUNT. Only the cart-level DISCOUNT_AMOUNT and CASHBACK_AMOUNT are
                    // zeroed.
                    cim.ITEM_CASHBACK = cartBus.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = cartBus.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = cartBus.ITEMS.get(i).SERVICE_TAX;
                    // Seat and passenger fields are copied per item in list order, so the rebuilt
                    // cart has the same seats in the same positions as the old one.
                    cim.SEAT_NAME = cartBus.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = cartBus.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = cartBus.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = cartBus.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                // From here on, cartBus refers to the rebuilt cart and its new list of item
                // copies.
                cartBus = cm3;
                if(cartBus.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBus.PAID_AMOUNT.replace(",", ""));
                    // For example, a bus cart with PAID_AMOUNT "450" and DISCOUNT_AMOUNT "50" now
                    // holds "500.0". pp is 500.0, so the button shows the formatted 500.0 after
                    // the currency symbol.
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBus.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartBus.PAID_AMOUNT.trim();
                }
            }
            else {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode15)) {
            // Event carts get everything the bus branch copies, plus TICKET_DATE, PARAM and
            // CONVENIENCE_FEE. WALLET_USED is reset to "0" as it is for bus.
            if(cartEvent != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartEvent.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartEvent.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartEvent.U_MOBILE;
                cm3.U_EMAIL = cartEvent.U_EMAIL;
                cm3.SUB_TOTAL = cartEvent.SUB_TOTAL;
                cm3.CATEGORY_ID = cartEvent.CATEGORY_ID;
                cm3.OPERATOR_ID = cartEvent.OPERATOR_ID;
                cm3.REGION_ID = cartEvent.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartEvent.PAID_AMOUNT) + Double.parseDouble(cartEvent.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.TICKET_DATE = cartEvent.TICKET_DATE;
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.PARAM = cartEvent.PARAM;
                cm3.EXTRA1 = cartEvent.EXTRA1;
                cm3.EXTRA2 = cartEvent.EXTRA2;
                cm3.TOTAL_PASSENGERS = cartEvent.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = cartEvent.TOTAL_SERVICE_TAX;
                cm3.CONVENIENCE_FEE = cartEvent.CONVENIENCE_FEE;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                // Items are copied with the same ten fields as in the bus branch, each keeping its
                // own item cashback and discount.
                for(int i = 0; i < cartEvent.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = cartEvent.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = cartEvent.ITEMS.get(i).AMOUNT;
                    cim.QTY = cartEvent.ITEMS.get(i).QTY;
                    cim.ITEM_CASHBACK = cartEvent.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = cartEvent.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = cartEvent.ITEMS.get(i).SERVICE_TAX;
                    cim.SEAT_NAME = cartEvent.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = cartEvent.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = cartEvent.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = cartEvent.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                // From here on, cartEvent refers to the rebuilt cart.
                cartEvent = cm3;
                if(cartEvent.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartEvent.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartEvent.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartEvent.PAID_AMOUNT.trim();
                }
            }
            else {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode18)) {
            // The park branch copies the same cart and item fields as the event branch, including
            // TICKET_DATE, PARAM and CONVENIENCE_FEE; only the order of the assignments differs.
            if(cartPark != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartPark.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartPark.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartPark.U_MOBILE;
                cm3.U_EMAIL = cartPark.U_EMAIL;
                cm3.SUB_TOTAL = cartPark.SUB_TOTAL;
                cm3.CATEGORY_ID = cartPark.CATEGORY_ID;
                cm3.OPERATOR_ID = cartPark.OPERATOR_ID;
                cm3.REGION_ID = cartPark.REGION_ID;

                // The sum here also needs plain numeric strings. Parsing happens before cartPark
                // is replaced, so a failure leaves the old cart as it was.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartPark.PAID_AMOUNT) + Double.parseDouble(cartPark.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.TICKET_DATE = cartPark.TICKET_DATE;
                cm3.COUPON_ID = "0";
                cm3.PARAM = cartPark.PARAM;
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.EXTRA1 = cartPark.EXTRA1;
                cm3.EXTRA2 = cartPark.EXTRA2;
                cm3.TOTAL_PASSENGERS = cartPark.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = cartPark.TOTAL_SERVICE_TAX;
                cm3.CONVENIENCE_FEE = cartPark.CONVENIENCE_FEE;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                for(int i = 0; i < cartPark.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = cartPark.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = cartPark.ITEMS.get(i).AMOUNT;
                    cim.QTY = cartPark.ITEMS.get(i).QTY;
                    cim.ITEM_CASHBACK = cartPark.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = cartPark.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = cartPark.ITEMS.get(i).SERVICE_TAX;
                    cim.SEAT_NAME = cartPark.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = cartPark.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = cartPark.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = cartPark.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                // From here on, cartPark refers to the rebuilt cart.
                cartPark = cm3;
                if(cartPark.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartPark.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartPark.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartPark.PAID_AMOUNT.trim();
                }
            }
            else {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode14)) {
            // The flight rebuild also keeps PHONE, PASSENGER_ADDRESS and IS_INTERNATIONAL. It
            // resets WALLET_USED to "0", like the bus, event and park carts, and copies no PARAM
            // or TICKET_DATE.
            if(cartFlight != null) {
                CartModel cm3 = new CartModel();
                cm3.REGION_ID = cartFlight.REGION_ID;
                cm3.PLAN_TYPE_ID = cartFlight.PLAN_TYPE_ID;
                cm3.SUB_TOTAL = cartFlight.SUB_TOTAL;
                cm3.TOTAL_SERVICE_TAX = cartFlight.TOTAL_SERVICE_TAX;
                cm3.CATEGORY_ID = cartFlight.CATEGORY_ID;
                cm3.CONVENIENCE_FEE = cartFlight.CONVENIENCE_FEE;
                cm3.EXTRA1 = cartFlight.EXTRA1;
                cm3.EXTRA2 = cartFlight.EXTRA2;
                cm3.SUB_CATEGORY_ID = cartFlight.SUB_CATEGORY_ID;
                cm3.OPERATOR_ID = cartFlight.OPERATOR_ID;
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartFlight.PAID_AMOUNT) + Double.parseDouble(cartFlight.DISCOUNT_AMOUNT)));
                cm3.U_MOBILE = cartFlight.U_MOBILE;
                cm3.U_EMAIL = cartFlight.U_EMAIL;
                cm3.PHONE = cartFlight.PHONE;
                cm3.TOTAL_PASSENGERS = cartFlight.TOTAL_PASSENGERS;
                cm3.PASSENGER_ADDRESS = cartFlight.PASSENGER_ADDRESS;
                cm3.IS_INTERNATIONAL = cartFlight.IS_INTERNATIONAL;
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.CASHBACK_AMOUNT = "0";
                // ni collects a new copy of every flight item. ml is only read, so the old item
                // objects are left unchanged.
                ArrayList<CartItemsModel> ni = new ArrayList<CartItemsModel>();
                for(int i = 0; i < cartFlight.ITEMS.size(); i++) {
                    CartItemsModel ml = cartFlight.ITEMS.get(i);
                    CartItemsModel cn = new CartItemsModel();
                    cn.QTY = ml.QTY;
                    cn.AMOUNT = ml.AMOUNT;
                    cn.SERVICE_TAX = ml.SERVICE_TAX;
                    cn.ITEM_CASHBACK = ml.ITEM_CASHBACK;
                    cn.ITEM_DISCOUNT = ml.ITEM_DISCOUNT;
                    // Flight items carry more than seat data. Title, passport number, expiry date,
                    // issuing country, nationality and visa type are all copied, so the rebuilt
                    // cart keeps each passenger's travel details.
                    cn.PASSENGER_TITLE = ml.PASSENGER_TITLE;
                    cn.PASSENGER_NAME = ml.PASSENGER_NAME;
                    cn.SEAT_NAME = ml.SEAT_NAME;
                    cn.SEAT_CATEGORY_ID = ml.SEAT_CATEGORY_ID;
                    cn.SEAT_TYPE = ml.SEAT_TYPE;
                    cn.PASSPORT_NO = ml.PASSPORT_NO;
                    cn.PASSPORT_EXP_DATE = ml.PASSPORT_EXP_DATE;
                    cn.PASSPORT_ISSUE_COUNTRY = ml.PASSPORT_ISSUE_COUNTRY;
                    cn.NATIONALITY = ml.NATIONALITY;
                    cn.REGION_PLAN_ID = ml.REGION_PLAN_ID;
                    cn.VISA_TYPE = ml.VISA_TYPE;
                    ni.add(cn);
                }
                cm3.ITEMS = ni;
                // From here on, cartFlight refers to the rebuilt cart and its list of item copies.
                cartFlight = cm3;
                if(cartFlight.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartFlight.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartFlight.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    // paidAmountText now holds the flight total without the coupon, trimmed.
                    paidAmountText = cartFlight.PAID_AMOUNT.trim();
                }
            }
            else {
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        if(orderTypeId.equals(AppConstants2.stepCode19)) {
            // stepCode19 uses cartBillPaymentA with the single-item rebuild: WALLET_USED is kept
            // and the item cashback and discount are set to zero.
            if(cartBillPaymentA != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = cartBillPaymentA.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = cartBillPaymentA.PLAN_TYPE_ID;
                cm3.U_MOBILE = cartBillPaymentA.U_MOBILE;
                cm3.SUB_TOTAL = cartBillPaymentA.SUB_TOTAL;
                cm3.CATEGORY_ID = cartBillPaymentA.CATEGORY_ID;
                cm3.OPERATOR_ID = cartBillPaymentA.OPERATOR_ID;
                cm3.REGION_ID = cartBillPaymentA.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(cartBillPaymentA.PAID_AMOUNT) + Double.parseDouble(cartBillPaymentA.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = cartBillPaymentA.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                // As in the other single-item branches, only the first item is carried over, and
                // an empty ITEMS list throws before cartBillPaymentA is replaced.
                cim.REGION_PLAN_ID = cartBillPaymentA.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = cartBillPaymentA.ITEMS.get(0).AMOUNT;
                cim.QTY = cartBillPaymentA.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, cartBillPaymentA is the coupon-free copy.
                cartBillPaymentA = cm3;
                if(cartBillPaymentA.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(cartBillPaymentA.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(cartBillPaymentA.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedButton.setText("Proceed To Pay");
                    }
                    paidAmountText = cartBillPaymentA.PAID_AMOUNT.trim();
                }
            }
            else {
                // A missing cartBillPaymentA sets cartMissing and shows the error dialog, so the
                // Code Removed message below is skipped.
                cartMissing = true;
                AppUtils.showNotifyFinishDialog(outer.offerActivity, AppConstants2.appName, "Something went wrong.Please try again.");
            }

        }
        // This message is shown on every path through the method, except when the cart was
        // missing and the error dialog has already appeared.
        if(!cartMissing) {
            // Runs after the cart has been rebuilt, so this message appears over a proceed button
            // that already shows the amount without the coupon.
            AppUtils.showNotifyDialog(outer.offerActivity, "Code Removed", "You can now enter a different promo/discount/voucher code.");
        }
        // The dialog is dismissed last, after the cart, the button text and paidAmountText have
        // been updated.
        dialog.dismiss();
    }
}
