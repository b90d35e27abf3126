/*
 * Bundles order details, hash details and a user record with operator and region fields; all but
 * hash_details and membership_fee are public.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class RegisterModel implements Serializable {


    public CategoryModel order_detail;
    DefaultModel hash_details;
    public UserInfoModel user_info;
    public String isFetchBill;
    String membership_fee;
    public String isShowPlanTypeSelect;
    public String regionID;
    public String operatorName;
    public String operatorID;
    public String regionName;
    public String image;
    public String subCategoryId;
}
