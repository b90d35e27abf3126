/*
 * Handles the OTP dialog's cancel button: it hides the keyboard, dismisses the dialog and, if a
 * countdown exists, clears the entered code and stops the countdown. For the "Profile" source it
 * then sends requestModel to a new EmailVerifier with an empty OTP_CODE, the same empty code the
 * verify-email click sends.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.view.View;

import recharge.billpayment.rmcl.util.PinView;

import unnamed.AppUtils;
import unnamed.EmailVerifier;

public final class OtpCancelListener implements View.OnClickListener {
    final ProfileActivity profileActivity;
    final Activity activity;
    final PinView otpView;
    final String sourceScreen;

    public OtpCancelListener(ProfileActivity profileActivityVal, Activity activityVal, PinView otpViewVal, String sourceScreenVal) {
        profileActivity = profileActivityVal;
        activity = activityVal;
        otpView = otpViewVal;
        sourceScreen = sourceScreenVal;
    }

    public void onClick(View v) {
        AppUtils.hideKeyboard(activity, v);

        if (profileActivity.dialog != null)
            profileActivity.dialog.dismiss();

        if (profileActivity.otpTimer != null) {
            otpView.setText("");
            profileActivity.otpTimer.cancel();
        }

        if (sourceScreen.equals("Profile")) {
            profileActivity.requestModel.OTP_CODE = "";
            new EmailVerifier(activity, profileActivity.requestModel);
        }
    }
}
