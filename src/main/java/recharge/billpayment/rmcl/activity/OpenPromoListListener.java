/*
 * Opens ApplyPromocodeActivity from the offers screen. It passes the current order type and a
 * marker naming OfferAndPromoCode as the caller, and only does so when the shared category list
 * has entries.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Intent;
import android.view.View;

import unnamed.AppConstants;

final class OpenPromoListListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    OpenPromoListListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With a null or empty categories list the tap does nothing at all, and no message is
        // shown.
        if(OfferAndPromoCodeActivity.categories != null && OfferAndPromoCodeActivity.categories.size() > 0) {
            Intent intent = new Intent(this.offerActivity, ApplyPromocodeActivity.class);
            intent.putExtra(AppConstants.fromKey, "OfferAndPromoCode");
            intent.putExtra(AppConstants.orderTypeKey, OfferAndPromoCodeActivity.orderTypeId);
            this.offerActivity.startActivity(intent);
        }
    }
}
