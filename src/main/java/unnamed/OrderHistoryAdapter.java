/*
 * Shows name and amount pairs from a list of CategoryModel, one row_orderhistory_listperameter row
 * per entry, with each amount prefixed by the currency symbol held in AppConstants2.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * <p>
 * This Class is use for Parameter Adapter.</p>
 */

public final class OrderHistoryAdapter extends RecyclerView.Adapter {

    public Activity activity;
    ArrayList<CategoryModel> items;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row, since each onCreateViewHolder call overwrites it.
     */
    private View rootView;
    public OrderHistoryAdapter(Activity Activity, ArrayList<CategoryModel> items) {
        this.items = items;
        this.activity = Activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OrderParameterViewHolder; binding
        // errors are printed and swallowed below.
        final OrderParameterViewHolder holderItem = (OrderParameterViewHolder) holder;

        try {
            // A null or blank name or value leaves that TextView unset. It then shows the layout's
            // default text or, on a recycled row, the text from an earlier entry.
            if (items.get(position).name != null && items.get(position).name.trim().length() > 0) {
                holderItem.nameView.setText(items.get(position).name);
            }
            if (items.get(position).value != null && items.get(position).value.trim().length() > 0) {
                // For value "150" the text is the currency symbol, a space, then 150.
                holderItem.valueView.setText(AppConstants2.currencySymbol + " " + items.get(position).value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = inflater.inflate(R.layout.row_orderhistory_listperameter, parent, false);
        return new OrderParameterViewHolder(rootView);
    }

    final class OrderParameterViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;
        private final RelativeLayout mainLayout;

        public OrderParameterViewHolder(View contactView) {
            super(contactView);
            nameView = contactView.findViewById(R.id.txtName);
            valueView = contactView.findViewById(R.id.txtAmount);
            mainLayout = contactView.findViewById(R.id.loutMain);
        }
    }
}
