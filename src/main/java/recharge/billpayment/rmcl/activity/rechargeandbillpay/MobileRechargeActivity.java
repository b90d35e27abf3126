/*
 * Runs the mobile recharge and bill-payment form. The user enters a 10-character number, gets or
 * picks an operator, types or browses an amount, and submits a cart that is saved before
 * OfferAndPromoCodeActivity opens. Typing a full number starts RechargeLookup. Contact picking and
 * recent-order rows fill the same fields. The operator list lives in a bottom sheet, filled from a
 * saved response or from CategoryDataLoader. The chosen operator and region are kept in static
 * SplashScreenActivity fields that selectOperator, the number watcher, plan browsing and cart
 * building read or write, while the prepaid and postpaid tabs switch isPostpaid, the browse row,
 * the recharge-type radio group and the amount length limit.
 */
package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CategoryDataLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageRequest;
import unnamed.ImageLoader;
import unnamed.AppConstants2;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;
import unnamed.BillDetailsFetcher;
import unnamed.RechargeLookup;

public class MobileRechargeActivity extends AppCompatActivity {
    /**
     * Static flags recording which plan tab a returned plan came from; onActivityResult sets
     * exactly one of them true for each recognised "from" value and leaves them untouched
     * otherwise.
     */
    public static boolean isOddPlanSelected;
    public static boolean isEvenPlanSelected;
    public static boolean isThirdPlanSelected;
    public ProgressBar loadingProgress;
    public ProgressBar operatorSearchProgress;
    public TextView prepaidTab;
    public TextView postpaidTab;
    public TextView noteText;
    public TextView timeMessageText;
    public TextView operatorNoteText;
    public EditText mobileNoEdit;
    public EditText operatorEdit;
    public EditText amountEdit;
    public LinearLayout browsePlanLayout;
    public RadioGroup rechargeTypeGroup;
    public RadioButton talktimeTopUpButton;
    public RadioButton specialRechargeButton;
    public LinearLayout recentListLayout;
    public LinearLayout recentItemsContainer;
    public LinearLayout operatorSelectLayout;
    /**
     * Position of category "1" in the per-category lists, read from
     * AppUtils.getCategoryPositionMap in onCreate and used as the index into
     * operatorCategoriesMap.get("1") wherever the title, amount limits and remark are read.
     */
    public int categoryIndex;
    /**
     * Category entries grouped by key; this class reads only the list under "1", whose entry at
     * categoryIndex supplies isBrowse, amountLimit, amountLimitPostpaid, remark and
     * operatorCategoryName.
     */
    public HashMap<String, ArrayList<CategoryModel>> operatorCategoriesMap;
    public ExpandableListView operatorList;
    public EditText searchEdit;
    public LinearLayout searchLayout;
    public TextView operatorMessageText;
    public BottomSheetBehavior<View> sheetBehavior;
    /**
     * Fixed to "1" in onCreate and sent as CATEGORY_ID in every request and saved-value key built
     * here.
     */
    String categoryId;
    private Button processButton;
    private ScrollView rechargeScrollView;
    private ImageView cancelButton;
    private ImageView contactButton;
    private OperatorListAdapter operatorAdapter;
    /**
     * Set from the chosen operator's isShowPlanTypeSelect; the value "1" lets the prepaid form
     * show the talktime/special radio group, and the number watcher resets it to "0" whenever the
     * number is not 10 characters.
     */
    public String showPlanTypeSelect = "0";
    /**
     * "-1" means no plan has come back from BrowsePlanActivity; onActivityResult replaces it with
     * the returned planId, and the cart sends it only while the amount still equals
     * selectedPlanValue.
     */
    public String selectedPlanId = "-1";
    /**
     * Sent as REGION_PLAN_ID in the cart item; stays "0" until a plan is picked.
     */
    public String selectedRegionPlanId = "0";
    /**
     * Operator note text; the prepaid tab shows operatorNoteText only when this is non-blank, and
     * selectOperator clears it.
     */
    public String operatorNoteValue = "";
    /**
     * The three request codes keep permission, contact and plan results apart in
     * onRequestPermissionsResult and onActivityResult.
     */
    public final int permissionRequestCode = 12;
    public final int contactPickRequestCode = 13;
    public final int planBrowseRequestCode = 11;
    /**
     * True on the postpaid tab; while true, the number watcher keeps the recharge-type group
     * hidden whatever showPlanTypeSelect says.
     */
    public boolean isPostpaid = false;
    public String selectedPlanValue;
    /**
     * Set true only by onBackPressed, so onDestroy cancels loaders when the user leaves by the
     * back key but not when the toolbar back icon finishes the activity.
     */
    private boolean activityExiting = false;
    /**
     * Gate for the postpaid bill lookup on a tab switch; onCreate sets it false.
     */
    public boolean postpaidLookupEnabled = false;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_mobile_recharge);
        // Reset on each creation, and the shared operator and region names are cleared so the
        // browse-plan check starts with no operator.
        activityExiting = false;
        postpaidLookupEnabled = false;
        SplashScreenActivity.mobileOperatorName = "";
        SplashScreenActivity.mobileRegionName = "";
        categoryId = "1";
        // The position map is keyed by category id; for id "1" it gives the index used with
        // operatorCategoriesMap below.
        categoryIndex = AppUtils.getCategoryPositionMap(this).get(categoryId);
        operatorCategoriesMap = AppUtils.getCategoryMap(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        loadingProgress = findViewById(R.id.prbar);
        operatorSearchProgress = findViewById(R.id.prbarSearchOperator);
        prepaidTab = findViewById(R.id.txtPrepaid);
        noteText = findViewById(R.id.txtNote);
        timeMessageText = findViewById(R.id.txtTimeMessage);
        operatorNoteText = findViewById(R.id.txtOperatorNote);
        // The operator note starts hidden; only the prepaid tab shows it, and only for a non-blank
        // operatorNoteValue.
        operatorNoteText.setVisibility(View.GONE);
        postpaidTab = findViewById(R.id.txtPostpaid);
        mobileNoEdit = findViewById(R.id.edtMobileNo);
        operatorEdit = findViewById(R.id.edtOperator);
        amountEdit = findViewById(R.id.edtAmount);
        browsePlanLayout = findViewById(R.id.loutBrowsPlan);
        rechargeTypeGroup = findViewById(R.id.rgRechargeType);
        talktimeTopUpButton = findViewById(R.id.rbTalktimeTopUp);
        specialRechargeButton = findViewById(R.id.rbSpecialRecharge);
        recentListLayout = findViewById(R.id.loutRecentlist);
        recentItemsContainer = findViewById(R.id.lourRecentadta);
        operatorSelectLayout = findViewById(R.id.loutSelectOperator);
        processButton = (Button) findViewById(R.id.btnProcess);
        rechargeScrollView = (ScrollView) findViewById(R.id.scrollView);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        contactButton = (ImageView) findViewById(R.id.imgContact);
        operatorList = (ExpandableListView) findViewById(R.id.expandOperator);
        // setNestedScrollingEnabled exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            operatorList.setNestedScrollingEnabled(true);
        }
        operatorNoteValue = "";
        searchEdit = (EditText) findViewById(R.id.edtSearch);
        searchLayout = (LinearLayout) findViewById(R.id.loutSearch);
        operatorMessageText = (TextView) findViewById(R.id.txtOperatorMessage);
        searchLayout.setVisibility(View.GONE);
        // The operator picker is the bottom sheet around dragView. loadOperators expands it; the
        // cancel icon and taps on the amount and number fields hide it.
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.dragView));
        // Hide the keyboard once the operator sheet is collapsed
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, final int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(MobileRechargeActivity.this);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // The uses of the category entry here are guarded; without it the title falls back to "Mobile"
        // and no amount limit is applied.
        if (operatorCategoriesMap != null && operatorCategoriesMap.get("1") != null && operatorCategoriesMap.get("1").get(categoryIndex) != null) {
            setupActionBar(operatorCategoriesMap.get("1").get(categoryIndex).operatorCategoryName);
            if (operatorCategoriesMap.get("1").get(categoryIndex).isBrowse != null) {
                if (operatorCategoriesMap.get("1").get(categoryIndex).isBrowse.equals("1")) {
                    browsePlanLayout.setVisibility(View.VISIBLE);
                } else {
                    browsePlanLayout.setVisibility(View.GONE);
                }
            }
            // amountLimit is a character count, not a value: "5" allows up to five characters such
            // as 99999, while "0" or null leaves the field without a length filter.
            if (operatorCategoriesMap.get("1").get(categoryIndex).amountLimit != null && !operatorCategoriesMap.get("1").get(categoryIndex).amountLimit.equals("0")) {
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(operatorCategoriesMap.get("1").get(categoryIndex).amountLimit))});
            }
        } else {
            setupActionBar("Mobile");
        }
        // A category chosen before this screen opened is applied once; hasRedirect is cleared
        // first so a later creation does not apply it again.
        if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
            MainActivity.hasRedirect = false;
            selectOperator(this, MainActivity.selectedCategory);
        }
        // Latest orders are first taken from a saved JSON response under a key built from two
        // AppConstants2 values. A fetch happens only when nothing is saved, and then only for a
        // logged-in user with network; offline, a no-internet dialog appears instead.
        if (AppUtils.getSavedValue(this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode1).length() > 0) {
            ResponseModel responseModel = new Gson().fromJson(AppUtils.getSavedValue(MobileRechargeActivity.this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode1), ResponseModel.class);
            showRecentItems(MobileRechargeActivity.this, responseModel.latest_orders);
        } else if (AppUtils.isNetworkAvailable(this)) {
            if (AppUtils.getLoginData(this).isLogin) {
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(this);
                requestModel.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                requestModel.ORDER_TYPE_ID = AppConstants2.stepCode1;
                // The loader is given this activity along with a request holding the token, user
                // id and order type.
                new LatestOrdersLoader(this, requestModel);
            }
        } else {
            AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
        amountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the operator sheet if it is in any state other than hidden.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Both the operator field and the row around it open the operator sheet through
        // loadOperators.
        operatorEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadOperators(MobileRechargeActivity.this);
            }
        });
        operatorSelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadOperators(MobileRechargeActivity.this);
            }
        });
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // A lone "0" is wiped as soon as it appears, so a leading zero typed into an empty
                // field is removed; "10" stays because only the whole text is compared.
                if (text.toString().equals("0")) {
                    amountEdit.setText("");
                }
            }
        });
        // Tapping the number field hides the operator sheet; any exception is printed and not
        // shown to the user.
        mobileNoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        mobileNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {


                // At exactly 10 trimmed characters the number goes to RechargeLookup with category
                // "1", and the search spinner is shown. Without network nothing is sent and no
                // message appears.
                if (text.toString().trim().length() == 10) {
                    if (AppUtils.isNetworkAvailable(MobileRechargeActivity.this)) {
                        operatorSearchProgress.setVisibility(View.VISIBLE);
                        RequestModel requestModel = new RequestModel();
                        requestModel.HEADER = AppUtils.getToken(MobileRechargeActivity.this);
                        requestModel.U_MOBILE = text.toString().trim();
                        requestModel.CATEGORY_ID = categoryId;
                        new RechargeLookup(MobileRechargeActivity.this, requestModel);
                    }
                } else {
                    // Any other length clears the shared operator and region, the plan-type flag
                    // and the amount. For example, deleting one digit of a 10-digit number leaves
                    // 9 characters and wipes the amount.
                    operatorSearchProgress.setVisibility(View.GONE);
                    SplashScreenActivity.mobileOperatorName = "";
                    SplashScreenActivity.mobileRegionName = "";
                    SplashScreenActivity.mobileOperatorId = "0";
                    SplashScreenActivity.mobileRegionId = "";
                    showPlanTypeSelect = "0";
                    amountEdit.setText("");
                }
                // Recomputed after every edit: the radio group shows only on prepaid with
                // showPlanTypeSelect "1". At 9 characters the reset above has just set the flag to
                // "0", so the group hides.
                if (!isPostpaid) {
                    if (showPlanTypeSelect.trim().equals("1")) {
                        rechargeTypeGroup.setVisibility(View.VISIBLE);
                    } else {
                        rechargeTypeGroup.setVisibility(View.GONE);
                    }
                } else {
                    rechargeTypeGroup.setVisibility(View.GONE);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        prepaidTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Prepaid tab: restores the browse row, hides the postpaid time message, lets the
                // plan-type group and operator note follow the current operator's values, and
                // reapplies the prepaid amount length limit.
                isPostpaid = false;
                AppUtils.hideKeyboard(MobileRechargeActivity.this);
                prepaidTab.setBackgroundResource(R.drawable.round_red);
                prepaidTab.setTextColor(getResources().getColor(R.color.white));
                postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                postpaidTab.setTextColor(getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.VISIBLE);
                rechargeTypeGroup.setVisibility(View.GONE);
                timeMessageText.setVisibility(View.GONE);
                if (showPlanTypeSelect.trim().equals("1")) {
                    rechargeTypeGroup.setVisibility(View.VISIBLE);
                } else {
                    rechargeTypeGroup.setVisibility(View.GONE);
                }
                if (operatorNoteValue.trim().length() > 0) operatorNoteText.setVisibility(View.VISIBLE);
                else operatorNoteText.setVisibility(View.GONE);
                if (operatorCategoriesMap.get("1").get(categoryIndex).amountLimit != null && !operatorCategoriesMap.get("1").get(categoryIndex).amountLimit.equals("0")) {
                    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(operatorCategoriesMap.get("1").get(categoryIndex).amountLimit))});
                }
            }
        });
        postpaidTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Postpaid tab: hides the browse and plan-type controls, shows the category remark
                // through updateTimeMessage, and swaps in amountLimitPostpaid as the length limit
                // when it is set and not "0".
                isPostpaid = true;
                AppUtils.hideKeyboard(MobileRechargeActivity.this);
                postpaidTab.setBackgroundResource(R.drawable.round_red);
                postpaidTab.setTextColor(getResources().getColor(R.color.white));
                prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                prepaidTab.setTextColor(getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.GONE);
                rechargeTypeGroup.setVisibility(View.GONE);
                updateTimeMessage();
                operatorNoteText.setVisibility(View.GONE);
                // A bill lookup is requested only when a full 10-character number is present and
                // postpaidLookupEnabled is true.
                if (mobileNoEdit.getText().toString().trim().length() == 10 && postpaidLookupEnabled) {
                    requestPostpaidLookup();
                }
                if (operatorCategoriesMap.get("1").get(categoryIndex).amountLimitPostpaid != null && !operatorCategoriesMap.get("1").get(categoryIndex).amountLimitPostpaid.equals("0")) {
                    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(operatorCategoriesMap.get("1").get(categoryIndex).amountLimitPostpaid))});
                }
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.hideKeyboard(MobileRechargeActivity.this, view);
                // From API 23 reading contacts needs a runtime grant; without it the permission is
                // requested, and the pick resumes in onRequestPermissionsResult with the same
                // intent.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, permissionRequestCode);
                        return;
                    }
                }
                try {
                    // Picking by the phone content type returns a row whose NUMBER column
                    // onActivityResult reads under contactPickRequestCode.
                    Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, contactPickRequestCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        browsePlanLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.hideKeyboard(MobileRechargeActivity.this, view);
                // Plan browsing needs a known operator, shown by a non-blank mobileOperatorName;
                // with one, BrowsePlanActivity opens and its choice comes back under
                // planBrowseRequestCode.
                if (SplashScreenActivity.mobileOperatorName.trim().length() > 0) {
                    MainActivity.selectedCategoryName = "";
                    Intent intent = new Intent(MobileRechargeActivity.this, BrowsePlanActivity.class);
                    intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                    startActivityForResult(intent, planBrowseRequestCode);
                } else {
                    // Without an operator it opens the operator sheet instead and sets
                    // selectedCategoryName to "BrowsePlan", where loadOperators would set "". The
                    // list comes from the saved response when checkServiceUpdate gives "0" and one
                    // exists, and from CategoryDataLoader otherwise.
                    MainActivity.selectedCategoryName = "BrowsePlan";
                    AppUtils.hideKeyboard(MobileRechargeActivity.this);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    loadingProgress.setVisibility(View.VISIBLE);
                    operatorList.setVisibility(View.GONE);
                    RequestModel requestModel = new RequestModel();
                    requestModel.HEADER = AppUtils.getToken(MobileRechargeActivity.this);
                    requestModel.CATEGORY_ID = categoryId;
                    if (AppUtils.checkServiceUpdate(MobileRechargeActivity.this, AppConstants2.encodedValue31).equals("0") && AppUtils.getSavedValue(MobileRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                        Gson gson = new Gson();
                        ResponseModel responseModel = gson.fromJson(AppUtils.getSavedValue(MobileRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                        showOperatorList(MobileRechargeActivity.this, responseModel.data, categoryId);
                    } else {
                        new CategoryDataLoader(MobileRechargeActivity.this, requestModel);
                    }
                }
            }
        });
        processButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity activity = MobileRechargeActivity.this;
                Activity activity2 = MobileRechargeActivity.this;
                boolean isValid = false;
                // Checks run in order and stop at the first failure, each with its own dialog:
                // empty number, invalid number, missing operator, empty amount, then amount below
                // 1.
                if (mobileNoEdit.getText().toString().trim().equals("")) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter mobile no.");
                } else if (mobileNoEdit.getText().toString().trim().length() >= 10 && !mobileNoEdit.getText().toString().trim().startsWith("0") && !mobileNoEdit.getText().toString().trim().startsWith("1") && !mobileNoEdit.getText().toString().trim().startsWith("2") && !mobileNoEdit.getText().toString().trim().startsWith("3") && !mobileNoEdit.getText().toString().trim().startsWith("4") && !mobileNoEdit.getText().toString().trim().startsWith("5")) {
                    // The operator field counts as empty when it is blank or still shows the
                    // "Select Operator" text.
                    if (operatorEdit.getText().toString().trim().equals("Select Operator") || operatorEdit.getText().toString().trim().equals("")) {
                        AppUtils.showNotifyDialog(activity2, AppConstants2.appName, "Please select operator.");
                    } else if (amountEdit.getText().toString().trim().length() == 0) {
                        AppUtils.showNotifyDialog(activity2, AppConstants2.appName, "Please enter recharge amount.");
                    } else if (Double.parseDouble(amountEdit.getText().toString().trim()) < 1) {
                        AppUtils.showNotifyDialog(activity2, AppConstants2.appName, "Please enter recharge amount more then 0.");
                    } else {
                        isValid = true;
                    }
                } else {
                    AppUtils.showNotifyDialog(activity2, AppConstants2.appName, "Please enter valid mobile no.");
                }

                if (isValid) {
                    if (AppUtils.isNetworkAvailable(MobileRechargeActivity.this)) {
                        // The cart is built only when category "1" has an entry at categoryIndex;
                        // otherwise a valid tap does nothing.
                        if (operatorCategoriesMap != null && operatorCategoriesMap.get("1") != null && operatorCategoriesMap.get("1").get(categoryIndex) != null) {
                            CartModel cartModel = new CartModel();
                            // Sub-category follows the browse row: visible gives "1", and hidden
                            // (the postpaid tab, or isBrowse not "1" at creation) gives "2".
                            cartModel.SUB_CATEGORY_ID = (browsePlanLayout.getVisibility() == View.VISIBLE) ? "1" : "2";
                            // The plan id is kept only while the amount still matches the picked
                            // plan's value. Pick plan 7 with value "199" and submit "199", and "7"
                            // is sent; change the amount to "200", and "0" is sent.
                            cartModel.PLAN_TYPE_ID = selectedPlanId.equals("-1") || !selectedPlanValue.trim().equals(amountEdit.getText().toString().trim()) ? "0" : selectedPlanId;
                            cartModel.U_MOBILE = mobileNoEdit.getText().toString().trim();
                            cartModel.SUB_TOTAL = amountEdit.getText().toString().trim();
                            cartModel.CATEGORY_ID = "1";
                            // Operator and region ids come from the shared SplashScreenActivity
                            // fields, which selectOperator fills and which the number watcher and
                            // resetOperatorSelection clear.
                            cartModel.OPERATOR_ID = SplashScreenActivity.mobileOperatorId.trim();
                            cartModel.REGION_ID = SplashScreenActivity.mobileRegionId.trim();
                            cartModel.PAID_AMOUNT = amountEdit.getText().toString().trim();
                            // Cashback, coupon, discount and wallet fields start at zero, so
                            // PAID_AMOUNT equals SUB_TOTAL here.
                            cartModel.CASHBACK_AMOUNT = "0";
                            cartModel.COUPON_ID = "0";
                            cartModel.DISCOUNT_AMOUNT = "0";
                            cartModel.WALLET_USED = "0";
                            cartModel.COUPON_CODE = "0";
                            cartModel.COUPON_MSG = "";
                            // EXTRA1 and EXTRA2 carry the talktime and special radio choices only
                            // while the group is visible; when it is hidden, both are "0".
                            if (rechargeTypeGroup.getVisibility() == View.VISIBLE) {
                                cartModel.EXTRA1 = talktimeTopUpButton.isChecked() ? "1" : "0";
                                cartModel.EXTRA2 = specialRechargeButton.isChecked() ? "1" : "0";
                            } else {
                                cartModel.EXTRA1 = "0";
                                cartModel.EXTRA2 = "0";
                            }
                            // The cart holds a single item of quantity 1 whose amount repeats the
                            // entered amount.
                            ArrayList<CartItemsModel> itemsModelArrayList = new ArrayList<>();
                            CartItemsModel cartItemsModel = new CartItemsModel();
                            cartItemsModel.REGION_PLAN_ID = selectedRegionPlanId;
                            cartItemsModel.AMOUNT = amountEdit.getText().toString().trim();
                            cartItemsModel.QTY = "1";
                            cartItemsModel.ITEM_CASHBACK = "0";
                            cartItemsModel.ITEM_DISCOUNT = "0";
                            itemsModelArrayList.add(cartItemsModel);
                            cartModel.ITEMS = itemsModelArrayList;
                            // The cart is stored through AppUtils.saveCart before
                            // OfferAndPromoCodeActivity starts, with the category id, order type
                            // and category name passed as extras.
                            AppUtils.saveCart(MobileRechargeActivity.this, cartModel);
                            Intent intent = new Intent(MobileRechargeActivity.this, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                            intent.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode1);
                            intent.putExtra("MODULE_NAME", operatorCategoriesMap.get("1").get(categoryIndex).operatorCategoryName);
                            startActivity(intent);
                        }
                    } else {
                        AppUtils.showNotifyDialog(MobileRechargeActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }

            }
        });
        // Logs a screen event tagged with the mobile category constant.
        AppUtils.logEvent(this, AppConstants2.categoryMobile);
    }

    /**
     * Builds the custom action bar view with the given title and a back icon that finishes the
     * activity.
     */
    private void setupActionBar(String title) {
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) mCustomView.findViewById(R.id.action_bar_title)).setText(title);
        ImageView navIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the operator sheet in its loading state and clears any earlier search. The sheet is
     * filled from the saved operator response when checkServiceUpdate returns "0" and a saved
     * value exists, or from CategoryDataLoader when online. Offline with no usable saved value, it
     * shows the no-internet dialog and leaves the spinner visible.
     */
    public final void loadOperators(Activity activity) {
        MainActivity.selectedCategoryName = "";
        AppUtils.hideKeyboard(activity);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        loadingProgress.setVisibility(View.VISIBLE);
        operatorList.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        searchEdit.setText("");
        RequestModel requestModel = new RequestModel();
        requestModel.HEADER = AppUtils.getToken(activity);
        requestModel.CATEGORY_ID = categoryId;
        if (AppUtils.checkServiceUpdate(activity, AppConstants2.encodedValue31).equals("0") && AppUtils.getSavedValue(activity, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
            Gson gson = new Gson();
            ResponseModel responseModel = gson.fromJson(AppUtils.getSavedValue(activity, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
            showOperatorList(activity, responseModel.data, categoryId);
        } else {
            if (AppUtils.isNetworkAvailable(activity)) {
                new CategoryDataLoader(activity, requestModel);
            } else {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }
    }

    /**
     * Inflates one row per recent order after removing earlier rows, so repeated calls do not
     * stack duplicates; an empty list hides the whole recent section.
     */
    public final void showRecentItems(Activity activity, ArrayList<CategoryModel> arrayList) {
        if (arrayList.size() > 0) {
            recentListLayout.setVisibility(View.VISIBLE);
            recentItemsContainer.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(activity);
            int i = 0;
            while (i < arrayList.size()) {
                View convertView = mInflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout itemMain = (RelativeLayout) convertView.findViewById(R.id.loutRecentItemMain);
                final ImageView imageView = convertView.findViewById(R.id.imgOperator);
                TextView mobileNoText = convertView.findViewById(R.id.txtMobileNo);
                TextView detailText = convertView.findViewById(R.id.txtDetail);
                TextView nameText = convertView.findViewById(R.id.txtName);
                nameText.setVisibility(View.GONE);
                TextView amountText = convertView.findViewById(R.id.txtPrice);
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.prbar);
                mobileNoText.setText(arrayList.get(i).mobileNo);
                detailText.setText(arrayList.get(i).note);
                // Prepaid orders (sub-category "1") show the currency symbol and amount; others
                // show "Pay Bill".
                amountText.setText(arrayList.get(i).subCategoryId.equals("1") ? AppConstants2.currencySymbol + " " + arrayList.get(i).amount : "Pay Bill");
                ImageRequest imageRequest = ImageLoader.with(activity).load(arrayList.get(i).image);
                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                // Each row hides its own spinner once its image is ready; on failure it also shows
                // the app logo instead.
                imageRequest.listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed() {
                                if (progressBar != null && imageView != null) {
                                    progressBar.setVisibility(View.GONE);
                                    imageView.setImageResource(R.drawable.icon_applogo);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        }).into(imageView);
                // The row index is stored as the tag so the click handler can find the order and
                // refill the form through selectOperator.
                itemMain.setTag(i);
                itemMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        selectOperator(activity, arrayList.get(pos));
                    }
                });
                recentItemsContainer.addView(convertView);
                i++;
            }
        } else {
            recentListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading spinner, shows the list and search box, and builds a fresh
     * OperatorListAdapter for the given list and category id.
     */
    public final void showOperatorList(Activity activity, ArrayList<CategoryModel> arrayList, String str) {
        loadingProgress.setVisibility(View.GONE);
        operatorList.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        operatorAdapter = new OperatorListAdapter(activity, arrayList, str);
        operatorList.setAdapter(operatorAdapter);
        operatorList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so expanding group 0 first collapses nothing. Later, expanding group 3
            // while group 1 is open collapses group 1, keeping one group open at a time, then
            // scrolls group 3 to the top.
            int lastExpandedGroup;

            @Override
            public void onGroupExpand(int position) {
                if (position != lastExpandedGroup) {
                    operatorList.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = position;
                operatorList.setSelectionFromTop(position, 0);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search text is lowercased with the default locale before it goes to the
                // adapter's filterOperators.
                String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null) operatorAdapter.filterOperators(text);
            }
        });
    }

    /**
     * Fills the form from an operator or recent-order entry. Tab styling, isPostpaid and the
     * plan-type group follow subCategoryId "1" (prepaid) or "2" (postpaid); a postpaid entry also
     * shows the category remark, and any value other than "1" sets isPostpaid true. An exception
     * is printed and leaves the form as far as it got.
     */
    public final void selectOperator(Activity activity, CategoryModel categoryModel) {
        try {
            showPlanTypeSelect = categoryModel.isShowPlanTypeSelect;
            operatorNoteValue = "";
            operatorNoteText.setVisibility(View.GONE);
            if (categoryModel.subCategoryId.equals("1")) {
                prepaidTab.setBackgroundResource(R.drawable.round_red);
                prepaidTab.setTextColor(activity.getResources().getColor(R.color.white));
                postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                postpaidTab.setTextColor(activity.getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.VISIBLE);
                rechargeTypeGroup.setVisibility(View.GONE);
                timeMessageText.setVisibility(View.GONE);
            } else if (categoryModel.subCategoryId.equals("2")) {
                postpaidTab.setBackgroundResource(R.drawable.round_red);
                postpaidTab.setTextColor(activity.getResources().getColor(R.color.white));
                prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                prepaidTab.setTextColor(activity.getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.GONE);
                rechargeTypeGroup.setVisibility(View.GONE);
                updateTimeMessage();
            }
            if (categoryModel.subCategoryId.equals("1")) {
                isPostpaid = false;
                if (showPlanTypeSelect.trim().equals("1")) {
                    rechargeTypeGroup.setVisibility(View.VISIBLE);
                } else {
                    rechargeTypeGroup.setVisibility(View.GONE);
                }
            } else {
                isPostpaid = true;
            }
            // Null names fall back to "" and null ids to "0". Order matters: setting the number
            // below fires its watcher, which clears these ids and the amount for any length other
            // than 10.
            SplashScreenActivity.mobileOperatorName = categoryModel.operatorName != null ? categoryModel.operatorName : "";
            SplashScreenActivity.mobileRegionName = categoryModel.regionName != null ? categoryModel.regionName : "";
            SplashScreenActivity.mobileRegionId = categoryModel.regionID != null ? categoryModel.regionID : "0";
            SplashScreenActivity.mobileOperatorId = categoryModel.operatorID != null ? categoryModel.operatorID : "0";

            SplashScreenActivity.operatorImage = categoryModel.image != null ? categoryModel.image : "";
            operatorEdit.setText(SplashScreenActivity.mobileOperatorName);
            mobileNoEdit.setText(categoryModel.mobileNo);
            // The amount is set after the number so the watcher's reset cannot erase it; the
            // cursor is then moved to the end of the amount.
            amountEdit.setText(categoryModel.amount != null ? categoryModel.amount : "");
            amountEdit.requestFocus();
            if (amountEdit.getText() != null && amountEdit.getText().toString().trim().length() > 0)
                amountEdit.setSelection(amountEdit.getText().toString().trim().length());
            // Scrolls back to the top so the refilled form is in view.
            rechargeScrollView.scrollTo(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * true shows the operator list and hides the message text, false does the reverse; either way
     * the loading spinner is hidden.
     */
    public final void setOperatorListVisible(boolean flag) {
        if (flag) {
            operatorMessageText.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);
        } else {
            operatorMessageText.setVisibility(View.VISIBLE);
            operatorList.setVisibility(View.GONE);
        }
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Reads the remark of category "1": "0" hides the time message, and any other value becomes
     * its text. A missing entry or null remark leaves the view as it was.
     */
    public final void updateTimeMessage() {
        if (operatorCategoriesMap != null && operatorCategoriesMap.get("1") != null && operatorCategoriesMap.get("1").get(categoryIndex) != null && operatorCategoriesMap.get("1").get(categoryIndex).remark != null) {
            try {
                if (operatorCategoriesMap.get("1").get(categoryIndex).remark.equals("0")) {
                    timeMessageText.setVisibility(View.GONE);
                } else {
                    timeMessageText.setVisibility(View.VISIBLE);
                    timeMessageText.setText(operatorCategoriesMap.get("1").get(categoryIndex).remark);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a postpaid bill request for the typed number and the current operator id, with top-up
     * and special both "0", and hands it to BillDetailsFetcher; offline, nothing happens.
     */
    public final void requestPostpaidLookup() {
        if (AppUtils.isNetworkAvailable(this)) {
            AppUtils.hideKeyboard(this);
            RequestModel requestModel = new RequestModel();
            requestModel.CATEGORY_ID = categoryId;
            requestModel.SUB_CATEGORY_ID = "2";
            requestModel.OPERATOR_ID = SplashScreenActivity.mobileOperatorId;
            requestModel.U_MOBILE = mobileNoEdit.getText().toString();
            requestModel.IS_TOPUP = "0";
            requestModel.IS_SPECIAL = "0";
            new BillDetailsFetcher(this, requestModel, "1");
        }
    }

    /**
     * Hides the number-search spinner and sets the operator and region ids to "0" and the amount
     * to empty, leaving the shared names as they were.
     */
    public final void resetOperatorSelection() {
        operatorSearchProgress.setVisibility(View.GONE);
        SplashScreenActivity.mobileRegionId = "0";
        SplashScreenActivity.mobileOperatorId = "0";
        amountEdit.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only when data is non-null; a plan result without data reaches the
        // contact case, whose own check then does nothing.
        switch (requestCode) {
            case planBrowseRequestCode:
                if (data != null) {
                    // The extras give the plan tab the plan came from, its position in that tab,
                    // its id and its value; planValue is later compared with the amount when the
                    // cart is built.
                    String selectedFragment = data.getExtras().getString("from");
                    int selectedPlanPosition = data.getExtras().getInt("position");
                    selectedPlanId = data.getExtras().getString("planId");
                    selectedPlanValue = data.getExtras().getString("planValue");
                    // Each recognised tab stores the position in that fragment's static index and
                    // sets only its own flag; a missing or unknown "from" changes no flag.
                    if (selectedFragment != null && selectedFragment.equals("Odd") ) {
                        PlanTabsOddFragment.lastIndex = selectedPlanPosition;
                        isOddPlanSelected = true;
                        isEvenPlanSelected = false;
                        isThirdPlanSelected = false;
                    } else if (selectedFragment != null && selectedFragment.equals("Even")) {
                        isEvenPlanSelected = true;
                        isOddPlanSelected = false;
                        isThirdPlanSelected = false;
                        PlanTabsEvenFragment.pageIndex = selectedPlanPosition;
                    } else if (selectedFragment != null && selectedFragment.equals("Third")) {
                        isThirdPlanSelected = true;
                        isEvenPlanSelected = false;
                        isOddPlanSelected = false;
                        PlanTabsThirdFragment.unusedIndex = selectedPlanPosition;
                    }
                    // The region plan id and the amount are read from
                    // BrowsePlanActivity.categoryCache under the returned planId, at the returned
                    // position.
                    selectedRegionPlanId = BrowsePlanActivity.categoryCache.get(selectedPlanId).get(selectedPlanPosition).regionPlanID;
                    amountEdit.setText(BrowsePlanActivity.categoryCache.get(selectedPlanId).get(selectedPlanPosition).PlanValue);
                    // The radio choice follows the tab selected in BrowsePlanActivity:
                    // isSpelicalType "1" checks special recharge, and anything else checks
                    // talktime top-up.
                    if (BrowsePlanActivity.categories.get(BrowsePlanActivity.tabLayout.getSelectedTabPosition()).isSpelicalType.equals("1")) {
                        specialRechargeButton.setChecked(true);
                        talktimeTopUpButton.setChecked(false);
                    } else {
                        talktimeTopUpButton.setChecked(true);
                        specialRechargeButton.setChecked(false);
                    }
                    break;
                }
            case contactPickRequestCode:
                if (data != null) {
                    Uri contactUri = data.getData();
                    if (contactUri != null) {
                        // Only the first row of the picked contact is read, and its NUMBER column
                        // is passed through AppUtils.normalizeMobileNumber.
                        Cursor cursor = managedQuery(contactUri, null, null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            String mobileNo = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (mobileNo != null) {
                                if (mobileNo.trim().length() > 0) {
                                    mobileNo = AppUtils.normalizeMobileNumber(mobileNo);
                                    // The normalized number must start with 6 to 9 and be exactly
                                    // 10 characters, as in "9876543210". A failure at any step
                                    // clears the field and asks for a mobile contact. A valid
                                    // number fires the number watcher, which starts the operator
                                    // lookup.
                                    if (mobileNo.trim().startsWith("6") || mobileNo.trim().startsWith("7") || mobileNo.trim().startsWith("8") || mobileNo.trim().startsWith("9")) {
                                        if (mobileNo.trim().length() == 10) {
                                            mobileNoEdit.setText(mobileNo);
                                        } else {
                                            AppUtils.showNotifyDialog(MobileRechargeActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                            mobileNoEdit.setText("");
                                        }
                                    } else {
                                        AppUtils.showNotifyDialog(MobileRechargeActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                        mobileNoEdit.setText("");
                                    }
                                } else {
                                    AppUtils.showNotifyDialog(MobileRechargeActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                    mobileNoEdit.setText("");
                                }
                            } else {
                                AppUtils.showNotifyDialog(MobileRechargeActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                mobileNoEdit.setText("");
                            }
                        }
                    }
                    break;
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded operator sheet. Only otherwise does the screen close,
        // after setting activityExiting and cancelling any pending latest-orders, category and
        // number-lookup calls.
        if (sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else {
            activityExiting = true;
            if (LatestOrdersLoader.call != null) LatestOrdersLoader.call.cancel();
            if (CategoryDataLoader.call != null) CategoryDataLoader.call.cancel();
            if (CategoryDataLoader.call != null) CategoryDataLoader.call.cancel();
            if (RechargeLookup.pendingCall != null) RechargeLookup.pendingCall.cancel();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Pending loader calls are cancelled here only when the user left by the back key and
        // SplashScreenActivity.keepCallsOnExit is false. Any progress dialog OperatorLoader left
        // open is dismissed and its static cleared.
        if (!SplashScreenActivity.keepCallsOnExit && activityExiting) {
            if (LatestOrdersLoader.call != null) LatestOrdersLoader.call.cancel();
            if (CategoryDataLoader.call != null) CategoryDataLoader.call.cancel();
        }
        if (OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()) {
            OperatorLoader.progressDialog.dismiss();
            OperatorLoader.progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant restarts the same contact pick the contact icon would have started; a denial or
        // empty result shows a short toast.
        if (requestCode == permissionRequestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, contactPickRequestCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
