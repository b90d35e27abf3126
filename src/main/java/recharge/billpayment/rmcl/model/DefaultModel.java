/*
 * Serializable holder of user and passport strings plus nested KeysModel and ParameterModel
 * objects, which must themselves be Serializable for writing to succeed.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class DefaultModel implements Serializable {

    String userID, user_reference_id, mobileNo, title, FirstName, MiddleName, LastName, DOB, VisaType, PExpDate, PCountry, PassportNo, PCountryCode,
            PNationallity,PNationallityCode, type, fullName, AirLines, FFNo, emailId, pID;

    KeysModel keys;
    ParameterModel parameters;
}
