/*
 * Gathers every field a response may carry into one flat Serializable object. Unset fields keep
 * Java defaults: null for strings, lists and nested objects, and 0 for the int counters, so a 0
 * page count cannot be told apart from an absent one. Nested records are mostly CategoryModel
 * entries or lists of them. RegisterModel is reused under user, order, login, result and register,
 * beside single fields of CartModel, DefaultModel and NotificationDataModel. Public fields can be
 * read from any package, and the rest only from within this package.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseModel implements Serializable {

    /**
     * The main list of result rows; it is null when not set, so callers must check before
     * iterating.
     */
    public ArrayList<CategoryModel> data;
    /**
     * status is a string, so any check on it compares text, not a boolean or a number.
     */
    public String status;
    /**
     * total_items and total_pages are ints that default to 0; total_pages is separate from the
     * string totalPages field further down, and setting one leaves the other unchanged.
     */
    public int total_items;
    public int total_pages;
    public String name;
    public String total;
    public ArrayList<CategoryModel> walletList;
    public String paidAmount;
    public CategoryModel refundDetails;
    /**
     * user, order, login, result and register share the RegisterModel type but are independent
     * fields, so filling one does not fill the others.
     */
    public RegisterModel user;
    public String token;
    public String payment_mode;
    public String referral_title;
    public String referral_description;
    public String Rmoney;
    public String Rcash;
    /**
     * coupon_cart is the only CartModel field; couponListData, CouponList and couponNote are
     * separate coupon fields of other types.
     */
    public CartModel coupon_cart;
    public String RmclWallet;
    public String message;
    /**
     * currentpage is an int and currentPage further down is a String; the names differ only in
     * case, so they are two separate fields.
     */
    public  int currentpage;
    public ArrayList<CategoryModel> usebalWallet;
    public String orderAmount;
    public String wallet;
    public String is_cancel;
    public String app_share_image;
    String common_app_share;
    public String invoice_url;
    public String due_date;
    public String bill_amount;
    public String bill_date;
    public String bill_id;
    public RegisterModel order;
    /**
     * notification_count is a string here, while NotificationDataModel keeps notification_count as
     * an int.
     */
    public String notification_count;
    public ArrayList<CategoryModel> unread_notification;
    /**
     * Versions are strings, so comparing them as text puts "10" before "9"; numeric ordering needs
     * parsing first.
     */
    public String android_version;
    public String maintenance_message;
    /**
     * is_maintenance and the other flag fields are strings rather than booleans, so their values
     * are compared as text.
     */
    public String is_maintenance;
    public ArrayList<CategoryModel> menuList;
    public ArrayList<CategoryModel> latest_orders;
    public ArrayList<CategoryModel> orderStatusList;
    public ArrayList<CategoryModel> orderType;
    public RegisterModel login;
    public String member_order_title;
    public RegisterModel result;
    ArrayList<CategoryModel> categoryData;

    String is_enable_send_money;
    public String trusted_logo;
    public String sharing_message;
    public String contact_customer_no;
    public String contact_customer_email;
    public CategoryModel serviceUpdate;
    public String otp_generate;
    public String quePrm;
    public String ratingFlag;
    public String isComplusory;

    CategoryModel cardDetails;

    String earningFlag;
    ArrayList<CategoryModel> tutorial;
    ArrayList<CategoryModel> countryList;
    ArrayList<CategoryModel> userRequireDetail;
    ArrayList<CategoryModel> transactionList;
    String isReferrelActive;
    String referrel_name;
    String referrel_code;
    String userMobileNo;
   String childUserCount;
    String isMemberFeesPay;
    ArrayList<CategoryModel> serviceList;
    ArrayList<CategoryModel> gallery;
    String partnerId;
    String visaNote;
    ArrayList<CategoryModel> passengerList;
    ArrayList<CategoryModel> commentsList;
    ArrayList<CategoryModel> ConnectList;
    String comments;
    ArrayList<CategoryModel> likesList;
    ArrayList<CategoryModel> airportList;
    CategoryModel overViewReturn;
    String TotalAmount;
    CategoryModel Origin;
    CategoryModel Destination;

    String androidFlightUnderMaintenance;
    CategoryModel tagDetail;
    CategoryModel overViewOneway;

    CategoryModel userShoppingData;
    CategoryModel postData;
    ArrayList<CategoryModel> childDetails;
    String userFirstName;
    CategoryModel fareRulesAndDetails;
    CategoryModel profileData;
    ArrayList<CategoryModel> flightClassList;
    CategoryModel userSummaryData;
    public ArrayList<CategoryModel> couponListData;
    CategoryModel GetSeatLayoutResult;

    String BlockID;
    String gallery_url;

    String icon;
    ArrayList<CategoryModel> additionalServiceList;
    String kyc_status;
    CategoryModel connectDetails;

    ArrayList<CategoryModel> visaTypeList;
    ArrayList<CategoryModel> sliderData;
    CategoryModel likeDetails;

    CategoryModel commentDetails;
    String authToken;
    ArrayList<CategoryModel> amountArrayList;

    ArrayList<CategoryModel> filter;


    String adharTxnID;
    CategoryModel flightVerifyDetails;

    CategoryModel pollResult;
    CategoryModel flightListData;

    CategoryModel redirectData;
    CategoryModel flightList;
    ArrayList<CategoryModel> packageData;
    String cubberLevel;
    String cubber_admin;
    String currentPage;
    String profileOfferImage;

    /**
     * cubberContact is the only list of plain strings; every other list here holds CategoryModel
     * entries.
     */
    ArrayList<String> cubberContact;

    String giveupTerm;

    ArrayList<CategoryModel> giveupAccount;

    String isDirectWhatsUp;

    String isLiked;
    String noofreply;

    CategoryModel tripDetails;
    CategoryModel parentDetails;


    String appIssueMessage;

    String linkImage;
    String linkMessage;
    String orderID;
    String orderStatus;

    CategoryModel postDetails;
    CategoryModel replyDetails;

    String shareImage;

    String shareMessage;

    String wallet_limit;
    String remainingLoadLimit;
    String validationString;

    String yesBankBalance;

    public String forNonPrime;

    public String forPrime;

    String paidMember;
    String unPaidMember;
    String nonPrimeMember;
    String primeMember;
    String memberShipMessage;
    String nonPrimeTitle;
    String primeTitle;

    String isGiveupApp;
    String isGiveupTitle;

    /**
     * isShowPlanTypeSelect is package-private here, while RegisterModel declares a public field of
     * the same name.
     */
    String isShowPlanTypeSelect;
    String giveupNote;

    String operatoricon;
    String likes;

    String maxSeat;
    String columnSize;


    String rowSize;

    String greetingsMessage;

    String schedule_maintenance_message;

    String isAndroidAllowGTM;

    String iGiveupNote;
    String iGiveupTerm;
    String isYesBankActive;

    String is_tutorial_forcefully;

    CategoryModel eventContent;
    ArrayList<CategoryModel> operatorList;

    ArrayList<CategoryModel> eventData;

    String pushNotificationStaus;
    String isOfflinePush;
    NotificationDataModel notification_data;
    ArrayList<CategoryModel> userEarning;

    String is_card_lock;
    String is_account_lock;
    String card_block_terms;
    String account_block_terms;
    CategoryModel onewayFlightData;
    CategoryModel returnFlightData;
    CategoryModel physicalCardDetails;
    ArrayList<CategoryModel> cardList;
    String ios_version;
    String physicalCardPrice;
    String physicalCardStatus;
    String displayPhysicalCardMsg;
    String displayMsg;
    String isPayMemberShipFee;
    String isLocalPushOn;
    String cardStatus;
    ArrayList<CategoryModel> physicalCardUserDetails;
    ArrayList<CategoryModel> brandList;
    String parentId;
String userStatus;

    String isSocialWallActive;

    String isSocialWallUserActive;
    String socialWallTitle;
    String socialWallDescription;
    String socialWallStatus;
    String socialWallMessage;

    String is_display_tlogo;
    String is_show_wallet_upgrade;
    /**
     * user_reference_id is also a field of RequestModel and UserInfoModel, and each copy holds its
     * own value.
     */
    String user_reference_id;
    String homeDialogActive;
    String homeDialog;
    String homeDialogTitle;
    String isGiveup;

    CategoryModel CouponList;
    String backImage;
    CategoryModel balanceDetails;
    String colorCode;
    ArrayList<CategoryModel> commision_graph;
    public String couponNote;
    String coupon_msg;
    String cubber_mobile_no;
    /**
     * default_user holds a DefaultModel, the same type that RegisterModel keeps as hash_details.
     */
    DefaultModel default_user;
    String distribute_commission;
    String emailId;
    public String failedAlertMessaage;
    String fullName;
    public String getStartedMessage;
    String giveUpOperatorCategoryId;
    String giveupId;
    ArrayList<CategoryModel> homeSlider;
    CategoryModel howtoearn_result;
    String image;
    String isActive;
    String isBothShopActive;
    String isCardRequested;
    public String isFlightPriceChanged;
    String isInviteConOpen;
    String isNeverShow;
    String isRegisterd;
    String ismore;
    public String loginScreenMessage;
    public String logoutNote;
    /**
     * maxPage and par_page are ints that default to 0, while totalPages and totalRecord are
     * strings.
     */
    int maxPage;
    String note;
    ArrayList<CategoryModel> notification;
    String offerId;
    String offsetOrderpost;
    String orderNote;
    public String otp;
    String otp_ref_number;
    int par_page;
    /**
     * parentID differs from parentId above only in case, so they are two fields; the same holds
     * for userID and userId below.
     */
    String parentID;
    String postId;
    public String recharge_plan_note;
    RegisterModel register;
    String register_required;
    String sharingDescription;
    String sharingLink;
    String sharingScreenImage;
    String sharingTitle;
    String shopIndex;
    public String signupScreenMessage;
    String tagId;
    String tagImage;
    String tagMessage;
    String tagTitle;
    String title;
    String totalEarning;
    String totalMemeber;
    String totalPages;
    String totalRecord;
    String total_used_wallet;
    String url;
    CategoryModel userDetails;
    String userID;
    String userId;
    String userLastName;
    String userLevel;
    String userProfileImage;
    ArrayList<CategoryModel> userSummary;
    String value;
    String walletType;
}
