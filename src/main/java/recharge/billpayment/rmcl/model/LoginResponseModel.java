/*
 * Pairs a login flag with the user record it carries, both as public fields.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class LoginResponseModel implements Serializable {
     public boolean isLogin;
     public UserInfoModel user_info;
}
