/*
 * Handles the tap that chooses promo code over wallet on the offers screen. If categories exist,
 * it first opens ApplyPromocodeActivity. It then sets the shared amountRequired flag, and shows
 * the promo entry layout only while no coupon is applied. Last, it swaps the two buttons' styles
 * and hides the keyboard.
 */
package recharge.billpayment.rmcl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import recharge.billpayment.rmcl.R;

import unnamed.AppConstants;
import unnamed.AppUtils;

final class PromoCodeButtonListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    PromoCodeButtonListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The list screen is only opened when categories has entries, but the state and style
        // changes below run either way.
        if(OfferAndPromoCodeActivity.categories != null && OfferAndPromoCodeActivity.categories.size() > 0) {
            Intent intent = new Intent(this.offerActivity, ApplyPromocodeActivity.class);
            intent.putExtra(AppConstants.orderTypeKey, OfferAndPromoCodeActivity.orderTypeId);
            intent.putExtra(AppConstants.fromKey, "OfferAndPromoCode");
            this.offerActivity.startActivity(intent);
        }

        // UseWalletClickListener sets amountRequired to false, so the two buttons flip this shared
        // flag between modes.
        OfferAndPromoCodeActivity.amountRequired = true;
        RelativeLayout promoLayout = OfferAndPromoCodeActivity.applyPromoLayout;
        int whiteBackground = R.drawable.white_round_bg;
        int visible = 0;
        // Once a coupon is applied, the entry layout stays hidden, so a second code cannot be
        // typed over the first. The value 0 held in visible is View.VISIBLE.
        if(!OfferAndPromoCodeActivity.couponApplied) {
            promoLayout.setVisibility(visible);
        }
        else {
            promoLayout.setVisibility(View.GONE);
        }

        // The promo button gets the red style and the wallet button the white style. This is the
        // mirror image of what UseWalletClickListener does.
        this.offerActivity.promoCodeButton.setBackgroundResource(R.drawable.round_red);
        this.offerActivity.promoCodeButton.setTextColor(this.offerActivity.getResources().getColor(R.color.white));
        this.offerActivity.useWalletButton.setBackgroundResource(whiteBackground);
        this.offerActivity.useWalletButton.setTextColor(this.offerActivity.getResources().getColor(R.color.title));
        AppUtils.hideKeyboard(this.offerActivity);
    }
}
