/*
 * Reacts to the profile image load. If loading fails, it puts the launcher icon into the
 * activity's profile image view. A successful load is left alone.
 */
package recharge.billpayment.rmcl.activity;

import android.graphics.drawable.Drawable;

import recharge.billpayment.rmcl.R;

import unnamed.ImageLoadListener;

final class ProfileImageLoadListener implements ImageLoadListener<Drawable> {
    final OfferAndPromoCodeActivity offerActivity;

    ProfileImageLoadListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final boolean onLoadFailed() {
        // The view may not be bound yet when the load finishes, so the fallback is only set when
        // the field is non-null.
        if(this.offerActivity.profileImage != null) {
            this.offerActivity.profileImage.setImageResource(R.mipmap.ic_launcher);
        }

        // Both callbacks return false and do nothing else with the result.
        return false;
    }
    @Override
    public final boolean onResourceReady() {
        return false;
    }
}
