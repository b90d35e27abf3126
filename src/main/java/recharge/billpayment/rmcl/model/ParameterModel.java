/*
 * Groups package-private string fields such as key, txnid, amount, udf1 to udf5, salt and
 * user_credentials, with no methods or accessors.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class ParameterModel implements Serializable {
    String key;
    String txnid;
    String offerKey;
    String amount;
    String productinfo;
    String firstname;
    String email;
    String udf1;
    String udf2;
    String udf3;
    String udf4;
    String udf5;
    String cardBin;
    String user_credentials;
    String value;
    String salt;
    String id;
}
