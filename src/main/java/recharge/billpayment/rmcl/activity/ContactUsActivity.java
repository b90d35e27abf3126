/*
 * Contact screen that offers a call-back request, a feedback mail and a grid of categories fetched
 * from the server. When the network is up, onCreate starts an OrderFilterRequest with "Contect";
 * otherwise it shows a dialog that finishes the screen. Until the response arrives, only the
 * progress bar is visible. The response comes back through showCategoryResponse, which on one
 * status code fills a three-column grid and on another shows the server's message. Pressing back
 * cancels the request if it is still pending.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.OrderCategoryAdapter;
import unnamed.OrderFilterRequest;


public class ContactUsActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Set to an empty list in onCreate and replaced by the list from the response.
     */
    public ArrayList<CategoryModel> categories;
    private TextView messageText;
    /**
     * Filled from package info only when the mail row is tapped; it stays "" if the lookup fails.
     */
    String appVersion = "";


    @Override
    public void onBackPressed() {
        // The request keeps its call in a static field, so it is cancelled here before leaving.
        // The toolbar back icon calls finish() directly and skips this method.
        if (OrderFilterRequest.apiCall != null) {
            OrderFilterRequest.apiCall.cancel();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.actionbar, null);
        TextView title = (TextView) v.findViewById(R.id.action_bar_title);
        title.setText("Contact Us");

        final ImageView imgMenu = (ImageView) v.findViewById(R.id.imgNavigation);

        try {
            imgMenu.setImageResource(R.drawable.icon_back);
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        }

        actionBar.setCustomView(v);

        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        progressBar = (ProgressBar)findViewById(R.id.prbar);
        recyclerView =(RecyclerView)findViewById(R.id.rcAllOrderCategory);
        messageText = (TextView)findViewById(R.id.txtMessage);

        LinearLayout callLayout = (LinearLayout)findViewById(R.id.loutCall);
        LinearLayout mailLayout = (LinearLayout)findViewById(R.id.loutMail);

        if (AppUtils.isNetworkAvailable(ContactUsActivity.this)) {
            // Without network, no request is made and the dialog variant that finishes this screen
            // is shown instead.
            new OrderFilterRequest(this, "Contect");
        } else {
            AppUtils.showNotifyFinishDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactUsActivity.this, RequestCallActivity.class);
                startActivity(intent);
            }
        });

        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Flag 0 asks for basic package info only; on NameNotFoundException the
                    // version keeps its earlier value.
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    appVersion = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                final String OS_VERSION = Build.VERSION.RELEASE;
                final String DEVICE = Build.MODEL;

                String[] Emailto = {AppConstants2.paymentReference};
                String subject =  "Feedback";
                // Blank lines at the top leave room for the user's text above a separator line,
                // then app name, version, device model and Android release follow, e.g. " V 1.0 on
                // ModelX running android 9".
                String message =  "\n\n\n-------------------------------------------------------\n " + AppConstants2.appName+ " V " + appVersion + " on " + DEVICE + " running android " + OS_VERSION;
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                // Binding the intent to one package limits the chooser to that mail app, and the
                // rfc822 type marks the content as an email message.
                myIntent.setPackage("com.google.android.gm");
                myIntent.putExtra(Intent.EXTRA_EMAIL, Emailto);
                myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                myIntent.putExtra(Intent.EXTRA_TEXT, message);
                myIntent.setType("message/rfc822");

                startActivity(Intent.createChooser(myIntent, "Send Email Using: "));
            }
        });

        // Starts in the loading state, with only the progress bar visible until
        // showCategoryResponse switches views.
        messageText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        categories = new ArrayList<>();


        AppUtils.logScreenView(ContactUsActivity.this, AppConstants2.screenContactUsItem);
    }

    /**
     * The activity argument is used to build the adapter and the layout manager. model.status must
     * be non-null because equals is called on it. Any status other than the two codes leaves the
     * progress bar showing.
     */
    public final void showCategoryResponse(Activity activity, ResponseModel model){
        if (model.status.equals(AppConstants2.configCode08)) {
            try {
                categories = model.orderType;
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                OrderCategoryAdapter adapter = new OrderCategoryAdapter(activity, categories);
                recyclerView.setAdapter(adapter);
                // Three columns per row, so seven categories fill three rows of 3, 3 and 1.
                GridLayoutManager lLayout = new GridLayoutManager(activity, 3);
                recyclerView.setLayoutManager(lLayout);

            } catch (Exception e) {
                // Errors while binding the list are only logged, and the views keep whatever
                // visibility was set before the failure.
                e.printStackTrace();
            }
        } else if (model.status.equals(AppConstants2.configCode07)) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(model.message);
        }

    }
}
