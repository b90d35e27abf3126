/*
 * Runs the insurance bill-payment screen. The user picks an operator from a bottom sheet and fills
 * a customer id plus up to two extra fields, whose labels, length bounds and keyboards come from
 * the operator's dash-separated placeholder. btnProcess then either requests the bill amount or,
 * once an amount is present, saves a cart and opens OfferAndPromoCodeActivity. The chosen
 * operator, region and placeholder live in static fields on SplashScreenActivity, and the request
 * and cart builders read them back from there. The operator list and recent orders come from saved
 * JSON when it is cached and are otherwise requested through CategoryDataLoader and
 * LatestOrdersLoader. Editing the customer id, second or fourth field clears the amount, so the
 * next tap requests the bill again.
 */
package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BillDetailsFetcher;
import unnamed.CategoryDataLoader;
import unnamed.OperatorLoader;
import unnamed.AppConstants2;
import unnamed.ImageLoadListener;
import unnamed.ImageRequest;
import unnamed.ImageLoader;
import unnamed.LatestOrdersLoader;
import unnamed.OperatorListAdapter;

/**
 * Activity that is also its own click listener; onClick reacts only to btnProcess, and every other
 * view gets its own listener in onCreate.
 */
@SuppressWarnings("ALL")
public class InsuranceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The placeholder split on "-": index 0 describes the customer id, index 1 the second field
     * (plain text or date) and index 2 the fourth field. Its length, 1 to 3, decides which extra
     * rows are shown, and the same split is redone each time an operator is chosen.
     */
    public String[] placeholderParts;
    public LinearLayout loutOperator, loutCityName, loutBill, loutConsumerNo, loutFourthNo, loutAmount;
    private LinearLayout loutRecentList, loutRecentData;
    private ImageView imgCancel;
    public EditText edtOperator, edtCustomerId, edtCityName, edtFourthNo;
    public EditText edtAmount, edtDob;
    public TextView txtConsumerName, txtBillDate, txtBillDueDate, txtBillId, txtBillIdLabel, txtConsumerNameLabel, txtBillDateLabel, txtBillDueDateLabel, txtOperatorMessage;
    private TextView txtNote;
    public Button btnProcess;
    public ExpandableListView expandOperator;
    /**
     * Index of this screen's category inside categoryMap.get("1"), looked up by categoryId in
     * onCreate. It supplies the title, the note, the amount limit and the MODULE_NAME extra.
     */
    public int categoryPosition;
    public DatePickerDialog datePickerDialog;
    public TextInputLayout inputLayoutCustomerId, inputLayoutCityName, inputLayoutDob, inputLayoutFourthNo;
    public ScrollView scrollView;
    /**
     * Saved category lists keyed by string; this screen only ever reads key "1".
     */
    public HashMap<String, ArrayList<CategoryModel>> categoryMap;
    OperatorListAdapter operatorAdapter;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public EditText edtSearch;
    public LinearLayout loutSearch;
    /**
     * Values parsed from the placeholder. The labels feed the hints and the validation messages,
     * and the customer-id bounds stay strings until validateFields passes them to
     * AppUtils.parseBound. secondInputType becomes "date" only when the second segment asks for a
     * date keyboard, and that swaps edtCityName for the picker-driven edtDob.
     */
    public String secondInputType = "", extraValue = "", customerIdLabel = "", customerIdMaxLength = "", customerIdMinLength = "", secondLabel = "", fourthLabel = "";
    /**
     * These stay null until a placeholder segment carries min: and max: entries; validateFields
     * reads only the fourth pair, and the second pair is stored but never checked.
     */
    public String secondMaxLength, secondMinLength, fourthMaxLength, fourthMinLength;
    /**
     * Set only when a back press really leaves the screen, not when it merely collapses the sheet;
     * onDestroy cancels pending calls only when this is true.
     */
    private boolean isBackPressed = false;
    /**
     * Set to "7" in onCreate and sent as CATEGORY_ID in every request and in the cart. It is also
     * part of the cache key for the operator list.
     */
    public String categoryId;
    public ProgressBar progressBar;

    /**
     * Turns the picked date into zero-padded yyyy-MM-dd. The picker's month is 0-based, so month +
     * 1 is used, and the unpadded string is parsed and formatted again. Example: year 1990, month
     * 0, day 7 gives "1990-1-7", which is stored in edtDob as "1990-01-07", the same shape the
     * edtDob click handler later splits on "-".
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date mdate = null;
            String strdate = year + "-" + (month + 1) + "-" + dayOfMonth;
            try {
                mdate = dateFormat.parse(strdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtDob.setText(dateFormat.format(mdate));
        }
    };

    /**
     * Fills the form from a saved order, as used for MainActivity.selectedCategory: operator, customer
     * id from mobileNo, date from extra1 and fourth field from extra2.
     */
    private void applyOperator(Activity activity, CategoryModel model) {
        // Writes the choice into the static SplashScreenActivity fields before anything else,
        // because the bill request at the end reads insuranceOperatorId from there. The region
        // name is cleared and the region id reset to "0", as selectOperator also does.
        SplashScreenActivity.insuranceOperatorName = model.operatorName;
        SplashScreenActivity.insuranceRegionName = "";
        SplashScreenActivity.insuranceRegionId = "0";
        SplashScreenActivity.insuranceOperatorId = model.operatorID;
        SplashScreenActivity.insurancePlaceholder = model.placeholder;

        edtOperator.setText(SplashScreenActivity.insuranceOperatorName);
        edtCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);
        inputLayoutCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);

        loutAmount.setVisibility(View.GONE);
        loutBill.setVisibility(View.GONE);
        loutAmount.setVisibility(View.GONE);
        loutConsumerNo.setVisibility(View.VISIBLE);

        // A null image becomes "" so later readers of operatorImage get a string.
        SplashScreenActivity.operatorImage = model.image != null ? model.image : "";

        // Placeholder parsing, repeated in the same form by selectOperator, selectRegionOperator
        // and the recent-order click. Without a "-" the whole trimmed text is one segment.
        // Example: "Policy No,min:5,max:12,keyboardType:number-Date of
        // Birth,min:0,max:0,keyboardType:date" splits into two segments.
        if (SplashScreenActivity.insurancePlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.insurancePlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[1];
            placeholderParts[0] = SplashScreenActivity.insurancePlaceholder.trim();
        }
        // A segment with commas is read by position: index 0 is the label, 1 the minimum with
        // "min:" stripped, 2 the maximum with "max:" stripped, and 3 the keyboard type. In the
        // example the label is "Policy No", the bounds are "5" and "12", and the input becomes
        // numeric. A keyboard value other than text or number leaves the input type unchanged, and
        // entries past index 3 are ignored.
        if (placeholderParts[0].trim().contains(",")) {
            String[] q0 = placeholderParts[0].trim().split(",");
            for (int i = 0; i < q0.length; i++) {
                if (i == 0) {
                    customerIdLabel = q0[i];
                }
                if (i == 1) {
                    customerIdMinLength = q0[i].replace("min:", "");
                }
                if (i == 2) {
                    customerIdMaxLength = q0[i].replace("max:", "");
                }
                if (i == 3) {
                    if (q0[i].replace("keyboardType:", "").equals("text")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (q0[i].replace("keyboardType:", "").equals("number")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            customerIdLabel = placeholderParts[0].trim();
        }
        // Hint and floating label both take the parsed label, replacing the raw placeholder set a
        // few lines above; the saved order's mobileNo becomes the customer id.
        edtCustomerId.setHint(customerIdLabel);
        edtCustomerId.setText(model.mobileNo);
        inputLayoutCustomerId.setHint(customerIdLabel);
        // The segment count picks the rows. With 1, the second and fourth rows are hidden; with 2,
        // only the second row shows; with 3, both show. With more than 3 segments none of these
        // branches runs, so both rows keep whatever visibility they had before.
        if (placeholderParts.length == 1) {
            loutCityName.setVisibility(View.GONE);
            loutFourthNo.setVisibility(View.GONE);
        } else if (placeholderParts.length == 2) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.GONE);
            // Only the second segment can ask for "date". That sets secondInputType, and the
            // branch below then shows edtDob instead of edtCityName. This segment is split without
            // trimming, so spaces around the "-" stay in the label.
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }

            // An empty secondInputType means a free-text second field; otherwise the date field
            // takes its place and gets the label as its hint.
            if (secondInputType.trim().length() <= 0) {
                edtDob.setVisibility(View.GONE);
                edtCityName.setVisibility(View.VISIBLE);
                edtCityName.setHint(secondLabel);
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint(secondLabel);
                inputLayoutDob.setHint(secondLabel);

                edtCityName.setVisibility(View.GONE);
                edtDob.setVisibility(View.VISIBLE);
                // The saved order's extra1 refills the date only when it is non-empty; otherwise
                // whatever the field already held stays.
                if (model.extra1 != null && model.extra1.length() > 0) {
                    edtDob.setText(model.extra1);
                }

            }

        } else if (placeholderParts.length == 3) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }
            // The fourth segment is read the same way but has no date option, so only text or
            // number changes its keyboard.
            if (placeholderParts[2].trim().contains(",")) {
                String[] q2 = placeholderParts[2].split(",");
                for (int j = 0; j < q2.length; j++) {
                    if (j == 0) {
                        fourthLabel = q2[j];
                    }
                    if (j == 1) {
                        fourthMinLength = q2[j].replace("min:", "");
                    }
                    if (j == 2) {
                        fourthMaxLength = q2[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q2[j].replace("keyboardType:", "").equals("text")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q2[j].replace("keyboardType:", "").equals("number")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthLabel = placeholderParts[2].trim();
            }

            // Same choice as in the two-segment case between the text field and the date field,
            // with null checks around the visibility changes.
            if (secondInputType.trim().length() <= 0) {
                if (edtDob != null) {
                    edtDob.setVisibility(View.GONE);
                }
                if (edtCityName != null) {
                    edtCityName.setVisibility(View.VISIBLE);
                }
                edtCityName.setHint(secondLabel);
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint(secondLabel);
                inputLayoutDob.setHint(secondLabel);

                if (edtCityName != null) {
                    edtCityName.setVisibility(View.GONE);
                }
                if (edtDob != null) {
                    edtDob.setVisibility(View.VISIBLE);
                    if (model.extra1 != null && model.extra1.length() > 0) {
                        edtDob.setText(model.extra1);
                    }
                }

            }
            edtFourthNo.setHint(fourthLabel);
            inputLayoutFourthNo.setHint(fourthLabel);
            // extra2 from the saved order fills the fourth field when present; this is the only
            // branch that touches it.
            if (model.extra2 != null && model.extra2.length() > 0) {
                edtFourthNo.setText(model.extra2);
            }
        }
        // Returns to the top of the form, then validates at once and, when online, asks
        // BillDetailsFetcher for the bill, so a redirect lands on the fetch step without a button
        // tap. On failed validation the message dialog from validateFields is all the user sees.
        scrollView.scrollTo(0, 0);
        boolean isValid = validateFields(activity);
        if (isValid) {
            if (isValid && AppUtils.isNetworkAvailable(activity)) {
                AppUtils.hideKeyboard(activity);
                RequestModel requestModel = new RequestModel();
                requestModel.CATEGORY_ID = categoryId;
                requestModel.SUB_CATEGORY_ID = "2";
                requestModel.OPERATOR_ID = SplashScreenActivity.insuranceOperatorId;
                requestModel.U_MOBILE = edtCustomerId.getText().toString().trim();
                // IS_TOPUP and IS_SPECIAL carry the second and fourth values, or "0" when their
                // row is hidden. In this method the second value is read from edtDob whenever the
                // second row is visible.
                requestModel.IS_TOPUP = loutCityName.getVisibility() == View.VISIBLE ? edtDob.getText().toString().trim() : "0";
                requestModel.IS_SPECIAL = loutFourthNo.getVisibility() == View.VISIBLE ? edtFourthNo.getText().toString().trim() : "0";

                // Nothing keeps the fetcher object; all of its work is started from the
                // constructor with this activity, the request and the category id.
                new BillDetailsFetcher(activity, requestModel, "7");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded operator sheet and stays on the screen. Only when the
        // sheet is not expanded does it set isBackPressed, cancel the static calls of the bill,
        // recent-order and operator-list loaders, and hand over to the default back handling.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            isBackPressed = true;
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

    @Override
    public void onClick(View v) {
        // Only btnProcess is handled. After validation passes and the network is up, the amount
        // field decides the step: text present leads to a cart and checkout, empty leads to a bill
        // request. When validation fails, validateFields has already shown its own message, so
        // nothing more is shown here.
        if (v.getId() == R.id.btnProcess) {
            AppUtils.hideKeyboard(this, v);
            boolean isValid = validateFields(this);
            if (isValid) {
                if (isValid && AppUtils.isNetworkAvailable(this)) {

                    if (edtAmount.getText().toString().length() > 0) {
                        // Builds a one-item cart. SUB_TOTAL, PAID_AMOUNT and the item AMOUNT all
                        // take the same trimmed amount text, and the coupon, cashback, discount
                        // and wallet values are zeroed. For an amount of "1500" all three hold
                        // "1500" and QTY is "1".
                        CartModel cartModel = new CartModel();
                        cartModel.SUB_CATEGORY_ID = "2";
                        cartModel.PLAN_TYPE_ID = "0";
                        cartModel.U_MOBILE = edtCustomerId.getText().toString().trim();
                        cartModel.SUB_TOTAL = edtAmount.getText().toString().trim();
                        cartModel.CATEGORY_ID = categoryId;
                        cartModel.OPERATOR_ID = SplashScreenActivity.insuranceOperatorId.trim();
                        // REGION_ID is "0" unless the operator was picked through
                        // selectRegionOperator, which stores the chosen region's id.
                        cartModel.REGION_ID = SplashScreenActivity.insuranceRegionId.trim();
                        cartModel.PAID_AMOUNT = edtAmount.getText().toString().trim();
                        cartModel.CASHBACK_AMOUNT = "0";
                        cartModel.COUPON_ID = "0";
                        cartModel.DISCOUNT_AMOUNT = "0";
                        cartModel.WALLET_USED = "0";
                        cartModel.COUPON_CODE = "0";
                        cartModel.COUPON_MSG = "";
                        // EXTRA1 and EXTRA2 carry the second and fourth field only when those fields
                        // are on screen; hidden ones send "".
                        cartModel.EXTRA1 = loutCityName.getVisibility() == View.VISIBLE ? (edtDob.getVisibility() == View.VISIBLE ? edtDob : edtCityName).getText().toString().trim() : "";
                        cartModel.EXTRA2 = loutFourthNo.getVisibility() == View.VISIBLE ? edtFourthNo.getText().toString().trim() : "";

                        ArrayList<CartItemsModel> items = new ArrayList<>();
                        CartItemsModel cartItemsModel = new CartItemsModel();
                        cartItemsModel.REGION_PLAN_ID = "0";
                        cartItemsModel.AMOUNT = edtAmount.getText().toString().trim();
                        cartItemsModel.QTY = "1";
                        cartItemsModel.ITEM_CASHBACK = "0";
                        cartItemsModel.ITEM_DISCOUNT = "0";
                        items.add(cartItemsModel);

                        cartModel.ITEMS = items;

                        // The cart is saved before OfferAndPromoCodeActivity starts; that activity
                        // receives only the category id, the order type and the module name as
                        // extras.
                        AppUtils.saveCart(this, cartModel);

                        Intent it = new Intent(this, OfferAndPromoCodeActivity.class);
                        it.putExtra(AppConstants.CATEGORY_ID_KEY, categoryId);
                        it.putExtra(AppConstants.orderTypeKey, AppConstants2.stepCode9);
                        // MODULE_NAME is the category name at categoryPosition, so categoryMap
                        // must hold key "1" with an entry at that index when checking out.
                        it.putExtra("MODULE_NAME", categoryMap.get("1").get(categoryPosition).operatorCategoryName);
                        startActivity(it);
                    } else {
                        AppUtils.hideKeyboard(this);
                        RequestModel requestModel = new RequestModel();
                        requestModel.CATEGORY_ID = categoryId;
                        requestModel.SUB_CATEGORY_ID = "2";
                        requestModel.OPERATOR_ID = SplashScreenActivity.insuranceOperatorId;
                        requestModel.U_MOBILE = edtCustomerId.getText().toString().trim();
                        // Here the second value comes from whichever of edtDob and edtCityName is
                        // visible, the same rule used for EXTRA1 in the cart branch.
                        requestModel.IS_TOPUP = loutCityName.getVisibility() == View.VISIBLE ? (edtDob.getVisibility() == View.VISIBLE ? edtDob : edtCityName).getText().toString().trim() : "0";
                        requestModel.IS_SPECIAL = loutFourthNo.getVisibility() == View.VISIBLE ? edtFourthNo.getText().toString().trim() : "0";

                        new BillDetailsFetcher(this, requestModel, "7");
                    }

                } else {
                    // Validation passed but the device is offline, so nothing is sent and a
                    // no-internet dialog is shown.
                    AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Blanks the static operator name and region name so a selection from an earlier visit
        // does not carry into this screen; the operator id and placeholder are left as they were.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        SplashScreenActivity.insuranceRegionName = "";
        SplashScreenActivity.insuranceOperatorName = "";
        isBackPressed = false;
        categoryId = "7";
        // The saved position map must hold an entry for categoryId, because the value is cast
        // straight to int.
        categoryPosition = (int) AppUtils.getCategoryPositionMap(this).get(categoryId);
        categoryMap = AppUtils.getCategoryMap(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        progressBar = findViewById(R.id.prbar);
        scrollView = findViewById(R.id.scrollView);
        loutOperator = findViewById(R.id.loutOperator);
        loutConsumerNo = findViewById(R.id.loutConsumerNo);
        loutCityName = findViewById(R.id.loutCityName);
        loutFourthNo = findViewById(R.id.loutFourthNo);
        loutBill = findViewById(R.id.loutBill);
        loutAmount = findViewById(R.id.loutAmount);

        edtOperator = findViewById(R.id.edtOperator);
        edtCustomerId = findViewById(R.id.edtCustomerId);
        edtCityName = findViewById(R.id.edtCityname);
        edtFourthNo = findViewById(R.id.edtFourthNo);
        edtAmount = findViewById(R.id.edtAmount);
        edtDob = findViewById(R.id.edtDOB);

        txtConsumerName = findViewById(R.id.txtConsumerName);
        txtBillId = findViewById(R.id.txtBillId);
        txtBillIdLabel = findViewById(R.id.txtBillIdLabel);
        txtBillDate = findViewById(R.id.txtBilldate);
        txtBillDueDate = findViewById(R.id.txtBillDuedate);
        txtConsumerNameLabel = findViewById(R.id.txtConsumerNameLabel);
        txtBillDateLabel = findViewById(R.id.txtBillDateLabel);
        txtBillDueDateLabel = findViewById(R.id.txtBillDueDateLabel);
        inputLayoutCustomerId = findViewById(R.id.inputLayoutCustomerId);
        inputLayoutCityName = findViewById(R.id.inputLayoutCityname);
        inputLayoutDob = findViewById(R.id.inputLayoutDOB);
        inputLayoutFourthNo = findViewById(R.id.inputLayoutFourthNo);
        txtNote = findViewById(R.id.txtNote);
        btnProcess = findViewById(R.id.btnProcess);
        btnProcess.setOnClickListener(this);
        loutRecentList = findViewById(R.id.loutRecentlist);
        loutRecentData = findViewById(R.id.lourRecentadta);

        expandOperator = findViewById(R.id.expandOperator);
        imgCancel = findViewById(R.id.imgCancel);

        progressBar.setVisibility(View.GONE);

        // Nested scrolling is enabled only on API 21 and later, where the method exists, so the
        // operator list can scroll inside the bottom sheet.
        if (Build.VERSION.SDK_INT >= 21) {
            expandOperator.setNestedScrollingEnabled(true);
        }
        // The operator picker is the bottom sheet behind dragView; whenever it collapses, the
        // keyboard is hidden.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.dragView));
        edtSearch = findViewById(R.id.edtSearch);
        loutSearch = findViewById(R.id.loutSearch);
        txtOperatorMessage = findViewById(R.id.txtOperatorMessage);
        loutSearch.setVisibility(View.GONE);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheetView, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboard(InsuranceActivity.this);
                }
            }
            @Override
            public void onSlide(View sheetView, float slideOffset) {}
        });

        // Recent orders come from saved JSON under encodedValue37 + "+" + stepCode9 when any is
        // stored. Otherwise they are requested through LatestOrdersLoader, but only when online
        // and logged in; offline shows the no-internet dialog.
        if (AppUtils.getSavedValue(this, new StringBuilder().append(AppConstants2.encodedValue37).append("+").append(AppConstants2.stepCode9).toString()).length() > 0) {
            ResponseModel page = new Gson().fromJson(AppUtils.getSavedValue(this, new StringBuilder().append(AppConstants2.encodedValue37).append("+").append(AppConstants2.stepCode9).toString()), ResponseModel.class);
            showRecentOrders(this, page.latest_orders);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                if (AppUtils.getLoginData(this).isLogin) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.HEADER = AppUtils.getToken(this);
                    requestModel.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                    requestModel.ORDER_TYPE_ID = AppConstants2.stepCode9;
                    new LatestOrdersLoader(this, requestModel);
                }
            } else {
                AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
            }
        }
        // The cancel icon hides the sheet completely instead of collapsing it.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Tapping the operator field clears MainActivity.selectedCategoryName and opens the sheet
        // with a spinner and an empty, hidden search box. The list comes from the cache when
        // checkServiceUpdate returns "0" for encodedValue31 and a list is saved under
        // encodedValue31 + "+" + categoryId; otherwise CategoryDataLoader is started if the device
        // is online.
        edtOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.selectedCategoryName = "";
                AppUtils.hideKeyboard(InsuranceActivity.this);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                expandOperator.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loutSearch.setVisibility(View.GONE);
                edtSearch.setText("");
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(InsuranceActivity.this);
                requestModel.CATEGORY_ID = categoryId;
                if (AppUtils.checkServiceUpdate(InsuranceActivity.this, AppConstants2.encodedValue31).equals("0") && AppUtils.getSavedValue(InsuranceActivity.this, AppConstants2.encodedValue31 + "+" + categoryId).length() > 0) {
                    ResponseModel page = new Gson().fromJson(AppUtils.getSavedValue(InsuranceActivity.this, AppConstants2.encodedValue31 + "+" + categoryId), ResponseModel.class);
                    showOperatorList(page.data, categoryId);
                } else {
                    if (AppUtils.isNetworkAvailable(InsuranceActivity.this)) {
                        new CategoryDataLoader(InsuranceActivity.this, requestModel);
                    } else {
                        AppUtils.showNotifyDialog(InsuranceActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });

        // The label matches the step onClick will take: "Proceed To Pay" once the amount holds
        // text, "Get Bill Amount" otherwise. The same expression is evaluated again after the
        // redirect prefill and in each field watcher.
        btnProcess.setText(edtAmount.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");

        // A remark of "0" hides the note and any other remark is shown as its text. A missing
        // entry at categoryPosition, or a missing category list, falls back to the title
        // "Insurance" with no note.
        if (categoryMap != null && categoryMap.get("1") != null) {
            if (categoryMap.get("1").get(categoryPosition) != null) {
                setActionBarTitle(categoryMap.get("1").get(categoryPosition).operatorCategoryName);
                if (categoryMap.get("1").get(categoryPosition).remark != null) {
                    if (categoryMap.get("1").get(categoryPosition).remark.equals("0")) {
                        txtNote.setVisibility(View.GONE);
                    } else {
                        txtNote.setVisibility(View.VISIBLE);
                        txtNote.setText(categoryMap.get("1").get(categoryPosition).remark);
                    }
                }
            } else {
                txtNote.setVisibility(View.GONE);
                setActionBarTitle("Insurance");
            }

            // A non-"0" amountLimit caps how many characters the amount may hold, not its value: a
            // limit of "5" allows at most 99999.
            if (categoryMap.get("1").get(categoryPosition).amountLimit != null) {
                if (!categoryMap.get("1").get(categoryPosition).amountLimit.equals("0")) {
                    edtAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(categoryMap.get("1").get(categoryPosition).amountLimit))});
                }
            }
        } else {
            txtNote.setVisibility(View.GONE);
            setActionBarTitle("Insurance");
        }

        // A redirect from MainActivity prefills the form from selectedCategory and clears
        // hasRedirect so it runs only once. This happens before the watchers below are attached,
        // so setting the customer id here does not wipe the prefilled fourth field.
        if (MainActivity.hasRedirect) {
            if (MainActivity.selectedCategory != null) {
                MainActivity.hasRedirect = false;
                applyOperator(this, MainActivity.selectedCategory);
            }
        }

        btnProcess.setText(edtAmount.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");

        // A lone "0" is erased as soon as it is typed, so starting the amount with 0 leaves the
        // field empty.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("0")) {
                    edtAmount.setText("");
                }
            }
        });

        // Any non-blank change to the customer id hides the bill details and the amount row and
        // clears the amount and the fourth field. The button therefore drops back to "Get Bill
        // Amount" and a fresh bill must be requested for the new id.
        edtCustomerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    loutAmount.setVisibility(View.GONE);
                    edtAmount.setText("");
                    edtFourthNo.setText("");
                    loutBill.setVisibility(View.GONE);
                    btnProcess.setText(edtAmount.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });
        // Same reset for the second text field, which also clears the fourth field.
        edtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    loutAmount.setVisibility(View.GONE);
                    edtAmount.setText("");
                    edtFourthNo.setText("");
                    loutBill.setVisibility(View.GONE);
                    btnProcess.setText(edtAmount.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });
        // Editing the fourth field clears the amount and hides the bill, but leaves the other
        // inputs alone.
        edtFourthNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    loutAmount.setVisibility(View.GONE);
                    edtAmount.setText("");
                    loutBill.setVisibility(View.GONE);
                    btnProcess.setText(edtAmount.getText().toString().length() > 0 ? "Proceed To Pay" : "Get Bill Amount");
                }
            }
        });
        // The picker opens on the date already in edtDob, split on "-" into year, month and day,
        // or on today when the field is empty.
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtDob.getText().toString().trim().length() > 0) {
                    String[] d = edtDob.getText().toString().trim().split("-");
                    // the stored month is 1-based, the picker expects 0-based
                    datePickerDialog = new DatePickerDialog(InsuranceActivity.this, dateSetListener, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(InsuranceActivity.this, dateSetListener, year, month, day);
                }
                // The latest selectable date is one second before now, so future dates cannot be
                // picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });

        AppUtils.logScreenView(this, AppConstants2.categoryInsurance);
    }

    @Override
    public void onDestroy() {
        // Pending bill and recent-order calls are cancelled only when the user left with back and
        // keepCallsOnExit is false; otherwise they are left running.
        if (!SplashScreenActivity.keepCallsOnExit && isBackPressed) {
            if (BillDetailsFetcher.apiCall != null) {
                BillDetailsFetcher.apiCall.cancel();
            }
            if (LatestOrdersLoader.call != null) {
                LatestOrdersLoader.call.cancel();
            }
        }
        // Both static progress dialogs are dismissed if showing and then set to null, so no later
        // screen finds a dialog that belonged to this activity.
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

    /**
     * Inflates a fresh custom action bar view on each call and sets its title. Its back icon calls
     * onBackPressed, so the sheet-collapse and call-cancel logic also runs from the toolbar.
     */
    private void setActionBarTitle(String viewTitle) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View toolbarView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitileTxt = toolbarView.findViewById(R.id.action_bar_title);
        mTitileTxt.setText(viewTitle);
        ImageView imgNavigation = toolbarView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(toolbarView);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Applies an operator picked from the sheet, given the list and the group index. It records
     * the operator in the static fields with an empty region, clears every input and the amount,
     * re-enables text entry on edtCityName, re-parses the placeholder into the form, and finally
     * hides the sheet. EditText hints are blanked so that only the TextInputLayout labels show.
     */
    public void selectOperator(int group, ArrayList<CategoryModel> specialLIst) {
        SplashScreenActivity.insuranceOperatorName = specialLIst.get(group).operatorName;
        SplashScreenActivity.insuranceRegionName = "";
        SplashScreenActivity.insuranceRegionId = "0";
        SplashScreenActivity.insuranceOperatorId = specialLIst.get(group).operatorID;
        SplashScreenActivity.insurancePlaceholder = specialLIst.get(group).placeholder;

        edtOperator.setText(SplashScreenActivity.insuranceOperatorName);
        inputLayoutCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);

        loutAmount.setVisibility(View.GONE);
        edtCustomerId.setText("");
        edtCityName.setText("");
        edtFourthNo.setText("");
        edtAmount.setText("");

        loutBill.setVisibility(View.GONE);
        loutAmount.setVisibility(View.GONE);
        loutConsumerNo.setVisibility(View.VISIBLE);
        edtDob.setText("");
        // secondInputType is reset before parsing because only a "date" keyboard entry sets it;
        // without this, a date field from the previous operator would stay in place.
        secondInputType = "";
        edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
        edtCityName.setClickable(true);
        edtCityName.setCursorVisible(true);
        edtCityName.setFocusableInTouchMode(true);


        // The same positional parsing as in applyOperator, except that nothing is prefilled and
        // hints go only on the input layouts.
        if (SplashScreenActivity.insurancePlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.insurancePlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[1];
            placeholderParts[0] = SplashScreenActivity.insurancePlaceholder.trim();
        }
        if (placeholderParts[0].trim().contains(",")) {
            String[] q0 = placeholderParts[0].trim().split(",");
            for (int i = 0; i < q0.length; i++) {
                if (i == 0) {
                    customerIdLabel = q0[i];
                }
                if (i == 1) {
                    customerIdMinLength = q0[i].replace("min:", "");
                }
                if (i == 2) {
                    customerIdMaxLength = q0[i].replace("max:", "");
                }
                if (i == 3) {
                    if (q0[i].replace("keyboardType:", "").equals("text")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (q0[i].replace("keyboardType:", "").equals("number")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            customerIdLabel = placeholderParts[0].trim();
        }
        edtCustomerId.setHint("");
        inputLayoutCustomerId.setHint(customerIdLabel);
        if (placeholderParts.length == 1) {
            loutCityName.setVisibility(View.GONE);
            loutFourthNo.setVisibility(View.GONE);
        } else if (placeholderParts.length == 2) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.GONE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }

            if (secondInputType.trim().length() <= 0) {
                edtDob.setVisibility(View.GONE);
                edtCityName.setVisibility(View.VISIBLE);
                edtCityName.setHint("");
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint("");
                inputLayoutDob.setHint(secondLabel);

                edtCityName.setVisibility(View.GONE);
                edtDob.setVisibility(View.VISIBLE);
            }

        } else if (placeholderParts.length == 3) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }
            if (placeholderParts[2].trim().contains(",")) {
                String[] q2 = placeholderParts[2].split(",");
                for (int j = 0; j < q2.length; j++) {
                    if (j == 0) {
                        fourthLabel = q2[j];
                    }
                    if (j == 1) {
                        fourthMinLength = q2[j].replace("min:", "");
                    }
                    if (j == 2) {
                        fourthMaxLength = q2[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q2[j].replace("keyboardType:", "").equals("text")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q2[j].replace("keyboardType:", "").equals("number")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthLabel = placeholderParts[2].trim();
            }

            if (secondInputType.trim().length() <= 0) {
                if (edtDob != null) {
                    edtDob.setVisibility(View.GONE);
                }
                if (edtCityName != null) {
                    edtCityName.setVisibility(View.VISIBLE);
                }
                edtCityName.setHint("");
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint("");
                inputLayoutDob.setHint(secondLabel);

                if (edtCityName != null) {
                    edtCityName.setVisibility(View.GONE);
                }
                if (edtDob != null) {
                    edtDob.setVisibility(View.VISIBLE);
                }
            }

            edtFourthNo.setHint("");
            inputLayoutFourthNo.setHint(fourthLabel);
        }
        // A fresh selection always needs a bill request first. The sheet is hidden only if it is
        // not already hidden.
        btnProcess.setText("Get Bill Amount");
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Works like selectOperator, but the tapped child row supplies a region name and id, and the
     * cart later sends that id as REGION_ID. Unlike selectOperator it leaves edtCityName's
     * clickable, cursor and focus flags as they are.
     */
    public void selectRegionOperator(final int group, final int child, final ArrayList<CategoryModel> specialOperatorList) {
        SplashScreenActivity.insuranceOperatorName = specialOperatorList.get(group).operatorName;
        SplashScreenActivity.insuranceRegionName = specialOperatorList.get(group).region.get(child).regionName;
        SplashScreenActivity.insuranceRegionId = specialOperatorList.get(group).region.get(child).regionID;
        SplashScreenActivity.insuranceOperatorId = specialOperatorList.get(group).operatorID;
        SplashScreenActivity.insurancePlaceholder = specialOperatorList.get(group).placeholder;

        edtOperator.setText(SplashScreenActivity.insuranceOperatorName);
        edtCustomerId.setHint("");
        inputLayoutCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);

        loutAmount.setVisibility(View.GONE);
        edtCustomerId.setText("");
        edtCityName.setText("");
        edtFourthNo.setText("");
        edtAmount.setText("");

        loutBill.setVisibility(View.GONE);
        loutAmount.setVisibility(View.GONE);
        loutConsumerNo.setVisibility(View.VISIBLE);
        edtDob.setText("");
        secondInputType = "";
        edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);


        if (SplashScreenActivity.insurancePlaceholder.trim().contains("-")) {
            placeholderParts = SplashScreenActivity.insurancePlaceholder.trim().split("-");
        } else {
            placeholderParts = new String[1];
            placeholderParts[0] = SplashScreenActivity.insurancePlaceholder.trim();
        }
        if (placeholderParts[0].trim().contains(",")) {
            String[] q0 = placeholderParts[0].trim().split(",");
            for (int i = 0; i < q0.length; i++) {
                if (i == 0) {
                    customerIdLabel = q0[i];
                }
                if (i == 1) {
                    customerIdMinLength = q0[i].replace("min:", "");
                }
                if (i == 2) {
                    customerIdMaxLength = q0[i].replace("max:", "");
                }
                if (i == 3) {
                    if (q0[i].replace("keyboardType:", "").equals("text")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (q0[i].replace("keyboardType:", "").equals("number")) {
                        edtCustomerId.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
            }
        } else {
            customerIdLabel = placeholderParts[0].trim();
        }

        edtCustomerId.setHint("");
        inputLayoutCustomerId.setHint(customerIdLabel);
        if (placeholderParts.length == 1) {
            loutCityName.setVisibility(View.GONE);
            loutFourthNo.setVisibility(View.GONE);
        } else if (placeholderParts.length == 2) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.GONE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }

            if (secondInputType.trim().length() <= 0) {
                edtDob.setVisibility(View.GONE);
                edtCityName.setVisibility(View.VISIBLE);
                edtCityName.setHint("");
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint("");
                inputLayoutDob.setHint(secondLabel);

                edtCityName.setVisibility(View.GONE);
                edtDob.setVisibility(View.VISIBLE);
            }

        } else if (placeholderParts.length == 3) {
            loutCityName.setVisibility(View.VISIBLE);
            loutFourthNo.setVisibility(View.VISIBLE);
            if (placeholderParts[1].trim().contains(",")) {
                String[] q1 = placeholderParts[1].split(",");
                for (int j = 0; j < q1.length; j++) {
                    if (j == 0) {
                        secondLabel = q1[j];
                    }
                    if (j == 1) {
                        secondMinLength = q1[j].replace("min:", "");
                    }
                    if (j == 2) {
                        secondMaxLength = q1[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                            secondInputType = q1[j].replace("keyboardType:", "");
                        }
                    }
                }
            } else {
                secondLabel = placeholderParts[1].trim();
            }
            if (placeholderParts[2].trim().contains(",")) {
                String[] q2 = placeholderParts[2].split(",");
                for (int j = 0; j < q2.length; j++) {
                    if (j == 0) {
                        fourthLabel = q2[j];
                    }
                    if (j == 1) {
                        fourthMinLength = q2[j].replace("min:", "");
                    }
                    if (j == 2) {
                        fourthMaxLength = q2[j].replace("max:", "");
                    }
                    if (j == 3) {
                        if (q2[j].replace("keyboardType:", "").equals("text")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (q2[j].replace("keyboardType:", "").equals("number")) {
                            edtFourthNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
            } else {
                fourthLabel = placeholderParts[2].trim();
            }

            if (secondInputType.trim().length() <= 0) {
                if (edtDob != null) {
                    edtDob.setVisibility(View.GONE);
                }
                if (edtCityName != null) {
                    edtCityName.setVisibility(View.VISIBLE);
                }
                edtCityName.setHint("");
                inputLayoutCityName.setHint(secondLabel);
            } else {
                edtDob.setHint("");
                inputLayoutDob.setHint(secondLabel);

                if (edtCityName != null) {
                    edtCityName.setVisibility(View.GONE);
                }
                if (edtDob != null) {
                    edtDob.setVisibility(View.VISIBLE);
                }
            }
            edtFourthNo.setHint("");
            inputLayoutFourthNo.setHint(fourthLabel);
        }
        btnProcess.setText("Get Bill Amount");
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure after showing a dialog that
     * names the relevant label: operator chosen, customer id filled and within its bounds, visible
     * second field filled, visible fourth field filled and within its bounds.
     */
    private boolean validateFields(Activity activity) {
        try {
            // The edtOperator text doubles as the selection marker: empty text or the prompt
            // "Select Service Provider" means no operator was chosen.
            if (edtOperator.getText().toString().trim().equals("Select Service Provider") || edtOperator.getText().toString().trim().equals("")) {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please select operator.");
                return false;
            }
            if (edtCustomerId.getText().toString().trim().equals("")) {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter " + customerIdLabel + ".");
                return false;
            }
            // When the maximum parses to 0, only the minimum applies. If the bounds parse to 5 and
            // 12, an id of 4 characters fails, 5 to 12 characters pass and 13 fail; with a maximum
            // of 0, any length of 5 or more passes.
            if (AppUtils.parseBound(customerIdMaxLength) == 0) {
                if (edtCustomerId.getText().toString().trim().length() < AppUtils.parseBound(customerIdMinLength)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + customerIdLabel + ".");
                    return false;
                }
            } else if (edtCustomerId.getText().toString().trim().length() < AppUtils.parseBound(customerIdMinLength) || edtCustomerId.getText().toString().trim().length() > AppUtils.parseBound(customerIdMaxLength)) {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + customerIdLabel + ".");
                return false;
            }
            // The second field is only checked for being non-empty, and the text is read from
            // whichever of edtDob and edtCityName is visible.
            if (loutCityName.getVisibility() == View.VISIBLE && (edtDob.getVisibility() == View.VISIBLE ? edtDob : edtCityName).getText().toString().trim().equals("")) {
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter " + secondLabel + ".");
                return false;
            }
            if (loutFourthNo.getVisibility() == View.VISIBLE) {
                if (edtFourthNo.getText().toString().trim().equals("")) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter " + fourthLabel + ".");
                    return false;
                }
                // Fourth-field bounds follow the customer-id pattern. When both bounds parse to 8,
                // only an exact length of 8 passes; when the maximum is 0, only the minimum is
                // enforced.
                if (AppUtils.parseBound(fourthMaxLength) != 0) {
                    if (fourthMinLength == fourthMaxLength) {
                        if (edtFourthNo.getText().toString().trim().length() != AppUtils.parseBound(fourthMinLength)) {
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthLabel + ".");
                            return false;
                        }
                    } else if (edtFourthNo.getText().toString().trim().length() < AppUtils.parseBound(fourthMinLength) || edtFourthNo.getText().toString().trim().length() > AppUtils.parseBound(fourthMaxLength)) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthLabel + ".");
                        return false;
                    }
                } else if (edtFourthNo.getText().toString().trim().length() < AppUtils.parseBound(fourthMinLength)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, "Please enter valid " + fourthLabel + ".");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills the sheet with the operator list and makes it the shared MainActivity.mainCategories.
     * Search text is lower-cased with the default locale before filtering.
     */
    public void showOperatorList(final ArrayList<CategoryModel> specialOperatorList, String categoryID) {
        // Shares the list through MainActivity.mainCategories, swaps the spinner for the list and
        // the search box, and builds a fresh adapter for it.
        MainActivity.mainCategories = new ArrayList<>();
        MainActivity.mainCategories = specialOperatorList;

        progressBar.setVisibility(View.GONE);
        expandOperator.setVisibility(View.VISIBLE);
        loutSearch.setVisibility(View.VISIBLE);
        operatorAdapter = new OperatorListAdapter(InsuranceActivity.this, specialOperatorList, categoryID);
        expandOperator.setAdapter(operatorAdapter);
        // Keeps at most one group open. Expanding a group collapses lastExpanded, which starts at
        // 0, and then scrolls the newly opened group to the top of the list.
        expandOperator.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public int lastExpanded;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpanded)
                    expandOperator.collapseGroup(lastExpanded);
                lastExpanded = groupPosition;
                expandOperator.setSelectionFromTop(groupPosition, 0);
            }
        });

        // Each search edit lower-cases the query and passes it to the current adapter's
        // filterOperators; the adapter reference is read at the moment of the edit, so the newest
        // list is the one filtered.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                if (operatorAdapter != null) {
                    operatorAdapter.filterOperators(text);
                }
            }
        });
    }

    /**
     * Shows either the operator list or the message view, never both, and always hides the
     * spinner.
     */
    public void setOperatorListVisible(boolean visible) {
        if (visible) {
            txtOperatorMessage.setVisibility(View.GONE);
            expandOperator.setVisibility(View.VISIBLE);
        } else {
            txtOperatorMessage.setVisibility(View.VISIBLE);
            expandOperator.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the recent-order rows from scratch, clearing the container first so repeated calls
     * do not stack rows. An empty list hides the whole section.
     */
    public void showRecentOrders(Activity activity, final ArrayList<CategoryModel> recentOrderList) {
        if (recentOrderList.size() > 0) {
            loutRecentList.setVisibility(View.VISIBLE);
            loutRecentData.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < recentOrderList.size(); i++) {
                View child = inflater.inflate(R.layout.row_mobilerecentlist, null);
                RelativeLayout loutRecent = child.findViewById(R.id.loutRecentItemMain);
                final ImageView imgOperator = child.findViewById(R.id.imgOperator);
                TextView txtMobileNo = child.findViewById(R.id.txtMobileNo);
                TextView txtDetail = child.findViewById(R.id.txtDetail);
                TextView txtName = child.findViewById(R.id.txtName);
                txtName.setVisibility(View.GONE);
                TextView txtPrice = child.findViewById(R.id.txtPrice);
                final ProgressBar prbar = child.findViewById(R.id.prbar);

                txtMobileNo.setText(recentOrderList.get(i).mobileNo);
                txtDetail.setText(recentOrderList.get(i).note);
                // Orders with subCategoryId "1" show the currency symbol and the amount; any other
                // order shows "Pay Bill".
                txtPrice.setText(recentOrderList.get(i).subCategoryId.equals("1") ? AppConstants2.currencySymbol + recentOrderList.get(i).amount : "Pay Bill");


                // Loads each operator image into its row. On failure the row spinner is hidden and
                // the app logo is shown instead; on success only the spinner is hidden.
                ImageRequest imageRequest = ImageLoader.with(activity).load(recentOrderList.get(i).image);
                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                imageRequest.listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed() {
                        if (prbar != null && imgOperator != null) {
                            prbar.setVisibility(View.GONE);
                            imgOperator.setImageResource(R.drawable.icon_applogo);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady() {
                        if (prbar != null) {
                            prbar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }).into(imgOperator);
                // The row's tag holds its list index, and the click handler reads it back to pick
                // the order.
                loutRecent.setTag(i);
                loutRecent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fills the form exactly as applyOperator does, including the static
                        // operator fields and operatorImage, but stops after scrolling to the top:
                        // there is no validation and no bill request, so the user still taps the
                        // button. secondInputType is reset first so a previous date operator does
                        // not carry over.
                        int pos = (int) v.getTag();
                        CategoryModel model = recentOrderList.get(pos);
                        SplashScreenActivity.insuranceOperatorName = model.operatorName;
                        SplashScreenActivity.insuranceRegionName = "";
                        SplashScreenActivity.insuranceRegionId = "0";
                        SplashScreenActivity.insuranceOperatorId = model.operatorID;
                        SplashScreenActivity.insurancePlaceholder = model.placeholder;

                        edtOperator.setText(SplashScreenActivity.insuranceOperatorName);
                        edtCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);
                        inputLayoutCustomerId.setHint(SplashScreenActivity.insurancePlaceholder);

                        loutAmount.setVisibility(View.GONE);
                        loutBill.setVisibility(View.GONE);
                        loutAmount.setVisibility(View.GONE);
                        loutConsumerNo.setVisibility(View.VISIBLE);

                        SplashScreenActivity.operatorImage = model.image != null ? model.image : "";
                        secondInputType = "";

                        if (SplashScreenActivity.insurancePlaceholder.trim().contains("-")) {
                            placeholderParts = SplashScreenActivity.insurancePlaceholder.trim().split("-");
                        } else {
                            placeholderParts = new String[1];
                            placeholderParts[0] = SplashScreenActivity.insurancePlaceholder.trim();
                        }
                        if (placeholderParts[0].trim().contains(",")) {
                            String[] q0 = placeholderParts[0].trim().split(",");
                            for (int i = 0; i < q0.length; i++) {
                                if (i == 0) {
                                    customerIdLabel = q0[i];
                                }
                                if (i == 1) {
                                    customerIdMinLength = q0[i].replace("min:", "");
                                }
                                if (i == 2) {
                                    customerIdMaxLength = q0[i].replace("max:", "");
                                }
                                if (i == 3) {
                                    if (q0[i].replace("keyboardType:", "").equals("text")) {
                                        edtCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (q0[i].replace("keyboardType:", "").equals("number")) {
                                        edtCustomerId.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            customerIdLabel = placeholderParts[0].trim();
                        }
                        edtCustomerId.setHint(customerIdLabel);
                        // Setting the customer id here fires its watcher, which clears the amount
                        // and the fourth field; the fourth field is therefore filled only
                        // afterwards, further down.
                        edtCustomerId.setText(model.mobileNo);
                        inputLayoutCustomerId.setHint(customerIdLabel);
                        if (placeholderParts.length == 1) {
                            loutCityName.setVisibility(View.GONE);
                            loutFourthNo.setVisibility(View.GONE);
                        } else if (placeholderParts.length == 2) {
                            loutCityName.setVisibility(View.VISIBLE);
                            loutFourthNo.setVisibility(View.GONE);
                            if (placeholderParts[1].trim().contains(",")) {
                                String[] q1 = placeholderParts[1].split(",");
                                for (int j = 0; j < q1.length; j++) {
                                    if (j == 0) {
                                        secondLabel = q1[j];
                                    }
                                    if (j == 1) {
                                        secondMinLength = q1[j].replace("min:", "");
                                    }
                                    if (j == 2) {
                                        secondMaxLength = q1[j].replace("max:", "");
                                    }
                                    if (j == 3) {
                                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                                            secondInputType = q1[j].replace("keyboardType:", "");
                                        }
                                    }
                                }
                            } else {
                                secondLabel = placeholderParts[1].trim();
                            }

                            if (secondInputType.trim().length() <= 0) {
                                edtDob.setVisibility(View.GONE);
                                edtCityName.setVisibility(View.VISIBLE);
                                edtCityName.setHint(secondLabel);
                                inputLayoutCityName.setHint(secondLabel);
                            } else {
                                edtDob.setHint(secondLabel);
                                inputLayoutDob.setHint(secondLabel);

                                edtCityName.setVisibility(View.GONE);
                                edtDob.setVisibility(View.VISIBLE);
                                if (model.extra1 != null && model.extra1.length() > 0) {
                                    edtDob.setText(model.extra1);
                                }
                            }

                        } else if (placeholderParts.length == 3) {
                            loutCityName.setVisibility(View.VISIBLE);
                            loutFourthNo.setVisibility(View.VISIBLE);
                            if (placeholderParts[1].trim().contains(",")) {
                                String[] q1 = placeholderParts[1].split(",");
                                for (int j = 0; j < q1.length; j++) {
                                    if (j == 0) {
                                        secondLabel = q1[j];
                                    }
                                    if (j == 1) {
                                        secondMinLength = q1[j].replace("min:", "");
                                    }
                                    if (j == 2) {
                                        secondMaxLength = q1[j].replace("max:", "");
                                    }
                                    if (j == 3) {
                                        if (q1[j].replace("keyboardType:", "").equals("text")) {
                                            edtCityName.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (q1[j].replace("keyboardType:", "").equals("number")) {
                                            edtCityName.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        } else if (q1[j].replace("keyboardType:", "").equals("date")) {
                                            secondInputType = q1[j].replace("keyboardType:", "");
                                        }
                                    }
                                }
                            } else {
                                secondLabel = placeholderParts[1].trim();
                            }
                            if (placeholderParts[2].trim().contains(",")) {
                                String[] q2 = placeholderParts[2].split(",");
                                for (int j = 0; j < q2.length; j++) {
                                    if (j == 0) {
                                        fourthLabel = q2[j];
                                    }
                                    if (j == 1) {
                                        fourthMinLength = q2[j].replace("min:", "");
                                    }
                                    if (j == 2) {
                                        fourthMaxLength = q2[j].replace("max:", "");
                                    }
                                    if (j == 3) {
                                        if (q2[j].replace("keyboardType:", "").equals("text")) {
                                            edtFourthNo.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (q2[j].replace("keyboardType:", "").equals("number")) {
                                            edtFourthNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                fourthLabel = placeholderParts[2].trim();
                            }

                            if (secondInputType.trim().length() <= 0) {
                                if (edtDob != null) {
                                    edtDob.setVisibility(View.GONE);
                                }
                                if (edtCityName != null) {
                                    edtCityName.setVisibility(View.VISIBLE);
                                }
                                edtCityName.setHint(secondLabel);
                                inputLayoutCityName.setHint(secondLabel);
                            } else {
                                edtDob.setHint(secondLabel);
                                inputLayoutDob.setHint(secondLabel);

                                if (edtCityName != null) {
                                    edtCityName.setVisibility(View.GONE);
                                }
                                if (edtDob != null) {
                                    edtDob.setVisibility(View.VISIBLE);
                                    if (model.extra1 != null && model.extra1.length() > 0) {
                                        edtDob.setText(model.extra1);
                                    }
                                }
                            }
                            edtFourthNo.setHint(fourthLabel);
                            inputLayoutFourthNo.setHint(fourthLabel);
                            // Runs after the customer-id watcher has already cleared the fourth
                            // field, so the saved extra2 value survives.
                            if (model.extra2 != null && model.extra2.length() > 0) {
                                edtFourthNo.setText(model.extra2);
                            }
                        }
                        // Scrolls back to the top so the filled operator and id fields are in
                        // view.
                        scrollView.scrollTo(0, 0);
                    }
                });
                loutRecentData.addView(child);
            }
        } else {
            loutRecentList.setVisibility(View.GONE);
        }
    }
}
