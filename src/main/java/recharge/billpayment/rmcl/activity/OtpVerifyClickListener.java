/*
 * Handles the OTP dialog's verify button: it hides the keyboard, then takes a non-empty trimmed
 * code from the "Profile" source. With a network available it copies that code into
 * ProfileActivity.requestModel and passes the model to a new EmailVerifier.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.view.View;

import recharge.billpayment.rmcl.util.PinView;

import unnamed.AppUtils;
import unnamed.AppConstants2;
import unnamed.EmailVerifier;

public final class OtpVerifyClickListener implements View.OnClickListener {
    final ProfileActivity profileActivity;
    final Activity activity;
    final PinView otpView;
    final String sourceScreen;

    public OtpVerifyClickListener(ProfileActivity profileActivityVal, Activity activityVal, PinView otpViewVal, String sourceScreenVal) {
        profileActivity = profileActivityVal;
        activity = activityVal;
        otpView = otpViewVal;
        sourceScreen = sourceScreenVal;
    }

    public void onClick(View v) {
        AppUtils.hideKeyboard(activity, v);

        // An empty or all-space entry shows the enter-OTP prompt; a non-empty code from any other
        // source screen is read but not sent.
        if (otpView.getText().toString().trim().length() > 0) {
            if (sourceScreen.equals("Profile")) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    profileActivity.requestModel.OTP_CODE = otpView.getText().toString().trim();
                    new EmailVerifier(activity, profileActivity.requestModel);
                } else {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                }

            }
        } else {
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter OTP code.");
        }

        // The countdown is stopped on every click, whether or not anything was submitted.
        if (profileActivity.otpTimer != null)
            profileActivity.otpTimer.cancel();
    }
}
