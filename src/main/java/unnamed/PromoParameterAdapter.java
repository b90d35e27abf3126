/*
 * Shows promo lines from a list of CategoryModel, one row_offerpromocode_listperameter row each,
 * pairing each title with its usable amount written as a deduction.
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
 * This Class is use for Promo Parameter Adapter.</p>
 */

public final class PromoParameterAdapter extends RecyclerView.Adapter {

    public Activity activity;
    ArrayList<CategoryModel> items;
    private LayoutInflater inflater;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last row inflated.
     */
    private View rootView;
    public PromoParameterAdapter(Activity Activity, ArrayList<CategoryModel> items) {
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
        // The cast holds because onCreateViewHolder only creates PromoParameterViewHolder; binding
        // errors are printed and swallowed below.
        final PromoParameterViewHolder holderItem = (PromoParameterViewHolder) holder;

        try {
            // A null or whitespace-only title or usableamount skips that setText. The layout
            // default, or a recycled row's previous text, stays in place.
            if (items.get(position).title != null && items.get(position).title.trim().length() > 0) {
                holderItem.nameView.setText(items.get(position).title);
            }
            if (items.get(position).usableamount != null && items.get(position).usableamount.trim().length() > 0) {
                // For usableamount "20" the text is a minus sign, a space, the currency symbol, a
                // space, then 20.
                holderItem.amountView.setText("- " + AppConstants2.currencySymbol + " " + items.get(position).usableamount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = inflater.inflate(R.layout.row_offerpromocode_listperameter, parent, false);
        return new PromoParameterViewHolder(rootView);
    }

    final class PromoParameterViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView amountView;
        private final RelativeLayout mainLayout;

        public PromoParameterViewHolder(View contactView) {
            super(contactView);
            nameView = contactView.findViewById(R.id.txtName);
            amountView = contactView.findViewById(R.id.txtAmount);
            mainLayout = contactView.findViewById(R.id.loutMain);
        }
    }
}
