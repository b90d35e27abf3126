/*
 * Supplies spinner-style rows of order types and lets a tap pick one for the hosting
 * YourOrderActivity. getView reuses a recycled row when one is given, reading its TypeViewHolder
 * from the view's tag. Otherwise it inflates row_spinner and stores a new holder as that tag. Each
 * bind sets the title to orderTypeName and installs a click listener, which writes that name and
 * orderTypeID into the activity and hides its bottom sheet.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.YourOrderActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

public final class OrderTypeAdapter extends BaseAdapter {

    ArrayList<CategoryModel> categories;

    public Activity activity;
    private LayoutInflater inflater;

    public OrderTypeAdapter(Activity activity, ArrayList<CategoryModel> categories) {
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

    public final long getItemId(int position) {
        // Row IDs equal positions, so the third row gets ID 2.
        return (long) position;
    }

    /**
     * Caches the title view of one row, so recycled rows skip the findViewById lookup.
     */
    public final class TypeViewHolder {
        public TextView titleView;
    }

    /**
     * Holds the holder of the row bound most recently. Each getView call overwrites it and reads
     * it only within that call.
     */
    private TypeViewHolder holder;

    public final View getView(final int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        try {
            if (currentView != null) {
                // A non-null convertView was inflated by this method earlier, so its tag is the
                // TypeViewHolder stored below.
                this.holder = (TypeViewHolder) currentView.getTag();
            } else {
                this.holder = new TypeViewHolder();
                currentView = this.inflater.inflate(R.layout.row_spinner, parent, false);

                this.holder.titleView = (TextView) currentView.findViewById(R.id.txtTitle);

                // Storing the holder as the tag is what lets the recycled branch above find it
                // again.
                currentView.setTag(this.holder);
            }
            this.holder.titleView.setText(this.categories.get(position).orderTypeName);

            // A recycled row gets a fresh listener on each bind, which replaces the one for its
            // previous position, so a tap acts on the row's current item.
            this.holder.titleView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    try {
                        // The cast needs the adapter's activity to be a YourOrderActivity.
                        // Otherwise the catch below prints the trace and the selection is left
                        // unchanged.
                        YourOrderActivity activity = (YourOrderActivity) OrderTypeAdapter.this.activity;
                        CategoryModel categoryModel = OrderTypeAdapter.this.categories.get(position);
                        activity.typeText.setText(categoryModel.orderTypeName);
                        activity.orderTypeId = categoryModel.orderTypeID;
                        // The sheet is hidden only when it is not hidden already.
                        if (activity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return currentView;
        } catch (Exception e2) {
            // On failure the view is returned as far as it was built. It may be null when
            // inflation itself failed.
            e2.printStackTrace();
            return currentView;
        }
    }
}
