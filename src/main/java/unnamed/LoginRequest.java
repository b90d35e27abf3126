/*
 * Sends the user's login credentials together with device, location, push-registration and OTP
 * details, then acts on the server's verdict. Missing optional values are replaced by placeholder
 * strings before the JSON body is enqueued. The reply is a wrapper holding a string, which goes
 * through decryptSecondary and is parsed by Gson into a ResponseModel. On success, otp_generate
 * decides the next step. "0" completes login: local login data is replaced, the notification count
 * is stored, MainActivity starts and this activity finishes. Any other value opens the OTP dialog
 * so the user can enter the code, after which a later LoginRequest with OTP_CODE finishes the
 * flow.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.model.UserInfoModel;
import recharge.billpayment.rmcl.util.ApiInterface;

import static unnamed.AppConstants2.appName;
import static unnamed.AppConstants2.configCode07;
import static unnamed.AppConstants2.configCode08;
import static unnamed.AppConstants2.configCode09;
import static unnamed.AppConstants2.configCode10;
import static unnamed.AppConstants2.encodedValue01;
import static unnamed.AppConstants2.encodedValue04;
import static unnamed.AppConstants2.encodedValue106;
import static unnamed.AppConstants2.encodedValue107;
import static unnamed.AppConstants2.encodedValue108;
import static unnamed.AppConstants2.encodedValue109;
import static unnamed.AppConstants2.encodedValue110;
import static unnamed.AppConstants2.encodedValue111;
import static unnamed.AppConstants2.encodedValue112;
import static unnamed.AppConstants2.encodedValue121;
import static unnamed.AppConstants2.encodedValue122;
import static unnamed.AppConstants2.encodedValue124;
import static unnamed.AppConstants2.encodedValue125;
import static unnamed.AppConstants2.encodedValue90;
import static unnamed.AppConstants2.encodedValue91;
import static unnamed.AppConstants2.encodedValue92;
import static unnamed.AppConstants2.encodedValue93;
import static unnamed.AppConstants2.messagePleaseWait;
import static unnamed.AppConstants2.messageServiceSlow;
import static unnamed.AppConstants2.noSelectionCode;
import static unnamed.AppConstants2.pendingTextB;
import static unnamed.AppConstants.loginKey;
import static unnamed.AppUtils.clearLoginData;
import static unnamed.AppUtils.decryptPrimary;
import static unnamed.AppUtils.decryptSecondary;
import static unnamed.AppUtils.generateRandomCode;
import static unnamed.AppUtils.getFcmRegId;
import static unnamed.AppUtils.getToken;
import static unnamed.AppUtils.logout;
import static unnamed.AppUtils.saveLoginData;
import static unnamed.AppUtils.saveShareMessage;
import static unnamed.AppUtils.saveStatus;
import static unnamed.AppUtils.saveToken;
import static unnamed.AppUtils.showNotifyDialog;
import static unnamed.AppUtils.showOtpDialog;
import static unnamed.AppUtils.showSecurityAlert;

public final class LoginRequest {

    ///Initial component and data
    Activity activity;
    RequestModel request;
    /**
     * An instance field here, unlike BrowsePlanRequest, so each login attempt dismisses only its
     * own dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so the latest login call is the one reachable from elsewhere.
     */
    public static ApiCall<ApiResponseModel> call = null;

    public LoginRequest(final Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(appName);
        progressDialog.setMessage(messagePleaseWait);
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        try {
            JSONObject object = new JSONObject();
            // A blank stored token is replaced by the encodedValue01 placeholder, so the key is
            // never sent empty. A null token throws on trim and is caught below.
            object.put(encodedValue90, getToken(activity).trim().length() > 0 ? getToken(activity) : encodedValue01);
            object.put(encodedValue91, request.U_MOBILE);
            object.put(encodedValue121, request.U_PASS);
            // The nested ternary falls back to "0" in two cases: when the registration id is null,
            // and when its text is empty. Otherwise the id itself is sent.
            object.put(encodedValue109, getFcmRegId(activity) != null ? getFcmRegId(activity).toString().length() > 0 ? getFcmRegId(activity) : "0" : "0");
            object.put(encodedValue122, request.LOGIN_TYPE);
            // Latitude and longitude default to "0.0" and the device fields to "0", so the server
            // always receives these keys.
            object.put(encodedValue112, request.LATITUDE != null ? request.LATITUDE : "0.0");
            object.put(encodedValue108, request.LONGITUDE != null ? request.LONGITUDE : "0.0");
            object.put(encodedValue106, request.DEVICE_TYPE);
            object.put(encodedValue110, request.DEVICE_ID != null ? request.DEVICE_ID : "0");
            object.put(encodedValue107, request.DEVICE_VERSION != null ? request.DEVICE_VERSION : "0");
            object.put(encodedValue111, request.DEVICE_NAME != null ? request.DEVICE_NAME : "0");
            object.put(encodedValue124, request.APP_VERSION != null ? request.APP_VERSION : "0");
            // This key is a literal string rather than a constant, and it follows the same "0"
            // default as the other device fields.
            object.put("AFDGLEXOWJWNDJ", request.DEVICE_MAC_ID != null ? request.DEVICE_MAC_ID : "0");
            // Android's JSONObject.put removes the key when the value is null. A first login
            // without OTP_CODE therefore omits this field rather than sending null.
            object.put(encodedValue125, request.OTP_CODE);
            object.put(encodedValue92, encodedValue04);
            object.put(encodedValue93, generateRandomCode());

            ApiInterface koinServices = ApiClientFactory.getRetrofit().create(ApiInterface.class);
            // getResponse returns a wrapper whose response field holds the encoded reply string.
            call = koinServices.getResponse(decryptPrimary(object.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    if (!call.isCanceled()) {
                        showNotifyDialog(activity, appName, messageServiceSlow);
                    }
                }

                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    // Both the wrapper and its inner string must be present before handling.
                    // Otherwise the dialog is closed and the slow-service message shown.
                    if (response.body != null && response.body.response != null) {
                        new HandleResponse(response.body.response);
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showNotifyDialog(activity, appName, messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Class for get main response.
     */
    class HandleResponse {
        String response;

        HandleResponse(String res) {
            this.response = res;
            try {
                //Exit the progress
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }

                // A blank reply string skips parsing and shows the slow-service message.
                if (response.trim().length() > 0) {
                    ResponseModel responseModel = new Gson().fromJson(decryptSecondary(response.trim()), ResponseModel.class);
                    if (responseModel.status.equals(configCode08)) {
                        // The token is saved before the OTP check, so it is stored even when an
                        // OTP round follows.
                        saveToken(activity, responseModel.token);
                        // otp_generate must be non-null. A null value throws into the catch, and
                        // no login happens.
                        if (responseModel.otp_generate.trim().equals("0")) {
                            // Old login data is cleared before the new record is saved, so no
                            // fields from a previous user carry over.
                            clearLoginData(activity);
                            saveStatus(activity, responseModel.login.user_info.pushNotificationStaus);
                            saveShareMessage(activity, responseModel.sharing_message);
                            LoginResponseModel responseModelUser = new LoginResponseModel();
                            responseModelUser.isLogin = true;
                            UserInfoModel model = new UserInfoModel();
                            model = responseModel.login.user_info;
                            responseModelUser.user_info = model;
                            // The record is saved under loginKey with the login type from the
                            // request. The logout request later reads login_type and userId back
                            // from the login data.
                            saveLoginData(activity, responseModelUser, loginKey, request.LOGIN_TYPE);
                            // notification_count must be a decimal string. For example, "4" sets
                            // requestCount to 4, but a non-numeric value throws
                            // NumberFormatException after the token is already saved and shows the
                            // slow-service dialog.
                            AppConstants2.requestCount = Integer.parseInt(responseModel.notification_count);
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                            // Finishing after starting MainActivity keeps the login screen off the
                            // back stack.
                            ActivityNavigator.finishActivity(activity);
                            // The OTP dialog lives statically in AppUtils. If an earlier OTP round
                            // opened one, it is closed once login completes.
                            if (AppUtils.otpDialog != null) {
                                AppUtils.otpDialog.dismiss();
                            }
                        } else {
                            // The OTP dialog gets the server's otp, the mobile number and
                            // loginKey, so the follow-up login can be sent with the code.
                            showOtpDialog(activity, responseModel.otp, request.U_MOBILE, loginKey);
                        }
                    } else if (responseModel.status.equals(configCode07)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode09)) {
                        logout(activity);
                        showSecurityAlert(activity, pendingTextB);
                    } else if (responseModel.status.equals(noSelectionCode)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode10)) {
                        // In this class configCode10 shows a plain notify dialog, whereas the
                        // other requests here use the redirect dialog for it.
                        showNotifyDialog(activity, appName, responseModel.message);
                    }
                } else {
                    showNotifyDialog(activity, appName, messageServiceSlow);
                }
            } catch (Exception e) {
                // Any parse, cast or number error lands here. The dialog is dismissed again, which
                // is harmless if it is already closed.
                e.printStackTrace();
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                showNotifyDialog(activity, appName, messageServiceSlow);
            }
        }
    }
}
