/*
 * Drives a water bill screen where the user picks an operator from a bottom sheet, fills up to
 * three identifier fields, and then either fetches the bill or, once an amount is present, saves a
 * cart and opens the offers screen. Each identifier's label, length bounds and keyboard type come
 * from the operator's placeholder string. The current operator and region are kept in static
 * fields of SplashScreenActivity, and the parsed labels and bounds are kept in this activity's
 * fields for validateInputs to read back. selectOperator, selectRegion, selectCategory and taps on
 * recent rows each refill the form from one chosen entry. The process button's path depends only
 * on whether the amount field holds text.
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
import unnamed.AppUtils;
import unnamed.CategoryDataLoader;
import unnamed.BillDetailsFetcher;
import unnamed.AppConstants2;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;
import unnamed.OperatorLoader;
import unnamed.OperatorRegionAdapter;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

/**
 * Also acts as the click listener for the process button; onClick switches on the view id and
 * handles only btnProcess.
 */
public class WaterBillActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Scrolled back to the top after a prefilled entry fills the form.
     */
    public ScrollView scrollView;
    public LinearLayout operatorLayout;
    /**
     * Row of the first identifier, made visible whenever an operator or entry is applied.
     */
    public LinearLayout consumerNoLayout;
    /**
     * Row of the second identifier; its visibility decides whether the city is validated and sent.
     */
    public LinearLayout cityLayout;//for third line
    /**
     * Row of the third identifier; its visibility is set from the placeholder's section count and
     * decides whether that field is validated and sent.
     */
    public LinearLayout fourthNoLayout;
    /**
     * Holds the bill details; it is hidden again on every identifier edit and every operator pick.
     */
    public LinearLayout billLayout;
    /**
     * Wraps the amount field; every identifier edit and operator pick hides it, and its text, not
     * its visibility, decides the process path.
     */
    public LinearLayout amountLayout;

    /**
     * Tapping it opens the operator sheet; validateInputs fails when its text is empty or "Select
     * Operator".
     */
    public EditText operatorInput;
    /**
     * First identifier, sent as U_MOBILE in bill requests and orders; its label and bounds come
     * from the first placeholder section.
     */
    public EditText customerIdInput;
    /**
     * Second identifier, sent as IS_TOPUP in bill requests and as EXTRA1 in orders; it can be
     * locked to show a region picked from the sheet.
     */
    public EditText cityNameInput;//for third line
    /**
     * Third identifier, shown only for three-section placeholders; sent zero-padded as IS_SPECIAL
     * and as typed in EXTRA2.
     */
    public EditText fourthNoInput;
    /**
     * Any text here switches the process button from bill fetch to payment; its watcher erases a
     * lone "0".
     */
    public EditText amountInput;

    /**
     * Floating labels that carry the parsed labels, while selectOperator and selectRegion blank
     * the inner EditText hints.
     */
    public TextInputLayout customerIdLayout;
    public TextInputLayout cityNameLayout;//for third line
    public TextInputLayout fourthNoInputLayout;

    public TextView consumerNameText;
    public TextView billDateText;
    public TextView billDueDateText;
    public TextView billIdText;
    public TextView billIdLabel;
    public TextView consumerNameLabel;
    public TextView billDateLabel;
    public TextView billDueDateLabel;
    private TextView noteText;

    /**
     * Label switches between "Get Bill Amount" and "Proceed To Pay"; onClick chooses its path from
     * the amount text, not from this label.
     */
    public Button processButton;

    /**
     * Recent section and its row container; showRecentList empties and rebuilds the container.
     */
    private LinearLayout recentLayout;
    private LinearLayout recentListLayout;

    /**
     * Hides the operator sheet when tapped.
     */
    private ImageView cancelImage;

    /**
     * Single list in the sheet, switched between operator and region adapters.
     */
    public ExpandableListView operatorList;
    /**
     * Adapter from the last showOperators call; the search watcher filters through it.
     */
    OperatorListAdapter operatorAdapter;
    /**
     * Sheet spinner, shown while operators load and hidden by showOperators, setListVisible and
     * the city-field region display.
     */
    public ProgressBar progressBar;

    /**
     * Search row, visible only while operators, not regions, are listed.
     */
    public LinearLayout searchLayout;

    public EditText searchInput;
    /**
     * Empty-list message that setListVisible toggles against the list.
     */
    public TextView operatorMessage;

    /**
     * Bottom sheet holding the operator and region list; expanded to pick, hidden after a pick,
     * collapsed by back.
     */
    public BottomSheetBehavior<View> sheetBehavior;
    /**
     * Copy of a prefilled entry's region list, set by selectCategory or a recent-row tap, or null
     * when that entry has extra1 but no regions. Once operatorSelected is true, the city field's
     * click shows this list.
     */
    ArrayList<OperatorReginModel> regions;


    public View separator1, separator2, separator3, separator11, separator12, separator13;


    /**
     * Fixed to "42" in onCreate and sent as CATEGORY_ID in every request and order built here.
     */
    public String categoryId;
    /**
     * Position of categoryId inside the list stored under key "1" of categoriesByType.
     */
    public int categoryIndex;
    /**
     * Only the list under key "1" is read here, indexed by categoryIndex for title, note, amount
     * limit and module name.
     */
    private HashMap<String, ArrayList<CategoryModel>> categoriesByType;


    /**
     * Labels and length bounds parsed from the placeholder for the first, second (city) and third
     * fields. Bounds stay strings and are parsed only during validation; an empty first-field
     * bound skips that check.
     */
    public String labelText = "", minLength = "", maxLength = "",
            cityLabel = "", cityMinLength = "", cityMaxLength = "",
            fourthNoLabel = "", fourthNoMinLength = "", fourthNoMaxLength = "";
    /**
     * The placeholder split on dashes; its length, one to three, decides how many identifier rows
     * are visible.
     */
    public String[] placeholderParts;

    /**
     * Set by selectCategory and by a recent-row tap; while true, the city field's click shows the
     * stored regions instead of the group chosen in the sheet.
     */
    public boolean operatorSelected = false;

    /**
     * Last third-field value sent as IS_SPECIAL, a single character padded with a leading zero.
     */
    public String fourthNoValue;


    /**
     * Binds views, wires the sheet and listeners, shows recent entries, sets title, note and
     * amount limit from shared category data, and finally replays a pending redirect selection.
     * The text watchers are added after that replay, so text filled by the redirect does not fire
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_bill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Water bills use category "42"; the position map must hold an entry for it, because the
        // looked-up value is unboxed into an int.
        categoryId = "42";
        categoryIndex = AppUtils.getCategoryPositionMap(this).get(categoryId);
        categoriesByType = AppUtils.getCategoryMap(this);
        setSupportActionBar(toolbar);
        // The title is hidden and a custom view is enabled so that setupActionBar can install its
        // own title and back icon.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        separator1 = findViewById(R.id.saparatorBill1);
        separator2 = findViewById(R.id.saparatorBill2);
        separator3 = findViewById(R.id.saparatorBill3);
        separator11 = findViewById(R.id.saparatorBill11);
        separator12 = findViewById(R.id.saparatorBill12);
        separator13 = findViewById(R.id.saparatorBill13);
        progressBar = findViewById(R.id.prbar);
        scrollView = findViewById(R.id.scrollView);
        operatorLayout = findViewById(R.id.loutOperator);
        consumerNoLayout = findViewById(R.id.loutConsumerNo);
        cityLayout = findViewById(R.id.loutCityName);
        fourthNoLayout = findViewById(R.id.loutFourthNo);
        billLayout = findViewById(R.id.loutBill);
        amountLayout = findViewById(R.id.loutAmount);

        operatorInput = findViewById(R.id.edtOperator);
        customerIdInput = findViewById(R.id.edtCustomerId);
        cityNameInput = findViewById(R.id.edtCityname);
        fourthNoInput = findViewById(R.id.edtFourthNo);
        amountInput = findViewById(R.id.edtAmount);

        customerIdLayout = findViewById(R.id.inputLayoutCustomerId);
        cityNameLayout = findViewById(R.id.inputLayoutCityname);
        fourthNoInputLayout = findViewById(R.id.inputLayoutFourthNo);

        consumerNameText = findViewById(R.id.txtConsumerName);
        billIdText = findViewById(R.id.txtBillId);
        billIdLabel = findViewById(R.id.txtBillIdLabel);
        billDateText = findViewById(R.id.txtBilldate);
        billDueDateText = findViewById(R.id.txtBillDuedate);
        consumerNameLabel = findViewById(R.id.txtConsumerNameLabel);
        billDateLabel = findViewById(R.id.txtBillDateLabel);
        billDueDateLabel = findViewById(R.id.txtBillDueDateLabel);
        noteText = findViewById(R.id.txtNote);

        processButton = findViewById(R.id.btnProcess);
        // This activity is the button's listener, so taps reach onClick below.
        processButton.setOnClickListener(this);

        recentLayout = findViewById(R.id.loutRecentlist);
        cancelImage = findViewById(R.id.imgCancel);
        recentListLayout = findViewById(R.id.lourRecentadta);

        operatorList = findViewById(R.id.expandOperator);
        // Nested scrolling exists only from API 21; it lets the list inside the sheet scroll
        // together with the sheet.
        if (Build.VERSION.SDK_INT >= 21) {
            operatorList.setNestedScrollingEnabled(true);
        }

        // The dragView container is driven by the operator, city, cancel and back handlers through
        // this behavior.
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.dragView));
        searchInput = findViewById(R.id.edtSearch);
        searchLayout = findViewById(R.id.loutSearch);
        operatorMessage = findViewById(R.id.txtOperatorMessage);
        // Search stays hidden until showOperators has a list to filter.
        searchLayout.setVisibility(View.GONE);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheetView, int newState) {
                // The keyboard is dismissed once the sheet drops back to collapsed, for example
                // after typing a search.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(WaterBillActivity.this);
                }
            }
            @Override
            public void onSlide(View sheetView, float slideOffset) {}
        });


        // Recent entries already held by MainActivity are shown at once. Otherwise a
        // LatestOrdersLoader request is built, but only for a logged-in user with network. Without
        // network a notice dialog is shown, and a logged-out user with network gets neither.
        if (MainActivity.subCategories == null) {
            if (AppUtils.isNetworkAvailable(this)) {
                if (AppUtils.getLoginData(this).isLogin) {
                    RequestModel request = new RequestModel();
                    request.HEADER = AppUtils.getToken(this);
                    request.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                    request.ORDER_TYPE_ID = AppConstants2.stepCode19;
                    // Only the constructor is called; the instance is not kept.
                    LatestOrdersLoader loadSubCategory = new LatestOrdersLoader(this, request);
                }
            } else {
                AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        } else {
            showRecentList(WaterBillActivity.this, MainActivity.subCategories);
        }


        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the sheet entirely; back collapses it instead.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });


        // Each tap on the operator field reloads the list into the sheet, from the cache or from
        // the network.
        operatorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.selectedCategoryName = "";
                AppUtils.hideKeyboard(WaterBillActivity.this);
                // The sheet opens with the spinner showing and the list and search hidden until
                // showOperators reveals them. The search box is emptied so an earlier filter does
                // not carry over.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                progressBar.setVisibility(View.VISIBLE);
                operatorList.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchInput.setText("");

                // The request carries only the token and the category; only the network path uses
                // it.
                RequestModel request = new RequestModel();
                request.HEADER = AppUtils.getToken(WaterBillActivity.this);
                request.CATEGORY_ID = categoryId;

                // The cached response saved under encodedValue31 plus "+" plus the category id is
                // used when checkServiceUpdate returns "0" and that cache is non-empty; for this
                // screen the key ends in "+42". Otherwise the list is requested from the network,
                // or a no-internet dialog is shown.
                if (AppUtils.checkServiceUpdate(WaterBillActivity.this, AppConstants2.encodedValue31).equals("0") && AppUtils.getSavedValue(WaterBillActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                    ResponseModel pref = new Gson().fromJson(AppUtils.getSavedValue(WaterBillActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                    showOperators(pref.data, categoryId);
                } else {
                    if (AppUtils.isNetworkAvailable(WaterBillActivity.this)) {
                        // Only the constructor is called; the instance is not kept.
                        CategoryDataLoader loadSubCategory = new CategoryDataLoader(WaterBillActivity.this, request);
                    } else {
                        AppUtils.showNotifyDialog(WaterBillActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });

        // The label mirrors onClick's choice: text in the amount field means payment, empty means
        // bill fetch.
        if (amountInput.getText().toString().length() > 0) {
            processButton.setText("Proceed To Pay");
        } else {
            processButton.setText("Get Bill Amount");
        }


        // Title and note come from this category's entry when it exists. A remark of "0" hides the
        // note, other text is shown, and a null remark leaves the note as the layout set it. A
        // missing map or list falls back to the title "Water Bill" with the note hidden.
        if (categoriesByType != null && categoriesByType.get("1") != null) {
            if (categoriesByType.get("1").get(categoryIndex) != null) {
                setupActionBar(categoriesByType.get("1").get(categoryIndex).operatorCategoryName);

                if (categoriesByType.get("1").get(categoryIndex).remark != null) {
                    if (categoriesByType.get("1").get(categoryIndex).remark.equals("0")) {
                        noteText.setVisibility(View.GONE);
                    } else {
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setText(categoriesByType.get("1").get(categoryIndex).remark);
                    }
                }

            } else {
                noteText.setVisibility(View.GONE);
                setupActionBar("Water Bill");
            }

            // A non-"0" amountLimit caps the amount's character count, not its value: "5" accepts
            // 99999 but blocks a sixth digit. The value must be an integer string, since
            // Integer.parseInt reads it.
            if (categoriesByType.get("1").get(categoryIndex).amountLimit != null) {
                if (!categoriesByType.get("1").get(categoryIndex).amountLimit.equals("0")) {
                    amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(categoriesByType.get("1").get(categoryIndex).amountLimit))});
                }
            }
        } else {
            noteText.setVisibility(View.GONE);
            setupActionBar("Water Bill");
        }


        // The flag is cleared before the call, so a pending redirect selection is replayed once
        // only.
        if (MainActivity.hasRedirect && MainActivity.selectedCategory != null) {
            MainActivity.hasRedirect = false;
            selectCategory(WaterBillActivity.this, MainActivity.selectedCategory);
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
                // Only a lone "0" is erased, while "05" or "0.5" stay; the setText call re-enters
                // this watcher with blank text, which does nothing.
                if (s.toString().equals("0")) {
                    amountInput.setText("");
                }
            }
        });


        customerIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-blank edit invalidates a fetched bill: the amount and third field are
                // cleared and the bill hidden. Since the amount was just emptied, the label always
                // ends as "Get Bill Amount". Clearing the third field re-fires its watcher with
                // blank text, which does nothing, and clearing this field to blank does not
                // trigger the reset.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountInput.setText("");
                    fourthNoInput.setText("");
                    billLayout.setVisibility(View.GONE);

                    if (amountInput.getText().toString().length() > 0) {
                        processButton.setText("Proceed To Pay");
                    } else {
                        processButton.setText("Get Bill Amount");
                    }
                }
            }
        });


        cityNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same reset as the identifier watcher. It also runs when code fills the city, so
                // any code that sets city text has to set the third field after it.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountInput.setText("");
                    fourthNoInput.setText("");
                    billLayout.setVisibility(View.GONE);

                    if (amountInput.getText().toString().length() > 0) {
                        processButton.setText("Proceed To Pay");
                    } else {
                        processButton.setText("Get Bill Amount");
                    }
                }
            }
        });


        fourthNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Unlike the other two watchers, this one leaves the other identifiers alone and
                // only clears the amount and hides the bill.
                if (s.toString().trim().length() > 0) {
                    amountLayout.setVisibility(View.GONE);
                    amountInput.setText("");
                    billLayout.setVisibility(View.GONE);

                    if (amountInput.getText().toString().length() > 0) {
                        processButton.setText("Proceed To Pay");
                    } else {
                        processButton.setText("Get Bill Amount");
                    }
                }
            }
        });


        cityNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a prefilled selection, regions are offered only if that entry had a region
                // list; with regions null the tap does nothing.
                if (operatorSelected) {
                    if (regions != null) {
                        AppUtils.hideKeyboard(WaterBillActivity.this);
                        progressBar.setVisibility(View.GONE);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        showRegions(WaterBillActivity.this, regions);
                    }
                } else {
                    // Before any selection, regions come from MainActivity.mainCategories at index
                    // SplashScreenActivity.selectedGroupPosition. The index is checked against the
                    // list size, and its region list must be non-empty.
                    if (MainActivity.mainCategories != null && MainActivity.mainCategories.size() > SplashScreenActivity.selectedGroupPosition && MainActivity.mainCategories.get(SplashScreenActivity.selectedGroupPosition) != null) {
                        // A null or empty region list makes the tap do nothing and leaves the
                        // field for typing.
                        if (MainActivity.mainCategories.get(SplashScreenActivity.selectedGroupPosition).region != null && MainActivity.mainCategories.get(SplashScreenActivity.selectedGroupPosition).region.size() > 0) {
                            AppUtils.hideKeyboard(WaterBillActivity.this);
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            progressBar.setVisibility(View.GONE);
                            showRegions(WaterBillActivity.this, MainActivity.mainCategories.get(SplashScreenActivity.selectedGroupPosition).region);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fills the form from a saved entry, as a recent-row tap does, then fetches the bill right
     * away if validateInputs passes and the network is up. A failed check shows its dialog, and no
     * network does nothing here. Unlike selectOperator, it keeps earlier min and max bounds when
     * the placeholder omits them.
     */
    private void selectCategory(Activity context, CategoryModel model) {

        operatorSelected = true;
        // The choice lives in SplashScreenActivity statics: waterOperatorName the operator name,
        // waterOperatorId the operator id, waterPlaceholder the placeholder, waterRegionName and
        // waterRegionId reset to no region.
        SplashScreenActivity.waterOperatorName = model.operatorName;
        SplashScreenActivity.waterRegionName = "";
        SplashScreenActivity.waterRegionId = "0";
        SplashScreenActivity.waterOperatorId = model.operatorID;
        SplashScreenActivity.waterPlaceholder = model.placeholder;

        operatorInput.setText(SplashScreenActivity.waterOperatorName);
        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);

        // A null image is stored as an empty string instead.
        if (model.image != null)
            SplashScreenActivity.operatorImage = model.image;
        else
            SplashScreenActivity.operatorImage = "";


        // Sections are separated by dashes: "A-B" gives two parts and shows the city row, "A-B-C"
        // gives three and also shows the third row, and a placeholder without a dash gives one
        // part. More than three parts match no branch below, so the city and third rows keep their
        // earlier visibility.
        if (SplashScreenActivity.waterPlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.waterPlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[]{SplashScreenActivity.waterPlaceholder.trim()};
        }

        // Each section is comma-separated into label, "min:N", "max:M" and "keyboardType:" text or
        // number, matched by position only. "Consumer No,min:5,max:10,keyboardType:number" sets
        // labelText "Consumer No", minLength "5", maxLength "10" and a numeric keyboard. A section
        // without a comma is only a label, and other keyboard values leave the input type
        // unchanged.
        if (placeholderParts[0].trim().contains(",")) {
            String[] spilt = placeholderParts[0].trim().split(",");
            for (int i = 0; i < spilt.length; i++) {
                if (i == 0) {
                    labelText = spilt[i];
                }
                if (i == 1) {
                    minLength = spilt[i].replace("min:", "");
                }
                if (i == 2) {
                    maxLength = spilt[i].replace("max:", "");
                }
                if (i == 3) {
                    if (spilt[i].replace("keyboardType:", "").equals("text"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    else if (spilt[i].replace("keyboardType:", "").equals("number"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        } else {
            labelText = placeholderParts[0].trim();
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        customerIdInput.setHint(labelText);
        // A non-blank value fires the identifier watcher, which clears the third field and the
        // amount, so anything filled after this point survives.
        customerIdInput.setText(model.mobileNo);
        customerIdLayout.setHint(labelText);

        if (placeholderParts.length == 1) {

            cityLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);

        } else if (placeholderParts.length == 2) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);
            // The city section is split without trimming, so a space after the dash stays at the
            // start of cityLabel.
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }


        } else if (placeholderParts.length == 3) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }

            // The third section follows the same comma format, filling fourthNoLabel and its
            // bounds.
            if (placeholderParts[2].trim().contains(",")) {
                String[] spilt = placeholderParts[2].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        fourthNoLabel = spilt[i];
                    }
                    if (i == 1) {
                        fourthNoMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        fourthNoMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                fourthNoLabel = placeholderParts[2].trim();
            }
            fourthNoInput.setHint(fourthNoLabel);
            fourthNoInputLayout.setHint(fourthNoLabel);

            // Set after the identifier text, whose watcher would otherwise have cleared it.
            if (model.extra2 != null && model.extra2.length() > 0) {
                fourthNoInput.setText(model.extra2);
            }
        }


        // With stored regions, the city field shows extra1 but is locked with no cursor and no
        // touch focus, so a region must come from the sheet. Without regions it becomes a free
        // text field holding extra1. A non-blank extra1 set here also fires the city watcher,
        // which empties the fourth field, so extra2 is set again after it.
        if (model.extra1 != null && model.extra1.length() > 0) {
            if (model.region != null) {
                regions = new ArrayList<>();
                regions.addAll(model.region);
                cityNameInput.setVisibility(View.VISIBLE);
                cityNameInput.setHint(cityLabel);
                cityNameLayout.setHint(cityLabel);
                SplashScreenActivity.waterRegionName = model.extra1;
                cityNameInput.setText(model.extra1);
                cityNameInput.setInputType(InputType.TYPE_NULL);//to prevent keyboard
                cityNameInput.setClickable(false);
                cityNameInput.setCursorVisible(false);
                cityNameInput.setFocusableInTouchMode(false);
            } else {
                regions = null;
                cityNameInput.setVisibility(View.VISIBLE);
                cityNameInput.setHint(cityLabel);
                cityNameLayout.setHint(cityLabel);
                SplashScreenActivity.waterRegionName = model.extra1;
                cityNameInput.setText(model.extra1);
                cityNameInput.setClickable(true);
                cityNameInput.setCursorVisible(true);
                cityNameInput.setFocusableInTouchMode(true);
                cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            // With no extra1, the city becomes free text again, undoing a lock from an earlier
            // selection; its current text is not cleared here.
            cityNameInput.setClickable(true);
            cityNameInput.setCursorVisible(true);
            cityNameInput.setFocusableInTouchMode(true);
            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (placeholderParts.length == 3 && model.extra2 != null && model.extra2.length() > 0) {
            fourthNoInput.setText(model.extra2);
        }
        // Returns to the top so the refilled fields are in view.
        scrollView.scrollTo(0, 0);
        // The bill is fetched at once only when every field passes; each failing check shows its
        // own dialog first.
        if (validateInputs(context)) {
            if (AppUtils.isNetworkAvailable(context)) {
                AppUtils.hideKeyboard(context);
                RequestModel request = new RequestModel();
                request.CATEGORY_ID = categoryId;
                // Sub-category "2" is sent in every water request and order built in this screen.
                request.SUB_CATEGORY_ID = "2";
                request.OPERATOR_ID = SplashScreenActivity.waterOperatorId;
                request.U_MOBILE = customerIdInput.getText().toString().trim();

                // IS_TOPUP carries the city text when that row is shown and filled, otherwise "0".
                if (cityLayout.getVisibility() == View.VISIBLE && cityNameInput.getText().toString().trim().length() > 0) {
                    request.IS_TOPUP = cityNameInput.getText().toString().trim();
                } else {
                    request.IS_TOPUP = "0";
                }

                if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                    // A one-character third value is padded: "7" is sent as "07", while "12" goes
                    // as is.
                    if (fourthNoInput.getText().toString().trim().length() == 1) {
                        fourthNoValue = "0" + fourthNoInput.getText().toString();
                    } else {
                        fourthNoValue = fourthNoInput.getText().toString().trim();
                    }
                    request.IS_SPECIAL = fourthNoValue.trim();
                } else {
                    request.IS_SPECIAL = "0";
                }
                // Only the constructor is called, with the category again given as the literal
                // "42".
                BillDetailsFetcher fetchBill = new BillDetailsFetcher(context, request, "42");
            }
        }
    }

    //to show customized actionbar
    private void setupActionBar(String title) {
        // The custom bar is inflated with no parent and then installed as the action bar's custom
        // view.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);
        // The icon becomes a back arrow whose tap runs onBackPressed, so it closes an open sheet
        // before the screen is left.
        ImageView imgClose = mCustomView.findViewById(R.id.imgNavigation);
        imgClose.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Checks the operator, the first identifier, then the city and third rows in that order,
     * stopping at the first problem with a dialog that uses the field's label, and returns true
     * when all pass. Any exception inside the length checks, such as a non-numeric bound reaching
     * Integer.parseInt, is printed and the method then returns true.
     */
    private boolean validateInputs(Activity activity) {

        String message = "";
        // "Select Operator" counts the same as an empty operator field.
        if (operatorInput.getText().toString().trim().equals("Select Operator") || operatorInput.getText().toString().trim().equals("")) {

            message = "Please select operator.";
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, message);
            return false;
        } else if (customerIdInput.getText().toString().trim().equals("")) {

            message = "Please enter " + labelText + ".";
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, message);
            return false;

        } else {
            try {
                // With maxLength "0" only the minimum applies, otherwise both bounds do, and an
                // empty bound string skips that bound. With min "5" and max "10", entries of 4 or
                // 11 characters fail and 8 passes.
                if (maxLength.trim().equals("0")) {
                    if (minLength.trim().length() > 0 && customerIdInput.getText().toString().trim().length() < Integer.parseInt(minLength)) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + labelText + ".");
                        return false;
                    }
                } else {
                    if (minLength.trim().length() > 0 && customerIdInput.getText().toString().trim().length() < Integer.parseInt(minLength)) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + labelText + ".");
                        return false;
                    } else if (maxLength.trim().length() > 0 && customerIdInput.getText().toString().trim().length() > Integer.parseInt(maxLength)) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + labelText + ".");
                        return false;
                    }
                }


                //city name validation for second field
                if (cityLayout.getVisibility() == View.VISIBLE) {
                    if (cityNameInput.getText().toString().trim().equals("")) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter " + cityLabel + ".");
                        return false;
                    } else {
                        if (cityMaxLength.trim().length() > 0) {
                            if (AppUtils.parseBound(cityMaxLength) == 0) {
                                if (cityNameInput.getText().toString().trim().length() < AppUtils.parseBound(cityMinLength)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + cityLabel + ".");
                                    return false;
                                }
                            } else {
                                if (cityMinLength.equals(cityMaxLength)) {
                                    if (cityNameInput.getText().toString().trim().length() != AppUtils.parseBound(cityMinLength)) {
                                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + cityLabel + ".");
                                        return false;
                                    }
                                } else {
                                    if (cityNameInput.getText().toString().trim().length() < AppUtils.parseBound(cityMinLength) || cityNameInput.getText().toString().trim().length() > AppUtils.parseBound(cityMaxLength)) {
                                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + cityLabel + ".");
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }

                //for third field
                if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                    if (fourthNoInput.getText().toString().trim().equals("")) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter " + fourthNoLabel + ".");
                        return false;
                    } else {
                        if (AppUtils.parseBound(fourthNoMaxLength) == 0) {
                            if (fourthNoInput.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMinLength)) {
                                AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthNoLabel + ".");
                                return false;
                            }
                        } else {
                            if (fourthNoMinLength.equals(fourthNoMaxLength)) {
                                if (fourthNoInput.getText().toString().trim().length() != AppUtils.parseBound(fourthNoMinLength)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthNoLabel + ".");
                                    return false;
                                }
                            } else {
                                if (fourthNoInput.getText().toString().trim().length() < AppUtils.parseBound(fourthNoMinLength) || fourthNoInput.getText().toString().trim().length() > AppUtils.parseBound(fourthNoMaxLength)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthNoLabel + ".");
                                    return false;
                                }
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

    /**
     * Back first collapses an expanded sheet and stops there. When the sheet is collapsed or
     * hidden, it cancels the calls held statically by BillDetailsFetcher, LatestOrdersLoader and
     * CategoryDataLoader, then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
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
     * After validation and a network check, the process button either saves a cart and opens
     * OfferAndPromoCodeActivity when the amount holds text, or requests the bill for the entered
     * identifiers. A missing network shows a dialog, and a failed validation shows its own dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnProcess:
                AppUtils.hideKeyboard(this, v);
                if (validateInputs(WaterBillActivity.this)) {
                    if (AppUtils.isNetworkAvailable(WaterBillActivity.this)) {
                        if (amountInput.getText().toString().length() > 0) {//goto payment

                            // The cart has one item whose amount also fills SUB_TOTAL and
                            // PAID_AMOUNT, with coupon, cashback, discount and wallet fields set
                            // to "0" and an empty coupon message.
                            CartModel order = new CartModel();
                            order.SUB_CATEGORY_ID = "2";
                            order.PLAN_TYPE_ID = "0";

                            order.U_MOBILE = customerIdInput.getText().toString().trim();
                            order.SUB_TOTAL = amountInput.getText().toString().trim();
                            order.CATEGORY_ID = categoryId;
                            // waterOperatorId holds the operator id here. waterRegionId holds
                            // the region id set by selectRegion, or "0" for every other way of
                            // choosing an operator.
                            order.OPERATOR_ID = SplashScreenActivity.waterOperatorId.trim();
                            order.REGION_ID = SplashScreenActivity.waterRegionId.trim();
                            order.PAID_AMOUNT = amountInput.getText().toString().trim();
                            order.CASHBACK_AMOUNT = "0";
                            order.COUPON_ID = "0";
                            order.DISCOUNT_AMOUNT = "0";
                            order.WALLET_USED = "0";
                            order.COUPON_CODE = "0";
                            order.COUPON_MSG = "";
                            // EXTRA1 and EXTRA2 mirror the city and third fields when their rows
                            // are shown. Unlike the bill request, EXTRA2 is not zero-padded and
                            // hidden rows give "" rather than "0".
                            if (cityLayout.getVisibility() == View.VISIBLE && cityNameInput.getText().toString().trim().length() > 0) {
                                order.EXTRA1 = cityNameInput.getText().toString().trim();
                            } else {
                                order.EXTRA1 = "";
                            }
                            if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                                order.EXTRA2 = fourthNoInput.getText().toString().trim();
                            } else {
                                order.EXTRA2 = "";
                            }

                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel item = new CartItemsModel();
                            item.REGION_PLAN_ID = "0";
                            item.AMOUNT = amountInput.getText().toString().trim();
                            item.QTY = "1";
                            item.ITEM_CASHBACK = "0";
                            item.ITEM_DISCOUNT = "0";
                            items.add(item);
                            order.ITEMS = items;
                            // The cart goes through AppUtils.saveCart; the intent carries only the
                            // category id, the order type and the module name.
                            AppUtils.saveCart(WaterBillActivity.this, order);

                            Intent intent = new Intent(WaterBillActivity.this, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                            intent.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode19);
                            // This reads the category entry directly, so the payment path requires
                            // the list under key "1" to hold an entry at categoryIndex.
                            intent.putExtra("MODULE_NAME", categoriesByType.get("1").get(categoryIndex).operatorCategoryName);
                            startActivity(intent);

                        } else {//call fetch bill
                            AppUtils.hideKeyboard(WaterBillActivity.this);

                            RequestModel request = new RequestModel();
                            request.CATEGORY_ID = categoryId;
                            request.SUB_CATEGORY_ID = "2";
                            request.OPERATOR_ID = SplashScreenActivity.waterOperatorId;
                            request.U_MOBILE = customerIdInput.getText().toString().trim();
                            // A name kept in waterRegionName, from a chosen region or a prefilled
                            // extra1, wins over the city text only while the field is locked.
                            if (cityLayout.getVisibility() == View.VISIBLE) {
                                if (!cityNameInput.isFocusableInTouchMode() && SplashScreenActivity.waterRegionName.trim().length() > 0) {
                                    request.IS_TOPUP = SplashScreenActivity.waterRegionName.trim();
                                } else {
                                    request.IS_TOPUP = cityNameInput.getText().toString().trim();
                                }
                            } else {
                                request.IS_TOPUP = "0";
                            }

                            if (fourthNoLayout.getVisibility() == View.VISIBLE) {
                                // Padded as in selectCategory, so "7" is sent as "07".
                                if (fourthNoInput.getText().toString().trim().length() == 1) {
                                    fourthNoValue = "0" + fourthNoInput.getText().toString();
                                } else {
                                    fourthNoValue = fourthNoInput.getText().toString().trim();
                                }
                                request.IS_SPECIAL = fourthNoValue.trim();
                            } else {
                                request.IS_SPECIAL = "0";
                            }

                            // Only the constructor is called; the instance is not kept.
                            BillDetailsFetcher fetchBill = new BillDetailsFetcher(WaterBillActivity.this, request, "42");
                        }
                    } else {
                        AppUtils.showNotifyDialog(WaterBillActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
                break;
        }
    }

    //show recent list
    public final void showRecentList(final Activity context, final ArrayList<CategoryModel> list) {
        // An empty list hides the recent section. Otherwise every row is removed and rebuilt, so
        // repeated calls do not duplicate entries. The list must not be null.
        if (list.size() > 0) {
            recentLayout.setVisibility(View.VISIBLE);
            recentListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int index = 0; index < list.size(); index++) {
                // Each row is inflated with no parent and added to recentListLayout at the end of
                // its own iteration.
                View convertView = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout layout = convertView.findViewById(R.id.loutRecentItemMain);
                final ImageView operatorImage = convertView.findViewById(R.id.imgOperator);
                TextView mobileNoText = convertView.findViewById(R.id.txtMobileNo);
                TextView amountText = convertView.findViewById(R.id.txtDetail);
                TextView optionText = convertView.findViewById(R.id.txtName);
                optionText.setVisibility(View.GONE);
                TextView payAmountText = convertView.findViewById(R.id.txtPrice);
                final ProgressBar rowProgress = convertView.findViewById(R.id.prbar);

                mobileNoText.setText(list.get(index).mobileNo);
                amountText.setText(list.get(index).note);
                // Rows with subCategoryId "1" show the currency symbol before the amount, such as
                // the symbol then "199"; every other row shows "Pay Bill".
                payAmountText.setText(list.get(index).subCategoryId.equals("1") ? AppConstants2.currencySymbol + list.get(index).amount : "Pay Bill");

                // The row spinner is hidden once the image loads or fails, and on failure the app
                // logo fills the image view. Each row captures its own spinner and image view.
                ImageRequest imageRequest = ImageLoader.with(context).load(list.get(index).image);
                imageRequest.requestOptions = AppUtils.getImageOptions(context);
                imageRequest
                        .listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onResourceReady() {
                                if (rowProgress != null) {
                                    rowProgress.setVisibility(View.GONE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed() {
                                if (rowProgress != null && operatorImage != null) {
                                    rowProgress.setVisibility(View.GONE);
                                    operatorImage.setImageResource(R.drawable.icon_applogo);
                                }
                                return false;
                            }
                        })
                        .into(operatorImage);


                // The index is stored as the tag and read back on click to pick the entry from the
                // same list passed in.
                layout.setTag(index);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        CategoryModel model = list.get(pos);

                        // fills the form from the recent entry without fetching the bill
                        operatorSelected = true;
                        SplashScreenActivity.waterOperatorName = model.operatorName;
                        SplashScreenActivity.waterRegionName = "";
                        SplashScreenActivity.waterRegionId = "0";
                        SplashScreenActivity.waterOperatorId = model.operatorID;
                        SplashScreenActivity.waterPlaceholder = model.placeholder;
                        // Bounds are reset before parsing, so a placeholder without min and max
                        // leaves the identifier unchecked for length.
                        minLength = "";
                        maxLength = "";

                        if (model.image != null)
                            SplashScreenActivity.operatorImage = model.image;
                        else
                            SplashScreenActivity.operatorImage = "";

                        operatorInput.setText(SplashScreenActivity.waterOperatorName);
                        amountLayout.setVisibility(View.GONE);
                        billLayout.setVisibility(View.GONE);

                        if (SplashScreenActivity.waterPlaceholder.trim().contains("-")) {
                            placeholderParts = SplashScreenActivity.waterPlaceholder.trim().split("-");
                        } else {
                            placeholderParts = new String[]{SplashScreenActivity.waterPlaceholder.trim()};
                        }

                        if (placeholderParts[0].trim().contains(",")) {
                            String[] spilt = placeholderParts[0].trim().split(",");
                            for (int i = 0; i < spilt.length; i++) {
                                if (i == 0) {
                                    labelText = spilt[i];
                                }
                                if (i == 1) {
                                    minLength = spilt[i].replace("min:", "");
                                }
                                if (i == 2) {
                                    maxLength = spilt[i].replace("max:", "");
                                }
                                if (i == 3) {
                                    if (spilt[i].replace("keyboardType:", "").equals("text"))
                                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                    else if (spilt[i].replace("keyboardType:", "").equals("number"))
                                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            }
                        } else {
                            labelText = placeholderParts[0].trim();
                        }

                        consumerNoLayout.setVisibility(View.VISIBLE);
                        customerIdInput.setHint(labelText);
                        // A non-blank value fires the identifier watcher, clearing the third field
                        // and the amount.
                        customerIdInput.setText(model.mobileNo);
                        customerIdLayout.setHint(labelText);

                        if (placeholderParts.length == 1) {

                            cityLayout.setVisibility(View.GONE);
                            fourthNoLayout.setVisibility(View.GONE);

                        } else if (placeholderParts.length == 2) {

                            cityLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.GONE);
                            if (placeholderParts[1].trim().contains(",")) {
                                String[] spilt = placeholderParts[1].split(",");
                                for (int i = 0; i < spilt.length; i++) {
                                    if (i == 0) {
                                        cityLabel = spilt[i];
                                    }
                                    if (i == 1) {
                                        cityMinLength = spilt[i].replace("min:", "");
                                    }
                                    if (i == 2) {
                                        cityMaxLength = spilt[i].replace("max:", "");
                                    }
                                    if (i == 3) {
                                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            } else {
                                cityLabel = placeholderParts[1].trim();
                            }

                        } else if (placeholderParts.length == 3) {

                            cityLayout.setVisibility(View.VISIBLE);
                            fourthNoLayout.setVisibility(View.VISIBLE);
                            if (placeholderParts[1].trim().contains(",")) {
                                String[] spilt = placeholderParts[1].split(",");
                                for (int i = 0; i < spilt.length; i++) {
                                    if (i == 0) {
                                        cityLabel = spilt[i];
                                    }
                                    if (i == 1) {
                                        cityMinLength = spilt[i].replace("min:", "");
                                    }
                                    if (i == 2) {
                                        cityMaxLength = spilt[i].replace("max:", "");
                                    }
                                    if (i == 3) {
                                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            } else {
                                cityLabel = placeholderParts[1].trim();
                            }

                            if (placeholderParts[2].trim().contains(",")) {
                                String[] spilt = placeholderParts[2].split(",");
                                for (int i = 0; i < spilt.length; i++) {
                                    if (i == 0) {
                                        fourthNoLabel = spilt[i];
                                    }
                                    if (i == 1) {
                                        fourthNoMinLength = spilt[i].replace("min:", "");
                                    }
                                    if (i == 2) {
                                        fourthNoMaxLength = spilt[i].replace("max:", "");
                                    }
                                    if (i == 3) {
                                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            } else {
                                fourthNoLabel = placeholderParts[2].trim();
                            }
                            fourthNoInput.setHint(fourthNoLabel);
                            fourthNoInputLayout.setHint(fourthNoLabel);

                            // Set after the identifier text, whose watcher would clear it, and set
                            // again at the end after the city text's watcher.
                            if (model.extra2 != null && model.extra2.length() > 0) {
                                fourthNoInput.setText(model.extra2);
                            }
                        }

                        // Same city rules as selectCategory: stored regions lock the field, an
                        // extra1 without regions leaves it free.
                        if (model.extra1 != null && model.extra1.length() > 0) {
                            if (model.region != null) {
                                regions = new ArrayList<>();
                                regions.addAll(model.region);
                                cityNameInput.setVisibility(View.VISIBLE);
                                cityNameInput.setHint(cityLabel);
                                cityNameLayout.setHint(cityLabel);
                                SplashScreenActivity.waterRegionName = model.extra1;
                                cityNameInput.setText(model.extra1);
                                cityNameInput.setInputType(InputType.TYPE_NULL);//to prevent keyboard
                                cityNameInput.setClickable(false);
                                cityNameInput.setCursorVisible(false);
                                cityNameInput.setFocusableInTouchMode(false);
                            } else {
                                regions = null;
                                cityNameInput.setVisibility(View.VISIBLE);
                                cityNameInput.setHint(cityLabel);
                                cityNameLayout.setHint(cityLabel);
                                SplashScreenActivity.waterRegionName = model.extra1;
                                cityNameInput.setText(model.extra1);
                                cityNameInput.setClickable(true);
                                cityNameInput.setCursorVisible(true);
                                cityNameInput.setFocusableInTouchMode(true);
                                cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                        } else {
                            cityNameInput.setClickable(true);
                            cityNameInput.setCursorVisible(true);
                            cityNameInput.setFocusableInTouchMode(true);
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (placeholderParts.length == 3 && model.extra2 != null && model.extra2.length() > 0) {
                            fourthNoInput.setText(model.extra2);
                        }
                        // The form is left for the user to submit with the process button.
                        scrollView.scrollTo(0, 0);
                    }
                });
                recentListLayout.addView(convertView);
            }
        } else {
            recentLayout.setVisibility(View.GONE);
        }
    }

    //to show operator list
    public final void showOperators(final ArrayList<CategoryModel> operators, String categoryId) {
        // The given list replaces MainActivity.mainCategories, which the city field's click
        // indexes with SplashScreenActivity.selectedGroupPosition before any prefilled selection.
        MainActivity.mainCategories = new ArrayList<>();
        MainActivity.mainCategories = operators;
        // Hides the spinner that the operator field's click turned on and reveals search and list.
        progressBar.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        operatorList.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        // The adapter gets the list and category id; search text later reaches it through
        // filterOperators.
        operatorAdapter = new OperatorListAdapter(WaterBillActivity.this, operators, categoryId);
        operatorList.setAdapter(operatorAdapter);

        operatorList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so the first expansion of another group also collapses group 0; at most
            // one group stays open.
            int lastExpandedGroup;

            @Override
            public void onGroupExpand(int i) {
                if (i != lastExpandedGroup)
                    operatorList.collapseGroup(lastExpandedGroup);
                lastExpandedGroup = i;
                operatorList.setSelectionFromTop(i, 0);//for move selected view up
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null) {
                    operatorAdapter.filterOperators(text);
                }
            }
        });

    }

    //to show region list
    public final void showRegions(final Activity activity, ArrayList<OperatorReginModel> regions) {
        // The operator list view is reused with a region adapter and search hidden, so it shows
        // regions until showOperators installs an operator adapter again.
        searchLayout.setVisibility(View.GONE);
        operatorList.setVisibility(View.VISIBLE);
        OperatorRegionAdapter region = new OperatorRegionAdapter(activity, regions, categoryId);
        operatorList.setAdapter(region);
    }

    /**
     * Applies the operator at position: records its name, id and placeholder in
     * SplashScreenActivity statics with no region, clears every input, unlocks the city field,
     * resets the identifier bounds, parses the placeholder into labels and visible rows, and hides
     * the sheet. operatorSelected and regions are left unchanged and no bill is fetched. position
     * must be a valid index.
     */
    public final void selectOperator(int position, ArrayList<CategoryModel> operatorList) {

        SplashScreenActivity.waterOperatorName = operatorList.get(position).operatorName;
        SplashScreenActivity.waterRegionName = "";
        SplashScreenActivity.waterRegionId = "0";
        SplashScreenActivity.waterOperatorId = operatorList.get(position).operatorID;
        SplashScreenActivity.waterPlaceholder = operatorList.get(position).placeholder;


        operatorInput.setText(SplashScreenActivity.waterOperatorName);
        // Setting blank text does not trigger the watchers' reset, so the amount and bill rows are
        // hidden explicitly below.
        customerIdInput.setText("");

        cityNameInput.setText("");//for third line
        fourthNoInput.setText("");
        amountInput.setText("");

        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);

        // Undoes any lock a prefilled entry put on the city field.
        cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        cityNameInput.setClickable(true);
        cityNameInput.setCursorVisible(true);
        cityNameInput.setFocusableInTouchMode(true);
        minLength = "";
        maxLength = "";

        if (SplashScreenActivity.waterPlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.waterPlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[]{SplashScreenActivity.waterPlaceholder.trim()};
        }

        if (placeholderParts[0].trim().contains(",")) {
            String[] spilt = placeholderParts[0].trim().split(",");
            for (int i = 0; i < spilt.length; i++) {
                if (i == 0) {
                    labelText = spilt[i];
                }
                if (i == 1) {
                    minLength = spilt[i].replace("min:", "");
                }
                if (i == 2) {
                    maxLength = spilt[i].replace("max:", "");
                }
                if (i == 3) {
                    if (spilt[i].replace("keyboardType:", "").equals("text"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    else if (spilt[i].replace("keyboardType:", "").equals("number"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        } else {
            labelText = placeholderParts[0].trim();
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        // The EditText hint is blanked while the TextInputLayout carries the label, so the label
        // appears once, on the layout.
        customerIdInput.setHint("");
        customerIdLayout.setHint(labelText);

        if (placeholderParts.length == 1) {

            cityLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);

        } else if (placeholderParts.length == 2) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }

            cityNameInput.setHint("");
            cityNameLayout.setHint(cityLabel);
            cityNameInput.setVisibility(View.VISIBLE);

        } else if (placeholderParts.length == 3) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }

            if (placeholderParts[2].trim().contains(",")) {
                String[] spilt = placeholderParts[2].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        fourthNoLabel = spilt[i];
                    }
                    if (i == 1) {
                        fourthNoMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        fourthNoMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                fourthNoLabel = placeholderParts[2].trim();
            }

            cityNameInput.setHint("");
            cityNameLayout.setHint(cityLabel);
            fourthNoInput.setHint("");
            fourthNoInputLayout.setHint(fourthNoLabel);
        }
        // All inputs are blank now, so the next press fetches a bill.
        processButton.setText("Get Bill Amount");
        // The sheet is hidden, not collapsed, after a pick.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    //shows the operator list or the empty message
    public final void setListVisible(boolean isShow) {
        // Shows the list or the empty message, and hides the spinner in both cases.
        if (isShow) {
            operatorMessage.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);
        } else {
            operatorMessage.setVisibility(View.VISIBLE);
            operatorList.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Works like selectOperator, and also records the region: waterRegionName gets its name and
     * waterRegionId its id, later sent as REGION_ID. Both positions must be valid indexes.
     */
    public final void selectRegion(int operatorPos, int regionPos, ArrayList<CategoryModel> operatorList) {

        SplashScreenActivity.waterOperatorName = operatorList.get(operatorPos).operatorName;
        // Region name and id come from the operator's region list; regionPos must be a valid index
        // into it.
        SplashScreenActivity.waterRegionName = operatorList.get(operatorPos).region.get(regionPos).regionName;
        SplashScreenActivity.waterRegionId = operatorList.get(operatorPos).region.get(regionPos).regionID;
        SplashScreenActivity.waterOperatorId = operatorList.get(operatorPos).operatorID;
        SplashScreenActivity.waterPlaceholder = operatorList.get(operatorPos).placeholder;
        minLength = "";
        maxLength = "";


        operatorInput.setText(SplashScreenActivity.waterOperatorName);
        // The city is made a text field again; whether it is locked depends on the branch below.
        cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        customerIdInput.setText("");
        cityNameInput.setText("");//for third line
        fourthNoInput.setText("");
        amountInput.setText("");

        amountLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);

        if (SplashScreenActivity.waterPlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.waterPlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[]{SplashScreenActivity.waterPlaceholder.trim()};
        }

        if (placeholderParts[0].trim().contains(",")) {
            String[] spilt = placeholderParts[0].trim().split(",");
            for (int i = 0; i < spilt.length; i++) {
                if (i == 0) {
                    labelText = spilt[i];
                }
                if (i == 1) {
                    minLength = spilt[i].replace("min:", "");
                }
                if (i == 2) {
                    maxLength = spilt[i].replace("max:", "");
                }
                if (i == 3) {
                    if (spilt[i].replace("keyboardType:", "").equals("text"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    else if (spilt[i].replace("keyboardType:", "").equals("number"))
                        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        } else {
            labelText = placeholderParts[0].trim();
        }

        consumerNoLayout.setVisibility(View.VISIBLE);
        customerIdInput.setHint("");
        customerIdLayout.setHint(labelText);

        if (placeholderParts.length == 1) {

            cityLayout.setVisibility(View.GONE);
            fourthNoLayout.setVisibility(View.GONE);

        } else if (placeholderParts.length == 2) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.GONE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }
            // With two sections and a non-empty region list, the city shows the region's name and
            // is locked so that changes go through the sheet, with the keyboard type left as text.
            // Filling it fires the city watcher, which clears the amount and third field. An empty
            // list unlocks the field, and a null list leaves the lock as it was.
            if (operatorList.get(operatorPos).region != null) {
                if (operatorList.get(operatorPos).region.size() > 0) {
                    cityNameInput.setVisibility(View.VISIBLE);
                    cityNameInput.setHint("");
                    cityNameLayout.setHint(cityLabel);
                    cityNameInput.setText(operatorList.get(operatorPos).region.get(regionPos).regionName);
                    cityNameInput.setClickable(false);
                    cityNameInput.setCursorVisible(false);
                    cityNameInput.setFocusableInTouchMode(false);
                } else {
                    cityNameInput.setClickable(true);
                    cityNameInput.setCursorVisible(true);
                    cityNameInput.setFocusableInTouchMode(true);
                    cityNameInput.setHint("");
                    cityNameLayout.setHint(cityLabel);
                }
            }


        } else if (placeholderParts.length == 3) {

            cityLayout.setVisibility(View.VISIBLE);
            fourthNoLayout.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] spilt = placeholderParts[1].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        cityLabel = spilt[i];
                    }
                    if (i == 1) {
                        cityMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        cityMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                cityLabel = placeholderParts[1].trim();
            }

            if (placeholderParts[2].trim().contains(",")) {
                String[] spilt = placeholderParts[2].split(",");
                for (int i = 0; i < spilt.length; i++) {
                    if (i == 0) {
                        fourthNoLabel = spilt[i];
                    }
                    if (i == 1) {
                        fourthNoMinLength = spilt[i].replace("min:", "");
                    }
                    if (i == 2) {
                        fourthNoMaxLength = spilt[i].replace("max:", "");
                    }
                    if (i == 3) {
                        if (spilt[i].replace("keyboardType:", "").equals("text"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        else if (spilt[i].replace("keyboardType:", "").equals("number"))
                            fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            } else {
                fourthNoLabel = placeholderParts[2].trim();
            }

            // With three sections the city is always unlocked and keeps the blank text set above,
            // even though a region was chosen.
            cityNameInput.setClickable(true);
            cityNameInput.setCursorVisible(true);
            cityNameInput.setFocusableInTouchMode(true);
            cityNameInput.setHint("");
            cityNameLayout.setHint(cityLabel);
            fourthNoInput.setHint("");
            fourthNoInputLayout.setHint(fourthNoLabel);
        }
        processButton.setText("Get Bill Amount");
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Dismisses the progress dialogs held statically by OperatorLoader and BillDetailsFetcher if
     * they are showing, and nulls those fields so they no longer refer to the dialogs after this
     * screen ends.
     */
    @Override
    public void onDestroy() {
        if (OperatorLoader.progressDialog != null && OperatorLoader.progressDialog.isShowing()) {
            OperatorLoader.progressDialog.dismiss();
            OperatorLoader.progressDialog = null;
        }
        if (BillDetailsFetcher.progressDialog != null && BillDetailsFetcher.progressDialog.isShowing()) {
            BillDetailsFetcher.progressDialog.dismiss();
            BillDetailsFetcher.progressDialog = null;
        }
        super.onDestroy();
    }
}
