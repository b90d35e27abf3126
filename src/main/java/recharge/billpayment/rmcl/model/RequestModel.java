/*
 * Collects the inputs of a request into one flat Serializable object whose fields are nearly all
 * strings, left null until set. The exceptions are five string fields preset to "0", a list of
 * files, a string-to-string map and a list of CategoryModel entries. Public fields can be written
 * from any package, and the package-private rest only from within this package. Numbers, dates,
 * flags and amounts are all held as text, so nothing here parses or checks them.
 */
package recharge.billpayment.rmcl.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RequestModel implements Serializable {
    public String TRANSACTION_TYPE;
    public String OPERATOR_ID;
    public String PAGE_NO;
    public String GENDER;
    public String HEADER;
    public String PLAN_TYPE_ID;
    public String OTP_CODE;
    public String REGION_ID;
    public String CATEGORY_ID;
    public String USER_DOB;
    public String FROM_DATE;
    public String TO_DATE;
    public String IS_NEW;
    public String COMMENT;
    public String U_PASS;
    public String U_MOBILE;
    public String U_EMAIL;
    public String LOGIN_TYPE;
    public String ORDER_NUMBER;
    public String PLAN_ID;
    /**
     * AMOUNT is text, so a value such as "10.50" is stored exactly as given, and any numeric check
     * or rounding must happen where it is read.
     */
    public String AMOUNT;
    public String IS_TOPUP;
    public String COUNT_RATE;
    public String OPERATOR_CATEGORY_ID;
    public String APP_VERSION;
    public String DEVICE_VERSION;
    public String DEVICE_TOKEN;
    public String IS_EXISTING_ORDER;
    /**
     * Extra1 and Extra2 start with a capital, so they are different names from the extra1 and
     * extra2 fields of OperatorReginModel.
     */
    public String Extra2;
    public String DEVICE_TYPE;
    public String Extra1;
    public String SUB_CATEGORY_ID;
    public String USER_ID;
    public String PNR_NO;
    public String DEVICE_ID;
    public String DEVICE_NAME;
    public String PROBLEM_DESC;
    String OPTIONID;
    String OTP_REFID;
    public String NOTIFICATION_ID;
    public String ORDER_ID;
    public String DEVICE_MAC_ID;
    String TICKET_DATE;
     public String IS_SPECIAL;
     String WALLET_AMOUNT;
     public String GIVEUPID;
     public String ISNEVERGIVEUP;
     public String ISGIVEUP;
    public String LONGITUDE;
    public String LATITUDE;
    public String ORDER_TYPE_ID;
    public String PARTNER_ID;
    public String U_FNAME;
    public String U_LNAME;
    public String U_IMAGE;
    String POLLID;
    String POSTDESCRIPTION;
    String POST_TYPE;
    String postId;
    String REFERENCE_NO;
    /**
     * These five start as "0" from their initializers, so a newly constructed instance reads "0"
     * rather than null for them until they are overwritten; Java deserialization skips these
     * initializers and takes the values from the stream instead.
     */
    String C_NO = "0";
    String C_END_DATE ="0";
    String C_TYPE ="0";
    String C_NAME ="0";
    String IS_SAVE ="0";
    public String ORDER_STATUS_ID;
    String DepartureDate;
    String FlightClass;
    String ReturnDate;
    String quetionId;
    String TrackNo;
    String answerId;
    String commentId;
    String commentText;
    String ToAirportCode;
    String TripType;
    String unqId;
    String NoofInfant;
    String RECEIVED_USER_ID;
    String otherText;
    String IS_DELETE;
    String reasonId;
    String STATUS;
    String SpecialFare;
    String remark;
    String isLiked;
    String TITLE;
    public String CART;
    String SEAT_NAMES;
    String FIRST_NAME;
    String LAST_NAME;
    String isOrder;
    String FILTERDATA;
    String NoofAdult;
    public String COUPON_ID;
    String PASSENGER_NAME;
    String serachTerm ;
    String VISA_TYPE_CODE;
    String BANK_TOKEN;

    String DESTINATION_ID;
    String NoofChild;
    String PAYABLE_AMOUNT;
    String ISCOMMINGSOON;


    String PASSPORT_EXP_DATE;
    String PASSPORT_NUMBER;
    String PASSENGER_SEQ_NO;
    String FromAirportCode;
    String isFlightPriceChanged;
    String ticketData;


    String CSTMPSTIDSCWALL;
    String PICKUP_ID;
    String TAG_ARRAY;
    String PAYU_RESPONSE;

    String PASSENGER_ID;
    /**
     * PASSENGER_SEQ_NO and PASSENGER_SEQ_NO1 are separate fields, so setting one leaves the other
     * unchanged.
     */
    String PASSENGER_SEQ_NO1;
    String TOTAL_PASSENGERS;
    String ORDER_STATUS;
    String NATIONALITY_COUNTRY_CODE;
    String VALIDITYCSTMPOST;
    String GALLERY_ID;
    String DELETE_ALL;
    String Id;
    /**
     * Holds java.io.File objects, which are paths rather than file contents, so the files must
     * still exist at those paths when they are read.
     */
    ArrayList<File> mediafile;
    String isInActive;
    String newBrandName;
    String AIRLINE_CODE;
    String REF_ID;
    String GALLERY_TYPE;
    String VISIBILITYCSTMPOST;
    String REQUEST_ID;
    String REQUEST_AMOUNT;
    String REQUEST_STATUS;
    String SOURCE_NAME;
    String SOURCE_ID;
    String REFERREL_CODE;
    /**
     * A generic string-to-string map that is null until assigned; putting a duplicate key replaces
     * the earlier value.
     */
    HashMap<String, String> PARAM;

    String AADHAR_NO;
    String DATE;
    String END_DATE;
    String FRIEND_LIST;
    String IMGTAGARRAY;
    String ISDATAFINISHED;
    String ISEDITCSTMPOSTFLG;
    String ISFILECHUNKSENDS;
    String IS_REMIND;
    String MIDDLE_NAME;
    String OFFSETORDERPOST;
    String OLDFILESCUSTOMPOST;
    String PASSPORT_ISSUE_COUNTRY_CODE;
    String START_DATE;
    String TXN_ID;
    String VALIDATION_STRING;
    String VISIBILITY;
    public String contentID;
    String isInternational;
    /**
     * The only field here that nests CategoryModel entries; it is null until a list is assigned.
     */
    ArrayList<CategoryModel> ticketDetail;
    String user_reference_id;
}
