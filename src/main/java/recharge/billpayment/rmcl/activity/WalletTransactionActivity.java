/*
 * Shows the user's wallet transactions as a paged list, and keeps the stored wallet balance in
 * step with the server. onCreate builds the custom action bar and finds the views, then requests
 * page 1 when a network is available. loadPage sends a request for one page, while handleResponse
 * takes a ResponseModel and shows it. On page 1 it replaces the list and rebuilds the adapter and
 * section decoration; on later pages it appends to the same list. Both methods catch every
 * exception and only log it, so a failure leaves the screen as it was.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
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
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.model.UserInfoModel;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.RecyclerTouchListener;
import unnamed.SectionDecoration;
import unnamed.WalletTransactionAdapter;
import unnamed.WalletTransactionRequest;

public class WalletTransactionActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Page number most recently sent by loadPage; handleResponse branches on the server's
     * currentPage instead.
     */
    public int pageNo=1;
    /**
     * Both are copied from each successful response and are not read anywhere else in this class.
     */
    public int totalItems=0,currentPage=1;
    private RelativeLayout emptyLayout;
    private ProgressBar progressBar;
    private TextView messageText;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * Section decoration for the current adapter; it is replaced whenever a first page arrives, so
     * removeItemDecoration must be given the previous instance.
     */
    public SectionDecoration decoration;
    private LinearLayoutManager layoutManager;
    private WalletTransactionAdapter adapter;
    /**
     * Rows shown by the adapter; after a first page this is the response's own list object, so
     * later appends change the list the adapter holds.
     */
    private ArrayList<CategoryModel> transactions=new ArrayList<>();
    /**
     * Sent as FROM_DATE and TO_DATE; this class never assigns them, so they stay empty unless set
     * from outside.
     */
    public String fromDate="",toDate="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction);
        AppUtils.logScreenView(WalletTransactionActivity.this, AppConstants2.screenWalletTransaction);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar, null);
        TextView titleTV = (TextView) v.findViewById(R.id.action_bar_title);
        titleTV.setText("Wallet List");
        ImageView imgNavigation = (ImageView) v.findViewById(R.id.imgNavigation);
        try
        {
            imgNavigation.setImageResource(R.drawable.icon_back);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        getSupportActionBar().setCustomView(v);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletTransactionActivity.this.onBackPressed();
            }
        });

        emptyLayout=findViewById(R.id.layoutDataNotFound);
        progressBar=findViewById(R.id.prbar);
        messageText=findViewById(R.id.txtMessage);
        recyclerView=findViewById(R.id.rcTransaction);
        noDataLayout=findViewById(R.id.loutImgNodata);

        // The list stays non-scrolling on its own and relies on the surrounding layout to scroll
        // it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(WalletTransactionActivity.this,DividerItemDecoration.VERTICAL));
        // Created here but attached only when the first page arrives, together with the adapter.
        layoutManager=new LinearLayoutManager(WalletTransactionActivity.this);

        messageText.setVisibility(View.GONE);
        // Without a network no request is made and a notice dialog is shown instead.
        if (AppUtils.isNetworkAvailable((Activity) WalletTransactionActivity.this))
        {
            loadPage((Activity) WalletTransactionActivity.this, 1);
        }
        else
        {
            AppUtils.showNotifyFinishDialog((Activity) WalletTransactionActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
    }
    /**
     * Builds the request from the saved token, the logged-in user's id and the date range, and
     * hands it to WalletTransactionRequest. Old messages are hidden first so a new load does not
     * show stale text. If the login data has no user_info, the exception is caught and logged, and
     * nothing is sent.
     */
    public final void loadPage(final Activity activity, int position){
        try {
            pageNo=position;
            messageText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            RequestModel requestModel = new RequestModel();
            requestModel.HEADER = AppUtils.getToken(activity);
            requestModel.USER_ID = AppUtils.getLoginData(activity).user_info.userId;

            // The page number is sent as text, e.g. position 3 becomes "3".
            requestModel.PAGE_NO = "" + pageNo;
            requestModel.FROM_DATE = fromDate;
            requestModel.TO_DATE = toDate;
            requestModel.TRANSACTION_TYPE = "0";

            new WalletTransactionRequest(activity, requestModel, "0");


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Applies one server response. A configCode07 status shows the response message in place of
     * the list. Any other status updates the totals, saves a returned wallet balance, and then
     * fills or extends the list. A null response or status throws inside the try and is only
     * logged.
     */
    public final void handleResponse(final Activity activity, ResponseModel responseModel){
        try {
            if (responseModel.status.equals(AppConstants2.configCode07)) {
                emptyLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                messageText.setText(responseModel.message);
            } else {
                totalItems=responseModel.total_items;
                currentPage=responseModel.currentpage;


                // A non-null wallet value is written into the stored login data and saved under
                // the wallet key, so other screens that read that data see the new balance.
                if (responseModel.wallet != null) {
                    LoginResponseModel loginResponseModel=AppUtils.getLoginData(activity);
                    loginResponseModel.user_info.walletAmount =responseModel.wallet;
                    LoginResponseModel loginModel = new LoginResponseModel();
                    loginModel.isLogin = true;
                    loginModel.user_info = new UserInfoModel();
                    loginModel.user_info = loginResponseModel.user_info;
                    AppUtils.saveLoginData(activity, loginModel, AppConstants.userWalletKey, AppConstants2.configCode02);
                }


                // Page 1 starts the list afresh, with a new adapter, layout manager, decoration
                // and touch listener.
                if (currentPage == 1) {
                    if (responseModel.data != null) {
                        if (responseModel.data.size() > 0) {
                            transactions=new ArrayList<>();
                            transactions =responseModel.data;
                            emptyLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Removes the previous section decoration before the new one is added,
                            // so repeated first pages do not stack section headers.
                            recyclerView.removeItemDecoration(decoration);
                            adapter = new WalletTransactionAdapter(activity, transactions, "0");
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(layoutManager);
                            decoration = new SectionDecoration(adapter);
                            recyclerView.addItemDecoration(decoration);
                            // Lets taps on the section headers drawn by the decoration be handled
                            // through the same decoration instance.
                            RecyclerTouchListener touchListener = new RecyclerTouchListener(recyclerView, decoration);
                            recyclerView.addOnItemTouchListener(touchListener);
                        } else {

                            // An empty first page and a missing data list on page 1 both show the
                            // server message in the empty layout.
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            messageText.setText(responseModel.message);

                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        messageText.setText(responseModel.message);
                    }
                } else {
                    // Later pages rely on the adapter built for page 1; an empty page changes
                    // nothing.
                    if (responseModel.data != null) {
                        if (responseModel.data.size() > 0) {
                            transactions.addAll(responseModel.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A later page with no data shows the empty state only when nothing has
                        // been loaded at all.
                        if (transactions.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            messageText.setText(responseModel.message);
                        }
                    }
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
