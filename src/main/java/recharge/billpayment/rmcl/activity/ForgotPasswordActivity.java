/*
 * Builds a RequestModel from the mobile field and a fixed coordinate string on each tap of the
 * floating button, and passes it to ForgotPasswordRequest.
 */
package recharge.billpayment.rmcl.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.ForgotPasswordRequest;

/**
 * Step one of a password reset: the floating button sends an OTP to the mobile number entered
 * (ForgotPasswordRequest), which then opens ChangePasswordActivity in its "Forgot" mode.
 */
public class ForgotPasswordActivity extends AppCompatActivity
{
    /**
     * Public and static, so the last request built here stays reachable outside this activity.
     * Each tap replaces it.
     */
    public static RequestModel requestModel;

    /**
     * Kept as "lat/long" text: split("/") yields "0.0" for LATITUDE and "0.0" for LONGITUDE.
     */
    private String coordinates = "0.0/0.0";
    String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Final so that the click listener can read the field's current text each time it fires.
        final EditText mobileEdit = (EditText) findViewById(R.id.edtMobileNo);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                requestModel = new RequestModel();
                requestModel.U_MOBILE = mobileEdit.getText().toString().trim();
                requestModel.LATITUDE = coordinates.split("/")[0];
                requestModel.LONGITUDE = coordinates.split("/")[1];
                new ForgotPasswordRequest(ForgotPasswordActivity.this, requestModel);
            }
        });
    }

}
