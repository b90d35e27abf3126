/*
 * Serializable cart-item record that keeps passenger, seat and pricing values as strings. Callers
 * set them through public fields or through setters, and several setters write the same field
 * under two names.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class CartItemsModel implements Serializable {

    /**
     * These fields have package access and no setter writes them, so code outside this package
     * cannot read or write them directly.
     */
    String AGE, PRODUCT_ID, pid, HGASDKLJLSDSDD,
            DROPPING_POINT, VARIATION, PRODUCT_TITLE, SEAT_DETAILS, SHIPPING_CHARGE;

    public String PASSENGER_TITLE, MIDDEL_NAME, PASSPORT_NO, NATIONALITY, PASSPORT_ISSUE_COUNTRY, PASSPORT_EXP_DATE,
            PASSENGER_NAME,
            SEAT_NAME, SEAT_TYPE, ITEM_CASHBACK, AMOUNT, ITEM_DISCOUNT,
            SERVICE_TAX, QTY, SEAT_CATEGORY_ID, REGION_PLAN_ID, VISA_TYPE;

    /**
     * Some setters share a field. setItemDiscount and setDiscountAmount both write ITEM_DISCOUNT,
     * and setQty and setQuantity both write QTY, so the later call wins.
     */
    public final void setItemDiscount(String ITEM_DISCOUNT) {
        this.ITEM_DISCOUNT = ITEM_DISCOUNT;
    }

    public final void setItemCashback(String ITEM_CASHBACK) {
        this.ITEM_CASHBACK = ITEM_CASHBACK;
    }

    public final void setRegionPlanId(String REGION_PLAN_ID) {
        this.REGION_PLAN_ID = REGION_PLAN_ID;
    }

    public final void setAmount(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public final void setQty(String QTY) {
        this.QTY = QTY;
    }

    /*
     * The names the repeat-order code of OrderAdapter fills a cart item under. Each sets the field
     * that OrderListAdapter sets for the same value.
     */

    public final void setQuantity(String QTY) {
        this.QTY = QTY;
    }

    public final void setDiscountAmount(String ITEM_DISCOUNT) {
        this.ITEM_DISCOUNT = ITEM_DISCOUNT;
    }

    public final void setCashbackAmount(String ITEM_CASHBACK) {
        this.ITEM_CASHBACK = ITEM_CASHBACK;
    }

    /** The item's plan id (REGION_PLAN_ID). */
    public final void setProductId(String REGION_PLAN_ID) {
        this.REGION_PLAN_ID = REGION_PLAN_ID;
    }
}
