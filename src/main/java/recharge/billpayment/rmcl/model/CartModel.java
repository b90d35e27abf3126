/*
 * Serializable cart record that keeps order, coupon, wallet, passenger and GST values as strings,
 * its items as a list of CartItemsModel, and extra pairs in PARAM. Callers fill it through public
 * fields or setters. Many setters are aliases that write the same field, so the last call made for
 * a field decides its value.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializing a cart also writes ITEMS and PARAM, and CartItemsModel is Serializable, so the whole
 * graph can be written. No serialVersionUID is declared, so adding or removing fields changes the
 * computed one, and carts serialized earlier then fail to read.
 */
public class CartModel implements Serializable {
    public String CATEGORY_ID, SUB_CATEGORY_ID,
            OPERATOR_ID, COUPON_ID, COUPON_CODE, SUB_TOTAL, WALLET_USED, CASHBACK_AMOUNT, DISCOUNT_AMOUNT, PAID_AMOUNT;

    /**
     * These fields have package access and no setter, so code outside this package cannot set them
     * directly; addressId and ADDRESS_ID are two distinct fields.
     */
    String TOTAL_ITEAMS, addressId, ORDER_TYPE_ID, ADDRESS_ID, DROPPING_POINT, REGION_PLAN_ID,
            ARRANGEMENT_NAME, SHIPPING_CHARGE;

    public String ID,PLAN_TYPE_ID,REGION_ID,IS_INTERNATIONAL,EXTRA1,EXTRA2,EXTRA3,COUPON_MSG,U_MOBILE,PASSENGER_NAME,U_EMAIL,PASSENGER_ADDRESS,JOURNEY_DATE,RETURN_DATE,
            GENDER,DOB,PHONE,ID_TYPE,CONVENIENCE_FEE,ADDONS_TOTAL,RMONEYAMOUNT,RCASHAMOUNT,TOTAL_PASSENGERS,TOTAL_SERVICE_TAX,
            NoofAdult,NoofChild,NoofInfant,TICKET_DATE,GST_NUMBER,GST_COMPANY_NAME,
            GST_ADDRESS,GST_CONTACT_NUMBER,GST_EMAIL;

    /**
     * setItems and setCartItems store the caller's list itself, so later changes to that list show
     * in the cart; a null is stored as given.
     */
    public ArrayList<CartItemsModel> ITEMS;

    /**
     * Nothing in this class fills PARAM, so it stays null until a caller assigns it or it is
     * deserialized.
     */
    public HashMap<String, String> PARAM;

    public final void setExtra1(String EXTRA1) { this.EXTRA1 = EXTRA1; }

    public final void setItems(ArrayList<CartItemsModel> ITEMS) {
        this.ITEMS = ITEMS;
    }

    public final void setExtra2(String EXTRA2) {
        this.EXTRA2 = EXTRA2;
    }

    public final void setSubCategoryId(String SUB_CATEGORY_ID) {
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;
    }

    public final void setPlanTypeId(String PLAN_TYPE_ID) {
        this.PLAN_TYPE_ID = PLAN_TYPE_ID;
    }

    public final void setRegionId(String REGION_ID) {
        this.REGION_ID = REGION_ID;
    }

    public final void setCategoryId(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public final void setUserMobile(String mobile) {
        this.U_MOBILE = mobile;
    }

    public final void setSubTotal(String SUB_TOTAL) {
        this.SUB_TOTAL = SUB_TOTAL;
    }

    public final void setCouponCode(String COUPON_CODE) {
        this.COUPON_CODE = COUPON_CODE;
    }

    public final void setCouponId(String COUPON_ID) { this.COUPON_ID = COUPON_ID; }

    /**
     * CASHBACK_AMOUNT has a single setter here, while WALLET_USED is also written by
     * setWalletAmount and PAID_AMOUNT by setPayableAmount.
     */
    public final void setCashbackAmount(String CASHBACK_AMOUNT) {
        this.CASHBACK_AMOUNT = CASHBACK_AMOUNT;
    }

    public final void setDiscountAmount(String DISCOUNT_AMOUNT) {
        this.DISCOUNT_AMOUNT = DISCOUNT_AMOUNT;
    }

    public final void setWalletUsed(String WALLET_USED) {
        this.WALLET_USED = WALLET_USED;
    }

    /**
     * setOperatorId and setOperatorCode both write OPERATOR_ID, and setUserMobile and
     * setCustomerNumber both write U_MOBILE.
     */
    public final void setOperatorId(String OPERATOR_ID) {
        this.OPERATOR_ID = OPERATOR_ID;
    }

    public final void setPaidAmount(String PAID_AMOUNT) {
        this.PAID_AMOUNT = PAID_AMOUNT;
    }

    /*
     * The names the repeat-order code of OrderAdapter fills a cart under. Each sets the field that
     * OrderListAdapter sets for the same value when it rebuilds a cart from an order.
     */

    public final void setCartItems(ArrayList<CartItemsModel> ITEMS) {
        this.ITEMS = ITEMS;
    }

    public final void setWalletAmount(String WALLET_USED) {
        this.WALLET_USED = WALLET_USED;
    }

    /** A repeated order starts without a coupon: OrderAdapter resets this to "0" (COUPON_ID). */
    public final void setServiceCharge(String COUPON_ID) {
        this.COUPON_ID = COUPON_ID;
    }

    /** A repeated order starts without a coupon: OrderAdapter resets this to "0" (COUPON_CODE). */
    public final void setTaxAmount(String COUPON_CODE) {
        this.COUPON_CODE = COUPON_CODE;
    }

    public final void setPaymentType(String SUB_CATEGORY_ID) {
        this.SUB_CATEGORY_ID = SUB_CATEGORY_ID;
    }

    public final void setAdditionalInfo(String PLAN_TYPE_ID) {
        this.PLAN_TYPE_ID = PLAN_TYPE_ID;
    }

    public final void setBaseAmount(String SUB_TOTAL) {
        this.SUB_TOTAL = SUB_TOTAL;
    }

    /** A repeated order's total is its sub total again (SUB_TOTAL). */
    public final void setTotalAmount(String SUB_TOTAL) {
        this.SUB_TOTAL = SUB_TOTAL;
    }

    public final void setPayableAmount(String PAID_AMOUNT) {
        this.PAID_AMOUNT = PAID_AMOUNT;
    }

    public final void setOperatorCode(String OPERATOR_ID) {
        this.OPERATOR_ID = OPERATOR_ID;
    }

    public final void setCustomerNumber(String U_MOBILE) {
        this.U_MOBILE = U_MOBILE;
    }
}
