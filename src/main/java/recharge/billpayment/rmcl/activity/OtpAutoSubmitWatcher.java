/*
 * Submits an OTP as soon as the entry field holds six characters after trimming, with no button
 * press. For the "Profile" source screen with a network available, it writes the code into the
 * ProfileActivity's requestModel and hands that model to a new EmailVerifier. With no network it
 * shows the no-internet notice instead.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import recharge.billpayment.rmcl.util.PinView;

import unnamed.AppUtils;
import unnamed.AppConstants2;
import unnamed.EmailVerifier;

public final class OtpAutoSubmitWatcher implements TextWatcher {
    final ProfileActivity profileActivity;
    final Activity activity;
    final String sourceScreen;
    final PinView otpView;

    public OtpAutoSubmitWatcher(ProfileActivity profileActivityVal, Activity activityVal, String sourceScreenVal, PinView otpViewVal) {
        profileActivity = profileActivityVal;
        activity = activityVal;
        sourceScreen = sourceScreenVal;
        otpView = otpViewVal;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {

        // Only exactly six trimmed characters fires: typing past six or deleting below it does
        // nothing, while deleting one digit and retyping it submits again.
        if (s.toString().trim().length() == 6) {
            if (AppUtils.isNetworkAvailable(activity)) {
                if (sourceScreen.equals("Profile")) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // requestModel must already exist here; the verify-email click in
                        // ProfileActivity creates it.
                        profileActivity.requestModel.OTP_CODE = otpView.getText().toString().trim();
                        new EmailVerifier(activity, profileActivity.requestModel);
                    } else {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            } else {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }
    }
}
