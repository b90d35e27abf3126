/*
 * Sends a tap on the back control to the activity's own onBackPressed, so it acts like the system
 * back key.
 */
package recharge.billpayment.rmcl.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    BackClickListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.offerActivity.onBackPressed();
    }
}
