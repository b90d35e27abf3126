/*
 * Shows the payment page for one order in a WebView and lets that page report back to the app.
 * onCreate sets up the action bar, enables JavaScript and DOM storage, registers JavascriptBridge
 * under the name Android, and loads a URL built from the stored token, user id and the orderId
 * extra. While a page loads, the progress bar takes the WebView's place. When the page calls
 * redirectOrderSummary, an OrderDetailFetcher is started for that order, and onDestroy dismisses
 * its shared progress dialog.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.OrderDetailFetcher;
import unnamed.AppConstants2;
import unnamed.AppUtils;

public class OrderProcessActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    private String orderId;
    private String orderTypeId;


    /**
     * Exposed to page scripts as the Android object; only methods marked JavascriptInterface are
     * callable from the page.
     */
    public final class JavascriptBridge {
        Context mContext;

        JavascriptBridge(Context c) {
            mContext = c;
        }

        /**
         * Page scripts call this to hand an order back to the app; it builds a request from the
         * stored token, the logged-in user id and the page's orderId, and passes it to
         * OrderDetailFetcher labelled "UpdateOrder", or shows the no-internet dialog when offline.
         * WebView runs such calls on its own script thread, not the UI thread.
         */
        @JavascriptInterface
        public final void redirectOrderSummary(String userId, String orderId) {
            if (AppUtils.isNetworkAvailable(OrderProcessActivity.this)) {
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(OrderProcessActivity.this);
                requestModel.USER_ID = AppUtils.getLoginData(OrderProcessActivity.this).user_info.userId;
                requestModel.ORDER_ID = orderId;
                new OrderDetailFetcher(OrderProcessActivity.this, requestModel, "UpdateOrder");
            } else {
                AppUtils.showNotifyDialog(OrderProcessActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }
    }


    @Override
    public void onBackPressed() {

        if (webView != null) {


            if (webView.getOriginalUrl() != null) {
                if (webView.getOriginalUrl().equals("https://ecom.airtelbank.com/ecom/v2/#/error")) {

                    AppUtils.showProceedDialog(OrderProcessActivity.this, "Cancel Transaction", "Pressing back would cancel your current transaction.\n Proceed to cancel");

                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppUtils.showProceedDialog(OrderProcessActivity.this, "Cancel Transaction", "Pressing back would cancel your current transaction.\n Proceed to cancel");
                }
            } else {
                AppUtils.showProceedDialog(OrderProcessActivity.this, "Cancel Transaction", "Pressing back would cancel your current transaction.\n Proceed to cancel");
            }


        } else {
            super.onBackPressed();
        }

    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        // Any exception during setup is only logged and leaves the screen partly set up; the
        // screen-view logging after the block still runs.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View customView = layoutInflater.inflate(R.layout.actionbar, null);
            TextView title_textview = (TextView) customView.findViewById(R.id.action_bar_title);
            title_textview.setText("Complete Your Payment");
            ImageView home_imageview = (ImageView) customView.findViewById(R.id.imgNavigation);
            home_imageview.setImageResource(R.drawable.icon_back);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setCustomView(customView);
            home_imageview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The intent must carry extras; otherwise getExtras returns null and the catch below
            // ends setup before the page loads.
            orderId = getIntent().getExtras().getString("orderId");
            orderTypeId = getIntent().getExtras().getString("orderTypeId");
            webView = (WebView) findViewById(R.id.web_view);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.addJavascriptInterface(new JavascriptBridge(this),
                    "Android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (progressBar != null && webView != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressBar != null && webView != null) {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The payment URL combines the stored auth token, the logged-in user id and this
            // order's id.
            String requestingUrl = AppUtils.buildPaymentUrl(AppUtils.getToken(this), AppUtils.getLoginData(this).user_info.userId, orderId);
            webView.loadUrl(requestingUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logScreenView(this, AppConstants2.screenOrderProcess);
    }

    @Override
    public void onDestroy() {
        // OrderDetailFetcher keeps its progress dialog in a static field; it is dismissed and
        // cleared so it doesn't outlive this window.
        if (OrderDetailFetcher.progressDialog != null && OrderDetailFetcher.progressDialog.isShowing()) {
            OrderDetailFetcher.progressDialog.dismiss();
        }
        OrderDetailFetcher.progressDialog = null;
        super.onDestroy();
    }

}
