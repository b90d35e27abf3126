package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.BillDetailsFetcher;
import unnamed.CategoryDataLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageRequest;
import unnamed.ImageLoader;
import unnamed.AppConstants2;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;
import unnamed.OperatorRegionAdapter;

/**
 * Acts as its own click listener, but only for the process button; every other view gets an
 * anonymous listener in onCreate. The list-display methods showOperators, showOperatorRegions,
 * toggleOperatorList and showRecentList are public and take their data as arguments.
 */
public class LandlineandBroadbandBillActivity extends AppCompatActivity implements View.OnClickListener{

    // Variables used in LandlineandBroadbandBillActivity
    // Views(layouts, images etc.)
    public ScrollView scrollView;
    /**
     * Visibility of these rows is the form's state: consumerNoLayout is shown after any selection,
     * cityNameContainer for placeholders with two or three segments, and fourthNoLayout for three.
     * validateInputs and the request builders test that visibility to decide which values to check
     * and send.
     */
    public LinearLayout operatorLayout, consumerNoLayout, cityNameContainer,
            fourthNoLayout, billLayout, amountLayout;
    /**
     * fourthNoInput is either a free text field or, when its value comes from a region list, a
     * display-only field made non-focusable and non-clickable. Text in amountInput is what
     * switches the process button from fetching a bill to paying it.
     */
    public EditText operatorInput, customerIdInput, cityNameInput, fourthNoInput,
            amountInput;
    public TextInputLayout customerIdLayout, cityNameInputLayout, fourthNoInputLayout;

    /**
     * Of these views, only noteText receives text here, from the category remark; billLayout is
     * only ever hidden here, whenever an identifier changes.
     */
    public TextView consumerNameText, billIdText, billDateText, billDueDateText,
            consumerNameLabel, billDateLabel, billDueDateLabel, noteText, operatorMessage,
            billIdLabel;
    /**
     * Its label, 'Get Bill Amount' or 'Proceed To Pay', mirrors which branch onClick will take,
     * based on whether amountInput is empty.
     */
    public Button processButton;
    public ExpandableListView operatorList;
    public ProgressBar progressBar;
    /**
     * Shows both the operator list and the region list in the same ExpandableListView: expanding
     * the sheet and swapping the adapter is how either list appears, and collapsing it hides the
     * keyboard through the callback set in onCreate.
     */
    public BottomSheetBehavior<View> bottomSheet;

    // Adapters
    OperatorListAdapter categoryAdapter;

    // Layout Managers
    public LinearLayoutManager layoutManager;

    // Strings(input values, labels etc. )
    public String categoryId;
    /**
     * Labels and bounds parsed from the placeholder segments, kept as strings, e.g. min '8' and
     * max '10'; a max of '0' means only the minimum is checked. They are overwritten only when a
     * segment supplies that position, so a segment with fewer comma parts keeps the value left by
     * an earlier selection. fourthNoValue is the zero-padded fourth value sent as IS_SPECIAL.
     */
    public String customerIdLabel = "", customerIdMax = "", customerIdMin = "",
            cityLabel = "", cityMax = "", cityMin = "", fourthNoLabel = "", fourthNoMax = "",
            fourthNoMin = "", fourthNoValue;
    // Array Lists
    ArrayList<OperatorReginModel> regionList;
    /**
     * Copy of the operator groups passed to the last onRegionSelected call, null before any. The
     * fourth-field click indexes it with SplashScreenActivity.selectedGroupPosition to reopen that
     * operator's regions.
     */
    public ArrayList<CategoryModel> categoryList = null;

    // Primitive type(int, boolean etc.)
    public int categoryPosition;
    /**
     * True after the form was filled from a recent order or a redirect, false after a list
     * selection. It decides whether a tap on the fourth field lists regionList or the regions held
     * in categoryList.
     */
    boolean regionSelected = false;
    /**
     * Set only in onBackPressed; onDestroy cancels the bill and latest-order calls only when it is
     * true.
     */
    private boolean backPressed = false;
    /**
     * Result of splitting the placeholder on '-': one element per identifier field, and at most
     * three elements are acted on.
     */
    public String[] placeholderParts;

    /**
     * Category groups keyed by string. This class reads only the list under key '1', indexed by
     * categoryPosition, for the title, remark, amount length limit and the MODULE_NAME extra.
     */
    public HashMap<String, ArrayList<CategoryModel>> categoryMap;

    /**
     * Filters the operator list; it is made visible only by showOperators and hidden whenever
     * regions are listed.
     */
    public EditText searchInput;
    public LinearLayout searchLayout;
    /**
     * recentListLayout wraps the recent-orders section, and recentDataLayout receives one inflated
     * row per order.
     */
    private LinearLayout recentListLayout, recentDataLayout;
    private ImageView cancelImage;

    /**
     * Wires every view and listener, fills the recent-orders section, sets the title, note and
     * amount limit from the category map, and applies a pending redirect category last. The
     * redirect comes after the setup because applyCategory writes into the views and fires the
     * watchers registered above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlineand_broadband_bill);
        // Resetting these shared statics matters because the customer-id watcher compares the city
        // text with landlineRegionName; a value left from a previous visit would decide whether
        // the city gets cleared.
        backPressed = false;
        SplashScreenActivity.landlineRegionName = "";
        SplashScreenActivity.landlineOperatorName = "";
        regionList = null;
        regionSelected = false;

        // The launching intent must carry extras with a categoryId, because getString is called on
        // the result of getExtras without a check.
        Bundle extras = getIntent().getExtras();
        String extraCategoryId = extras.getString("categoryId");

        // categoryId is fixed at '5' for every request, cache key and cart built here; the
        // categoryId extra is used only to look up categoryPosition.
        categoryId = "5";
        // The extra must be a key of the position map: the cast unboxes the looked-up value, so a
        // missing key throws NullPointerException.
        categoryPosition = (Integer) AppUtils.getCategoryPositionMap(this).get(extraCategoryId);
        categoryMap = AppUtils.getCategoryMap(this);

        // Configure the action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Title and home are turned off so that the custom view inflated by setupActionBar fills
        // the whole bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Find the view which have id progressbar
        progressBar = findViewById(R.id.prbar);
        scrollView = findViewById(R.id.scrollView);

        // Find layouts by id
        operatorLayout = findViewById(R.id.loutOperator);
        consumerNoLayout = findViewById(R.id.loutConsumerNo);
        cityNameContainer = findViewById(R.id.loutCityName);
        fourthNoLayout = findViewById(R.id.loutFourthNo);
        billLayout = findViewById(R.id.loutBill);
        amountLayout = findViewById(R.id.loutAmount);

        // Find edittexts by id
        operatorInput = findViewById(R.id.edtOperator);
        customerIdInput = findViewById(R.id.edtCustomerId);
        cityNameInput = findViewById(R.id.edtCityname);
        fourthNoInput = findViewById(R.id.edtFourthNo);
        amountInput = findViewById(R.id.edtAmount);
        customerIdLayout = findViewById(R.id.inputLayoutCustomerId);
        cityNameInputLayout = findViewById(R.id.inputLayoutCityname);
        fourthNoInputLayout = findViewById(R.id.inputLayoutFourthNo);

        // Find textviews by id
        consumerNameText = findViewById(R.id.txtConsumerName);
        billIdText = findViewById(R.id.txtBillId);
        billIdLabel = findViewById(R.id.txtBillIdLabel);
        billDateText = findViewById(R.id.txtBilldate);
        billDueDateText = findViewById(R.id.txtBillDuedate);
        consumerNameLabel = findViewById(R.id.txtConsumerNameLabel);
        billDateLabel = findViewById(R.id.txtBillDateLabel);
        billDueDateLabel = findViewById(R.id.txtBillDueDateLabel);
        noteText = findViewById(R.id.txtNote);

        // Setup "Get Bill Amount" button
        processButton = findViewById(R.id.btnProcess);
        processButton.setOnClickListener(this);

        recentListLayout = findViewById(R.id.loutRecentlist);
        recentDataLayout = findViewById(R.id.lourRecentadta);

        // Setup "operatorlist"
        operatorList = findViewById(R.id.expandOperator);
        cancelImage = findViewById(R.id.imgCancel);

        layoutManager = new LinearLayoutManager(this);

        // The list's progress bar stays hidden until the operator field is tapped.
        progressBar.setVisibility(ProgressBar.GONE);

        // setNestedScrollingEnabled exists on View from API 21, so the list gets nested scrolling
        // inside the bottom sheet only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            operatorList.setNestedScrollingEnabled(true);
        }

        // Prepare the bottom sheet
        View dragView = findViewById(R.id.dragView);
        // BottomSheetBehavior.from requires dragView to be a CoordinatorLayout child carrying the
        // bottom-sheet behavior in the layout, and throws otherwise.
        bottomSheet = BottomSheetBehavior.from(dragView);

        searchInput = findViewById(R.id.edtSearch);
        searchLayout = findViewById(R.id.loutSearch);
        operatorMessage = findViewById(R.id.txtOperatorMessage);
        // The search box appears only once showOperators runs.
        searchLayout.setVisibility(View.GONE);

        // Hide the keyboard when the bottom sheet collapses
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheetView, int newState) {
                // Collapsing the sheet, by drag or by back press, also dismisses any keyboard
                // opened by the search field.
                if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                    AppUtils.hideKeyboard(LandlineandBroadbandBillActivity.this);
                }
            }
            @Override
            public void onSlide(View sheetView, float slideOffset) {}
        });

        // Show the recent service items
        if(AppUtils.getSavedValue(LandlineandBroadbandBillActivity.this,AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode7).length() > 0){
            Gson gson = new Gson();
            String response = AppUtils.getSavedValue(LandlineandBroadbandBillActivity.this,AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode7);
            ResponseModel responseModel = gson.fromJson(response, ResponseModel.class);
            ArrayList<CategoryModel> orders = responseModel.latest_orders;
            showRecentList(LandlineandBroadbandBillActivity.this, orders);
        }else{
            if(AppUtils.isNetworkAvailable(LandlineandBroadbandBillActivity.this)){
                if(AppUtils.getLoginData(this).isLogin){
                    RequestModel requestModel = new RequestModel();
                    requestModel.HEADER = AppUtils.getToken(this);
                    requestModel.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                    requestModel.ORDER_TYPE_ID = AppConstants2.stepCode7;
                    // The loader instance is not kept; its request is reachable through the static
                    // LatestOrdersLoader.call, which onBackPressed and onDestroy cancel.
                    new LatestOrdersLoader(LandlineandBroadbandBillActivity.this,requestModel);
                }
            }else{
                AppUtils.showNotifyDialog(LandlineandBroadbandBillActivity.this,
                        AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }

        // Handle click event of cancel button on bottom sheet
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden rather than collapsed: the cancel icon takes the sheet fully off screen.
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Setup click event of operator input
        operatorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared selected category name before a fresh operator pick.
                MainActivity.selectedCategoryName = "";
                // Hide keyboard
                AppUtils.hideKeyboard(LandlineandBroadbandBillActivity.this);

                // Expand the bottom sheet
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                // The old list is hidden and progress shown while operators are loaded, and the
                // search text is emptied so a previous filter does not carry over to the new list.
                operatorList.setVisibility(View.GONE);
                progressBar.setVisibility(ProgressBar.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchInput.setText("");
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(LandlineandBroadbandBillActivity.this);
                requestModel.CATEGORY_ID = categoryId;
                // Cached operators are reused only when checkServiceUpdate reports '0' for that
                // service and a response is saved under the service constant plus '+' plus
                // categoryId, here ending in '+5'. Any other update code, or an empty cache, goes
                // to the network through CategoryDataLoader.
                String updateResponse = AppUtils.checkServiceUpdate(LandlineandBroadbandBillActivity.this,AppConstants2.encodedValue31);
                if(updateResponse.equals("0") && AppUtils.getSavedValue(LandlineandBroadbandBillActivity.this,AppConstants2.encodedValue31 + "+" + categoryId).length() > 0){
                    Gson gson = new Gson();
                    String response = AppUtils.getSavedValue(LandlineandBroadbandBillActivity.this,AppConstants2.encodedValue31 + "+" + categoryId);
                    ResponseModel responseModel = gson.fromJson(response, ResponseModel.class);
                    showOperators(responseModel.data,categoryId);
                }else{
                    if(AppUtils.isNetworkAvailable(LandlineandBroadbandBillActivity.this)){
                        // The loader is not kept; onBackPressed cancels its request through
                        // CategoryDataLoader.call.
                        new CategoryDataLoader(LandlineandBroadbandBillActivity.this,requestModel);
                    }else{
                        AppUtils.showNotifyDialog(LandlineandBroadbandBillActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }

            }
        });

        // Watch changes of the customer id input
        customerIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text resets the bill; clearing the field leaves the shown bill
                // and amount as they were.
                if(s.toString().trim().length() > 0){
                    amountLayout.setVisibility(View.GONE);

                    // The city text survives only when it equals the value the last selection
                    // stored in landlineRegionName.
                    if(!cityNameInput.getText().toString().trim().equals(SplashScreenActivity.landlineRegionName)){
                        cityNameInput.setText("");
                    }
                    // Clearing the amount drops any fetched bill, so the next tap on the button
                    // fetches again. Because the amount was just emptied, the check below always
                    // lands on 'Get Bill Amount'.
                    amountInput.setText("");
                    billLayout.setVisibility(View.GONE);

                    if(amountInput.getText().toString().length() > 0){
                        processButton.setText("Proceed To Pay");
                    }else{
                        processButton.setText("Get Bill Amount");
                    }
                }
            }
        });

        // Sets the starting label from whatever the amount field holds after the views are wired.
        if(amountInput.getText().toString().length() > 0){
            processButton.setText("Proceed To Pay");
        }else{
            processButton.setText("Get Bill Amount");
        }

        // Title, note and amount limit come from the category list under key '1' at
        // categoryPosition; with no map or no such list the generic title is used and the note is
        // hidden.
        if(categoryMap != null && categoryMap.get("1") != null){
            if(categoryMap.get("1").get(categoryPosition) != null){
                setupActionBar(categoryMap.get("1").get(categoryPosition).operatorCategoryName);

                if(categoryMap.get("1").get(categoryPosition).remark != null){
                    // A remark of '0' means there is no note to show.
                    if (!categoryMap.get("1").get(categoryPosition).remark.equals("0")) {
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setText(categoryMap.get("1").get(categoryPosition).remark);
                    } else {
                        noteText.setVisibility(View.GONE);
                    }
                }

            }else{
                noteText.setVisibility(View.GONE);
            }

            // A non-'0' amountLimit becomes a maximum character count, not a maximum value: '4'
            // lets the user type 9999 but no five-digit amount.
            if(categoryMap.get("1").get(categoryPosition).amountLimit != null) {
                if(!categoryMap.get("1").get(categoryPosition).amountLimit.equals("0")){
                    amountInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(categoryMap.get("1").get(categoryPosition).amountLimit))});
                }
            }

        }else{
            noteText.setVisibility(View.GONE);
            // Generic title used when the category map gives no entry.
            setupActionBar("Landline/Broadband");
        }

        // The redirect flag is cleared before applyCategory runs, so the category is applied once;
        // applyCategory fills the form and requests the bill straight away.
        if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
            MainActivity.hasRedirect = false;
            applyCategory(this, MainActivity.selectedCategory);
        }

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to exactly '0' is wiped, so a lone zero never stays in the field;
                // '10' passes because the whole text is compared.
                if(s.toString().equals("0")){
                    amountInput.setText("");
                }
            }
        });

        fourthNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the fourth field invalidates a fetched bill the same way the customer id
                // does, except that the city is left alone; the programmatic setText calls on this
                // field trigger it too.
                if(s.toString().trim().length() > 0){
                    amountLayout.setVisibility(View.GONE);
                    amountInput.setText("");
                    billLayout.setVisibility(View.GONE);
                    if(amountInput.getText().toString().length() > 0){
                        processButton.setText("Proceed To Pay");
                    }else{
                        processButton.setText("Get Bill Amount");
                    }
                }
            }
        });

        // Setup click listener for region input
        fourthNoInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a recent-order or redirect fill, a tap lists the regions saved with that
                // order; when the order had none, regionList is null and the tap does nothing.
                if (regionSelected) {
                    if (regionList != null) {
                        // Hide keyboard
                        AppUtils.hideKeyboard(LandlineandBroadbandBillActivity.this);

                        progressBar.setVisibility(View.GONE);

                        // Expand the bottom sheet
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                        // Show the list
                        showOperatorRegions(LandlineandBroadbandBillActivity.this,regionList);
                    }
                } else {
                    // After a list selection, the regions of the group at
                    // SplashScreenActivity.selectedGroupPosition are shown again so another region
                    // can be picked; a group with no regions leaves the tap without effect. The
                    // progress bar is hidden because the regions are already in memory.
                    if (categoryList != null && categoryList.get(SplashScreenActivity.selectedGroupPosition) != null
                            && categoryList.get(SplashScreenActivity.selectedGroupPosition).region != null
                            && categoryList.get(SplashScreenActivity.selectedGroupPosition).region.size() > 0) {

                        // Hide keyboard
                        AppUtils.hideKeyboard(LandlineandBroadbandBillActivity.this);

                        // Expand the bottom sheet
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                        progressBar.setVisibility(View.GONE);

                        // Show the list
                        showOperatorRegions(LandlineandBroadbandBillActivity.this,
                                categoryList.get(SplashScreenActivity.selectedGroupPosition).region);
                    }

                }
            }
        });

    }

    // Handle backPress event
    @Override
    public void onBackPressed() {
        // Collapse the bottom sheet(if expanded)
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // A back press with the sheet expanded only collapses it, which also hides the
            // keyboard through the sheet callback; any other sheet state falls through to leaving
            // the screen.
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else {
            // Records that the user left by back press and cancels whichever of the three static
            // loader calls exist before finishing.
            backPressed = true;
            if(BillDetailsFetcher.apiCall != null) {
                BillDetailsFetcher.apiCall.cancel();
            }
            if(LatestOrdersLoader.call != null){
                LatestOrdersLoader.call.cancel();
            }
            if(CategoryDataLoader.call != null){
                CategoryDataLoader.call.cancel();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The bill and latest-order calls are cancelled here only when the screen was left by back
        // press and not opened from a notification. Leaving through the toolbar icon calls
        // finish() directly, so backPressed stays false and nothing is cancelled on that path.
        if(!SplashScreenActivity.openedFromNotification){
            if(backPressed){
                if(BillDetailsFetcher.apiCall != null) {
                    BillDetailsFetcher.apiCall.cancel();
                }
                if(LatestOrdersLoader.call != null){
                    LatestOrdersLoader.call.cancel();
                }
            }
        }

        // The static progress dialogs of OperatorLoader and BillDetailsFetcher are dismissed if
        // showing, and their fields nulled so they no longer reference the dialogs once this
        // screen is gone.
        if(OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()){
            OperatorLoader.progressDialog.dismiss();
        }
        OperatorLoader.progressDialog = null;
        if(BillDetailsFetcher.progressDialog != null && BillDetailsFetcher.progressDialog.isShowing()){
            BillDetailsFetcher.progressDialog.dismiss();
        }
        BillDetailsFetcher.progressDialog = null;
        super.onDestroy();
    }

    // Setup the actionbar
    private void setupActionBar(String name) {
        // Builds a fresh custom action bar view with the given title and a back icon. The icon
        // calls finish() directly instead of going through onBackPressed, so an expanded sheet is
        // not collapsed first and no loader calls are cancelled.
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.actionbar, null);
        final TextView title = customView.findViewById(R.id.action_bar_title);
        title.setText(name);
        ImageView menuImage = customView.findViewById(R.id.imgNavigation);
        menuImage.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(customView);
        menuImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Checks the form in screen order: operator, customer id, then the city and fourth fields only
     * if their rows are visible. The first failure shows one dialog and returns false. Example:
     * customerIdMin '8' with customerIdMax '10' rejects a 5-character id and an 11-character one.
     * A max of '0' checks only the minimum; if either bound is empty otherwise, the length check
     * is skipped. Any exception in the bound checks is printed and the method returns true.
     */
    private boolean validateInputs(Activity activity) {
        boolean isValue = true;
        String title = AppConstants2.appName,
                message;

        // The operator field counts as empty when blank or still showing the 'Select Operator'
        // text.
        if (operatorInput.getText().toString().trim().equals("Select Operator") || operatorInput.getText().toString().trim().equals("")) {
            message = "Please select operator.";
            isValue = false;
            AppUtils.showNotifyDialog(activity, title, message);
        } else if (customerIdInput.getText().toString().trim().equals("")) {
            message = "Please enter " + customerIdLabel + ".";
            isValue = false;
            AppUtils.showNotifyDialog(activity, title, message);
        } else {
            try{
                if(customerIdMax.trim().equals("0")){
                    if(customerIdInput.getText().toString().trim().length() < AppUtils.parseBound(customerIdMin)){
                        message = "Please enter valid " + customerIdLabel + ".";
                        isValue = false;
                        AppUtils.showNotifyDialog(activity, title, message);
                        return false;
                    }
                }else if(customerIdMin.trim().length() > 0 && customerIdMax.trim().length() > 0){
                    if (customerIdInput.getText().toString().trim().length() < Integer.parseInt(customerIdMin) ||
                            customerIdInput.getText().toString().trim().length() > Integer.parseInt(customerIdMax)) {
                        message = "Please enter valid " + customerIdLabel + ".";
                        isValue = false;
                        AppUtils.showNotifyDialog(activity, title, message);
                        return false;
                    }
                }

                // The city is checked only while its row is visible. An empty city fails with its
                // label in the message, and its bounds go through AppUtils.parseBound rather than
                // Integer.parseInt.
                if(cityNameContainer.getVisibility() == View.VISIBLE){
                    if(cityNameInput.getText().toString().trim().equals("")){
                        message = "Please enter " + cityLabel + ".";
                        isValue = false;
                        AppUtils.showNotifyDialog(activity, title, message);
                        return false;
                    }else{
                        if(AppUtils.parseBound(cityMax) != 0){
                            // When min and max hold the same number the result is an exact-length
                            // check, e.g. '6' and '6' accept only six characters; otherwise the
                            // length must lie between them.
                            if(cityMin == cityMax){
                                if (cityNameInput.getText().toString().trim().length() != AppUtils.parseBound(cityMin)) {
                                    message = "Please enter valid " + cityLabel + ".";
                                    isValue = false;
                                    AppUtils.showNotifyDialog(activity, title, message);
                                    return false;
                                }
                            }else{
                                if (cityNameInput.getText().toString().trim().length() < AppUtils.parseBound(cityMin) ||
                                        cityNameInput.getText().toString().trim().length() > AppUtils.parseBound(cityMax)) {
                                    message = "Please enter valid " + cityLabel + ".";
                                    isValue = false;
                                    AppUtils.showNotifyDialog(activity, title, message);
                                    return false;
                                }
                            }
                        }else{
                            // With a max that parses to zero, only the minimum applies.
                            if(cityNameInput.getText().toString().trim().length() < AppUtils.parseBound(cityMin)){
                                message = "Please enter valid " + cityLabel + ".";
                                isValue = false;
                                AppUtils.showNotifyDialog(activity, title, message);
                                return false;
                            }
                        }

                    }
                }

                // The fourth field follows the same rules as the city, with its own label and
                // bounds.
                if(fourthNoLayout.getVisibility() == View.VISIBLE){
                    if(fourthNoInput.getText().toString().trim().equals("")){
                        message = "Please enter " + fourthNoLabel + ".";
                        isValue = false;
                        AppUtils.showNotifyDialog(activity, title, message);
                        return false;
                    }else{
                        if(AppUtils.parseBound(fourthNoMax) != 0){
                            if(fourthNoMin == fourthNoMax){
                                if (fourthNoInput.getText().toString().trim().length() != AppUtils.parseBound(fourthNoMin)) {
                                    message = "Please enter valid " + fourthNoLabel + ".";
                                    isValue = false;
                                    AppUtils.showNotifyDialog(activity, title, message);
                                    return false;
                                }
                            }else{
                                if (fourthNoInput.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin) ||
                                        fourthNoInput.getText().toString().trim().length() > AppUtils.parseBound(fourthNoMax)) {
                                    message = "Please enter valid " + fourthNoLabel + ".";
                                    isValue = false;
                                    AppUtils.showNotifyDialog(activity, title, message);
                                    return false;
                                }
                            }
                        }else{
                            if(fourthNoInput.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin)){
                                message = "Please enter valid " + fourthNoLabel + ".";
                                isValue = false;
                                AppUtils.showNotifyDialog(activity, title, message);
                                return false;
                            }
                        }

                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return isValue;
    }

    /**
     * Both stages are gated by validation and a network check; a failure shows the validation
     * dialog or the no-internet dialog and does nothing else.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnProcess) {
            AppUtils.disableViewTemporarily(LandlineandBroadbandBillActivity.this, view);
            if (validateInputs(LandlineandBroadbandBillActivity.this)) {
                if (AppUtils.isNetworkAvailable(LandlineandBroadbandBillActivity.this)) {
                    // Text in the amount field means a bill was fetched or an amount entered, so
                    // the cart is built; an empty field sends the bill request instead.
                    if(amountInput.getText().toString().length() > 0){
                        CartModel cartModel = new CartModel();
                        // The cart starts with sub category '2', plan type '0' and every discount,
                        // cashback, wallet and coupon field at '0', so SUB_TOTAL and PAID_AMOUNT
                        // both equal the typed amount, e.g. '450' and '450'.
                        cartModel.SUB_CATEGORY_ID = "2";
                        cartModel.PLAN_TYPE_ID = "0";
                        cartModel.U_MOBILE = customerIdInput.getText().toString().trim();
                        cartModel.SUB_TOTAL = amountInput.getText().toString().trim();
                        cartModel.CATEGORY_ID = categoryId;
                        // Operator and region ids come from the shared statics written by the last
                        // selection; a recent-order or redirect fill without a regionID stores
                        // '0'.
                        cartModel.OPERATOR_ID = SplashScreenActivity.landlineOperatorId.trim();
                        cartModel.REGION_ID = SplashScreenActivity.landlineRegionId.trim();
                        cartModel.PAID_AMOUNT = amountInput.getText().toString().trim();
                        cartModel.CASHBACK_AMOUNT = "0";
                        cartModel.COUPON_ID = "0";
                        cartModel.DISCOUNT_AMOUNT = "0";
                        cartModel.WALLET_USED = "0";
                        cartModel.COUPON_CODE = "0";
                        cartModel.COUPON_MSG = "";

                        // EXTRA1 carries the city only when its row is shown and non-empty. EXTRA2
                        // carries the fourth field as typed, without the zero padding used for
                        // IS_SPECIAL in the bill request, so '7' goes to the cart as '7' but was
                        // fetched as '07'.
                        if (cityNameContainer.getVisibility() == View.VISIBLE && cityNameInput.getText().toString().trim().length() > 0) {
                            cartModel.EXTRA1 =cityNameInput.getText().toString().trim();
                        } else {
                            cartModel.EXTRA1 = "";
                        }

                        if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                            cartModel.EXTRA2 = fourthNoInput.getText().toString().trim();
                        } else {
                            cartModel.EXTRA2 = "";
                        }

                        // A single item holding the full amount with quantity '1' and region plan
                        // '0'.
                        ArrayList<CartItemsModel> cartItemsModels = new ArrayList<>();
                        CartItemsModel cartItemsModel = new CartItemsModel();
                        cartItemsModel.REGION_PLAN_ID = "0";
                        cartItemsModel.AMOUNT = amountInput.getText().toString().trim();
                        cartItemsModel.QTY = "1";
                        cartItemsModel.ITEM_CASHBACK = "0";
                        cartItemsModel.ITEM_DISCOUNT = "0";
                        cartItemsModels.add(cartItemsModel);
                        cartModel.ITEMS = cartItemsModels;

                        // The cart is saved before the next screen starts; that screen is passed
                        // the fixed category id, the order-type constant and the module name.
                        AppUtils.saveCart(LandlineandBroadbandBillActivity.this, cartModel);

                        Intent intent = new Intent(LandlineandBroadbandBillActivity.this, OfferAndPromoCodeActivity.class);
                        intent.putExtra(AppConstants.CATEGORY_ID_KEY,categoryId);
                        intent.putExtra(AppConstants.orderTypeKey,AppConstants2.stepCode7);
                        // Reads the category name under key '1' again, so the map entry that
                        // onCreate used for the title must exist here too.
                        intent.putExtra("MODULE_NAME",categoryMap.get("1").get(categoryPosition).operatorCategoryName);
                        startActivity(intent);

                    }else{
                        AppUtils.hideKeyboard(LandlineandBroadbandBillActivity.this);

                        RequestModel requestModel = new RequestModel();

                        // The identifier fields map onto request names: the city goes into
                        // IS_TOPUP and the fourth value into IS_SPECIAL, each '0' when the row is
                        // hidden or, for the city, empty.
                        requestModel.CATEGORY_ID = categoryId;
                        requestModel.SUB_CATEGORY_ID = "2";
                        requestModel.OPERATOR_ID = SplashScreenActivity.landlineOperatorId;
                        requestModel.U_MOBILE = customerIdInput.getText().toString().trim();

                        if (cityNameContainer.getVisibility() == View.VISIBLE && cityNameInput.getText().toString().trim().length() > 0) {
                            requestModel.IS_TOPUP = cityNameInput.getText().toString().trim();
                        } else {
                            requestModel.IS_TOPUP = "0";
                        }

                        if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                            // A one-character fourth value is left-padded with '0': '7' becomes
                            // '07', while '12' is sent as is.
                            if(fourthNoInput.getText().toString().trim().length() == 1){
                                fourthNoValue = "0" + fourthNoInput.getText().toString();
                            }else{
                                fourthNoValue = fourthNoInput.getText().toString().trim();
                            }
                            requestModel.IS_SPECIAL = fourthNoValue.trim();
                        } else {
                            requestModel.IS_SPECIAL = "0";
                        }

                        // The loader is not kept; onBackPressed and onDestroy reach its request
                        // through BillDetailsFetcher.apiCall.
                        new BillDetailsFetcher(LandlineandBroadbandBillActivity.this, requestModel,"5");
                    }
                } else {
                    AppUtils.showNotifyDialog(LandlineandBroadbandBillActivity.this,
                            AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            }
        }
    }

    /**
     * Applies a pick from the operator list, where position is the operator group and childPos the
     * region inside it; both must be valid indices. It copies the groups into categoryList,
     * publishes operator, region, ids and placeholder to SplashScreenActivity, clears every input
     * and hides the bill. It then rebuilds the form from the placeholder and hides the sheet.
     * Unlike applyCategory it fills no customer id and requests nothing.
     */
    public void onRegionSelected(int position, int childPos,
                                 ArrayList<CategoryModel> categories) {

        // Taps on the fourth field will now read categoryList rather than regionList.
        regionSelected = false;

        categoryList = new ArrayList<>();
        categoryList.addAll(categories);

        SplashScreenActivity.landlineOperatorName = categories.get(position).region.get(childPos).operatorName;
        SplashScreenActivity.landlineRegionName = categories.get(position).region.get(childPos).regionName;
        SplashScreenActivity.landlineRegionId = categories.get(position).region.get(childPos).regionID;
        SplashScreenActivity.landlineOperatorId = categories.get(position).region.get(childPos).operatorID;
        SplashScreenActivity.landlinePlaceholder = categories.get(position).placeholder;
        operatorInput.setText(SplashScreenActivity.landlineOperatorName);
        // These clears do not fire the customer-id or fourth-field resets, since those watchers
        // act only on non-empty text.
        customerIdInput.setText("");
        cityNameInput.setText("");
        fourthNoInput.setText("");
        amountInput.setText("");
        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);
        // The city keyboard is reset to text before parsing, so a number keyboard from an earlier
        // operator does not linger when the new segment gives no keyboardType.
        cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // Splitting on '-' gives one segment per field. Example: 'Phone
        // Number,min:8,max:10,keyboardType:number-STD Code' yields two segments, so the city row
        // shows with label 'STD Code' and the fourth row stays hidden. A hyphen anywhere in the
        // string counts as a separator.
        if(SplashScreenActivity.landlinePlaceholder.trim().contains("-")){
            placeholderParts = SplashScreenActivity.landlinePlaceholder.trim().split("-");
        }else{
            placeholderParts = new String[1];
            placeholderParts[0] = SplashScreenActivity.landlinePlaceholder.trim();
        }

        // Comma parts are positional: label, then 'min:', 'max:' and 'keyboardType:' with their
        // prefixes stripped. The example's first segment gives label 'Phone Number', min '8', max
        // '10' and a number keyboard. A keyboardType other than 'text' or 'number' leaves the
        // input type as it was, and parts beyond the fourth are ignored.
        if(placeholderParts[0].trim().contains(",")){
            String[] firstParts = placeholderParts[0].trim().split(",");
            for(int i = 0; i < firstParts.length; i++){
                if(i == 0){
                    customerIdLabel = firstParts[i];
                }
                if(i == 1){
                    customerIdMin = firstParts[i].replace("min:","");
                }
                if(i == 2){
                    customerIdMax = firstParts[i].replace("max:","");
                }
                if(i == 3){
                    if(firstParts[i].replace("keyboardType:","").equals("text")){
                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    }else if(firstParts[i].replace("keyboardType:","").equals("number")){
                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        }else{
            customerIdLabel = placeholderParts[0];
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        // The label goes to the TextInputLayout as its floating hint, and the EditText's own hint
        // is emptied.
        customerIdInput.setHint("");
        customerIdLayout.setHint(customerIdLabel);

        // The segment count picks the rows: one shows only the customer id, two adds the city,
        // three adds the fourth field. Four or more segments match no branch, which leaves both
        // rows as the previous selection set them.
        if(placeholderParts.length == 1){
            cityNameContainer.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);
        }else if(placeholderParts.length == 2){
            cityNameContainer.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);

            if(placeholderParts[1].trim().contains(",")){
                String[] secondParts = placeholderParts[1].split(",");
                for(int i = 0; i < secondParts.length; i++){
                    if(i == 0){
                        cityLabel = secondParts[i];
                    }
                    if(i == 1){
                        cityMin = secondParts[i].replace("min:","");
                    }
                    if(i == 2){
                        cityMax = secondParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(secondParts[i].replace("keyboardType:","").equals("text")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(secondParts[i].replace("keyboardType:","").equals("number")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                cityLabel = placeholderParts[1].trim();
            }

            cityNameInput.setHint("");
            cityNameInputLayout.setHint(cityLabel);
        }else if(placeholderParts.length == 3){
            cityNameContainer.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);

            if(placeholderParts[1].trim().contains(",")){
                String[] secondParts = placeholderParts[1].split(",");
                for(int i = 0; i < secondParts.length; i++){
                    if(i == 0){
                        cityLabel = secondParts[i];
                    }
                    if(i == 1){
                        cityMin = secondParts[i].replace("min:","");
                    }
                    if(i == 2){
                        cityMax = secondParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(secondParts[i].replace("keyboardType:","").equals("text")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(secondParts[i].replace("keyboardType:","").equals("number")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                cityLabel = placeholderParts[1].trim();
            }

            if(placeholderParts[2].trim().contains(",")){
                String[] thirdParts = placeholderParts[2].split(",");
                for(int i = 0; i < thirdParts.length; i++){
                    if(i == 0){
                        fourthNoLabel = thirdParts[i];
                    }
                    if(i == 1){
                        fourthNoMin = thirdParts[i].replace("min:","");
                    }
                    if(i == 2){
                        fourthNoMax = thirdParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(thirdParts[i].replace("keyboardType:","").equals("text")){
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(thirdParts[i].replace("keyboardType:","").equals("number")){
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                fourthNoLabel = placeholderParts[2].trim();
            }

            cityNameInput.setHint("");
            cityNameInputLayout.setHint(cityLabel);

            // When the operator group has regions, the fourth field shows the chosen region's name
            // and is locked against typing, so it changes only through a new pick. A group with an
            // empty region list gets an editable field instead, and a null list leaves the field's
            // state untouched.
            if(categories.get(position).region != null){
                if(categories.get(position).region.size() > 0){
                    fourthNoInput.setVisibility(View.VISIBLE);
                    fourthNoInput.setHint("");
                    fourthNoInputLayout.setHint(fourthNoLabel);
                    fourthNoInput.setText(categories.get(position).region.get(childPos).regionName);
                    fourthNoInput.setClickable(false);
                    fourthNoInput.setCursorVisible(false);
                    fourthNoInput.setFocusableInTouchMode(false);
                }else{
                    fourthNoInput.setClickable(true);
                    fourthNoInput.setCursorVisible(true);
                    fourthNoInput.setFocusableInTouchMode(true);
                    fourthNoInput.setHint("");
                    fourthNoInputLayout.setHint(fourthNoLabel);
                }
            }
        }

        // The button returns to the fetch stage, and the sheet is hidden unless it already is.
        processButton.setText("Get Bill Amount");
        if(bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }

    // Show the region list
    public void showOperatorRegions(Activity activity, ArrayList<OperatorReginModel> regions) {
        // Replaces the list's adapter with one built from the given regions and the fixed
        // categoryId; the search box is hidden because filtering goes only through the operator
        // adapter.
        searchLayout.setVisibility(View.GONE);
        operatorList.setVisibility(View.VISIBLE);
        OperatorRegionAdapter regionAdapter = new OperatorRegionAdapter(activity,regions,categoryId);
        operatorList.setAdapter(regionAdapter);
    }

    // Show the operator list
    public void showOperators(final ArrayList<CategoryModel> categories, final String categoryID) {
        // Publishes the categories as MainActivity.mainCategories, hides progress, and shows the
        // searchable operator list backed by a new OperatorListAdapter stored in categoryAdapter.
        MainActivity.mainCategories = new ArrayList<>();
        MainActivity.mainCategories = categories;
        progressBar.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        operatorList.setVisibility(View.VISIBLE);
        categoryAdapter = new OperatorListAdapter(this, categories,categoryID);
        operatorList.setAdapter(categoryAdapter);

        // Keep only one group expanded at a time
        operatorList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so the first expansion collapses group 0 unless it is group 0 itself.
            // After that, each expansion collapses the previous group and scrolls the new one to
            // the top of the list.
            int expandedGroup;
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != expandedGroup)
                    operatorList.collapseGroup(expandedGroup);
                expandedGroup = groupPosition;
                operatorList.setSelectionFromTop(groupPosition, 0);
            }
        });

        // Each call adds another watcher to searchInput; every watcher reads the categoryAdapter
        // field, so all of them filter the newest adapter with the lowercased text, e.g. 'ABC'
        // becomes 'abc'.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                if (categoryAdapter != null) {
                    categoryAdapter.filterOperators(text);
                }
            }
        });
    }

    // Toggle list view/textview
    public void toggleOperatorList(boolean showList) {
        // Shows either the list or the operator message in its place; the progress bar is hidden
        // in both cases.
        if (showList) {

            operatorMessage.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);

        } else {
            operatorMessage.setVisibility(View.VISIBLE);
            operatorList.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    // Show recent list
    public void showRecentList(Activity activity, final ArrayList<CategoryModel> list) {
        // Rebuilds the recent-orders section from scratch: old rows are removed and one row is
        // inflated per order, while an empty list hides the section. The list must not be null,
        // since its size is read first.
        if (list.size() > 0) {
            recentListLayout.setVisibility(View.VISIBLE);
            recentDataLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < list.size(); i++) {
                View rowView = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout recentitemLayout = rowView.findViewById(R.id.loutRecentItemMain);
                final ImageView logoImage = rowView.findViewById(R.id.imgOperator);
                TextView mobileText = rowView.findViewById(R.id.txtMobileNo);
                TextView detailText = rowView.findViewById(R.id.txtDetail);
                TextView nameText = rowView.findViewById(R.id.txtName);
                TextView priceText = rowView.findViewById(R.id.txtPrice);

                final ProgressBar progressBar = rowView.findViewById(R.id.prbar);

                // Each row shows the order's number and note; the name text is hidden.
                final String imageUrl = list.get(i).image;
                nameText.setVisibility(View.GONE);

                mobileText.setText(list.get(i).mobileNo);
                detailText.setText(list.get(i).note);
                // Orders with sub category '1' show the currency symbol followed by the amount;
                // any other sub category, such as the '2' used for bills here, shows 'Pay Bill'.
                if(list.get(i).subCategoryId.equals("1")){
                    priceText.setText(AppConstants2.currencySymbol + list.get(i).amount);
                }else{
                    priceText.setText("Pay Bill");
                }


                // The operator logo loads asynchronously: the row's own progress bar is hidden
                // when the image is ready, and a failed load falls back to the app logo.
                ImageRequest imageRequest = ImageLoader.with(activity).load(imageUrl);
                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                imageRequest.listener(new ImageLoadListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed() {
                        if (progressBar != null && logoImage != null) {
                            progressBar.setVisibility(ProgressBar.GONE);
                            logoImage.setImageResource(R.drawable.icon_applogo);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady() {
                        if (progressBar != null) {
                            progressBar.setVisibility(ProgressBar.GONE);
                        }
                        return false;
                    }
                }).into(logoImage);

                // The row index is stored as the tag and read back in the click, because the loop
                // variable is not effectively final and cannot be captured by the listener.
                recentitemLayout.setTag(i);
                recentitemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fills the form the same way as applyCategory, but stops before
                        // validation and the bill request, so the user checks the values and taps
                        // the button.
                        int position = (int) view.getTag();
                        CategoryModel category = list.get(position);

                        // Fill the form with the recent order (no bill request here)
                        regionSelected = true;

                        // landlineRegionName is cleared here and set to extra2 later when the
                        // order has one. The customer-id watcher compares the city against it.
                        SplashScreenActivity.landlineOperatorName = category.operatorName;
                        SplashScreenActivity.landlineRegionName = "";
                        SplashScreenActivity.landlineRegionId = category.regionID != null ? category.regionID : "0";
                        SplashScreenActivity.landlineOperatorId = category.operatorID;
                        SplashScreenActivity.landlinePlaceholder = category.placeholder;
                        operatorInput.setText(SplashScreenActivity.landlineOperatorName);
                        customerIdInput.setText("");
                        cityNameInput.setText("");
                        fourthNoInput.setText("");
                        amountInput.setText("");
                        amountLayout.setVisibility(View.GONE);
                        billLayout.setVisibility(View.GONE);
                        // Stores the order's image, or '' when it has none, in the shared
                        // operatorImage.
                        SplashScreenActivity.operatorImage = category.image != null ? category.image : "";

                        if(SplashScreenActivity.landlinePlaceholder.trim().contains("-")){
                            placeholderParts = SplashScreenActivity.landlinePlaceholder.trim().split("-");
                        }else{
                            placeholderParts = new String[1];
                            placeholderParts[0] = SplashScreenActivity.landlinePlaceholder.trim();
                        }

                        if(placeholderParts[0].trim().contains(",")){
                            String[] firstParts = placeholderParts[0].trim().split(",");
                            for(int j = 0; j < firstParts.length; j++){
                                if(j == 0){
                                    customerIdLabel = firstParts[j];
                                }
                                if(j == 1){
                                    customerIdMin = firstParts[j].replace("min:","");
                                }
                                if(j == 2){
                                    customerIdMax = firstParts[j].replace("max:","");
                                }
                                if(j == 3){
                                    if(firstParts[j].replace("keyboardType:","").equals("text")){
                                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }else if(firstParts[j].replace("keyboardType:","").equals("number")){
                                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        }else{
                            customerIdLabel = placeholderParts[0];
                        }

                        consumerNoLayout.setVisibility(View.VISIBLE);
                        customerIdInput.setHint(customerIdLabel);
                        // The customer id is filled before the city. Its watcher fires now, while
                        // the city is still empty and landlineRegionName is '', so nothing is
                        // cleared, and the city set below is never compared on this pass.
                        customerIdInput.setText(category.mobileNo);
                        customerIdLayout.setHint(customerIdLabel);

                        if(placeholderParts.length == 1){
                            cityNameContainer.setVisibility(View.GONE);
                            fourthNoLayout.setVisibility(View.GONE);
                        }else if(placeholderParts.length == 2){
                            cityNameContainer.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.GONE);

                            if(placeholderParts[1].trim().contains(",")){
                                String[] secondParts = placeholderParts[1].split(",");
                                for(int j = 0; j < secondParts.length; j++){
                                    if(j == 0){
                                        cityLabel = secondParts[j];
                                    }
                                    if(j == 1){
                                        cityMin = secondParts[j].replace("min:","");
                                    }
                                    if(j == 2){
                                        cityMax = secondParts[j].replace("max:","");
                                    }
                                    if(j == 3){
                                        if(secondParts[j].replace("keyboardType:","").equals("text")){
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        }else if(secondParts[j].replace("keyboardType:","").equals("number")){
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            }else{
                                cityLabel = placeholderParts[1].trim();
                            }

                            cityNameInput.setHint(cityLabel);
                            cityNameInputLayout.setHint(cityLabel);

                            // A saved extra1 restores the city text; null or empty leaves it
                            // blank.
                            if(category.extra1 != null){
                                if(category.extra1.length() > 0) {
                                    cityNameInput.setText(category.extra1);
                                }
                            }
                        }else if(placeholderParts.length == 3){
                            cityNameContainer.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.VISIBLE);

                            if(placeholderParts[1].trim().contains(",")){
                                String[] secondParts = placeholderParts[1].split(",");
                                for(int j = 0; j < secondParts.length; j++){
                                    if(j == 0){
                                        cityLabel = secondParts[j];
                                    }
                                    if(j == 1){
                                        cityMin = secondParts[j].replace("min:","");
                                    }
                                    if(j == 2){
                                        cityMax = secondParts[j].replace("max:","");
                                    }
                                    if(j == 3){
                                        if(secondParts[j].replace("keyboardType:","").equals("text")){
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        }else if(secondParts[j].replace("keyboardType:","").equals("number")){
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            }else{
                                cityLabel = placeholderParts[1].trim();
                            }

                            if(placeholderParts[2].trim().contains(",")){
                                String[] thirdParts = placeholderParts[2].split(",");
                                for(int j = 0; j < thirdParts.length; j++){
                                    if(j == 0){
                                        fourthNoLabel = thirdParts[j];
                                    }
                                    if(j == 1){
                                        fourthNoMin = thirdParts[j].replace("min:","");
                                    }
                                    if(j == 2){
                                        fourthNoMax = thirdParts[j].replace("max:","");
                                    }
                                    if(j == 3){
                                        if(thirdParts[j].replace("keyboardType:","").equals("text")){
                                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        }else if(thirdParts[j].replace("keyboardType:","").equals("number")){
                                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            }else{
                                fourthNoLabel = placeholderParts[2].trim();
                            }

                            cityNameInput.setHint(cityLabel);
                            cityNameInputLayout.setHint(cityLabel);

                            if(category.extra1 != null) {

                                if(category.extra1.length() > 0) {
                                    cityNameInput.setText(category.extra1);
                                }
                            }

                            // With a saved fourth value and a region list, regionList keeps the
                            // regions for the fourth-field tap and landlineRegionName takes the
                            // value. TYPE_NULL, together with the disabled cursor and focus, keeps
                            // the keyboard from opening.
                            if(category.extra2 != null && category.extra2.length() > 0 && category.region != null){
                                // Region comes from a list, so the field is not editable
                                regionList = new ArrayList<>();
                                regionList.addAll(category.region);
                                fourthNoInput.setVisibility(View.VISIBLE);
                                fourthNoInput.setHint(fourthNoLabel);
                                fourthNoInputLayout.setHint(fourthNoLabel);
                                SplashScreenActivity.landlineRegionName = category.extra2;
                                fourthNoInput.setText(category.extra2);
                                fourthNoInput.setInputType(InputType.TYPE_NULL);
                                fourthNoInput.setClickable(false);
                                fourthNoInput.setCursorVisible(false);
                                fourthNoInput.setFocusableInTouchMode(false);
                            }else{
                                // Without a region list, a saved fourth value is restored as
                                // editable text and regionList is cleared, so a tap on the field
                                // lists nothing. With no saved value the field stays empty but
                                // editable.
                                if(category.extra2 != null && category.extra2.length() > 0){
                                    regionList = null;
                                    fourthNoInput.setVisibility(View.VISIBLE);
                                    fourthNoInput.setHint(fourthNoLabel);
                                    fourthNoInputLayout.setHint(fourthNoLabel);
                                    SplashScreenActivity.landlineRegionName = category.extra2;
                                    fourthNoInput.setText(category.extra2);
                                }

                                fourthNoInput.setClickable(true);
                                fourthNoInput.setCursorVisible(true);
                                fourthNoInput.setFocusableInTouchMode(true);
                                fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                        }

                        // Scrolls back so the filled form is in view.
                        scrollView.scrollTo(0,0);
                    }
                });
                recentDataLayout.addView(rowView);
            }
        } else {
            recentListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from the redirect category exactly as a recent-order tap does, then validates
     * and, if online, requests the bill at once. A failed validation shows its dialog; offline,
     * nothing further happens and no message is shown.
     */
    private void applyCategory(Activity activity, CategoryModel category) {

        regionSelected = true;

        SplashScreenActivity.landlineOperatorName = category.operatorName;
        SplashScreenActivity.landlineRegionName = "";
        SplashScreenActivity.landlineRegionId = category.regionID != null ? category.regionID : "0";
        SplashScreenActivity.landlineOperatorId = category.operatorID;
        SplashScreenActivity.landlinePlaceholder = category.placeholder;
        operatorInput.setText(SplashScreenActivity.landlineOperatorName);
        customerIdInput.setText("");
        cityNameInput.setText("");
        fourthNoInput.setText("");
        amountInput.setText("");
        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);
        SplashScreenActivity.operatorImage = category.image != null ? category.image : "";

        if(SplashScreenActivity.landlinePlaceholder.trim().contains("-")){
            placeholderParts = SplashScreenActivity.landlinePlaceholder.trim().split("-");
        }else{
            placeholderParts = new String[1];
            placeholderParts[0] = SplashScreenActivity.landlinePlaceholder.trim();
        }

        if(placeholderParts[0].trim().contains(",")){
            String[] firstParts = placeholderParts[0].trim().split(",");
            for(int i = 0; i < firstParts.length; i++){
                if(i == 0){
                    customerIdLabel = firstParts[i];
                }
                if(i == 1){
                    customerIdMin = firstParts[i].replace("min:","");
                }
                if(i == 2){
                    customerIdMax = firstParts[i].replace("max:","");
                }
                if(i == 3){
                    if(firstParts[i].replace("keyboardType:","").equals("text")){
                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    }else if(firstParts[i].replace("keyboardType:","").equals("number")){
                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        }else{
            customerIdLabel = placeholderParts[0];
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        // Here the hint goes on both the EditText and its layout, whereas onRegionSelected empties
        // the EditText hint.
        customerIdInput.setHint(customerIdLabel);
        customerIdInput.setText(category.mobileNo);
        customerIdLayout.setHint(customerIdLabel);

        if(placeholderParts.length == 1){
            cityNameContainer.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);
        }else if(placeholderParts.length == 2){
            cityNameContainer.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);

            if(placeholderParts[1].trim().contains(",")){
                String[] secondParts = placeholderParts[1].split(",");
                for(int i = 0; i < secondParts.length; i++){
                    if(i == 0){
                        cityLabel = secondParts[i];
                    }
                    if(i == 1){
                        cityMin = secondParts[i].replace("min:","");
                    }
                    if(i == 2){
                        cityMax = secondParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(secondParts[i].replace("keyboardType:","").equals("text")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(secondParts[i].replace("keyboardType:","").equals("number")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                cityLabel = placeholderParts[1].trim();
            }

            cityNameInput.setHint(cityLabel);
            cityNameInputLayout.setHint(cityLabel);

            if(category.extra1 != null){
                if(category.extra1.length() > 0) {
                    cityNameInput.setText(category.extra1);
                }
            }
        }else if(placeholderParts.length == 3){
            cityNameContainer.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);

            if(placeholderParts[1].trim().contains(",")){
                String[] secondParts = placeholderParts[1].split(",");
                for(int i = 0; i < secondParts.length; i++){
                    if(i == 0){
                        cityLabel = secondParts[i];
                    }
                    if(i == 1){
                        cityMin = secondParts[i].replace("min:","");
                    }
                    if(i == 2){
                        cityMax = secondParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(secondParts[i].replace("keyboardType:","").equals("text")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(secondParts[i].replace("keyboardType:","").equals("number")){
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                cityLabel = placeholderParts[1].trim();
            }

            if(placeholderParts[2].trim().contains(",")){
                String[] thirdParts = placeholderParts[2].split(",");
                for(int i = 0; i < thirdParts.length; i++){
                    if(i == 0){
                        fourthNoLabel = thirdParts[i];
                    }
                    if(i == 1){
                        fourthNoMin = thirdParts[i].replace("min:","");
                    }
                    if(i == 2){
                        fourthNoMax = thirdParts[i].replace("max:","");
                    }
                    if(i == 3){
                        if(thirdParts[i].replace("keyboardType:","").equals("text")){
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }else if(thirdParts[i].replace("keyboardType:","").equals("number")){
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            }else{
                fourthNoLabel = placeholderParts[2].trim();
            }

            cityNameInput.setHint(cityLabel);
            cityNameInputLayout.setHint(cityLabel);

            if(category.extra1 != null) {

                if(category.extra1.length() > 0) {
                    cityNameInput.setText(category.extra1);
                }
            }

            if(category.extra2 != null && category.extra2.length() > 0 && category.region != null){
                // Region comes from a list, so the field is not editable
                regionList = new ArrayList<>();
                regionList.addAll(category.region);
                fourthNoInput.setVisibility(View.VISIBLE);
                fourthNoInput.setHint(fourthNoLabel);
                fourthNoInputLayout.setHint(fourthNoLabel);
                SplashScreenActivity.landlineRegionName = category.extra2;
                fourthNoInput.setText(category.extra2);
                fourthNoInput.setInputType(InputType.TYPE_NULL);
                fourthNoInput.setClickable(false);
                fourthNoInput.setCursorVisible(false);
                fourthNoInput.setFocusableInTouchMode(false);
            }else{
                if(category.extra2 != null && category.extra2.length() > 0){
                    regionList = null;
                    fourthNoInput.setVisibility(View.VISIBLE);
                    fourthNoInput.setHint(fourthNoLabel);
                    fourthNoInputLayout.setHint(fourthNoLabel);
                    SplashScreenActivity.landlineRegionName = category.extra2;
                    fourthNoInput.setText(category.extra2);
                }

                fourthNoInput.setClickable(true);
                fourthNoInput.setCursorVisible(true);
                fourthNoInput.setFocusableInTouchMode(true);
                fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        scrollView.scrollTo(0,0);
        // validateInputs sees the freshly filled fields, so an order whose id is too short or
        // whose visible city is empty stops here with a dialog.
        if (validateInputs(activity)) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.hideKeyboard(activity);

                RequestModel requestModel = new RequestModel();

                // The request uses the same field mapping and zero padding as the process button's
                // fetch branch.
                requestModel.CATEGORY_ID = categoryId;
                requestModel.SUB_CATEGORY_ID = "2";
                requestModel.OPERATOR_ID = SplashScreenActivity.landlineOperatorId;
                requestModel.U_MOBILE = customerIdInput.getText().toString().trim();

                if (cityNameContainer.getVisibility() == View.VISIBLE && cityNameInput.getText().toString().trim().length() > 0) {
                    requestModel.IS_TOPUP = cityNameInput.getText().toString().trim();
                } else {
                    requestModel.IS_TOPUP = "0";
                }

                if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                    if(fourthNoInput.getText().toString().trim().length() == 1){
                        fourthNoValue = "0" + fourthNoInput.getText().toString();
                    }else{
                        fourthNoValue = fourthNoInput.getText().toString().trim();
                    }
                    requestModel.IS_SPECIAL = fourthNoValue.trim();
                } else {
                    requestModel.IS_SPECIAL = "0";
                }

                // Sent with the same fixed category argument '5' as the button's fetch.
                new BillDetailsFetcher(activity, requestModel,"5");
            }
        }
    }
}
