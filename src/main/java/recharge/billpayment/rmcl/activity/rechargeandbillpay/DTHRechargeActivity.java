/*
 * Runs the DTH recharge form: the user picks an operator, enters a customer ID and an amount, and
 * on submit the values become a one-item cart that is saved before OfferAndPromoCodeActivity
 * opens. onCreate wires the views and either shows recent orders from a saved JSON response or
 * starts LatestOrdersLoader. The operator field and browse-plan button open a bottom sheet whose
 * list comes from a saved response or CategoryDataLoader, and showOperators fills it. Picking a
 * recent order runs applyCategory, which copies operator, region and placeholder rules into static
 * fields of SplashScreenActivity that submit and browse-plan read later. Browse plans come back
 * through onActivityResult with request code 11 and set the plan id, region plan id and amount.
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
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants2;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CategoryDataLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;

/**
 * Keeps form state across callbacks: plan fields come from the plan picker, the length limits come
 * from the operator's placeholder, and the tab flags record which plan tab supplied the last plan.
 */
public class DTHRechargeActivity extends AppCompatActivity {

    /**
     * The search row stays hidden until showOperators has a list to filter, and it is hidden again
     * whenever a new operator load starts.
     */
    public EditText searchInput;
    public LinearLayout searchLayout;
    /**
     * Shown in place of the operator list when setOperatorListVisible(false) is called.
     */
    public TextView operatorMessage;

    private ScrollView scrollView;
    public TextInputLayout customerIdLayout;
    public EditText customerIdInput, operatorInput, amountInput;
    private Button processButton;
    private LinearLayout recentListLayout, recentDataLayout, browsePlanLayout;
    private ImageView cancelImage;
    /**
     * The expandable operator list and its adapter are both replaced on each showOperators call.
     */
    public ExpandableListView operatorList;
    OperatorListAdapter operatorAdapter;
    public ProgressBar progressBar;

    /**
     * Opened by the operator field and the browse-plan button; tapping the amount field, the
     * customer ID field or the cancel image hides it, and the back press collapses it.
     */
    public BottomSheetBehavior<View> bottomSheet;

    /**
     * planId "-1" means no plan was picked; with planValue it decides PLAN_TYPE_ID on submit, and
     * regionPlanId stays "0" in the cart item unless onActivityResult sets it.
     */
    public String planId = "-1", planValue = "", regionPlanId = "0";
    /**
     * Set to "2" in onCreate; it is both the CATEGORY_ID sent to loaders and the key used for the
     * position map and saved operator lists.
     */
    public String categoryId;
    public int categoryPosition;

    /**
     * Only the list under key "1" is read here, indexed by categoryPosition, for title, browse
     * flag, amount limit and cart category id.
     */
    HashMap<String, ArrayList<CategoryModel>> categoryMap;

    /**
     * At most one flag is true after a plan result, because each case in onActivityResult clears
     * the other two.
     */
    public boolean oddTabSelected = false, evenTabSelected = false, thirdTabSelected = false;

    /**
     * Set only by a real back navigation, so onDestroy cancels loader calls for a back exit but
     * not for other destroys.
     */
    private boolean backPressed = false;
    /**
     * Strings taken from the placeholder; an empty minLength turns the length check on submit off
     * entirely.
     */
    public String minLength = "", maxLength = "";

    public String pendingValue = "0";

    /**
     * The custom bar's back icon calls onBackPressed rather than finish, so an expanded sheet is
     * collapsed first and loader calls are cancelled on exit.
     */
    private void setupActionBar(String title) {
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) mCustomView.findViewById(R.id.action_bar_title)).setText(title);
        ImageView backImage = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        backImage.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);
        backImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                DTHRechargeActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Rebuilds every row on each call because removeAllViews clears the old ones first; an empty
     * list hides the whole recent section instead.
     */
    public final void showRecentList(final Activity activity, final ArrayList<CategoryModel> orderList) {
        if (orderList.size() > 0) {
            recentListLayout.setVisibility(View.VISIBLE);
            recentDataLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < orderList.size(); i++) {
                // Each row is inflated without a parent and added to recentDataLayout at the end
                // of the loop body.
                View convertView = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout itemRootLayout = (RelativeLayout) convertView.findViewById(R.id.loutRecentItemMain);
                final ImageView operatorImage = (ImageView) convertView.findViewById(R.id.imgOperator);
                TextView mobileNoText = (TextView) convertView.findViewById(R.id.txtMobileNo);
                TextView noteText = (TextView) convertView.findViewById(R.id.txtDetail);
                TextView billNameText = (TextView) convertView.findViewById(R.id.txtName);
                TextView amountText = (TextView) convertView.findViewById(R.id.txtPrice);
                final ProgressBar prbar = (ProgressBar) convertView.findViewById(R.id.prbar);
                mobileNoText.setText(orderList.get(i).mobileNo);
                noteText.setText(orderList.get(i).note);
                // Only sub-category "1" rows show a price; for amount "250" the text is the
                // currency symbol followed by "250", and any other sub-category shows "Pay Bill".
                amountText.setText(orderList.get(i).subCategoryId.equals("1") ? AppConstants2.currencySymbol + orderList.get(i).amount : "Pay Bill");
                ImageRequest imageRequest = ImageLoader.with(activity).load(orderList.get(i).image);
                // Every row's image request gets the same options from AppUtils before the
                // listener and target are attached.
                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                billNameText.setVisibility(View.GONE);

                imageRequest.listener(new ImageLoadListener<Drawable>() {

                    @Override
                    public final boolean onLoadFailed() {
                        // A failed load hides the row's spinner and shows the app logo in place of
                        // the operator image.
                        if (prbar != null && operatorImage != null) {
                            prbar.setVisibility(View.GONE);
                            operatorImage.setImageResource(R.drawable.icon_applogo);
                        }

                        return false;
                    }

                    @Override
                    public final boolean onResourceReady() {
                        // A successful load only needs to hide the spinner, since the image itself
                        // is delivered into operatorImage.
                        if (prbar != null) {
                            prbar.setVisibility(View.GONE);
                        }

                        return false;
                    }

                }).into(operatorImage);

                // The loop index is stored as a tag because the anonymous listener cannot capture
                // the changing loop variable; the click reads it back to pick the matching order.
                itemRootLayout.setTag(i);
                itemRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {

                        int val = (Integer) view.getTag();
                        applyCategory(activity, orderList.get(val));
                    }
                });
                recentDataLayout.addView(convertView);
            }
            // Returning here skips the line below, which hides the section only for an empty list.
            return;
        }

        recentListLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the form from one order or category; an exception thrown partway, for example from a
     * null placeholder, is printed and the fields not yet reached keep their previous values.
     */
    public final void applyCategory(final Activity activity, CategoryModel mRecentOrderList) {
        try {
            // Copies the order into SplashScreenActivity statics that later steps read:
            // dthOperatorName gates browse plans, dthOperatorId becomes OPERATOR_ID,
            // dthRegionId becomes REGION_ID, and dthPlaceholder names the field in error
            // messages.
            SplashScreenActivity.dthOperatorName = mRecentOrderList.operatorName != null ? mRecentOrderList.operatorName : "";
            SplashScreenActivity.dthRegionName = mRecentOrderList.regionName != null ? mRecentOrderList.regionName : "";
            // Missing region and operator ids fall back to "0", which is what submit then sends as
            // REGION_ID and OPERATOR_ID.
            if (mRecentOrderList.regionID != null) {
                SplashScreenActivity.dthRegionId = mRecentOrderList.regionID;
            } else {
                SplashScreenActivity.dthRegionId = "0";
            }
            SplashScreenActivity.dthOperatorId = mRecentOrderList.operatorID != null ? mRecentOrderList.operatorID : "0";
            SplashScreenActivity.operatorImage = mRecentOrderList.image != null ? mRecentOrderList.image : "";
            SplashScreenActivity.dthPlaceholder = mRecentOrderList.placeholder;
            // placeholder format: hint,min:N,max:N,keyboardType:text|number
            if (SplashScreenActivity.dthPlaceholder.trim().contains(",")) {
                String[] placeholderData = SplashScreenActivity.dthPlaceholder.split(",");
                for (int i = 0; i < placeholderData.length; i++) {
                    if (i == 0) {
                        // dthPlaceholder is cut down to the hint text alone, so the validation messages
                        // in processButton read "Please enter Account No." and not the whole
                        // placeholder.
                        SplashScreenActivity.dthPlaceholder = placeholderData[i];
                        customerIdLayout.setHint(SplashScreenActivity.dthPlaceholder);
                    }
                    if ((i == 1)) {
                        // Only the prefix is stripped, so a piece without "min:" or "max:" is
                        // stored as it stands and parsed as a number on submit.
                        minLength = placeholderData[i].replace("min:", "");
                    }
                    if ((i == 2)) {
                        maxLength = placeholderData[i].replace("max:", "");
                    }
                    if ((i == 3)) {
                        // A keyboardType other than "text" or "number" leaves the field's current
                        // input type unchanged.
                        if (placeholderData[i].replace("keyboardType:", "").equals("text"))
                            customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (placeholderData[i].replace("keyboardType:", "").equals("number"))
                            customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                // Without a comma the whole placeholder becomes the hint, and minLength and
                // maxLength are cleared so no length rules apply.
                customerIdLayout.setHint(SplashScreenActivity.dthPlaceholder.trim());
                minLength = "";
                maxLength = "";
            }

            // The operator field switches to the primary text colour once it holds a real name
            // rather than its prompt.
            operatorInput.setText(SplashScreenActivity.dthOperatorName);
            operatorInput.setTextColor(activity.getResources().getColor(R.color.textColorPrimary));
            customerIdInput.setText(mRecentOrderList.mobileNo);
            amountInput.setText(mRecentOrderList.amount != null ? mRecentOrderList.amount : "");
            // Focus moves to the amount with the cursor placed after any prefilled text, and the
            // scroll view returns to the top so the filled form is visible.
            amountInput.requestFocus();
            amountInput.setSelection(amountInput.getText().toString().trim().length());
            scrollView.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner and shows the list and search row; billPay is passed to the adapter
     * unchanged, and this activity passes categoryId there.
     */
    public final void showOperators(ArrayList<CategoryModel> mOperatorList, String billPay) {
        progressBar.setVisibility(View.GONE);
        operatorList.setVisibility(View.VISIBLE);

        searchLayout.setVisibility(View.VISIBLE);

        operatorAdapter = new OperatorListAdapter(this, mOperatorList, billPay);

        operatorList.setAdapter(operatorAdapter);

        // Keeps one group open: expanding group 5 after group 3 collapses 3 and scrolls 5 to the
        // top. expandedGroup starts at 0, so the first expansion of any other group also collapses
        // group 0.
        operatorList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int expandedGroup;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != expandedGroup) {
                    operatorList.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
                operatorList.setSelectionFromTop(groupPosition, 0);
            }
        });

        // Watchers added by earlier calls stay registered; each one reads the field and the
        // adapter current at the time of the edit, so they all filter the same adapter.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale before the adapter filters on
                // it.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null)
                    operatorAdapter.filterOperators(text);
            }
        });
    }

    /**
     * The spinner is hidden in both branches, since this is called once a load has finished either
     * way.
     */
    public final void setOperatorListVisible(boolean isVisible) {
        if (isVisible) {
            operatorMessage.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);
        } else {
            operatorMessage.setVisibility(View.VISIBLE);
            operatorList.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (data != null) {
                String methodName = data.getExtras().getString("from");
                int position = data.getExtras().getInt("position");
                planId = data.getExtras().getString("planId");
                planValue = data.getExtras().getString("planValue");
                // The case stores the picked position in the matching fragment's static field and
                // makes its flag the only one set.
                switch (methodName) {
                    case "Even":
                        evenTabSelected = true;
                        oddTabSelected = false;
                        thirdTabSelected = false;
                        PlanTabsEvenFragment.pageIndex = position;
                        break;
                    case "Odd":
                        oddTabSelected = true;
                        evenTabSelected = false;
                        thirdTabSelected = false;
                        PlanTabsOddFragment.lastIndex = position;
                        break;
                    case "Third":
                        thirdTabSelected = true;
                        evenTabSelected = false;
                        oddTabSelected = false;
                        PlanTabsThirdFragment.unusedIndex = position;
                        break;
                    default:
                        break;
                }
                // The plan is looked up again in BrowsePlanActivity.categoryCache: planId "7" with
                // position 2 reads the third entry under "7" for its region plan id and PlanValue.
                regionPlanId = BrowsePlanActivity.categoryCache.get(planId).get(position).regionPlanID;
                // Setting the amount runs the amount watcher, so a PlanValue of "0" ends up as an
                // empty field.
                amountInput.setText(BrowsePlanActivity.categoryCache.get(planId).get(position).PlanValue);
            }
        }
    }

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
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthrecharge);
        backPressed = false;
        // Clearing dthOperatorName makes browse plans open the operator sheet until an operator is
        // chosen.
        SplashScreenActivity.dthRegionName = "";
        SplashScreenActivity.dthOperatorName = "";
        // The position map must hold key "2", because unboxing a missing Integer here throws.
        categoryId = "2";
        categoryPosition = AppUtils.getCategoryPositionMap(this).get(categoryId);
        categoryMap = AppUtils.getCategoryMap(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        customerIdInput = (EditText) findViewById(R.id.edtCustomerId);
        operatorInput = (EditText) findViewById(R.id.edtOperator);
        amountInput = (EditText) findViewById(R.id.edtAmount);

        customerIdLayout = (TextInputLayout) findViewById(R.id.txtInputCustomerId);
        customerIdLayout.setHint("Customer ID");

        processButton = (Button) findViewById(R.id.btnProcess);
        recentListLayout = (LinearLayout) findViewById(R.id.loutRecentlist);
        recentDataLayout = (LinearLayout) findViewById(R.id.lourRecentadta);
        browsePlanLayout = (LinearLayout) findViewById(R.id.loutBrowsPlan);
        operatorList = (ExpandableListView) findViewById(R.id.expandOperator);
        progressBar = (ProgressBar) findViewById(R.id.prbar);
        // Nested scrolling on a view exists only from API 21, and it lets the list scroll inside
        // the bottom sheet.
        if (Build.VERSION.SDK_INT >= 21) {
            operatorList.setNestedScrollingEnabled(true);
        }
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.dragView));
        searchInput = (EditText) findViewById(R.id.edtSearch);
        searchLayout = (LinearLayout) findViewById(R.id.loutSearch);
        operatorMessage = (TextView) findViewById(R.id.txtOperatorMessage);
        searchLayout.setVisibility(View.GONE);
        // Collapsing the sheet also closes the keyboard that the search box may have opened.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onStateChanged(View sheet, int state) {
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(DTHRechargeActivity.this);
                }
            }

            @Override
            public final void onSlide(View sheet, float slideOffset) {
            }
        });
        cancelImage = (ImageView) findViewById(R.id.imgCancel);
        // Hiding the sheet from the cancel image ignores any exception without logging it.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } catch (Exception e) {
                }
            }
        });

        // Without category data the title falls back to "DTH" and browse visibility and amount
        // limits stay at their layout defaults.
        if (categoryMap == null || categoryMap.get("1") == null || categoryMap.get("1").get(categoryPosition) == null) {
            setupActionBar("DTH");
        } else {
            setupActionBar(categoryMap.get("1").get(categoryPosition).operatorCategoryName);
            // A null isBrowse leaves the browse-plan row as laid out; "1" shows it and any other
            // value hides it.
            if (categoryMap.get("1").get(categoryPosition).isBrowse != null) {
                if (categoryMap.get("1").get(categoryPosition).isBrowse.equals("1")) {
                    browsePlanLayout.setVisibility(View.VISIBLE);
                } else {
                    browsePlanLayout.setVisibility(View.GONE);
                }
            }
            // An amountLimit of "5" limits the amount field to five characters, such as "99999";
            // "0" or null leaves the field without this filter.
            if ((categoryMap.get("1").get(categoryPosition).amountLimit != null && !categoryMap.get("1").get(categoryPosition).amountLimit.equals("0")))
                amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(categoryMap.get("1").get(categoryPosition).amountLimit))});
        }

        if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
            // The flag is cleared before applying so a later onCreate does not apply the same
            // selection again.
            MainActivity.hasRedirect = false;
            applyCategory(this, MainActivity.selectedCategory);
        }

        // A saved recent-orders response under this key is used without a network call; otherwise
        // the loader runs only for a logged-in user, and with no network a dialog is shown.
        if (AppUtils.getSavedValue(this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode4).length() > 0) {
            ArrayList<CategoryModel> mRecentOrderList = new Gson().fromJson(AppUtils.getSavedValue(this, AppConstants2.encodedValue37 + "+" + AppConstants2.stepCode4), ResponseModel.class).latest_orders;
            showRecentList(this, mRecentOrderList);
        } else if (AppUtils.isNetworkAvailable(this)) {
            if (AppUtils.getLoginData(this).isLogin) {
                RequestModel model = new RequestModel();
                model.HEADER = AppUtils.getToken(this);
                model.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                model.ORDER_TYPE_ID = AppConstants2.stepCode4;
                new LatestOrdersLoader(this, model);
            }
        } else {
            AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }

        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clearing selectedCategoryName marks this as a plain operator pick, as opposed to the
        // "BrowsePlan" value set by the browse-plan button.
        operatorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivity.selectedCategoryName = "";
                AppUtils.hideKeyboard(DTHRechargeActivity.this);

                try {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progressBar.setVisibility(View.VISIBLE);
                operatorList.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                // Clearing the search box here runs its watchers, so an existing adapter is
                // filtered back with an empty query.
                searchInput.setText("");

                RequestModel model = new RequestModel();
                model.HEADER = AppUtils.getToken(DTHRechargeActivity.this);
                model.CATEGORY_ID = categoryId;
                // The saved operator list is used only when checkServiceUpdate returns "0" and a
                // non-empty list is stored; otherwise a network load starts, or a dialog appears
                // when offline.
                if (AppUtils.checkServiceUpdate(DTHRechargeActivity.this, AppConstants2.encodedValue31).equals("0")) {
                    if (AppUtils.getSavedValue(DTHRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                        ResponseModel mOperatorResponseModel = new Gson().fromJson(AppUtils.getSavedValue(DTHRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                        showOperators(mOperatorResponseModel.data, categoryId);
                        return;
                    }
                }

                if (AppUtils.isNetworkAvailable(DTHRechargeActivity.this)) {
                    new CategoryDataLoader(DTHRechargeActivity.this, model);
                } else {
                    AppUtils.showNotifyDialog(DTHRechargeActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a lone "0" is cleared, so "05" stays; the setText re-enters this watcher
                // with "", which changes nothing.
                if (s.toString().equals("0"))
                    amountInput.setText("");
            }
        });

        customerIdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // The state is checked first so an already hidden sheet is not set again.
                    if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        browsePlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an operator already chosen the plan screen opens for result code 11;
                // without one the sheet opens and the flow is marked "BrowsePlan" so the operator
                // list knows where the pick came from.
                if (SplashScreenActivity.dthOperatorName.trim().length() > 0) {
                    MainActivity.selectedCategoryName = "";
                    Intent intent = new Intent(DTHRechargeActivity.this, BrowsePlanActivity.class);
                    intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                    startActivityForResult(intent, 11);
                } else {
                    MainActivity.selectedCategoryName = "BrowsePlan";
                    AppUtils.hideKeyboard(DTHRechargeActivity.this);
                    try {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressBar.setVisibility(View.VISIBLE);
                    operatorList.setVisibility(View.GONE);

                    RequestModel requestModel = new RequestModel();
                    requestModel.HEADER = AppUtils.getToken(DTHRechargeActivity.this);
                    requestModel.CATEGORY_ID = categoryId;
                    // Same saved-list rule as the operator field; when no saved list applies, the
                    // loader starts here with no network check first.
                    if (AppUtils.checkServiceUpdate(DTHRechargeActivity.this, AppConstants2.encodedValue31).equals("0")) {
                        if (AppUtils.getSavedValue(DTHRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                            ResponseModel mOperatorResponseModel = new Gson().fromJson(AppUtils.getSavedValue(DTHRechargeActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                            showOperators(mOperatorResponseModel.data, categoryId);
                            return;
                        }
                    }
                    new CategoryDataLoader(DTHRechargeActivity.this, requestModel);
                }
            }
        });

        // Checks run in order: operator, customer ID presence, ID length, then amount, and the
        // first failure's message is the one shown.
        processButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                boolean isValidated = true;
                String errorTitle = AppConstants2.appName, errorMessage = "";
                // The prompt text "Select Operator" counts as no operator chosen.
                if (operatorInput.getText().toString().trim().equals("Select Operator") || operatorInput.getText().toString().trim().equals("")) {
                    isValidated = false;
                    errorTitle = AppConstants2.appName;
                    errorMessage = "Please select operator.";
                } else if (customerIdInput.getText().toString().trim().equals("")) {
                    isValidated = false;
                    errorTitle = AppConstants2.appName;
                    errorMessage = "Please enter " + SplashScreenActivity.dthPlaceholder + ".";
                } else {
                    // Length rules: min 10 and max 10 require exactly 10 characters, max 0 means
                    // at least min, otherwise the range applies, so with min 8 and max 12 the ID
                    // "12345" fails.
                    if (minLength.trim().length() > 0) {
                        if ((Integer.parseInt(maxLength) != 0 && minLength.equals(maxLength))) {
                            if (customerIdInput.getText().toString().trim().length() != Integer.parseInt(minLength)) {
                                isValidated = false;
                                errorTitle = AppConstants2.appName;
                                errorMessage = "Please enter valid " + SplashScreenActivity.dthPlaceholder + ".";
                            }
                        } else if (Integer.parseInt(maxLength) == 0) {
                            if (customerIdInput.getText().toString().trim().length() < Integer.parseInt(minLength)) {
                                isValidated = false;
                                errorTitle = AppConstants2.appName;
                                errorMessage = "Please enter valid " + SplashScreenActivity.dthPlaceholder + ".";
                            }
                        } else {
                            if (customerIdInput.getText().toString().trim().length() < Integer.parseInt(minLength) || customerIdInput.getText().toString().trim().length() > Integer.parseInt(maxLength)) {
                                isValidated = false;
                                errorTitle = AppConstants2.appName;
                                errorMessage = "Please enter valid " + SplashScreenActivity.dthPlaceholder + ".";
                            }
                        }
                    }
                    // The amount is checked only after the ID passes; "0.5" parses to below 1 and
                    // fails with the minimum-amount message.
                    if (isValidated) {
                        if (amountInput.getText().toString().trim().length() == 0) {
                            isValidated = false;
                            errorTitle = AppConstants2.appName;
                            errorMessage = "Please enter recharge amount.";
                        } else if (Double.parseDouble(amountInput.getText().toString().trim()) < 1) {
                            isValidated = false;
                            errorTitle = AppConstants2.appName;
                            errorMessage = "Please enter an amount greater than " + AppConstants2.currencySymbol + " 1.";
                        }
                    }
                }
                if (!isValidated)
                    AppUtils.showNotifyDialog(DTHRechargeActivity.this, errorTitle, errorMessage);
                if (isValidated) {
                    if (AppUtils.isNetworkAvailable(DTHRechargeActivity.this)) {
                        // Without category data for this position, a validated submit does nothing
                        // and shows no message.
                        if (categoryMap != null && categoryMap.get("1") != null && categoryMap.get("1").get(categoryPosition) != null) {
                            CartModel mCartModel = new CartModel();
                            mCartModel.SUB_CATEGORY_ID = "1";
                            // The plan id is kept only if the amount still matches the plan: plan
                            // "12" with value "299" and the amount edited to "300" sends "0".
                            mCartModel.PLAN_TYPE_ID = planId.equals("-1") || !planValue.trim().equals(amountInput.getText().toString().trim()) ? "0" : planId;
                            mCartModel.U_MOBILE = customerIdInput.getText().toString().trim();
                            mCartModel.SUB_TOTAL = amountInput.getText().toString().trim();
                            mCartModel.CATEGORY_ID = categoryMap.get("1").get(categoryPosition).operatorCategoryId;
                            mCartModel.OPERATOR_ID = SplashScreenActivity.dthOperatorId.trim();
                            mCartModel.REGION_ID = SplashScreenActivity.dthRegionId.trim();
                            mCartModel.PAID_AMOUNT = amountInput.getText().toString().trim();
                            // Cashback, coupon, discount and wallet fields start at zero, and the
                            // coupon message starts empty.
                            mCartModel.CASHBACK_AMOUNT = "0";
                            mCartModel.COUPON_ID = "0";
                            mCartModel.DISCOUNT_AMOUNT = "0";
                            mCartModel.WALLET_USED = "0";
                            mCartModel.COUPON_CODE = "0";
                            mCartModel.COUPON_MSG = "";
                            // The cart holds one item with quantity 1, whose amount equals
                            // SUB_TOTAL and PAID_AMOUNT.
                            ArrayList<CartItemsModel> lstCartItem = new ArrayList<>();
                            CartItemsModel mCartItemsModel = new CartItemsModel();
                            mCartItemsModel.REGION_PLAN_ID = regionPlanId;
                            mCartItemsModel.AMOUNT = amountInput.getText().toString().trim();
                            mCartItemsModel.QTY = "1";
                            mCartItemsModel.ITEM_CASHBACK = "0";
                            mCartItemsModel.ITEM_DISCOUNT = "0";
                            lstCartItem.add(mCartItemsModel);
                            mCartModel.ITEMS = lstCartItem;
                            // The cart is saved before the next screen starts; that screen
                            // receives the category id, the order type and the module name as
                            // extras.
                            AppUtils.saveCart(DTHRechargeActivity.this, mCartModel);
                            Intent intent = new Intent(DTHRechargeActivity.this, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                            intent.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode4);
                            intent.putExtra("MODULE_NAME", categoryMap.get("1").get(categoryPosition).operatorCategoryName);
                            startActivity(intent);
                        }
                    } else {
                        AppUtils.showNotifyDialog(DTHRechargeActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });

        // The screen view is logged once for each creation of the activity.
        AppUtils.logScreenView(DTHRechargeActivity.this, AppConstants2.categoryDth);
    }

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
}
