/*
 * Lets the user apply a typed promo code on the offers screen. The trimmed text is read from the
 * activity's static input field and passed to applyCoupon along with the current static order
 * type.
 */
package recharge.billpayment.rmcl.activity;

import android.view.View;

import unnamed.AppConstants2;
import unnamed.AppUtils;

final class ApplyPromoClickListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    ApplyPromoClickListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view is disabled for a while first, so a double tap does not send the same coupon
        // request twice.
        AppUtils.disableViewTemporarily(this.offerActivity, v);
        // The text is trimmed before the length check, so input of only spaces counts as empty and
        // gets the prompt instead of a request.
        if(OfferAndPromoCodeActivity.promoCodeInput.getText().toString().trim().length() > 0) {
            OfferAndPromoCodeActivity.applyCoupon(this.offerActivity, OfferAndPromoCodeActivity.orderTypeId, "OFFERPROMOCODE", OfferAndPromoCodeActivity.promoCodeInput.getText().toString().trim());
        }
        else {
            AppUtils.showNotifyDialog(this.offerActivity, AppConstants2.appName, "Please enter promo code.");
        }
    }
}
