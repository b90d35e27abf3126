/*
 * Shows a callback request form prefilled from the stored login data. Once the inputs pass
 * validation, it builds a RequestModel and passes it to ProblemSubmitRequest, or shows a
 * no-internet dialog when the network is down. onCreate sets up a custom action bar whose back
 * icon acts like the system back key, fills the name, mobile and email fields, and attaches a
 * submit handler that calls validateInputs first. ProblemSubmitRequest keeps its progress dialog
 * in a static field, and onDestroy dismisses and clears it so it does not outlive this screen.
 */
package recharge.billpayment.rmcl.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import unnamed.ProblemSubmitRequest;

public class RequestCallActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout mobileLayout;
    private Button submitButton;
    EditText nameInput, mobileInput, descriptionInput, emailInput;
    private LoginResponseModel loginResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_call);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        // The action bar view is inflated without a parent and installed later with setCustomView,
        // which is why the default title, home icon and logo are turned off above.
        @SuppressWarnings("ConstantConditions") View v = inflator.inflate(R.layout.actionbar, null);
        TextView tv = (TextView) v.findViewById(R.id.action_bar_title);
        tv.setText("Request Callback");
        ImageView imgNavigation = (ImageView) v.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(v);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nameInput = (EditText) findViewById(R.id.edtName);
        mobileLayout = (LinearLayout) findViewById(R.id.layoutMobile);
        mobileInput = (EditText) findViewById(R.id.edtMobileNo);
        descriptionInput = (EditText) findViewById(R.id.edtDescription);
        emailInput = (EditText) findViewById(R.id.edtEmailid);
        submitButton = (Button) findViewById(R.id.btnSubmit);

        loginResponse = AppUtils.getLoginData(this);
        // The mobile field is prefilled only when the stored number has non-blank text. A blank
        // stored number leaves the field empty for the user to type either a mobile number or an
        // email address.
        if (loginResponse.user_info.userMobileNo.trim().length() > 0) {
            mobileInput.setText(loginResponse.user_info.userMobileNo);
        }

        // The last name is appended after a space only when it is non-null and non-blank, so a
        // user with only a first name gets no trailing space.
        if (loginResponse.user_info.userLastName != null && loginResponse.user_info.userLastName.trim().length() > 0) {
            nameInput.setText(loginResponse.user_info.userFirstName + " " + loginResponse.user_info.userLastName);
        } else {
            nameInput.setText(loginResponse.user_info.userFirstName);
        }
        emailInput.setText(loginResponse.user_info.userEmailId);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built or sent unless every check in validateInputs passes, and each
                // failing check has already shown its own dialog.
                if (validateInputs()) {
                    RequestModel requestModel = new RequestModel();
                    // The order and partner fields are left empty and the two flags are fixed
                    // strings. Only the mobile, email, description, user id and token come from
                    // the screen or the stored session.
                    requestModel.IS_EXISTING_ORDER = "0";
                    requestModel.ORDER_TYPE_ID = "";
                    requestModel.ORDER_ID = "";
                    // The mobile field is sent untrimmed, while the email and description are
                    // trimmed.
                    requestModel.U_MOBILE = mobileInput.getText().toString();
                    requestModel.HEADER = AppUtils.getToken(RequestCallActivity.this);
                    requestModel.USER_ID = AppUtils.getLoginData(RequestCallActivity.this).user_info.userId;
                    requestModel.U_EMAIL = emailInput.getText().toString().trim();
                    requestModel.PROBLEM_DESC = descriptionInput.getText().toString().trim();
                    requestModel.PARTNER_ID = "";
                    requestModel.IS_NEW = "1";

                    if (AppUtils.isNetworkAvailable(RequestCallActivity.this)) {
                        new ProblemSubmitRequest(RequestCallActivity.this, requestModel);
                    } else {
                        AppUtils.showNotifyDialog(RequestCallActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });

    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a dialog and
     * returning false. Name, mobile and description are required; the email field is optional and
     * checked only when non-blank.
     */
    private boolean validateInputs() {
        if (nameInput.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter your name.");
            return false;
        }
        if (mobileInput.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter mobile no or email.");
            return false;
        }

        // any letter means the field holds an email address rather than a mobile number
        if (mobileInput.getText().toString().matches(".*[a-zA-Z].*")) {
            if (!AppUtils.isValidEmail(mobileInput.getText().toString().trim())) {
                AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter valid email address.");
                mobileInput.setFocusable(true);
                return false;
            }
        } else {
            // A numeric entry must be at least 10 characters after trimming and must not start
            // with 0 to 5. For example, "9876543210" passes, while "5876543210" and "98765" are
            // rejected. No upper length limit is applied here.
            if (mobileInput.getText().toString().trim().length() < 10 || mobileInput.getText().toString().trim().startsWith("0") || mobileInput.getText().toString().trim().startsWith("1") || mobileInput.getText().toString().trim().startsWith("2") || mobileInput.getText().toString().trim().startsWith("3") || mobileInput.getText().toString().trim().startsWith("4") || mobileInput.getText().toString().trim().startsWith("5")) {
                AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter valid mobile number.");
                return false;
            }
        }

        if (descriptionInput.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter description.");
            return false;
        }

        // The email field is validated only when it holds text, so leaving it blank still lets the
        // request go through.
        if (emailInput.getText().toString().trim().length() != 0) {
            if (!AppUtils.isValidEmail(emailInput.getText().toString().trim().trim())) {
                AppUtils.showNotifyDialog(this, AppConstants2.appName, "Please enter valid email address.");
                emailInput.setFocusable(true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // ProblemSubmitRequest holds its progress dialog in a static field. Dismissing it here
        // keeps a dialog tied to this screen's window from staying up after the activity is gone,
        // and nulling it drops the static reference to that dialog.
        if (ProblemSubmitRequest.progressDialog != null) {
            if (ProblemSubmitRequest.progressDialog.isShowing()) {
                ProblemSubmitRequest.progressDialog.dismiss();
            }
            ProblemSubmitRequest.progressDialog = null;
        }
        super.onDestroy();
    }
}
