package recharge.billpayment.rmcl.activity;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;

import unnamed.AppConstants;
import unnamed.AppUtils;

import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.appliedCodeLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.appliedCodeText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.codeResultLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.payableAmount;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.proceedToPayButton;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.promoCodeEditText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.promoInputLayout;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.promoMessageText;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.resetCouponViews;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.serviceType;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.sharedCart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.showPromoInput;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode12Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode14Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode15Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode18Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode19Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode4Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode5Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode6Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode7Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode8Cart;
import static recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity.stepCode9Cart;

/**
 * Click handler for the confirmation dialog that removes an applied coupon. It works only on
 * static fields of OfferAndPromoCodeActivity, and outer.this$0 serves as the context for every
 * dialog it shows.
 */
final class CouponRemoveClickListener implements View.OnClickListener{
    final OfferAndPromoCodeActivity$7 outer;

    private final Dialog dialog;

    /**
     * Both references are kept as given. The dialog passed here is the one dismissed at the end of
     * every click.
     */
    CouponRemoveClickListener(OfferAndPromoCodeActivity$7 o, Dialog dialog ) {
        outer = o;

        this.dialog = dialog;
    }

    // Removes the applied code and restores the cart of the current service type without discount.
    @Override
    public final void onClick(View arg0) {
        // The input row comes back only when showPromoInput is set; otherwise it stays hidden even
        // after the code is removed.
        if(showPromoInput) {
            promoInputLayout.setVisibility(View.VISIBLE);
        }
        else {
            promoInputLayout.setVisibility(View.GONE);
        }
        appliedCodeLayout.setVisibility(View.GONE);
        promoMessageText.setVisibility(View.GONE);
        codeResultLayout.setVisibility(View.GONE);
        promoMessageText.setText("");
        // The typed code is cleared along with the applied one, so the next code starts from an
        // empty field.
        promoCodeEditText.setText("");
        appliedCodeText.setText("");
        resetCouponViews();
        // serviceType must not be null, since equals is called on it. These six service types all
        // share sharedCart. The rebuild keeps the ids, mobile, subtotal, EXTRA1 and WALLET_USED
        // and sets every coupon field to "0".
        if(serviceType.equals(AppConstants.stepCode1) || serviceType.equals(AppConstants.stepCode3) || serviceType.equals(AppConstants.stepCode2) || serviceType.equals(AppConstants.stepCode16) || serviceType.equals(AppConstants.stepCode21) || serviceType.equals(AppConstants.stepCode22)) {
            // A missing cart only shows an error dialog. The method still goes on to show the Code
            // Removed message and close the dialog.
            if(sharedCart == null) {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");

            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = sharedCart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = sharedCart.PLAN_TYPE_ID;
                cm3.U_MOBILE = sharedCart.U_MOBILE;
                cm3.SUB_TOTAL = sharedCart.SUB_TOTAL;
                cm3.CATEGORY_ID = sharedCart.CATEGORY_ID;
                cm3.OPERATOR_ID = sharedCart.OPERATOR_ID;
                cm3.REGION_ID = sharedCart.REGION_ID;
                cm3.EXTRA1 = sharedCart.EXTRA1;
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                // Within this group PARAM is carried over only for stepCode21. The other five
                // types leave it as a new CartModel has it.
                if(serviceType.equals(AppConstants.stepCode21)) {
                    cm3.PARAM = sharedCart.PARAM;
                }
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = sharedCart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                // For these service types only the first line item survives. ITEMS must hold at
                // least one entry or get(0) throws, and any further entries are left out of the
                // rebuilt cart.
                cim.REGION_PLAN_ID = sharedCart.ITEMS.get(0).REGION_PLAN_ID;

                cim.AMOUNT = sharedCart.ITEMS.get(0).AMOUNT;
                cim.QTY = sharedCart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // The restored total is the discounted PAID_AMOUNT plus DISCOUNT_AMOUNT. Cashback
                // is only reset to zero and is never added back. With PAID_AMOUNT "90" and
                // DISCOUNT_AMOUNT "10" the result is "100.0", because String.valueOf on a double
                // always writes a decimal part. Both fields are parsed as they stand, so a null,
                // blank or comma-grouped value throws here.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(sharedCart.PAID_AMOUNT) + Double.parseDouble(sharedCart.DISCOUNT_AMOUNT)));
                // The rebuilt cart replaces the shared static field, so everything that reads
                // sharedCart from now on sees the coupon-free version. Fields not copied above
                // keep whatever a new CartModel starts with.
                sharedCart = cm3;
                if(sharedCart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(sharedCart.PAID_AMOUNT.replace(",", ""));
                    // Only a positive total is printed on the button; zero or a negative total
                    // shows the bare label. For "100.0" the text is "Proceed To Pay", the currency
                    // symbol, a space and AppUtils.formatAmount(100.0).
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(sharedCart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    // payableAmount takes the undiscounted total as a trimmed string, for example
                    // "100.0".
                    payableAmount = sharedCart.PAID_AMOUNT.trim();
                }
            }
        }
        else if(serviceType.equals(AppConstants.stepCode4)) {
            // stepCode4 through stepCode7, and stepCode19 further down, rebuild their own cart the
            // same way as the shared one, but they copy neither EXTRA1 nor PARAM.
            if(stepCode4Cart == null) {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");

            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode4Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode4Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode4Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode4Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode4Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode4Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode4Cart.REGION_ID;

                // PAID_AMOUNT is computed before DISCOUNT_AMOUNT is zeroed on cm3. Both inputs are
                // read from the old cart, though, so the order of these assignments on cm3 does
                // not change the result.
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode4Cart.PAID_AMOUNT) + Double.parseDouble(stepCode4Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode4Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode4Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode4Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode4Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                // From here on, the static stepCode4Cart is the coupon-free copy, and later
                // readers see it instead of the old cart.
                stepCode4Cart = cm3;
                if(stepCode4Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode4Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode4Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode4Cart.PAID_AMOUNT.trim();
                }

            }
        }
        else if(serviceType.equals(AppConstants.stepCode5)) {
            if(stepCode5Cart == null) {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");

            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode5Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode5Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode5Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode5Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode5Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode5Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode5Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode5Cart.PAID_AMOUNT) + Double.parseDouble(stepCode5Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode5Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode5Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode5Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode5Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode5Cart = cm3;
                if(stepCode5Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode5Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode5Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode5Cart.PAID_AMOUNT.trim();
                }
            }
        }
        else if(serviceType.equals(AppConstants.stepCode6)) {
            if(stepCode6Cart == null) {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode6Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode6Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode6Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode6Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode6Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode6Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode6Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode6Cart.PAID_AMOUNT) + Double.parseDouble(stepCode6Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode6Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode6Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode6Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode6Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode6Cart = cm3;
                if(stepCode6Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode6Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode6Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode6Cart.PAID_AMOUNT.trim();
                }
            }
        }
        else if(serviceType.equals(AppConstants.stepCode7)) {
            if(stepCode7Cart == null) {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }
            else {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode7Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode7Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode7Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode7Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode7Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode7Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode7Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode7Cart.PAID_AMOUNT) + Double.parseDouble(stepCode7Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode7Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode7Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode7Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode7Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode7Cart = cm3;
                if(stepCode7Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode7Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode7Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode7Cart.PAID_AMOUNT.trim();
                }
            }
        }
        // From here on, each service type is tested by its own if instead of an else-if chain, so
        // these checks still run after one of the branches above has matched. A serviceType that
        // matches nothing rebuilds no cart, but it still gets the cleared views and the info
        // dialog below.
        if(serviceType.equals(AppConstants.stepCode8)) {
            if(stepCode8Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode8Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode8Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode8Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode8Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode8Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode8Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode8Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode8Cart.PAID_AMOUNT) + Double.parseDouble(stepCode8Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode8Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode8Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode8Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode8Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode8Cart = cm3;
                if(stepCode8Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode8Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode8Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode8Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode9)) {
            if(stepCode9Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode9Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode9Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode9Cart.U_MOBILE;

                cm3.SUB_TOTAL = stepCode9Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode9Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode9Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode9Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode9Cart.PAID_AMOUNT) + Double.parseDouble(stepCode9Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode9Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode9Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode9Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode9Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode9Cart = cm3;
                if(stepCode9Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode9Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode9Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode9Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode12)) {
            if(stepCode12Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode12Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode12Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode12Cart.U_MOBILE;
                cm3.U_EMAIL = stepCode12Cart.U_EMAIL;
                cm3.SUB_TOTAL = stepCode12Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode12Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode12Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode12Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode12Cart.PAID_AMOUNT) + Double.parseDouble(stepCode12Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                // Unlike the single-item service types, this branch sets WALLET_USED to "0"
                // instead of keeping the old value. It also copies each item's ITEM_CASHBACK and
                // ITEM_DISCOUNT unchanged instead of zeroing them.
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                // The multi-item branches empty COUPON_MSG explicitly, while the single-item
                // branches leave it as a new CartModel has it.
                cm3.COUPON_MSG = "";
                cm3.EXTRA1 = stepCode12Cart.EXTRA1;
                cm3.EXTRA2 = stepCode12Cart.EXTRA2;
                cm3.TOTAL_PASSENGERS = stepCode12Cart.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = stepCode12Cart.TOTAL_SERVICE_TAX;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                // Every item is copied into a new CartItemsModel, so the rebuilt cart shares no
                // item objects with the old one. An empty ITEMS list gives an empty item list
                // here, not an exception.
                for(int i = 0; i < stepCode12Cart.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = stepCode12Cart.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = stepCode12Cart.ITEMS.get(i).AMOUNT;
                    cim.QTY = stepCode12Cart.ITEMS.get(i).QTY;
                    cim.ITEM_CASHBACK = stepCode12Cart.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = stepCode12Cart.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = stepCode12Cart.ITEMS.get(i).SERVICE_TAX;
                    cim.SEAT_NAME = stepCode12Cart.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = stepCode12Cart.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = stepCode12Cart.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = stepCode12Cart.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                stepCode12Cart = cm3;
                if(stepCode12Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode12Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode12Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode12Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode15)) {
            if(stepCode15Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode15Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode15Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode15Cart.U_MOBILE;
                cm3.U_EMAIL = stepCode15Cart.U_EMAIL;
                cm3.SUB_TOTAL = stepCode15Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode15Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode15Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode15Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode15Cart.PAID_AMOUNT) + Double.parseDouble(stepCode15Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                // TICKET_DATE, PARAM and CONVENIENCE_FEE are carried over for stepCode15 and
                // stepCode18; the stepCode12 branch copies none of them.
                cm3.TICKET_DATE = stepCode15Cart.TICKET_DATE;
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.PARAM = stepCode15Cart.PARAM;
                cm3.EXTRA1 = stepCode15Cart.EXTRA1;
                cm3.EXTRA2 = stepCode15Cart.EXTRA2;
                cm3.TOTAL_PASSENGERS = stepCode15Cart.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = stepCode15Cart.TOTAL_SERVICE_TAX;
                cm3.CONVENIENCE_FEE = stepCode15Cart.CONVENIENCE_FEE;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                for(int i = 0; i < stepCode15Cart.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = stepCode15Cart.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = stepCode15Cart.ITEMS.get(i).AMOUNT;
                    cim.QTY = stepCode15Cart.ITEMS.get(i).QTY;
                    cim.ITEM_CASHBACK = stepCode15Cart.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = stepCode15Cart.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = stepCode15Cart.ITEMS.get(i).SERVICE_TAX;
                    cim.SEAT_NAME = stepCode15Cart.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = stepCode15Cart.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = stepCode15Cart.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = stepCode15Cart.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                stepCode15Cart = cm3;
                if(stepCode15Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode15Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode15Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode15Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode18)) {
            if(stepCode18Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode18Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode18Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode18Cart.U_MOBILE;
                cm3.U_EMAIL = stepCode18Cart.U_EMAIL;
                cm3.SUB_TOTAL = stepCode18Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode18Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode18Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode18Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode18Cart.PAID_AMOUNT) + Double.parseDouble(stepCode18Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.TICKET_DATE = stepCode18Cart.TICKET_DATE;
                cm3.COUPON_ID = "0";
                cm3.PARAM = stepCode18Cart.PARAM;
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.EXTRA1 = stepCode18Cart.EXTRA1;
                cm3.EXTRA2 = stepCode18Cart.EXTRA2;
                cm3.TOTAL_PASSENGERS = stepCode18Cart.TOTAL_PASSENGERS;
                cm3.TOTAL_SERVICE_TAX = stepCode18Cart.TOTAL_SERVICE_TAX;
                cm3.CONVENIENCE_FEE = stepCode18Cart.CONVENIENCE_FEE;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                for(int i = 0; i < stepCode18Cart.ITEMS.size(); i++) {
                    CartItemsModel cim = new CartItemsModel();
                    cim.REGION_PLAN_ID = stepCode18Cart.ITEMS.get(i).REGION_PLAN_ID;
                    cim.AMOUNT = stepCode18Cart.ITEMS.get(i).AMOUNT;
                    cim.QTY = stepCode18Cart.ITEMS.get(i).QTY;
                    cim.ITEM_CASHBACK = stepCode18Cart.ITEMS.get(i).ITEM_CASHBACK;
                    cim.ITEM_DISCOUNT = stepCode18Cart.ITEMS.get(i).ITEM_DISCOUNT;
                    cim.SERVICE_TAX = stepCode18Cart.ITEMS.get(i).SERVICE_TAX;
                    cim.SEAT_NAME = stepCode18Cart.ITEMS.get(i).SEAT_NAME;
                    cim.PASSENGER_NAME = stepCode18Cart.ITEMS.get(i).PASSENGER_NAME;
                    cim.SEAT_CATEGORY_ID = stepCode18Cart.ITEMS.get(i).SEAT_CATEGORY_ID;
                    cim.SEAT_TYPE = stepCode18Cart.ITEMS.get(i).SEAT_TYPE;
                    l1.add(cim);
                }
                cm3.ITEMS = l1;
                stepCode18Cart = cm3;
                if(stepCode18Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode18Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode18Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode18Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode14)) {
            if(stepCode14Cart != null) {
                CartModel cm3 = new CartModel();
                // stepCode14 copies the widest set of fields. On the cart these include PHONE,
                // PASSENGER_ADDRESS and IS_INTERNATIONAL; on each item they include passenger
                // title, passport and visa details. The fields are assigned in a different order
                // from the other branches, which is harmless because each value is read only from
                // the old cart.
                cm3.REGION_ID = stepCode14Cart.REGION_ID;
                cm3.PLAN_TYPE_ID = stepCode14Cart.PLAN_TYPE_ID;
                cm3.SUB_TOTAL = stepCode14Cart.SUB_TOTAL;
                cm3.TOTAL_SERVICE_TAX = stepCode14Cart.TOTAL_SERVICE_TAX;
                cm3.CATEGORY_ID = stepCode14Cart.CATEGORY_ID;
                cm3.CONVENIENCE_FEE = stepCode14Cart.CONVENIENCE_FEE;
                cm3.EXTRA1 = stepCode14Cart.EXTRA1;
                cm3.EXTRA2 = stepCode14Cart.EXTRA2;
                cm3.SUB_CATEGORY_ID = stepCode14Cart.SUB_CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode14Cart.OPERATOR_ID;
                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode14Cart.PAID_AMOUNT) + Double.parseDouble(stepCode14Cart.DISCOUNT_AMOUNT)));
                cm3.U_MOBILE = stepCode14Cart.U_MOBILE;
                cm3.U_EMAIL = stepCode14Cart.U_EMAIL;
                cm3.PHONE = stepCode14Cart.PHONE;
                cm3.TOTAL_PASSENGERS = stepCode14Cart.TOTAL_PASSENGERS;
                cm3.PASSENGER_ADDRESS = stepCode14Cart.PASSENGER_ADDRESS;
                cm3.IS_INTERNATIONAL = stepCode14Cart.IS_INTERNATIONAL;
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = "0";
                cm3.COUPON_CODE = "0";
                cm3.COUPON_MSG = "";
                cm3.CASHBACK_AMOUNT = "0";
                ArrayList<CartItemsModel> ni = new ArrayList<CartItemsModel>();
                for(int i = 0; i < stepCode14Cart.ITEMS.size(); i++) {
                    // ml is read-only here; each copy goes into a fresh CartItemsModel, so the old
                    // items are left untouched.
                    CartItemsModel ml = stepCode14Cart.ITEMS.get(i);
                    CartItemsModel cn = new CartItemsModel();
                    cn.QTY = ml.QTY;
                    cn.AMOUNT = ml.AMOUNT;
                    cn.SERVICE_TAX = ml.SERVICE_TAX;
                    cn.ITEM_CASHBACK = ml.ITEM_CASHBACK;
                    cn.ITEM_DISCOUNT = ml.ITEM_DISCOUNT;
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
                stepCode14Cart = cm3;
                if(stepCode14Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode14Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode14Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode14Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        if(serviceType.equals(AppConstants.stepCode19)) {
            if(stepCode19Cart != null) {
                CartModel cm3 = new CartModel();
                cm3.SUB_CATEGORY_ID = stepCode19Cart.SUB_CATEGORY_ID;
                cm3.PLAN_TYPE_ID = stepCode19Cart.PLAN_TYPE_ID;
                cm3.U_MOBILE = stepCode19Cart.U_MOBILE;
                cm3.SUB_TOTAL = stepCode19Cart.SUB_TOTAL;
                cm3.CATEGORY_ID = stepCode19Cart.CATEGORY_ID;
                cm3.OPERATOR_ID = stepCode19Cart.OPERATOR_ID;
                cm3.REGION_ID = stepCode19Cart.REGION_ID;

                cm3.PAID_AMOUNT = String.valueOf((Double.parseDouble(stepCode19Cart.PAID_AMOUNT) + Double.parseDouble(stepCode19Cart.DISCOUNT_AMOUNT)));
                cm3.CASHBACK_AMOUNT = "0";
                cm3.COUPON_ID = "0";
                cm3.DISCOUNT_AMOUNT = "0";
                cm3.WALLET_USED = stepCode19Cart.WALLET_USED;
                cm3.COUPON_CODE = "0";
                String cb = "0";
                String ds = "0";
                CartItemsModel cim = new CartItemsModel();
                cim.REGION_PLAN_ID = stepCode19Cart.ITEMS.get(0).REGION_PLAN_ID;
                cim.AMOUNT = stepCode19Cart.ITEMS.get(0).AMOUNT;
                cim.QTY = stepCode19Cart.ITEMS.get(0).QTY;
                cim.ITEM_CASHBACK = cb;
                cim.ITEM_DISCOUNT = ds;
                ArrayList<CartItemsModel> l1 = new ArrayList<CartItemsModel>();
                l1.add(cim);
                cm3.ITEMS = l1;
                stepCode19Cart = cm3;
                if(stepCode19Cart.PAID_AMOUNT != null) {
                    double pp = Double.parseDouble(stepCode19Cart.PAID_AMOUNT.replace(",", ""));
                    if(pp > 0) {
                        proceedToPayButton.setText("Proceed To Pay " + AppConstants.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(stepCode19Cart.PAID_AMOUNT.replace(",", ""))));
                    }
                    else {
                        proceedToPayButton.setText("Proceed To Pay");
                    }
                    payableAmount = stepCode19Cart.PAID_AMOUNT.trim();
                }
            }
            else {
                AppUtils.showErrorDialog(outer.this$0, AppConstants.appName, "Something went wrong.Please try again.");
            }

        }
        // This message is shown on every path through the method, including when the cart was
        // missing and the error dialog has already appeared.
        AppUtils.showInfoDialog(outer.this$0, "Code Removed", "You can now enter a different promo/discount/voucher code.");
        // The dialog is dismissed last, after the cart, the button text and payableAmount have
        // been updated.
        dialog.dismiss();
    }
}
