/*
 * Lets the user set a new password in one of two modes, chosen by the "from" extra. In "Profile"
 * mode the user is signed in and the OTP row is hidden. In "Forgot" mode the OTP row is shown and
 * the request model filled by ForgotPasswordActivity is reused. Submit runs a chain of checks that
 * stops at the first failure and shows its message; input that passes goes out as a
 * PasswordLoginRequest or a ForgotPasswordRequest. A 60-second countdown keeps the resend-OTP link
 * hidden and resending restarts it, while back and destroy cancel pending calls and clear the
 * shared statics.
 */
package recharge.billpayment.rmcl.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.ForgotPasswordRequest;
import unnamed.PasswordLoginRequest;


public class ChangePasswordActivity extends AppCompatActivity {

    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /**
     * This is static. Each onCreate replaces it and onDestroy clears it.
     */
    public static  EditText otpInput;
    String origin;
    LinearLayout resendLayout;
    TextView timerText;
    final private int retryLimit = 10;
    /**
     * Each onCreate replaces this static timer with a new running one; onDestroy cancels it.
     */
    public static CountDownTimer resendTimer;

    @Override
    public void onDestroy() {

        // A dialog is dismissed only if it is showing; its reference is always cleared.
        if (PasswordLoginRequest.progressDialog != null && PasswordLoginRequest.progressDialog.isShowing()) {
            PasswordLoginRequest.progressDialog.dismiss();
        }
        PasswordLoginRequest.progressDialog = null;

        if (ForgotPasswordRequest.progressDialog != null && ForgotPasswordRequest.progressDialog.isShowing()) {
            ForgotPasswordRequest.progressDialog.dismiss();
        }
        ForgotPasswordRequest.progressDialog = null;

        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        // Clearing the static field stops it from keeping a view of a destroyed screen reachable.
        otpInput = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both request types keep their call in a static field and either mode may have started
        // one, so each pending call is cancelled before leaving.
        if (PasswordLoginRequest.responseCall != null) {
            PasswordLoginRequest.responseCall.cancel();
        }

        if (ForgotPasswordRequest.apiCall != null) {
            ForgotPasswordRequest.apiCall.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.actionbar, null);
        TextView title = (TextView) v.findViewById(R.id.action_bar_title);
        title.setText("Change Password");

        final ImageView imgMenu = (ImageView) v.findViewById(R.id.imgNavigation);

        // Loading the back icon may run out of memory; the error is caught and logged so the rest
        // of the screen still sets up.
        try {
            imgMenu.setImageResource(R.drawable.icon_back);
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        }

        actionBar.setCustomView(v);

        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // The "from" extra must be present, because origin.equals is called on it here and in the
        // click handlers.
        origin = getIntent().getExtras().getString("from");
        TextView headerText = (TextView)findViewById(R.id.txtHeader);

        newPasswordInput = (EditText)findViewById(R.id.edtNewPassword);
        confirmPasswordInput = (EditText)findViewById(R.id.edtConfirmNewPassword);

        newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        Button submitButton = (Button)findViewById(R.id.btnUpdatePassword);

        resendLayout = (LinearLayout) findViewById(R.id.layoutResendOTP);
        timerText = (TextView)findViewById(R.id.txtTimer);
        resendLayout.setVisibility(View.GONE);

        // Runs for 60000 ms and ticks every 1000 ms, and each tick shows whole seconds by integer
        // division: 42500 ms left displays "42 sec.".
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timerText.setText((l / 1000) + " sec.");
            }

            @Override
            public void onFinish() {
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();

        LinearLayout otpLayout = (LinearLayout)findViewById(R.id.layoutOTP);
        // The field is static so other code can reach the OTP box; onDestroy sets it back to null.
        otpInput = (EditText)findViewById(R.id.edtEnterOTP);

        // For any origin other than these two, the OTP row keeps its layout default and the header
        // text is left unchanged.
        if (origin.equals("Profile")) {
            otpLayout.setVisibility(View.GONE);
            LoginResponseModel responseModel = AppUtils.getLoginData(this);
            if (responseModel != null && responseModel.user_info != null) {
                headerText.setText("Please enter new password for your Acme Account " + responseModel.user_info.userMobileNo + ".");
            }
        } else if (origin.equals("Forgot")) {
            otpLayout.setVisibility(View.VISIBLE);
            if (ForgotPasswordActivity.requestModel != null) {
                headerText.setText("Please enter new password for your Acme Account " + ForgotPasswordActivity.requestModel.U_MOBILE + ".");
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableViewTemporarily(ChangePasswordActivity.this, v);

                boolean isClickCheck = true;
                String checkMessage = "";

                // Checks run in order and only the first failure sets the message. The OTP check
                // applies to every origin except "Profile", so a blank OTP together with an empty
                // password reports only "Please enter OTP.".
                if (!origin.equals("Profile") && otpInput.getText().toString().trim().equals("")) {
                    isClickCheck = false;
                    checkMessage = "Please enter OTP.";
                } else if (newPasswordInput.getText().toString().trim().equals("")) {
                    isClickCheck = false;
                    checkMessage = "Please enter new password.";
                } else if (newPasswordInput.getText().toString().trim().length() < 6) {
                    isClickCheck = false;
                    checkMessage = "Password should be a minimum 6 or maximum 32 character long.";
                } else if (!AppUtils.isValidPassword(newPasswordInput.getText().toString().trim())) {
                    isClickCheck = false;
                    checkMessage = "Password should be a minimum 6 characters, at least one letter, one number and one special character.";
                } else if (confirmPasswordInput.getText().toString().trim().equals("")) {
                    isClickCheck = false;
                    checkMessage = "Please enter new password.";
                } else if (confirmPasswordInput.getText().toString().trim().length() < 6) {
                    isClickCheck = false;
                    checkMessage = "Password should be a minimum 6 or maximum 32 character long.";
                } else if (!AppUtils.isValidPassword(confirmPasswordInput.getText().toString().trim())) {
                    isClickCheck = false;
                    checkMessage = "Password should be a minimum 6 characters, at least one letter, one number and one special character.";
                } else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                    isClickCheck = false;
                    checkMessage = "Opps! Password do not match.";
                }

                if (isClickCheck) {
                    if (AppUtils.isNetworkAvailable(ChangePasswordActivity.this)) {

                        // Both modes read the stored login data here, so it must exist with
                        // user_info set before a valid submit in either mode.
                        String userId = AppUtils.getLoginData(ChangePasswordActivity.this).user_info.userId;

                        if (origin.equals("Profile")) {
                            RequestModel requestModel = new RequestModel();
                            // Profile mode builds a new request from the stored token, mobile
                            // number and user id, plus the new password.
                            requestModel.HEADER = AppUtils.getToken(ChangePasswordActivity.this);
                            requestModel.U_MOBILE = AppUtils.getLoginData(ChangePasswordActivity.this).user_info.userMobileNo;
                            requestModel.USER_ID = userId;
                            requestModel.U_PASS = newPasswordInput.getText().toString();

                            if (AppUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
                                new PasswordLoginRequest(ChangePasswordActivity.this, requestModel);
                            } else {
                                AppUtils.showNotifyDialog(ChangePasswordActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                            }
                        } else if (origin.equals("Forgot")) {
                            if (AppUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
                                // Forgot mode mutates the shared model from
                                // ForgotPasswordActivity, adding the OTP and the new password; if
                                // that model is null the click does nothing.
                                if (ForgotPasswordActivity.requestModel != null) {
                                    ForgotPasswordActivity.requestModel.OTP_CODE = otpInput.getText().toString();
                                    ForgotPasswordActivity.requestModel.U_PASS = newPasswordInput.getText().toString();
                                    new ForgotPasswordRequest(ChangePasswordActivity.this, ForgotPasswordActivity.requestModel);
                                }
                            } else {
                                AppUtils.showNotifyDialog(ChangePasswordActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                            }
                        }
                    } else {
                        AppUtils.showNotifyDialog(ChangePasswordActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                } else {
                    AppUtils.showNotifyDialog(ChangePasswordActivity.this, AppConstants2.appName, checkMessage);
                }
            }
        });

        resendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(ChangePasswordActivity.this, view);
                if (AppUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
                    if (ForgotPasswordActivity.requestModel != null) {
                        // Resend sets the session flag, blanks the OTP and password on the same
                        // shared model, and sends it again through ForgotPasswordRequest.
                        AppConstants2.isSessionActive = true;
                        ForgotPasswordActivity.requestModel.OTP_CODE = "";
                        ForgotPasswordActivity.requestModel.U_PASS = "";

                        new ForgotPasswordRequest(ChangePasswordActivity.this, ForgotPasswordActivity.requestModel);

                        // Cancelling and then starting the same timer restarts the full 60
                        // seconds, and the link stays hidden again until onFinish runs.
                        if (resendTimer != null) {
                            resendTimer.cancel();
                            resendLayout.setVisibility(View.GONE);
                            timerText.setVisibility(View.VISIBLE);
                        }

                        if (resendTimer != null) {
                            resendTimer.start();
                        }
                    }
                } else {
                    AppUtils.showNotifyDialog(ChangePasswordActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            }
        });

        AppUtils.logScreenView(ChangePasswordActivity.this, AppConstants2.screenChangePasswordItem);
    }
}
