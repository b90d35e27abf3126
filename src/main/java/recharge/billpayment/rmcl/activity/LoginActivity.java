/*
 * Shows the login form and sends a login request. On a tap, the button hides the keyboard,
 * validates the mobile number and password, and checks the network. It then fills the static
 * deviceRequest shared with SplashScreenActivity and gives it to a new LoginRequest. That request
 * must be filled before LoginRequest is built, because it is passed in by reference. A "forgot
 * password" link opens ForgotPasswordActivity.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;

import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.LoginRequest;

public class LoginActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView forgotPassword;
    private Button loginButton;
    EditText mobileNo, password;
    /**
     * This holds "latitude / longitude" text, and the tap handler splits it on "/". The only value
     * set here is the zero default, so the request always carries zero coordinates.
     */
    String location = "0.0 / 0.0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Setup Action Bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar, so these calls must stay
        // below it.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // The layout is inflated with no parent because it becomes the action bar's custom view,
        // which supplies the parent when attached.
        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_text, null);
        TextView button = (TextView) customView.findViewById(R.id.action_bar_title);
        button.setText("RMCL Login");
        getSupportActionBar().setCustomView(customView);


        // Mobile No Edit Text
        mobileNo = (EditText) findViewById(R.id.edtMobileNo);

        // Password Edit Text
        password = (EditText) findViewById(R.id.edtPassword);

        // Forgot Password Text
        forgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        // Button Login
        loginButton = (Button) findViewById(R.id.btnSecureLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // hiding keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Disabling the button briefly guards against a second tap starting a second
                // LoginRequest.
                AppUtils.disableViewTemporarily(LoginActivity.this, v);

                if (checkValidation()) {
                    if (AppUtils.isNetworkAvailable(LoginActivity.this)) {
                        // Fields are written into the shared SplashScreenActivity.deviceRequest
                        // object, so any value set here outlasts this screen. OTP_CODE is cleared
                        // below so no earlier code is sent with this password login.
                        SplashScreenActivity.deviceRequest.HEADER = AppUtils.getToken(LoginActivity.this);
                        SplashScreenActivity.deviceRequest.U_MOBILE = mobileNo.getText().toString().trim();
                        SplashScreenActivity.deviceRequest.U_PASS = password.getText().toString().trim();
                        // Splitting "0.0 / 0.0" on "/" gives "0.0 " and " 0.0". The spaces stay in
                        // LATITUDE and LONGITUDE because neither part is trimmed.
                        SplashScreenActivity.deviceRequest.LATITUDE = location.split("/")[0];
                        SplashScreenActivity.deviceRequest.LONGITUDE = location.split("/")[1];
                        SplashScreenActivity.deviceRequest.LOGIN_TYPE = AppConstants2.configCode02;
                        SplashScreenActivity.deviceRequest.OTP_CODE = "";
                        new LoginRequest(LoginActivity.this, SplashScreenActivity.deviceRequest);
                    } else {
                        AppUtils.showNotifyDialog(LoginActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });
    }

    /**
     * Shows one dialog for the first failed rule only and returns false. Rules are checked in
     * order: mobile empty after trim, then password empty, then trimmed password under 6
     * characters.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (mobileNo.getText().toString().trim().equals("")) {
            ret = false;
            AppUtils.showNotifyDialog(LoginActivity.this, AppConstants2.appName, "Please enter username.");
        } else if (password.getText().toString().equals("")) {
            ret = false;
            AppUtils.showNotifyDialog(LoginActivity.this, AppConstants2.appName, "Please enter valid password.");
        } else if (password.getText().toString().trim().length() < 6) {
            ret = false;
            AppUtils.showNotifyDialog(LoginActivity.this, AppConstants2.appName, "Password should be a minimum 6 or maximum 32 character long.");
        }
        return ret;
    }
}
