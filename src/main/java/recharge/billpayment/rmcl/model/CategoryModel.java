/*
 * Serializable record with one class shape whose values are all strings except the nested lists
 * and objects. Instances nest: categoryList, services, tag and many package-access lists hold
 * further CategoryModel objects, so one object can carry a whole tree. Public fields and getters
 * read the same storage, and several getters are aliases for one field, so code reading through
 * either set of names sees the same values.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {

    /**
     * Nested CategoryModel lists. Serializing an instance walks them recursively, so deep trees
     * deepen the serialization call stack, and Java serialization writes an object reached twice
     * only once.
     */
    public ArrayList<CategoryModel> categoryList;
    /**
     * getItems and getOrderItems return this list as it is. OperatorReginModel elements must
     * themselves be Serializable, or writing this object throws NotSerializableException.
     */
    public ArrayList<OperatorReginModel> items;
    /**
     * Same element type as items but a separate list; nothing here copies one into the other.
     */
    public ArrayList<OperatorReginModel> region;
    public ArrayList<CategoryModel> services;

    /**
     * Public strings that callers read directly. Getters below return several of them:
     * getSubTotal, getBaseAmount and getTotalAmount all return subTotal, so changing subTotal
     * changes all three.
     */
    public String planDescription,isSpelicalType,categoryId,subCategoryId,note,
            topDisplayAmount,operatorNote,mobileNo,operatorID,operatorName,operatorCategoryName,operatorCategoryId,
            regionID,regionName,regionPlanID,isDirectRedirect,statusName,isSave,amount,url,isExternal,isBrowse,isBrowser,isNewLabel,
            button,subTotal,orderStatus,orderAmount,productId,orderID,
            orderTotalAmount,orderNote,isFetchBill,isShowNotify,operatorCategoryMasterId;

    /**
     * walletAmount, debitWalletAmount, creditWalletAmount and usableamount are separate fields,
     * and this class keeps no link between them.
     */
    public String nTypeID,notificationID,notificationTitle,notificationDescription,remark,notificationDate,
            placeholder,type,typeName,isActive,isShowDetail,isRedirect,walletAmount,link,image,inActiveImage,
            redirectScreen,displayTotal,promoNote,isBothShopActive,walletTitle,walletID,value,
            debitWalletAmount,creditWalletAmount,title,menuID,menuName,parentID,usableamount;

    /**
     * PlanValue starts with a capital letter and is distinct from any lower-case name, since Java
     * field names are case-sensitive.
     */
    public String partner_id,offerId,offerShortTitle,talkTime,video,icon,PlanValue;

    /**
     * planTypeId is returned by both getPlanTypeId and getAdditionalInfo, and orderTypeID by
     * getOrderTypeID; the other fields here have no getter.
     */
    public String operatorRefNo,orderStatusID,orderDate,isShowPlanTypeSelect,planValidity,planTypeId,orderTypeName,orderTypeID;

    public String eventSeat,CommingSoonText;

    public String affiliate_type_id;

    /**
     * A single nested CategoryModel. It may point back to its holder, and Java serialization then
     * writes the shared reference once instead of looping.
     */
    public CategoryModel tag;

    /**
     * These coupon fields are public, while couponAmount, couponCashback, couponDescription and
     * couponFlag further down have package access.
     */
    public String couponID,couponCode,couponTitle,entryDate;

    /**
     * extra1 and extra2 are public while extra3 has package access. name here is separate from
     * fullName, displayName and the other name fields.
     */
    public String FromName,ToName,Label,PushNotificationId,RefundAmount,SeatNames,bankTxnID,cancellationCharges,
            earnCategoryId,earnCategoryName,extra1,extra2,homeId,name,storeId,toUserID,amountLimit,amountLimitPostpaid;

    /**
     * From here on the fields have package access. Code outside recharge.billpayment.rmcl.model
     * can read them only through a getter, and getters exist only for RouteName, journeyDate,
     * sourceCountryId, sourceId, sourceName, destinationName and destinationId. The Ac and NonAc
     * groups repeat the same six suffixes.
     */
    String AMOUNT, AcSeatRate, AcSeatServiceTax, AcSleeperRate, AcSlmbServiceTax, AcSlpServiceTax, AcSlumberRate,
            NonAcSeatRate, NonAcSeatServiceTax, NonAcSleeperRate, NonAcSlmbServiceTax, NonAcSlpServiceTax, NonAcSlumberRate;

    /**
     * The Adult, Child and Infant groups repeat the same eleven suffixes, so a new amount kind
     * needs a field in each group to keep the three parallel.
     */
    String AdultAirportDevelopmentFee, AdultAirportTax, AdultBaseFare, AdultConvenienceFee, AdultCuteFee, AdultFuelCharges,
            AdultPassengerServiceFee, AdultServiceCharges, AdultSkyCafeMeals, AdultTax, AdultTransactionFee;

    String ChildAirportDevelopmentFee, ChildAirportTax, ChildBaseFare, ChildConvenienceFee, ChildCuteFee, ChildFuelCharges,
            ChildPassengerServiceFee, ChildServiceCharges, ChildSkyCafeMeals, ChildTax, ChildTransactionFee;

    String InfantAirportDevelopmentFee, InfantAirportTax, InfantBaseFare, InfantConvenienceFee, InfantCuteFee, InfantFuelCharges,
            InfantPassengerServiceFee, InfantServiceCharges, InfantSkyCafeMeals, InfantTax, InfantTransactionFee;

    /**
     * Several names here differ from others only in case or spelling and are distinct fields:
     * Amount versus AMOUNT and amount, PassPortNo versus PASSPORT_NO, SrNo versus srNo, Title
     * versus title, and CATEGORY_ID versus categoryId. Setting one leaves the others unchanged.
     */
    String AgencyCharge, AirlineCode, AirlineName, AirportCode, AirportName, Amount, ApproxArrival, ArrDate, ArrTime,
            ArrangementID, ArrangementName, ArrivalDate, ArrivalTerminal, ArrivalTime, AvailSeats, Available, BaggageUnit,
            BaggageWeight, BaseFare, BlockType, BoardingPoints, BookingDate, BusType, BusTypeName, ButtonTitle, CATEGORY_ID,
            Cabin, CityTime, Column, ColumnSpan, CompanyID, CompanyName, CubberCommission, DISCOUNT_AMOUNT, DateOfBirth,
            DepDate, DepTime, DepartureDate, DepartureTerminal, DepartureTime, Destination, DroppingPoints, Duration,
            EmptySeats, FareBasis, FareType, FareTypeText, Farerules, FirstName, FlightClass, FlightClassName, FlightNo,
            FlightNumber, FlightRemarks, FlightTime, FrequentFlyerNo, FromAirportCode, FromAirportName, FromCityId,
            FromCityName, FromTerminal, HoldFlightTime, ITEM_CASHBACK, ITEM_DISCOUNT, IsFixedInventory, IsLadiesSeat,
            IsLowPrice, IsSkip, Kilometer, LastName, LayoverAt, LayoverDuration, MainClass, NATIONALITY, NATIONALITY_NAME,
            NationalityCountry, Origin, PASSENGER_NAME, PASSENGER_TITLE, PASSPORT_EXP_DATE, PASSPORT_ISSUE_COUNTRY,
            PASSPORT_ISSUE_COUNTRY_NAME, PASSPORT_NO, PassPortNo, PassengerType, PassportExpDate, PassportIssuingCountry,
            PaxSeqNo, QTY, REGION_PLAN_ID, ReferenceNumber, RouteID, RouteName, RouteTime, RouteTimeID, Row, RowSpan,
            SEAT_CATEGORY_ID, SEAT_NAME, SEAT_TYPE, SERVICE_TAX, SSDetails, SeatCategory, SeatNo, SeatRate, SeatType,
            ServiceCharge, ServiceCode, ServiceFlightKey, ServiceName, ServiceTax, SrNo, Status, Stops, TDSAmount, TICKET_DATE,
            TRAVELLER_FF_AIRLINE_CODE, TRAVELLER_FF_NO, TaxAmount, Title, ToAirportCode, ToAirportName, ToCityId, ToCityName,
            ToTerminal, TotalAmount, TotalFare, TotalFlightCommissionAmount, TotalFlightTime, TrackNo, TripType, USER_DOB,
            U_FNAME, U_LNAME, U_MNAME, UpLowBerth, VISA_TYPE, VISA_TYPE_NAME, ValCarrier;

    /**
     * card_no and cardNo, card_cvv and cvv, comment and comments, and date and displayDate are
     * each separate fields.
     */
    String address, ansType, answerDescription, backColor, backImage, balance, bankName, bankTrexAmt, banner, bannerImage,
            bigBanner, boardingId, boardingName, boardingTime, bookedSeat, bstatus, bus_LocationAddress, bus_LocationContactNo,
            bus_boardingId, bus_boardingPointName, bus_cancellationId, buttonText, buttonTextColor, cancellationFee,
            cancellationRules, cardID, cardNo, card_bin, card_brand, card_cvv, card_image, card_mode, card_name, card_no,
            card_token, card_type, categoryCode, categoryName, changeFee, childFare, childUserCount, cityId, comment, comments,
            compare_time, concession, contactColor, content, contentID, convenienceAmt, convenienceFee, conveniencePer,
            coordinate_x, coordinate_y, count, countryCode, countryCode3, countryID, countryName, couponAmount, couponCashback,
            couponDescription, couponFlag, cubberAccountID, cubberLevel, currentpage, cvv, dafvalue, date, day,
            deductPercentage, description, destinationAirportName, destinationCountryId, destinationId, destinationName,
            discountAmount, discountTitle, displayDate, displayName, displayValue, document, droppingId, droppingName,
            droppingTime, emailId, encodestr, endDate, endDateTime, eventScheduleID, eventTextData, expectedDate,
            expiry_month, expiry_year, externalLink, extra3, fare, footerBackColor, fromTime, fromUserID, fullName,
            galleryId, galleryType, giveupId, hasExtraInput, hasOther, header, height;

    /**
     * No getter in this class reads the hs_ prefixed fields.
     */
    String hs_backGroundImage, hs_button_offer, hs_button_text, hs_icon, hs_isFullSlider, hs_isRemove, hs_isService,
            hs_isShowInSlider, hs_price, hs_short_detail, hs_title;

    /**
     * Case-only twins appear again: tagID and tagId, userID and userId, and parentId here against
     * the public parentID. Each pair holds two independent values.
     */
    String id, image1, indexOrder, inviteImage, isCancellable, isDisplayCoupon, isDomestic, isDownload, isEdit,
            isExtraDtReq, isFcm, isLiked, isLimitedSeat, isMemberFeesPay, isMore, isMultipleAirlines, isOwner, isPercentage,
            isRead, isReferrelActive, isSend, isShare, isShareEnable, isShowConnect, isShowPartner, isShowProfile, isSingle,
            isSpam, isUrl, is_expired, isvoted, itemCashback, itemDiscount, journeyDate, key, ladiesSeat, latitude, length,
            level, levyFare, likes, locationId, longitude, malesSeat, markupFareAbsolute, markupFarePercentage, max, maxRate,
            mediaFile, mediaId, mediaThumb, mediaType, mediaUrl, message, midBanner, min, month, name_on_card, nodecolor,
            nonPrimeMember, nooflikes, noofmedia, noofreply, notiTag, notification_count, offerBanner, offerCommission,
            offerCoupon, offerImage, offerTitle, operatorServiceChargeAbsolute, operatorServiceChargePercent,
            operatorcategory, operatoricon, optionId, optionTitle, orMapID, orderCategoryId, orderDescription, orderTitle,
            ordercategory, originAirportName, otherUrl, pMasterID, packageDescription, packageID, packageMasterName,
            packageTitle, paidMember, par_page, parentId, partnerCubberDiscount, partnerDescription, partnerId, partnerLogo,
            partnerName, passId, paxId, per, perPage, percentage, planCategoryId, planFor, plan_fetch_id, pollAnscolor,
            pollId, pollQuestion, position, postId, postType, price, primeMember, profitMargin, providerID, pushEndTime,
            pushNotificationStaus, pushStartTime, pushType, qty, questionDetail, reasonDesc, reasonId, reasonTitle,
            rechargeStatus, redirectFlag, refundPercentage, remainSeat, remainingConnects, remainingLoadLimit, remarks,
            requestAmount, requestID, requestStatus, rowserviceTaxAbsolute, selectedBoardingPoint, selectedDroppingPoint,
            serviceTaxPercentage, serviceType, shareText, smallBanner, sourceCountryId, sourceId, sourceName, srNo, srtFee,
            startDate, statusMsg, stopString, subCategoryName, surveyAnswerID, surveyBgColor, surveyQuestionID, tabTitle,
            tagColor, tagID, tagId, tagLine, tagTitle, tentativeAmount, text, textComment, time, timediff, toTime, tollFee,
            totalEarnings, totalMemeber, totalSeat, totalServices, total_items, total_pages, totalvote, transactionType,
            travelStation, txnDate, txnType, unPaidMember, unqId, updateDate, updatedDatetime, uri, userCommission,
            userCommissionNote, userFirstName, userID, userId, userLastName, userLevel, userMobileNo, userProfileImage,
            user_reference_id, validUpto, venue, videoLink, videoType, visible, walletType, webUrl, width, zIndex;

    /**
     * Package-access nested lists of CategoryModel. They are serialized with the object, and no
     * getter returns them, so outside the package only reflection reaches them.
     */
    ArrayList<CategoryModel> AirlineListArray, AirportList, ConnectList, OneWay, RoundWay, affiliateOffers, amountArrayList,
            baggageDetails, baggageDetailsReturn, cancellationPolicy, childList, commentsList, coordinates, data,
            eventArtistArrayData, farArray, flightArray, likesList, medias, onewayFlightList, operatorList, optionDetail,
            optionList, passengerList, postList, replyList, returnFlightList, seats, selectlist, service, serviceList,
            stopList, stopListReturn, tags;

    /**
     * Single nested CategoryModel values. Each is null until set and adds its own subtree when
     * serialized.
     */
    CategoryModel cancellationChargeDetails, commentDetails, connectDetails, couponData, direct_connect, eventObjectData,
            likeDetails, memberKeyValArray, overView, overViewReturn, postDetails, prime_connect, question, total_connect,
            userDetails;

    /**
     * ArrayList<String> is serializable, so these lists need no extra care when the object is
     * written.
     */
    ArrayList<String> eventArrayData, timeList;

    /**
     * Getters return fields without copying or null checks, so a field that was never set returns
     * null.
     */
    public final String getSourceCountryId() {
        return sourceCountryId;
    }

    public final String getMobileNo() {
        return mobileNo;
    }

    public final String getPlanTypeId() {
        return planTypeId;
    }

    /**
     * getCategoryId also returns this field. The public categoryId field has no getter, so a value
     * set there is not what getCategoryId returns.
     */
    public final String getOperatorCategoryMasterId() {
        return operatorCategoryMasterId;
    }

    public final String getSubTotal() {
        return subTotal;
    }

    /**
     * orderTypeID ends in capital ID; orderTypeName is a separate public field with no getter.
     */
    public final String getOrderTypeID() {
        return orderTypeID;
    }

    public final String getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this object's
     * items.
     */
    public final ArrayList<OperatorReginModel> getItems() {
        return items;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final String getDestinationName() {
        return destinationName;
    }

    public final String getDestinationId() {
        return destinationId;
    }

    /**
     * getOperatorID and getOperatorCode return the same field, as do getMobileNo and
     * getCustomerNumber, getSubCategoryId and getPaymentType, and getOperatorCategoryName and
     * getModuleName.
     */
    public final String getOperatorID() {
        return operatorID;
    }

    public final String getRegionID() {
        return regionID;
    }

    public final String getRegionName() {
        return regionName;
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final String getOrderID() {
        return orderID;
    }

    public final String getOperatorCategoryName() {
        return operatorCategoryName;
    }

    /*
     * The names the repeat-order code of OrderAdapter reads an order under. Each returns the field
     * OrderListAdapter reads for the same value when it rebuilds a cart from an order.
     */

    /** The order's operator id (OPERATOR_ID). */
    public final String getOperatorCode() {
        return operatorID;
    }

    /** The number the order was for (U_MOBILE). */
    public final String getCustomerNumber() {
        return mobileNo;
    }

    /** The order's amount before coupon and wallet (SUB_TOTAL). */
    public final String getBaseAmount() {
        return subTotal;
    }

    /** The amount a repeated order pays; a repeat starts again from the sub total. */
    public final String getTotalAmount() {
        return subTotal;
    }

    /**
     * The order's operator category id, the CATEGORY_ID of a cart and the key of the category
     * position map (not the categoryId field).
     */
    public final String getCategoryId() {
        return operatorCategoryMasterId;
    }

    /** The order's plan type id (PLAN_TYPE_ID). */
    public final String getAdditionalInfo() {
        return planTypeId;
    }

    /** The order's sub category id (SUB_CATEGORY_ID). */
    public final String getPaymentType() {
        return subCategoryId;
    }

    /** The category name shown as the module title of the checkout. */
    public final String getModuleName() {
        return operatorCategoryName;
    }

    /** The live list of the order's items, as getItems. */
    public final ArrayList<OperatorReginModel> getOrderItems() {
        return items;
    }

    /**
     * RouteName has package access, so outside this package this getter is the way to read it. It
     * is distinct from RouteID and RouteTime, and an unset RouteName returns null.
     */
    public final String getTravelRoute() {
        return RouteName;
    }

    /**
     * journeyDate has package access and is separate from CartModel's JOURNEY_DATE; nothing here
     * copies one into the other.
     */
    public final String getJourneyDate() {
        return journeyDate;
    }
}
