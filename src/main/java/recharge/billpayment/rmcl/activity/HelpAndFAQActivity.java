/*
 * Displays the help and FAQ web page inside a WebView and keeps navigation within it. onCreate
 * sets the layout, then setView builds the custom action bar, reads quePrm from the stored
 * category list JSON to form the page URL, and installs a WebViewClient only when a network is
 * available. The client loads followed links in the same view and shows a progress bar while a
 * page loads. On any load error it hides the page and shows the no-internet dialog. Back steps
 * through the WebView history before leaving the screen.
 */
package recharge.billpayment.rmcl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.google.gson.Gson;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;

public class HelpAndFAQActivity extends AppCompatActivity{

    /**
     * Set to true once a link has been loaded in-app through shouldOverrideUrlLoading.
     */
    public boolean externalLinkOpened = false;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Requires setContentView to have run first, because it looks up the toolbar, progress bar and
     * WebView by id.
     */
    @JavascriptInterface
    private void setView(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater factory = LayoutInflater.from(this);

        final View textEntryView = factory.inflate(R.layout.actionbar, null);

        TextView txtTitle = (TextView) textEntryView.findViewById(R.id.action_bar_title);

        txtTitle.setText("Help & FAQ");

        ImageView imageview = (ImageView) textEntryView.findViewById(R.id.imgNavigation);

        try {
            imageview.setImageResource(R.drawable.icon_back);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        getSupportActionBar().setCustomView(textEntryView);

        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpAndFAQActivity.this.onBackPressed();

            }
        });

        progressBar = (ProgressBar) findViewById(R.id.prbbar);
        webView = (WebView) findViewById(R.id.webkit);

        webView.getSettings().setJavaScriptEnabled(true);

        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing list or an empty quePrm falls back to
        // "?quePrm=1". For example, quePrm "3" loads faqUrl + "?quePrm=3".
        ResponseModel responseModel = gson.fromJson(AppUtils.getCategoryList(this), ResponseModel.class);

        if(responseModel !=null && responseModel.quePrm !=null && responseModel.quePrm.length() > 0) {
            webView.loadUrl(AppConstants2.faqUrl + "?quePrm=" + responseModel.quePrm);
        }
        else{
            webView.loadUrl(AppConstants2.faqUrl+"?quePrm=1");
        }

        // The network is checked only once here. Without one, the page is hidden,
        // AppUtils.showNotifyFinishDialog is shown and no client is installed.
        if (AppUtils.isNetworkAvailable(HelpAndFAQActivity.this)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true tells the WebView not to load the URL itself. Instead the
                    // code loads it into the same view, or hides the page when the network is
                    // gone.
                    if (!AppUtils.isNetworkAvailable(HelpAndFAQActivity.this)) {
                        webView.setVisibility(View.GONE);
                        AppUtils.showNotifyFinishDialog(HelpAndFAQActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    } else {
                        view.loadUrl(url);
                        externalLinkOpened = true;
                        webView.setVisibility(View.VISIBLE);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Every error code is reported with the same no-internet message.
                    webView.setVisibility(View.GONE);
                    AppUtils.showNotifyFinishDialog(HelpAndFAQActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            });
        }
        else
        {
            webView.setVisibility(View.GONE);
            AppUtils.showNotifyFinishDialog(HelpAndFAQActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView first. Only when no history is left
        // does the screen close with the slide animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_faq);
        setView();
        AppUtils.logScreenView(this, AppConstants2.screenHelpFaqItem);
    }
}
