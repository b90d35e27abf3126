/*
 * Holds the app's shared string keys, numeric codes, category and page names, and a few limits as
 * public static fields. None is final, so an assignment anywhere changes the value every reader
 * sees. The numeric codes are strings and must be compared with equals, not ==.
 */
package unnamed;

public final class AppConstants {
    /**
     * Each codeN holds the decimal text of N, so code21 is "21". The set skips some numbers, such
     * as 20 and 32, and no field exists for those.
     */
    public static String code6 = "6";
    public static String code7 = "7";
    public static String code8 = "8";
    public static String code9 = "9";
    public static String code10 = "10";
    public static String code11 = "11";
    public static String code12 = "12";
    public static String code13 = "13";
    public static String code14 = "14";
    public static String code15 = "15";
    public static String code16 = "16";
    public static String code17 = "17";
    public static String code18 = "18";
    public static String code19 = "19";
    public static String code21 = "21";
    public static String code22 = "22";
    public static String code23 = "23";
    public static String code24 = "24";
    public static String code25 = "25";
    public static String code26 = "26";
    public static String code27 = "27";
    public static String code28 = "28";
    public static String code29 = "29";
    public static String code30 = "30";
    public static String code31 = "31";
    public static String code33 = "33";
    public static String orderTypeKey = "ORDER_TYPE";

    public static String POSITION_KEY = "POSITION";
    public static String CATEGORY_ID_KEY = "CATEGORY_ID";
    public static String googleKey = "GOOGLE";
    public static String fromKey = "FROM";
    public static String mobileNoKey = "MOBILENO";
    public static String loginKey = "LOGIN";
    public static String signupKey = "SIGNUP";
    public static String signup2Key = "SIGNUP2";

    public static String userWalletKey = "USERWALLET";
    public static String facebookKey = "FB";
    public static String userIdKey = "UserId";
    public static String partnerNameKey = "Partner name";
    public static String sourceKey = "Source";
    public static String destinationKey = "Destination";
    public static String busKey = "BUS";

    public static String fastForwardKey = "FASTFORWARD";
    public static String isClearKey = "ISCLEAR";
    public static String filterKey = "FILTER";
    public static String operatorIdKey = "OPERATORID";

    /**
     * In this character class, *-/ is a range covering * + , - . /, and ^ is literal because it is
     * not first. With String.matches, an input passes only if every character is one of these
     * symbols, a letter, a digit, a space or the rupee sign. "Ab-12 ₹5" passes; a text with a
     * double quote, backslash or square bracket fails, and the trailing + rejects an empty string.
     */
    public static String validCharsPattern = "[a-zA-Z0-9!@#$%₹^&*-/()_+|?><,.={};:'`~_() ]+";
    /**
     * code1 to code5 and code34 onward are declared after the other groups. Order does not matter
     * here because no initialiser refers to another field.
     */
    public static String code1 = "1";
    public static String code2 = "2";
    public static String code3 = "3";
    public static String code4 = "4";
    public static String code5 = "5";

    public static String code34 = "34";
    public static String code35 = "35";
    public static String code36 = "36";
    public static String code37 = "37";


    public static String code38 = "38";
    public static String code41 = "41";

    public static String code44 = "44";
    public static String code45 = "45";
    public static String code46 = "46";

    public static String code47 = "47";
    public static String code48 = "48";
    public static String code49 = "49";
    public static String code50 = "50";
    public static String code51 = "51";
    public static String code52 = "52";
    /**
     * code54 is declared before code53, and the order has no effect.
     */
    public static String code54 = "54";
    public static String code53 = "53";
    public static String code55 = "55";
    public static String code56 = "56";
    public static String code57 = "57";

    public static String mainSection = "MAIN";
    public static String adultsType = "ADULTS";
    public static String childrenType = "CHILDRENS";
    public static String infantsType = "INFANTS";

    public static String emptyString2 = "";
    public static String emptyString3 = "";
    public static int maxLengthLimit = 150;

    /**
     * homeCategory and homePage both hold "home", and offerCategory and offerPage both hold
     * "offer", so the value alone cannot tell a category from a page with the same text.
     */
    public static String homeCategory = "home";
    public static String mobileCategory = "mobile";
    public static String dthCategory = "dth";
    public static String electricityCategory = "electricity";
    public static String gasCategory = "gas";
    public static String landlineCategory = "landline";
    public static String broadbandCategory = "broadband";
    public static String datacardCategory = "datacard";

    public static String insuranceCategory = "insurance";
    public static String busCategory = "bus";
    public static String flightCategory = "flight";
    public static String eventCategory = "event";
    /**
     * Most values in this group are lowercase, but addMoneyAction, inviteFriendsAction and
     * internalBrowserAction are camel case and donateCategory starts with a capital. Any
     * case-sensitive comparison must use them exactly as written.
     */
    public static String addMoneyAction = "addMoney";
    public static String donateCategory = "Donate";
    public static String offerCategory = "offer";
    public static String inviteFriendsAction = "inviteFriends";
    public static String internalBrowserAction = "internalBrowser";

    public static String homePage = "home";
    public static String partnersPage = "partners";
    public static String partnerPage = "partner";
    public static String productsPage = "products";
    public static String productPage = "product";
    public static String offersPage = "offers";
    public static String offerPage = "offer";
    public static String walletPage = "wallet";

    public static String emptyString1 = "";
    public static String orderPage = "order";

    public static String assumentParkPage = "assumentpark";
    public static String userConnectsKey = "USERCONNECTS";
    public static String connectsMainKey = "CONNECTSMAIN";
    public static String connectsMoreKey = "CONNECTSMORE";

    /** Service code of a page of plans (the code names it but does not define it). */
    public static String servicePlanList = "PLNZQXWMKTRVBDLS";

    /** Partition wallet/push: the FCM token last read in MyFirebaseMessagingService.onNewToken (in memory only). */
    public static String pendingTextL = "";

    /** Checkout: coupon action of the Use-wallet option (CouponApplier only saves the token for it). */
    public static String walletCouponAction = "USEWALLET";
}
