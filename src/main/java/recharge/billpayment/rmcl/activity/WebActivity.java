package recharge.billpayment.rmcl.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import recharge.billpayment.rmcl.R;

/**
 * Only shows the activity_web layout. Nothing else is set up here.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }
}
