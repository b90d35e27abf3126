/*
 * Runs a gas bill payment screen. The user picks an operator and region from a bottom sheet list,
 * reuses a recent order, or arrives with an operator passed in from MainActivity, then fills up to
 * three identifier fields. Each field's label, length bounds and keyboard come from the operator's
 * placeholder string. The chosen operator, region and placeholder are kept in static fields of
 * SplashScreenActivity, which the click handlers and request builders read back later. The process
 * button works in two steps: with an empty amount it sends a RequestModel to BillDetailsFetcher,
 * and once the amount holds text it saves a CartModel and opens OfferAndPromoCodeActivity. Back
 * handling and onDestroy cancel pending calls and release progress dialogs held in static fields
 * of the loader classes.
 */
package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.annotation.SuppressLint;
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

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BillDetailsFetcher;
import unnamed.CategoryDataLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageRequest;
import unnamed.ImageLoader;
import unnamed.AppConstants2;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;
import unnamed.OperatorRegionAdapter;

/**
 * Registered as the click listener for the process button only; every other clickable view gets
 * its own anonymous listener inside onCreate or the list builders.
 */
public class GasBillActivity extends AppCompatActivity implements View.OnClickListener{

    public ScrollView scrollView;
    public LinearLayout operatorLayout,billLayout,amountLayout;
    public LinearLayout consumerNoLayout,cityNameLayout,fourthNoLayout;
    public EditText operatorEdit,consumerNoEdit,cityNameEdit,fourthNoEdit,amountEdit;
    public TextInputLayout consumerNoInputLayout,cityNameInputLayout,fourthNoInputLayout;

    public TextView consumerNameView,billIdView,billDateView,billDueDateView;
    public TextView consumerNameLabelView,billIdLabelView,billDateLabelView,billDueDateLabelView;
    private TextView noteView;

    public Button processButton;

    private LinearLayout recentLayout;
    private LinearLayout recentContainer;

    /**
     * Position of this screen's entry in categoryMap's "1" list, taken from AppUtils' position map
     * for categoryId. The title, note, amount limit and the module name sent on to payment are all
     * read through it.
     */
    public int categoryIndex;
    /**
     * Set to "4" in onCreate. It is sent as CATEGORY_ID in every request and forms the suffix of
     * the cached category-list key, so changing it changes both.
     */
    public String categoryId;
    public HashMap<String, ArrayList<CategoryModel>> categoryMap;

    public ProgressBar progressBar;

    /**
     * Label, minimum length and maximum length of the first identifier, parsed from the
     * placeholder. Min and max stay as text and become numbers only during validation through
     * AppUtils.parseBound. They are assigned only when the spec has those parts, so a spec without
     * them leaves the values from an earlier parse in place.
     */
    public String consumerNoLabel = "",consumerNoMin="",consumerNoMax="";
    /**
     * Same three values for the second field, the city or region field, which is visible only when
     * the placeholder holds two or three specs.
     */
    public String cityNameLabel = "",cityNameMin="",cityNameMax="";
    /**
     * Same three values for the third field, visible only with exactly three specs. Its text goes
     * out as IS_SPECIAL on lookups and as EXTRA2 in the cart.
     */
    public String fourthNoLabel = "",fourthNoMin="",fourthNoMax="";
    /**
     * Placeholder split on "-", one entry per field spec. Its length of 1, 2 or 3 decides which of
     * the city and third layouts are shown.
     */
    public String[] arrangedSequence;

    /**
     * Last IS_SPECIAL value built for a bill lookup. It is assigned inside the request expression
     * as a side effect.
     */
    public String specialNo;

    /**
     * New list holding the operators the user picked from in the sheet. The city field click reads
     * its region list at SplashScreenActivity.selectedGroupPosition while operatorSelected is
     * false.
     */
    public ArrayList<CategoryModel> selectedCategories = null;
    /**
     * True after a recent order row or a MainActivity redirect filled the form, false after a pick
     * from the sheet. It chooses where the city field click gets its regions.
     */
    public boolean operatorSelected = false;

    public BottomSheetBehavior<View> bottomSheet;
    public LinearLayoutManager layoutManager;

    public ExpandableListView operatorListView;
    OperatorListAdapter operatorAdapter;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public TextView operatorMessageView;

    /**
     * Regions kept from a recent order or redirect that had both extra1 and a region list. It is
     * null otherwise, and then a city click in the operatorSelected branch does nothing.
     */
    ArrayList<OperatorReginModel> operatorRegions;

    private ImageView cancelImage;
    /**
     * Set only in onBackPressed. onDestroy cancels the pending bill and recent-order calls only
     * when this is true.
     */
    private boolean leftActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_bill);

        // The SplashScreenActivity fields are static and outlive earlier visits to this screen, so
        // the names and the local selection state are reset before anything reads them.
        leftActivity = false;
        SplashScreenActivity.gasRegionName = "";
        SplashScreenActivity.gasOperatorName = "";
        operatorRegions = null;
        operatorSelected = false;

        categoryId = "4";
        // The Integer from the position map is unboxed here, so the map must hold an entry for
        // categoryId.
        categoryIndex = AppUtils.getCategoryPositionMap(GasBillActivity.this).get(categoryId);

        categoryMap = AppUtils.getCategoryMap(GasBillActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        progressBar = findViewById(R.id.prbar);
        scrollView = findViewById(R.id.scrollView);
        operatorLayout = findViewById(R.id.loutOperator);
        consumerNoLayout = findViewById(R.id.loutConsumerNo);
        cityNameLayout = findViewById(R.id.loutCityName);
        fourthNoLayout = findViewById(R.id.loutFourthNo);
        billLayout = findViewById(R.id.loutBill);
        amountLayout = findViewById(R.id.loutAmount);

        operatorEdit = findViewById(R.id.edtOperator);
        consumerNoEdit = findViewById(R.id.edtCustomerId);
        cityNameEdit = findViewById(R.id.edtCityname);
        fourthNoEdit = findViewById(R.id.edtFourthNo);
        amountEdit = findViewById(R.id.edtAmount);

        consumerNoInputLayout = findViewById(R.id.inputLayoutCustomerId);
        cityNameInputLayout = findViewById(R.id.inputLayoutCityname);
        fourthNoInputLayout = findViewById(R.id.inputLayoutFourthNo);

        consumerNameView = findViewById(R.id.txtConsumerName);
        billIdView = findViewById(R.id.txtBillId);
        billIdLabelView = findViewById(R.id.txtBillIdLabel);
        billDateView = findViewById(R.id.txtBilldate);
        billDueDateView = findViewById(R.id.txtBillDuedate);

        consumerNameLabelView = findViewById(R.id.txtConsumerNameLabel);
        billDateLabelView = findViewById(R.id.txtBillDateLabel);
        billDueDateLabelView = findViewById(R.id.txtBillDueDateLabel);

        noteView = findViewById(R.id.txtNote);

        processButton = findViewById(R.id.btnProcess);
        processButton.setOnClickListener(this);

        recentLayout = findViewById(R.id.loutRecentlist);
        recentContainer = findViewById(R.id.lourRecentadta);

        operatorListView = findViewById(R.id.expandOperator);

        cancelImage = findViewById(R.id.imgCancel);

        layoutManager = new LinearLayoutManager(GasBillActivity.this);

        progressBar.setVisibility(View.GONE);

        // setNestedScrollingEnabled exists on views only from Lollipop (API 21), hence the SDK
        // check. It lets the expandable list cooperate with the bottom sheet's scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            operatorListView.setNestedScrollingEnabled(true);
        }

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.dragView));

        searchEdit = findViewById(R.id.edtSearch);
        searchLayout = findViewById(R.id.loutSearch);
        operatorMessageView = findViewById(R.id.txtOperatorMessage);
        searchLayout.setVisibility(View.GONE);

        // Collapsing the sheet also hides the soft keyboard, which the search field may have
        // opened.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheetView, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(GasBillActivity.this);
                }
            }
            @Override
            public void onSlide(View sheetView, float slideOffset) {}
        });

        // The recent orders list comes from the JSON cached under this key when that value is
        // non-empty. Otherwise a logged-in user with network triggers a LatestOrdersLoader request
        // with the same order-type code. Without network a notice dialog appears whether or not
        // the user is logged in. A logged-out user with network gets no request and no recent
        // list.
        if (AppUtils.getSavedValue(GasBillActivity.this, AppConstants2.encodedValue37+"+"+AppConstants2.stepCode6).length() > 0) {
            showRecentOrders(GasBillActivity.this,new Gson().fromJson(AppUtils.getSavedValue(GasBillActivity.this,
                    AppConstants2.encodedValue37+"+"+AppConstants2.stepCode6),ResponseModel.class).latest_orders);
        } else {
            if (AppUtils.isNetworkAvailable(GasBillActivity.this)) {
                if (AppUtils.getLoginData(GasBillActivity.this).isLogin) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.HEADER = AppUtils.getToken(GasBillActivity.this);
                    requestModel.USER_ID = AppUtils.getLoginData(GasBillActivity.this).user_info.userId;
                    requestModel.ORDER_TYPE_ID = AppConstants2.stepCode6;
                    new LatestOrdersLoader(GasBillActivity.this,requestModel);
                }
            } else {
                AppUtils.showNotifyDialog(GasBillActivity.this,AppConstants2.appName,AppConstants2.messageNoInternet);
            }
        }

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross icon hides the sheet completely rather than collapsing it.
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Opens the operator picker. The sheet expands with the spinner visible and the list and
        // search bar hidden, then it is filled either from cache or from the network.
        operatorEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.selectedCategoryName="";

                AppUtils.hideKeyboard(GasBillActivity.this);

                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                operatorListView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);

                // Emptying the search text fires any search watchers added by showCategoryList,
                // which then call filterOperators("") on the current adapter.
                searchEdit.setText("");

                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(GasBillActivity.this);
                requestModel.CATEGORY_ID = categoryId;

                // The cached list is used only when checkServiceUpdate returns "0" for this
                // service key and a non-empty cached response exists for the category. The return
                // keeps the network request from also running. Otherwise CategoryDataLoader is
                // started, or a notice is shown when there is no network.
                if (AppUtils.checkServiceUpdate(GasBillActivity.this,AppConstants2.encodedValue31).equals("0")) {
                    if (AppUtils.getSavedValue(GasBillActivity.this,AppConstants2.encodedValue31+"+"+categoryId).length() > 0) {
                        ResponseModel models = new Gson().fromJson(AppUtils.getSavedValue(GasBillActivity.this,
                                AppConstants2.encodedValue31+"+"+categoryId),ResponseModel.class);
                        showCategoryList(models.data,categoryId);
                        return;
                    }
                }

                if (AppUtils.isNetworkAvailable(GasBillActivity.this)) {
                    new CategoryDataLoader(GasBillActivity.this,requestModel);
                } else {
                    AppUtils.showNotifyDialog(GasBillActivity.this,AppConstants2.appName,AppConstants2.messageNoInternet);
                }
            }
        });

        // The label follows the two-step flow: an empty amount means the next tap looks up the
        // bill, any text means it goes to payment.
        processButton.setText(amountEdit.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");

        // Title, note and amount limit come from this screen's entry in categoryMap's "1" list.
        // Without that list the title falls back to "Gas Bill" and the note is hidden. A remark of
        // "0" hides the note, any other remark is shown as its text, and a null remark leaves the
        // note as the layout defines it.
        if (categoryMap != null && categoryMap.get("1") != null) {
            if (categoryMap.get("1").get(categoryIndex) != null) {
                setupActionBar(categoryMap.get("1").get(categoryIndex).operatorCategoryName);
                if (categoryMap.get("1").get(categoryIndex).remark != null) {
                    if (categoryMap.get("1").get(categoryIndex).remark.equals("0")) {
                        noteView.setVisibility(View.GONE);
                    } else {
                        noteView.setVisibility(View.VISIBLE);
                        noteView.setText(categoryMap.get("1").get(categoryIndex).remark);
                    }
                }
            } else {
                noteView.setVisibility(View.GONE);
                setupActionBar("Gas Bill");
            }
            // A non-zero amountLimit caps how many characters the amount field accepts, not the
            // value itself. For example, "5" allows at most five digits, so 99999 is the largest
            // amount that fits.
            if (categoryMap.get("1").get(categoryIndex).amountLimit != null) {
                if (!categoryMap.get("1").get(categoryIndex).amountLimit.equals("0")) {
                    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(categoryMap.get("1").get(categoryIndex).amountLimit))});
                }
            }
        } else {
            noteView.setVisibility(View.GONE);
            setupActionBar("Gas Bill");
        }

        // The flag is cleared before the call, so the redirect is acted on only once.
        // selectFromCategory fills the form and may start a bill lookup straight away.
        if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
            MainActivity.hasRedirect = false;
            selectFromCategory(GasBillActivity.this,MainActivity.selectedCategory);
        }

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whenever the whole amount text becomes "0", it is wiped. A bare zero can never
                // stand as the amount, and a first typed digit of 0 is rejected.
                if (s.toString().equals("0")) {
                    amountEdit.setText("");
                }
            }
        });

        consumerNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty change to the first identifier invalidates a fetched bill. The
                // amount is cleared and hidden, the third field is emptied, the bill details are
                // hidden, and the button goes back to "Get Bill Amount". Setting the field to ""
                // does nothing here, which is why the form resets in selectOperatorRegion must
                // hide the amount and bill views themselves.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountEdit.setText("");

                    fourthNoEdit.setText("");

                    billLayout.setVisibility(View.GONE);

                    processButton.setText(amountEdit.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });

        cityNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same reset as for the first identifier. Because it also empties the third field,
                // any code that fills both the city and third fields must write the third one
                // last.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountEdit.setText("");

                    fourthNoEdit.setText("");

                    billLayout.setVisibility(View.GONE);


                    processButton.setText(amountEdit.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });

        fourthNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the third field clears only the amount and the bill details. The first
                // and city fields keep their text.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountEdit.setText("");

                    billLayout.setVisibility(View.GONE);

                    processButton.setText(amountEdit.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });

        cityNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A locked city field opens a region list in the sheet instead of a keyboard.
                // After a recent order or redirect, the regions kept in operatorRegions are shown.
                // After a sheet pick, the region list of the selected group in selectedCategories
                // is shown if it is non-empty. With nothing to show, the click does nothing.
                if (operatorSelected) {
                    if (operatorRegions != null) {
                        AppUtils.hideKeyboard(GasBillActivity.this);
                        progressBar.setVisibility(View.GONE);

                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                        showOperatorList(GasBillActivity.this,operatorRegions);
                    }
                } else {
                    if (selectedCategories != null && selectedCategories.get(SplashScreenActivity.selectedGroupPosition) != null
                            && selectedCategories.get(SplashScreenActivity.selectedGroupPosition).region != null) {
                        if (selectedCategories.get(SplashScreenActivity.selectedGroupPosition).region.size() > 0) {
                            AppUtils.hideKeyboard(GasBillActivity.this);

                            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                            progressBar.setVisibility(View.GONE);

                            showOperatorList(GasBillActivity.this,selectedCategories.get(SplashScreenActivity.selectedGroupPosition).region);
                        }
                    }
                }
            }
        });

        AppUtils.logScreenView(GasBillActivity.this,AppConstants2.categoryGas);
    }

    public final void showCategoryList(final ArrayList<CategoryModel> categoryList, String categoryId) {

        // Stores the list in the static MainActivity.mainCategories so other screens see the same
        // data. The new ArrayList is replaced at once by the given list itself.
        MainActivity.mainCategories = new ArrayList<>();
        MainActivity.mainCategories = categoryList;

        progressBar.setVisibility(View.GONE);

        // Swaps the spinner for the list and the search bar, then binds a fresh
        // OperatorListAdapter keyed by categoryId.
        operatorListView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        operatorAdapter = new OperatorListAdapter(GasBillActivity.this,categoryList,categoryId);
        operatorListView.setAdapter(operatorAdapter);

        operatorListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so expanding group 0 first collapses nothing. Expanding group 3 next
            // collapses group 0. At most one group stays open, and each opened group is scrolled
            // to the top of the list.
            private int lastExpanded;
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpanded) {
                    operatorListView.collapseGroup(lastExpanded);
                }
                lastExpanded = groupPosition;
                operatorListView.setSelectionFromTop(groupPosition,0);
            }
        });

        // Each call adds another watcher to searchEdit. Every watcher reads the operatorAdapter
        // field when the text changes, so all of them filter whichever adapter was bound last.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale before filtering; for example,
                // "ABC" is passed as "abc".
                String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null) {
                    operatorAdapter.filterOperators(text);
                }
            }
        });
    }

    /**
     * Shows either the operator list or the message view, never both, and always stops the
     * spinner. Passing false shows the message in place of the list.
     */
    public final void setListVisible(boolean isVisible) {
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
     * Applies a pick of region region_pos inside operator group category_pos. Both positions must
     * be valid for categoryList and that group's region list. The operator and region names and
     * ids and the group's placeholder go into SplashScreenActivity statics. The form is cleared
     * and rebuilt from the placeholder, and the sheet is hidden.
     */
    public final void selectOperatorRegion(int category_pos, int region_pos, final ArrayList<CategoryModel> categoryList) {
        // False makes later city clicks use the selectedCategories region list instead of
        // operatorRegions.
        operatorSelected = false;

        selectedCategories = new ArrayList<>();
        selectedCategories.addAll(categoryList);

        SplashScreenActivity.gasOperatorName = categoryList.get(category_pos).region.get(region_pos).operatorName;
        SplashScreenActivity.gasRegionName = categoryList.get(category_pos).region.get(region_pos).regionName;
        SplashScreenActivity.gasRegionId = categoryList.get(category_pos).region.get(region_pos).regionID;
        SplashScreenActivity.gasOperatorId = categoryList.get(category_pos).region.get(region_pos).operatorID;

        SplashScreenActivity.gasPlaceholder = categoryList.get(category_pos).placeholder;

        operatorEdit.setText(SplashScreenActivity.gasOperatorName);

        // The watchers act only on non-empty text, so these resets don't clear anything else. That
        // is why the amount and bill views are hidden explicitly below.
        consumerNoEdit.setText("");
        cityNameEdit.setText("");
        fourthNoEdit.setText("");

        amountEdit.setText("");
        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);

        // City input goes back to plain text, since a recent order may have left it as TYPE_NULL.
        cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        // Up to three field specs separated by "-", each "label,min:N,max:N,keyboardType:text|number"
        if (SplashScreenActivity.gasPlaceholder.trim().contains("-")) {
            // split takes a regex, but "-" on its own matches just itself. So "Consumer
            // No,min:5,max:10,keyboardType:number-City" gives two specs. A label containing "-" is
            // split at that point too.
            arrangedSequence = SplashScreenActivity.gasPlaceholder.trim().split("-");
        } else {
            arrangedSequence = new String[1];
            arrangedSequence[0] = SplashScreenActivity.gasPlaceholder.trim();
        }

        // Parts are read by position: 0 is the label, 1 is min without "min:", 2 is max without
        // "max:", and 3 is the keyboard type. For "Consumer No,min:5,max:10,keyboardType:number"
        // that gives label "Consumer No", min "5", max "10" and a numeric keyboard. A keyboard
        // type other than text or number leaves the input type unchanged, and a spec with no comma
        // becomes the whole label.
        if (arrangedSequence[0].trim().contains(",")) {
            String[] sequence = arrangedSequence[0].trim().split(",");

            for (int k = 0; k < sequence.length; k++) {
                if (k == 0) {
                    consumerNoLabel = sequence[k];
                }
                if (k == 1) {
                    consumerNoMin = sequence[k].replace("min:","");
                }
                if (k == 2) {
                    consumerNoMax = sequence[k].replace("max:","");
                }
                if (k == 3) {
                    if (sequence[k].replace("keyboardType:","").equals("text")) {
                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            consumerNoLabel = arrangedSequence[0];
        }

        // The label goes on the TextInputLayout and the EditText's own hint is emptied, so the
        // label appears only once as the floating hint.
        consumerNoEdit.setHint("");
        consumerNoInputLayout.setHint(consumerNoLabel);

        // Only placeholders with one, two or three specs change field visibility. With more specs,
        // both the city and third layouts keep whatever state they had.
        if (arrangedSequence.length == 1) {
            cityNameLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);
        } else if (arrangedSequence.length == 2) {
            cityNameLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);

            if (arrangedSequence[1].trim().contains(",")) {
                // Split without trimming first, so spaces around commas stay in the label and in
                // the min and max text.
                String[] sequence = arrangedSequence[1].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        cityNameLabel = sequence[k];
                    }
                    if (k == 1) {
                        cityNameMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        cityNameMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = arrangedSequence[1].trim();
            }

            // When the picked operator has regions, the city field shows the chosen region name
            // and is locked against typing. An empty region list leaves the field editable for
            // free entry. A null region list changes neither the text nor the lock.
            if (categoryList.get(category_pos).region != null) {
                if (categoryList.get(category_pos).region.size() > 0) {
                    cityNameEdit.setVisibility(View.VISIBLE);

                    cityNameEdit.setHint("");
                    cityNameInputLayout.setHint(cityNameLabel);

                    // This write fires the city watcher, which clears the third field and the
                    // amount. Both were already emptied above, so nothing is lost.
                    cityNameEdit.setText(categoryList.get(category_pos).region.get(region_pos).regionName);

                    cityNameEdit.setClickable(false);
                    cityNameEdit.setCursorVisible(false);
                    cityNameEdit.setFocusableInTouchMode(false);

                } else {
                    cityNameEdit.setClickable(true);
                    cityNameEdit.setCursorVisible(true);
                    cityNameEdit.setFocusableInTouchMode(true);

                    cityNameEdit.setHint("");
                    cityNameInputLayout.setHint(cityNameLabel);
                }
            }
        } else if (arrangedSequence.length == 3) {
            // With three specs, only labels, bounds and keyboards are refreshed. The city text
            // stays empty from the reset above and its lock state is not touched.
            cityNameLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);

            if (arrangedSequence[1].trim().contains(",")) {
                String[] sequence = arrangedSequence[1].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        cityNameLabel = sequence[k];
                    }
                    if (k == 1) {
                        cityNameMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        cityNameMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = arrangedSequence[1].trim();
            }

            if (arrangedSequence[2].trim().contains(",")) {
                String[] sequence = arrangedSequence[2].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        fourthNoLabel = sequence[k];
                    }
                    if (k == 1) {
                        fourthNoMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        fourthNoMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthNoLabel = arrangedSequence[2].trim();
            }

            cityNameEdit.setHint("");
            cityNameInputLayout.setHint(cityNameLabel);

            fourthNoEdit.setHint("");
            fourthNoInputLayout.setHint(fourthNoLabel);
        }

        // A newly picked operator always starts at the lookup step.
        processButton.setText("Get Bill Amount");

        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Replaces the sheet list's adapter with an OperatorRegionAdapter for the given regions. The
     * search bar is hidden because its watchers filter only the operator adapter.
     */
    public final void showOperatorList(Activity activity, ArrayList<OperatorReginModel> regionModels) {
        searchLayout.setVisibility(View.GONE);
        operatorListView.setVisibility(View.VISIBLE);

        OperatorRegionAdapter regionAdapter = new OperatorRegionAdapter(
                activity,regionModels,categoryId);
        operatorListView.setAdapter(regionAdapter);
    }

    /**
     * Checks the operator first, then the first identifier, then the city and third fields only
     * while their layouts are visible. The first failure shows a dialog naming the field's label
     * and returns false. Lengths are measured on trimmed text.
     */
    private boolean validateInputs(Activity activity) {
        // The operator field counts as unset when it is blank or still reads "Select Operator".
        if (operatorEdit.getText().toString().trim().equals("Select Operator") ||
                        operatorEdit.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please select operator.");
            return false;
        }

        if (consumerNoEdit.getText().toString().trim().equals("")) {
            AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter "+consumerNoLabel+".");
            return false;
        } else {
            try {
                // When the max bound parses to 0, only the minimum applies; otherwise both apply.
                // With min "5" and max "10", lengths 4 and 11 fail and 7 passes. With max "0" and
                // min "5", any length from 5 upward passes.
                if (AppUtils.parseBound(consumerNoMax) == 0) {
                    if (consumerNoEdit.getText().toString().trim().length() < AppUtils.parseBound(consumerNoMin)) {
                        AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+consumerNoLabel+".");
                        return false;
                    }
                } else {
                    if (consumerNoEdit.getText().toString().trim().length() < AppUtils.parseBound(consumerNoMin) ||
                            consumerNoEdit.getText().toString().trim().length() > AppUtils.parseBound(consumerNoMax)) {
                        AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+consumerNoLabel+".");
                        return false;
                    }
                }

                if (cityNameLayout.getVisibility() == View.VISIBLE) {
                    if (cityNameEdit.getText().toString().trim().equals("")) {
                        AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter "+cityNameLabel+".");
                        return false;
                    } else {
                        if (AppUtils.parseBound(cityNameMax) != 0) {
                            // Equal min and max strings mean an exact length. For example, min "3"
                            // and max "3" accept only three characters, while min "3" and max "6"
                            // accept three to six.
                            if (cityNameMin.equals(cityNameMax)) {
                                if (cityNameEdit.getText().toString().trim().length() !=
                                        AppUtils.parseBound(cityNameMin)) {
                                    AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+cityNameLabel+".");
                                    return false;
                                }
                            } else {
                                if (cityNameEdit.getText().toString().trim().length() < AppUtils.parseBound(cityNameMin) ||
                                        cityNameEdit.getText().toString().trim().length() > AppUtils.parseBound(cityNameMax)) {
                                    AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+cityNameLabel+".");
                                    return false;
                                }
                            }
                        } else {
                            if (cityNameEdit.getText().toString().trim().length() < AppUtils.parseBound(cityNameMin)) {
                                AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+cityNameLabel+".");
                                return false;
                            }
                        }
                    }
                }

                // Same rules as the city field, applied to the third field only while its layout
                // is visible.
                if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                    if (fourthNoEdit.getText().toString().trim().equals("")) {
                        AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter "+fourthNoLabel+".");
                        return false;
                    } else {
                        if (AppUtils.parseBound(fourthNoMax) != 0) {
                            if (fourthNoMin.equals(fourthNoMax)) {
                                if (fourthNoEdit.getText().toString().trim().length() !=
                                        AppUtils.parseBound(fourthNoMin)) {
                                    AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+fourthNoLabel+".");
                                    return false;
                                }
                            } else {
                                if (fourthNoEdit.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin) ||
                                        fourthNoEdit.getText().toString().trim().length() > AppUtils.parseBound(fourthNoMax)) {
                                    AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+fourthNoLabel+".");
                                    return false;
                                }
                            }
                        } else {
                            if (fourthNoEdit.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMin)) {
                                AppUtils.showNotifyDialog(activity,AppConstants2.appName,"Please enter valid "+fourthNoLabel+".");
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnProcess) {
            AppUtils.disableViewTemporarily(GasBillActivity.this,v);

            if (validateInputs(GasBillActivity.this)) {
                if (AppUtils.isNetworkAvailable(GasBillActivity.this)) {
                    // Text in the amount field takes the payment path: the cart is built and
                    // saved, and the payment screen opens. An empty amount sends a bill lookup
                    // instead, after hiding the keyboard.
                    if (amountEdit.getText().toString().length() > 0) {
                        CartModel cartModel = new CartModel();
                        // SUB_TOTAL and PAID_AMOUNT both carry the entered amount. Cashback,
                        // coupon, discount and wallet fields are "0" and the coupon message is
                        // empty. The mobile field holds the first identifier, and the operator and
                        // region ids come from the SplashScreenActivity statics.
                        cartModel.SUB_CATEGORY_ID = "2";
                        cartModel.PLAN_TYPE_ID = "0";
                        cartModel.U_MOBILE = consumerNoEdit.getText().toString().trim();
                        cartModel.SUB_TOTAL = amountEdit.getText().toString().trim();
                        cartModel.CATEGORY_ID = categoryId;
                        cartModel.OPERATOR_ID = SplashScreenActivity.gasOperatorId.trim();
                        cartModel.REGION_ID = SplashScreenActivity.gasRegionId.trim();

                        cartModel.PAID_AMOUNT = amountEdit.getText().toString().trim();
                        cartModel.CASHBACK_AMOUNT = "0";
                        cartModel.COUPON_ID = "0";
                        cartModel.DISCOUNT_AMOUNT = "0";
                        cartModel.WALLET_USED = "0";
                        cartModel.COUPON_CODE = "0";
                        cartModel.COUPON_MSG = "";

                        // Hidden layouts give empty strings, so EXTRA1 and EXTRA2 carry only what
                        // the visible city and third fields hold.
                        cartModel.EXTRA1 = cityNameLayout.getVisibility() == View.VISIBLE ?
                                (cityNameEdit.getText().toString().trim().length() > 0 ?
                                        cityNameEdit.getText().toString().trim() : "") : "";
                        cartModel.EXTRA2 = fourthNoLayout.getVisibility() == View.VISIBLE ? fourthNoEdit.getText().toString().trim() : "";

                        // One line item carries the whole amount with quantity "1", plan id "0",
                        // and no item cashback or discount.
                        ArrayList<CartItemsModel> itemsModels = new ArrayList<>();
                        CartItemsModel itemsModel = new CartItemsModel();
                        itemsModel.REGION_PLAN_ID = "0";
                        itemsModel.AMOUNT = amountEdit.getText().toString().trim();
                        itemsModel.QTY = "1";
                        itemsModel.ITEM_CASHBACK = "0";
                        itemsModel.ITEM_DISCOUNT = "0";
                        itemsModels.add(itemsModel);

                        cartModel.ITEMS = itemsModels;

                        // The cart is saved through AppUtils before the next screen starts. The
                        // intent carries the category id, the order-type code and this screen's
                        // category name from categoryMap.
                        AppUtils.saveCart(GasBillActivity.this,cartModel);

                        Intent intent = new Intent(GasBillActivity.this, OfferAndPromoCodeActivity.class);
                        intent.putExtra(AppConstants.CATEGORY_ID_KEY,categoryId);
                        intent.putExtra(AppConstants.orderTypeKey,AppConstants2.stepCode6);
                        intent.putExtra("MODULE_NAME",categoryMap.get("1").get(categoryIndex).operatorCategoryName);
                        startActivity(intent);
                    } else {
                        AppUtils.hideKeyboard(GasBillActivity.this);

                        RequestModel requestModel = new RequestModel();
                        requestModel.CATEGORY_ID = categoryId;
                        requestModel.SUB_CATEGORY_ID = "2";
                        requestModel.OPERATOR_ID = SplashScreenActivity.gasOperatorId;
                        requestModel.U_MOBILE = consumerNoEdit.getText().toString().trim();
                        // While the city field is visible, IS_TOPUP prefers the stored region name
                        // or extra1 while the field is locked and else takes the typed city text.
                        // A hidden city field sends "0".
                        requestModel.IS_TOPUP = cityNameLayout.getVisibility() == View.VISIBLE ?
                                (!cityNameEdit.isFocusableInTouchMode() && SplashScreenActivity.gasRegionName.trim().length() > 0 ?
                                        SplashScreenActivity.gasRegionName : cityNameEdit.getText().toString()).trim() : "0";
                        // For a visible third field, a one-character entry is padded with a
                        // leading "0", so "7" goes out as "07"; longer entries go out trimmed. The
                        // result is also kept in specialNo. A hidden third field sends "0".
                        requestModel.IS_SPECIAL = fourthNoLayout.getVisibility() == View.VISIBLE ?
                                (specialNo = fourthNoEdit.getText().toString().trim().length() == 1 ?
                                        "0" + fourthNoEdit.getText().toString() : fourthNoEdit.getText().toString().trim()).trim() : "0";
                        // The literal "4" passed here equals categoryId as set in onCreate.
                        new BillDetailsFetcher(GasBillActivity.this,requestModel,"4");
                    }
                } else {
                    AppUtils.showNotifyDialog(GasBillActivity.this,AppConstants2.appName,AppConstants2.messageNoInternet);
                }
            }
        }
    }

    /**
     * Installs a custom action bar view with the given title. Its back arrow cancels a pending
     * bill call and finishes. Unlike onBackPressed, it does not set leftActivity, so onDestroy
     * won't cancel the recent-orders call on this path.
     */
    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView titleView = view.findViewById(R.id.action_bar_title);
        titleView.setText(title);

        ImageView backImage = view.findViewById(R.id.imgNavigation);
        backImage.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(view);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BillDetailsFetcher.apiCall != null) {
                    BillDetailsFetcher.apiCall.cancel();
                }
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The pending bill and recent-order calls are cancelled only after a back press, and never
        // when SplashScreenActivity marks the launch as coming from a notification.
        if (!SplashScreenActivity.openedFromNotification) {
            if (leftActivity) {
                if (BillDetailsFetcher.apiCall != null) {
                    BillDetailsFetcher.apiCall.cancel();
                }
                if (LatestOrdersLoader.call != null) {
                    LatestOrdersLoader.call.cancel();
                }
            }
        }

        // The loaders keep their progress dialogs in static fields. Each one is dismissed if
        // showing and then nulled, so the static field no longer refers to a dialog from this
        // destroyed screen.
        if (OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()) {
            OperatorLoader.progressDialog.dismiss();
        }
        OperatorLoader.progressDialog = null;

        if (BillDetailsFetcher.progressDialog != null && BillDetailsFetcher.progressDialog.isShowing()) {
            BillDetailsFetcher.progressDialog.dismiss();
        }
        BillDetailsFetcher.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the sheet expanded, the first back press only collapses it. A collapsed or hidden
        // sheet lets the press through.
        if (bottomSheet != null) {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
        // Marks the exit for onDestroy, then cancels the bill, recent-order and category calls
        // held in the loaders' static fields before normal back handling runs.
        leftActivity = true;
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

    /**
     * Builds one row per recent order, or hides the section when the list is empty. Old rows are
     * removed first, so a second call replaces the rows instead of adding to them. Tapping a row
     * loads that order's operator, placeholder and saved values into the form without fetching a
     * bill.
     */
    public final void showRecentOrders(Activity activity,final ArrayList<CategoryModel> categoryModels) {
        if (categoryModels.size() > 0) {
            recentLayout.setVisibility(View.VISIBLE);
            recentContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(activity);

            for (int i = 0; i < categoryModels.size(); i++) {
                // Each row is inflated without a parent and added to recentContainer at the end of
                // its pass.
                @SuppressLint("InflateParams") View itemView = inflater.inflate(R.layout.row_mobilerecentlist, null);

                RelativeLayout itemLayout = itemView.findViewById(R.id.loutRecentItemMain);
                ImageView operatorImage = itemView.findViewById(R.id.imgOperator);
                TextView mobileView = itemView.findViewById(R.id.txtMobileNo);
                TextView detailView = itemView.findViewById(R.id.txtDetail);
                TextView nameView = itemView.findViewById(R.id.txtName);
                TextView priceView = itemView.findViewById(R.id.txtPrice);
                ProgressBar loadingBar = itemView.findViewById(R.id.prbar);

                mobileView.setText(categoryModels.get(i).mobileNo);
                detailView.setText(categoryModels.get(i).note);
                nameView.setVisibility(View.GONE);
                // Orders whose subCategoryId is "1" show the currency symbol followed by the
                // amount; all others show "Pay Bill".
                priceView.setText(categoryModels.get(i).subCategoryId.equals("1") ? (AppConstants2.currencySymbol+categoryModels.get(i).amount) : "Pay Bill");

                // The row's spinner stays visible until the image request ends. On failure the
                // spinner is hidden and the app logo is shown; on success only the spinner is
                // hidden.
                ImageRequest request = ImageLoader.with(activity).load(categoryModels.get(i).image);
                request.requestOptions = AppUtils.getImageOptions(activity);
                request.listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed() {
                        if (loadingBar != null && operatorImage != null) {
                            loadingBar.setVisibility(View.GONE);
                            operatorImage.setImageResource(R.drawable.icon_applogo);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady() {
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }).into(operatorImage);

                // The row's position is stored as its tag and read back on click to find the
                // matching order in categoryModels.
                itemLayout.setTag(i);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        CategoryModel categoryModel = categoryModels.get(index);

                        // Marks the form as filled from a recent order, so city clicks use
                        // operatorRegions. The region name is cleared and set again below only if
                        // the order has extra1.
                        operatorSelected = true;

                        SplashScreenActivity.gasOperatorName = categoryModel.operatorName;
                        SplashScreenActivity.gasRegionName = "";
                        SplashScreenActivity.gasRegionId = categoryModel.regionID != null ?
                                categoryModel.regionID : "";
                        SplashScreenActivity.gasOperatorId = categoryModel.operatorID;

                        SplashScreenActivity.gasPlaceholder = categoryModel.placeholder;

                        operatorEdit.setText(SplashScreenActivity.gasOperatorName);

                        // The order's image, or an empty string when it is null, is kept in a
                        // SplashScreenActivity static alongside the operator data.
                        SplashScreenActivity.operatorImage = categoryModel.image != null ? categoryModel.image : "";

                        if (SplashScreenActivity.gasPlaceholder.trim().contains("-")) {
                            arrangedSequence = SplashScreenActivity.gasPlaceholder.trim().split("-");
                        } else {
                            arrangedSequence = new String[1];
                            arrangedSequence[0] = SplashScreenActivity.gasPlaceholder.trim();
                        }

                        if (arrangedSequence[0].trim().contains(",")) {
                            String[] sequence = arrangedSequence[0].trim().split(",");

                            for (int k = 0; k < sequence.length; k++) {
                                if (k == 0) {
                                    consumerNoLabel = sequence[k];
                                }
                                if (k == 1) {
                                    consumerNoMin = sequence[k].replace("min:","");
                                }
                                if (k == 2) {
                                    consumerNoMax = sequence[k].replace("max:","");
                                }
                                if (k == 3) {
                                    if (sequence[k].replace("keyboardType:","").equals("text")) {
                                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            consumerNoLabel = arrangedSequence[0];
                        }

                        consumerNoLayout.setVisibility(View.VISIBLE);
                        consumerNoEdit.setHint(consumerNoLabel);
                        // This write fires the first field's watcher, which empties the third
                        // field and the amount. So the third field can only be filled after this
                        // line.
                        consumerNoEdit.setText(categoryModel.mobileNo);

                        consumerNoInputLayout.setHint(consumerNoLabel);

                        if (arrangedSequence.length == 1) {
                            cityNameLayout.setVisibility(View.GONE);
                            fourthNoLayout.setVisibility(View.GONE);
                        } else if (arrangedSequence.length == 2) {
                            cityNameLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.GONE);

                            if (arrangedSequence[1].trim().contains(",")) {
                                String[] sequence = arrangedSequence[1].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        cityNameLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        cityNameMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        cityNameMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = arrangedSequence[1].trim();
                            }
                        } else if (arrangedSequence.length == 3) {
                            cityNameLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.VISIBLE);

                            if (arrangedSequence[1].trim().contains(",")) {
                                String[] sequence = arrangedSequence[1].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        cityNameLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        cityNameMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        cityNameMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = arrangedSequence[1].trim();
                            }

                            if (arrangedSequence[2].trim().contains(",")) {
                                String[] sequence = arrangedSequence[2].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        fourthNoLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        fourthNoMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        fourthNoMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                fourthNoLabel = arrangedSequence[2].trim();
                            }

                            fourthNoEdit.setHint(fourthNoLabel);
                            fourthNoInputLayout.setHint(fourthNoLabel);

                            // The order's saved third value is written here, but the later writes
                            // to the consumer and city fields empty it again. That is why it is
                            // written once more at the very end.
                            if (categoryModel.extra2 != null) {
                                if (categoryModel.extra2.length() > 0) {
                                    fourthNoEdit.setText(categoryModel.extra2);
                                }
                            }
                        }

                        // An order with extra1 and a region list locks the city field on extra1
                        // and keeps the regions for the city click; TYPE_NULL keeps the soft
                        // keyboard closed. With extra1 but no regions, the value is shown and left
                        // editable. Without extra1, the field is only made editable as plain text.
                        if (categoryModel.extra1 != null && categoryModel.extra1.length() > 0
                                && categoryModel.region != null) {
                            operatorRegions = new ArrayList<>();
                            operatorRegions.addAll(categoryModel.region);

                            cityNameEdit.setVisibility(View.VISIBLE);

                            cityNameEdit.setHint(cityNameLabel);
                            cityNameInputLayout.setHint(cityNameLabel);

                            SplashScreenActivity.gasRegionName = categoryModel.extra1;
                            cityNameEdit.setText(categoryModel.extra1);

                            cityNameEdit.setInputType(InputType.TYPE_NULL);
                            cityNameEdit.setClickable(false);
                            cityNameEdit.setCursorVisible(false);
                            cityNameEdit.setFocusableInTouchMode(false);
                        } else {
                            if (categoryModel.extra1 != null && categoryModel.extra1.length() > 0) {
                                operatorRegions = null;
                                cityNameEdit.setVisibility(View.VISIBLE);

                                cityNameEdit.setHint(cityNameLabel);
                                cityNameInputLayout.setHint(cityNameLabel);

                                SplashScreenActivity.gasRegionName = categoryModel.extra1;
                                cityNameEdit.setText(categoryModel.extra1);
                            }

                            cityNameEdit.setClickable(true);
                            cityNameEdit.setCursorVisible(true);
                            cityNameEdit.setFocusableInTouchMode(true);

                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        // Brings the top of the form back into view after it is filled.
                        scrollView.scrollTo(0,0);

                        // The fields are filled a second time from the same order
                        if (arrangedSequence[0].trim().contains(",")) {
                            String[] sequence = arrangedSequence[0].trim().split(",");

                            for (int k = 0; k < sequence.length; k++) {
                                if (k == 0) {
                                    consumerNoLabel = sequence[k];
                                }
                                if (k == 1) {
                                    consumerNoMin = sequence[k].replace("min:","");
                                }
                                if (k == 2) {
                                    consumerNoMax = sequence[k].replace("max:","");
                                }
                                if (k == 3) {
                                    if (sequence[k].replace("keyboardType:","").equals("text")) {
                                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            consumerNoLabel = arrangedSequence[0];
                        }

                        consumerNoLayout.setVisibility(View.VISIBLE);
                        consumerNoEdit.setHint(consumerNoLabel);
                        // Writing the consumer number again reruns its watcher, emptying the third
                        // field a second time.
                        consumerNoEdit.setText(categoryModels.get(index).mobileNo);

                        consumerNoInputLayout.setHint(consumerNoLabel);

                        if (arrangedSequence.length == 1) {
                            cityNameLayout.setVisibility(View.GONE);
                            fourthNoLayout.setVisibility(View.GONE);
                        } else if (arrangedSequence.length == 2) {
                            cityNameLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.GONE);

                            if (arrangedSequence[1].trim().contains(",")) {
                                String[] sequence = arrangedSequence[1].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        cityNameLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        cityNameMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        cityNameMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = arrangedSequence[1].trim();
                            }
                        } else if (arrangedSequence.length == 3) {
                            cityNameLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.VISIBLE);

                            if (arrangedSequence[1].trim().contains(",")) {
                                String[] sequence = arrangedSequence[1].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        cityNameLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        cityNameMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        cityNameMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                cityNameLabel = arrangedSequence[1].trim();
                            }

                            if (arrangedSequence[2].trim().contains(",")) {
                                String[] sequence = arrangedSequence[2].split(",");

                                for (int k = 0; k < sequence.length; k++) {
                                    if (k == 0) {
                                        fourthNoLabel = sequence[k];
                                    }
                                    if (k == 1) {
                                        fourthNoMin = sequence[k].replace("min:","");
                                    }
                                    if (k == 2) {
                                        fourthNoMax = sequence[k].replace("max:","");
                                    }
                                    if (k == 3) {
                                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                fourthNoLabel = arrangedSequence[2].trim();
                            }

                            fourthNoEdit.setHint(fourthNoLabel);
                            fourthNoInputLayout.setHint(fourthNoLabel);

                            if (categoryModels.get(index).extra2 != null
                                    && categoryModels.get(index).extra2.length() > 0) {
                                fourthNoEdit.setText(categoryModels.get(index).extra2);
                            }
                        }

                        // Setting extra1 again as the city text fires the city watcher, which
                        // clears the third field once more. A missing extra1 only unlocks the
                        // field.
                        if (categoryModels.get(index).extra1 != null
                                && categoryModels.get(index).extra1.length() > 0) {
                            cityNameEdit.setVisibility(View.VISIBLE);
                            cityNameEdit.setHint(cityNameLabel);
                            cityNameInputLayout.setHint(cityNameLabel);
                            cityNameEdit.setText(categoryModels.get(index).extra1);
                        } else {
                            cityNameEdit.setClickable(true);
                            cityNameEdit.setCursorVisible(true);
                            cityNameEdit.setFocusableInTouchMode(true);
                        }

                        // The final write of extra2 comes after every write that fires a watcher,
                        // so a saved third value survives.
                        if (arrangedSequence.length == 3 && categoryModels.get(index).extra2 != null
                                && categoryModels.get(index).extra2.length() > 0) {
                            fourthNoEdit.setText(categoryModels.get(index).extra2);
                        }

                        scrollView.scrollTo(0,0);
                    }
                });

                recentContainer.addView(itemView);
            }
        } else {
            recentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an operator handed over from MainActivity into the form, the same way a recent order
     * row does. It then validates and, if the form passes and the network is up, starts a bill
     * lookup right away. A failed check shows its dialog, but a missing network shows nothing.
     */
    private void selectFromCategory(Activity activity,final CategoryModel categoryModel) {
        operatorSelected = true;

        SplashScreenActivity.gasOperatorName = categoryModel.operatorName;
        SplashScreenActivity.gasRegionName = "";
        SplashScreenActivity.gasRegionId = categoryModel.regionID != null ?
                categoryModel.regionID : "";
        SplashScreenActivity.gasOperatorId = categoryModel.operatorID;

        SplashScreenActivity.gasPlaceholder = categoryModel.placeholder;

        operatorEdit.setText(SplashScreenActivity.gasOperatorName);

        if (SplashScreenActivity.gasPlaceholder.trim().contains("-")) {
            arrangedSequence = SplashScreenActivity.gasPlaceholder.trim().split("-");
        } else {
            arrangedSequence = new String[1];
            arrangedSequence[0] = SplashScreenActivity.gasPlaceholder.trim();
        }

        SplashScreenActivity.operatorImage = categoryModel.image != null ? categoryModel.image : "";

        if (arrangedSequence[0].trim().contains(",")) {
            String[] sequence = arrangedSequence[0].trim().split(",");

            for (int k = 0; k < sequence.length; k++) {
                if (k == 0) {
                    consumerNoLabel = sequence[k];
                }
                if (k == 1) {
                    consumerNoMin = sequence[k].replace("min:","");
                }
                if (k == 2) {
                    consumerNoMax = sequence[k].replace("max:","");
                }
                if (k == 3) {
                    if (sequence[k].replace("keyboardType:","").equals("text")) {
                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                        consumerNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            consumerNoLabel = arrangedSequence[0];
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        consumerNoEdit.setHint(consumerNoLabel);
        // This write empties the third field through the first field's watcher, so extra2 is
        // written only after it.
        consumerNoEdit.setText(categoryModel.mobileNo);

        consumerNoInputLayout.setHint(consumerNoLabel);

        if (arrangedSequence.length == 1) {
            cityNameLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);
        } else if (arrangedSequence.length == 2) {
            cityNameLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);

            if (arrangedSequence[1].trim().contains(",")) {
                String[] sequence = arrangedSequence[1].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        cityNameLabel = sequence[k];
                    }
                    if (k == 1) {
                        cityNameMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        cityNameMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = arrangedSequence[1].trim();
            }
        } else if (arrangedSequence.length == 3) {
            cityNameLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);

            if (arrangedSequence[1].trim().contains(",")) {
                String[] sequence = arrangedSequence[1].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        cityNameLabel = sequence[k];
                    }
                    if (k == 1) {
                        cityNameMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        cityNameMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                cityNameLabel = arrangedSequence[1].trim();
            }

            if (arrangedSequence[2].trim().contains(",")) {
                String[] sequence = arrangedSequence[2].split(",");

                for (int k = 0; k < sequence.length; k++) {
                    if (k == 0) {
                        fourthNoLabel = sequence[k];
                    }
                    if (k == 1) {
                        fourthNoMin = sequence[k].replace("min:","");
                    }
                    if (k == 2) {
                        fourthNoMax = sequence[k].replace("max:","");
                    }
                    if (k == 3) {
                        if (sequence[k].replace("keyboardType:","").equals("text")) {
                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (sequence[k].replace("keyboardType:","").equals("number")) {
                            fourthNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthNoLabel = arrangedSequence[2].trim();
            }

            fourthNoEdit.setHint(fourthNoLabel);
            fourthNoInputLayout.setHint(fourthNoLabel);

            if (categoryModel.extra2 != null) {
                if (categoryModel.extra2.length() > 0) {
                    fourthNoEdit.setText(categoryModel.extra2);
                }
            }
        }

        // With extra1 and a region list, the city field is locked on extra1 and the regions are
        // kept for the city click. With extra1 alone, it is editable with extra1 filled in.
        // Without extra1, it is editable and its text is left as it was.
        if (categoryModel.extra1 != null) {
            if (categoryModel.extra1.length() > 0) {
                if (categoryModel.region != null) {
                    operatorRegions = new ArrayList<>();
                    operatorRegions.addAll(categoryModel.region);

                    cityNameEdit.setVisibility(View.VISIBLE);

                    cityNameEdit.setHint(cityNameLabel);
                    cityNameInputLayout.setHint(cityNameLabel);

                    SplashScreenActivity.gasRegionName = categoryModel.extra1;
                    cityNameEdit.setText(categoryModel.extra1);

                    cityNameEdit.setInputType(InputType.TYPE_NULL);
                    cityNameEdit.setClickable(false);
                    cityNameEdit.setCursorVisible(false);
                    cityNameEdit.setFocusableInTouchMode(false);
                } else {
                    operatorRegions = null;
                    cityNameEdit.setVisibility(View.VISIBLE);

                    cityNameEdit.setHint(cityNameLabel);
                    cityNameInputLayout.setHint(cityNameLabel);

                    SplashScreenActivity.gasRegionName = categoryModel.extra1;
                    cityNameEdit.setText(categoryModel.extra1);

                    cityNameEdit.setClickable(true);
                    cityNameEdit.setCursorVisible(true);
                    cityNameEdit.setFocusableInTouchMode(true);

                    cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            } else {
                cityNameEdit.setClickable(true);
                cityNameEdit.setCursorVisible(true);
                cityNameEdit.setFocusableInTouchMode(true);

                cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            cityNameEdit.setClickable(true);
            cityNameEdit.setCursorVisible(true);
            cityNameEdit.setFocusableInTouchMode(true);

            cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The city text set above fired the watcher that clears the third field, so extra2 is
        // written again here.
        if (arrangedSequence.length == 3 && categoryModel.extra2 != null && categoryModel.extra2.length() > 0) {
            fourthNoEdit.setText(categoryModel.extra2);
        }

        scrollView.scrollTo(0,0);

        // Validation uses the bounds just parsed from this operator's placeholder, so saved values
        // that fail them show a dialog instead of starting a lookup.
        if (validateInputs(activity)) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.hideKeyboard(activity);

                RequestModel requestModel = new RequestModel();
                requestModel.CATEGORY_ID = categoryId;
                requestModel.SUB_CATEGORY_ID = "2";
                requestModel.OPERATOR_ID = SplashScreenActivity.gasOperatorId;
                requestModel.U_MOBILE = consumerNoEdit.getText().toString().trim();
                // The city text goes out as IS_TOPUP, or "0" when the field is hidden or empty.
                // IS_SPECIAL uses the same padding as onClick, so "7" goes out as "07".
                requestModel.IS_TOPUP = cityNameLayout.getVisibility() == View.VISIBLE ?
                        (cityNameEdit.getText().toString().trim().length() > 0 ?
                                cityNameEdit.getText().toString().trim() : "0") : "0";
                requestModel.IS_SPECIAL = fourthNoLayout.getVisibility() == View.VISIBLE ?
                        (specialNo = fourthNoEdit.getText().toString().trim().length() == 1 ?
                                "0" + fourthNoEdit.getText().toString() : fourthNoEdit.getText().toString().trim()).trim() : "0";
                // The literal "4" equals categoryId, as in onClick.
                new BillDetailsFetcher(activity,requestModel,"4");

            }
        }
    }
}
