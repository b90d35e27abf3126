/*
 * Runs a 60-second countdown that ticks once a second, showing the remaining seconds in one label;
 * when it finishes, it hides that label and shows a "Resend OTP" label.
 */
package recharge.billpayment.rmcl.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class ResendOtpTimer extends CountDownTimer {
    final ProfileActivity profileActivity;
    final TextView timerText;
    final TextView resendText;

    public ResendOtpTimer(ProfileActivity profileActivityVal, TextView timerTextVal, TextView resendTextVal) {
        super(60000L, 1000L);
        profileActivity = profileActivityVal;
        timerText = timerTextVal;
        resendText = resendTextVal;
    }

    public void onFinish() {
        resendText.setVisibility(View.VISIBLE);
        resendText.setText("Resend OTP");
        timerText.setVisibility(View.GONE);
    }

    public void onTick(long millisUntilFinished) {
        // Shows whole seconds by integer division, e.g. 59500 ms left shows "59 sec.".
        timerText.setText(millisUntilFinished / 1000L + " sec.");
    }
}
