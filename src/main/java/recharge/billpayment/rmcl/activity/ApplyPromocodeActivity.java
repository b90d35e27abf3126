/*
 * Screen where the user enters a promocode for an order. It reads the order type and its source
 * screen from the intent extras, shows an action bar with a back arrow, and shows a note text.
 * When it is opened from "OfferAndPromoCode" and that screen's categories are already loaded, it
 * lists them as coupons. The apply button trims the input and passes it to
 * OfferAndPromoCodeActivity.applyCoupon with the "APPLYCOUPON" action. Empty input shows a dialog
 * instead.
 */
package recharge.billpayment.rmcl.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CouponAdapter;
import unnamed.AppConstants2;

public class ApplyPromocodeActivity extends AppCompatActivity {
    EditText promocodeInput;
    CouponAdapter adapter;
    /**
     * Both are overwritten in onCreate from the launching intent: sourceValue holds the order type
     * and sourceType the screen that opened this one.
     */
    String sourceType = "", sourceValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_promocode);

        // The launching intent must carry extras, since getExtras() is dereferenced directly.
        sourceValue = getIntent().getExtras().getString(AppConstants.orderTypeKey);
        sourceType = getIntent().getExtras().getString(AppConstants.fromKey);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // The inflated custom layout supplies both the title text and the navigation icon,
        // replacing the default title.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.actionbar, null);
        TextView title = (TextView) v.findViewById(R.id.action_bar_title);
        title.setText("Apply Promocode");

        ImageView imgMenu = (ImageView) v.findViewById(R.id.imgNavigation);
        imgMenu.setImageResource(R.drawable.icon_back);
        actionBar.setCustomView(v);

        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView txtNote = (TextView)findViewById(R.id.txtNote);
        txtNote.setText(AppConstants2.pendingTextR);

        promocodeInput = (EditText)findViewById(R.id.edtPromocode);
        Button btnApply = (Button)findViewById(R.id.btnApply);

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Coupons are listed only when the screen is opened from the offers screen and its static
        // category list is set; otherwise the list has no adapter and stays blank.
        if (sourceType.equals("OfferAndPromoCode") && OfferAndPromoCodeActivity.categories != null) {
            adapter = new CouponAdapter(this, OfferAndPromoCodeActivity.categories, sourceValue, sourceType);
            recyclerView.setAdapter(adapter);
        }

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: "  " trims to length 0 and shows the
                // prompt.
                if (promocodeInput.getText().toString().trim().length() > 0) {
                    try {
                        // For any other source, a valid code is ignored and the click has no
                        // visible effect.
                        if (sourceType.equals("OfferAndPromoCode")) {
                            OfferAndPromoCodeActivity.applyCoupon(ApplyPromocodeActivity.this, sourceValue, "APPLYCOUPON", promocodeInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        // Failures inside applyCoupon are only logged, and the screen stays as it
                        // was.
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showNotifyDialog(ApplyPromocodeActivity.this, AppConstants2.appName, "Please enter promocode.");
                }
            }
        });

        AppUtils.logScreenView(ApplyPromocodeActivity.this, AppConstants2.screenApplyPromocode);
    }
}
