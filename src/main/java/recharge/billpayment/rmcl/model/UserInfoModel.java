/*
 * Holds one user's profile, contact, referral, membership, device and login data as mostly public
 * strings, plus a list of OperatorReginModel items and package-private order fields.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoModel implements Serializable {

    public String userSex;
    public String userStatus;
    public String userId;
    public String userEmailId;
    public String referrelCode;
    public String isReferrelActive;
    public String isAddReferrelMoney;
    /**
     * userMobileNo is public, while the separate mobileNo field below is package-private; each
     * holds its own value.
     */
    public String userMobileNo;
    public String userDOB;
     public String walletAmount;
    public String userName;
    public String pushNotificationStaus;

    public String userFirstName;
     public String memberShipFees;
    public String isMemberFeesPay;
    public String deviceType;
    public String deviceID;
    String rechargeStatus;
    public String userProfileImage;
/**
 * Reuses OperatorReginModel for the user's items; the list is null until assigned.
 */
ArrayList<OperatorReginModel> items;

    String affiliateId;
    public String childUserCount;

    String orderID;
    String orderStatus;
    String orderAmount;
    String orderDate;

    public String login_type;
    public String parentID;
    public String userGoogleId;
    public String userFbId;
    public String userLastName;
    public String emailVerified;
    public String isMemLableDisplay;

    public  String notificationCount;

    String user_reference_id;

     String mobileNo;



}
