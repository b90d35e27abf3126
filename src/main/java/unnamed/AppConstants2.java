/*
 * Holds the app's shared values as public static fields of one final class: user messages, server
 * addresses built from a base address plus an API path, screen, tab, event and service names,
 * request keys, short numeric codes kept as strings, opaque fixed texts, and mutable fields that
 * carry a user's current selections and run state from one caller to the next. No field is final,
 * so each value is set when the class is first initialized and any caller can later reassign it,
 * with every reader seeing that one static copy. Fields whose initializer reads another field take
 * that field's value at initialization, in the textual order of the declarations, and do not
 * follow later changes to it.
 */
package unnamed;

/**
 * Declared final so no subclass can extend it, and with no methods every use is a direct field
 * read or write. Because no field is final, none is a compile-time constant, so the Java compiler
 * does not copy these values into other classes; a reassignment here is seen by every later reader
 * without recompiling them.
 */
public final class AppConstants2 {

    /**
     * A String starting at 0.0, so any comparison of versions must parse the parts first: compared
     * as plain text, 0.10 sorts before 0.9 because the character 1 comes before 9.
     */
    public static String appVersion = "0.0";
    /**
     * Starts false whenever the class is initialized, so a fresh process reports no active session
     * until some caller sets it to true.
     */
    public static boolean isSessionActive = false;

    /**
     * Shared scratch text, empty at start; a value written by one caller stays in place until
     * another caller overwrites it.
     */
    public static String tempText = "";
    public static String rateAppMessage = "If you enjoy this app," +
            "Please take a moment to rate this app." +
            "it won't take more than a minute." +
            "Thank you for your support!";
    /**
     * The general maintenance text and the flight booking text below are separate fields, so
     * either can be replaced or shown on its own without changing the other.
     */
    public static String maintenanceMessage = "Application is under maintenance. Please try after some time.";
    public static String flightMaintenanceMessage = "Flight ticket booking service is under maintenace. Please try after some time.";

    /**
     * The addresses from userTreeUrl to socialWallPrivacyUrl are baseUrl + apiPath + an endpoint
     * name, joined once when the class initializes. Reassigning baseUrl or apiPath afterwards
     * leaves those built addresses as they were, so a different base must be set before this class
     * is first used, or each dependent address rebuilt by hand.
     */
    public static String baseUrl = "http://api.paynest.example/";
    /**
     * Ends with a slash because every endpoint name below is appended straight after it with no
     * separator of its own; without the trailing slash the last path segment and the endpoint name
     * would run together.
     */
    public static String apiPath = "API/v101aCMbVteiDd/V101aCFMnXppLRoAS/";
    /**
     * Ends with an open query parameter, so a caller appends the details value straight onto the
     * string; any characters not allowed in a query must be percent-encoded by the caller, because
     * nothing here encodes them.
     */
    public static String userTreeUrl = baseUrl + apiPath + "AppUserTreeStructure?details=";
    public static String pendingUrl = "";
    /**
     * Reads the app.webUrl system property once, at class initialization; when the property is
     * absent the prefix falls back to baseUrl + apiPath, the same prefix the other addresses use.
     * Since faq is appended with nothing between, a property value must end with a slash: a value
     * ending in /site/ gives /site/faq, while /site gives /sitefaq.
     */
    public static String faqUrl = System.getProperty("app.webUrl", baseUrl + apiPath) + "faq";
    /**
     * Each of these pages is a fixed path with no query part, so unlike userTreeUrl nothing is
     * appended to them at run time; the endpoint names are joined exactly as written, case
     * included.
     */
    public static String policyUrl = baseUrl + apiPath + "policy";
    public static String termsUrl = baseUrl + apiPath + "term";
    public static String cubberKycUrl = baseUrl + apiPath + "cubberKycForm";
    public static String aadharKycTermsUrl = baseUrl + apiPath + "aadharKycterms";
    public static String socialWallPrivacyUrl = baseUrl + apiPath + "socialWallPrivacyTerms";

    /**
     * An absolute pair that does not use baseUrl or apiPath, so changing those fields leaves both
     * unchanged; the two addresses differ only in their last path segment, success versus failure.
     */
    public static String payuSuccessUrl = "https://payu.herokuapp.com/success";
    public static String payuFailureUrl = "https://payu.herokuapp.com/failure";

    /**
     * One shared slot, empty at start; it holds a single reference at a time, so assigning a new
     * one replaces the previous value for every reader.
     */
    public static String paymentReference = "";

    public static String appName = "Paynest";

    // Screen names
    public static String screenHome = "Home";
    /**
     * Screen names mix styles, some with spaces and symbols such as Offer & Promocode and some
     * with words run together such as OfferNotification; anything matched against them must use
     * the exact text, spaces, ampersands and case included.
     */
    public static String screenWallet = "Wallet";
    public static String screenOfferNotification = "OfferNotification";
    public static String screenInviteFriends = "InviteFriends";
    public static String screenFastForward = "Fast Forward";
    public static String screenOfferPromocode = "Offer & Promocode";
    public static String screenCompletePayment = "Complete Payment";
    public static String screenOrderSummary = "Order Summary";
    public static String screenAppFeedback = "App Feedback";
    public static String screenChangePassword = "ChangePassword";
    public static String screenHelpFaq = "Help & FAQ";
    public static String screenOrderProblem = "Order Problem";
    public static String screenPickOrder = "Pick an Order";
    public static String screenProfile = "Profile";
    public static String screenSplash = "Splash";
    public static String screenTransaction = "Transaction";
    public static String screenUpgradeWallet = "Upgrade Wallet";
    public static String screenConnects = "Connects";
    public static String screenOrderList = "OrderList";
    public static String screenRequests = "Requests";
    /**
     * Holds the same text as screenProfile, Profile, so code matching on the value cannot tell
     * which of the two fields supplied it; compare with equals, because the fields are not final
     * and may later hold strings built at run time, for which == would fail.
     */
    public static String screenProfileAlt = "Profile";
    public static String screenContactUs = "Contact US";
    public static String screenEditProfile = "Edit Profile";
    public static String screenForgotPassword = "Forgot Password";
    public static String screenHowToEarn = "How To Earn";
    public static String screenChooseLocation = "Choose Location";
    public static String screenSelectOperator = "Select Operator";
    public static String screenReferralNumber = "Referral Number";
    public static String screenCommissionGraph = "Commission Level Graph";

    public static String eventHomeWalletClick = "Home Header Wallet Click";
    public static String eventHomeUserDataClick = "Home Header UserData Click";
    public static String screenPayMembership = "Pay Membership fees";

    public static String eventLogout = "Logout";
    public static String eventOptionMenu = "Option Menu";
    public static String eventProcessRecharge = "Process To Recharge";
    public static String eventSendMoney = "Send Money";
    public static String eventApplyCoupon = "Apply Coupon";
    public static String eventAddOrder = "Add Order";

    public static String screenInvoice = "Invoice";
    public static String screenNotificationSetting = "NotificationSetting";

    /**
     * These names use underscores, for example Bus_SelectSeat, while the screen names further down
     * use spaces, for example Bus Select Seat; the two sets are different strings, so a value from
     * one set never equals a value from the other.
     */
    public static String busScreenConfirmBooking = "Bus_ConfirmBooking";
    public static String busScreenPassengerDetail = "Bus_PassengerDetail";
    public static String busScreenSelectSeat = "Bus_SelectSeat";
    /**
     * A sentinel distinct from every other screen name in this class, so testing a name against it
     * never matches a real screen.
     */
    public static String screenNone = "SCREEN_NONE";

    public static String messageChooseJourneyLocation = "Choose journey location";
    public static String messageServerTimeout = "Server Timeout";
    public static String messagePleaseWait = "Please wait...";

    public static String encodedValue01 = "hp/R7xYbycq9wzyGeRwFFbG9mDlL/DgtjY01eeyvUCg=";
    /**
     * The numbered codes are strings of digits, so they compare as text: 1 and 01 are different,
     * and arithmetic on them needs Integer.parseInt first. configCode01 and configCode04 both hold
     * 1, so an equals test or a switch on the value cannot tell those two apart.
     */
    public static String configCode01 = "1";
    public static String configCode02 = "0";
    public static String configCode03 = "2";
    public static String configCode04 = "1";

    /**
     * The Unicode escape for U+20B9, the Indian rupee sign, keeps the source file ASCII;
     * concatenating it in front of an amount, as in currencySymbol + 100, puts the sign directly
     * before the digits with no space.
     */
    public static String currencySymbol = "\u20B9";
    public static String messageInsufficientBalance = "Insufficient Balance.";
    public static String messageInsufficientBalanceDetail = "Your balance is insufficient for this request. Please add money in your wallet before proceeding.";

    /**
     * Field numbers match their values, but declaration order is not numeric order: optionCode23
     * holding 23 sits between optionCode10 and optionCode11, and optionCode21 follows
     * optionCode11.
     */
    public static String optionCode1 = "1";
    public static String optionCode2 = "2";
    public static String optionCode3 = "3";
    public static String optionCode4 = "4";
    public static String optionCode5 = "5";
    public static String optionCode6 = "6";
    public static String optionCode7 = "7";
    public static String optionCode8 = "8";
    public static String optionCode9 = "9";
    public static String optionCode10 = "10";
    public static String optionCode23 = "23";
    public static String optionCode11 = "11";
    public static String optionCode21 = "21";
    /**
     * The step codes run 1 to 9, then 12 to 16, then 18 to 22; there is no field for 10, 11 or 17.
     */
    public static String stepCode1 = "1";
    public static String stepCode2 = "2";
    public static String stepCode3 = "3";
    public static String stepCode4 = "4";
    public static String stepCode5 = "5";
    public static String stepCode6 = "6";
    public static String stepCode7 = "7";
    public static String stepCode8 = "8";
    public static String stepCode9 = "9";
    public static String stepCode12 = "12";
    public static String stepCode13 = "13";
    public static String stepCode14 = "14";
    public static String stepCode15 = "15";
    public static String stepCode16 = "16";
    public static String stepCode18 = "18";
    public static String stepCode19 = "19";
    public static String stepCode20 = "20";
    public static String stepCode21 = "21";
    public static String stepCode22 = "22";

    /**
     * Values here do not follow the field numbers: configCode05 and configCode08 both hold 1,
     * configCode06 and configCode07 both hold 0, and configCode10 holds 5.
     */
    public static String configCode05 = "1";
    public static String configCode06 = "0";
    public static String configCode07 = "0";
    public static String configCode08 = "1";
    public static String configCode09 = "2";
    /**
     * Negative text, so parsing it yields -1, a value no zero-based index or positive id can take;
     * defaultIndexMinusOne and defaultIndexMinusOneAlt hold the same text, so all three compare
     * equal.
     */
    public static String noSelectionCode = "-1";
    public static String configCode10 = "5";

    /**
     * Field number and value drift apart in this group: configCode11 to configCode19 hold 1 to 9,
     * but configCode20 holds 12, configCode21 holds 10 and configCode22 holds 14, so the value
     * cannot be read off the name.
     */
    public static String configCode11 = "1";
    public static String configCode12 = "2";
    public static String configCode13 = "3";
    public static String configCode14 = "4";
    public static String configCode15 = "5";
    public static String configCode16 = "6";
    public static String configCode17 = "7";
    public static String configCode18 = "8";
    public static String configCode19 = "9";
    public static String configCode20 = "12";
    public static String configCode21 = "10";
    public static String configCode22 = "14";

    public static String configCode23 = "1";
    public static String configCode24 = "2";
    public static String configCode25 = "3";

    /**
     * The encodedValue fields are fixed opaque texts used as written. Several pairs share the same
     * text, for example encodedValue104 and encodedValue140, encodedValue105 and encodedValue141,
     * encodedValue184 and encodedValue221, and encodedValue213 to encodedValue216 with
     * encodedValue230 to encodedValue233 in a different order, so a test on the text alone cannot
     * tell which field it came from.
     */
    public static String encodedValue02 = "JMYSTWFFOCYJVKUG";

    public static String encodedValue03 = "FSCSRYLOVLUVDHCE";
    public static String encodedValue04 = "MKNCSPASNAPBPEXR";

    public static String encodedValue05 = "NHOTMUGVRYUKJNID";
    public static String encodedValue06 = "TSQJKSXAIUJGTIKH";
    public static String encodedValue07 = "QBUTZYJSKIDJMDCB";
    public static String encodedValue08 = "EZUWSHFDEXBJONIA";

    public static String encodedValue09 = "YKETVQXKTHIHEDPD";
    public static String encodedValue10 = "MAXAEECIPZCYPYBG";

    public static String encodedValue11 = "KIBHSJHIAHAEXNAP";
    public static String encodedValue12 = "SLROZKCPHDYJDSOO";
    public static String encodedValue13 = "ZPOINORVLISYUTVJ";
    public static String encodedValue14 = "OFPAPPHIJWQEMRQH";
    public static String encodedValue15 = "XNBPHPEDXRJFGDDE";
    public static String encodedValue16 = "UELOPIFIFMHGOVGZ";
    public static String encodedValue17 = "XBIQBXNYIMKYBULZ";
    public static String encodedValue18 = "TVOIHZHVCQDTBPIX";
    public static String encodedValue19 = "SSXFRYPVHEQWPCOH";
    public static String encodedValue20 = "FYEXQFDEOSFJMNIU";

    public static String encodedValue21 = "DZSJDDMSYZNSPWHI";

    public static String encodedValue22 = "SNOKQRDCBVRGEFXA";
    public static String encodedValue23 = "KXZOLPZXMJYKFEKD";
    public static String encodedValue24 = "USXRMXIAEHWUKHCC";
    public static String encodedValue25 = "KNEBWPTAFDCIQUXR";
    public static String encodedValue26 = "FTONIWFNRPEFATVH";
    public static String encodedValue27 = "RKCNLPQHOUSTSADJ";

    public static String encodedValue28 = "LZIPFXJZQMYYQNLW";
    public static String encodedValue29 = "XDOIXTYDSQDINYRP";

    public static String encodedValue30 = "YHSRSLTWUYUBFUJSD";

    public static String encodedValue31 = "TWCKJGLVILUECATH";
    public static String encodedValue32 = "ZIMIHBKOGCZLUGOT";

    public static String encodedValue33 = "HOASTYQHDXXKWMLM";
    public static String encodedValue34 = "MJZHTSUXPXZZZOXB";

    public static String encodedValue35 = "OIJJSYYDBFLUVXIY";
    public static String encodedValue36 = "ACIDCZLRPJAOXUEO";

    public static String encodedValue37 = "VXYJEOIUJZGIHNDO";
    public static String encodedValue38 = "KDQTPCONEYUUZGPF";
    public static String encodedValue39 = "PMVIPCJAXNKSWKXY";
    public static String encodedValue40 = "AZCKIUBKMQFFPSND";
    public static String encodedValue41 = "IAMZAEUSRDETQZYZ";
    public static String encodedValue42 = "UWUCSEKWCZRSUKQU";
    public static String encodedValue43 = "QOROWQQLYYTUVZNL";
    public static String encodedValue44 = "HPFPHRQRYUOYPBYO";
    public static String encodedValue45 = "FRIISTLVLHOMVVTR";
    public static String encodedValue46 = "VNQLRYBJVVCZOJCU";
    public static String encodedValue47 = "AUKVLBRZHLVAJVAD";
    public static String encodedValue48 = "RXFOPKJGEUUUSLUM";
    public static String encodedValue49 = "OCFCFZCAEELUNVXG";
    public static String encodedValue50 = "OFVJNIPCBWHWQJSG";
    public static String encodedValue51 = "RJDNQYKOTYMJPOQO";

    public static String encodedValue52 = "ERNINGDTILSUSERSCWLL";
    public static String encodedValue53 = "FMFJRAKIKCQEMPMT";

    public static String encodedValue54 = "HQASVVEHFRCRLDSL";
    public static String encodedValue55 = "HGNLVBZASWUPTKYR";

    public static String encodedValue56 = "FCBKYTBELOGENTRYCBR";

    public static String encodedValue57 = "PXHPOLSVJVWYLBDN";
    public static String encodedValue58 = "DUJEHNDUDYPPVMDG";

    public static String encodedValue59 = "JGAGNTWPTAWSSVRF";
    public static String encodedValue60 = "KDCFREFASNZRZEAP";

    public static String encodedValue61 = "DJOLZCOPEZQZCZQV";
    public static String encodedValue62 = "AVGRHJTIBDSMNNJP";

    public static String encodedValue63 = "DXDKJZKAMMUSXYRM";
    public static String encodedValue64 = "UKFPMNNEPMRWARDS";

    public static String encodedValue65 = "UABVCZHIUQHJFSXO";

    public static String encodedValue66 = "DHFYCUDQORRBZJMO";
    public static String encodedValue67 = "HIZPMUOCMZOGMOSU";

    public static String encodedValue68 = "GJJPJZJLUOQAMIPY";

    public static String encodedValue69 = "ADUPDTFLGTPSNGER";

    public static String encodedValue70 = "IWRYYTAXHGLLVPKL";

    public static String encodedValue71 = "OFJEKFINEIODIKKNE";

    public static String encodedValue72 = "VSHTNWMJEBEMZV";
    public static String encodedValue73 = "THQDLMPMIVMXUU";
    public static String encodedValue74 = "NYGXYCNDDLKMTI";
    public static String encodedValue75 = "STJUZPBQERBLVG";
    public static String encodedValue76 = "VKMLGJSGTGNZSF";

    /**
     * Origin and destination sit under separate keys, so a stored origin is never read back as a
     * destination; the flight keys use FLIGHT_ORIGIN and FLIGHT_DESTINATION, so bus and flight
     * selections stored under these keys never share a key.
     */
    public static String busOriginKey = "BUS_ORIGIN";


    public static String encodedValue77 = "FZWIRDNCCEAYKQ";
    public static String encodedValue78 = "RYEAKCXUPQKNHH";
    public static String encodedValue79 = "AYRFTCJZDDSUVI";
    public static String encodedValue80 = "MRRPRQQUIVZXNA";
    public static String encodedValue81 = "EEVZPJQFLYAIWV";
    public static String encodedValue82 = "JKRKDBZIEVOFDG";
    public static String encodedValue83 = "TQRWUCQRJRNAMD";
    public static String encodedValue84 = "RGWPHIIOEETWFR";
    public static String encodedValue85 = "PCQUPSSBYKIKOA";
    public static String encodedValue86 = "OVYTEFRHFXXMEB";

    public static String busDestinationKey = "BUS_DESTINATION";
    public static String busBoardingPointsTitle = "Select Boarding Points";
    public static String busDroppingPointsTitle = "Select Dropping Points";
    public static String busOperatorsTitle = "Select Bus Operators";

    public static String busTypeKey = "BusType";
    /**
     * Keys are case-sensitive: DepartureTime here and DEPARTURETIME in departureTimeField are
     * different keys, so a value stored under one is not found under the other.
     */
    public static String departureTimeKey = "DepartureTime";

    public static String boardingPointsKey = "BoardingPoints";
    public static String droppingPointsKey = "DroppingPoints";

    public static String busOperatorsKey = "BusOperators";
    public static String priceKey = "Price";

    /**
     * Both ints start at 0. A page count worked out from totalCount and pageSize needs pageSize
     * set first, since int division by 0 throws ArithmeticException; with totalCount 45 and
     * pageSize 10, 45 / 10 gives 4, and rounding up as (45 + 10 - 1) / 10 gives 5 to cover the
     * last 5 rows.
     */
    public static int pageNumber = 0;
    public static int pageSize = 0;

    /**
     * The selected fields keep their last values until reassigned, so a new search reads the
     * previous booking's choices unless a caller clears them first; each holds only one booking's
     * value at a time.
     */
    public static String selectedBusId = "";
    public static String selectedBusName = "";

    public static String selectedOriginName = "";
    public static String selectedDestinationName = "";

    public static String selectedTravelDate = "";
    public static String selectedReturnDate = "";

    /**
     * Patterns in the day-first and year-first orders, where MM is month and yyyy a four-digit
     * year (mm would be minutes). Day 5 of month 3 formats as 05-03 followed by the year with the
     * first pattern, and as the year followed by -03-05 with the second; text parsed with one
     * pattern must be formatted with the other to convert between them.
     */
    public static String dateFormatDayFirst = "dd-MM-yyyy";
    public static String dateFormatIso = "yyyy-MM-dd";

    /**
     * Yes and no are the texts 1 and 0, so a test must use equals on those digits; the strings
     * true and false, or a Boolean, never match them.
     */
    public static String noFlagCode = "0";
    public static String yesFlagCode = "1";


    public static int totalCount = 0;

    public static String defaultIndexMinusOne = "-1";
    public static String defaultIndexMinusOneAlt = "-1";

    public static String selectedSeatNumbers = "";

    public static String selectedBoardingPoint = "";
    public static String selectedDroppingPoint = "";

    public static String selectedOperator = "";

    public static String selectedBusType = "";

    public static String selectedDepartureTime = "";

    /**
     * A double, so decimal fares are approximate: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
     * Round to two places, or use BigDecimal, before showing, summing or comparing amounts.
     */
    public static double selectedFare = 0;

    /**
     * Sort keys are upper-case words, and equals is case-sensitive, so price or Price does not
     * match PRICE; equalsIgnoreCase would be needed to accept other casings.
     */
    public static String sortPopular = "POPULAR";
    public static String sortTime = "TIME";
    public static String sortDuration = "DURATION";
    public static String sortPrice = "PRICE";
    public static String sortDeparture = "DEPARTURE";

    public static String selectedFilterBus = "";
    public static String selectedFilterOperator = "";
    public static String selectedFilterTime = "";

    public static String encodedValue87 = "DYJLEMEPSMSXWB";
    public static String encodedValue88 = "EPIGJXNMOQBAYC";


    public static String phoneKey = "PHONE";


    /**
     * These flight filter keys are distinct upper-case texts, so each filter's value sits under
     * its own key; DEPARTURETIME and DEPARTURETIMETO differ only by the suffix, so a prefix match
     * on the first would also catch the second.
     */
    public static String departureTimeField = "DEPARTURETIME";
    public static String departureTimeToField = "DEPARTURETIMETO";
    public static String departureStopField = "DEPARTURESTOP";
    public static String roundStopField = "ROUNDSTOP";
    public static String roundTimeField = "ROUNDTIME";
    public static String refundFlightField = "REFUNDFLIGHT";
    public static String airlinesField = "AIRLINES";
    /**
     * The stored text QUICKSHORT differs from the field name; both the writer and the reader of
     * this key must use this field or that exact text for the lookup to match.
     */
    public static String quickSortField = "QUICKSHORT";
    public static String multiAirlineField = "MULTIAIRLINE";

    /**
     * Kept apart from the bus selections above, so choosing a flight leaves the chosen bus in
     * place; like them, each holds one value at a time until reassigned.
     */
    public static String selectedFlightId = "";
    public static String selectedFlightName = "";
    public static String selectedFlightClass = "";
    public static String selectedFlightDate = "";

    public static String flightOriginKey = "FLIGHT_ORIGIN";
    public static String flightDestinationKey = "FLIGHT_DESTINATION";

    public static String selectedFlightOrigin = "";
    public static String selectedFlightDestination = "";

    public static String encodedValue89 = "VBRNVDSRIQPSFU";
    public static String encodedValue90 = "VXJXPCKZCVLKJO";

    public static String encodedValue91 = "FNAYPIQZCMVFYX";

    public static String encodedValue92 = "VUEROWCFQPUWCW";

    public static String encodedValue93 = "EHUUUNGEATRVFQ";
    public static String encodedValue94 = "BEUIKNOEPFKJLJ";

    public static String encodedValue95 = "LLJIDNJASDJKDNASMN";
    public static String encodedValue96 = "LMCJHBDASHDBJHASD";
    public static String encodedValue97 = "LMLASDASDASDSADSA";
    public static String encodedValue98 = "LMPOSTASDASDASASD";
    public static String encodedValue99 = "LMCONNECTSDASDASD";
    public static String encodedValue100 = "CTPHDFDHNDBASDAS";

    public static String encodedValue101 = "LTCMTJSJSJSJSJS";

    public static String encodedValue102 = "QRCVNCJXHLNQME";

    public static String encodedValue103 = "IUNSYAKJDKOD";
    public static String encodedValue104 = "DMNMSWPHSNOHLG";
    public static String encodedValue105 = "ISPGRKQYAIRHVI";

    public static String encodedValue106 = "QKKPAQYYEKFLZE";
    public static String encodedValue107 = "SOWBNPOUWUBPQG";
    public static String encodedValue108 = "ZIZZYITDTYSILH";
    public static String encodedValue109 = "OQSVCYTKKNFCJX";

    public static String encodedValue110 = "RZMGNIOMQPPFZK";

    public static String encodedValue111 = "VICQFVFNDULCLB";

    public static String encodedValue112 = "IQAOHVMTJESNNQ";

    public static String encodedValue113 = "OILMBFBJSRQEKE";

    public static String encodedValue114 = "FPBNFNHPOFTVXX";

    public static String encodedValue115 = "EGASRWFCPDLBEA";
    public static String encodedValue116 = "PGWFLLBBEGREOH";

    public static String encodedValue117 = "PSNGRIDPRKSDJNADK";

    public static String encodedValue118 = "JSKRGVVSSMHLWIAZ";

    public static String encodedValue119 = "OMCYZEGIJULYYV";

    public static String encodedValue120 = "FCBKYOTBEFLG";

    /**
     * The survey and poll keys are five distinct texts, so a question id, an answer id, a
     * free-text answer, a poll id and an option id can be stored side by side without one
     * overwriting another.
     */
    public static String surveyQuestionIdKey = "SURVEYQUESTIONIDSCWALL";
    public static String surveyAnswerIdKey = "SURVEYANSWERIDSCWALL";
    public static String surveyOtherAnswerKey = "SURVEYOTHERANSWERSCWALL";

    public static String pollIdKey = "POLLIDSCWALLJSJS";
    public static String pollOptionIdKey = "OPTNIDSCWALLPOLL";

    public static String encodedValue121 = "CGXQHGINQDGJKZ";

    public static String encodedValue122 = "ZDSZERLARJDKNT";

    public static String encodedValue123 = "QPVMKLAEMOIRMZ";
    public static String encodedValue124 = "DZLLYFTIHVERYF";

    public static String screenUpdateVersion = "Update Version";

    /**
     * Separate from pendingUrl, so setting one leaves the other unchanged; both start as the same
     * empty text.
     */
    public static String pendingUpdateUrl = "";

    public static String encodedValue125 = "PWXUWDEXUJRBHE";

    public static String encodedValue126 = "DAHMYCILDQPJCD";

    public static String encodedValue127 = "OKEIIUKMHLWIAZ";

    public static String encodedValue128 = "UKMMRAMWZXRUUE";

    public static String encodedValue129 = "TJBOIWMTYIZAIO";

    public static String encodedValue130 = "NMAXWJQILKDYDT";

    public static String encodedValue131 = "BARPCJPLPLBYTM";

    public static String encodedValue132 = "TGUFGOGKEWYQRI";

    public static String encodedValue133 = "LPTMDDMDWCSTVX";

    public static String encodedValue134 = "MRKIKNDJKFKJBN";
    public static String encodedValue135 = "CNDIKWSCKFASD";

    public static String encodedValue136 = "LAZTYAUYTVOVIH";

    public static String encodedValue137 = "REIVAKSBACTPXM";
    public static String encodedValue138 = "RZXAMTNTIZAYJW";
    public static String encodedValue139 = "JEUCICUHDLCOQE";

    public static String encodedValue140 = "DMNMSWPHSNOHLG";
    public static String encodedValue141 = "ISPGRKQYAIRHVI";

    public static String encodedValue142 = "YCBQCAESPUNBHW";

    public static String encodedValue143 = "MSKJSDJGCAMOWN";

    public static String encodedValue144 = "JMEBVUKGOBUSKM";

    public static String encodedValue145 = "UISFSDFJSKDFHK";
    public static String encodedValue146 = "ISRQSTCLLORDRPRBLM";
    /**
     * Holds 0, the same text as codeZeroAlt, configCode02, noFlagCode and others, so equals on the
     * value treats all of them as one code.
     */
    public static String codeZero = "0";

    public static String encodedValue147 = "XXQOXKGJANUFLB";

    public static String encodedValue148 = "NZQCLQKEKVVBYS";

    public static String encodedValue149 = "UEZPQXUOZNFABW";
    public static String encodedValue150 = "WXCDZNYDUXZLHF";

    public static String encodedValue151 = "NJJBISZZLMDIFB";
    public static String encodedValue152 = "YZMMCWOXDIDIJC";

    public static String encodedValue153 = "WDWBRBSBCIZRTM";

    public static String encodedValue154 = "ULAUOTBSCVTSZN";

    public static String encodedValue155 = "FBUGTPISEMBVEL";
    public static String encodedValue156 = "UADOUCNJNAUJPX";

    public static String encodedValue157 = "LPRRCKHWNUETDJ";

    public static String encodedValue158 = "PPWEKSBXXQFRYA";

    /**
     * Two distinct keys, so a cash amount and a money amount stored together under them do not
     * overwrite each other.
     */
    public static String cashAmountKey = "RCASHAMOUNT";
    public static String moneyAmountKey = "RMONEYAMOUNT";

    public static String encodedValue159 = "BYOCKZJQFNYIVO";
    public static String encodedValue160 = "BTYANTBGQZRBAS";

    public static String encodedValue161 = "AJIDDITINALSE";

    public static String encodedValue162 = "FPTBUBGFSIUVLJ";

    public static String encodedValue163 = "TZOATYXMXGOPRY";
    public static String encodedValue164 = "ZNNZHPHYHVTMJB";

    public static String encodedValue165 = "WSOVEKLBLTEREG";

    public static String encodedValue166 = "HNVDOUQFAHCDMM";
    public static String encodedValue167 = "YRUVGXWHHOMNUR";

    public static String encodedValue168 = "VPOHUEGNQABFRJ";

    public static String encodedValue169 = "ZCUDFDCWJAPMLS";
    public static String encodedValue170 = "MULJRYMGZDPMQB";
    public static String encodedValue171 = "CDANNWCGXQXIZY";

    public static String encodedValue172 = "AZLPUDGEWODXNP";

    public static String encodedValue173 = "SCTLKSWPDEGPNK";
    public static String encodedValue174 = "FDUSPOWIBHYNLQ";

    public static String encodedValue175 = "DBKKBAACCAASAD";
    public static String encodedValue176 = "XOIYYUWMMNOKIJ";

    public static String encodedValue177 = "SIQWAJOBFHISJF";
    public static String encodedValue178 = "RLKRKBWGYGTGCB";
    public static String encodedValue179 = "BQIELBXWDTVLEK";

    public static String encodedValue180 = "YOIGTLHUSQYACV";

    public static String encodedValue181 = "UGUDBRWDSOPPHA";

    public static String encodedValue182 = "ZHZZKCPWJMVGKR";
    public static String encodedValue183 = "JKSDFJKSDFHKSV";
    public static String encodedValue184 = "BVZQZHPKJIFZOS";

    public static String encodedValue185 = "ERUTDLQAKYJFGN";
    public static String encodedValue186 = "XPMRAFHOEYOBSZ";

    public static String encodedValue187 = "BIYBPGPAJBIALV";
    public static String encodedValue188 = "GCOFEIMIALKYDO";

    /**
     * Like selectedFare, these are binary doubles, so sums drift by tiny amounts; compare a
     * balance against a cost after rounding to two places, since 0.1 + 0.2 >= 0.3 happens to be
     * true while 0.7 + 0.1 >= 0.8 is false.
     */
    public static double pendingAmount = 0;
    public static double walletBalance = 0;

    /**
     * The text form of zero; Double.parseDouble turns it into 0.0, but an equals test on the text
     * only matches 0.0 exactly, so 0 or 0.00 from elsewhere will not equal it.
     */
    public static String defaultAmount = "0.0";

    /**
     * False at class initialization, so any reader that runs before a caller sets it treats the
     * app as not in the foreground.
     */
    public static boolean isAppInForeground = false;

    public static String encodedValue189 = "DSDKLFSDJFKLSD";
    public static String encodedValue190 = "KLSDFSKLDFSLDF";
    public static String encodedValue191 = "SDGLKSDGSFFDAS";
    public static String encodedValue192 = "SDKLVNLKSDVNSD";
    public static String encodedValue193 = "HGASDKLJLSDSDD";

    public static String encodedValue194 = "SPMRSNIDSCLWLL";
    public static String encodedValue195 = "SPMRSNTXTSCWALL";

    public static String encodedValue196 = "HDRIBOVQDQYSHUBL";
    public static String encodedValue197 = "IOMRUJRQKRJSHUPR";
    public static String encodedValue198 = "OIKODDVQEFGNVXDFD";
    public static String encodedValue199 = "CBVECLBOEITIMGCS";
    public static String encodedValue200 = "OLIEDEFOESCDMGXX";
    public static String encodedValue201 = "ERDODCFVQCVNPWED";
    public static String encodedValue202  = "UDXOOUSVQNFNPFED";

    public static String encodedValue203 = "NWSTBCWOYULNKJJV";
    public static String encodedValue204 = "RTHSATVCHERTGASE";


    public static String encodedValue205 = "/9JS-@!)*#559K8P";
    public static String encodedValue206 = "-/>99-$~<5._$7!|";
    public static String encodedValue207 = "}6_J5_>%6|*>>6_9";
    public static String encodedValue208 = "%6_gJ+3_-@/^U_>~";
    public static String encodedValue209 = "/9>!-+>*- $( ~J-";
    public static String encodedValue210 = "J_%(JSL99_%9|<!_";

    /**
     * An int that starts at 0 and keeps its count until a caller resets it; incremented past
     * 2147483647 it wraps to -2147483648.
     */
    public static int requestCount = 0;
    public static String selectedTitle = "";
    public static String selectedSubtitle = "";
    public static boolean isRefreshing = false;

    public static String pendingTextBd = "";
    public static String pendingTextBe = "";
    /**
     * pendingUserIdValue, declared further down, copies this field's value during class
     * initialization, so it keeps the starting empty text and does not follow later assignments
     * made here.
     */
    public static String userIdValue = "";
    public static String pendingTextBf = "";
    public static String pendingTextBg = "";
    public static String pendingTextBh = "";
    public static String pendingTextBi = "";

    public static String messageExitConfirm = "Press again to close Paynest";
    public static String messageMissingEmail = "Your account has (missing or invalid) email." +
            "Please add valid email in your account and try again.";
    public static String messageNoInternet = "We can not detect any internet connectivity." +
            "Please check your internet connection and try again.";
    public static String messageSelectMobileContact = "Please select only mobile contact.";
    public static String messageSelfTransfer = "You can't send money in own account";
    public static String messageServiceSlow = "Oops! This service is taking too much time to respond. Please try after sometime.";

    /**
     * Each of these starts empty and changes only when a caller assigns it; no other field's
     * initializer reads any of them.
     */
    public static String pendingTextBj = "";
    public static String pendingTextBk = "";
    public static String pendingTextBl = "";
    public static String pendingTextBm = "";
    public static String pendingTextBn = "";
    public static String pendingTextBo = "";
    public static String pendingTextBp = "";
    public static String pendingTextBq = "";
    public static String pendingTextBr = "";

    public static String pendingTextBs = "";
    public static String pendingTextBt = "";
    public static String pendingTextBu = "";
    public static String pendingTextBv = "";
    public static String pendingTextBw = "";
    public static String pendingTextBx = "";
    public static String pendingTextBy = "";
    public static String pendingTextBz = "";
    public static String pendingTextCa = "";
    /**
     * emptyPlaceholder, declared just below, takes this field's value during class initialization;
     * Java copies the reference, not a link to the field, so emptyPlaceholder keeps the starting
     * text after this field is reassigned.
     */
    public static String screenNameValue = "";

    // Screen names
    public static String screenBusHome = "Bus Home";
    /**
     * Spaced bus screen names; the underscore forms near busScreenConfirmBooking are different
     * strings, so code must use whichever set the receiving side expects.
     */
    public static String screenBusConfirmBooking = "Bus Confirm Booking";
    public static String screenBusListing = "Bus Listing";
    public static String screenBusPassengerDetail = "Bus Passenger Detail";
    public static String screenBusRefine = "Bus Refine";
    public static String screenBusSelectJourneyLocation = "Bus Select Journey Location";
    public static String screenBusSelectPointLocation = "Bus Select Point Location";
    public static String screenBusSelectSeat = "Bus Select Seat";
    public static String screenBusLowerDesk = "Bus Lower Desk";
    public static String screenBusUpperDesk = "Bus Upper Desk";
    public static String screenEventHome = "Event Home";
    public static String screenEventDetail = "Event Detail";
    public static String screenEventMaps = "Event Maps";
    public static String screenEventSelectPackage = "Event Select Package";
    public static String screenEventConfirmBooking = "Event Confirm Booking";
    public static String screenEventSeeVideo = "Event See Video";
    public static String screenBrowsePlan = "Browse Plan";
    /**
     * Some Item names repeat earlier text exactly (screenHelpFaqItem and screenHelpFaq are both
     * Help & FAQ) while others differ by case or spacing (screenContactUs is Contact US but
     * screenContactUsItem is Contact Us, and screenChangePassword is ChangePassword), so equals
     * treats those latter pairs as different names.
     */
    public static String screenChangePasswordItem = "Change Password";
    public static String screenContactUsItem = "Contact Us";
    public static String screenEditProfileItem = "Edit Profile";
    public static String screenForgotPasswordItem = "Forgot Password";
    public static String screenHelpFaqItem = "Help & FAQ";
    public static String screenHowToEarnItem = "How To Earn";
    /**
     * Holds whatever screenNameValue held at initialization; to change it, assign this field
     * directly.
     */
    public static String emptyPlaceholder = screenNameValue;
    public static String screenOfferList = "Offer List";
    public static String screenInviteFriend = "Invite Friend";
    public static String screenInvoiceItem= "Invoice";
    public static String screenLogin = "Login";
    public static String tabHome = "Home Tab";
    public static String screenDonateMoney = "Donate Money";

    public static String categoryMobile = "Mobile";

    public static String categoryDth = "Dth";
    public static String categoryElectricity = "Electricity bill";
    public static String categoryGas = "Gas bill";
    public static String categoryBroadband = "Broadband & Landline";
    public static String categoryDatacard = "Datacard";
    public static String categoryInsurance = "Insurance";
    public static String categoryWater = "Water Bill";

    /**
     * Action names run the words together, while actionAddMoneyLabel and serviceAddMoney hold Add
     * Money with a space, so a test written against one set never matches text taken from the
     * other.
     */
    public static String actionAddMoney = "AddMoney";
    public static String actionSendMoney = "SendMoney";
    public static String actionRequestMoney = "RequestMoney";
    public static String tabWallet = "Wallet Tab";
    public static String tabShopping = "Shopping Tab";
    public static String tabProfile = "Profile Tab";
    public static String tabConnects = "Connects Tab";

    public static String screenNotificationList = "Notification List";
    public static String screenNotificationDetail = "Notification Detail";
    public static String screenNotificationSettingItem = "Notification Setting";
    public static String screenOfferPromoCode = "Offer & Promo code";
    public static String screenOrderSummaryItem = "Order Summary";
    public static String screenOrderProblemItem = "Order Problem";
    public static String screenOrderProcess = "Order Process";
    public static String screenPickOrderItem = "Pick Order";
    public static String screenProfileItem = "Profile";
    public static String screenApplyPromocode = "Apply Promocode";
    public static String screenRequestsList = "Requests List";
    /**
     * Same text as screenRequestsList, Requests List, so the two cannot be told apart by value.
     */
    public static String screenRequestsListAlt = "Requests List";
    public static String screenYourRequestsList = "Your Requests List";
    public static String screenSelectLocation = "Select Location";
    public static String screenOperatorList = "Operator List";
    public static String screenSelectParent = "Select Parent";
    public static String screenCompleteSignUp = "Complete SignUp";
    public static String screenSignUp = "SignUp";
    public static String screenWeb = "Web";
    public static String screenSplashItem = "Splash";
    public static String screenWalletTransaction = "Wallet Transaction";
    public static String screenConnectsItem = "Connects";
    public static String screenUpgradeWalletItem = "Upgrade Wallet";
    public static String screenOrderListItem = "OrderList";
    public static String screenAllOrder = "All Order";
    public static String screenContactBook = "Contact book";
    public static String screenPendingRequests = "Pending Requests";

    //SOCIAL WALL
    public static String screenSocialWallHome = "Social Wall Home";
    public static String screenSocialTagList = "Social TagList";
    public static String screenSocialPostDetail = "Social Post Detail";
    public static String screenSocialActivityProfile = "Social Activity Profile";
    public static String screenSocialCommentReplyList = "Social Comment Reply List";
    public static String screenSocialConnects = "Social Connects";
    public static String screenSocialServices = "Social Services";
    public static String screenSocialSettings = "Social Settings";
    /**
     * Same text as screenSocialActivityProfile, so matching on the value treats the two fields as
     * one name.
     */
    public static String screenSocialActivityProfileAlt = "Social Activity Profile";
    public static String screenSocialUserPostDetail = "Social UserPostDetail";

    public static String affiliateLabel = "Affiliate";

    public static String screenAffiliateHome = "Affiliate Home";
    public static String screenAffiliatePartnerList = "Affiliate PartnerList";
    public static String screenAffiliateProductList = "Affiliate ProductList";
    public static String screenAffiliateOfferList = "Affiliate OfferList";
    public static String screenAffiliateOrderList = "Affiliate OrderList";
    public static String screenAffiliateOfferDetail = "Affiliate Offer Detail";
    public static String screenAffiliatePartnerDetail = "Affiliate Partner Detail";
    public static String screenAffiliatePartnerSearch = "Affiliate Partner Search";
    public static String screenAffiliateProductDetail = "Affiliate Product Detail";
    public static String screenAffiliateProductFilter = "Affiliate Product Filter";
    public static String screenShopAndEarn = "Shop & Earn";

    //PARTNER
    public static String installPrefix = "Install ";
    public static String screenRewards = "Rewards";
    public static String screenTerms = "Terms";
    public static String partnerNameLabel = "Partner name";
    //FLIGHT
    public static String screenFlightHome = "Flight Home";
    public static String screenFlightListing = "Flight Listing";
    public static String screenFlightPassengerDetail = "Flight Passenger Detail";
    public static String screenFlightReview = "Flight Review";
    public static String screenAddPassenger = "Add Passenger";
    public static String screenCancelFlightTicket = "Cancel Flight Ticket";
    public static String screenFlightSelectJourneyLocation = "Flight Select Journey Location";

    //TABBAR
    public static String tabHomeUnderscore = "Home_Tab";
    /**
     * The underscore tab names such as Home_Tab differ from tabHome and the other spaced names
     * such as Home Tab, so each style is a separate set of values under equals.
     */
    public static String tabAccount = "Account_Tab";
    public static String tabConnectsUnderscore = "Connects_Tab";
    public static String tabShoppingUnderscore = "Shopping_Tab";
    public static String tabWalletUnderscore = "Wallet_Tab";

    // Service names
    public static String serviceMobileRecharge = "Mobile Recharge";
    /**
     * Service names describe the operation rather than the category: serviceDthRecharge is Dth
     * Recharge while categoryDth is Dth, so a category value never equals a service name.
     */
    public static String serviceDthRecharge = "Dth Recharge";
    public static String serviceElectricityBillPay = "Electricity Bill Pay";
    public static String serviceWaterBillPay = "Water Bill Pay";
    public static String serviceGasBillPay = "Gas Bill Pay";
    public static String serviceLandlineBillPay = "Landline/Broadband Bill Pay";
    public static String serviceDatacardRecharge = "Datacard Recharge";
    public static String serviceInsuranceBillPay = "Insurance Bill Pay";
    public static String serviceBusBooking = "Bus Booking";
    public static String serviceEventBooking = "Event Booking";
    public static String serviceAmusementParkBooking = "Amusement Park Booking";
    public static String serviceFlightBooking = "Flight Booking";
    public static String serviceAddMoney = "Add Money";
    public static String serviceDonateMoney = "Donate Money";

    /**
     * Initialized from userIdValue, which is declared earlier and already assigned its empty text,
     * so this starts empty too and is not updated when userIdValue changes later.
     */
    public static String pendingUserIdValue = userIdValue;
    public static String userIdKey = "UserId";
    public static String categoryBus = "Bus";
    /**
     * Same text as affiliateLabel, Affiliate, so the two fields compare equal.
     */
    public static String categoryAffiliate = "Affiliate";

    /**
     * Labels differ from the earlier category names in case or wording: categoryDth is Dth but
     * this group has DTH, categoryGas is Gas bill but GAS bill here, and categoryBroadband is
     * Broadband & Landline but LandLine / Broadband here; convert through one set rather than
     * comparing across them.
     */
    public static String categoryMobileLabel = "Mobile";
    public static String categoryDthLabel = "DTH";
    public static String categoryElectricityLabel = "Electricity bill";
    public static String categoryGasLabel = "GAS bill";
    public static String categoryLandlineLabel = "LandLine / Broadband";
    public static String categoryDatacardLabel = "Datacard";
    public static String categoryInsuranceLabel = "Insurance";
    public static String actionAddMoneyLabel = "Add Money";
    public static String actionDonateMoneyLabel = "Donate Money";
    public static String actionRequestMoneyLabel = "Request Money";
    public static String actionSendMoneyLabel = "Send Money";
    public static String tabAccountLabel = "Account";
    public static String tabWalletLabel = "Wallet";
    public static String tabHomeLabel = "Home";
    public static String pendingTextAa = "";
    public static String pendingTextAb = "";
    public static String encodedValue211 = "SIVXPMVXIRMUJG";
    public static String titleKey = "TITLE";
    public static String pendingTextAc = "";

    /**
     * Starts at 0 and keeps its count until reassigned, so a loop bounded by it begins from the
     * last run's value unless a caller resets it first.
     */
    public static int retryCount = 0;
    public static String pendingTextAd = "";

    /**
     * A boxed Double, unlike the primitive pendingDoubleAmount below: it can be set to null, and
     * unboxing null in arithmetic throws NullPointerException, while == between two Double objects
     * compares references, so use equals or doubleValue().
     */
    public static Double pendingDoubleValue = 0.0;

    public static double pendingDoubleAmount = 0;

    public static String pendingTextAe = "";
    public static String pendingTextAf = "";
    public static String pendingTextAg = "";
    public static String pendingTextAh = "";
    /**
     * The stored text differs from the field name, so read and write this key through the field
     * rather than retyping its text.
     */
    public static String positionKey = "POSTION";
    public static String pendingTextAi = "";
    public static String pendingTextAj = "";
    public static String pendingTextAk = "";
    public static String encodedValue212 = "YMMXDFLLEMQZWA";
    public static String pendingTextAl = "";
    public static String pendingTextAm = "";
    public static String encodedValue213 = "LWUFCMLZWVDXIH";
    public static String encodedValue214 = "VTWOTFPTXAXQNP";
    public static String encodedValue215 = "PRHCXFESQAORMG";
    public static String encodedValue216 = "AGVFFYMCRSWWCQ";
    public static String encodedValue217 = "GXPZUYWKLGGKJV";
    public static String encodedValue218 = "JZTIQNCVPLPGKO";
    public static String encodedValue219 = "MQUJZDSQITQVRS";
    public static String encodedValue220 = "DWBHDZCVIEGJDK";
    public static String encodedValue221 = "BVZQZHPKJIFZOS";

    public static String encodedValue222 = "BTSEHKZONGDOWQ";
    public static String encodedValue223 = "GRJIETAJOLEQML";

    public static String pendingTextAn = "";
    /**
     * Same text as codeZero; either field can stand for the other in an equals test.
     */
    public static String codeZeroAlt = "0";
    public static String pendingTextAo = "";
    public static String pendingTextAp = "";
    public static String pendingTextAq = "";
    public static String pendingTextAr = "";
    public static String encodedValue224 = "CZCJFPZPYDNGUT";
    public static String encodedValue225 = "GSTBIKNEJVKSAD";
    public static String encodedValue226 = "GSTCMEFKJASFF";
    public static String encodedValue227 = "GSTEMLVWEKIAG";
    public static String encodedValue228 = "GSTADRQWELPT";
    public static String encodedValue229 = "PYTITEQWQDAQ";

    public static String encodedValue230 = "LWUFCMLZWVDXIH";
    public static String encodedValue231 = "VTWOTFPTXAXQNP";
    public static String encodedValue232 = "AGVFFYMCRSWWCQ";
    public static String encodedValue233 = "PRHCXFESQAORMG";
    public static String encodedValue234 = "LAZTYAUYTVOVIH";
    public static String encodedValue235 = "FPBNFNHPOFTVXX";
    public static String encodedValue236 = "VMCSXGFJBGZHRK";
    public static String encodedValue237 = "PGWFLLBBEGREOH";
    public static String encodedValue238 = "OMCYZEGIJULYYV";
    public static String encodedValue239 = "REIVAKSBACTPXM";
    public static String encodedValue240 = "EGASRWFCPDLBEA";

    public static String pendingTextAs = "";
    public static String pendingTextAt = "";
    public static String encodedValue241 = "DETXSLLPKHPPHU";
    public static String encodedValue242 = "DWBHDZCVIEGJDK";

    public static String pendingTextAu = "";

    public static boolean isPendingFlagA = false;
    public static String pendingTextAv = "";
    public static String pendingTextAw = "";
    public static String pendingTextAx = "";
    public static String pendingTextAy = "";
    public static String pendingTextAz = "";
    public static String pendingTextBa = "";

    //SOCIAL WALL
    public static String visibilityKey = "VISIBILITY";
    public static String imageTagArrayKey = "IMGTAGARRAY";
    public static String customPostIdKey = "CSTMPSTIDSCWALL";
    /**
     * The chunk-sent and data-finished states sit under separate keys, so each can be set and read
     * without touching the other; the edit flag and the old-files list likewise have keys of their
     * own.
     */
    public static String isFileChunkSentKey = "ISFILECHUNKSENDS";
    public static String isDataFinishedKey = "ISDATAFINISHED";
    public static String oldFilesCustomPostKey = "OLDFILESCUSTOMPOST";
    public static String isEditCustomPostFlagKey = "ISEDITCSTMPOSTFLG";

    public static String pendingTextBb = "";
    public static String pendingTextBc = "";

    /** Texts the app config reply supplies at run time (logoutNote, member_order_title, recharge_plan_note, ...). */
    public static String pendingTextB = "", pendingTextC = "", pendingTextH = "", pendingTextI = "", pendingTextK = "",
            pendingTextO = "", pendingTextP = "", pendingTextR = "", pendingTextS = "", pendingTextT = "", pendingTextU = "";
    /**
     * Unlike the pendingText fields above, which start empty, this has fixed text, so it has
     * something to show before any caller assigns anything.
     */
    public static String messageServerError = "Something went wrong. Please try again later.";
    /** Service codes the code names but does not define (change password, cancel order, logout, report a problem). */
    public static String passwordLoginAction = "QWLZPMTRXKDNBFCV";
    public static String profileLoginAction = "CNVXRTLKQMZBWPHD";
    public static String encodedValueA6 = "LGTQZMWRXPNVKDBS";
    public static String encodedValueAB = "PRBZKWQMXTLVNDHC";

    /** Profile partition: the login-type argument ProfileActivity passes when it saves the edited user. */
    public static String prefLoginData = "LOGIN_DATA";
}
