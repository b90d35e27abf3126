/*
 * Supplies spinner-style rows of order statuses to a list widget and lets a tap on a row choose
 * that status. Each call to getView inflates row_spinner and wraps it in a StatusViewHolder to
 * reach the title text. The row's click listener copies the chosen model's statusName and
 * orderStatusID into the hosting YourOrderActivity and hides that activity's bottom sheet. The
 * list passed to the constructor is kept by reference, not copied.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.YourOrderActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

public final class OrderStatusAdapter extends BaseAdapter {

    ArrayList<CategoryModel> categories;

    public Activity activity;
    private LayoutInflater inflater;
    private View currentView;

    public OrderStatusAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.categories = categories;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public final int getCount() {
        return this.categories.size();
    }

    public final Object getItem(int position) {
        return this.categories.get(position);
    }

    /**
     * Every row reports ID 0, so IDs do not tell rows apart.
     */
    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        try {

            // A new row is inflated on every call and convertView is never reused. The new row
            // goes into the currentView field, and that field is what the method returns.
            currentView = inflater.inflate(R.layout.row_spinner, parent, false);
            StatusViewHolder holder = new StatusViewHolder(currentView);

            holder.titleView.setText(this.categories.get(position).statusName);

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    try {
                        // The cast needs the adapter's activity to be a YourOrderActivity. Any
                        // other activity throws here, the catch below only prints the trace, and
                        // nothing is selected.
                        YourOrderActivity activity = (YourOrderActivity) OrderStatusAdapter.this.activity;
                        // position is captured from the getView call that built this row, so each
                        // listener picks the model for its own row.
                        CategoryModel categoryModel = OrderStatusAdapter.this.categories.get(position);
                        activity.statusText.setText(categoryModel.statusName);
                        activity.orderStatusId = categoryModel.orderStatusID;
                        // The sheet is hidden only when it is not hidden already.
                        if (activity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }

    /**
     * Wraps an inflated row only to look up its txtTitle text view. It extends the RecyclerView
     * holder but serves here just as a container for that field.
     */
    final class StatusViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        }

    }
}
