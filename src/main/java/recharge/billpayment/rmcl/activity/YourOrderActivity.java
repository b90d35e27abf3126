/*
 * Lists the user's orders and offers a filter panel by date range, order number, order status and
 * order type. The filter values are kept as date strings and id strings in public fields.
 * loadOrders copies these fields into each OrderListRequest, so whatever they hold at the time of
 * the call decides which orders come back. Status and type are chosen from a bottom-sheet list
 * filled from statusItems and typeItems; this class never assigns those lists and only ever clears
 * the id fields. The refresh icon and the submit button both reset the list and reload page 1.
 * Leaving the screen cancels any order request still in flight.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.OrderFilterRequest;
import unnamed.OrderListAdapter;
import unnamed.OrderListRequest;
import unnamed.OrderStatusAdapter;
import unnamed.OrderTypeAdapter;

public class YourOrderActivity extends AppCompatActivity {
    public TextView typeText;
    public ProgressBar progressBar;
    LinearLayout filterLayout;
    /**
     * Empty string means "not filtered"; each value is sent as it stands, empty or not, by
     * loadOrders.
     */
    public String fromDate="",orderNumber="",orderStatusId="",orderTypeId="",toDate="";
    public RecyclerView orderRecycler;
    public OrderListAdapter orderAdapter;
    public RelativeLayout emptyLayout;
    public TextView messageText;
    public ArrayList<CategoryModel> orders=new ArrayList<>();
    /**
     * These start at 1 or 0 and are not updated anywhere in this class.
     */
    public int totalItems=0,currentPage=1,lastPage=1;
    /**
     * Page used for the first load in onCreate.
     */
    private int pageNo=1;
    public ImageView filterIcon,cancelIcon,refreshIcon;
    public LinearLayoutManager layoutManager;
    public LinearLayout dataLayout,noDataLayout;
    public TextView startDateText,endDateText,statusText;
    private Button submitButton;
    public EditText orderNumberInput;
    public DatePickerDialog datePicker;
    private LoginResponseModel loginModel;
    public OrderStatusAdapter statusAdapter;
    public ProgressBar filterProgressBar;
    public ArrayList<CategoryModel> statusItems,typeItems;
    public OrderTypeAdapter orderTypeAdapter;
    TextView sheetTitle;
    ListView selectList;
    public BottomSheetBehavior<View> bottomSheet;
    /**
     * Tracks whether the filter panel was last opened or closed by the filter icon.
     */
    boolean filterVisible=false;
    /**
     * The picker gives a 0-based month, so it is stored 1-based and without padding. For example,
     * year Y, month index 2, day 5 gives fromDate "Y-3-5" and the label "5-3-Y".
     */
    public DatePickerDialog.OnDateSetListener startDateListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day){
            fromDate = year + "-" + (month+1) + "-" + day;
            startDateText.setText(day + "-" + (month+1) + "-" + year);
        }
    };
    /**
     * Same conversion as the start date, written to toDate and the end-date label.
     */
    public DatePickerDialog.OnDateSetListener endDateListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day){
            toDate = year + "-" + (month+1) + "-" + day;
            endDateText.setText(day + "-" + (month+1) + "-" + year);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_order);
        // Clears every filter value, so each new screen starts unfiltered.
        fromDate = "";toDate="";orderTypeId="";orderNumber="";orderStatusId="";filterVisible=false;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_lefticone_righticone, null);
        TextView titleTV = (TextView) v.findViewById(R.id.action_bar_title);
        titleTV.setText("My Order");
        ImageView imgNavigation = (ImageView) v.findViewById(R.id.imgNavigation);
        filterIcon = (ImageView) v.findViewById(R.id.imgfilter);
        refreshIcon = (ImageView) v.findViewById(R.id.imgRefresh);

        try {
            imgNavigation.setImageResource(R.drawable.icon_back);
            filterIcon.setImageResource(R.drawable.icon_filter);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The refresh icon starts hidden; OrderListRequest shows it when a filter finds nothing.
        refreshIcon.setVisibility(View.GONE);

        getSupportActionBar().setCustomView(v);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YourOrderActivity.this.onBackPressed();
            }
        });
        // Toggles the filter panel. Each opening constructs a new OrderFilterRequest tagged
        // "OrderFilter"; closing sends nothing.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(filterLayout.getVisibility()==View.VISIBLE){
                    filterVisible=false;
                    filterLayout.setVisibility(View.GONE);
                }else {
                    filterVisible=true;
                    filterLayout.setVisibility(View.VISIBLE);
                    new OrderFilterRequest(YourOrderActivity.this, "OrderFilter");
                }
            }
        });
        // Clears every filter value and label, and shows the loading state. It then drops the
        // current orders, requests page 1 unfiltered and spins the icon.
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDate = "";
                toDate="";
                orderNumber="";
                orderStatusId="";
                orderTypeId="";
                startDateText.setText("");
                endDateText.setText("");
                statusText.setText("");
                typeText.setText("");
                orderNumberInput.setText("");
                endDateText.setText("");
                filterLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                orderRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A new list object rather than clear(), so the previous list is left untouched.
                orders=new ArrayList<>();
                YourOrderActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                loadOrders(YourOrderActivity.this,1);
                refreshIcon.startAnimation(AnimationUtils.loadAnimation(YourOrderActivity.this, R.anim.fullrotate));
            }
        });
        progressBar=findViewById(R.id.prbar);
        orderRecycler=findViewById(R.id.rcAllOrder);
        orderRecycler.setNestedScrollingEnabled(false);
        emptyLayout=findViewById(R.id.layoutDataNotFound);
        messageText=findViewById(R.id.txtMessage);
        filterLayout=findViewById(R.id.loutFilter);
        submitButton=findViewById(R.id.btnSubmit);
        dataLayout=findViewById(R.id.loutData);
        noDataLayout=findViewById(R.id.loutImgNodata);
        startDateText=findViewById(R.id.txtStartDate);
        endDateText=findViewById(R.id.txtEndDate);
        statusText=findViewById(R.id.txtOrderStatus);
        typeText=findViewById(R.id.txtOrderType);
        orderNumberInput=findViewById(R.id.edtOrderNumber);
        filterProgressBar=findViewById(R.id.probr);
        // The data area stays hidden until a response shows it; until then the empty layout holds
        // the progress bar.
        dataLayout.setVisibility(View.GONE);

        cancelIcon = (ImageView) findViewById(R.id.imgCancel);
        sheetTitle = (TextView) findViewById(R.id.slideUptitle);
        selectList = (ListView) findViewById(R.id.rcSelect);

        layoutManager=new LinearLayoutManager(YourOrderActivity.this);
        emptyLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        orderRecycler.setVisibility(View.GONE);
        // setNestedScrollingEnabled exists on View only from Lollipop on; it lets the list scroll
        // inside the bottom sheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectList.setNestedScrollingEnabled(true);
        }
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.dragView));
        // Hides the keyboard so it does not cover the sheet, then fills the sheet with a new
        // adapter over statusItems on every tap.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(YourOrderActivity.this);
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    sheetTitle.setText("Select Order Status");
                    statusAdapter = new OrderStatusAdapter(YourOrderActivity.this, statusItems);
                    selectList.setAdapter(statusAdapter);
            }
        });

        // Same as the status picker, but over typeItems with an OrderTypeAdapter.
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(YourOrderActivity.this);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetTitle.setText("Select Order Type");
                orderTypeAdapter = new OrderTypeAdapter(YourOrderActivity.this, typeItems);
                selectList.setAdapter(orderTypeAdapter);
            }
        });


        // Without a network no request is made and a notice dialog is shown instead.
        if (AppUtils.isNetworkAvailable(YourOrderActivity.this)) {
            loadOrders(YourOrderActivity.this, pageNo);
        } else {
            AppUtils.showNotifyFinishDialog((Activity) YourOrderActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Reopens the picker on the saved start date when fromDate splits into three parts, e.g.
        // "Y-3-5" opens at month index 2, day 5. Otherwise it opens on today.
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromDate.length() > 0 && fromDate.contains("-")) {
                    String[] date = fromDate.split("-");
                    if (date.length == 3) {
                        // stored month is 1-based, the picker expects 0-based
                        datePicker = new DatePickerDialog(YourOrderActivity.this, startDateListener, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                    } else {
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DATE);
                        datePicker = new DatePickerDialog(YourOrderActivity.this, startDateListener, year, month, day);
                    }
                } else {
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DATE);
                    datePicker = new DatePickerDialog(YourOrderActivity.this, startDateListener, year, month, day);
                }
                // Caps the picker at the current moment, so no future day can be chosen.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePicker.show();
            }
        });
        if (orderNumber.trim().length() > 0) {
            orderNumberInput.setText(orderNumber);
        }
        if (fromDate.trim().length() > 0) {
            startDateText.setText(orderNumber);
        }
        if (toDate.trim().length() > 0) {
            endDateText.setText(orderNumber);
        }

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same parsing as the start date, applied to toDate; a value that does not split
                // into three parts falls back to today.
                if (toDate.length() > 0 && toDate.contains("-")) {
                    String[] date = toDate.split("-");
                    if (date.length == 3) {
                        // stored month is 1-based, the picker expects 0-based
                        datePicker = new DatePickerDialog(YourOrderActivity.this, endDateListener, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                    } else {
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DATE);
                        datePicker = new DatePickerDialog(YourOrderActivity.this, endDateListener, year, month, day);
                    }
                } else {
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DATE);
                    datePicker = new DatePickerDialog(YourOrderActivity.this, endDateListener, year, month, day);
                }
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePicker.show();
            }
        });

        // Rejects a submit with no filter at all. If either date is set, both must be; a missing
        // one shows a dialog, e.g. only fromDate set gives "Please enter to date.". No request is
        // sent until both are filled. Otherwise the typed order number is copied into orderNumber,
        // which loadOrders reads. The panel then closes, the list is reset and page 1 is
        // requested.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromDate.trim().length()>0 || toDate.trim().length()>0 || orderTypeId.trim().length()>0 || orderStatusId.trim().length()>0 || orderNumberInput.getText().toString().trim().length()>0) {
                    if(fromDate.trim().length()>0 || toDate.trim().length()>0) {
                        // Both checks run independently, so with no dates at all this branch is
                        // never reached, and with one date exactly one message shows.
                        if (fromDate.trim().length() == 0) {
                            AppUtils.showNotifyDialog(YourOrderActivity.this, AppConstants2.appName,"Please enter from date.");
                        }
                        if (toDate.trim().length() == 0) {
                            AppUtils.showNotifyDialog(YourOrderActivity.this, AppConstants2.appName,"Please enter to date.");
                        }

                        // Loads only when both dates are set, so a failed date check sends
                        // nothing.
                        if (fromDate.length() > 0 && toDate.length() > 0) {
                            filterLayout.setVisibility(View.GONE);
                            orderNumber=orderNumberInput.getText().toString();
                            emptyLayout.setVisibility(View.VISIBLE);
                            messageText.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            orderRecycler.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            orders=new ArrayList<>();
                            loadOrders(YourOrderActivity.this, 1);

                        }
                    }else{
                        filterLayout.setVisibility(View.GONE);
                        orderNumber=orderNumberInput.getText().toString();
                        emptyLayout.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        orderRecycler.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        orders=new ArrayList<>();
                        loadOrders(YourOrderActivity.this, 1);
                    }
                }else{
                     AppUtils.showNotifyDialog(YourOrderActivity.this, AppConstants2.appName, "Please give atleast one input.");
                }
            }
        });
        AppUtils.logScreenView(YourOrderActivity.this, AppConstants2.screenOrderListItem);
    }

    @Override
    public void onBackPressed() {
        // apiCall is a static field of OrderListRequest; the pending call is cancelled before the
        // screen closes so it cannot deliver results to a finished activity.
        if(OrderListRequest.apiCall!=null)
            OrderListRequest.apiCall.cancel();
        super.onBackPressed();
    }

    /**
     * Builds the order request from the saved token and user id, the page number and all five
     * filter fields. It then hands the request to OrderListRequest under the tag "OrderList".
     * Nothing here catches exceptions, so login data without user_info makes this method throw.
     */
    public final void loadOrders(final Activity activity, int pageNo){
        AppUtils.hideKeyboard(activity);
        loginModel=AppUtils.getLoginData(activity);
        RequestModel requestModel=new RequestModel();
        requestModel.HEADER=AppUtils.getToken(activity);
        requestModel.USER_ID=loginModel.user_info.userId;
        // The page number is sent as text, e.g. 1 becomes "1".
        requestModel.PAGE_NO=String.valueOf(pageNo);
        requestModel.FROM_DATE=fromDate;
        requestModel.TO_DATE=toDate;
        requestModel.ORDER_NUMBER=orderNumber;
        requestModel.ORDER_TYPE_ID=orderTypeId;
        requestModel.ORDER_STATUS_ID=orderStatusId;

        new OrderListRequest(activity,requestModel,"OrderList");
    }
}
