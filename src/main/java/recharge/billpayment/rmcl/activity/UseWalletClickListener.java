/*
 * Handles the tap that switches the offers screen to wallet payment. It clears the shared
 * amountRequired flag and hides the promo entry layout, then swaps the button styles. It reads the
 * wallet balance from the stored login data into the activity's amountOffset and hides the
 * keyboard.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Context;
import android.view.View;

import recharge.billpayment.rmcl.R;

import unnamed.AppUtils;

final class UseWalletClickListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    UseWalletClickListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This undoes PromoCodeButtonListener, which sets the same flag to true and shows the
        // promo layout.
        OfferAndPromoCodeActivity.amountRequired = false;
        OfferAndPromoCodeActivity.applyPromoLayout.setVisibility(View.GONE);
        this.offerActivity.useWalletButton.setBackgroundResource(R.drawable.round_red);
        this.offerActivity.useWalletButton.setTextColor(this.offerActivity.getResources().getColor(R.color.white));
        this.offerActivity.promoCodeButton.setBackgroundResource(R.drawable.white_round_bg);
        this.offerActivity.promoCodeButton.setTextColor(this.offerActivity.getResources().getColor(R.color.title));
        String walletAmount = AppUtils.getLoginData(((Context)this.offerActivity)).user_info.walletAmount;
        // A null, empty, or space-only balance keeps this at 0.0. For example, "250.50" becomes
        // 250.5 after parsing.
        float walletBalance = 0.0f;
        if(walletAmount != null && AppUtils.getLoginData(((Context)this.offerActivity)).user_info.walletAmount.trim().length() > 0) {
            // The login data is fetched again here, and no trim is done before parsing, unlike the
            // check above. Text that is not a number makes Float.parseFloat throw out of onClick.
            walletBalance = Float.parseFloat(AppUtils.getLoginData(((Context)this.offerActivity)).user_info.walletAmount);
        }

        // The parsed balance becomes the activity's amountOffset. With no balance stored, the
        // offset is reset to 0.
        this.offerActivity.amountOffset = walletBalance;
        AppUtils.hideKeyboard(this.offerActivity);
    }
}
