/*
 * Runs the data card recharge screen: it collects a mobile number, an operator and an amount,
 * checks them, and saves a one-item cart before opening OfferAndPromoCodeActivity. The chosen
 * operator and region are held in static fields of SplashScreenActivity, which this activity reads
 * and writes, so other screens share one selection. Operators come from a bottom sheet list,
 * either rebuilt from a saved response or fetched by CategoryDataLoader. Recent orders come from a
 * saved response or from LatestOrdersLoader, and tapping one copies its details into the form.
 * Plans chosen in BrowsePlanActivity and numbers picked from contacts come back through
 * onActivityResult.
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
import unnamed.RechargeLookup;

/**
 * Most view fields are public, so code outside this activity can reach and change them directly.
 * The whole form is wired up in onCreate, and every other method assumes those lookups have
 * already run.
 */
public class DatacardActivity extends AppCompatActivity {
    /**
     * Set to "6" in onCreate. It is sent as CATEGORY_ID in every request and is the suffix of the
     * saved operator list key.
     */
    String categoryId;
    /**
     * Position of this category in the list stored under key "1" of categoryMap, looked up in
     * onCreate from getCategoryPositionMap.
     */
    int categoryIndex;
    /**
     * Loaded once in onCreate and read again by processButton to fill CATEGORY_ID and MODULE_NAME.
     */
    HashMap<String, ArrayList<CategoryModel>> categoryMap;
    public TextView timeMessage, operatorNoteText, noteText, prepaidTab, postpaidTab;
    public EditText operatorInput, amountInput, mobileInput;
    public LinearLayout selectOperatorLayout, recentListLayout, recentItemsLayout;
    private ImageView cancelImage, contactImage;
    public LinearLayout browsePlanLayout;
    public RadioGroup rechargeTypeGroup;
    public RadioButton talktimeButton, specialButton;
    private Button processButton;
    ScrollView scrollContainer;
    public ExpandableListView operatorList;
    private OperatorListAdapter operatorAdapter;
    public BottomSheetBehavior<View> bottomSheet;
    public EditText searchInput;
    public LinearLayout searchLayout;
    public ProgressBar searchProgress, listProgress;
    public TextView operatorMessage;
    /**
     * Set to true once a recent order, or the redirect model, with a subcategory other than "1"
     * has been applied. While true, the mobile watcher keeps rechargeTypeGroup hidden whatever
     * planTypeSelect says.
     */
    public boolean planTypeLocked = false;
    /**
     * "1" lets rechargeTypeGroup show for subcategory "1". It is taken from the applied model and
     * reset to "0" whenever the mobile field is not exactly 10 characters.
     */
    public String planTypeSelect = "0";

    /**
     * permissionRequestCode is matched in onRequestPermissionsResult and contactRequestCode in
     * onActivityResult. The plan browser uses the literal 11, so neither of these may be 11.
     */
    public final int permissionRequestCode = 12, contactRequestCode = 13;

    /**
     * Puts title text and a back icon in a custom action bar view. This only shows because
     * onCreate enables custom display first. The icon calls onBackPressed, so an expanded sheet
     * collapses before the screen closes.
     */
    private void setupActionBar(String title) {
        View mActionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView t = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        t.setText(title);
        final ImageView btnBack = (ImageView) mActionBarView.findViewById(R.id.imgNavigation);
        btnBack.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mActionBarView);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the category remark in timeMessage. A remark of "0" hides the view, any other text is
     * shown, and a null remark or missing entry leaves visibility as it was.
     */
    public void showRemark(Activity act) {

        HashMap<String, ArrayList<CategoryModel>> categoryMap = AppUtils.getCategoryMap(act);
        categoryMap = AppUtils.getCategoryMap(act);
        if (categoryMap.get("1") != null) {

            if (categoryMap.get("1").get(categoryIndex) != null) {
                if (categoryMap.get("1").get(categoryIndex).remark != null) {
                    try {
                        if (categoryMap.get("1").get(categoryIndex).remark.equals("0")) {
                            timeMessage.setVisibility(View.GONE);
                        } else {
                            timeMessage.setVisibility(View.VISIBLE);
                            timeMessage.setText(categoryMap.get("1").get(categoryIndex).remark);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An empty list hides the whole recent section. Otherwise the rows are rebuilt from scratch,
     * and removeAllViews keeps a second call from stacking duplicate rows.
     */
    public void showRecentList(final Activity act, final ArrayList<CategoryModel> list) {
        if (list.size() > 0) {
            recentListLayout.setVisibility(View.VISIBLE);
            recentItemsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(act);
            for (int i = 0; i < list.size(); i++) {
                View rowView = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout rout = rowView.findViewById(R.id.loutRecentItemMain);
                final ImageView img = rowView.findViewById(R.id.imgOperator);
                TextView txtNumber = rowView.findViewById(R.id.txtMobileNo);
                TextView txtCircle = rowView.findViewById(R.id.txtDetail);
                TextView txtName = rowView.findViewById(R.id.txtName);
                txtName.setVisibility(View.GONE);
                TextView txtPrice = rowView.findViewById(R.id.txtPrice);
                final ProgressBar rowProgress = rowView.findViewById(R.id.prbar);
                txtNumber.setText(list.get(i).mobileNo);
                txtCircle.setText(list.get(i).note);
                // Subcategory "1" rows show the currency symbol and the amount, for example a
                // symbol plus "199". Every other subcategory shows the text "Pay Bill".
                txtPrice.setText((list.get(i).subCategoryId.equals("1") ? AppConstants2.currencySymbol + list.get(i).amount : "Pay Bill"));

                // The row spinner hides when the image arrives. If loading fails, the app logo is
                // shown in its place.
                ImageRequest imageRequest = ImageLoader.with(act).load(list.get(i).image);

                imageRequest.requestOptions = AppUtils.getImageOptions(act);

                imageRequest.listener(new ImageLoadListener<Drawable>() {

                    @Override
                    public boolean onResourceReady() {
                        if (rowProgress != null) {
                            rowProgress.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        if (rowProgress != null && img != null) {
                            rowProgress.setVisibility(View.GONE);
                            img.setImageResource(R.drawable.icon_applogo);
                        }
                        return false;
                    }
                }).into(img);

                // The row index is kept as the tag, and the click handler reads it back to pick
                // the model from the captured list. So list must not change order while the rows
                // are shown.
                rout.setTag(i);
                rout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (Integer) view.getTag();
                        CategoryModel model = list.get(index);


                        try {

                            // Applies the tapped order to the form. The steps are: tab styling,
                            // plan type lock, shared operator statics, then the input fields. An
                            // exception at any step is caught, leaving the rest of the form as it
                            // was.
                            planTypeSelect = model.isShowPlanTypeSelect;
                            operatorNote = "";
                            operatorNoteText.setVisibility(View.GONE);

                            // Subcategory "1" highlights prepaidTab and shows the browse plan row.
                            // Subcategory "2" highlights postpaidTab, hides that row and shows the
                            // remark. Any other value leaves both tabs unchanged.
                            if (model.subCategoryId.equals("1")) {
                                prepaidTab.setBackgroundResource(R.drawable.round_red);
                                prepaidTab.setTextColor(act.getResources().getColor(R.color.white));
                                postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                postpaidTab.setTextColor(act.getResources().getColor(R.color.title));
                                browsePlanLayout.setVisibility(View.VISIBLE);
                                rechargeTypeGroup.setVisibility(View.GONE);
                                timeMessage.setVisibility(View.GONE);


                            } else if (model.subCategoryId.equals("2")) {
                                postpaidTab.setBackgroundResource(R.drawable.round_red);
                                postpaidTab.setTextColor(act.getResources().getColor(R.color.white));
                                prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                prepaidTab.setTextColor(act.getResources().getColor(R.color.title));
                                browsePlanLayout.setVisibility(View.GONE);
                                rechargeTypeGroup.setVisibility(View.GONE);


                                showRemark(act);

                            }


                            // Only subcategory "1" unlocks the plan type choice. If planTypeSelect
                            // is null, toString throws and the catch skips the remaining steps.
                            if (model.subCategoryId.equals("1")) {

                                planTypeLocked = false;

                                if (planTypeSelect.toString().trim().equals("1")) {
                                    rechargeTypeGroup.setVisibility(View.VISIBLE);

                                } else {
                                    rechargeTypeGroup.setVisibility(View.GONE);

                                }
                            } else {
                                planTypeLocked = true;
                            }


                            // Null model fields become "" for names and "0" for ids. processButton
                            // later sends these ids as OPERATOR_ID and REGION_ID.
                            SplashScreenActivity.datacardOperatorName = model.operatorName != null ? model.operatorName : "";
                            SplashScreenActivity.datacardRegionName = model.regionName != null ? model.regionName : "";
                            SplashScreenActivity.datacardRegionId = model.regionID != null ? model.regionID : "0";
                            SplashScreenActivity.datacardOperatorId = model.operatorID != null ? model.operatorID : "0";
                            SplashScreenActivity.operatorImage = model.image != null ? model.image : "";

                            operatorInput.setText(SplashScreenActivity.datacardOperatorName);
                            operatorInput.setTextColor(act.getResources().getColor(R.color.textColorPrimary));
                            mobileInput.setText(model.mobileNo);


                            model.amount = "";
                            if (model.amount != null) {
                                amountInput.setText(model.amount);
                            } else {
                                amountInput.setText("");
                            }

                            // The cursor is placed at the end of whatever the amount field holds,
                            // so typing appends.
                            amountInput.requestFocus();
                            amountInput.setSelection(amountInput.getText().toString().length());

                            // Scrolls back to the top so the filled form is in view after tapping
                            // a row near the bottom.
                            scrollContainer.scrollTo(0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                recentItemsLayout.addView(rowView);
            }
        } else {
            recentListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the sheet spinner for the list and search box, and builds a new adapter from list and
     * id, replacing any earlier one. The search box filters through whichever adapter is current.
     */
    public void showOperatorList(Activity act, ArrayList<CategoryModel> list, String id) {


        listProgress.setVisibility(View.GONE);
        operatorList.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        operatorAdapter = new OperatorListAdapter(act, list, id);
        operatorList.setAdapter(operatorAdapter);


        // keep only one operator group expanded at a time
        operatorList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0. For example, expanding group 3 collapses group 0 and then records 3.
            // Expanding group 0 first collapses nothing, since the positions match.
            int lastExpanded;

            public void onGroupExpand(int groupPosition) {

                if (groupPosition != lastExpanded) {
                    operatorList.collapseGroup(lastExpanded);
                }
                lastExpanded = groupPosition;
                // Scrolls so the newly expanded group's header sits at the top of the list.
                operatorList.setSelectionFromTop(groupPosition, 0);
            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale before being passed to the
                // adapter's filter. An empty query is passed on as well.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null) {
                    operatorAdapter.filterOperators(text);
                }
            }
        });
    }

    /**
     * Clears selectedCategoryName, hides the keyboard and opens the sheet with only the spinner
     * showing. It then fills the list from the saved response, or asks CategoryDataLoader, or
     * shows the no-internet dialog when offline.
     */
    public void loadOperators(Activity act) {

        MainActivity.selectedCategoryName = "";
        AppUtils.hideKeyboard(act);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        listProgress.setVisibility(View.VISIBLE);
        operatorList.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        searchInput.setText("");
        RequestModel model = new RequestModel();
        model.HEADER = AppUtils.getToken(act);
        model.CATEGORY_ID = categoryId;
        // The saved copy is used only when checkServiceUpdate returns "0" and something is stored
        // under encodedValue31 + "+" + categoryId. Otherwise a network fetch is needed.
        if (AppUtils.checkServiceUpdate(act, AppConstants2.encodedValue31).equals("0") && AppUtils.getSavedValue(act, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
            ResponseModel responseModel = new Gson().fromJson(AppUtils.getSavedValue(act, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
            showOperatorList(act, responseModel.data, categoryId);
        } else {
            if (AppUtils.isNetworkAvailable(act)) {
                new CategoryDataLoader(act, model);
            } else {
                AppUtils.showNotifyDialog(act, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }
    }

    /**
     * Resets the shared operator and region ids to "0" and clears the amount. The operator and
     * region names in SplashScreenActivity are left as they were.
     */
    public void resetOperatorSelection() {
        searchProgress.setVisibility(View.GONE);
        SplashScreenActivity.datacardRegionId = "0";
        SplashScreenActivity.datacardOperatorId = "0";
        amountInput.setText("");
    }

    /**
     * After a plan is returned, exactly one of these is true, matching the "from" extra.
     */
    public boolean oddTabSelected = false, evenTabSelected = false, thirdTabSelected = false;

    /**
     * Stays "-1" until a plan is picked. While it is "-1", processButton sends "0" as
     * PLAN_TYPE_ID.
     */
    public String selectedPlanId = "-1";
    /**
     * Set together with selectedPlanId from the plan result. processButton compares it with the
     * typed amount.
     */
    public String selectedPlanValue;
    /**
     * Sent as REGION_PLAN_ID of the cart item. It remains "0" until a plan is picked.
     */
    public String operatorNote = "", selectedRegionPlanId = "0";

    /**
     * Handles two results: a plan picked in BrowsePlanActivity (code 11) and a contact picked for
     * the mobile field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the extras "from", "position", "planId" and "planValue" set by the plan browser. A
        // cancelled pick with no data changes nothing.
        if (requestCode == 11) {
            if (data != null) {
                String from = data.getExtras().getString("from");
                int position = data.getExtras().getInt("position");

                selectedPlanId = data.getExtras().getString("planId");
                selectedPlanValue = data.getExtras().getString("planValue");

                // Records which plan tab the pick came from and stores position in that fragment's
                // static field. An unknown "from" value sets no flag.
                switch (from) {
                    case "Odd":
                        oddTabSelected = true;
                        evenTabSelected = false;
                        thirdTabSelected = false;
                        PlanTabsOddFragment.lastIndex = position;
                        break;
                    case "Even":
                        evenTabSelected = true;
                        oddTabSelected = false;
                        thirdTabSelected = false;
                        PlanTabsEvenFragment.pageIndex = position;
                        break;
                    case "Third":
                        thirdTabSelected = true;
                        evenTabSelected = false;
                        oddTabSelected = false;
                        PlanTabsThirdFragment.unusedIndex = position;
                        break;

                }

                // Reads BrowsePlanActivity's static categoryCache, so that cache must still hold
                // the list for selectedPlanId. The plan at position supplies both the region plan
                // id and the amount shown.
                selectedRegionPlanId = BrowsePlanActivity.categoryCache.get(selectedPlanId).get(position).regionPlanID;
                amountInput.setText(BrowsePlanActivity.categoryCache.get(selectedPlanId).get(position).PlanValue);

                // The tab that is currently selected in BrowsePlanActivity decides the radio
                // button. If its isSpelicalType is "1", special recharge is checked; any other
                // value checks talktime.
                if (BrowsePlanActivity.categories.get(BrowsePlanActivity.tabLayout.getSelectedTabPosition()).isSpelicalType.equals("1")) {
                    specialButton.setChecked(true);
                    talktimeButton.setChecked(false);
                } else {
                    talktimeButton.setChecked(true);
                    specialButton.setChecked(false);
                }
            }
        }

        if (requestCode == contactRequestCode) {
            if (data != null) {
                Uri contactData = data.getData();
                if (contactData != null) {
                    // managedQuery leaves closing the cursor to the activity. Only the first row
                    // is read.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        // Reads the phone number column. The picker was opened with the phone
                        // content type, so the returned row has this column.
                        String number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (number != null) {
                            if (number.trim().length() > 0) {
                                number = AppUtils.normalizeMobileNumber(number);

                                // After normalizeMobileNumber, a picked contact is accepted only if it
                                // starts with 6 to 9 and is exactly 10 characters. Any other
                                // number, or an empty or missing one, shows the same dialog and
                                // clears the mobile field. An empty cursor changes nothing.
                                if (number.trim().startsWith("6") || number.trim().startsWith("7") || number.trim().startsWith("8") || number.trim().startsWith("9")) {
                                    // For example, a normalized "9876543210" starts with 9 and has
                                    // 10 characters, so it fills the field. "98765" fails the
                                    // length check and clears it.
                                    if (number.trim().length() == 10) {
                                        mobileInput.setText(number);
                                    } else {
                                        AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                        mobileInput.setText("");
                                    }
                                } else {
                                    AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                    mobileInput.setText("");
                                }
                            } else {
                                AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                                mobileInput.setText("");
                            }
                        } else {
                            AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageSelectMobileContact);
                            mobileInput.setText("");
                        }
                    }
                }
            }
        }
    }


    /**
     * Set only when back actually leaves the screen. onDestroy cancels the loader calls only when
     * this is true.
     */
    private boolean backPressed = false;

    /**
     * While the operator sheet is expanded, back only collapses it. Otherwise any pending calls of
     * the three loaders are cancelled through their static fields, and then the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            backPressed = true;
            if (LatestOrdersLoader.call != null) {
                LatestOrdersLoader.call.cancel();
            }
            if (CategoryDataLoader.call != null) {
                CategoryDataLoader.call.cancel();
            }
            if (RechargeLookup.pendingCall != null) {
                RechargeLookup.pendingCall.cancel();
            }
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen in this order: category config, views, bottom sheet, any redirected
     * order, recent orders, then the listeners. The redirect is applied after the views are found,
     * so its text lands in real fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacard);
        backPressed = false;
        // categoryId is fixed here, before categoryIndex is looked up with it.
        categoryId = "6";
        categoryIndex = AppUtils.getCategoryPositionMap(this).get(categoryId);
        categoryMap = AppUtils.getCategoryMap(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is turned off and custom display is turned on, so that
        // setupActionBar's view is the one shown.
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);


        listProgress = findViewById(R.id.prbar);
        searchProgress = findViewById(R.id.prbarSearchOperator);


        prepaidTab = findViewById(R.id.txtPrepaid);

        noteText = findViewById(R.id.txtNote);
        postpaidTab = findViewById(R.id.txtPostpaid);

        mobileInput = findViewById(R.id.edtMobileNo);
        operatorInput = findViewById(R.id.edtOperator);
        timeMessage = findViewById(R.id.txtTimeMessage);
        operatorNoteText = findViewById(R.id.txtOperatorNote);
        operatorNoteText.setVisibility(View.GONE);


        amountInput = findViewById(R.id.edtAmount);
        browsePlanLayout = findViewById(R.id.loutBrowsPlan);
        rechargeTypeGroup = findViewById(R.id.rgRechargeType);
        talktimeButton = findViewById(R.id.rbTalktimeTopUp);
        specialButton = findViewById(R.id.rbSpecialRecharge);
        recentListLayout = findViewById(R.id.loutRecentlist);
        recentItemsLayout = findViewById(R.id.lourRecentadta);
        selectOperatorLayout = findViewById(R.id.loutSelectOperator);

        processButton = findViewById(R.id.btnProcess);
        scrollContainer = findViewById(R.id.scrollView);

        cancelImage = findViewById(R.id.imgCancel);

        contactImage = findViewById(R.id.imgContact);

        operatorList = findViewById(R.id.expandOperator);
        operatorNote = "";


        // Lets the list scroll inside the bottom sheet. setNestedScrollingEnabled exists on View
        // only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            operatorList.setNestedScrollingEnabled(true);
        }
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.dragView));
        searchInput = findViewById(R.id.edtSearch);
        searchLayout = findViewById(R.id.loutSearch);
        operatorMessage = findViewById(R.id.txtOperatorMessage);
        searchLayout.setVisibility(View.GONE);
        // Hides the keyboard whenever the sheet settles collapsed, since the search box may still
        // have focus.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(DatacardActivity.this);
                }
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });

        // With a category entry present, its title, its isBrowse flag ("1" shows the browse plan
        // row) and its amountLimit are applied. Without one, the title falls back to "DataCard"
        // and the defaults from the layout remain.
        if (categoryMap != null && categoryMap.get("1") != null && categoryMap.get("1").get(categoryIndex) != null) {
            setupActionBar(categoryMap.get("1").get(categoryIndex).operatorCategoryName);


            if (categoryMap.get("1").get(categoryIndex).isBrowse != null) {
                if (categoryMap.get("1").get(categoryIndex).isBrowse.equals("1")) {
                    browsePlanLayout.setVisibility(View.VISIBLE);
                } else {
                    browsePlanLayout.setVisibility(View.GONE);
                }
            }
            if (categoryMap.get("1").get(categoryIndex).amountLimit != null) {

                if (!categoryMap.get("1").get(categoryIndex).amountLimit.equals("0")) {
                    // amountLimit is used as the largest number of characters allowed, not the
                    // largest value. For example "5" allows "99999" but not "100000". "0" adds no
                    // filter, and a non-numeric value throws NumberFormatException.
                    amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(categoryMap.get("1").get(categoryIndex).amountLimit))});
                }
            }
        } else {
            setupActionBar("DataCard");
        }

        // Applies an order passed from MainActivity once. The flag is cleared only when a model is
        // present. Unlike a recent-row tap, the model's own amount is kept.
        if (MainActivity.hasRedirect) {
            if (MainActivity.selectedCategory != null) {

                MainActivity.hasRedirect = false;
                CategoryModel model = MainActivity.selectedCategory;


                try {

                    planTypeSelect = model.isShowPlanTypeSelect;


                    operatorNote = "";
                    operatorNoteText.setVisibility(View.GONE);

                    if (model.subCategoryId.equals("1")) {
                        prepaidTab.setBackgroundResource(R.drawable.round_red);
                        prepaidTab.setTextColor(getResources().getColor(R.color.white));
                        postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                        postpaidTab.setTextColor(getResources().getColor(R.color.title));
                        browsePlanLayout.setVisibility(View.VISIBLE);
                        rechargeTypeGroup.setVisibility(View.GONE);
                        timeMessage.setVisibility(View.GONE);


                    } else if (model.subCategoryId.equals("2")) {
                        postpaidTab.setBackgroundResource(R.drawable.round_red);
                        postpaidTab.setTextColor(getResources().getColor(R.color.white));
                        prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                        prepaidTab.setTextColor(getResources().getColor(R.color.title));
                        browsePlanLayout.setVisibility(View.GONE);
                        rechargeTypeGroup.setVisibility(View.GONE);


                        showRemark(this);

                    }


                    if (model.subCategoryId.equals("1")) {

                        planTypeLocked = false;

                        if (planTypeSelect.toString().trim().equals("1")) {
                            rechargeTypeGroup.setVisibility(View.VISIBLE);

                        } else {
                            rechargeTypeGroup.setVisibility(View.GONE);
                        }
                    } else {
                        planTypeLocked = true;
                    }


                    SplashScreenActivity.datacardOperatorName = model.operatorName != null ? model.operatorName : "";
                    SplashScreenActivity.datacardRegionName = model.regionName != null ? model.regionName : "";
                    SplashScreenActivity.datacardRegionId = model.regionID != null ? model.regionID : "0";
                    SplashScreenActivity.datacardOperatorId = model.operatorID != null ? model.operatorID : "0";
                    SplashScreenActivity.operatorImage = model.image != null ? model.image : "";


                    operatorInput.setText(SplashScreenActivity.datacardOperatorName);
                    operatorInput.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    mobileInput.setText(model.mobileNo);


                    // A null amount clears the field. Any other value, even an empty one, is shown
                    // as it is.
                    if (model.amount != null) {
                        amountInput.setText(model.amount);
                    } else {
                        amountInput.setText("");
                    }

                    amountInput.requestFocus();
                    amountInput.setSelection(amountInput.getText().toString().length());

                    scrollContainer.scrollTo(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Uses the saved latest-orders response under encodedValue37 + "+" + stepCode8 when one
        // exists. Otherwise it fetches only for a logged-in user who is online, so a logged-out
        // user sees no recent list and no message.
        if (AppUtils.getSavedValue(DatacardActivity.this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode8).length() > 0) {
            ResponseModel response = new Gson().fromJson(AppUtils.getSavedValue(DatacardActivity.this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode8), ResponseModel.class);
            showRecentList(DatacardActivity.this, response.latest_orders);
        } else {
            if (AppUtils.isNetworkAvailable(DatacardActivity.this)) {
                if (AppUtils.getLoginData(DatacardActivity.this).isLogin) {
                    RequestModel model = new RequestModel();
                    model.HEADER = AppUtils.getToken(DatacardActivity.this);
                    model.USER_ID = AppUtils.getLoginData(DatacardActivity.this).user_info.userId;
                    model.ORDER_TYPE_ID = AppConstants2.stepCode8;
                    new LatestOrdersLoader(DatacardActivity.this, model);
                }
            } else {
                AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }


        // Tapping the amount, the mobile field or the cancel icon hides the operator sheet
        // completely, not just collapses it.
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (!(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN)) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Both the operator field and its surrounding layout open the operator sheet.
        operatorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOperators(DatacardActivity.this);
            }
        });
        selectOperatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOperators(DatacardActivity.this);
            }
        });

        // A lone "0" is erased, so an amount cannot begin with zero. For example, typing "0"
        // leaves the field empty, while "10" is kept.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("0")) {
                    amountInput.setText("");
                }
            }
        });
        mobileInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN)) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // At exactly 10 characters each change starts a RechargeLookup. At any other length, the
        // shared operator statics, planTypeSelect and the amount are reset. The text in the
        // operator field is not cleared.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When offline at 10 characters, nothing happens: no lookup, no dialog, and the
                // spinner stays hidden.
                if (s.toString().trim().length() == 10) {
                    if (AppUtils.isNetworkAvailable(DatacardActivity.this)) {
                        searchProgress.setVisibility(View.VISIBLE);
                        RequestModel model = new RequestModel();
                        model.HEADER = AppUtils.getToken(DatacardActivity.this);
                        model.U_MOBILE = s.toString().trim();
                        model.CATEGORY_ID = (categoryId);
                        new RechargeLookup(DatacardActivity.this, model);
                    }
                } else {
                    searchProgress.setVisibility(View.GONE);
                    SplashScreenActivity.datacardOperatorName = "";
                    SplashScreenActivity.datacardRegionName = "";
                    SplashScreenActivity.datacardOperatorId = "0";
                    SplashScreenActivity.datacardRegionId = "0";

                    planTypeSelect = "0";
                    amountInput.setText("");

                }


                // Recomputed after every edit. Unlocked, the group follows planTypeSelect; locked,
                // it stays hidden.
                if (!planTypeLocked) {
                    if (planTypeSelect.toString().trim().equals("1")) {
                        rechargeTypeGroup.setVisibility(View.VISIBLE);

                    } else {
                        rechargeTypeGroup.setVisibility(View.GONE);
                    }
                } else {
                    rechargeTypeGroup.setVisibility(View.GONE);
                }


            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN)) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Selecting prepaid styles the tabs and shows the browse plan row, which is what later
        // makes processButton send SUB_CATEGORY_ID "1". The operator note shows only if
        // operatorNote has non-blank text.
        prepaidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.hideKeyboard(DatacardActivity.this);

                prepaidTab.setBackgroundResource(R.drawable.round_red);
                prepaidTab.setTextColor(getResources().getColor(R.color.white));
                postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                postpaidTab.setTextColor(getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.VISIBLE);
                rechargeTypeGroup.setVisibility(View.GONE);
                timeMessage.setVisibility(View.GONE);


                // planTypeLocked is not changed here, so the group follows planTypeSelect directly
                // until the next mobile edit.
                if (planTypeSelect.toString().trim().equals("1")) {
                    rechargeTypeGroup.setVisibility(View.VISIBLE);

                } else {
                    rechargeTypeGroup.setVisibility(View.GONE);
                }

                if (operatorNote.trim().length() > 0) {
                    operatorNoteText.setVisibility(View.VISIBLE);
                } else {
                    operatorNoteText.setVisibility(View.GONE);
                }
            }
        });


        // Hiding the browse plan row is what makes processButton send SUB_CATEGORY_ID "2". The
        // remark is refreshed and the operator note hidden.
        postpaidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.hideKeyboard(DatacardActivity.this);

                postpaidTab.setBackgroundResource(R.drawable.round_red);
                postpaidTab.setTextColor(getResources().getColor(R.color.white));
                prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                prepaidTab.setTextColor(getResources().getColor(R.color.title));
                browsePlanLayout.setVisibility(View.GONE);
                rechargeTypeGroup.setVisibility(View.GONE);


                showRemark(DatacardActivity.this);

                operatorNoteText.setVisibility(View.GONE);

            }
        });

        // The tap briefly disables the icon. On API 23 and up without READ_CONTACTS, it asks for
        // the permission and returns. The picker is then opened from onRequestPermissionsResult
        // once the permission is granted.
        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableViewTemporarily(DatacardActivity.this, v);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, permissionRequestCode);
                        return;
                    }
                }
                try {

                    // The phone content type makes the picker return a single phone row rather
                    // than a whole contact.
                    Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, contactRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // With an operator already named, this opens BrowsePlanActivity with code 11. Without one,
        // it sets selectedCategoryName to "BrowsePlan" and opens the operator sheet using the same
        // cache or network choice as loadOperators, but leaves the search box as it was.
        browsePlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (SplashScreenActivity.datacardOperatorName.trim().length() > 0) {
                    MainActivity.selectedCategoryName = "";
                    Intent intent = new Intent(DatacardActivity.this, BrowsePlanActivity.class);
                    intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                    startActivityForResult(intent, 11);
                } else {
                    MainActivity.selectedCategoryName = "BrowsePlan";
                    AppUtils.hideKeyboard(DatacardActivity.this);
                    try {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listProgress.setVisibility(View.VISIBLE);
                    operatorList.setVisibility(View.GONE);
                    RequestModel model = new RequestModel();
                    model.HEADER = AppUtils.getToken(DatacardActivity.this);
                    model.CATEGORY_ID = categoryId;
                    if ((AppUtils.checkServiceUpdate(DatacardActivity.this, AppConstants2.encodedValue31).equals("0"))
                            && AppUtils.getSavedValue(DatacardActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {

                        ResponseModel responseModel = new Gson().fromJson(AppUtils.getSavedValue(DatacardActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                        showOperatorList(DatacardActivity.this, responseModel.data, categoryId);
                    } else {
                        if (AppUtils.isNetworkAvailable(DatacardActivity.this)) {
                            new CategoryDataLoader(DatacardActivity.this, model);
                        } else {
                            AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                        }
                    }
                }
            }
        });

        // Checks the fields in this order: mobile present, mobile valid, operator chosen, amount
        // present, amount at least 1. Only the first failure shows its message, and the cart is
        // built only when all pass.
        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isProceed = false;
                if (mobileInput.getText().toString().trim().equals("")) {
                    AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, "Please enter mobile no.");
                } else {


                    // Numbers shorter than 10 characters, or starting with 0 to 5, are rejected.
                    // For example "5123456789" fails and "9123456789" passes; lengths above 10 are
                    // not rejected here.
                    if (mobileInput.getText().toString().trim().length() < 10 || mobileInput.getText().toString().trim().startsWith("0") || mobileInput.getText().toString().trim().startsWith("1")
                            || mobileInput.getText().toString().trim().startsWith("2") || mobileInput.getText().toString().trim().startsWith("3")
                            || mobileInput.getText().toString().trim().startsWith("4") || mobileInput.getText().toString().trim().startsWith("5")) {
                        AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, "Please enter valid mobile no.");
                    } else {
                        // The placeholder text "Select Operator" counts as no operator, the same
                        // as an empty field.
                        if (operatorInput.getText().toString().trim().equals("Select Operator")
                                || operatorInput.getText().toString().trim().equals("")) {
                            AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, "Please select operator.");
                        } else {
                            if (amountInput.getText().toString().trim().length() == 0) {
                                AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, "Please enter recharge amount.");
                            } else {
                                // The amount is compared as a number. For example "0.5" is
                                // rejected and "1" passes.
                                if (Double.parseDouble(amountInput.getText().toString().trim()) < 1) {
                                    AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, "Please enter recharge amount more then 0.");
                                } else {
                                    isProceed = true;
                                }
                            }
                        }
                    }
                }

                if (isProceed) {
                    if (AppUtils.isNetworkAvailable(DatacardActivity.this)) {

                        // If no category entry exists, the tap ends here with no message.
                        if (categoryMap != null) {
                            if (categoryMap.get("1") != null) {
                                if (categoryMap.get("1").get(categoryIndex) != null) {
                                    CartModel model = new CartModel();


                                    // The subcategory comes from whether the browse plan row is
                                    // visible: visible means "1" (prepaid styling), hidden means
                                    // "2".
                                    model.SUB_CATEGORY_ID = (browsePlanLayout.getVisibility() == View.VISIBLE ? "1" : "2");
                                    // The picked plan id is sent only while the amount still
                                    // equals that plan's value. For example, plan "42" with value
                                    // "199" sends "42", but after the amount is edited to "200" it
                                    // sends "0".
                                    model.PLAN_TYPE_ID = (selectedPlanId.equals("-1") || !selectedPlanValue.trim().equals(amountInput.getText().toString().trim()) ? "0" : selectedPlanId);
                                    model.U_MOBILE = mobileInput.getText().toString().trim();
                                    model.SUB_TOTAL = amountInput.getText().toString().trim();
                                    model.CATEGORY_ID = (categoryMap.get("1").get(categoryIndex).operatorCategoryId);
                                    model.OPERATOR_ID = SplashScreenActivity.datacardOperatorId.trim();
                                    model.REGION_ID = SplashScreenActivity.datacardRegionId.trim();
                                    model.PAID_AMOUNT = amountInput.getText().toString().trim();
                                    model.CASHBACK_AMOUNT = "0";
                                    model.COUPON_ID = "0";
                                    model.DISCOUNT_AMOUNT = "0";
                                    model.WALLET_USED = "0";
                                    model.COUPON_CODE = "0";
                                    model.COUPON_MSG = "";
                                    // Both flags are "0" when the radio group is hidden. When it
                                    // is shown, each flag mirrors its own button.
                                    model.EXTRA1 = (rechargeTypeGroup.getVisibility() == View.VISIBLE ? (talktimeButton.isChecked() ? "1" : "0") : "0");
                                    model.EXTRA2 = (rechargeTypeGroup.getVisibility() == View.VISIBLE ? (specialButton.isChecked() ? "1" : "0") : "0");

                                    // The cart always holds one item with quantity 1, carrying the
                                    // amount and the last region plan id picked.
                                    ArrayList<CartItemsModel> list = new ArrayList<>();
                                    CartItemsModel itemModel = new CartItemsModel();
                                    itemModel.REGION_PLAN_ID = selectedRegionPlanId;
                                    itemModel.AMOUNT = amountInput.getText().toString().trim();
                                    itemModel.QTY = "1";
                                    itemModel.ITEM_CASHBACK = "0";
                                    itemModel.ITEM_DISCOUNT = "0";
                                    list.add(itemModel);
                                    model.ITEMS = list;


                                    // The cart is saved before the next screen opens, and this
                                    // activity stays on the back stack.
                                    AppUtils.saveCart(DatacardActivity.this, model);

                                    Intent i = new Intent(DatacardActivity.this, OfferAndPromoCodeActivity.class);
                                    i.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                                    i.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode8);
                                    i.putExtra("MODULE_NAME", categoryMap.get("1").get(categoryIndex).operatorCategoryName);
                                    startActivity(i);
                                }
                            }
                        }
                    } else {
                        AppUtils.showNotifyDialog(DatacardActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });
        // Records the screen view only after all setup above has finished.
        AppUtils.logScreenView(this, AppConstants2.categoryDatacard);
    }


    /**
     * The loader calls are cancelled only when the user left with back and the screen was not
     * opened from a notification. The shared OperatorLoader dialog is dismissed if showing and its
     * static field is set to null either way.
     */
    @Override
    public void onDestroy() {
        if (!SplashScreenActivity.openedFromNotification) {
            if (backPressed) {
                if (LatestOrdersLoader.call != null) {
                    LatestOrdersLoader.call.cancel();
                }
                if (CategoryDataLoader.call != null) {
                    CategoryDataLoader.call.cancel();
                }
            }
        }

        if (OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()) {
            OperatorLoader.progressDialog.dismiss();
        }
        OperatorLoader.progressDialog = null;

        super.onDestroy();
    }

    /**
     * A granted READ_CONTACTS opens the same phone picker as the contact icon. A denial or an
     * empty result array shows a short toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, contactRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, "Until you grant the permission, we canot display the names.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
