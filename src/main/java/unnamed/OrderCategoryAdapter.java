/*
 * Binds a CategoryModel list to tiles in a RecyclerView. onCreateViewHolder inflates
 * row_order_category into a CategoryViewHolder that caches its three views, and onBindViewHolder
 * fills in the title and image and sets the tap handler. Images load through ImageLoader with the
 * app's shared Glide options, and each tap starts one activity, chosen by the category's
 * orderTypeID.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.OrderProblemActivity;
import recharge.billpayment.rmcl.activity.PickOrderActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * The order types of the Contact Us screen, one tile each. A tap opens PickOrderActivity for that
 * type's orders, with the extra "orderTypeId" it reads; types "11" and "13" have no order and open
 * OrderProblemActivity's Contact Us form, with the type, the tile's position and an empty order id.
 */
public final class OrderCategoryAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Held, not copied; getItemCount and binding read it live, so any change to it needs a notify
     * call on this adapter.
     */
    ArrayList<CategoryModel> categories;
    private LayoutInflater inflater;

    public OrderCategoryAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        final CategoryViewHolder holderItem = (CategoryViewHolder) holder;
        final CategoryModel category = categories.get(position);

        holderItem.titleView.setText(category.orderTypeName);
        // A type without an image shows the app logo.
        if (category.image != null && category.image.trim().length() > 0) {
            ImageRequest request = ImageLoader.with(activity).load(category.image);
            request.requestOptions = AppUtils.getImageOptions(activity);
            request.into(holderItem.imageView);
        } else {
            holderItem.imageView.setImageResource(R.drawable.icon_applogo);
        }

        holderItem.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(activity, view);
                Intent intent = new Intent(activity, PickOrderActivity.class);
                // equals is called on orderTypeID, so it must not be null. Both cases use the same
                // intent and only change its target class, so orderTypeId below is added for
                // either screen.
                if (category.orderTypeID.equals("11") || category.orderTypeID.equals("13")) {
                    intent.setClass(activity, OrderProblemActivity.class);
                    // This is the tile's adapter position at bind time, captured through the final
                    // parameter.
                    intent.putExtra("position", position);
                    intent.putExtra("orderId", "");
                }
                intent.putExtra("orderTypeId", category.orderTypeID);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.row_order_category, parent, false));
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mainLayout;
        private final ImageView imageView;
        private final TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.loutCategory);
            imageView = itemView.findViewById(R.id.imgCategory);
            titleView = itemView.findViewById(R.id.txtTitle);
        }
    }
}
