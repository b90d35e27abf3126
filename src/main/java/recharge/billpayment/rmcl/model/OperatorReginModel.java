/*
 * Models one order or plan line item as a flat Serializable record of mostly string fields. Four
 * lists (specification, orderTracking, orderTrackingDetail, values) hold further instances of this
 * same type, so nested detail and tracking rows reuse the class and can nest to any depth. Outside
 * this package, only the public fields and the final getters are visible. Every getter returns a
 * field directly with no conversion, so amounts, quantities and ids stay strings.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OperatorReginModel implements Serializable {

    public String orderID;
    public String qty;
    public String regionID;
    public String regionName;
    String productId;
    public String orderStatus;
    String isInvoiceDownload;
    public String image;
    public String operatorID;
    public String operatorName;

    String operatorCategoryName;
    String isCancel;
    public String orderStatusID;
    String orderDetailStatusID;
    String operatorCategoryId;

    //Region Specific
    public String regionPlanID;
    public String title;
    public String amount;
    /**
     * Like the other lists of this type below, this is null until assigned, so readers must check
     * for null before iterating.
     */
    ArrayList<OperatorReginModel> specification;
    public String itemDiscount;

    /**
     * Each getter is final, so a subclass cannot change what it returns; extra1, extra2 and
     * itemCashback are declared further down, which Java allows because fields are in scope across
     * the whole class body.
     */
    public final String getExtra1() {
        return extra1;
    }

    public final String getExtra2() {
        return extra2;
    }

    public final String getImage() {
        return image;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getItemDiscount() {
        return itemDiscount;
    }

    public final String getItemCashback() {
        return itemCashback;
    }

    public final String getRegionPlanID() {
        return regionPlanID;
    }

    public final String getQty() {
        return qty;
    }

    public String itemCashback;
    String key;
    String orMapID;
    String value;

    String price;
    public String displayTotal;
    String contentID;

    String orderAmount;
    String convenienceFee;
    String profitMargin;
    String date;
    String time;
    String isActive;
    String orderContentId;
    public String extra1;
    public String extra2;

    String reviewId;
    String reviewContent;
    String reviewRating;
    String statusName;
    String statusDiscription;
    String statusColor;
    String statusTitle;
    String statusText;
    String entryDate;
    ArrayList<OperatorReginModel> orderTracking;

    ArrayList<OperatorReginModel> orderTrackingDetail;
    ArrayList<OperatorReginModel> values;

    String ServiceTax;
    String trackingUrl;
    String trackingCode;
    String operatorRefNo;

    String extra3;
    String eventSeat;

    /*
     * The names the repeat-order code of OrderAdapter reads an order item under. Each returns the
     * field OrderListAdapter reads for the same value.
     */

    /** The item's plan id (REGION_PLAN_ID of a cart item). */
    public final String getProductId() {
        // Reads regionPlanID, not the productId field above, so this and getRegionPlanID always
        // return the same value.
        return regionPlanID;
    }

    public final String getQuantity() {
        return qty;
    }

    public final String getDiscountAmount() {
        return itemDiscount;
    }

    public final String getCashbackAmount() {
        return itemCashback;
    }

    /**
     * operatorID and regionID have no other getter, so these two are their only accessors apart
     * from the public fields themselves.
     */
    public final String getOperatorId() {
        return operatorID;
    }

    public final String getRegionId() {
        return regionID;
    }
}
