/*
 * Binds order records to RecyclerView rows, showing each order's first item with its status,
 * amount and image, and choosing button label, colors and visibility from the status ID, the order
 * type ID and the source string fixed at construction. Binding the last row asks the host for more
 * orders, so source "pickOrder" needs a PickOrderActivity host and any other source except
 * "EscrowpickOrder" needs a YourOrderActivity. Row taps open detail or problem screens, and the
 * cancel view builds a refund request. The retry button fills static SplashScreenActivity fields
 * and a saved cart before opening OfferAndPromoCodeActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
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
import recharge.billpayment.rmcl.activity.PickOrderActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.YourOrderActivity;
import recharge.billpayment.rmcl.model.CartItemsModel;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;

/**
 * Adapter that binds order data to the list and requests further pages when the last row is shown
 */
public final class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Created once from the host activity in the constructor and reused for every row inflation,
     * so onCreateViewHolder never looks up an inflater itself.
     */
    private LayoutInflater inflater;
    /**
     * Backing list for all rows. The constructor replaces this empty default with the caller's
     * list itself, not a copy, so orders the host appends show as rows once the adapter is
     * notified, and getItemCount and the last-row paging check follow its current size.
     */
    List<CategoryModel> orders = new ArrayList<>();
    /**
     * Host activity, used as context for inflation, resources, intents and dialogs. It is also
     * cast in onBindViewHolder when the last row is bound, so its concrete type must match the
     * source: PickOrderActivity for "pickOrder", YourOrderActivity for other sources except
     * "EscrowpickOrder".
     */
    Activity activity;
    /**
     * Mode string compared against "pickOrder", "AllOrder", "orderHistory" and "EscrowpickOrder".
     * It decides status styling, the retry button's role, whether the date and cancel views show,
     * which activity each tap opens, and which host supplies the next page. It never changes after
     * construction, so every row of one adapter follows the same mode.
     */
    String source;
    /**
     * Category lists keyed by strings. The retry handlers read list "1" or "3" and index it with
     * the position that AppUtils.getCategoryPositionMap gives for the order's
     * operatorCategoryMasterId, taking operatorCategoryName as the module title passed to the next
     * screen.
     */
    final HashMap<String,ArrayList<CategoryModel>>categoriesByType;

    /**
     * Stores the activity, list and source as given and loads categoriesByType once here rather
     * than on each retry tap.
     */
    public OrderListAdapter(final Activity activity, final List<CategoryModel> orders, final String source) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.orders = orders;
        this.source = source;
        categoriesByType=   AppUtils.getCategoryMap(activity);
    }

    /**
     * Every row uses the single layout row_all_order_item, whatever the viewType. Inflating with
     * the parent but attachToRoot false takes layout params from the parent while leaving
     * attachment to RecyclerView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new OrderViewHolder(this.inflater.inflate(R.layout.row_all_order_item, parent, false));
    }

    /**
     * Fills one recycled row. Holders are reused, so most visibility, text and color state is set
     * again on each bind; otherwise it would carry over from the order last bound to the holder.
     * The whole bind runs in a try block: any exception, such as a missing item or a null status
     * ID, prints the stack trace and hides itemOrderLayout, leaving that row blank rather than
     * ending the list. The click listeners run later, so exceptions thrown inside them are outside
     * this try.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns OrderViewHolder.
        final OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // position indexes orders directly. Nothing here checks its range, since RecyclerView only
        // asks for positions below getItemCount.
        final CategoryModel model = this.orders.get(position);
        // The order's first item supplies the row's title, status, image and item total. It is
        // final so the click listeners below can capture it.
        final OperatorReginModel model1;

        try {
            // Throws on a null or empty items list. The catch then hides the row, so an order
            // without items never shows.
            model1 = model.items.get(0);
            // Set visible before anything else because a holder whose previous order failed to
            // bind still has this layout hidden by the catch block.
            orderHolder.itemOrderLayout.setVisibility(View.VISIBLE);
            if (model.items != null && model.items.size() > 0) {
                // The nested product list is hidden and the single-item recharge layout shown for
                // every order that gets this far.
                orderHolder.productList.setVisibility(View.GONE);
                orderHolder.rechargeLayout.setVisibility(View.VISIBLE);

                // Title and status text come from the first item, while the date comes from the
                // order itself.
                orderHolder.orderNameView.setText(model1.title);
                orderHolder.orderDateView.setText(model.orderDate);
                orderHolder.orderStatusView.setText(model1.orderStatus);

                // waitBar shows only when the status ID is null or equals configCode11 and the
                // source is neither "AllOrder" nor "pickOrder". For example, status configCode11
                // with source "orderHistory" shows it. The same status with source "pickOrder"
                // hides it, and any other non-null status hides it whatever the source.
                if (model1.orderStatusID != null && !model1.orderStatusID.equals(AppConstants2.configCode11))
                    orderHolder.waitBar.setVisibility(View.GONE);
                else if (source.equals("AllOrder") || source.equals("pickOrder"))
                    orderHolder.waitBar.setVisibility(View.GONE);
                else
                    orderHolder.waitBar.setVisibility(View.VISIBLE);

                // Image loading is skipped while the activity is finishing, and the ImageView is
                // then left untouched for this bind.
                if (!this.activity.isFinishing())
                    ImageLoader.with(this.activity).load(model1.image)
                            .listener(new ImageLoadListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed() {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady() {
                                    // Null-checked because findViewById returns null when the
                                    // inflated layout has no view with that id.
                                    if (orderHolder.orderItemBar != null)
                                        orderHolder.orderItemBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(orderHolder.operatorImage);
                // Item-level total from the first item: the currency symbol, a space, then
                // displayTotal, so a displayTotal of 150 shows as the symbol followed by " 150".
                // The order-level displayTotal goes to amountView further down.
                orderHolder.orderAmountView.setText(AppConstants2.currencySymbol + " " + model1.displayTotal);
                // Reset on each bind since holders are recycled. Only the non-pickOrder
                // configCode13 branch can show it again, and only for stepCode12 and stepCode14
                // orders.
                orderHolder.cancelTicketView.setVisibility(View.GONE);
                // In pickOrder mode the retry button is always shown as "Select" with white status
                // text. The status ID below only picks the two backgrounds and the button's text
                // color, and a status that matches no branch keeps colorPrimary from the line
                // above.
                if (source.equals("pickOrder")) {
                    orderHolder.retryButton.setVisibility(View.VISIBLE);
                    orderHolder.retryButton.setText("Select");
                    orderHolder.retryButton.setTextColor(this.activity
                            .getResources().getColor(R.color.colorPrimary));
                    orderHolder.orderStatusView.setTextColor(this.activity
                            .getResources().getColor(R.color.white));
                    // From here on the status ID must be non-null: equals on a null field throws,
                    // and the catch hides the row.
                    if (model1.orderStatusID.equals(AppConstants2.configCode13)) {
                        // configCode13 pairs the plain small_btn_border with
                        // success_order_status_back and colorPrimary text.
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.success_order_status_back);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.colorPrimary));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode14)){
                        // configCode14 uses the red-bordered button and fail background. Its text
                        // color is a literal parsed by Color.parseColor rather than a color
                        // resource, so it does not follow theme resources.
                        orderHolder.retryButton.setBackgroundResource(R.drawable.redborder_small_btn);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.fail_order_status_back);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(Color.parseColor("#ed2e3c"));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode11)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_order_awaiting);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.green));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode12)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_processing);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_processing_back);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.pending_color));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode16)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_order_refund);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.status_refund));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode17)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_order_refund);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.status_refund));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode18)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_bank);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.refunded_bank);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.status_bankrefund));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode21)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_processing_back);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.status_refund));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode22)) {
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_broder_cancel);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.status_processing_back);
                        ((TextView) orderHolder.retryButton)
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    }
                }else {
                    // Outside pickOrder the button depends on status: "Repeat" for configCode13,
                    // "Retry" for configCode14, and hidden for every other status. Status text is
                    // white in every matched branch.
                    if (model1.orderStatusID.equals(AppConstants2.configCode13)) {
                        // Completed orders of these eight order types get no Repeat button. For
                        // example, stepCode3 hides it, while stepCode1 shows "Repeat". The label
                        // is set only when the button is shown, but background and text color are
                        // set in both cases.
                        if (model.orderTypeID.equals(AppConstants2.stepCode3) ||
                                model.orderTypeID.equals(AppConstants2.stepCode5) ||
                                model.orderTypeID.equals(AppConstants2.stepCode6) ||
                                model.orderTypeID.equals(AppConstants2.stepCode15) ||
                                model.orderTypeID.equals(AppConstants2.stepCode18) ||
                                model.orderTypeID.equals(AppConstants2.stepCode16) ||
                                model.orderTypeID.equals(AppConstants2.stepCode13) ||
                                model.orderTypeID.equals(AppConstants2.stepCode19))
                            orderHolder.retryButton.setVisibility(View.GONE);
                        else {
                            orderHolder.retryButton.setVisibility(View.VISIBLE);
                            orderHolder.retryButton.setText("Repeat");
                        }
                        orderHolder.retryButton.setBackgroundResource(R.drawable.small_btn_border);
                        orderHolder.retryButton.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.success_order_status_back);
                        orderHolder.orderStatusView.setTextColor(this.activity.getResources().getColor(R.color.white));
                        // The cancel view needs all three conditions: order type stepCode12 or
                        // stepCode14, source "orderHistory", and AppConstants2.codeZero equal to
                        // "1". For example, a stepCode12 order in an "AllOrder" list keeps it
                        // hidden even when codeZero is "1".
                        if (model.orderTypeID.equals(AppConstants2.stepCode12) || model.orderTypeID.equals(AppConstants2.stepCode14)) {
                            if (source.equals("orderHistory"))
                                if (AppConstants2.codeZero.equals("1"))
                                    orderHolder.cancelTicketView.setVisibility(View.VISIBLE);
                                else
                                    orderHolder.cancelTicketView.setVisibility(View.GONE);
                            else
                                orderHolder.cancelTicketView.setVisibility(View.GONE);
                        }else
                            orderHolder.cancelTicketView.setVisibility(View.GONE);
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode14)) {
                        // Failed orders hide the button only for stepCode3 and stepCode13. The
                        // "Retry" label and red styling are applied whether or not it is visible.
                        if (model.orderTypeID.equals(AppConstants2.stepCode3) ||
                                model.orderTypeID.equals(AppConstants2.stepCode13))
                            orderHolder.retryButton.setVisibility(View.GONE);
                        else
                            orderHolder.retryButton.setVisibility(View.VISIBLE);
                        orderHolder.retryButton.setText("Retry");
                        orderHolder.retryButton.setTextColor(Color.parseColor("#ed2e3c"));
                        orderHolder.retryButton.setBackgroundResource(R.drawable.redborder_small_btn);
                        orderHolder.orderStatusView.setBackgroundResource(R.drawable.fail_order_status_back);
                        orderHolder.orderStatusView.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode11)) {
                        // From here every matched status hides the button and only swaps the
                        // status background drawable, keeping white status text.
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_awaiting);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode12)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_processing_back);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode16)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_refund);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID.equals(AppConstants2.configCode17)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_refund);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode18)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.refunded_bank);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                        orderHolder.retryButton
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.green));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode21)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_awaiting);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode22)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_cancelinprocess);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else if (model1.orderStatusID
                            .equals(AppConstants2.configCode21)
                            || model1.orderStatusID
                            .equals(AppConstants2.configCode20)) {
                        orderHolder.retryButton.setVisibility(View.GONE);
                        orderHolder.orderStatusView
                                .setBackgroundResource(R.drawable.status_order_awaiting);
                        orderHolder.orderStatusView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.white));
                    } else
                        orderHolder.retryButton.setVisibility(View.GONE);
                }
                // Since the source is fixed for the adapter, every row of an "orderHistory" list
                // hides its date and every row of any other list shows it.
                if (source.equals("orderHistory")) {
                    orderHolder.orderDateView.setVisibility(View.GONE);
                } else
                    orderHolder.orderDateView.setVisibility(View.VISIBLE);
            }
            // These run for every order that had a first item: the order ID, and the order-level
            // displayTotal as opposed to the item total shown in orderAmountView.
            orderHolder.orderIdView.setText(model.orderID);
            orderHolder.amountView.setText(AppConstants2.currencySymbol + " " + model.displayTotal);
            // Starts hidden on every row; the last-row check below may show it again.
            orderHolder.loadMoreBar.setVisibility(View.GONE);
            // The row tap's target depends on the mode. In pickOrder mode it opens
            // OrderProblemActivity for this order; otherwise it opens OrderHistoryActivity for the
            // order number.
            orderHolder.orderItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before any branch, so the tapped view is passed to
                    // AppUtils.disableViewTemporarily even when the tap then opens nothing.
                    AppUtils.disableViewTemporarily(activity, v);
                    // Compares source.trim(), so surrounding whitespace in source still selects
                    // this branch. OrderProblemActivity receives the first item as "data", plus
                    // the order ID, the type ID and the adapter position captured when this row
                    // was bound.
                    if (source.trim().equals("pickOrder")) {
                        Intent intent = new Intent(activity, OrderProblemActivity.class);
                        // Nothing opens unless both orderID and orderTypeID are set. The same
                        // guard applies in the other branch.
                        if (model.orderID != null && model.orderTypeID != null) {
                            intent.putExtra("data", model1);
                            intent.putExtra("orderId", model.orderID);
                            intent.putExtra("orderTypeId", model.orderTypeID);
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    }else if (model.orderID != null && model.orderTypeID != null) {
                        Intent intent = new Intent(activity, OrderHistoryActivity.class);
                        // Passes the adapter's own source under AppConstants.fromKey, unlike the
                        // item-area tap below, which always passes "AllOrder".
                        intent.putExtra(AppConstants.fromKey, source);
                        intent.putExtra("orderNo", model.orderID);
                        activity.startActivity(intent);
                    }
                }
            });
            // Last row: request the next page unless everything is loaded
            if (position == getItemCount() - 1) {
                // For "pickOrder" the end test is equality between the static
                // PickOrderActivity.pageCount and the row count. With pageCount 25 and 20 rows the
                // bar shows and loadOrders is called with PickOrderActivity.pageSize + 1; with
                // pageCount 20 the bar stays hidden.
                if (source.trim().equals("pickOrder")) {
                    // Needs the host to be a PickOrderActivity. With any other host the cast
                    // throws, and the catch hides this last row.
                    PickOrderActivity aData = (PickOrderActivity) activity;
                    int ownerPostion = getItemCount();
                    if (PickOrderActivity.pageCount == ownerPostion) {
                        orderHolder.loadMoreBar.setVisibility(View.GONE);
                    } else {
                        orderHolder.loadMoreBar.setVisibility(View.VISIBLE);
                        // Without a network the bar is hidden again and a notify dialog shows.
                        // This adapter asks again only on a later bind of the last row.
                        if (AppUtils.isNetworkAvailable(aData)) {
                            PickOrderActivity.loadOrders(aData, PickOrderActivity.pageSize + 1);
                        } else {
                            orderHolder.loadMoreBar.setVisibility(View.GONE);
                            AppUtils.showNotifyDialog(aData, AppConstants2.appName,
                                    AppConstants2.messageNoInternet);
                        }
                    }
                } else if (!source.equals("EscrowpickOrder")) {
                    // Every source except "pickOrder" and "EscrowpickOrder" pages through a
                    // YourOrderActivity host. "EscrowpickOrder" never requests more, so its last
                    // row keeps the bar hidden.
                    YourOrderActivity itemData = (YourOrderActivity) activity;
                    int ownerPostion = getItemCount();
                    // Uses <=, so the bar hides once the row count reaches or passes totalItems.
                    // Example: totalItems 45, 20 rows and lastPage 2 give a request for page 3; at
                    // 45 rows nothing is requested.
                    if (itemData.totalItems <= ownerPostion) {
                        orderHolder.loadMoreBar.setVisibility(View.GONE);
                    } else {
                        orderHolder.loadMoreBar.setVisibility(View.VISIBLE);
                        if (AppUtils.isNetworkAvailable(itemData)) {
                            // Runs on every bind of the last row while rows are still missing, not
                            // just the first one.
                            itemData.loadOrders(itemData, itemData.lastPage + 1);
                        } else {
                            orderHolder.loadMoreBar.setVisibility(View.GONE);
                            AppUtils.showNotifyDialog(itemData, AppConstants2.appName,
                                    AppConstants2.messageNoInternet);
                        }
                    }
                }
            } else {
                orderHolder.loadMoreBar.setVisibility(View.GONE);
            }
            // Tapping the item area opens OrderHistoryActivity for every source except
            // "orderHistory", where it does nothing beyond the temporary disable. The order number
            // comes from the first item's orderID, not from the order's.
            orderHolder.itemOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.disableViewTemporarily(activity, v);
                    if (!source.equals("orderHistory")) {
                        Intent intent = new Intent(activity, OrderHistoryActivity.class);
                        intent.putExtra("orderNo", model1.orderID);
                        intent.putExtra(AppConstants.fromKey, "AllOrder");
                        activity.startActivity(intent);
                    }
                }
            });

            // Reachable only while the cancel view is visible, which the bind allows just for
            // stepCode12 and stepCode14 orders. With a network, stepCode12 builds a RequestModel
            // and hands it to a new RefundTask. The RequestModel holds the logged-in user's ID,
            // the order's operatorRefNo as PNR_NO, and the order ID.
            orderHolder.cancelTicketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.disableViewTemporarily(activity, view);
                    if (AppUtils.isNetworkAvailable(activity)) {
                        if (model.orderTypeID.equals(AppConstants2.stepCode12)) {
                            RequestModel requestModel = new RequestModel();
                            // AppUtils.getLoginData must return data with user_info here. A null
                            // would throw inside the listener, outside the bind's try block.
                            requestModel.USER_ID = AppUtils.getLoginData(activity).user_info.userId;
                            requestModel.PNR_NO = model.operatorRefNo;
                            requestModel.ORDER_ID = model.orderID;
                            new RefundTask(activity, requestModel);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode14)) {
                            // no action for this order type
                        }
                    }else{
                        // The no-network case only shows the notify dialog; no request is built or
                        // queued.
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            });

            // Unlike the row tap, this listener does not call AppUtils.disableViewTemporarily. In
            // pickOrder mode it repeats the row tap's launch of OrderProblemActivity. Otherwise it
            // rebuilds a cart for the order type and opens OfferAndPromoCodeActivity.
            orderHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (source.trim().equals("pickOrder")) {
                        Intent intent = new Intent(activity, OrderProblemActivity.class);
                        if (model.orderID != null && model.orderTypeID != null) {
                            intent.putExtra("data", model1);
                            intent.putExtra("orderId", model.orderID);
                            intent.putExtra("orderTypeId", model.orderTypeID);
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    }else{
                        // Assigned only inside a matching branch. An order type other than
                        // stepCode1 to stepCode9, stepCode16 and stepCode19 matches none, and the
                        // tap does nothing.
                        Intent intent;
                        // Cart shape A, shared by stepCode1, 2, 3, 4 and 16. Plan type and
                        // sub-category are copied from the order, and the single cart item takes
                        // discount, quantity, amount, cashback and region plan ID from the first
                        // item. Coupon, cashback, discount and wallet fields are the string "0",
                        // and PAID_AMOUNT equals SUB_TOTAL, so no offer from the original order is
                        // carried over.
                        if (model.orderTypeID.equals(AppConstants2.stepCode1)) {
                            // Values are handed over through static fields of
                            // SplashScreenActivity, not intent extras. Each order type writes its
                            // own set of fields, and operatorImage always gets the item
                            // image.
                            SplashScreenActivity.mobileOperatorName = model.operatorName;
                            SplashScreenActivity.mobileRegionName = model.regionName;
                            SplashScreenActivity.mobileOperatorId = model.operatorID;
                            SplashScreenActivity.mobileRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.U_MOBILE = model.mobileNo;
                            cartData.SUB_TOTAL = model.subTotal;
                            cartData.COUPON_CODE = "0";
                            cartData.COUPON_ID = "0";
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.SUB_CATEGORY_ID = model.subCategoryId;
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.ITEM_DISCOUNT = model1.itemDiscount;
                            cartItem.QTY = model1.qty;
                            cartItem.AMOUNT = model1.amount;
                            cartItem.ITEM_CASHBACK = model1.itemCashback;
                            cartItem.REGION_PLAN_ID = model1.regionPlanID;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            // Saved before startActivity, so the cart is already stored by the
                            // time the next screen is created.
                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            // MODULE_NAME falls back to "" when categoriesByType or its "1" list
                            // is missing, or when the position map has no entry for
                            // operatorCategoryMasterId. A found position must lie inside the "1"
                            // list, because ArrayList.get throws on an index past the end, inside
                            // this listener. Example: position 2 picks the third category's
                            // operatorCategoryName.
                            String title  = "";
                             if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                 if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                         categoriesByType
                                                 .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                     title = categoriesByType
                                             .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                 }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);

                        } else if (model.orderTypeID.equals(AppConstants2.stepCode2)) {
                            // Same cart shape as stepCode1, but the static mobile fields get the
                            // label "Add Money" and an empty region name, and the title comes from
                            // categoriesByType list "3".
                            SplashScreenActivity.mobileOperatorName = "Add Money";
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = model.operatorID;
                            SplashScreenActivity.mobileRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.U_MOBILE = model.mobileNo;
                            cartData.SUB_TOTAL = model.subTotal;
                            cartData.COUPON_CODE = "0";
                            cartData.COUPON_ID = "0";
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.SUB_CATEGORY_ID = model.subCategoryId;
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.ITEM_DISCOUNT = model1.itemDiscount;
                            cartItem.QTY = model1.qty;
                            cartItem.AMOUNT = model1.amount;
                            cartItem.ITEM_CASHBACK = model1.itemCashback;
                            cartItem.REGION_PLAN_ID = model1.regionPlanID;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null  && categoriesByType.get("3")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("3").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("3").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode3)) {
                            // Same cart shape as stepCode1, with AppConstants2.pendingTextC as the
                            // label and an empty region name. The title comes from
                            // AppUtils.getMemberOrderTitle instead of the category lists.
                            SplashScreenActivity.mobileOperatorName = AppConstants2.pendingTextC;
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = model.operatorID;
                            SplashScreenActivity.mobileRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.U_MOBILE = model.mobileNo;
                            cartData.SUB_TOTAL = model.subTotal;
                            cartData.COUPON_CODE = "0";
                            cartData.COUPON_ID = "0";
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.SUB_CATEGORY_ID = model.subCategoryId;
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.ITEM_DISCOUNT = model1.itemDiscount;
                            cartItem.QTY = model1.qty;
                            cartItem.AMOUNT = model1.amount;
                            cartItem.ITEM_CASHBACK = model1.itemCashback;
                            cartItem.REGION_PLAN_ID = model1.regionPlanID;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String moduleTitle = AppUtils.getMemberOrderTitle(activity);
                            intent.putExtra("MODULE_NAME",moduleTitle);
                            activity.startActivity(intent);

                        } else if (model.orderTypeID.equals(AppConstants2.stepCode4)) {
                            // Same cart shape as stepCode1, but operator and region go to the dth
                            // static fields. The title comes from list "1".
                            SplashScreenActivity.dthOperatorName = model.operatorName;
                            SplashScreenActivity.dthRegionName = model.regionName;
                            SplashScreenActivity.dthOperatorId = model.operatorID;
                            SplashScreenActivity.dthRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.U_MOBILE = model.mobileNo;
                            cartData.SUB_TOTAL = model.subTotal;
                            cartData.COUPON_CODE = "0";
                            cartData.COUPON_ID = "0";
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.SUB_CATEGORY_ID = model.subCategoryId;
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.ITEM_DISCOUNT = model1.itemDiscount;
                            cartItem.QTY = model1.qty;
                            cartItem.AMOUNT = model1.amount;
                            cartItem.ITEM_CASHBACK = model1.itemCashback;
                            cartItem.REGION_PLAN_ID = model1.regionPlanID;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode5)) {
                            // Cart shape B, shared by stepCode5, 6, 7, 8, 9 and 19.
                            // SUB_CATEGORY_ID is fixed at "2", and EXTRA1 and EXTRA2 come from the
                            // first item. The single cart item is built here with region plan "0",
                            // quantity "1", no cashback or discount, and AMOUNT equal to the
                            // order's subTotal.
                            SplashScreenActivity.electricityOperatorName = model.operatorName;
                            SplashScreenActivity.electricityRegionName = model.regionName;
                            SplashScreenActivity.electricityOperatorId = model.operatorID;
                            SplashScreenActivity.electricityRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;


                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            // A null or blank planTypeId becomes "0". For example, " " trims to
                            // length 0 and gives "0", while "4" is copied as is.
                            if (model.planTypeId != null && model.planTypeId.trim().length() > 0)
                                cartData.PLAN_TYPE_ID = model.planTypeId;
                            else
                                cartData.PLAN_TYPE_ID = "0";
                            // mobileNo and subTotal are stored trimmed here; a null in either
                            // throws inside the listener. PAID_AMOUNT and the item AMOUNT below
                            // keep the untrimmed subTotal.
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            // The first item's extra1 and extra2 must be non-null, since toString
                            // is called on them.
                            cartData.EXTRA1 = model.items.get(0).extra1.toString();
                            cartData.EXTRA2 = model.items.get(0).extra2.toString();
                            ArrayList<CartItemsModel> items = new ArrayList<>();

                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";

                            items.add(cartItem);
                            cartData.ITEMS = items;
                            AppUtils.saveCart(activity, cartData);

                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode6)) {
                            // Shape B cart as for stepCode5, with operator and region in the gas
                            // static fields and the title from list "1".
                            SplashScreenActivity.gasOperatorName = model.operatorName;
                            SplashScreenActivity.gasRegionName = model.regionName;
                            SplashScreenActivity.gasOperatorId = model.operatorID;
                            SplashScreenActivity.gasRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            if (model.planTypeId != null && model.planTypeId.trim().length() > 0)
                                cartData.PLAN_TYPE_ID = model.planTypeId;
                            else
                                cartData.PLAN_TYPE_ID = "0";
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            cartData.EXTRA1 = model.items.get(0).extra1.toString();
                            cartData.EXTRA2 = model.items.get(0).extra2.toString();
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";
                            items.add(cartItem);
                            cartData.ITEMS = items;
                            AppUtils.saveCart(activity, cartData);

                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode7)) {
                            // Shape B cart with the landline static fields.
                            SplashScreenActivity.landlineOperatorName = model.operatorName;
                            SplashScreenActivity.landlineRegionName = model.regionName;
                            SplashScreenActivity.landlineOperatorId = model.operatorID;
                            SplashScreenActivity.landlineRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            if (model.planTypeId != null && model.planTypeId.trim().length() > 0)
                                cartData.PLAN_TYPE_ID = model.planTypeId;
                            else
                                cartData.PLAN_TYPE_ID = "0";
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            // EXTRA1 and EXTRA2 are assigned directly without toString, so null
                            // values pass into the cart instead of throwing.
                            cartData.EXTRA1 = model.items.get(0).extra1;
                            cartData.EXTRA2 = model.items.get(0).extra2;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);

                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode8)) {
                            // Shape B cart with the datacard static fields.
                            SplashScreenActivity.datacardOperatorName = model.operatorName;
                            SplashScreenActivity.datacardRegionName = model.regionName;
                            SplashScreenActivity.datacardOperatorId = model.operatorID;
                            SplashScreenActivity.datacardRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            // Unlike the other shape B types, PLAN_TYPE_ID is copied without the
                            // blank-to-"0" default, so a null or blank planTypeId reaches the cart
                            // unchanged.
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            cartData.EXTRA1 = model.items.get(0).extra1;
                            cartData.EXTRA2 = model.items.get(0).extra2;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";
                            items.add(cartItem);
                            cartData.ITEMS = items;
                            AppUtils.saveCart(activity, cartData);

                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        } else if (model.orderTypeID.equals(AppConstants2.stepCode9)) {
                            // Shape B cart with the insurance static fields, the blank-to-"0" plan
                            // default and toString on the extras.
                            SplashScreenActivity.insuranceOperatorName = model.operatorName;
                            SplashScreenActivity.insuranceRegionName = model.regionName;
                            SplashScreenActivity.insuranceOperatorId = model.operatorID;
                            SplashScreenActivity.insuranceRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            if (model.planTypeId != null && model.planTypeId.trim().length() > 0)
                                cartData.PLAN_TYPE_ID = model.planTypeId;
                            else
                                cartData.PLAN_TYPE_ID = "0";
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            cartData.EXTRA1 = model.items.get(0).extra1.toString();
                            cartData.EXTRA2 = model.items.get(0).extra2.toString();
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);

                        } else if (model.orderTypeID.equals(AppConstants2.stepCode16)) {
                            // Shape A cart with the label "Donate Money" and an empty region name
                            // in the mobile static fields. As for stepCode2, the title comes from
                            // list "3".
                            SplashScreenActivity.mobileOperatorName = "Donate Money";
                            SplashScreenActivity.mobileRegionName = "";
                            SplashScreenActivity.mobileOperatorId = model.operatorID;
                            SplashScreenActivity.mobileRegionId = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.U_MOBILE = model.mobileNo;
                            cartData.SUB_TOTAL = model.subTotal;
                            cartData.COUPON_CODE = "0";
                            cartData.COUPON_ID = "0";
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.PLAN_TYPE_ID = model.planTypeId;
                            cartData.SUB_CATEGORY_ID = model.subCategoryId;
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.ITEM_DISCOUNT = model1.itemDiscount;
                            cartItem.QTY = model1.qty;
                            cartItem.AMOUNT = model1.amount;
                            cartItem.ITEM_CASHBACK = model1.itemCashback;
                            cartItem.REGION_PLAN_ID = model1.regionPlanID;
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            items.add(cartItem);
                            cartData.ITEMS = items;

                            AppUtils.saveCart(activity, cartData);
                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null  && categoriesByType.get("3")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("3").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("3").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        }else if(model.orderTypeID.equals(AppConstants2.stepCode19)){
                            // Shape B cart with the water static fields and the title from list
                            // "1".
                            SplashScreenActivity.waterOperatorName =  model.operatorName;
                            SplashScreenActivity.waterRegionName =  model.regionName;
                            SplashScreenActivity.waterOperatorId = model.operatorID;
                            SplashScreenActivity.waterRegionId  = model.regionID;
                            SplashScreenActivity.operatorImage = model1.image;

                            CartModel cartData = new CartModel();
                            cartData.SUB_CATEGORY_ID = "2";
                            if (model.planTypeId != null && model.planTypeId.trim().length() > 0)
                                cartData.PLAN_TYPE_ID = model.planTypeId;
                            else
                                cartData.PLAN_TYPE_ID = "0";
                            cartData.U_MOBILE = model.mobileNo.toString().trim();
                            cartData.SUB_TOTAL = model.subTotal.toString().trim();
                            cartData.CATEGORY_ID = model.operatorCategoryMasterId;
                            cartData.OPERATOR_ID = model.operatorID;
                            cartData.REGION_ID = model.regionID;
                            cartData.PAID_AMOUNT = model.subTotal;
                            cartData.CASHBACK_AMOUNT = "0";
                            cartData.COUPON_ID = "0";
                            cartData.DISCOUNT_AMOUNT = "0";
                            cartData.WALLET_USED = "0";
                            cartData.COUPON_CODE = "0";
                            cartData.EXTRA1 = model.items.get(0).extra1.toString();
                            cartData.EXTRA2 = model.items.get(0).extra2.toString();
                            ArrayList<CartItemsModel> items = new ArrayList<>();
                            CartItemsModel cartItem = new CartItemsModel();
                            cartItem.REGION_PLAN_ID = "0";
                            cartItem.AMOUNT = model.subTotal;
                            cartItem.QTY = "1";
                            cartItem.ITEM_CASHBACK = "0";
                            cartItem.ITEM_DISCOUNT = "0";
                            items.add(cartItem);
                            cartData.ITEMS = items;
                            AppUtils.saveCart(activity, cartData);

                            intent = new Intent(activity, OfferAndPromoCodeActivity.class);
                            intent.putExtra(AppConstants.CATEGORY_ID_KEY, model.operatorCategoryMasterId);
                            intent.putExtra(AppConstants.orderTypeKey, model.orderTypeID);
                            String title  = "";
                            if(categoriesByType!=null && categoriesByType.get("1")!=null){
                                if ( AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)!=null &&
                                        categoriesByType
                                                .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId))!=null){
                                    title = categoriesByType
                                            .get("1").get(  AppUtils.getCategoryPositionMap(activity).get(model.operatorCategoryMasterId)).operatorCategoryName;
                                }

                            }
                            intent.putExtra("MODULE_NAME",title);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches anything thrown during binding, including from the paging casts and calls.
            // The stack trace is printed and the item layout hidden, while views set before the
            // failure keep their new values.
            e.printStackTrace();
            orderHolder.itemOrderLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final int getItemCount() {
        // Reads the live list size, so the last-row paging check compares against whatever the
        // host has appended so far.
        return this.orders.size();
    }

    /**
     * Inner, non-static class: its constructor reads the adapter's activity to build the nested
     * list's layout manager, so holders are created through an adapter instance.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView amountView;
        private final TextView orderIdView;
        private final LinearLayout orderItemLayout;
        private final LinearLayout rechargeLayout;
        /**
         * Hidden by the image listener once a load succeeds.
         */
        final ProgressBar orderItemBar;
        /**
         * Shown only on the last row while more orders remain to load, and hidden again if there
         * is no network.
         */
        public final ProgressBar loadMoreBar;
        /**
         * Hidden on every bind that gets past the first item, though it still gets a vertical
         * layout manager in the constructor.
         */
        private final RecyclerView productList;
        private final ImageView operatorImage;
        private final TextView orderNameView;
        private final TextView orderDateView;
        private final TextView orderStatusView;
        /**
         * Declared as TextView but looked up as a Button. Its label switches between "Select",
         * "Repeat" and "Retry" depending on mode and status.
         */
        private final TextView retryButton;
        private final TextView orderAmountView;
        /**
         * Shown only for completed stepCode12 or stepCode14 orders in an "orderHistory" list while
         * codeZero is "1".
         */
        private final TextView cancelTicketView;
        /**
         * Made visible at the start of each bind and hidden by the catch block when binding fails.
         */
        private final LinearLayout itemOrderLayout;
        /**
         * Visibility follows the status ID and source rule applied near the start of binding.
         */
        private final ProgressBar waitBar;

        public OrderViewHolder(final View view) {
            super(view);
            // Each lookup runs once per holder here, so later binds reuse the found views without
            // calling findViewById again.
            this.amountView =  view.findViewById(R.id.txtValueAmount);
            this.orderIdView =  view.findViewById(R.id.txtOrderId);
            this.orderItemLayout =  view.findViewById(R.id.layoutOrderItem);
            this.rechargeLayout =  view.findViewById(R.id.loutRecharge);
            this.loadMoreBar =  view.findViewById(R.id.prbarLoadMore);
            this.productList =  view.findViewById(R.id.rcProductList);
            this.operatorImage =  view.findViewById(R.id.imgOperator);
            this.orderNameView =  view.findViewById(R.id.txtOrderName);
            this.orderDateView =  view.findViewById(R.id.txtOrderDate);
            this.orderStatusView =  view.findViewById(R.id.txtOrderStatus);
            // The cast to Button needs btnRetry to be a Button in the layout; any other view type
            // throws ClassCastException when the holder is created.
            this.retryButton =  (Button) view.findViewById(R.id.btnRetry);
            this.orderAmountView =  view.findViewById(R.id.txtOrderAmount);
            this.cancelTicketView =  view.findViewById(R.id.txtCancelTicket);
            this.itemOrderLayout =  view.findViewById(R.id.layoutItemOrderItem);
            this.waitBar =  view.findViewById(R.id.prbarWait);
            this.orderItemBar =  view.findViewById(R.id.prbarOrderItem);
            // A vertical, non-reversed LinearLayoutManager built from the adapter's activity.
            this.productList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        }
    }
}
