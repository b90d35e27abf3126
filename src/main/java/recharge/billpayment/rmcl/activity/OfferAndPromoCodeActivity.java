/*
 * Shows the payment summary for one order, chosen by the order type passed in the intent, and lets
 * the user apply or remove a coupon before paying. onCreate parses the stored cart JSON into the
 * static cart for that type, fills the summary views and the Proceed To Pay label, and, when
 * online and the request has an AMOUNT, builds a request from the same cart and hands it to
 * RechargeSubmitter. The static applyCoupon, clearCoupon and applyCouponResponse methods read and
 * replace those static carts and write into the static views, so they act on whatever the latest
 * onCreate set up. A cart must be filled by onCreate before a coupon call for its type, and
 * paidAmountText carries the amount from one coupon step into the next request.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.RoundedLetterView;

import unnamed.PromoParameterAdapter;
import unnamed.OrderSubmitter;
import unnamed.CouponApplier;
import unnamed.RechargeSubmitter;
import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.ImageLoader;

/**
 * Most fields are static so that the static coupon methods below can reach them without an
 * instance. Each onCreate rebinds the static views to the newest screen, so a second instance
 * replaces what an earlier one stored.
 */
public class OfferAndPromoCodeActivity extends AppCompatActivity {
    ImageView profileImage;
    /**
     * Starts a coupon request with the trimmed text of promoCodeInput; its listener is attached
     * near the end of onCreate.
     */
    private Button applyButton;
    private RoundedLetterView plusIcon;

    TextView useWalletButton;
    TextView promoCodeButton;
    /**
     * Read by the apply button and emptied by clearCoupon and applyCouponResponse. Being static,
     * it points at the field of the most recently created screen.
     */
    public static EditText promoCodeInput;
    /**
     * Set from the intent in onCreate and compared with the AppConstants2 step codes by onCreate,
     * buildPaymentRequest, submitOrder and the apply button. Because it is static, the value from
     * the latest screen is also what code for an older screen sees.
     */
    public static String orderTypeId = "";
    public static boolean amountRequired = false;

    /**
     * Its label is written by each order-type branch in onCreate and written again by
     * applyCouponResponse once a coupon changes the amount.
     */
    public static Button proceedButton;
    /**
     * Parsed from the cart's PAID_AMOUNT after removing commas, so "1,299.50" gives 1299.5; a
     * blank PAID_AMOUNT gives 0.
     */
    public static double paidAmount;
    /**
     * Text form of the amount that applyCoupon copies into the cart's PAID_AMOUNT. onCreate sets
     * it to String.valueOf(paidAmount), e.g. "1299.5", and applyCouponResponse replaces it with
     * the server's PAID_AMOUNT string. A branch that breaks out before parsing leaves the earlier
     * value, which is "0.0" only until the first assignment after the class loads.
     */
    public static String paidAmountText = "0.0";
    /**
     * Set only by the stepCode1 and stepCode8 branches, as operator, region and then "Prepaid" or
     * "Postpaid", and shown in the operator line.
     */
    public static String summaryTitle;
    private static TextView actionBarTitle;
    /**
     * Taken from the MODULE_NAME extra; shown as the action bar title and passed on to
     * ApplyPromocodeActivity when the promo field is tapped.
     */
    private String moduleName;

    /**
     * Hidden by the stepCode2 branch, together with the wallet option.
     */
    public static LinearLayout bothButtonsLayout;


    /**
     * There is one static cart per order type, filled from the cart JSON in onCreate. The types
     * stepCode1, 3, 2, 16, 21 and 22 all share cartDefault, so only one of them holds its cart at a
     * time. Because the carts are static they outlive this activity, and the static coupon methods
     * below read and replace them. A cart from an earlier screen stays set until a branch here or
     * a coupon response overwrites it.
     */
    public static CartModel cartBillPaymentA = null,
            cartFlight = null,
            cartBus = null,
            cartEvent = null,
            cartPark = null,
            cartDefault = null,
            cartDth = null,
            cartBillPaymentB = null,
            cartBillPaymentC = null,
            cartBillPaymentD = null,
            cartRecharge = null,
            cartBillPaymentE = null;
    /**
     * Filled by applyCoupon from AppUtils.getLoginData; its user_info.userId becomes the coupon
     * request's USER_ID.
     */
    static LoginResponseModel loginResponse;
    /**
     * Serialized cart built by applyCoupon and sent as CART. When the order type matches none of
     * its branches, the value from the previous call is sent unchanged.
     */
    static String cartJson;
    static boolean couponApplied;
    /**
     * applyCoupon creates a new non-cancelable dialog here on every call, replacing the reference
     * to any earlier one.
     */
    public static ProgressDialog progressDialog;
    public float amountOffset = 0;
    /**
     * Passed unchanged to OrderSubmitter by submitOrder; it starts false for each new instance.
     */
    public boolean giveUpFlag = false;
    /**
     * Summary text views, static so that applyCouponResponse can write the discount, coupon code
     * and message into them after a response.
     */
    public static TextView mobileText,
            primeMessageText,
            operatorNameText,
            offerNameText,
            couponPriceText,
            couponValueText,
            offerValueText,
            couponResponseText,
            promoLabelText;

    /**
     * The stepCode2 branch hides useWalletLayout and shows promoCodeLayout; onCreate attaches the
     * promo and wallet click listeners to these two layouts.
     */
    public static LinearLayout useWalletLayout,
            promoCodeLayout,
            couponResponseLayout;
    /**
     * onCreate starts with applyPromoLayout hidden; applyCouponResponse keeps it hidden and shows
     * promoDetailLayout once a coupon response arrives.
     */
    public static RelativeLayout applyPromoLayout,
            promoDetailLayout;


    public PromoParameterAdapter apiClient;

    public RecyclerView recyclerView;
    public static ArrayList<CategoryModel> categories;


    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window. So each showing
        // submitter dialog is dismissed, and each static reference is cleared.
        if (RechargeSubmitter.progressDialog != null && RechargeSubmitter.progressDialog.isShowing()) {
            RechargeSubmitter.progressDialog.dismiss();
        }
        // Static references outlive the activity, so clearing them after dismissal keeps a dialog
        // tied to this destroyed screen from staying reachable.
        RechargeSubmitter.progressDialog = null;
        if (OrderSubmitter.progressDialog != null && OrderSubmitter.progressDialog.isShowing()) {
            OrderSubmitter.progressDialog.dismiss();
        }
        OrderSubmitter.progressDialog = null;

        super.onDestroy();
    }

    /**
     * Each pending call is cancelled before the default back handling; a null field means that
     * call was never started. The custom back icon in the action bar also routes here, so it
     * cancels the same calls.
     */
    @Override
    public void onBackPressed() {
        if (OrderSubmitter.responseCall != null) {
            OrderSubmitter.responseCall.cancel();
        }
        if (CouponApplier.responseCall != null) {
            CouponApplier.responseCall.cancel();
        }
        if (RechargeSubmitter.call != null) {
            RechargeSubmitter.call.cancel();
        }
        super.onBackPressed();

    }

    /**
     * Runs in fixed stages: bind views, reset coupon state, parse the cart for the order type,
     * send the initial request, load the icon, then attach listeners and log the screen view. The
     * request stage depends on the cart stage, because buildPaymentRequest reads the static cart
     * that the matching branch just filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_and_promo_code);
        // getExtras() must be non-null and the order type key should be present, since a null
        // orderTypeId makes the first equals call in the branch chain throw.
        orderTypeId = getIntent().getExtras().getString(AppConstants.orderTypeKey);
        moduleName = getIntent().getExtras().getString("MODULE_NAME");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home icon and default title are turned off so that only the custom view inflated
        // below appears in the bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Custom action bar with title and back icon
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        actionBarTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(moduleName);
        ImageView navigationImage = (ImageView) actionBarView.findViewById(R.id.imgNavigation);
        // Setting a drawable can throw OutOfMemoryError when memory is low; catching it lets the
        // screen continue without the back icon.
        try {
            navigationImage.setImageResource(R.drawable.icon_back);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        getSupportActionBar().setCustomView(actionBarView);
        // The back icon calls onBackPressed rather than finish, so it also cancels any pending
        // network calls.
        navigationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every view is bound here, before the branches below write into them. The static ones are
        // later used by the static coupon methods, so they refer to this latest screen.
        profileImage = (ImageView) findViewById(R.id.imgProfile);
        useWalletButton = (TextView) findViewById(R.id.btnUseWallet);
        promoCodeButton = (TextView) findViewById(R.id.btnPromoCode);
        mobileText = (TextView) findViewById(R.id.txtMobileNo);
        operatorNameText = (TextView) findViewById(R.id.txtOperatorName);
        offerNameText = (TextView) findViewById(R.id.txtOfferName);
        offerValueText = (TextView) findViewById(R.id.txtOfferValue);
        couponResponseText = (TextView) findViewById(R.id.txtCouponResponse);
        promoLabelText = (TextView) findViewById(R.id.txtPromoLabel);
        couponValueText = (TextView) findViewById(R.id.txtCouponValue);
        couponPriceText = (TextView) findViewById(R.id.txtCouponPrice);
        primeMessageText = (TextView) findViewById(R.id.txtPrimeMessage);

        bothButtonsLayout = (LinearLayout) findViewById(R.id.loutBothBtn);
        useWalletLayout = (LinearLayout) findViewById(R.id.loutUseWallet);
        promoCodeLayout = (LinearLayout) findViewById(R.id.loutPromocode);
        couponResponseLayout = (LinearLayout) findViewById(R.id.loutCouponeResponse);
        applyPromoLayout = (RelativeLayout) findViewById(R.id.layoutApplyPromoCode);
        promoDetailLayout = (RelativeLayout) findViewById(R.id.layoutPromoCodeDetail);

        promoCodeInput = (EditText) findViewById(R.id.edtPromocode);
        applyButton = (Button) findViewById(R.id.btnApplyPromoCode);
        plusIcon = (RoundedLetterView) findViewById(R.id.txtPlusIcon);
        recyclerView = (RecyclerView) findViewById(R.id.rcList);
        // The icon starts rotated 45 degrees. Its listener below asks before it removes the applied
        // code.
        plusIcon.setRotation(45f);


        proceedButton = (Button) findViewById(R.id.btnProcesstopay);


        // applyCoupon sends AppConstants2.defaultAmount as WALLET_USED. Resetting it to "0.0" here keeps a
        // value from an earlier screen out of the next coupon request.
        AppConstants2.defaultAmount = "0.0";

        // Setting Coupon
        applyPromoLayout.setVisibility(View.GONE);
        // The coupon result views begin hidden; within this class only applyCouponResponse shows
        // them again.
        couponResponseLayout.setVisibility(View.GONE);
        couponResponseText.setVisibility(View.GONE);
        // couponApplied gates the promo box. It starts false for each new screen and becomes
        // true once a coupon response arrives.
        couponApplied = false;

        // Get Data Case Wise

        Gson gson = new Gson();


        // The label lets each branch abandon setup with break cartSetup, which jumps to the
        // network step after the chain. Example: a cart whose JSON parses to null leaves its cart
        // field null, buildPaymentRequest then returns a request with no AMOUNT, and the finish
        // dialog is shown. An order type that matches no branch ends the same way, since no cart
        // is read for it.
        cartSetup:
        if (orderTypeId.equals(AppConstants2.stepCode1)) {
            // Recharge
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Reaching this line needs a non-blank string from getCart, which must be non-null
                // because trim is called on it directly. The new CartModel is overwritten at once
                // by the parsed result, so the field is null whenever fromJson returns null, which
                // the next check catches.
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                // All three fields are needed: PAID_AMOUNT is parsed below, SUB_TOTAL becomes the
                // request AMOUNT, and SUB_CATEGORY_ID is compared with equals below, which would
                // throw on null. A missing one skips the rest of the screen setup but not the
                // request step.
                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null || cartDefault.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    // Commas are removed before parsing, so "1,299.50" becomes 1299.5. A value
                    // that is still not a number, such as "12a", throws NumberFormatException,
                    // which onCreate does not catch.
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                // For 1299.5 this gives "1299.5"; applyCoupon later writes this text back into the
                // cart's PAID_AMOUNT.
                paidAmountText = String.valueOf(paidAmount);

                // Setting Mobile Number
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartDefault.U_MOBILE);
                // Setting Summary
                if (cartDefault.SUB_CATEGORY_ID.equals("1")) {
                    // Prepaid
                    summaryTitle = SplashScreenActivity.mobileOperatorName + " " + SplashScreenActivity.mobileRegionName + " Prepaid";
                    // Only the exact sub-category "1" reaches this prepaid wording; any other
                    // value, such as "2", takes the postpaid wording below. Html.fromHtml renders
                    // the b tags, so the number shows bold inside the sentence.
                    offerNameText.setText(Html.fromHtml("Recharge Of " + SplashScreenActivity.mobileOperatorName + " Mobile " + "<b>" + cartDefault.U_MOBILE + "</b>" + "."));
                } else {
                    // Postpaid
                    summaryTitle = SplashScreenActivity.mobileOperatorName + " " + SplashScreenActivity.mobileRegionName + " Postpaid";
                    offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.mobileOperatorName + " Mobile " + "<b>" + cartDefault.U_MOBILE + "</b>" + "."));
                }
                // Setting Offer Name
                operatorNameText.setText(summaryTitle);


                // The amount is appended only when positive, so a zero or blank PAID_AMOUNT gives
                // the plain label. Every branch below ends with this same check on paidAmount.
                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode3)) {
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                // Unlike the stepCode1 branch, SUB_CATEGORY_ID is not required here, because no wording
                // depends on it. With no cart JSON this branch shows no error of its own and
                // leaves that to the request step.
                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                // The action bar title set from moduleName is replaced by AppConstants2.pendingTextC for this
                // type.
                actionBarTitle.setText(AppConstants2.pendingTextC);
                paidAmountText = String.valueOf(paidAmount);
                operatorNameText.setVisibility(View.VISIBLE);
                mobileText.setVisibility(View.VISIBLE);
                // The result of getLoginData and its user_info are dereferenced without a null
                // check.
                mobileText.setText(AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userFirstName + " " + AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userLastName);
                operatorNameText.setText(AppConstants2.pendingTextC);
                offerNameText.setText(Html.fromHtml("Pay " + AppConstants2.pendingTextC + " of " + "<b>" + AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userFirstName + " " + AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userLastName + "<b>" + "."));
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            }
        } else if (orderTypeId.equals(AppConstants2.stepCode8)) {
            // Recharge
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartRecharge = new CartModel();
                cartRecharge = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartRecharge == null) {
                    break cartSetup;
                }

                // This branch has the same checks and parsing as the stepCode1 branch, but it fills
                // cartRecharge and reads the datacard operator and region instead of the mobile ones.
                if (cartRecharge.PAID_AMOUNT == null || cartRecharge.SUB_TOTAL == null || cartRecharge.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartRecharge.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartRecharge.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                // Setting Mobile Number
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartRecharge.U_MOBILE);
                // Setting Summary
                if (cartRecharge.SUB_CATEGORY_ID.equals("1")) {
                    // Prepaid
                    summaryTitle = SplashScreenActivity.datacardOperatorName + " " + SplashScreenActivity.datacardRegionName + " Prepaid";
                    offerNameText.setText(Html.fromHtml("Recharge Of " + SplashScreenActivity.datacardOperatorName + " Mobile " + "<b>" + cartRecharge.U_MOBILE + "</b>" + "."));
                } else {
                    // Postpaid
                    summaryTitle = SplashScreenActivity.datacardOperatorName + " " + SplashScreenActivity.datacardRegionName + " Postpaid";
                    offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.datacardOperatorName + " Mobile " + "<b>" + cartRecharge.U_MOBILE + "</b>" + "."));
                }
                // Setting Offer Name
                operatorNameText.setText(summaryTitle);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode4)) {
            // Recharge DTH
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartDth = new CartModel();
                cartDth = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDth == null) {
                    break cartSetup;
                }

                // The DTH cart also requires SUB_CATEGORY_ID, although none of the text set below
                // depends on it.
                if (cartDth.PAID_AMOUNT == null || cartDth.SUB_TOTAL == null || cartDth.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartDth.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDth.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);
                // Setting Mobile Number
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartDth.U_MOBILE);
                // Setting Summary

                // DTH
                offerNameText.setText(Html.fromHtml("Recharge Of " + SplashScreenActivity.dthOperatorName + " DTH " + "<b>" + cartDth.U_MOBILE + "</b>" + "."));
                // The operator line repeats the offer sentence as plain text, without the bold
                // markup.
                operatorNameText.setText("Recharge Of " + SplashScreenActivity.dthOperatorName + " DTH " + cartDth.U_MOBILE);

                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode2)) {
            // Add Money
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                // Add Money needs only PAID_AMOUNT and SUB_TOTAL, so SUB_CATEGORY_ID may be
                // missing here even though the same cartDefault field is used by the stepCode1
                // branch, which requires it.
                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                // Among all the branches, only this one changes the option layouts: it enables
                // Proceed, hides the two-button row and the wallet option, and shows the promo
                // code option.
                proceedButton.setEnabled(true);
                bothButtonsLayout.setVisibility(View.GONE);
                promoCodeLayout.setVisibility(View.VISIBLE);
                useWalletLayout.setVisibility(View.GONE);

                offerNameText.setText("Add Money");
                operatorNameText.setText("Add Money");

                operatorNameText.setVisibility(View.VISIBLE);
                mobileText.setVisibility(View.VISIBLE);
                // The name line comes from the stored login data rather than the cart, so
                // getLoginData and its user_info must be non-null here as well.
                mobileText.setText(AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userFirstName + " " + AppUtils.getLoginData(OfferAndPromoCodeActivity.this).user_info.userLastName);

                // Setting Offer Text
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            }
        } else if (orderTypeId.equals(AppConstants2.stepCode5)) {
            // Bill Payment B
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartBillPaymentB = new CartModel();
                cartBillPaymentB = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBillPaymentB == null) {
                    // This branch, like the bus, event, park, flight and stepCode19 ones, shows
                    // the finish dialog itself when the cart parses to null. The other branches
                    // break out silently and leave the error to the request step.
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }

                // Bill payment types do not require SUB_CATEGORY_ID, since their wording uses the
                // operator and region names instead.
                if (cartBillPaymentB.PAID_AMOUNT == null || cartBillPaymentB.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartBillPaymentB.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBillPaymentB.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.electricityOperatorName + " " + "<b>" + cartBillPaymentB.U_MOBILE + "</b>" + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartBillPaymentB.U_MOBILE);
                // Setting Offer Name
                operatorNameText.setText(SplashScreenActivity.electricityOperatorName + " " + SplashScreenActivity.electricityRegionName);

                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode6)) {
            // Bill Payment C
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Same steps as the stepCode5 branch, but for cartBillPaymentC with the gas
                // operator and region names, and a null parse breaks out silently.
                cartBillPaymentC = new CartModel();
                cartBillPaymentC = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBillPaymentC == null) {
                    break cartSetup;
                }

                if (cartBillPaymentC.PAID_AMOUNT == null || cartBillPaymentC.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartBillPaymentC.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBillPaymentC.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.gasOperatorName + " " + "<b>" + cartBillPaymentC.U_MOBILE + "</b>" + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartBillPaymentC.U_MOBILE);
                // Setting Offer Name
                operatorNameText.setText(SplashScreenActivity.gasOperatorName + " " + SplashScreenActivity.gasRegionName);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode7)) {
            // Bill Payment D
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Same steps as the stepCode5 branch, but for cartBillPaymentD with the landline
                // operator and region names, and a null parse breaks out silently.
                cartBillPaymentD = new CartModel();
                cartBillPaymentD = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBillPaymentD == null) {
                    break cartSetup;
                }

                if (cartBillPaymentD.PAID_AMOUNT == null || cartBillPaymentD.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartBillPaymentD.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBillPaymentD.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.landlineOperatorName + " " + "<b>" + cartBillPaymentD.U_MOBILE + "</b>" + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartBillPaymentD.U_MOBILE);
                // Setting Offer Name
                operatorNameText.setText(SplashScreenActivity.landlineOperatorName + " " + SplashScreenActivity.landlineRegionName);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode9)) {
            // Bill Payment E
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Same steps as the stepCode5 branch, but for cartBillPaymentE with the insurance
                // operator and region names, and a null parse breaks out silently.
                cartBillPaymentE = new CartModel();
                cartBillPaymentE = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBillPaymentE == null) {
                    break cartSetup;
                }

                if (cartBillPaymentE.PAID_AMOUNT == null || cartBillPaymentE.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartBillPaymentE.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBillPaymentE.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.insuranceOperatorName + " " + "<b>" + cartBillPaymentE.U_MOBILE + "</b>" + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartBillPaymentE.U_MOBILE);
                // Setting Offer Name
                operatorNameText.setText(SplashScreenActivity.insuranceOperatorName + " " + SplashScreenActivity.insuranceRegionName);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode12)) {
            // Bus
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartBus = new CartModel();
                cartBus = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBus == null) {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }

                // Travel and ticket carts must also carry TOTAL_SERVICE_TAX. The bus and flight
                // branches parse it below, where a null would throw.
                if (cartBus.PAID_AMOUNT == null || cartBus.SUB_TOTAL == null || cartBus.TOTAL_SERVICE_TAX == null) {
                    break cartSetup;
                }
                if (cartBus.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBus.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                // The mobile line is shown only when the cart carries U_MOBILE; otherwise it is
                // hidden and emptied.
                if (cartBus.U_MOBILE != null) {
                    // Show Mobile
                    mobileText.setVisibility(View.VISIBLE);
                    mobileText.setText(cartBus.U_MOBILE);
                } else {
                    // Hide Mobile
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText("");
                }

                operatorNameText.setText(SplashScreenActivity.busServiceName + " " + SplashScreenActivity.busOperatorName);
                // Origin and destination names come from AppConstants2 rather than the cart, so an
                // earlier screen must set them; a null value is concatenated as the text "null".
                offerNameText.setText(Html.fromHtml("Bus ticket booking of " + SplashScreenActivity.busServiceName + " from " + AppConstants2.selectedOriginName + " to " + AppConstants2.selectedDestinationName + "."));
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));

                // Both parses strip commas first, so "1,200" gives 1200.0; a value that still is
                // not numeric throws NumberFormatException.
                double subtotal = Double.parseDouble(cartBus.SUB_TOTAL.toString().replace(",", ""));
                double servicetax = Double.parseDouble(cartBus.TOTAL_SERVICE_TAX.toString().replace(",", ""));


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode15)) {
            // Event
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartEvent = new CartModel();
                cartEvent = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartEvent == null) {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }

                if (cartEvent.PAID_AMOUNT == null || cartEvent.SUB_TOTAL == null || cartEvent.TOTAL_SERVICE_TAX == null) {
                    break cartSetup;
                }
                if (cartEvent.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartEvent.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                // Mobile stays hidden either way
                if (cartEvent.U_MOBILE != null && !cartEvent.U_MOBILE.equals("0")) {
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText(cartEvent.U_MOBILE);
                } else {
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText("");
                }

                // The operator line joins the event service and operator names with a single
                // space.
                operatorNameText.setText(SplashScreenActivity.eventServiceName + " " + SplashScreenActivity.eventOperatorName);
                offerNameText.setText(Html.fromHtml("Event ticket booking of " + SplashScreenActivity.eventServiceName + "."));
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));

                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode18)) {
            // Park
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Park uses the same steps and layout as the event branch, with the park service
                // and operator names.
                cartPark = new CartModel();
                cartPark = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartPark == null) {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }

                if (cartPark.PAID_AMOUNT == null || cartPark.SUB_TOTAL == null || cartPark.TOTAL_SERVICE_TAX == null) {
                    break cartSetup;
                }
                if (cartPark.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartPark.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                // Mobile stays hidden either way
                if (cartPark.U_MOBILE != null && !cartPark.U_MOBILE.equals("0")) {
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText(cartPark.U_MOBILE);
                } else {
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText("");
                }

                operatorNameText.setText(SplashScreenActivity.parkServiceName + " " + SplashScreenActivity.parkOperatorName);
                offerNameText.setText(Html.fromHtml("Assument park ticket booking of " + SplashScreenActivity.parkServiceName + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode14)) {
            // Flight
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartFlight = new CartModel();
                cartFlight = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartFlight == null) {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }
                if (cartFlight.PAID_AMOUNT == null || cartFlight.SUB_TOTAL == null || cartFlight.TOTAL_SERVICE_TAX == null) {
                    break cartSetup;
                }
                if (cartFlight.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartFlight.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);

                mobileText.setVisibility(View.GONE);
                // Visibility of the operator line is set twice; the later GONE wins, so flights
                // show no operator line.
                operatorNameText.setVisibility(View.GONE);
                mobileText.setText("");
                if (cartFlight.U_MOBILE != null) {
                    // Show Mobile
                    mobileText.setVisibility(View.VISIBLE);
                    // When U_MOBILE is non-null, the line shows AppConstants2.pendingTextAs rather than the
                    // cart's own number.
                    mobileText.setText(AppConstants2.pendingTextAs);
                } else {
                    // Hide Mobile
                    mobileText.setVisibility(View.GONE);
                    mobileText.setText("");
                }

                // Flight origin and destination also come from AppConstants2, not from the cart.
                offerNameText.setText(Html.fromHtml("Flight ticket booking from " + AppConstants2.selectedFlightOrigin + " to " + AppConstants2.selectedFlightDestination + "."));
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));

                double subtotal = Double.parseDouble(cartFlight.SUB_TOTAL.toString().replace(",", ""));
                double servicetax = Double.parseDouble(cartFlight.TOTAL_SERVICE_TAX.toString().replace(",", ""));


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode16)) {
            // Donate Money
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // SplashScreenActivity.operatorImage must be non-null here, since trim is called on it
                // unguarded. When it is blank, it is filled from the nested lookup before the
                // image load at the end of onCreate reads it.
                if (SplashScreenActivity.operatorImage.trim().length() == 0) {
                    // The position stored under key "33" indexes the list stored under key "3",
                    // and its image becomes the icon. A missing key in either map makes this
                    // lookup throw a NullPointerException, before the cart is even parsed.
                    SplashScreenActivity.operatorImage = AppUtils.getCategoryMap(this).get("3").get(((int) AppUtils.getCategoryPositionMap(this).get("33"))).image;
                }
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null || cartDefault.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));

                // Donations show no mobile line, although buildPaymentRequest still copies
                // U_MOBILE into the request for this type.
                mobileText.setVisibility(View.GONE);

                // The recipient name comes from SplashScreenActivity.mobileOperatorName, the same
                // field the stepCode1 branch uses for its operator.
                offerNameText.setText(Html.fromHtml("Donate money to " + SplashScreenActivity.mobileOperatorName));

                operatorNameText.setText("Donate Money");

                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }

            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode19)) {
            // Bill Payment A
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                // Same steps as the stepCode5 branch, but for cartBillPaymentA with the water
                // operator and region names.
                cartBillPaymentA = new CartModel();
                cartBillPaymentA = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartBillPaymentA == null) {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
                    break cartSetup;
                }

                if (cartBillPaymentA.PAID_AMOUNT == null || cartBillPaymentA.SUB_TOTAL == null) {
                    break cartSetup;
                }
                if (cartBillPaymentA.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartBillPaymentA.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                operatorNameText.setVisibility(View.VISIBLE);
                offerNameText.setText(Html.fromHtml("Bill Payment Of " + SplashScreenActivity.waterOperatorName + " " + "<b>" + cartBillPaymentA.U_MOBILE + "</b>" + "."));

                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartBillPaymentA.U_MOBILE);
                // Setting Offer Name
                operatorNameText.setText(SplashScreenActivity.waterOperatorName + " " + SplashScreenActivity.waterRegionName);

                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode21)) {
            // Request For Debit Card
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {

                // Debit card request and prepaid card load both use cartDefault with the same
                // three required fields as stepCode1, and show fixed titles instead of operator
                // names.
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null || cartDefault.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                // Setting Mobile Number
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartDefault.U_MOBILE);
                // Setting Summary
                offerNameText.setText("Request Debit Card");
                operatorNameText.setText("Request Debit Card");

                operatorNameText.setVisibility(View.VISIBLE);
                mobileText.setVisibility(View.VISIBLE);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        } else if (orderTypeId.equals(AppConstants2.stepCode22)) {
            // Load Prepaid Card
            if (AppUtils.getCart(OfferAndPromoCodeActivity.this).trim().length() > 0) {
                cartDefault = new CartModel();
                cartDefault = gson.fromJson(AppUtils.getCart(OfferAndPromoCodeActivity.this), CartModel.class);
                if (cartDefault == null) {
                    break cartSetup;
                }

                if (cartDefault.PAID_AMOUNT == null || cartDefault.SUB_TOTAL == null || cartDefault.SUB_CATEGORY_ID == null) {
                    break cartSetup;
                }
                if (cartDefault.PAID_AMOUNT.trim().length() > 0) {
                    paidAmount = Double.parseDouble(cartDefault.PAID_AMOUNT.replace(",", ""));
                } else {
                    paidAmount = 0;
                }
                paidAmountText = String.valueOf(paidAmount);

                // Setting Mobile Number
                operatorNameText.setVisibility(View.VISIBLE);
                offerValueText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                mobileText.setVisibility(View.VISIBLE);
                mobileText.setText(cartDefault.U_MOBILE);
                // Setting Summary
                offerNameText.setText("Load Prepaid Card");
                operatorNameText.setText("Load Prepaid Card");

                operatorNameText.setVisibility(View.VISIBLE);
                mobileText.setVisibility(View.VISIBLE);


                if (paidAmount > 0) {
                    proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(paidAmount));
                } else {
                    proceedButton.setText("Proceed To Pay");
                }
            } else {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            }
        }

        if (AppUtils.isNetworkAvailable(OfferAndPromoCodeActivity.this)) {
            // This step runs after every branch, including one that broke out early.
            // buildPaymentRequest leaves AMOUNT null when the cart for this type is null or the
            // type matches no branch, and that case shows the finish dialog instead of starting
            // RechargeSubmitter with this activity, the request and the order type.
            RequestModel p = buildPaymentRequest();
            if (p.AMOUNT == null) {
                AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, "Something went wrong.Please try again.");
            } else {
                new RechargeSubmitter(this, p, orderTypeId);
            }
        } else {
            // Offline at start, the same finish dialog is used with the no-internet message, and
            // no request is built.
            AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }


        // The image is loaded only for a non-blank SplashScreenActivity.operatorImage. Otherwise, and when the
        // load fails, the launcher icon is shown. The OutOfMemoryError catches let the screen open
        // without the icon.
        if (SplashScreenActivity.operatorImage != null && SplashScreenActivity.operatorImage.trim().length() > 0) {
            ImageLoader.with(this)
                    .load(SplashScreenActivity.operatorImage)
                    .listener(new ProfileImageLoadListener(this))
                    .into(profileImage);
        } else {
            try {
                profileImage.setImageResource(R.mipmap.ic_launcher);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // Promo Code Button
        promoCodeLayout.setOnClickListener(new PromoCodeButtonListener(this));

        // Wallet Button
        useWalletLayout.setOnClickListener(new UseWalletClickListener(this));
        // Apply Promo Code Button clicked
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(OfferAndPromoCodeActivity.this);
                // Trimming means a code made only of spaces counts as empty and gets the toast
                // without any request being sent.
                String code = promoCodeInput.getText().toString().trim();
                if (code.length() == 0) {
                    Toast.makeText(OfferAndPromoCodeActivity.this,
                            "Please enter coupon code.",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (AppUtils.isNetworkAvailable(OfferAndPromoCodeActivity.this)) {
                    // applyCoupon reads the static cart for orderTypeId, so it relies on onCreate
                    // having filled that cart for this order type.
                    applyCoupon(OfferAndPromoCodeActivity.this, orderTypeId, "OFFERPROMOCODE", code);
                } else {
                    AppUtils.showNotifyFinishDialog(OfferAndPromoCodeActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    return;
                }
            }
        });

        // Proceed To Pay button Button clicked
        proceedButton.setOnClickListener(new ProceedClickListener(this));

        // Promo Code box
        promoCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field opens ApplyPromocodeActivity with the order type and module
                // name.
                Intent intent = new Intent(OfferAndPromoCodeActivity.this, ApplyPromocodeActivity.class);
                intent.putExtra(AppConstants.orderTypeKey, orderTypeId);
                intent.putExtra("MODULE_NAME", moduleName);
                intent.putExtra(AppConstants.fromKey, "OfferAndPromoCode");
                startActivity(intent);
            }
        });

        // Plus Button clicked
        plusIcon.setOnClickListener(new RemoveCouponClickListener(this));

        // Logging runs even when a branch broke out or an error dialog was shown above.
        AppUtils.logScreenView(OfferAndPromoCodeActivity.this, AppConstants2.screenOfferPromoCode);
    }

    // Sends the order with the give-up flags set for the current order type
    void submitOrder(RequestModel rq) {
        // With network, the give-up flags are written into the caller's request object before it
        // goes to OrderSubmitter. Without network rq is left untouched and showNotifyDialog is
        // shown instead of the finish dialog.
        if (AppUtils.isNetworkAvailable(this)) {
            // ISNEVERGIVEUP is always sent empty. Only the donate type stepCode16 sends ISGIVEUP "1" with
            // an empty GIVEUPID. Every other type sends an empty ISGIVEUP and GIVEUPID "0".
            rq.ISNEVERGIVEUP = "";
            String giveUpId;
            if (orderTypeId.equals(AppConstants2.stepCode16)) {
                rq.ISGIVEUP = "1";
                giveUpId = "";
            } else {
                rq.ISGIVEUP = "";
                giveUpId = "0";
            }
            rq.GIVEUPID = giveUpId;
            // OrderSubmitter receives this activity, the updated request and giveUpFlag as it
            // stands at the time of the call.
            new OrderSubmitter(this, rq, giveUpFlag);
            return;
        }
        AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
    }

    /**
     * Copies the cart fields for orderTypeId into a new request that carries the login token as
     * HEADER. AMOUNT comes from SUB_TOTAL, not PAID_AMOUNT, so a cart with SUB_TOTAL "500" and
     * PAID_AMOUNT "450" asks for 500. A null cart for the type returns early with AMOUNT unset,
     * which onCreate treats as an error.
     */
    private RequestModel buildPaymentRequest() {
        RequestModel rq = new RequestModel();
        // The token is set before any cart check, so even the early returns carry HEADER.
        rq.HEADER = AppUtils.getToken(OfferAndPromoCodeActivity.this);
        // Setting Parameters
        if (orderTypeId.equals(AppConstants2.stepCode1)) {
            if (cartDefault == null) {
                return rq;
            }
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode3)) {
            if (cartDefault == null) {
                return rq;
            }
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode2)) {
            if (cartDefault == null) {
                return rq;
            }
            // As a side effect, stepCode2, 21 and 22 set the static amountRequired to true. Nothing in
            // this class sets it back to false.
            amountRequired = true;
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode8)) {
            if (cartRecharge == null) {
                return rq;
            }
            rq.AMOUNT = cartRecharge.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartRecharge.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartRecharge.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartRecharge.OPERATOR_ID;
            rq.REGION_ID = cartRecharge.REGION_ID;
            rq.PLAN_TYPE_ID = cartRecharge.PLAN_TYPE_ID;
            rq.Extra1 = cartRecharge.EXTRA1;
            rq.Extra2 = cartRecharge.EXTRA2;
            rq.U_MOBILE = cartRecharge.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode4)) {
            if (cartDth == null) {
                return rq;
            }
            rq.AMOUNT = cartDth.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDth.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDth.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDth.OPERATOR_ID;
            rq.REGION_ID = cartDth.REGION_ID;
            rq.PLAN_TYPE_ID = cartDth.PLAN_TYPE_ID;
            rq.Extra1 = cartDth.EXTRA1;
            rq.Extra2 = cartDth.EXTRA2;
            rq.U_MOBILE = cartDth.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode5)) {
            if (cartBillPaymentB == null) {
                return rq;
            }
            // Bill payment, bus, event, park and flight requests copy only AMOUNT and the five id
            // fields; Extra1, Extra2 and U_MOBILE are left unset for them.
            rq.AMOUNT = cartBillPaymentB.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBillPaymentB.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBillPaymentB.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBillPaymentB.OPERATOR_ID;
            rq.REGION_ID = cartBillPaymentB.REGION_ID;
            rq.PLAN_TYPE_ID = cartBillPaymentB.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode6)) {
            if (cartBillPaymentC == null) {
                return rq;
            }
            rq.AMOUNT = cartBillPaymentC.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBillPaymentC.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBillPaymentC.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBillPaymentC.OPERATOR_ID;
            rq.REGION_ID = cartBillPaymentC.REGION_ID;
            rq.PLAN_TYPE_ID = cartBillPaymentC.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode7)) {
            if (cartBillPaymentD == null) {
                return rq;
            }
            rq.AMOUNT = cartBillPaymentD.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBillPaymentD.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBillPaymentD.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBillPaymentD.OPERATOR_ID;
            rq.REGION_ID = cartBillPaymentD.REGION_ID;
            rq.PLAN_TYPE_ID = cartBillPaymentD.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode9)) {
            if (cartBillPaymentE == null) {
                return rq;
            }
            rq.AMOUNT = cartBillPaymentE.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBillPaymentE.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBillPaymentE.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBillPaymentE.OPERATOR_ID;
            rq.REGION_ID = cartBillPaymentE.REGION_ID;
            rq.PLAN_TYPE_ID = cartBillPaymentE.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode12)) {
            if (cartBus == null) {
                return rq;
            }
            rq.AMOUNT = cartBus.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBus.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBus.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBus.OPERATOR_ID;
            rq.REGION_ID = cartBus.REGION_ID;
            rq.PLAN_TYPE_ID = cartBus.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode15)) {
            if (cartEvent == null) {
                return rq;
            }
            rq.AMOUNT = cartEvent.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartEvent.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartEvent.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartEvent.OPERATOR_ID;
            rq.REGION_ID = cartEvent.REGION_ID;
            rq.PLAN_TYPE_ID = cartEvent.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode18)) {
            if (cartPark == null) {
                return rq;
            }
            rq.AMOUNT = cartPark.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartPark.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartPark.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartPark.OPERATOR_ID;
            rq.REGION_ID = cartPark.REGION_ID;
            rq.PLAN_TYPE_ID = cartPark.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode14)) {
            if (cartFlight == null) {
                return rq;
            }
            rq.AMOUNT = cartFlight.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartFlight.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartFlight.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartFlight.OPERATOR_ID;
            rq.REGION_ID = cartFlight.REGION_ID;
            rq.PLAN_TYPE_ID = cartFlight.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode16)) {
            if (cartDefault == null) {
                return rq;
            }
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode19)) {
            if (cartBillPaymentA == null) {
                return rq;
            }
            rq.AMOUNT = cartBillPaymentA.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartBillPaymentA.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartBillPaymentA.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartBillPaymentA.OPERATOR_ID;
            rq.REGION_ID = cartBillPaymentA.REGION_ID;
            rq.PLAN_TYPE_ID = cartBillPaymentA.PLAN_TYPE_ID;
        } else if (orderTypeId.equals(AppConstants2.stepCode21)) {
            if (cartDefault == null) {
                return rq;
            }
            amountRequired = true;
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        } else if (orderTypeId.equals(AppConstants2.stepCode22)) {
            if (cartDefault == null) {
                return rq;
            }
            amountRequired = true;
            rq.AMOUNT = cartDefault.SUB_TOTAL;
            rq.OPERATOR_CATEGORY_ID = cartDefault.CATEGORY_ID;
            rq.SUB_CATEGORY_ID = cartDefault.SUB_CATEGORY_ID;
            rq.OPERATOR_ID = cartDefault.OPERATOR_ID;
            rq.REGION_ID = cartDefault.REGION_ID;
            rq.PLAN_TYPE_ID = cartDefault.PLAN_TYPE_ID;
            rq.Extra1 = cartDefault.EXTRA1;
            rq.Extra2 = cartDefault.EXTRA2;
            rq.U_MOBILE = cartDefault.U_MOBILE;
        }
        // An order type that matches no branch reaches here with only HEADER set.
        return rq;
    }


    /**
     * This method is static, so it works on the static carts and views set by the most recent
     * onCreate rather than on one instance. The apply button passes "OFFERPROMOCODE" as
     * operationType.
     */
    public static void applyCoupon(final Activity activity,
                                   final String orderType,
                                   final String operationType,
                                   final String couponCode) {

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        // setCancelable(false) stops a back press or an outside tap from dismissing the dialog
        // while the request is pending.
        progressDialog.setCancelable(false);

        // The dialog is shown only while the activity is not finishing, since a finishing
        // activity's window may already be going away.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

        // getLoginData must return data with user_info set, because userId is read from it without
        // a check below.
        loginResponse = AppUtils.getLoginData(activity);
        if (AppUtils.isNetworkAvailable(activity)) {
            RequestModel rq = new RequestModel();
            rq.HEADER = AppUtils.getToken(activity);
            rq.USER_ID = loginResponse.user_info.userId;
            // ORDER_TYPE_ID is the field that clearCoupon and applyCouponResponse compare against
            // the step codes in the RequestModel they are given.
            rq.ORDER_TYPE_ID = orderType;
            // Cart Data
            if (orderType.equals(AppConstants2.stepCode1) ||
                    orderType.equals(AppConstants2.stepCode3) ||
                    orderType.equals(AppConstants2.stepCode2) ||
                    orderType.equals(AppConstants2.stepCode16) ||
                    orderType.equals(AppConstants2.stepCode21) ||
                    orderType.equals(AppConstants2.stepCode22)) {
                // The six types that share cartDefault are handled together. Each branch writes
                // into the static cart object itself, so the coupon code, paid amount and wallet
                // amount stay on that cart after the call. The cart for the type must be non-null
                // when this runs.
                cartDefault.COUPON_CODE = couponCode;
                // Example: after onCreate parsed PAID_AMOUNT "1,299.50", paidAmountText is
                // "1299.5", so the cart is sent with PAID_AMOUNT "1299.5" and the comma gone.
                cartDefault.PAID_AMOUNT = paidAmountText;
                // defaultAmount is the "0.0" set by onCreate unless other code has changed it
                // since.
                cartDefault.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartDefault);
            } else if (orderType.equals(AppConstants2.stepCode5)) {
                cartBillPaymentB.COUPON_CODE = couponCode;
                cartBillPaymentB.PAID_AMOUNT = paidAmountText;
                cartBillPaymentB.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartBillPaymentB);
            } else if (orderType.equals(AppConstants2.stepCode6)) {
                cartBillPaymentC.COUPON_CODE = couponCode;
                cartBillPaymentC.PAID_AMOUNT = paidAmountText;
                cartBillPaymentC.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartBillPaymentC);
            } else if (orderType.equals(AppConstants2.stepCode7)) {
                cartBillPaymentD.COUPON_CODE = couponCode;
                cartBillPaymentD.PAID_AMOUNT = paidAmountText;
                cartBillPaymentD.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartBillPaymentD);
            } else if (orderType.equals(AppConstants2.stepCode9)) {
                cartBillPaymentE.COUPON_CODE = couponCode;
                cartBillPaymentE.PAID_AMOUNT = paidAmountText;
                cartBillPaymentE.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartBillPaymentE);
            } else if (orderType.equals(AppConstants2.stepCode8)) {
                cartRecharge.COUPON_CODE = couponCode;
                cartRecharge.PAID_AMOUNT = paidAmountText;
                cartRecharge.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartRecharge);
            } else if (orderType.equals(AppConstants2.stepCode4)) {
                cartDth.COUPON_CODE = couponCode;
                cartDth.PAID_AMOUNT = paidAmountText;
                cartDth.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartDth);
            } else if (orderType.equals(AppConstants2.stepCode12)) {
                cartBus.COUPON_CODE = couponCode;
                cartBus.PAID_AMOUNT = paidAmountText;
                cartBus.WALLET_USED = AppConstants2.defaultAmount;
                // Bus, event, park and flight carts are serialized through buildFlightJson,
                // buildTicketJson, buildPassengerJson and buildInternationalJson respectively.
                // Every other type goes through buildCartJson.
                cartJson = AppUtils.buildFlightJson(cartBus);
            } else if (orderType.equals(AppConstants2.stepCode15)) {
                cartEvent.COUPON_CODE = couponCode;
                cartEvent.PAID_AMOUNT = paidAmountText;
                cartEvent.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildTicketJson(cartEvent);
            } else if (orderType.equals(AppConstants2.stepCode18)) {
                cartPark.COUPON_CODE = couponCode;
                cartPark.PAID_AMOUNT = paidAmountText;
                cartPark.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildPassengerJson(cartPark);
            } else if (orderType.equals(AppConstants2.stepCode14)) {
                cartFlight.COUPON_CODE = couponCode;
                cartFlight.PAID_AMOUNT = paidAmountText;
                cartFlight.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildInternationalJson(cartFlight);
            } else if (orderType.equals(AppConstants2.stepCode19)) {
                cartBillPaymentA.COUPON_CODE = couponCode;
                cartBillPaymentA.PAID_AMOUNT = paidAmountText;
                cartBillPaymentA.WALLET_USED = AppConstants2.defaultAmount;
                cartJson = AppUtils.buildCartJson(cartBillPaymentA);
            }
            rq.CART = cartJson;
            // DEVICE_ID is the ANDROID_ID secure setting, read through the activity's content
            // resolver.
            rq.DEVICE_ID = Settings.Secure.getString(activity.getContentResolver(), "android_id");

            // CouponApplier is given the activity, the finished request and operationType; this
            // method does not wait for its result.
            new CouponApplier(activity, rq, operationType);
        }
    }


    /**
     * Resets COUPON_CODE to "0" on the static cart that matches the request's order type, then
     * shows response.message and empties the promo box. Only the code is reset: the PAID_AMOUNT
     * and WALLET_USED that applyCoupon wrote stay on the cart. The matching cart must be non-null;
     * for example, a stepCode21 request resets cartDefault, the cart shared by six order types.
     */
    public static void clearCoupon(final Activity activity,
                                   ResponseModel response,
                                   RequestModel requestObj) {
        if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode1) ||
                requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode3) ||
                requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode2) ||
                requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode16) ||
                requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode21) ||
                requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode22)) {
            cartDefault.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode4)) {
            cartDth.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode5)) {
            cartBillPaymentB.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode6)) {
            cartBillPaymentC.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode7)) {
            cartBillPaymentD.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode8)) {
            cartRecharge.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode9)) {
            cartBillPaymentE.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode12)) {
            cartBus.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode15)) {
            cartEvent.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode18)) {
            cartPark.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode14)) {
            cartFlight.COUPON_CODE = "0";
        } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode19)) {
            cartBillPaymentA.COUPON_CODE = "0";
        } else {
            // An unknown order type changes no cart but still shows the message and clears the
            // box; it returns early so the shared tail below does not repeat them.
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, response.message);
            promoCodeInput.setText("");
            return;
        }

        AppUtils.showNotifyDialog(activity, AppConstants2.appName, response.message);

        promoCodeInput.setText("");
    }

    /**
     * Installs the cart returned with the coupon as the static cart for the request's order type,
     * switches the screen to the applied-coupon layout and shows the new amount, discount and
     * message. Any exception in the block is caught and printed, so a partial update can remain;
     * for example, a null DISCOUNT_AMOUNT throws after the cart and layouts have changed but
     * before paidAmountText is updated.
     */
    public static void applyCouponResponse(final Activity activity,
                                           ResponseModel response,
                                           RequestModel requestObj) {

        try {
            if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode1) ||
                    requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode3) ||
                    requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode2) ||
                    requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode16) ||
                    requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode21) ||
                    requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode22)) {
                // The whole cart reference is replaced, not merged. A null coupon_cart leaves the
                // field null, while the layouts below still switch to the applied state.
                cartDefault = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode4)) {
                cartDth = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode5)) {
                cartBillPaymentB = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode6)) {
                cartBillPaymentC = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode7)) {
                cartBillPaymentD = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode8)) {
                cartRecharge = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode9)) {
                cartBillPaymentE = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode12)) {
                cartBus = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode15)) {
                cartEvent = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode18)) {
                cartPark = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode14)) {
                cartFlight = response.coupon_cart;
            } else if (requestObj.ORDER_TYPE_ID.equals(AppConstants2.stepCode19)) {
                cartBillPaymentA = response.coupon_cart;
            }
            // Exceptions in this block land in the catch below.
            AppUtils.hideKeyboard(activity);
            applyPromoLayout.setVisibility(View.GONE);
            couponResponseLayout.setVisibility(View.VISIBLE);
            couponResponseText.setVisibility(View.VISIBLE);
            promoDetailLayout.setVisibility(View.VISIBLE);
            couponApplied = true;
            // Everything from here to the end of the block needs coupon_cart; with a null one the
            // layouts above are switched but no amount, code or message is written.
            if (response.coupon_cart != null) {
                if (response.coupon_cart.PAID_AMOUNT != null) {
                    // Commas are stripped before comparing: "1,100.00" gives 1100.0, so the label
                    // shows the amount, while "0" gives the plain label. A null PAID_AMOUNT leaves
                    // the label as it was.
                    if (Double.parseDouble(response.coupon_cart.PAID_AMOUNT.replace(",", "")) > 0) {
                        proceedButton.setText("Proceed To Pay " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(response.coupon_cart.PAID_AMOUNT.replace(",", ""))));
                    } else {
                        proceedButton.setText("Proceed To Pay");
                    }
                }
                promoCodeInput.setText("");
                couponResponseText.setText(response.coupon_cart.COUPON_MSG);
                couponValueText.setText(response.coupon_cart.COUPON_CODE);
                // The discount is shown with a leading minus sign; DISCOUNT_AMOUNT must be
                // non-null and numeric after comma removal, or the catch below is reached.
                couponPriceText.setText("- " +
                        AppConstants2.currencySymbol + " " +
                        AppUtils.formatAmount(Double.parseDouble(response.coupon_cart.DISCOUNT_AMOUNT.replace(",", ""))));
                promoCodeInput.setText("");
                // Kept as the server's text, commas included, e.g. "1,100.00"; the next
                // applyCoupon copies it into the cart's PAID_AMOUNT as it is.
                paidAmountText = response.coupon_cart.PAID_AMOUNT;
            }
        } catch (Exception e) {
            // Failures are only printed: no message is shown and no dialog is touched in this
            // method.
            e.printStackTrace();
        }
    }

}
