/*
 * Lists wallet balances from a list of CategoryModel in row_homw_walletlist rows, each with a
 * title, an amount prefixed by the currency symbol, and an info icon. Tapping the icon builds a
 * ToolTip holding the entry's note and styles it. It then shows the tooltip by posting a
 * ToolTip.Decorator on the icon with a chosen parent view group. A new tooltip is built on every
 * tap, and nothing from it is kept in adapter fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * <p>
 * This Class is use for load Wallet items.</p>
 */

public final class WalletAdapter extends RecyclerView.Adapter {

    public Activity activity;
    ArrayList<CategoryModel> walletItems;
    private LayoutInflater inflater;
    /**
     * Holds only the last row inflated, since each onCreateViewHolder call overwrites it.
     */
    private View itemView;

    public WalletAdapter(Activity activity, ArrayList<CategoryModel> walletItems) {
        this.walletItems = walletItems;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getItemCount() {
        return walletItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A final copy of position so the click listener can look up the entry for this bind.
        final int pos = position;
        final WalletViewHolder holderItem = (WalletViewHolder) holder;

        try {
            holderItem.titleView.setText(walletItems.get(pos).title);
            // For value "500" the amount text is the currency symbol, a space, then 500.
            holderItem.amountView.setText(AppConstants2.currencySymbol + " " + walletItems.get(pos).value);
            holderItem.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tooltip is anchored to this row's info icon, with its context derived
                    // from the activity through ToolTip.contextOf.
                    ToolTip toolTip = new ToolTip(new ToolTip.TooltipContext(ToolTip.contextOf(activity)), holderItem.infoIcon);
                    // The settings give auto hide with duration 1500 and hide on click. The
                    // tooltip is centred, placed left of the icon, and has white text on
                    // textColorPrimaryDark, corner 5, a 15 by 15 arrow and no gap from the icon.
                    toolTip.tooltipView.setAutoHide(true);
                    toolTip.tooltipView.setDuration(1500);
                    toolTip.tooltipView.setClickToHide(true);
                    toolTip.tooltipView.setAlign(ToolTip.Align.CENTER);
                    toolTip.tooltipView.setPosition(ToolTip.Position.LEFT);
                    toolTip.tooltipView.setText(walletItems.get(pos).note);
                    toolTip.tooltipView.setTextColor(Color.WHITE);
                    toolTip.tooltipView.setColor(activity.getResources().getColor(R.color.textColorPrimaryDark));
                    toolTip.tooltipView.setCorner(5);
                    toolTip.tooltipView.setArrowWidth(15);
                    toolTip.tooltipView.setArrowHeight(15);
                    toolTip.tooltipView.setDistanceWithView(0);
                    Context wrapper = toolTip.tooltipView.getContext();
                    // Nothing is shown when the tooltip view's context is null or not an Activity,
                    // because the fallback parent below needs that Activity's window.
                    if (wrapper == null || !(wrapper instanceof Activity)) return;

                    // Uses the ToolTip's own rootView as the parent when it has one, otherwise the
                    // activity window's decor view.
                    ViewGroup parent = (ViewGroup) (toolTip.rootView != null ? toolTip.rootView : ((Activity) wrapper).getWindow().getDecorView());
                    // postDelayed runs the Decorator from the icon's message queue 100 ms later,
                    // not inside the click handler itself.
                    toolTip.anchorView.postDelayed(toolTip.new Decorator(parent), 100L);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.row_homw_walletlist, parent, false);
        return new WalletViewHolder(itemView);
    }

    final class WalletViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private TextView titleView, amountView;
        ImageView infoIcon;

        public WalletViewHolder(View contactView) {
            super(contactView);
            mainLayout = contactView.findViewById(R.id.loutMain);
            titleView = contactView.findViewById(R.id.txtTitle);
            amountView = contactView.findViewById(R.id.txtAmount);
            infoIcon = contactView.findViewById(R.id.imgInfo);
        }
    }
}
