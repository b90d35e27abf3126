/*
 * Runs the electricity bill screen. The user picks an operator from a bottom-sheet list, a recent
 * order or a redirect from MainActivity, then fills up to three inputs whose labels and length
 * limits come from that operator's dash-separated placeholder. The bill amount is fetched first,
 * and then a cart is saved and the offer screen opens. The chosen operator id, region id, region
 * name and placeholder are kept in static fields of SplashScreenActivity rather than in this
 * object, and onClick reads them from there. applyCategory and the recent-row click parse the
 * placeholder into the label and limit fields that validateForm reads, so parsing must come before
 * validation. Text watchers on the inputs discard a fetched amount whenever an input gets
 * non-empty text, which forces a new bill fetch before paying.
 */
package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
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

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.BillDetailsFetcher;
import unnamed.CategoryDataLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;
import unnamed.OperatorRegionAdapter;

/**
 * Implements View.OnClickListener only for the process button, which onCreate registers; every
 * other click in the screen uses its own anonymous listener.
 */
public class ElectricityBillActivity extends AppCompatActivity implements View.OnClickListener
{
    
    /**
     * Row containers shown or hidden per operator. cityLayout and fourthNoLayout appear only when
     * the placeholder has a second or third dash-separated part, and onClick and validateForm test
     * their visibility to decide whether those inputs count at all.
     */
    public LinearLayout           operatorLayout, consumerNoLayout, cityLayout, fourthNoLayout, billLayout, amountLayout;
    
    /**
     * customerIdField holds the first placeholder field. cityNameField holds the second, which can
     * be filled from a restored region and then locked. fourthNoField holds the third. Whether
     * amountField is empty decides which action the process button takes.
     */
    public EditText               operatorField, customerIdField, cityNameField, fourthNoField, amountField;
    public TextView               consumerNameView,
                                  billIdView,
                                  billDateView,
                                  dueDateView,
                                  consumerNameLabelView,
                                  billDateLabelView,
                                  dueDateLabelView,
                                  billIdLabelView;
    private TextView              noteView;
    public Button                 processButton;
    private LinearLayout          recentLayout, recentListLayout;
    public ScrollView             scrollView;
    /**
     * Filled by parsing the operator placeholder in applyCategory or the recent-row click, and
     * read by validateForm. Each value is overwritten only when the new placeholder has that
     * segment, so segments a new operator lacks keep the earlier operator's values. The empty
     * defaults skip the consumer-number and city length checks.
     */
    public String                 fieldOneLabel     = "",
                                  fieldOneMin       = "",
                                  fieldOneMax       = "",
                                  cityNameLabel     = "",
                                  cityNameMin       = "",
                                  cityNameMax       = "",
                                  fourthNoLabel     = "",
                                  fourthNoMin       = "",
                                  fourthNoMax       = "";
    /**
     * Set true by applyCategory and the recent-row click, and reset only in onCreate. It switches
     * the city field's click from the regions of the selected group in categoryList to regionList.
     */
    public boolean                operatorSelected  = false;
    /**
     * Category lists keyed by string. Only key "1" is read, indexed by operatorIndex, to get the
     * screen title, the note, the amount length limit and the module name.
     */
    private HashMap<String, ArrayList<CategoryModel>> categoryMap;
    /**
     * True once a back press gets past the bottom sheet. onDestroy cancels pending calls only when
     * this is set and SplashScreenActivity.keepCallsOnExit is false.
     */
    private boolean               leavingScreen     = false;
    public ProgressBar            progressBar;
    public TextInputLayout        customerIdLayout, cityNameLayout, fourthNoLayoutInput;
    /**
     * onCreate fixes categoryId to "3", and it is sent with every request and cart. fourthNoValue
     * keeps the last padded third-field value put into a bill request.
     */
    public String                 categoryId, fourthNoValue;
    /**
     * Index into categoryMap.get("1") for category "3", looked up once in onCreate.
     */
    public int                    operatorIndex;
    
    public View                   separator1, separator2, separator3, separator4, separator5, separator6;
    
    private ImageView             cancelImage;
    /**
     * Sheet that shows either the operator groups with a search box or a region list. A back press
     * collapses it before the screen can be left.
     */
    public BottomSheetBehavior<View> bottomSheet;
    public EditText               searchField;
    public LinearLayout           searchLayout;
    public TextView               operatorMessageView;
    public ExpandableListView     operatorListView;
    /**
     * Adapter for the operator groups. The search watcher filters through this field, so it always
     * reaches the adapter set by the latest showCategories call.
     */
    OperatorListAdapter           categoryAdapter;
    
    /**
     * Sets a custom action bar view with the given title and a back button.
     */
    private void setupActionBar(String title)
    
    {
        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar,
                null);
        
        TextView actionBarTitle = customView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        ImageView backIcon = customView.findViewById(R.id.imgNavigation);
        backIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(
                customView);
        
        backIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            
            {
                onBackPressed();
            }
        });
        
    }
    
    /**
     * Regions of a restored order whose extra1 and region are both set, and null otherwise. While
     * operatorSelected is true, the city field's click shows this list in the sheet.
     */
    ArrayList<OperatorReginModel>              regionList;
    /**
     * Operator groups read by the city field's click before any operator is selected, indexed by
     * SplashScreenActivity.selectedGroupPosition. This class only reads it, and it starts as null.
     */
    public ArrayList<CategoryModel> categoryList = null;
    
    private ArrayList<OperatorReginModel>      operatorRegions;
    /**
     * Dash-separated parts of the current placeholder. A length of 1, 2 or 3 decides which input
     * rows are visible.
     */
    public String[]                planParts;
    
    /**
     * Swaps between the operator list and the message view and always hides the spinner, so a
     * caller that has finished loading can show either results or a message with one call.
     */
    public final void setListVisible(boolean isVisible)
    
    {
        if (isVisible) {
            operatorMessageView.setVisibility(View.GONE);
            operatorListView.setVisibility(View.VISIBLE);
        } else {
            operatorMessageView.setVisibility(View.VISIBLE);
            operatorListView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * Fills the sheet with a region list. The search box stays hidden because only operator groups
     * are filtered. The field ends up referring to the caller's list, since the fresh ArrayList is
     * replaced on the next line.
     */
    public final void showOperatorList(final Activity activity, ArrayList<OperatorReginModel> operatorRegions)
    
    {
        this.operatorRegions = new ArrayList<>();
        this.operatorRegions = operatorRegions;
        searchLayout.setVisibility(View.GONE);
        operatorListView.setVisibility(View.VISIBLE);
        
        OperatorRegionAdapter operatorRegionAdapter
                = new OperatorRegionAdapter(activity, this.operatorRegions, categoryId);
        operatorListView.setAdapter(operatorRegionAdapter);
        
    }
    
    /**
     * Stores the groups in MainActivity.mainCategories (the same list object that was passed in),
     * shows them with a search box, and wires single-group expansion and search filtering.
     */
    public final void showCategories(final ArrayList<CategoryModel> categoryGroups, final String categoryId)
    
    {
        MainActivity.mainCategories = new ArrayList<>();
        MainActivity.mainCategories = categoryGroups;
        progressBar.setVisibility(View.GONE);
        operatorListView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        categoryAdapter = new OperatorListAdapter(this, categoryGroups, categoryId);
        operatorListView.setAdapter(categoryAdapter);
        
        // Keep only one group expanded at a time
        operatorListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            // Starts at 0, so the first expansion of any other group also collapses group 0.
            // Example: expanding group 2 collapses group 0, stores 2 and scrolls group 2 to the
            // top; expanding group 2 again later collapses nothing.
            int lastExpandedGroup = 0;
            
            @Override
            public void onGroupExpand(int groupPosition)
            
            {
                if (groupPosition != lastExpandedGroup) {
                    operatorListView.collapseGroup(lastExpandedGroup);
                }
                
                lastExpandedGroup = groupPosition;
                operatorListView.setSelectionFromTop(groupPosition, 0);
            }
        });
        
        // Each call to showCategories adds one more watcher. Every watcher reads the
        // categoryAdapter field when it runs, so all of them filter the newest adapter.
        searchField.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            
            {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            
            {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable)
            
            {
                // Lower-cases the query with the device locale before filtering. A null adapter
                // means no groups have been shown yet, so typing is ignored.
                String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                if (categoryAdapter != null) {
                    categoryAdapter.filterOperators(text);
                }
                
            }
        });
    
    }
    
    /**
     * Builds one row per recent order into recentListLayout, replacing any old rows, and an empty
     * list hides the whole section. Tapping a row restores that order's operator and inputs the
     * way applyCategory does, but it neither validates nor fetches the bill.
     */
    public final void showRecentList(final Activity activity, final ArrayList<CategoryModel> recentList)
    
    {
        if (recentList.size() > 0) {
            recentLayout.setVisibility(View.VISIBLE);
            recentListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            
            // Each row gets its own views and listeners; only the stored tag links a row back to
            // its entry in recentList.
            for (int i = 0; i < recentList.size(); i++) {
                final View view = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout recentLAyout = view.findViewById(R.id.loutRecentItemMain);
                
                final ImageView operatorImage =  view.findViewById(R.id.imgOperator);
                TextView mobileNo = view.findViewById(R.id.txtMobileNo);
                TextView details = view.findViewById(R.id.txtDetail);
                TextView name = view.findViewById(R.id.txtName);
                name.setVisibility(View.GONE);
                TextView cashback = view.findViewById(R.id.txtPrice);
                final ProgressBar prbar = (ProgressBar) view.findViewById(R.id.prbar);
                mobileNo.setText(recentList.get(i).mobileNo);
                details.setText(recentList.get(i).note);
                
                // Orders with subCategoryId "1" show the currency symbol followed by the amount,
                // so amount "199" shows the symbol and 199. All other orders show "Pay Bill".
                cashback.setText(recentList.get(i).subCategoryId.equals("1") ? AppConstants2
                        .currencySymbol + recentList.get(i).amount : "Pay Bill");
                
                ImageRequest imageRequest = ImageLoader.with(activity).load(recentList.get(i).image);
                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                // On failure the spinner is hidden and the app logo replaces the operator image.
                // On success only the spinner is hidden. The null checks guard the captured row
                // views.
                imageRequest.listener(new ImageLoadListener<Drawable>()
                        {
                    
                            @Override
                            public boolean onLoadFailed()
                            {
                                if (prbar != null && operatorImage != null) {
                                    prbar.setVisibility(View.GONE);
                                    operatorImage.setImageResource(R.drawable.icon_applogo);
                                }
                        
                                return false;
                            }
                    
                            @Override
                            public boolean onResourceReady()
                            {
                                if (prbar != null) {
                                    prbar.setVisibility(View.GONE);
                                }
                        
                                return false;
                            }
                        })
                        .into(operatorImage);
                
                // Stores the row index; the click reads it back to pick the order from recentList.
                recentLAyout.setTag(i);
                recentLAyout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    
                    {
                        int pos = (int) view.getTag();
                        CategoryModel model = recentList.get(pos);
                        // Same selection step as applyCategory: the restored operator goes into
                        // the SplashScreenActivity statics that onClick later sends, the region
                        // name starts empty until extra1 fills it, and any fetched amount and bill
                        // are hidden.
                        operatorSelected = true;
                        SplashScreenActivity.electricityOperatorName = model.operatorName;
                        SplashScreenActivity.electricityRegionName = "";
                        SplashScreenActivity.electricityRegionId = model.regionID != null ? model.regionID : "";
                        SplashScreenActivity.electricityOperatorId = model.operatorID;
                        SplashScreenActivity.electricityPlaceholder = model.placeholder;
                        SplashScreenActivity.operatorImage = model.image != null ? model.image : "";
                        operatorField.setText(SplashScreenActivity.electricityOperatorName);
                        amountLayout.setVisibility(View.GONE);
                        billLayout.setVisibility(View.GONE);
                        // Same placeholder parse as applyCategory, which traces an example. A
                        // placeholder with no "-" becomes a single part.
                        if (SplashScreenActivity.electricityPlaceholder.trim().contains("-")) {
                            planParts = SplashScreenActivity.electricityPlaceholder.trim().split("-");
                        } else {
                            planParts = new String[1];
                            planParts[0] = SplashScreenActivity.electricityPlaceholder.trim();
                        }
                        if (planParts[0].trim().contains(",")) {
                            String[] subParts = planParts[0].trim().split(",");
                            for (int i2 = 0; i2 < subParts.length; i2++) {
                                if (i2 == 0)
                                    fieldOneLabel = subParts[i2];
                                if (i2 == 1)
                                    fieldOneMin = subParts[i2].replace("min:", "");
                                if (i2 == 2)
                                    fieldOneMax = subParts[i2].replace("max:", "");
                                if (i2 == 3) {
                                    if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                                        customerIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                                        customerIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            fieldOneLabel = planParts[0].trim();
                        }
                        consumerNoLayout.setVisibility(View.VISIBLE);
                        customerIdField.setHint(fieldOneLabel);
                        // Setting the consumer number fires the customer-id watcher, which clears
                        // fourthNoField, so the third-field value is written only after this line.
                        customerIdField.setText(model.mobileNo);
                        customerIdLayout.setHint(fieldOneLabel);
                        // Part count 1 shows only the consumer number, 2 adds the city row, and 3
                        // adds the city and third rows.
                        if (planParts.length == 1) {
                            cityLayout.setVisibility(View.GONE);
                            fourthNoLayout.setVisibility(View.GONE);
                        } else if (planParts.length == 2) {
                            cityLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.GONE);
                            if (planParts[1].trim().contains(",")) {
                                String[] subParts = planParts[1].split(",");
                                for (int i2 = 0; i2 < subParts.length; i2++) {
                                    if (i2 == 0)
                                        cityNameLabel = subParts[i2];
                                    if (i2 == 1)
                                        cityNameMin = subParts[i2].replace("min:", "");
                                    if (i2 == 2)
                                        cityNameMax = subParts[i2].replace("max:", "");
                                    if (i2 == 3) {
                                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                                            cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                                            cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = planParts[1].trim();
                            }
                        } else if (planParts.length == 3) {
                            cityLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.VISIBLE);
                            if (planParts[1].trim().contains(",")) {
                                String[] subParts = planParts[1].split(",");
                                for (int i2 = 0; i2 < subParts.length; i2++) {
                                    if (i2 == 0)
                                        cityNameLabel = subParts[i2];
                                    if (i2 == 1)
                                        cityNameMin = subParts[i2].replace("min:", "");
                                    if (i2 == 2)
                                        cityNameMax = subParts[i2].replace("max:", "");
                                    if (i2 == 3) {
                                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                                            cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                                            cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = planParts[1].trim();
                            }
                            
                            if (planParts[2].trim().contains(",")) {
                                String[] subParts = planParts[2].split(",");
                                for (int i2 = 0; i2 < subParts.length; i2++) {
                                    if (i2 == 0)
                                        fourthNoLabel = subParts[i2];
                                    if (i2 == 1)
                                        fourthNoMin = subParts[i2].replace("min:", "");
                                    if (i2 == 2)
                                        fourthNoMax = subParts[i2].replace("max:", "");
                                    if (i2 == 3) {
                                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                                            fourthNoField.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                                            fourthNoField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                fourthNoLabel = planParts[2].trim();
                            }
                            
                            fourthNoField.setHint(fourthNoLabel);
                            fourthNoLayoutInput.setHint(fourthNoLabel);
                            
                            if (model.extra2 != null && model.extra2.length() > 0) {
                                fourthNoField.setText(model.extra2);
                            }
                        }
                        // extra1 is the saved city or region text. With a region list it is shown
                        // read-only and the handler returns early, which skips the unlock step
                        // below. Without a region list it is shown and the field stays editable.
                        if (model.extra1 != null && model.extra1.length() > 0) {
                            
                            if (model.region != null) {
                                regionList = new ArrayList<>();
                                regionList.addAll(model.region);
                                cityNameField.setVisibility(View.VISIBLE);
                                cityNameField.setHint(cityNameLabel);
                                cityNameLayout.setHint(cityNameLabel);
                                SplashScreenActivity.electricityRegionName = model.extra1;
                                cityNameField.setText(model.extra1);
                                // Written again here because cityNameField.setText just above
                                // fires the city watcher, which clears fourthNoField.
                                if (planParts.length == 3 && model.extra2 != null && model.extra2.length() > 0) {
                                    fourthNoField.setText(model.extra2);
                                }
                                
                                // Locks the field: no input type, no cursor and no touch focus.
                                // onClick treats a field that is not focusable in touch mode as
                                // locked and then sends the stored region name instead of the
                                // field text.
                                cityNameField.setInputType(InputType.TYPE_NULL);
                                cityNameField.setClickable(false);
                                cityNameField.setCursorVisible(false);
                                cityNameField.setFocusableInTouchMode(false);
                                scrollView.scrollTo(0, 0);
                                return;
                            } else {
                                regionList = null;
                                cityNameField.setVisibility(View.VISIBLE);
                                cityNameField.setHint(cityNameLabel);
                                cityNameLayout.setHint(cityNameLabel);
                                SplashScreenActivity.electricityRegionName = model.extra1;
                                cityNameField.setText(model.extra1);
                                // Written again after the city text for the same reason: the city
                                // watcher has just cleared the third field.
                                if (planParts.length == 3 && model.extra2 != null && model.extra2.length() > 0) {
                                    fourthNoField.setText(model.extra2);
                                }
                            }
                        }
                
                        // Reached when no region list was restored, and reopens the field for
                        // typing. TYPE_CLASS_TEXT here replaces any number keyboard type taken
                        // from the placeholder.
                        cityNameField.setClickable(true);
                        cityNameField.setCursorVisible(true);
                        cityNameField.setFocusableInTouchMode(true);
                        cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                        scrollView.scrollTo(0, 0);
                    }
                });
                recentListLayout.addView(view);
            }
        } else {
            recentLayout.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Handles only the process button. After validation and a network check, an empty amount asks
     * BillDetailsFetcher for the bill using the current inputs, and a non-empty amount saves a
     * cart and opens OfferAndPromoCodeActivity. The button label that the watchers set mirrors
     * this choice.
     */
    @Override
    public void onClick(final View view)
    
    {
        final int viewId = view.getId();
        if (viewId == R.id.btnProcess) {
            AppUtils.hideKeyboard(this, view);
            if (validateForm(this)) {
                if (AppUtils.isNetworkAvailable(this)) {
                    // The amount field is the switch between the two steps: empty means the bill
                    // has not been fetched, and any text means pay.
                    if (amountField.getText().toString().length() > 0) {
                        // Cart for a single bill item: SUB_CATEGORY_ID "2", with no coupon,
                        // cashback, discount or wallet. Example: amount "450" gives SUB_TOTAL,
                        // PAID_AMOUNT and the item AMOUNT all "450", with QTY "1".
                        CartModel model = new CartModel();
                        model.SUB_CATEGORY_ID = "2";
                        model.PLAN_TYPE_ID = "0";
                        // U_MOBILE carries the first placeholder field whatever its label says,
                        // for example a consumer number.
                        model.U_MOBILE = customerIdField.getText().toString().trim();
                        model.SUB_TOTAL = amountField.getText().toString().trim();
                        model.CATEGORY_ID = categoryId;
                        model.OPERATOR_ID = SplashScreenActivity.electricityOperatorId.trim();
                        model.REGION_ID = SplashScreenActivity.electricityRegionId.trim();
                        model.PAID_AMOUNT = amountField.getText().toString().trim();
                        model.CASHBACK_AMOUNT = "0";
                        model.COUPON_ID = "0";
                        model.DISCOUNT_AMOUNT = "0";
                        model.WALLET_USED = "0";
                        model.COUPON_CODE = "0";
                        model.COUPON_MSG = "";
                        // Optional inputs are sent only when their rows are visible. EXTRA2 is the
                        // raw third-field text without the "0" padding used in the bill request,
                        // so "7" goes into the cart as "7" but was fetched as "07".
                        model.EXTRA1 = cityLayout.getVisibility() == View.VISIBLE && cityNameField.getText().toString().trim().length() > 0 ? cityNameField.getText().toString().trim() : "";
                        model.EXTRA2 = fourthNoLayout.getVisibility() == View.VISIBLE ? fourthNoField.getText().toString().trim() : "";
                        ArrayList<CartItemsModel> items = new ArrayList<>();
                        CartItemsModel item = new CartItemsModel();
                        item.REGION_PLAN_ID = "0";
                        item.AMOUNT = amountField.getText().toString().trim();
                        item.QTY = "1";
                        item.ITEM_DISCOUNT = "0";
                        item.ITEM_CASHBACK = "0";
                        items.add(item);
                        model.ITEMS = items;
                        // The cart is saved before the next screen starts. The intent carries only
                        // the category, the order type and the module name as extras.
                        AppUtils.saveCart(this, model);
                        Intent cartIntent = new Intent(this, OfferAndPromoCodeActivity.class);
                        cartIntent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                        cartIntent.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode5);
                        // Reads the module name from categoryMap.get("1") at operatorIndex, the
                        // same entry onCreate uses for the title.
                        cartIntent.putExtra("MODULE_NAME", categoryMap.get("1").get(operatorIndex).operatorCategoryName);
                        startActivity(cartIntent);
                        
                    } else {
                        AppUtils.hideKeyboard(this);
                        // Bill request: the first field goes in U_MOBILE, the city or region in
                        // IS_TOPUP and the third field in IS_SPECIAL, and each optional value is
                        // "0" when its row is hidden.
                        RequestModel requestModel = new RequestModel();
                        requestModel.CATEGORY_ID = categoryId;
                        requestModel.SUB_CATEGORY_ID = "2";
                        requestModel.OPERATOR_ID = SplashScreenActivity.electricityOperatorId;
                        requestModel.U_MOBILE = customerIdField.getText().toString().trim();
                        // The stored region name, set by a region pick or a restored order, takes
                        // precedence over the typed city text while the field is locked. "0" is
                        // sent when the operator has no city field.
                        requestModel.IS_TOPUP = cityLayout.getVisibility() == View.VISIBLE ? (!cityNameField.isFocusableInTouchMode() && SplashScreenActivity.electricityRegionName.trim().length() > 0 ? SplashScreenActivity.electricityRegionName : cityNameField.getText().toString()).trim() : "0";
                        
                        if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                            // A one-character third field gets a leading zero, so "5" becomes
                            // "05". Longer values are sent trimmed as typed.
                            if (fourthNoField.getText().toString().trim().length() == 1) {
                                fourthNoValue = "0" + fourthNoField.getText().toString();
                            } else {
                                fourthNoValue = fourthNoField.getText().toString().trim();
                            }
                            requestModel.IS_SPECIAL = fourthNoValue.trim();
                        } else {
                            requestModel.IS_SPECIAL = "0";
                        }
                        // The "3" passed here matches categoryId. Constructing the fetcher is the
                        // whole call, and this method reads nothing back from it.
                        new BillDetailsFetcher(this, requestModel, "3");
                    }
                    
                } else {
                    AppUtils.showNotifyDialog(this,
                            AppConstants2.appName,
                            AppConstants2.messageNoInternet);
                }
            }
        }
    }
    
    /**
     * Checks the inputs in order — operator, first field, city, third field — and stops at the
     * first failure after showing a dialog that names the field by its label. Only visible
     * optional rows are checked. The labels and limits come from the placeholder parse, so the
     * messages make sense only after applyCategory or a recent-row click has run.
     */
    private boolean validateForm(final Activity activity)
    
    {
        // an operator must be selected
        if (operatorField.getText().toString().trim().equals("Select Operator") ||
                operatorField.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(activity,
                    AppConstants2.appName,
                    "Please select operator.");
            return false;
        }
        // Blank or spaces-only text counts as empty because of the trim.
        if (customerIdField.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(activity,
                    AppConstants2.appName,
                    "Please enter " + fieldOneLabel + ".");
            return false;
        }
        // An empty limit counts as 0. If any other limit string is not a number, the
        // NumberFormatException is printed here. The checks after it are skipped, and the method
        // returns true as if the form were valid.
        try {
            // A max of "0" means no upper limit, so only the minimum applies. Example: min "9" and
            // max "0" reject 8 characters and accept 30; min "9" and max "12" reject 8 and 13 and
            // accept 10.
            if (fieldOneMax.trim().equals("0")) {
                if (fieldOneMin.trim().length() > 0) {
                    if (customerIdField.getText().toString().trim().length() < Integer.parseInt(fieldOneMin)) {
                        AppUtils.showNotifyDialog(activity,
                                AppConstants2.appName,
                                "Please enter valid " + fieldOneLabel + ".");
                        return false;
                    }
                }
            } else {
                if (fieldOneMin.trim().length() > 0) {
                    if (customerIdField.getText().toString().trim().length() < Integer.parseInt(fieldOneMin)) {
                        AppUtils.showNotifyDialog(activity,
                                AppConstants2.appName,
                                "Please enter valid " + fieldOneLabel + ".");
                        return false;
                    }
                }
                if (fieldOneMax.trim().length() > 0) {
                    if (customerIdField.getText().toString().trim().length() > Integer.parseInt(fieldOneMax)) {
                        AppUtils.showNotifyDialog(activity,
                                AppConstants2.appName,
                                "Please enter valid " + fieldOneLabel + ".");
                        return false;
                    }
                }
            }
            
            // The city checks apply only while its row is visible, so a one-part placeholder skips
            // them whatever limits remain from an earlier operator.
            if (cityLayout.getVisibility() == View.VISIBLE) {
                if (cityNameField.getText().toString().trim().equals("")) {
                    AppUtils.showNotifyDialog(activity,
                            AppConstants2.appName,
                            "Please enter " + cityNameLabel + ".");
                    return false;
                }
                // A non-zero max with min equal to max demands that exact length, so min and max
                // "6" accept only 6 characters. Otherwise the length must lie between min and max.
                // A max that parseBound reads as 0 keeps only the minimum, and an empty max skips
                // every length check.
                if (cityNameMax.trim().length() > 0) {
                    if (AppUtils.parseBound(cityNameMax) != 0) {
                        if (cityNameMin.equals(cityNameMax)) {
                            if (cityNameField.getText().toString().trim().length() != AppUtils.parseBound(cityNameMin)) {
                                AppUtils.showNotifyDialog(activity,
                                        AppConstants2.appName,
                                        "Please enter valid " + cityNameLabel + ".");
                                return false;
                            }
                        } else if (cityNameField.getText().toString().trim().length() < AppUtils.parseBound(cityNameMin)
                                || cityNameField.getText().toString().trim().length() > AppUtils.parseBound(cityNameMax)) {
                            AppUtils.showNotifyDialog(activity,
                                    AppConstants2.appName,
                                    "Please enter valid " + cityNameLabel + ".");
                            return false;
                        }
                    } else if (cityNameField.getText().toString().trim().length() < AppUtils.parseBound(
                            cityNameMin)) {
                        AppUtils.showNotifyDialog(activity,
                                AppConstants2.appName,
                                "Please enter valid " + cityNameLabel + ".");
                        return false;
                    }
                }
            }
            
            if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                if (fourthNoField.getText().toString().trim().equals("")) {
                    AppUtils.showNotifyDialog(activity,
                            AppConstants2.appName,
                            "Please enter " + fourthNoLabel + ".");
                    return false;
                }
                // Unlike the city check, this reads the max without testing it for emptiness
                // first, so a max left as "" counts as 0 and only the minimum applies.
                if (AppUtils.parseBound(fourthNoMax) != 0) {
                    // Same exact-length rule as the city check, so min and max "2" demand two
                    // characters. Padding of single digits happens later in onClick, after this
                    // check, so a one-character entry fails here when the exact length is 2.
                    if (fourthNoMin.equals(fourthNoMax)) {
                        if (fourthNoField.getText().toString().trim().length() != AppUtils.parseBound(fourthNoMin)) {
                            AppUtils.showNotifyDialog(activity,
                                    AppConstants2.appName,
                                    "Please enter valid " + fourthNoLabel + ".");
                            return false;
                        }
                    } else if (fourthNoField.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin)
                        || fourthNoField.getText().toString().trim().length() > AppUtils.parseBound(fourthNoMax)) {
                        AppUtils.showNotifyDialog(activity,
                                AppConstants2.appName,
                                "Please enter valid " + fourthNoLabel + ".");
                        return false;
                    }
                } else if (fourthNoField.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin)) {
                    AppUtils.showNotifyDialog(activity,
                            AppConstants2.appName,
                            "Please enter valid " + fourthNoLabel + ".");
                    return false;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return true;
    }
    
    @Override
    public void onBackPressed()
    
    {
        // The first back press closes an expanded sheet, and only a later press leaves the screen.
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // Marked before super.onBackPressed so that onDestroy knows the user left on purpose.
            // The static bill, recent-order and category calls are cancelled here whatever
            // keepCallsOnExit says.
            leavingScreen = true;
            if (BillDetailsFetcher.apiCall != null) {
                BillDetailsFetcher.apiCall.cancel();
            }
            if (LatestOrdersLoader.call != null) {
                LatestOrdersLoader.call.cancel();
            }
            if (CategoryDataLoader.call != null) {
                CategoryDataLoader.call.cancel();
            }
            super.onBackPressed();
        }
    }
    
    /**
     * Resets the shared selection, binds the views, loads recent orders from cache or network,
     * sets the title, note and amount limit from categoryMap, applies a pending redirect from
     * MainActivity, and wires the watchers and clicks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_bill);
        leavingScreen = false;
        // Only the name statics are cleared here; the operator id, region id and placeholder keep
        // their last values until an operator is chosen.
        SplashScreenActivity.electricityRegionName = "";
        SplashScreenActivity.electricityOperatorName = "";
        regionList = null;
        operatorSelected = false;
        categoryId = "3";
        // Position of category "3" in categoryMap.get("1"), used below and in onClick to read the
        // title, note, amount limit and module name.
        operatorIndex = (int) AppUtils.getCategoryPositionMap(this).get(categoryId);
        categoryMap = AppUtils.getCategoryMap(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Custom display must be on before setupActionBar installs its custom view, or the action
        // bar would not show it.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        
        separator1 = findViewById(R.id.saparatorBill1);
        separator2 = findViewById(R.id.saparatorBill2);
        separator3 = findViewById(R.id.saparatorBill3);
        separator4 = findViewById(R.id.saparatorBill11);
        separator5 = findViewById(R.id.saparatorBill12);
        separator6 = findViewById(R.id.saparatorBill13);
        progressBar = (ProgressBar) findViewById(R.id.prbar);
        
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        operatorLayout = (LinearLayout) findViewById(R.id.loutOperator);
        consumerNoLayout = (LinearLayout) findViewById(R.id.loutConsumerNo);
        cityLayout = (LinearLayout) findViewById(R.id.loutCityName);
        fourthNoLayout = (LinearLayout) findViewById(R.id.loutFourthNo);
        billLayout = (LinearLayout) findViewById(R.id.loutBill);
        amountLayout = (LinearLayout) findViewById(R.id.loutAmount);
        
        operatorField = (EditText) findViewById(R.id.edtOperator);
        customerIdField = (EditText) findViewById(R.id.edtCustomerId);
        cityNameField = (EditText) findViewById(R.id.edtCityname);
        fourthNoField = (EditText) findViewById(R.id.edtFourthNo);
        amountField = (EditText) findViewById(R.id.edtAmount);
        customerIdLayout = (TextInputLayout) findViewById(R.id.inputLayoutCustomerId);
        cityNameLayout = (TextInputLayout) findViewById(R.id.inputLayoutCityname);
        fourthNoLayoutInput = (TextInputLayout) findViewById(R.id.inputLayoutFourthNo);
        consumerNameView = (TextView) findViewById(R.id.txtConsumerName);
        billIdView = (TextView) findViewById(R.id.txtBillId);
        billIdLabelView = (TextView) findViewById(R.id.txtBillIdLabel);
        billDateView = (TextView) findViewById(R.id.txtBilldate);
        dueDateView = (TextView) findViewById(R.id.txtBillDuedate);
        consumerNameLabelView = (TextView) findViewById(R.id.txtConsumerNameLabel);
        billDateLabelView = (TextView) findViewById(R.id.txtBillDateLabel);
        dueDateLabelView = (TextView) findViewById(R.id.txtBillDueDateLabel);
        noteView = (TextView) findViewById(R.id.txtNote);
        processButton = (Button) findViewById(R.id.btnProcess);
        processButton.setOnClickListener(this);
        
        recentLayout = (LinearLayout) findViewById(R.id.loutRecentlist);
        recentListLayout = (LinearLayout) findViewById(R.id.lourRecentadta);
        operatorListView = (ExpandableListView) findViewById(R.id.expandOperator);
        // Nested scrolling lets the list inside the bottom sheet scroll together with the sheet;
        // the call exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            operatorListView.setNestedScrollingEnabled(true);
        }
        // Bottom sheet holding the operator / region list
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.dragView));
        cancelImage = (ImageView) findViewById(R.id.imgCancel);
        
        searchField = (EditText) findViewById(R.id.edtSearch);
        searchLayout = (LinearLayout) findViewById(R.id.loutSearch);
        operatorMessageView = (TextView) findViewById(R.id.txtOperatorMessage);
        searchLayout.setVisibility(View.GONE);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(View sheetView, int newState)
            
            {
                // Collapsing the sheet hides the keyboard that the search box may have opened.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(ElectricityBillActivity.this);
                }
            }
            
            @Override
            public void onSlide(View sheetView, float slideOffset) {}
        });
        
        // Recent orders come from the saved JSON when it is present, and then no request is made.
        // Otherwise they load from the network, but only for a logged-in user. With no saved data
        // and no network, a no-internet dialog is shown.
        if (AppUtils.getSavedValue(this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode5).length() > 0) {
            ResponseModel responseModel
                    = new Gson().fromJson(AppUtils.getSavedValue(this,
                    AppConstants2.encodedValue37 + "+" +
                            AppConstants2.stepCode5),
                    ResponseModel.class);
            showRecentList(this, responseModel.latest_orders);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                if (AppUtils.getLoginData(this).isLogin) {
                    RequestModel lastorderModel = new RequestModel();
                    lastorderModel.HEADER = AppUtils.getToken(this);
                    lastorderModel.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                    lastorderModel.ORDER_TYPE_ID = AppConstants2.stepCode5;
                    new LatestOrdersLoader(this, lastorderModel);
                }
            } else {
                AppUtils.showNotifyDialog(this,
                        AppConstants2.appName,
                        AppConstants2.messageNoInternet);
            }
        }
        cancelImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            
            {
                // Hides the sheet fully, whereas a back press only collapses it.
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                
            }
        });
        // Opens the operator picker: it shows the sheet with a spinner and no list and clears the
        // search text, then fills the list from the cache or from CategoryDataLoader.
        operatorField.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            
            {
                MainActivity.selectedCategoryName = "";
                AppUtils.hideKeyboard(ElectricityBillActivity.this);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                progressBar.setVisibility(View.VISIBLE);
                operatorListView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                // Clearing the search runs any search watchers with an empty query before the new
                // list arrives.
                searchField.setText("");
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(
                        ElectricityBillActivity.this);
                requestModel.CATEGORY_ID = categoryId;
                
                // Use the cached operator list when available
                if (AppUtils.checkServiceUpdate(ElectricityBillActivity.this, AppConstants2.encodedValue31).equals("0") &&
                        AppUtils.getSavedValue(ElectricityBillActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                    ResponseModel responseModel
                            = new Gson().fromJson(AppUtils.getSavedValue(ElectricityBillActivity.this,
                            AppConstants2.encodedValue31 + "+" +
                                    categoryId),
                            ResponseModel.class);
                    showCategories(responseModel.data, categoryId);
                } else {
                    // Reached when the service reports a change or nothing is saved for category
                    // "3". The requestModel built above is used only on this path.
                    if (AppUtils.isNetworkAvailable(ElectricityBillActivity.this)) {
                        new CategoryDataLoader(ElectricityBillActivity.this, requestModel);
                    } else {
                        AppUtils.showNotifyDialog(ElectricityBillActivity.this,
                                AppConstants2.appName,
                                AppConstants2.messageNoInternet);
                    }
                }
            }
        });
        // Reflects the empty amount at start-up, so the first label is normally "Get Bill Amount".
        processButton.setText(amountField.getText().toString().length() > 0 ?
                "Proceed To Pay" : "Get Bill Amount");
        
        // Everything here sits in one try: an exception from reading the category entry or from
        // parsing amountLimit is printed and also skips the redirect check at the end.
        try {
            if (categoryMap != null) {
                if (categoryMap.get("1") != null) {
                    if (categoryMap.get("1").get(operatorIndex) != null) {
                        setupActionBar(categoryMap.get("1").get(operatorIndex).operatorCategoryName);
                        if (categoryMap.get("1").get(operatorIndex).remark != null) {
                            if (categoryMap.get("1").get(operatorIndex).remark.equals("0")) {
                                noteView.setVisibility(View.GONE);
                            } else {
                                noteView.setVisibility(View.VISIBLE);
                                noteView.setText(categoryMap.get("1").get(operatorIndex).remark);
                            }
                        }
                    } else {
                        noteView.setVisibility(View.GONE);
                        setupActionBar("Electricity Bill");
                    }
                    // amountLimit caps the amount field's character count, not its value. "5"
                    // allows at most five characters, so 99999 at most, and "0" leaves the field
                    // unlimited.
                    if (categoryMap.get("1").get(operatorIndex).amountLimit != null) {
                        if (!categoryMap.get("1").get(operatorIndex).amountLimit.equals("0")) {
                            amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(
                                    categoryMap.get("1").get(operatorIndex).amountLimit))});
                        }
                    }
                } else {
                    noteView.setVisibility(View.GONE);
                    setupActionBar("Electricity Bill");
                }
            } else {
                noteView.setVisibility(View.GONE);
                setupActionBar("Electricity Bill");
            }
            // The redirect flag is cleared before applying, so the category is used once.
            // applyCategory runs before the watchers below are attached, so its setText calls
            // clear neither the amount nor the third field.
            if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
                MainActivity.hasRedirect = false;
                applyCategory(this, MainActivity.selectedCategory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        amountField.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void afterTextChanged(final Editable arg0)
            
            {
                // Only text of exactly "0" is cleared; "05" or "0.5" stay. Clearing fires this
                // watcher again with empty text, which does nothing, so there is no loop.
                if (arg0.toString().equals("0")) {
                    amountField.setText("");
                }
                
            }
        });
        customerIdField.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void afterTextChanged(final Editable arg0)
            
            {
                // Any non-empty change discards a fetched amount and bill, and the label goes back
                // to "Get Bill Amount" because the amount was just cleared. Emptying the field
                // resets nothing.
                if (arg0.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountField.setText("");
                    // The third field is cleared too, so a changed consumer number needs its third
                    // value entered again.
                    fourthNoField.setText("");
                    billLayout.setVisibility(View.GONE);
                    processButton.setText(amountField.getText().toString().length() > 0 ?
                            "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });
        
        cityNameField.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void afterTextChanged(final Editable arg0)
            
            {
                // Same reset as the customer-id watcher, including clearing the third field. That
                // is why applyCategory and the recent-row click write the third field again after
                // filling the city.
                if (arg0.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountField.setText("");
                    fourthNoField.setText("");
                    billLayout.setVisibility(View.GONE);
                    processButton.setText(amountField.getText().toString().length() > 0 ?
                            "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });
        fourthNoField.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
            
            {
                
            }
            
            @Override
            public void afterTextChanged(final Editable arg0)
            
            {
                // Clears the amount and bill but leaves the other inputs alone.
                if (arg0.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountField.setText("");
                    billLayout.setVisibility(View.GONE);
                    processButton.setText(amountField.getText().toString().length() > 0 ?
                            "Proceed To Pay" : "Get Bill Amount");
                }
                
            }
        });
        
        // Opens a region list in the sheet. After a selection it uses regionList; before one it
        // uses the regions of the group at SplashScreenActivity.selectedGroupPosition in
        // categoryList. With neither, the tap only acts as normal text entry.
        cityNameField.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(final View view)
            
            {
                
                if (operatorSelected) {
                    if (regionList != null) {
                        AppUtils.hideKeyboard(ElectricityBillActivity.this);
                        progressBar.setVisibility(View.GONE);
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        operatorListView.setVisibility(View.VISIBLE);
                        showOperatorList(ElectricityBillActivity.this, regionList);
                    }
                } else {
                    // A group with no regions, or an empty region list, leaves the field for
                    // typing.
                    if (categoryList != null && categoryList.get(SplashScreenActivity.selectedGroupPosition) != null) {
                        if (categoryList.get(SplashScreenActivity.selectedGroupPosition).region != null && categoryList.get(
                                SplashScreenActivity.selectedGroupPosition).region.size() > 0) {
                            
                            AppUtils.hideKeyboard(ElectricityBillActivity.this);
                            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                            operatorListView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            showOperatorList(ElectricityBillActivity.this,
                                    categoryList.get(SplashScreenActivity.selectedGroupPosition).region);
                        }
                    }
                }
            }
        });
        AppUtils.logScreenView(
                this,
                AppConstants2.categoryElectricity);
    }
    
    /**
     * Applies a chosen operator group. It stores the ids and placeholder in the
     * SplashScreenActivity statics, parses the placeholder into the input rows and their limits,
     * and restores any saved city and third values. Then it validates and, when a network is
     * available, requests the bill at once. Unlike the recent-row click, it has no early return
     * and it fetches the bill.
     */
    private void applyCategory(Activity activity, CategoryModel model)
    
    {
        // Setting this makes later city-field taps use regionList rather than categoryList.
        operatorSelected = true;
        SplashScreenActivity.electricityOperatorName = model.operatorName;
        SplashScreenActivity.electricityRegionName = "";
        SplashScreenActivity.electricityRegionId = model.regionID != null ? model.regionID : "";
        SplashScreenActivity.electricityOperatorId = model.operatorID;
        SplashScreenActivity.electricityPlaceholder = model.placeholder;
        operatorField.setText(SplashScreenActivity.electricityOperatorName);
        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);
        SplashScreenActivity.operatorImage = model.image != null ? model.image : "";
        // Placeholder holds up to three fields separated by "-", each as "label,min:N,max:N,keyboardType:type"
        if (SplashScreenActivity.electricityPlaceholder.trim().contains("-")) {
            // Example: "Consumer No,min:9,max:12,keyboardType:number-City,min:3,max:0" splits into
            // two parts. Part one gives label "Consumer No", min "9", max "12" and a number
            // keyboard; part two gives city label "City", min "3" and max "0".
            planParts = SplashScreenActivity.electricityPlaceholder.trim().split("-");
        } else {
            planParts = new String[1];
            planParts[0] = SplashScreenActivity.electricityPlaceholder.trim();
        }
        // Only part one is trimmed before its comma split. A part without commas is taken whole as
        // the label and leaves the min and max fields unchanged.
        if (planParts[0].trim().contains(",")) {
            String[] subParts = planParts[0].trim().split(",");
            for (int i2 = 0; i2 < subParts.length; i2++) {
                if (i2 == 0)
                    fieldOneLabel = subParts[i2];
                if (i2 == 1)
                    fieldOneMin = subParts[i2].replace("min:", "");
                if (i2 == 2)
                    fieldOneMax = subParts[i2].replace("max:", "");
                if (i2 == 3) {
                    // A keyboardType other than "text" or "number" leaves the field's input type
                    // as it was.
                    if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                        customerIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                        customerIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            fieldOneLabel = planParts[0].trim();
        }
        consumerNoLayout.setVisibility(View.VISIBLE);
        customerIdField.setHint(fieldOneLabel);
        // Once the watcher is attached, this setText fires it and clears the third field, so the
        // third value is written after this line.
        customerIdField.setText(model.mobileNo);
        customerIdLayout.setHint(fieldOneLabel);
        // Part count 1 shows only the consumer number, 2 adds the city row, and 3 adds the city
        // and third rows. Other counts leave the rows as they were.
        if (planParts.length == 1) {
            cityLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);
        } else if (planParts.length == 2) {
            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);
            if (planParts[1].trim().contains(",")) {
                String[] subParts = planParts[1].split(",");
                for (int i2 = 0; i2 < subParts.length; i2++) {
                    if (i2 == 0)
                        cityNameLabel = subParts[i2];
                    if (i2 == 1)
                        cityNameMin = subParts[i2].replace("min:", "");
                    if (i2 == 2)
                        cityNameMax = subParts[i2].replace("max:", "");
                    if (i2 == 3) {
                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                            cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                            cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = planParts[1].trim();
            }
        } else if (planParts.length == 3) {
            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);
            if (planParts[1].trim().contains(",")) {
                String[] subParts = planParts[1].split(",");
                for (int i2 = 0; i2 < subParts.length; i2++) {
                    if (i2 == 0)
                        cityNameLabel = subParts[i2];
                    if (i2 == 1)
                        cityNameMin = subParts[i2].replace("min:", "");
                    if (i2 == 2)
                        cityNameMax = subParts[i2].replace("max:", "");
                    if (i2 == 3) {
                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                            cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                            cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = planParts[1].trim();
            }
            
            if (planParts[2].trim().contains(",")) {
                String[] subParts = planParts[2].split(",");
                for (int i2 = 0; i2 < subParts.length; i2++) {
                    if (i2 == 0)
                        fourthNoLabel = subParts[i2];
                    if (i2 == 1)
                        fourthNoMin = subParts[i2].replace("min:", "");
                    if (i2 == 2)
                        fourthNoMax = subParts[i2].replace("max:", "");
                    if (i2 == 3) {
                        if (subParts[i2].replace("keyboardType:", "").equals("text")) {
                            fourthNoField.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (subParts[i2].replace("keyboardType:", "").equals("number")) {
                            fourthNoField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthNoLabel = planParts[2].trim();
            }
            
            fourthNoField.setHint(fourthNoLabel);
            fourthNoLayoutInput.setHint(fourthNoLabel);
            
            if (model.extra2 != null && model.extra2.length() > 0) {
                fourthNoField.setText(model.extra2);
            }
        }
        // Tracks whether the city field was locked for a restored region so that the unlock step
        // below is skipped; the recent-row click gets the same effect with an early return.
        boolean cityFieldLocked = false;
        if (model.extra1 != null && model.extra1.length() > 0) {
            
            if (model.region != null) {
                regionList = new ArrayList<>();
                regionList.addAll(model.region);
                cityNameField.setVisibility(View.VISIBLE);
                cityNameField.setHint(cityNameLabel);
                cityNameLayout.setHint(cityNameLabel);
                SplashScreenActivity.electricityRegionName = model.extra1;
                cityNameField.setText(model.extra1);
                
                cityNameField.setInputType(InputType.TYPE_NULL);
                cityNameField.setClickable(false);
                cityNameField.setCursorVisible(false);
                cityNameField.setFocusableInTouchMode(false);
                cityFieldLocked = true;
            } else {
                regionList = null;
                cityNameField.setVisibility(View.VISIBLE);
                cityNameField.setHint(cityNameLabel);
                cityNameLayout.setHint(cityNameLabel);
                SplashScreenActivity.electricityRegionName = model.extra1;
                cityNameField.setText(model.extra1);
            }
        }
        // Placed after the city block because cityNameField.setText fires the city watcher once it
        // is attached, and that watcher clears fourthNoField.
        if (planParts.length == 3 && model.extra2 != null && model.extra2.length() > 0) {
            fourthNoField.setText(model.extra2);
        }
        
        if (!cityFieldLocked) {
            cityNameField.setClickable(true);
            cityNameField.setCursorVisible(true);
            cityNameField.setFocusableInTouchMode(true);
            cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        scrollView.scrollTo(0, 0);
        // Validation uses the limits just parsed. A failure shows a dialog naming the field, and
        // no bill is fetched. With no network the method ends silently, with no dialog.
        if (validateForm(activity)) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.hideKeyboard(activity);
                RequestModel requestModel = new RequestModel();
                requestModel.CATEGORY_ID = categoryId;
                requestModel.SUB_CATEGORY_ID = "2";
                requestModel.OPERATOR_ID = SplashScreenActivity.electricityOperatorId;
                requestModel.U_MOBILE = customerIdField.getText().toString().trim();
                // Unlike onClick, this sends the city text even when the field is locked. Here the
                // locked text equals the region name just stored, since both come from extra1.
                requestModel.IS_TOPUP = cityLayout.getVisibility() == View.VISIBLE && cityNameField.getText().toString().trim().length() > 0 ? cityNameField.getText().toString().trim() : "0";
                
                // Same padding rule as onClick: a one-character third value such as "3" is sent as
                // "03".
                if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                    if (fourthNoField.getText().toString().trim().length() == 1) {
                        fourthNoValue = "0" + fourthNoField.getText().toString();
                    } else {
                        fourthNoValue = fourthNoField.getText().toString().trim();
                    }
                    requestModel.IS_SPECIAL = fourthNoValue.trim();
                } else {
                    requestModel.IS_SPECIAL = "0";
                }
                new BillDetailsFetcher(activity, requestModel, "3");
            }
        }
    }
    
    /**
     * In-flight bill and recent-order calls are cancelled only when the user backed out and
     * keepCallsOnExit is false. Progress dialogs held in static fields of OperatorLoader and
     * BillDetailsFetcher are dismissed if showing, and then nulled in every case.
     */
    @Override
    public void onDestroy()
    
    {
        if (!SplashScreenActivity.keepCallsOnExit && leavingScreen) {
            if (BillDetailsFetcher.apiCall != null) {
                BillDetailsFetcher.apiCall.cancel();
            }
            if (LatestOrdersLoader.call != null) {
                LatestOrdersLoader.call.cancel();
            }
        }
        if (OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()) {
            OperatorLoader.progressDialog.dismiss();
        }
        // Nulling the static reference means a later screen does not find a dialog left over from
        // this one.
        OperatorLoader.progressDialog = null;
        if (BillDetailsFetcher.progressDialog != null && BillDetailsFetcher.progressDialog.isShowing()) {
            BillDetailsFetcher.progressDialog.dismiss();
        }
        BillDetailsFetcher.progressDialog = null;
        super.onDestroy();
    }
}
