/*
 * Lists offers and promo codes from a list of CategoryModel, one row_applycoupone row each, with
 * two actions per row. The terms link opens a policy dialog with the entry's remark, and the apply
 * button hands the coupon code to OfferAndPromoCodeActivity.applyCoupon. Entries with a code show
 * it with a description and the apply button; entries without one show only their title. source is
 * passed to applyCoupon unchanged, and screenName decides whether apply does anything.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * <p>
 * This Class is CouponAdapter of Offer and promo code.</p>
 */

public final class CouponAdapter extends RecyclerView.Adapter {
    Activity activity;
    private LayoutInflater inflater;
    List<CategoryModel> couponList = new ArrayList<>();
    /**
     * Both are fixed at construction: screenName gates the apply action and source is forwarded
     * with it.
     */
    final String source, screenName;


    public CouponAdapter(Activity activity, ArrayList<CategoryModel> couponList, String source, String screenName) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.couponList = couponList;
        this.source = source;
        this.screenName = screenName;
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CouponViewHolder mViewHolder = (CouponViewHolder) holder;
        try {
            // A code that is null or only whitespace counts as no code. The title then shows
            // couponTitle, and the description and apply button are both set GONE, so a recycled
            // row cannot keep an apply button from an earlier entry.
            if (couponList.get(position).couponCode != null && couponList.get(position).couponCode.trim().length() > 0) {
                mViewHolder.title.setText(couponList.get(position).couponCode);
                mViewHolder.applyButton.setVisibility(View.VISIBLE);
                mViewHolder.description.setVisibility(View.VISIBLE);
                mViewHolder.description.setText(couponList.get(position).couponTitle);
            } else {
                mViewHolder.applyButton.setVisibility(View.GONE);
                mViewHolder.description.setVisibility(View.GONE);
                mViewHolder.title.setText(couponList.get(position).couponTitle);

            }
            // Each listener captures this bind's position; when RecyclerView rebinds the holder,
            // the listener is replaced with one for the new position.
            mViewHolder.terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showPolicyDialog(activity, "Terms & Conditions ", couponList.get(position).remark);
                }
            });
            mViewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coupon is applied only when screenName is exactly "OfferAndPromoCode",
                    // with "APPLYCOUPON" as the action string. Any other screen name makes the
                    // button do nothing.
                    if (screenName.equals("OfferAndPromoCode")) {
                        OfferAndPromoCodeActivity.applyCoupon(activity, source, "APPLYCOUPON", couponList.get(position).couponCode);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_applycoupone, parent, false);
        return new CouponViewHolder(view);
    }

    final class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TextView title, description, terms, applyButton;

        public CouponViewHolder(View contactView) {
            super(contactView);
            title = contactView.findViewById(R.id.txtCoupone);
            description = contactView.findViewById(R.id.txtCouponeDesc);
            terms = contactView.findViewById(R.id.txtTermsandcondition);
            applyButton = contactView.findViewById(R.id.txtApply);


        }
    }
}
