/*
 * Binds order rows into a RecyclerView: each row shows one OperatorReginModel, while one
 * CategoryModel supplies the order-level data shared by all rows, such as date, order type, ids
 * and amounts. The mode string chooses each row's look and tap behaviour: pickOrder shows a Select
 * button that opens OrderProblemActivity, and other modes style the button from the row's
 * orderStatusID and the category's orderTypeID. A retry tap outside pickOrder copies order data
 * into static fields, saves a rebuilt cart through AppUtils.saveCart and, for most types, starts
 * OfferAndPromoCodeActivity. Each bind resets the cancel button and the retry visibility, since
 * holders are recycled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.activity.OrderProblemActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * casts it; onCreateViewHolder only ever creates OrderViewHolder, which keeps that cast valid.
 */
public final class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all rows: the displayed date, the orderTypeID that gates the buttons, and the ids,
     * amounts and operator fields used by the cancel and retry taps all come from this one object.
     * Every row of one adapter therefore shows the same date, and its taps act on the same order.
     * Only the title, status, image, displayed total and the model-based values differ from row to
     * row.
     */
    CategoryModel category;
    /**
     * Compared with "AllOrder", "pickOrder" and "orderHistory" to pick the wait bar, the button
     * styling, the date visibility and the tap handling. A null mode makes binding throw at its
     * first comparison; the exception is caught in onBindViewHolder and the row is left partly
     * bound.
     */
    String mode;
    /**
     * Serves as the Context for inflating, resources, image loading and the AppUtils helpers, and
     * starts every Intent launched from a row.
     */
    Activity activity;
    /**
     * Held by reference, not copied, so getItemCount and binding follow whatever the caller's list
     * holds at that moment. As usual with RecyclerView, the caller still has to notify the adapter
     * after changing the list.
     */
    List<OperatorReginModel> orderList;
    /**
     * Read once in the constructor and looked up with keys "1" and "3" to find a module name. The
     * retry code tests it for null before use, and a missing entry yields an empty MODULE_NAME.
     */
    final HashMap<String, ArrayList<CategoryModel>> categoryMap;
    /**
     * Created once from the activity and reused by onCreateViewHolder for every row.
     */
    private LayoutInflater inflater;

    /**
     * Stores the references it is given without checking them, so a null list, category or mode
     * only shows up later, when a row is counted, bound or tapped.
     */
    public OrderAdapter(Activity activity, List<OperatorReginModel> list, CategoryModel category, String mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.orderList = list;
        this.mode = mode;
        this.category = category;
        // Loaded once, so category data that changes after construction is not seen by this
        // adapter.
        categoryMap = AppUtils.getCategoryMap(activity);
    }

    @Override
    public final int getItemCount() {
        // A null orderList makes this throw; an empty one shows no rows and binds nothing.
        return orderList.size();
    }

    /**
     * Fills one row and attaches fresh listeners on every call. The anonymous listeners capture
     * this call's model and position, so a tap acts on the row as it was when it was last bound.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder2, final int position) {

        // Valid because onCreateViewHolder only returns OrderViewHolder.
        final OrderViewHolder holder = (OrderViewHolder) holder2;
        // Any exception while binding is printed and dropped. Views already set keep their new
        // values, later ones keep what the recycled holder showed for an earlier row, and
        // listeners after the failure point are not replaced. The catch does not cover the
        // listener bodies, which run later, on tap.
        try {
            final OperatorReginModel model = orderList.get(position);
            holder.name.setText(model.title);
            // The date comes from the shared category, so every row shows the same text; further
            // down it is hidden again in orderHistory mode.
            holder.date.setText(category.orderDate);
            // The status text is shown as the model gives it; the code below only chooses its
            // background and text colour.
            holder.status.setText(model.orderStatus);
            // The wait bar shows only for configCode11 rows outside AllOrder and pickOrder. For
            // example, a configCode11 row in orderHistory mode shows it, the same row in pickOrder
            // hides it, and a configCode12 row hides it in any mode. A null orderStatusID throws
            // here and ends the bind.
            if (model.orderStatusID.equals(AppConstants2.configCode11)) {
                if (mode.equals("AllOrder")|| mode.equals("pickOrder")) {
                    holder.waitBar.setVisibility(View.GONE);
                }
                else {
                    holder.waitBar.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.waitBar.setVisibility(View.GONE);
            }

            // No image load is started once the activity is finishing. The ImageView then keeps
            // whatever it showed before, and orderItemBar stays as it was.
            if (!activity.isFinishing()) {
                ImageLoader.with(activity).load(model.image).listener(new ImageLoadListener<Drawable>() {

                    @Override
                    public final boolean onLoadFailed() {
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady() {
                        if (holder.orderItemBar != null) {
                            holder.orderItemBar.setVisibility(View.GONE);
                        }

                        return false;
                    }
                }).into(holder.image);
            }
            // Joins the currency symbol, a space and displayTotal as plain text: a symbol S with
            // displayTotal "150.00" gives "S 150.00". No number formatting is applied, so
            // displayTotal appears exactly as stored.
            holder.amount.setText(AppConstants2.currencySymbol+" "+model.displayTotal);
            // Hidden on every bind so that a recycled holder cannot keep a cancel button from
            // another row. Only the configCode13 and configCode22 branches outside pickOrder can
            // show it again.
            holder.cancelButton.setVisibility(View.GONE);


            // In pickOrder mode the button is always visible and reads Select, and the status text
            // is always white. Only the button border, the button text colour and the status
            // background depend on the status. A status not listed below leaves those three as the
            // recycled holder last had them.
            if (mode.equals("pickOrder")) {
                // Shown whatever the status, so in pickOrder every row can be selected.
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.retryButton.setText("Select");
                holder.status.setTextColor(activity.getResources().getColor(R.color.white));

                if ((model.orderStatusID).equals(AppConstants2.configCode13)) {
                    // In pickOrder the border and status background depend only on orderStatusID;
                    // the order type plays no part here.
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                    holder.status.setBackgroundResource(R.drawable.success_order_status_back);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.green));
                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode14)) {

                    holder.retryButton.setBackgroundResource(R.drawable.redborder_small_btn);
                    holder.status.setBackgroundResource(R.drawable.fail_order_status_back);
                    // This is the same literal red as the configCode14 Retry button outside
                    // pickOrder, set by parsing a hex string rather than from a colour resource;
                    // change both together.
                    holder.retryButton.setTextColor(Color.parseColor("#ed2e3c"));
                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode11)) {
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                    holder.status.setBackgroundResource(R.drawable.status_order_awaiting);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.green));
                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode12)) {
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_processing);
                    holder.status.setBackgroundResource(R.drawable.status_processing_back);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.pending_color));


                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode16)) {
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                    holder.status.setBackgroundResource(R.drawable.status_order_refund);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.status_refund));

                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode17)) {
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                    holder.status.setBackgroundResource(R.drawable.status_order_refund);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.status_refund));

                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode18)) {
                    // configCode18 uses its own bank-refund border, background and colour.
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_bank);
                    holder.status.setBackgroundResource(R.drawable.refunded_bank);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.status_bankrefund));

                }
                else if ((model.orderStatusID).equals(AppConstants2.configCode21)) {
                    // In pickOrder, configCode21 pairs the cancel-style button with the processing
                    // background; outside pickOrder it gets the awaiting background instead.
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                    holder.status.setBackgroundResource(R.drawable.status_processing_back);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.status_refund));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode22)) {
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                    holder.status.setBackgroundResource(R.drawable.status_order_cancelinprocess);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.status_refund));
                }

            }
            else {
                // Outside pickOrder the button text is set only in the configCode13 and
                // configCode14 branches. In every other status the button is hidden, so its stale
                // label never shows.
                if (model.orderStatusID.equals(AppConstants2.configCode13)) {
                    // These ten order types never offer Repeat on a configCode13 row, and any
                    // other type shows the button as Repeat. For example, stepCode1 shows Repeat
                    // and stepCode5 hides it. Types stepCode12 and stepCode14 also show Repeat,
                    // but their retry branches only set static fields.
                    if (category.orderTypeID.equals(AppConstants2.stepCode3) || category.orderTypeID.equals(AppConstants2.stepCode18) || category.orderTypeID.equals(AppConstants2.stepCode5) || category.orderTypeID.equals(AppConstants2.stepCode19) || category.orderTypeID.equals(AppConstants2.stepCode6) || category.orderTypeID.equals(AppConstants2.stepCode7) || category.orderTypeID.equals(AppConstants2.stepCode9) || category.orderTypeID.equals(AppConstants2.stepCode15) || category.orderTypeID.equals(AppConstants2.stepCode16) || category.orderTypeID.equals(AppConstants2.stepCode13)) {
                        holder.retryButton.setVisibility(View.GONE);
                    }
                    else {
                        holder.retryButton.setVisibility(View.VISIBLE);
                        holder.retryButton.setText("Repeat");
                    }
                    // The border, colours and status background are applied whether or not the
                    // button is visible.
                    holder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    holder.status.setBackgroundResource(R.drawable.success_order_status_back);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                    // The cancel button appears only when all three hold: order type stepCode12 or
                    // stepCode14, mode "orderHistory", and AppConstants2.codeZero equal to "1". The
                    // configCode22 branch repeats the same test, so keep the two in step.
                    if (category.orderTypeID.equals(AppConstants2.stepCode12) || category.orderTypeID.equals(AppConstants2.stepCode14)) {
                        if (mode.equals("orderHistory")) {
                            if (AppConstants2.codeZero.equals("1")) {
                                holder.cancelButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.cancelButton.setVisibility(View.GONE);
                            }
                        }
                        else {
                            holder.cancelButton.setVisibility(View.GONE);
                        }
                    }
                    else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode14)) {
                    if (category.orderTypeID.equals(AppConstants2.stepCode3) || category.orderTypeID.equals(AppConstants2.stepCode13)) {
                        holder.retryButton.setVisibility(View.GONE);
                    }
                    else {
                        holder.retryButton.setVisibility(View.VISIBLE);
                    }
                    holder.retryButton.setText("Retry");
                    holder.retryButton.setTextColor(Color.parseColor("#ed2e3c"));
                    holder.retryButton.setBackgroundResource(R.drawable.redborder_small_btn);
                    holder.status.setBackgroundResource(R.drawable.fail_order_status_back);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode11)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_awaiting);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode12)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_processing_back);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode16)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_refund);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode17)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_refund);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode18)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.refunded_bank);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.retryButton.setTextColor(activity.getResources().getColor(R.color.green));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode21)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_awaiting);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode22)) {
                    // Unlike configCode13, no order type brings the retry button back for this
                    // status.
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_cancelinprocess);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                    if (category.orderTypeID.equals(AppConstants2.stepCode12) || category.orderTypeID.equals(AppConstants2.stepCode14)) {
                        if (mode.equals("orderHistory")) {
                            if (AppConstants2.codeZero.equals("1")) {
                                holder.cancelButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.cancelButton.setVisibility(View.GONE);
                            }
                        }
                        else {
                            holder.cancelButton.setVisibility(View.GONE);
                        }
                    }
                    else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                }
                else if (model.orderStatusID.equals(AppConstants2.configCode21) || model.orderStatusID.equals(AppConstants2.configCode20)) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.status_order_awaiting);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.white));
                }
                else {
                    holder.retryButton.setVisibility(View.GONE);

                }
            }

            // Hidden only in orderHistory mode; AllOrder, pickOrder and any other mode show the
            // category date.
            holder.date.setVisibility(mode.equals("orderHistory") ? View.GONE : View.VISIBLE);


            // Reattached on every bind, replacing the previous listener on this row view.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {

                    // Runs before the mode check, so the view is briefly disabled in every mode,
                    // including orderHistory, where the tap does nothing else.
                    AppUtils.disableViewTemporarily(activity, view);
                    // Outside orderHistory, the row opens OrderHistoryActivity for this row's
                    // order id, with AppConstants.fromKey set to "AllOrder".
                    if (!mode.equals("orderHistory")) {
                        final Intent intent = new Intent(activity, OrderHistoryActivity.class);
                        // The order number sent is the row model's orderID, not the shared
                        // category's.
                        intent.putExtra("orderNo", model.orderID);
                        intent.putExtra(AppConstants.fromKey, "AllOrder");
                        activity.startActivity(intent);
                    }
                }
            });

            //cancel
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {

                    // Like every listener here, this body runs on tap, outside the try block in
                    // onBindViewHolder, so an exception thrown here is not caught there.
                    AppUtils.disableViewTemporarily(activity, view);
                    // Without a network connection, only the notify dialog appears and no request
                    // is built.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // Only stepCode12 orders build a request in this listener.
                        if (category.orderTypeID.equals(AppConstants2.stepCode12)) {
                            RequestModel rm = new RequestModel();
                            // getLoginData must return data with user_info set; otherwise this
                            // line throws and the tap fails.
                            rm.USER_ID = AppUtils.getLoginData(activity).user_info.userId;
                            // The PNR and order ids come from the shared category, so the cancel
                            // button on any row of this adapter refers to the same order.
                            rm.PNR_NO = category.operatorRefNo;
                            rm.ORDER_ID = category.orderID;

                            // The task object is not stored; this listener keeps no reference to
                            // it or to its result.
                            new RefundTask(activity, rm);

                        }
                        else if (category.orderTypeID.equals(AppConstants2.stepCode14)) {
                        }
                    }
                    else {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);

                    }

                }
            });
            //retry
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                // In pickOrder mode the tap hands the row to OrderProblemActivity; otherwise it
                // starts a repeat of the order, chosen by its type.
                @Override
                public final void onClick(final View view) {
                    // The trimmed mode is compared, so surrounding spaces in mode do not change
                    // this test.
                    if (mode.trim().equals("pickOrder")) {
                        Intent intent = new Intent(activity, OrderProblemActivity.class);
                        // If category or either of its ids is null, nothing is started and the tap
                        // has no effect.
                        if (category != null && category.getOrderID() != null && category.getOrderTypeID() != null) {
                            // This putExtra call only compiles because OperatorReginModel is
                            // Serializable or Parcelable.
                            intent.putExtra("data",model);
                            intent.putExtra("orderId", category.getOrderID());
                            intent.putExtra("orderTypeId", category.getOrderTypeID());
                            // position is the adapter position passed to this bind, captured by
                            // the listener and sent as an int extra.
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    }
                    else {
                        // Each order type below rebuilds a cart and opens
                        // OfferAndPromoCodeActivity. A tap on a type not matched below does
                        // nothing. The statics are written before startActivity, so they already
                        // hold this row's values when the new screen runs. Types 1, 2, 3 and 16
                        // share the mobile SplashScreenActivity fields, while the others use
                        // their own service's fields.
                        if (category.getOrderTypeID().equals(AppConstants2.stepCode1)) {
                            // The row's own image goes into operatorImage, while the name, region
                            // and ids come from the shared category.
                            SplashScreenActivity.mobileOperatorName = category.getOperatorName();
                            SplashScreenActivity.mobileRegionName = category.getRegionName();
                            SplashScreenActivity.mobileOperatorId = category.getOperatorCode();
                            SplashScreenActivity.mobileRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            // In the type 1, 2, 3, 4 and 16 branches the cart copies the base and
                            // total amounts from the category and zeroes discount, cashback,
                            // service charge, tax and wallet. Payable is set equal to the total.
                            // For example, base 100 and total 118 save a cart with payable 118 and
                            // every other amount "0".
                            CartModel cm = new CartModel();
                            cm.setBaseAmount(category.getBaseAmount());
                            cm.setTotalAmount(category.getTotalAmount());
                            cm.setDiscountAmount("0");
                            cm.setCashbackAmount("0");
                            cm.setServiceCharge("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            // The payment type is copied from the category here, whereas the
                            // bill-style branches further down fix it to "2".
                            cm.setPaymentType(category.getPaymentType());
                            // The single cart item takes its product, quantity, amount, discount
                            // and cashback from the row model, not from the category.
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setProductId(model.getProductId());
                            cartitem.setQuantity(model.getQuantity());
                            cartitem.setAmount(model.getAmount());
                            cartitem.setDiscountAmount(model.getDiscountAmount());
                            cartitem.setCashbackAmount(model.getCashbackAmount());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            // The cart is saved before startActivity, so it is already in place
                            // when the next screen opens.
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            // MODULE_NAME is found in two steps. getCategoryPositionMap maps the
                            // category id to a position, and that position indexes the list stored
                            // under key "1" of categoryMap. For example, id "12" mapped to 3 gives
                            // categoryMap.get("1").get(3).getModuleName(). Any null along the way
                            // gives an empty string. The checks cover nulls only, so the position
                            // must fall inside that list. getCategoryPositionMap is called up to
                            // three times per tap.
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode2)) {
                            // Type 2 writes a fixed operator name and an empty region into the
                            // mobile statics, and looks up MODULE_NAME under key "3" of
                            // categoryMap instead of "1".
                            SplashScreenActivity.mobileOperatorName = "Add Money";
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = category.getOperatorCode();
                            SplashScreenActivity.mobileRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setBaseAmount(category.getBaseAmount());
                            cm.setTotalAmount(category.getTotalAmount());
                            cm.setDiscountAmount("0");
                            cm.setCashbackAmount("0");
                            cm.setServiceCharge("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            cm.setPaymentType(category.getPaymentType());
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setProductId(model.getProductId());
                            cartitem.setQuantity(model.getQuantity());
                            cartitem.setAmount(model.getAmount());
                            cartitem.setDiscountAmount(model.getDiscountAmount());
                            cartitem.setCashbackAmount(model.getCashbackAmount());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("3") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("3").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("3").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode3)) {
                            // Type 3 takes its service name from AppConstants2.pendingTextC and its
                            // module name from getMemberOrderTitle instead of categoryMap.
                            SplashScreenActivity.mobileOperatorName = AppConstants2.pendingTextC;
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = category.getOperatorCode();
                            SplashScreenActivity.mobileRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setBaseAmount(category.getBaseAmount());
                            cm.setTotalAmount(category.getTotalAmount());
                            cm.setDiscountAmount("0");
                            cm.setCashbackAmount("0");
                            cm.setServiceCharge("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            cm.setPaymentType(category.getPaymentType());
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setProductId(model.getProductId());
                            cartitem.setQuantity(model.getQuantity());
                            cartitem.setAmount(model.getAmount());
                            cartitem.setDiscountAmount(model.getDiscountAmount());
                            cartitem.setCashbackAmount(model.getCashbackAmount());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", AppUtils.getMemberOrderTitle(activity));
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode4)) {
                            // Type 4 builds the same cart as type 1 but writes the dth
                            // statics.
                            SplashScreenActivity.dthOperatorName = category.getOperatorName();
                            SplashScreenActivity.dthRegionName = category.getRegionName();
                            SplashScreenActivity.dthOperatorId = category.getOperatorCode();
                            SplashScreenActivity.dthRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setBaseAmount(category.getBaseAmount());
                            cm.setTotalAmount(category.getTotalAmount());
                            cm.setDiscountAmount("0");
                            cm.setCashbackAmount("0");
                            cm.setServiceCharge("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            cm.setPaymentType(category.getPaymentType());
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setProductId(model.getProductId());
                            cartitem.setQuantity(model.getQuantity());
                            cartitem.setAmount(model.getAmount());
                            cartitem.setDiscountAmount(model.getDiscountAmount());
                            cartitem.setCashbackAmount(model.getCashbackAmount());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode5)) {

                            // Types 5, 6, 7, 8, 9 and 19 build a bill-style cart: payment type
                            // "2", trimmed base and total strings, operator and region ids from
                            // the first order item, and one placeholder cart item. That item has
                            // product "0", quantity "1" and the category total as its amount. The
                            // branches differ only in the statics they write and in how they
                            // handle additionalInfo.
                            SplashScreenActivity.electricityOperatorName = category.getOperatorName();
                            SplashScreenActivity.electricityRegionName = category.getRegionName();
                            SplashScreenActivity.electricityOperatorId = category.getOperatorCode();

                            SplashScreenActivity.electricityRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            // Fixed to "2" here, whatever the category's own payment type.
                            cm.setPaymentType("2");
                            // Blank or null additional info is saved as "0": "  " becomes "0",
                            // while " A1 " is kept as it is, untrimmed.
                            cm.setAdditionalInfo(category.getAdditionalInfo() != null && category.getAdditionalInfo().trim().length() > 0 ? category.getAdditionalInfo() : "0");
                            // toString and trim run on the category amounts, so a null base or
                            // total throws here, and the tap fails before anything is saved.
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            // getOrderItems must hold at least one item with non-null operator and
                            // region ids, because the first item supplies both. An empty list
                            // throws before the cart is saved.
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            // Unlike the type 1 cart, this item ignores the row model: product and
                            // quantity are fixed, and the amount is the category total.
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode6)) {

                            // Gas follows the electricity branch field for field, writing the gas
                            // statics instead.
                            SplashScreenActivity.gasOperatorName = category.getOperatorName();
                            SplashScreenActivity.gasRegionName = category.getRegionName();
                            SplashScreenActivity.gasOperatorId = category.getOperatorCode();
                            SplashScreenActivity.gasRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setPaymentType("2");
                            cm.setAdditionalInfo(category.getAdditionalInfo() != null && category.getAdditionalInfo().trim().length() > 0 ? category.getAdditionalInfo() : "0");
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode7)) {
                            // Landline builds the same bill-style cart, writing the landline
                            // statics.
                            SplashScreenActivity.landlineOperatorName = category.getOperatorName();
                            SplashScreenActivity.landlineRegionName = category.getRegionName();
                            SplashScreenActivity.landlineOperatorId = category.getOperatorCode();
                            SplashScreenActivity.landlineRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setPaymentType("2");
                            cm.setAdditionalInfo(category.getAdditionalInfo() != null && category.getAdditionalInfo().trim().length() > 0 ? category.getAdditionalInfo() : "0");
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode8)) {

                            // Datacard builds the bill-style cart too, but its additionalInfo is
                            // copied as it is, so a null or blank value is not replaced with "0".
                            SplashScreenActivity.datacardOperatorName = category.getOperatorName();
                            SplashScreenActivity.datacardRegionName = category.getRegionName();
                            SplashScreenActivity.datacardOperatorId = category.getOperatorCode();
                            SplashScreenActivity.datacardRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setPaymentType("2");
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode9)) {


                            // Insurance repeats the bill-style cart, writing the insurance
                            // statics.
                            SplashScreenActivity.insuranceOperatorName = category.getOperatorName();
                            SplashScreenActivity.insuranceRegionName = category.getRegionName();
                            SplashScreenActivity.insuranceOperatorId = category.getOperatorCode();
                            SplashScreenActivity.insuranceRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setPaymentType("2");
                            cm.setAdditionalInfo(category.getAdditionalInfo() != null && category.getAdditionalInfo().trim().length() > 0 ? category.getAdditionalInfo() : "0");
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode12)) {
                            // Type 12 only fills the bus statics and the AppConstants2 selections
                            // from the category and the row. This tap saves no cart and starts no
                            // activity.
                            SplashScreenActivity.busServiceName = category.getOperatorName();
                            SplashScreenActivity.busOperatorName = category.getOperatorName();
                            // The customer number is stored as the selected bus id, and the
                            // additional info as the travel date.
                            AppConstants2.selectedBusId = category.getCustomerNumber();
                            AppConstants2.selectedTravelDate = category.getAdditionalInfo();
                            AppConstants2.selectedBusName = category.getOperatorName();
                            AppConstants2.selectedOriginName = category.getSourceName();
                            SplashScreenActivity.operatorImage = model.getImage();
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode14)) {
                            // Type 14 only writes flight fields into AppConstants2; no cart is
                            // saved and nothing is started. The travel route goes into both
                            // pendingTextAq and pendingTextAr, while pendingTextAl and
                            // pendingTextAm are cleared.
                            AppConstants2.selectedFlightId = category.getOperatorID();
                            AppConstants2.selectedFlightName = category.getOperatorName();
                            AppConstants2.pendingTextAl = "";
                            AppConstants2.pendingTextAq = category.getTravelRoute();
                            AppConstants2.pendingTextAs = category.getCustomerNumber();
                            AppConstants2.selectedFlightDate = category.getJourneyDate();
                            // The source name is stored as the selected flight class.
                            AppConstants2.selectedFlightClass = category.getSourceName();
                            AppConstants2.pendingTextAm = "";
                            AppConstants2.pendingTextAr = category.getTravelRoute();
                            AppConstants2.pendingTextAt = category.getAdditionalInfo();
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode16)) {
                            // Type 16 works like type 2 with a different fixed operator name: it
                            // writes the mobile statics, builds a model-based cart item and looks
                            // up MODULE_NAME under key "3".
                            SplashScreenActivity.mobileOperatorName = "Donate Money";
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = category.getOperatorCode();
                            SplashScreenActivity.mobileRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setBaseAmount(category.getBaseAmount());
                            cm.setTotalAmount(category.getTotalAmount());
                            cm.setDiscountAmount("0");
                            cm.setCashbackAmount("0");
                            cm.setServiceCharge("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setAdditionalInfo(category.getAdditionalInfo());
                            cm.setPaymentType(category.getPaymentType());
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setProductId(model.getProductId());
                            cartitem.setQuantity(model.getQuantity());
                            cartitem.setAmount(model.getAmount());
                            cartitem.setDiscountAmount(model.getDiscountAmount());
                            cartitem.setCashbackAmount(model.getCashbackAmount());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("3") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("3").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("3").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                        else if (category.getOrderTypeID().equals(AppConstants2.stepCode19)) {

                            // Water follows the bill-style cart, writing the water statics.
                            SplashScreenActivity.waterOperatorName = category.getOperatorName();
                            SplashScreenActivity.waterRegionName = category.getRegionName();
                            SplashScreenActivity.waterOperatorId = category.getOperatorCode();

                            SplashScreenActivity.waterRegionId = category.getRegionID();
                            SplashScreenActivity.operatorImage = model.getImage();
                            CartModel cm = new CartModel();
                            cm.setPaymentType("2");
                            cm.setAdditionalInfo(category.getAdditionalInfo() != null && category.getAdditionalInfo().trim().length() > 0 ? category.getAdditionalInfo() : "0");
                            cm.setBaseAmount(category.getBaseAmount().toString().trim());
                            cm.setTotalAmount(category.getTotalAmount().toString().trim());
                            cm.setCategoryId(category.getCategoryId());
                            cm.setOperatorCode(category.getOperatorCode());
                            cm.setCustomerNumber(category.getCustomerNumber());
                            cm.setPayableAmount(category.getTotalAmount());
                            cm.setServiceCharge("0");
                            cm.setCashbackAmount("0");
                            cm.setTaxAmount("0");
                            cm.setWalletAmount("0");
                            cm.setDiscountAmount("0");
                            cm.setOperatorId(category.getOrderItems().get(0).getOperatorId().toString());
                            cm.setRegionId(category.getOrderItems().get(0).getRegionId().toString());
                            ArrayList<CartItemsModel> citems = new ArrayList<>();
                            CartItemsModel cartitem = new CartItemsModel();
                            cartitem.setCashbackAmount("0");
                            cartitem.setAmount(category.getTotalAmount());
                            cartitem.setQuantity("1");
                            cartitem.setDiscountAmount("0");
                            cartitem.setProductId("0");
                            citems.add(cartitem);
                            cm.setCartItems(citems);
                            AppUtils.saveCart(activity, cm);
                            Intent intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, category.getCategoryId());
                            intent.putExtra(AppConstants.orderTypeKey, category.getOrderTypeID());
                            intent.putExtra("MODULE_NAME", categoryMap != null && categoryMap.get("1") != null && AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId()) != null && categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())) != null ? categoryMap.get("1").get(AppUtils.getCategoryPositionMap(activity).get(category.getCategoryId())).getModuleName() : "");
                            activity.startActivity(intent);
                        }
                    }

                }
            });

        }
        catch (Exception e) {
            // Only the stack trace is printed; the user sees no message, and the row stays partly
            // bound.
            e.printStackTrace();
        }
    }

    /**
     * The int argument, which RecyclerView passes as the view type, is not used, so every row gets
     * the same layout. Passing the parent with attachToRoot false gives the row the parent's
     * layout params and leaves attaching it to RecyclerView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new OrderViewHolder(inflater.inflate(R.layout.row_all_orderitems_item, parent, false));
    }

    /**
     * Looks up each row view once, when the row is inflated, so binding reuses these references
     * instead of searching the view tree again.
     */
    final class OrderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        final private TextView name;
        final private TextView date;
        final private TextView retryButton;
        final private LinearLayout itemLayout;
        final private TextView amount;
        final private TextView status;
        final private TextView cancelButton;
        /**
         * Package-private, unlike the other fields, and null-checked in the image callback, which
         * hides it once the image is ready.
         */
        final ProgressBar orderItemBar;
        private final ProgressBar waitBar;

        public OrderViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgOperator);
            name = itemView.findViewById(R.id.txtOrderName);
            date = itemView.findViewById(R.id.txtOrderDate);
            status = itemView.findViewById(R.id.txtOrderStatus);
            // The cast requires R.id.btnRetry to be a Button; a plain TextView there throws
            // ClassCastException when the row is created. The field is typed as TextView, which
            // Button extends.
            retryButton = (Button) itemView.findViewById(R.id.btnRetry);
            amount = itemView.findViewById(R.id.txtOrderAmount);
            cancelButton = itemView.findViewById(R.id.txtCancelTicket);
            itemLayout = itemView.findViewById(R.id.layoutItemOrderItem);
            // waitBar is toggled by the configCode11 status check, while orderItemBar is hidden by
            // the image callback.
            waitBar = itemView.findViewById(R.id.prbarWait);
            orderItemBar = itemView.findViewById(R.id.prbarOrderItem);
        }

    }
}
