/*
 * Shows the summary of one order, taking the data either from a saved JSON summary or from a
 * request started through OrderDetailFetcher. onCreate loads the layout, keeps the activity in a
 * static field and calls setView, which binds every view, wires the click handlers and picks the
 * data source from the intent's source extra. displayOrder stores the response in the static
 * orderResponse and sets each section's visibility and text from the order's status ID, type ID
 * and field values; the contact, invoice and permission-result handlers read that same static
 * field later. Sharing turns two layouts into bitmaps, stacks them with combineBitmaps and sends
 * them as a PNG through a chooser. On Android M and above, sharing and invoice download can go
 * through a storage permission request and continue in onRequestPermissionsResult.
 */
package recharge.billpayment.rmcl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.OrderAdapter;
import unnamed.OrderHistoryAdapter;
import unnamed.ProfileLoginRequest;
import unnamed.OrderRatingRequest;
import unnamed.InvoiceDownloader;
import unnamed.OrderDetailLoader;
import unnamed.OrderDetailFetcher;
import unnamed.DividerDecoration;

/**
 * The view fields are found once in setView and then only have their visibility, text and colours
 * changed by displayOrder. setView binds all of them before it calls displayOrder or starts a
 * fetch, so displayOrder must not run before setView.
 */
public class OrderHistoryActivity extends AppCompatActivity {

    public NestedScrollView scrollView;
    ImageView processingImage;
    public TextView orderStatusText, orderNumberText, paidTxnText, walletTxnText;
    public TextView orderTotalText;
    public LinearLayout headerLayout, summaryLayout, couponLayout, feedbackLayout;
    public LinearLayout view1Layout, view2Layout, contactLayout, invoiceLayout, paymentDetailLayout;
    public RelativeLayout orderTotalLayout, paidTxnLayout, walletTxnLayout;

    public View separator1, separator2, separator3, separator4, separator5, separator6, separator7, separator8, separator9;

    /**
     * Set in onCreate before anything else reads it; shareImage uses it for the application
     * context it hands to FileProvider.
     */
    static OrderHistoryActivity instance;
    public String message = "";
    /**
     * Becomes true only in onBackPressed; onDestroy reads it to decide whether to drop
     * processingImage.
     */
    private boolean backPressed;
    /**
     * A permission grant under this code starts the invoice download in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 153;
    public final int secondRequestCode = 154;
    /**
     * A permission grant under this code captures the two layouts and shares them, in
     * onRequestPermissionsResult.
     */
    private final int storagePermissionRequestCode = 786123;

    /**
     * Lists order_detail.items through OrderAdapter; it gets its adapter, divider and layout
     * manager in displayOrder, not in setView.
     */
    private RecyclerView subOrderList;
    private ArrayList<OperatorReginModel> orderItems;
    private OrderAdapter subOrderAdapter;

    private TextView orderDateText, seatNameText;
    public TextView operatorRefText, orderNoteText;
    private LinearLayout contactUsLayout;
    public LinearLayout feedbackFirstLayout;
    public RelativeLayout feedbackSecondLayout;
    public EditText feedbackEdit;
    private Button feedSubmitButton;
    public TextView paidAmountText, walletAmountText, cancelOrderText;
    public TextView couponNameText,couponResponseText;
    public ProgressBar trustProgress;
    private TextView nameText, mobileText;
    public ImageView trustImage, feedImage1, feedImage2, feedImage3, feedImage4, feedImage5, shareIcon;

    /**
     * Static, so it holds the last order loaded by any instance; setView resets it to an empty
     * model, and displayOrder replaces it with the loaded response.
     */
    public static ResponseModel orderResponse = new ResponseModel();
    /**
     * Taken from the "orderNo" extra; used as ORDER_ID for the detail fetch and for every feedback
     * submission.
     */
    public static String orderNo;
    /**
     * Read from the AppConstants.fromKey extra and compared with equals in setView, displayOrder
     * and onBackPressed, so it must be non-null. "UpdateOrder" selects the saved summary and the
     * return to MainActivity; "AllOrder" hides the feedback block.
     */
    public String source;
    /**
     * Lists order_detail.services through OrderHistoryAdapter, with a vertical layout manager set
     * in setView.
     */
    public RecyclerView orderItemList;

    // Stacks the second bitmap below the first one
    public static Bitmap combineBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        // The result is as wide as the wider input and as tall as both added together. For
        // example, 720x400 on top of 680x300 gives 720x700.
        int width;
        if (bitmap.getWidth() > bitmap2.getWidth()) {
            width = bitmap.getWidth();
        } else {
            width = bitmap2.getWidth();
        }
        // ARGB_8888 keeps the alpha channel. A narrower input leaves the pixels to its right
        // untouched, so they stay at the new bitmap's initial value.
        Bitmap createBitmap = Bitmap.createBitmap(width, bitmap.getHeight() + bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        // The second bitmap starts at the first bitmap's height, so the two never overlap.
        canvas.drawBitmap(bitmap2, 0.0f, (float) bitmap.getHeight(), (Paint) null);
        return createBitmap;
    }

    /**
     * A request carries either a star count ("1" to "5") with an empty comment or a comment with
     * an empty count. Both come from the listeners in setView.
     */
    public static void submitFeedback(Activity activity, String countRatePramas, String commentParams, String orderId) {
        if (AppUtils.isNetworkAvailable(activity)) {
            RequestModel requestModel = new RequestModel();
            requestModel.ORDER_ID = orderId;
            requestModel.COUNT_RATE = countRatePramas;
            requestModel.COMMENT = commentParams;
            // The request model goes to OrderRatingRequest's constructor, and the object is not
            // kept. onBackPressed reaches its call through the static OrderRatingRequest.apiCall.
            OrderRatingRequest orderRatingRequest = new OrderRatingRequest(activity, requestModel);
        } else {
            // Without a network only a notice is shown, and no request object is built.
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
    }


    /**
     * Runs once from onCreate after setContentView, because every findViewById here needs the
     * inflated layout. It builds the custom action bar, binds the views, loads or fetches the
     * order, then attaches the click listeners. The listeners read orderResponse when they are
     * tapped, not when they are attached.
     */
    @JavascriptInterface
    private void setView() {
        // The default home icon and title are turned off, so only the inflated custom view (back
        // icon, title, share icon) shows in the toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_lefticone_righticone, (ViewGroup) null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText("Order Summary");
        ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        shareIcon = (ImageView) mCustomView.findViewById(R.id.imgfilter);
        // Catching OutOfMemoryError here lets the screen still open if the icon drawables cannot
        // be decoded; the icons are then left blank.
        try {
            imgNavigation.setImageResource(R.drawable.icon_back);
            shareIcon.setImageResource(R.drawable.icon_share);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


        getSupportActionBar().setCustomView(mCustomView);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On M and above, every share tap asks for storage permission, and the capture
                // runs only in onRequestPermissionsResult under storagePermissionRequestCode.
                // Below M there is no runtime permission, so the capture happens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            storagePermissionRequestCode);
                } else {

                    // Turning on the drawing cache lets getDrawingCache return a bitmap of what
                    // each layout currently draws. view1Layout goes on top and view2Layout below
                    // it in the shared image.
                    view1Layout.setDrawingCacheEnabled(true);
                    Bitmap b1 = view1Layout.getDrawingCache();
                    view2Layout.setDrawingCacheEnabled(true);
                    Bitmap b2 = view2Layout.getDrawingCache();

                    shareImage(combineBitmaps(b1, b2));
                }

            }
        });


        // Resetting here means the contact and invoice handlers see a model whose order is null
        // until displayOrder stores the new response, so they do nothing for taps before the load.
        orderResponse = new ResponseModel();
        // Both extras are read with getExtras(), so the starting intent must carry extras,
        // including "orderNo" and the source key.
        orderNo = getIntent().getExtras().getString("orderNo");
        source = getIntent().getExtras().getString(AppConstants.fromKey);
        scrollView = (NestedScrollView) findViewById(R.id.scrollMain);
        view1Layout = (LinearLayout) findViewById(R.id.loutView1);
        headerLayout = (LinearLayout) findViewById(R.id.loutHeader);
        processingImage = (ImageView) findViewById(R.id.imgProcessing);
        orderStatusText = (TextView) findViewById(R.id.txtOrderStatus);
        orderNumberText = (TextView) findViewById(R.id.txtOrderNumber);
        subOrderList = (RecyclerView) findViewById(R.id.rcSubOrderDetailList);
        // With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        subOrderList.setNestedScrollingEnabled(false);
        operatorRefText = (TextView) findViewById(R.id.txtOperatorRefNumber);
        seatNameText = (TextView) findViewById(R.id.txtSeatName);
        invoiceLayout = (LinearLayout) findViewById(R.id.loutInvoice);
        view2Layout = (LinearLayout) findViewById(R.id.loutView2);

        couponLayout = (LinearLayout) findViewById(R.id.layoutCouponResponse);
        couponNameText = (TextView) findViewById(R.id.txtCouponName);
        couponResponseText = (TextView) findViewById(R.id.txtCouponResponse);
        orderNoteText = (TextView) findViewById(R.id.txtOrderNote);
        orderDateText = (TextView) findViewById(R.id.txtOrderDate);
        cancelOrderText = (TextView) findViewById(R.id.btnOrderCancel);
        feedbackLayout = (LinearLayout) findViewById(R.id.layoutFeedBack);
        feedbackFirstLayout = (LinearLayout) findViewById(R.id.loutFeedFirst);
        feedbackSecondLayout = (RelativeLayout) findViewById(R.id.loutFeedSecond);
        feedImage1 = (ImageView) findViewById(R.id.imgFeed1);
        feedImage2 = (ImageView) findViewById(R.id.imgFeed2);
        feedImage3 = (ImageView) findViewById(R.id.imgFeed3);
        feedImage4 = (ImageView) findViewById(R.id.imgFeed4);
        feedImage5 = (ImageView) findViewById(R.id.imgFeed5);
        feedbackEdit = (EditText) findViewById(R.id.edtFeedback);
        feedSubmitButton = (Button) findViewById(R.id.btnFeedSubmit);
        summaryLayout = (LinearLayout) findViewById(R.id.layoutSummary);
        // Hidden until displayOrder decides from the order's status and total whether the summary
        // has anything to show.
        summaryLayout.setVisibility(View.GONE);
        orderTotalLayout = (RelativeLayout) findViewById(R.id.loutOrderTotal);
        orderTotalText = (TextView) findViewById(R.id.txtOrderTotalAmount);
        paymentDetailLayout = (LinearLayout) findViewById(R.id.loutPaymentDetail);

        paidTxnLayout = (RelativeLayout) findViewById(R.id.loutPaidTransactionNo);
        walletTxnLayout = (RelativeLayout) findViewById(R.id.loutCubberTransactionNo);
        paidTxnText = (TextView) findViewById(R.id.txtPaidTransactioNo);
        walletTxnText = (TextView) findViewById(R.id.txtCubberTransactioNo);
        paidAmountText = (TextView) findViewById(R.id.txtPaidTransactioAmount);
        walletAmountText = (TextView) findViewById(R.id.txtCubberTransactioAmount);
        contactUsLayout = (LinearLayout) findViewById(R.id.loutCubberContactUs);
        contactLayout = (LinearLayout) findViewById(R.id.layoutContactUs);
        trustImage = (ImageView) findViewById(R.id.imgCubberTrust);
        trustProgress = (ProgressBar) findViewById(R.id.prbbarCubberTrust);
        orderItemList = (RecyclerView) findViewById(R.id.rcOrderItem);
        orderItemList.setLayoutManager(new LinearLayoutManager(OrderHistoryActivity.this, LinearLayoutManager.VERTICAL, false));

        separator1 = (View) findViewById(R.id.saparator1);
        separator2 = (View) findViewById(R.id.saparator2);
        separator3 = (View) findViewById(R.id.saparator3);
        separator4 = (View) findViewById(R.id.saparator4);
        separator5 = (View) findViewById(R.id.saparator5);
        separator6 = (View) findViewById(R.id.saparator6);
        separator7 = (View) findViewById(R.id.saparator7);
        separator8 = (View) findViewById(R.id.saparator8);
        separator9 = (View) findViewById(R.id.saparator9);

        nameText = (TextView) findViewById(R.id.txtName);
        mobileText = (TextView) findViewById(R.id.txtMobileNo);

        // The "UpdateOrder" path shows the saved summary at once, with no network call. A blank
        // saved string shows nothing, and the parsed model is also kept in
        // SplashScreenActivity.cachedResponseModel.
        if (source.equals("UpdateOrder")) {
            String responseString = AppUtils.getOrderSummary(this);
            if (responseString.trim().length() > 0) {
                // Gson returns null for the JSON literal null, which is why the result is checked
                // before displayOrder.
                SplashScreenActivity.cachedResponseModel = new Gson().fromJson(responseString, ResponseModel.class);
                if (SplashScreenActivity.cachedResponseModel != null) {
                    displayOrder(this, SplashScreenActivity.cachedResponseModel);
                }
            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(this);
                requestModel.USER_ID = AppUtils.getLoginData(this).user_info.userId;
                requestModel.ORDER_ID = orderNo;
                // The fetcher is not kept here. onBackPressed cancels its static pendingCall, and
                // onDestroy dismisses its static progressDialog.
                OrderDetailFetcher orderDetailFetcher = new OrderDetailFetcher(this, requestModel, source);
            } else
                AppUtils.showNotifyFinishDialog(OrderHistoryActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }


        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(OrderHistoryActivity.this, view);
                // Opening the problem screen needs a loaded order with at least one item plus both
                // an order ID and a type ID. Only the first item is passed, with position -1.
                if (orderResponse != null && orderResponse.order != null && orderResponse.order.order_detail != null
                        && orderResponse.order.order_detail.items != null && orderResponse.order.order_detail.items.size() > 0 && orderResponse.order.order_detail.orderID
                        != null && orderResponse.order.order_detail.orderTypeID != null) {
                    Intent orderProblemIntent = new Intent(OrderHistoryActivity.this, OrderProblemActivity.class);
                    orderProblemIntent.putExtra("data", orderResponse.order.order_detail.items.get(0));
                    orderProblemIntent.putExtra("orderId", orderResponse.order.order_detail.orderID);
                    orderProblemIntent.putExtra("orderTypeId", orderResponse.order.order_detail.orderTypeID);
                    orderProblemIntent.putExtra("position", -1);
                    startActivity(orderProblemIntent);
                }
            }
        });

        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(OrderHistoryActivity.this, view);
                // Nothing happens until a response with order_detail has been stored in
                // orderResponse.
                if (orderResponse != null && orderResponse.order != null && orderResponse.order.order_detail != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permission2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Asks only when storage is not granted, so holding it goes straight to the
                        // download. On a grant the download is started again from
                        // onRequestPermissionsResult under permissionRequestCode.
                        if (permission2 != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            requestPermissions(permissions, permissionRequestCode);
                            return;
                        }
                        // The same request is built in three places (granted, below M, and after a
                        // grant in onRequestPermissionsResult). A change to its fields has to be
                        // made in all three.
                        RequestModel requestModel = new RequestModel();
                        requestModel.HEADER = AppUtils.getToken(OrderHistoryActivity.this);
                        requestModel.USER_ID = AppUtils.getLoginData(OrderHistoryActivity.this).user_info.userId;
                        requestModel.ORDER_ID = orderResponse.order.order_detail.orderID;
                        new InvoiceDownloader(OrderHistoryActivity.this, requestModel);
                    } else {
                        RequestModel requestModel = new RequestModel();
                        requestModel.HEADER = AppUtils.getToken(OrderHistoryActivity.this);
                        requestModel.USER_ID = AppUtils.getLoginData(OrderHistoryActivity.this).user_info.userId;
                        requestModel.ORDER_ID = orderResponse.order.order_detail.orderID;
                        new InvoiceDownloader(OrderHistoryActivity.this, requestModel);
                    }
                }
            }
        });

        // Each of the five rating images sends its own count, "1" through "5", with an empty
        // comment, for the order number taken from the intent.
        feedImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback(OrderHistoryActivity.this, "1", "", orderNo);
            }
        });

        feedImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback(OrderHistoryActivity.this, "2", "", orderNo);
            }
        });
        feedImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback(OrderHistoryActivity.this, "3", "", orderNo);
            }
        });
        feedImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback(OrderHistoryActivity.this, "4", "", orderNo);
            }
        });
        feedImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback(OrderHistoryActivity.this, "5", "", orderNo);
            }
        });

        feedSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed length only checks that something other than whitespace was typed.
                // The text is sent untrimmed, with an empty COUNT_RATE.
                if (feedbackEdit.getText().toString().trim().length() > 0) {
                    submitFeedback(OrderHistoryActivity.this, "", feedbackEdit.getText().toString(), orderNo);
                } else
                    AppUtils.showNotifyDialog(OrderHistoryActivity.this, AppConstants2.appName, "Please enter your thoughts.");
            }
        });
    }

    /**
     * Keeps the response in the static field first, then changes the views only when
     * order.order_detail exists and items is not empty. Everything runs inside one try, so an
     * exception (a null field, or an amount string that does not parse) stops the remaining
     * sections from being set and is only printed.
     */
    public final void displayOrder(final Activity activity, ResponseModel responseModel) {
        orderResponse = responseModel;
        try {
            if (orderResponse != null) {
                // is_cancel is copied into the shared AppConstants2.codeZero, with "0" used when
                // the response has none.
                AppConstants2.codeZero = orderResponse.is_cancel != null ? orderResponse.is_cancel : "0";
                if (orderResponse.order != null && orderResponse.order.order_detail != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    // With no items, the scroll view is shown, but every section keeps the state
                    // setView left it in.
                    if (orderResponse.order.order_detail.items.size() > 0) {
                        orderTotalLayout.setVisibility(View.VISIBLE);
                        // Status configCode11 or configCode19 shows the clock image, colours the
                        // header and status text with pending_color, and shows the share icon.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode11) || responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode19)) {
                            ImageLoader.with(activity).load(R.drawable.icon_clock).listener(new ImageLoadListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed() {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady() {
                                    return false;
                                }
                            }).into(processingImage);
                            processingImage.setVisibility(View.VISIBLE);
                            headerLayout.setVisibility(View.VISIBLE);
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.pending_color));
                            orderStatusText.setTextColor(activity.getResources().getColor(R.color.pending_color));
                            shareIcon.setVisibility(View.VISIBLE);
                        } else {
                            // For every other status, the clock is hidden and the header uses the
                            // bg colour. configCode14 gets red text and no share icon,
                            // configCode13 gets green, and any other status gets the title colour.
                            processingImage.setVisibility(View.GONE);
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg));

                            if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode14)) {
                                orderStatusText.setTextColor(activity.getResources().getColor(R.color.red));
                                shareIcon.setVisibility(View.GONE);
                                shareIcon.setVisibility(View.GONE);

                            } else if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode13)) {
                                // For a stepCode3 order with status configCode13, the stored login
                                // data is saved again with stepCode3.
                                if (responseModel.order.order_detail.orderTypeID.equals(AppConstants2.stepCode3)) {
                                    LoginResponseModel loginData = AppUtils.getLoginData(activity);
                                    AppUtils.saveLoginData(activity, loginData, AppConstants2.stepCode3, "");
                                }
                                orderStatusText.setTextColor(activity.getResources().getColor(R.color.green));
                                shareIcon.setVisibility(View.VISIBLE);

                            } else {
                                orderStatusText.setTextColor(activity.getResources().getColor(R.color.title));
                                shareIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        // This check runs after the colour branches above, so configCode22 ends
                        // with this colour whatever those branches set.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode22)) {
                            orderStatusText.setTextColor(Color.parseColor("#e8ca09"));
                        }

                        // topDisplayAmount is parsed as a double and formatted by
                        // AppUtils.formatAmount; for "150" the text reads "Payment of <symbol>
                        // <formatted 150> <status>!". A value that does not parse throws and skips
                        // every later section.
                        orderStatusText.setText("Payment of " + AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(orderResponse.order.order_detail.topDisplayAmount)) +
                                " " + responseModel.order.order_detail.orderStatus + "!");
                        orderNumberText.setText(responseModel.order.order_detail.orderID);

                        if (orderResponse.order.order_detail.orderDate != null && orderResponse.order.order_detail.orderDate.length() > 0) {
                            orderDateText.setVisibility(View.VISIBLE);
                            orderDateText.setText(orderResponse.order.order_detail.orderDate);
                        } else
                            orderDateText.setVisibility(View.GONE);

                        // The reference is shown only when it is non-null, not blank and not "0";
                        // the seat below uses the same three checks.
                        if (orderResponse.order.order_detail.operatorRefNo != null) {
                            if (orderResponse.order.order_detail.operatorRefNo.trim().length() > 0 && !orderResponse.order.order_detail.operatorRefNo.equals("0")) {
                                operatorRefText.setVisibility(View.VISIBLE);
                                operatorRefText.setText("Operator Reference No : " + orderResponse.order.order_detail.operatorRefNo);
                            } else
                                operatorRefText.setVisibility(View.GONE);
                        } else
                            operatorRefText.setVisibility(View.GONE);

                        if (orderResponse.order.order_detail.eventSeat != null) {
                            if (orderResponse.order.order_detail.eventSeat.trim().length() > 0 && !orderResponse.order.order_detail.eventSeat.equals("0")) {
                                seatNameText.setVisibility(View.VISIBLE);
                                seatNameText.setText(orderResponse.order.order_detail.eventSeat);
                            } else
                                seatNameText.setVisibility(View.GONE);
                        } else
                            seatNameText.setVisibility(View.GONE);

                        // The cancel action is visible only for status configCode21, but its
                        // listener is attached on every call. On tap it passes the user ID and
                        // order ID to ProfileLoginRequest.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode21)) {
                            cancelOrderText.setVisibility(View.VISIBLE);
                        } else
                            cancelOrderText.setVisibility(View.GONE);

                        // Feedback appears for status configCode13 unless the screen was opened
                        // from "AllOrder". It opens on the rating row with the comment part
                        // hidden.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode13) && !source.equals("AllOrder")) {
                            feedbackLayout.setVisibility(View.VISIBLE);
                            feedbackFirstLayout.setVisibility(View.VISIBLE);
                            feedbackSecondLayout.setVisibility(View.GONE);
                        } else
                            feedbackLayout.setVisibility(View.GONE);

                        cancelOrderText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RequestModel requestModel = new RequestModel();
                                requestModel.USER_ID = AppUtils.getLoginData(activity).user_info.userId;
                                requestModel.ORDER_ID = responseModel.order.order_detail.orderID;
                                new ProfileLoginRequest(activity, requestModel);
                            }
                        });

                        // Invoice visibility: a stepCode14 order shows it for statuses
                        // configCode13, configCode22 and configCode17; a stepCode20 order never
                        // shows it; any other type shows it only for configCode13.
                        if (responseModel.order.order_detail.orderTypeID.equals(AppConstants2.stepCode14)) {
                            if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode13) || responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode22)) {
                                invoiceLayout.setVisibility(View.VISIBLE);
                            } else if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode17))
                                invoiceLayout.setVisibility(View.VISIBLE);
                            else
                                invoiceLayout.setVisibility(View.GONE);
                        } else if (!responseModel.order.order_detail.orderTypeID.equals(AppConstants2.stepCode20)) {
                            if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode13))
                                invoiceLayout.setVisibility(View.VISIBLE);
                            else
                                invoiceLayout.setVisibility(View.GONE);
                        } else
                            invoiceLayout.setVisibility(View.GONE);

                        // Unlike the other optional fields, orderNote is trimmed without a null
                        // check, so a null note throws into the catch below.
                        if (orderResponse.order.order_detail.orderNote.trim().length() > 0) {
                            orderNoteText.setVisibility(View.VISIBLE);
                            orderNoteText.setText(orderResponse.order.order_detail.orderNote);
                        } else {
                            separator4.setVisibility(View.GONE);
                            orderNoteText.setVisibility(View.GONE);
                        }

                        // configCode14 hides the whole summary. Otherwise the services list and
                        // the total row are set, and a missing total hides the summary again.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode14)) {
                            summaryLayout.setVisibility(View.GONE);
                        } else {
                            summaryLayout.setVisibility(View.VISIBLE);

                            if (orderResponse.order.order_detail.services != null && orderResponse.order.order_detail.services.size() > 0) {
                                orderItemList.setVisibility(View.VISIBLE);
                                OrderHistoryAdapter orderHistoryAdapter = new OrderHistoryAdapter(activity, orderResponse.order.order_detail.services);
                                orderItemList.setAdapter(orderHistoryAdapter);
                            } else
                                orderItemList.setVisibility(View.GONE);

                            if (orderResponse.order.order_detail.orderTotalAmount != null && orderResponse.order.order_detail.orderTotalAmount.length() > 0) {
                                orderTotalLayout.setVisibility(View.VISIBLE);
                                summaryLayout.setVisibility(View.VISIBLE);
                                // The total is parsed and formatted like the header amount, so the
                                // same number-format rule applies.
                                orderTotalText.setText(AppConstants2.currencySymbol + " " + AppUtils.formatAmount(Double.parseDouble(orderResponse.order.order_detail.orderTotalAmount)));
                            } else {
                                orderTotalLayout.setVisibility(View.GONE);
                                summaryLayout.setVisibility(View.GONE);
                            }
                        }

                        // The progress bar shows while the trust logo loads, and both callbacks
                        // hide it. Returning false from them leaves the default handling in
                        // ImageLoader in place.
                        if (AppUtils.getTrustedLogoUrl(activity) != null && AppUtils.getTrustedLogoUrl(activity).trim().length() > 0) {
                            trustProgress.setVisibility(View.VISIBLE);
                            trustImage.setVisibility(View.VISIBLE);
                            ImageLoader.with(activity).load(AppUtils.getTrustedLogoUrl(activity)).listener(new ImageLoadListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed() {
                                    if (trustImage != null && trustProgress != null)
                                        trustProgress.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady() {
                                    if (trustImage != null && trustProgress != null) {
                                        trustImage.setVisibility(View.VISIBLE);
                                        trustProgress.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            }).into(trustImage);
                        } else
                            trustProgress.setVisibility(View.GONE);


                        // The coupon block is hidden for configCode11 and configCode14. For other
                        // statuses it stays only when couponCode is set and is not "0".
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode11) || responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode14)) {
                            couponLayout.setVisibility(View.GONE);
                        } else {
                            couponLayout.setVisibility(View.VISIBLE);
                            if (responseModel.order.order_detail.couponCode != null && !orderResponse.order.order_detail.couponCode.trim().equals("0")) {
                                couponLayout.setVisibility(View.VISIBLE);
                                couponNameText.setText(orderResponse.order.order_detail.couponCode);
                                couponResponseText.setText(orderResponse.order.order_detail.promoNote);
                            } else
                                couponLayout.setVisibility(View.GONE);
                        }

                        // "0" in bankTxnID or walletID means that payment leg is absent. For
                        // example, bankTxnID "0" and walletID "W1" shows only the wallet row,
                        // while both "0" hides the whole block.
                        if (orderResponse.order.order_detail.bankTxnID.equals("0") && orderResponse.order.order_detail.walletID.equals("0")) {
                            paymentDetailLayout.setVisibility(View.GONE);
                        } else {
                            paymentDetailLayout.setVisibility(View.VISIBLE);
                            if (orderResponse.order.order_detail.bankTxnID.equals("0")) {
                                paidTxnLayout.setVisibility(View.GONE);
                            } else {
                                paidTxnLayout.setVisibility(View.VISIBLE);
                                paidTxnText.setText("Paid Txn No: " + orderResponse.order.order_detail.bankTxnID);
                                // These amounts are shown as received, unlike the header and total
                                // amounts, which go through formatAmount.
                                paidAmountText.setText(AppConstants2.currencySymbol + " " + orderResponse.order.order_detail.orderAmount);
                            }

                            if (orderResponse.order.order_detail.walletID.equals("0"))
                                walletTxnLayout.setVisibility(View.GONE);
                            else {
                                walletTxnLayout.setVisibility(View.VISIBLE);
                                walletTxnText.setText("Wallet Txn No: " + orderResponse.order.order_detail.walletID);
                                walletAmountText.setText(AppConstants2.currencySymbol + " " + orderResponse.order.order_detail.walletAmount);
                            }
                        }

                        // OrderAdapter gets the item list, the whole order_detail and the tag
                        // "orderHistory"; the layout manager is set after the adapter.
                        orderItems = responseModel.order.order_detail.items;
                        subOrderList.addItemDecoration(new DividerDecoration(activity.getResources()));
                        subOrderAdapter = new OrderAdapter(activity, orderItems, responseModel.order.order_detail, "orderHistory");
                        subOrderList.setAdapter(subOrderAdapter);
                        subOrderList.setLayoutManager(new LinearLayoutManager(activity));

                        // The same login-data save as in the colour branch, driven here by the
                        // order's type and status instead.
                        if (orderResponse.order.order_detail.orderTypeID.equals(AppConstants2.stepCode3) && orderResponse.order.order_detail.orderStatusID.equals(AppConstants2.configCode13)) {
                            LoginResponseModel loginData = AppUtils.getLoginData(activity);
                            AppUtils.saveLoginData(activity, loginData, AppConstants2.stepCode3, "");
                        }

                        // A configCode11 order with a network connection and a logged-in user gets
                        // an OrderDetailLoader built with the trimmed order ID and the user ID.
                        if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode11)) {
                            if (AppUtils.isNetworkAvailable(activity)) {
                                LoginResponseModel loginData = AppUtils.getLoginData(activity);
                                if (loginData.isLogin) {
                                    RequestModel orderModel = new RequestModel();
                                    orderModel.ORDER_ID = responseModel.order.order_detail.orderID.trim();
                                    orderModel.USER_ID = loginData.user_info.userId;
                                    OrderDetailLoader orderLoader = new OrderDetailLoader(activity, orderModel);
                                }
                            }
                        }

                        // A failure alert is shown only when the message is not blank and the
                        // status is configCode14.
                        if (responseModel.failedAlertMessaage != null && responseModel.failedAlertMessaage.trim().length() > 0) {
                            if (responseModel.order.order_detail.orderStatusID.equals(AppConstants2.configCode14))
                                AppUtils.showFailDialog(activity, AppConstants2.appName, responseModel.failedAlertMessaage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setView, because setView finds every view in this
        // layout. instance is set before logScreenView, which receives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        backPressed = false;
        instance = this;
        AppUtils.logScreenView(instance, AppConstants2.screenOrderSummaryItem);
        setView();
    }

    @Override
    public void onDestroy() {
        // processingImage is released only when the screen closes through onBackPressed and was
        // not opened from a notification.
        if (!SplashScreenActivity.openedFromNotification) {
            if (backPressed) {
                processingImage = null;
            }
        }
        // The fetcher keeps its dialog in a static field. Dismissing it and dropping the reference
        // stops it outliving this window. A dialog that is not showing is also released.
        if (OrderDetailFetcher.progressDialog != null) {
            if (OrderDetailFetcher.progressDialog.isShowing()) {
                OrderDetailFetcher.progressDialog.dismiss();
            }
            OrderDetailFetcher.progressDialog = null;
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, because each request asks for the single storage
        // permission. Any denial, for either request code, shows the same toast.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == permissionRequestCode) {
                RequestModel requestModel = new RequestModel();
                requestModel.HEADER = AppUtils.getToken(OrderHistoryActivity.this);
                requestModel.USER_ID = AppUtils.getLoginData(OrderHistoryActivity.this).user_info.userId;
                // This reads the stored order ID, which is reachable only after an invoice tap,
                // and that tap needs a loaded order_detail.
                requestModel.ORDER_ID = orderResponse.order.order_detail.orderID;
                new InvoiceDownloader(OrderHistoryActivity.this, requestModel);
            } else if (requestCode == storagePermissionRequestCode) {

                // The same capture as the below-M share path in setView, run here once permission
                // is granted.
                view1Layout.setDrawingCacheEnabled(true);
                Bitmap b1 = view1Layout.getDrawingCache();
                view2Layout.setDrawingCacheEnabled(true);
                Bitmap b2 = view2Layout.getDrawingCache();

                shareImage(combineBitmaps(b1, b2));

            }
        } else {
            Toast.makeText(OrderHistoryActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the bitmap to the external cache directory as a PNG named after the current time in
     * milliseconds, then offers it with the status text through a chooser. Any exception is
     * printed, and no chooser appears.
     */
    public final void shareImage(Bitmap bitmap) {
        try {
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, orderStatusText.getText().toString());
            intent.setType("image/*");

            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(instance.getApplicationContext(), getPackageName(), file);
            } else {
                photoURI = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);

            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for finalization and garbage collection, then records the back press for onDestroy.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        backPressed = true;
        // Cancels the pending calls held in static fields by the cancel, rating and detail
        // requests, so their responses do not arrive after this screen goes away.
        if (ProfileLoginRequest.responseCall != null)
            ProfileLoginRequest.responseCall.cancel();
        if (OrderRatingRequest.apiCall != null)
            OrderRatingRequest.apiCall.cancel();
        if (OrderDetailFetcher.pendingCall != null)
            OrderDetailFetcher.pendingCall.cancel();
        // Coming from "UpdateOrder", a non-cancelable wait dialog is shown, and MainActivity is
        // brought to the front or started before ActivityNavigator.openHome is called. Any other
        // source simply finishes.
        if (source.equals("UpdateOrder")) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(AppConstants2.appName);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(AppConstants2.messagePleaseWait);
            progressDialog.show();
            Intent dashboardIntent = new Intent(this, MainActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(dashboardIntent);
            ActivityNavigator.openHome(this);
        } else
            finish();
    }
}
