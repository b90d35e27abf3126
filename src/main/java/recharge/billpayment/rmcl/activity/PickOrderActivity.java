/*
 * Lists the orders of one type, named by the "orderTypeId" intent extra. onCreate builds a custom
 * action bar, stores its views in mostly static fields, puts the screen in a loading state and
 * calls loadOrders for page 1. loadOrders builds a RequestModel from the stored login data, token,
 * page and order type, then starts an OrderListRequest tagged "PickOrder". A back press sets a
 * flag so that onDestroy cancels the shared request and drops the static references.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.OrderListRequest;
import unnamed.AppUtils;
import unnamed.AppConstants2;
import unnamed.OrderListAdapter;

public class PickOrderActivity extends AppCompatActivity {
    /**
     * Refreshed from stored login data on each loadOrders call and cleared on a back-press exit.
     */
    private static LoginResponseModel loginResponse;
    public static ArrayList<CategoryModel> categoryList;
    public static ProgressBar progressBar;
    /**
     * Static so the static loadOrders can read it; onCreate sets it from the intent extra before
     * the first load.
     */
    public static String orderTypeId;
    public static RecyclerView recyclerView;
    public static RelativeLayout noDataLayout;
    public LinearLayout noImageLayout;
    public static TextView messageText;
    public static int pageCount;
    public LinearLayoutManager layoutManager;
    public static int pageSize = 1;
    private int currentPage = 1;

    /**
     * Set by onBackPressed and reset in onCreate; onDestroy releases the statics only when it is
     * true, so a destroy without a back press, such as a configuration change, keeps them.
     */
    private static boolean backPressed;
    public OrderListAdapter orderAdapter;

    @Override
    public void onBackPressed() {
        backPressed = true;
        // OrderListRequest.apiCall is a shared static, so this cancels whatever call it currently holds.
        if (OrderListRequest.apiCall != null)
            OrderListRequest.apiCall.cancel();

        // The flag is set before super because super.onBackPressed finishes the activity, which
        // leads to onDestroy, and onDestroy reads the flag.
        super.onBackPressed();
    }

    /**
     * Releases the static references when the activity is
     * closed with the back button.
     */
    @Override
    public void onDestroy() {

        // When SplashScreenActivity.openedFromNotification is set, nothing is released here, even
        // after a back press.
        if (!SplashScreenActivity.openedFromNotification) {
            if (backPressed) {
                if (OrderListRequest.apiCall != null)
                    OrderListRequest.apiCall.cancel();

                categoryList = null;
                noDataLayout = null;
                loginResponse = null;
                progressBar = null;
                recyclerView = null;
                messageText = null;
                orderAdapter = null;

                layoutManager = null;
            }
        }
        super.onDestroy();
    }

    /**
     * This method is used for load order list based on order type.
     *
     * @param activity    the calling activity
     * @param currentPage the page number to request
     */
    public static void loadOrders(Activity activity, int currentPage) {

        // orderTypeId must be set before this call, and onCreate assigns it first; currentPage
        // becomes PAGE_NO as text, e.g. 1 gives "1".
        loginResponse = AppUtils.getLoginData(activity);
        RequestModel requestModel = new RequestModel();
        requestModel.HEADER = AppUtils.getToken(activity);
        requestModel.USER_ID = loginResponse.user_info.userId;
        requestModel.PAGE_NO = String.valueOf(currentPage);
        requestModel.ORDER_TYPE_ID = orderTypeId;
        // Nothing is returned here; the request object is created and dropped, so any handling of
        // the reply lives in OrderListRequest.
        new OrderListRequest(activity, requestModel, "PickOrder");

    }

    /**
     * Sets up the action bar and views and loads the first page of orders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_order);
        backPressed = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title and home icon are hidden, so the inflated actionbar layout is the only
        // content of the bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);


        View custom_action_bar = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView title = (TextView) custom_action_bar.findViewById(R.id.action_bar_title);
        title.setText("Pick Order");
        ImageView imageNavigation = (ImageView) custom_action_bar.findViewById(R.id.imgNavigation);
        // A failed icon load is only printed; the back arrow then lacks its icon but keeps its
        // click listener.
        try {
            imageNavigation.setImageResource(R.drawable.icon_back);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setCustomView(custom_action_bar);

        imageNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getExtras() is read without a null check, so the screen must be opened with an
        // orderTypeId extra.
        orderTypeId = getIntent().getExtras().getString("orderTypeId");
        progressBar = (ProgressBar) findViewById(R.id.prbar);
        recyclerView = (RecyclerView) findViewById(R.id.rcAllOrder);
        noDataLayout = (RelativeLayout) findViewById(R.id.layoutDataNotFound);
        noImageLayout = (LinearLayout) findViewById(R.id.loutImgNodata);
        messageText = (TextView) findViewById(R.id.txtMessage);

        layoutManager = new LinearLayoutManager(this);

        // Loading state: the no-data container is shown with only its progress bar, while the
        // message, image and list stay hidden here.
        noDataLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        messageText.setVisibility(View.GONE);
        noImageLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);


        // A fresh empty list on every create, replacing whatever the static held.
        categoryList = new ArrayList<CategoryModel>();
        // Without a network no request is made, and the progress bar keeps showing behind the
        // notice.
        if (AppUtils.isNetworkAvailable(PickOrderActivity.this)) {
            loadOrders(PickOrderActivity.this, currentPage);
        } else {
            AppUtils.showNotifyDialog(PickOrderActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }

        AppUtils.logScreenView(PickOrderActivity.this, AppConstants2.screenPickOrder);
    }
}
