/*
 * Before the confirmation dialog is built, the tapped view is disabled for a while. The dialog has
 * no title and a see-through window, and uses the shared notify-alert layout with its text set
 * here. Yes goes to CouponRemoveClickListener and No goes to DismissDialogListener. Both get this
 * listener and the same dialog, so they act on the one instance shown.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;

import unnamed.AppUtils;

/**
 * Asks for confirmation before the applied promo code is removed. CouponRemoveClickListener does
 * the removal.
 */
final class RemoveCouponClickListener implements View.OnClickListener {
    final OfferAndPromoCodeActivity offerActivity;

    RemoveCouponClickListener(OfferAndPromoCodeActivity activity) {
        this.offerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.disableViewTemporarily(this.offerActivity, v);
        // A new dialog is built on every tap, and the temporary disable above keeps a double tap
        // from stacking two of them.
        Dialog dialog = new Dialog(this.offerActivity);
        dialog.requestWindowFeature(1);
        // ColorDrawable(0) has zero alpha, so the window behind the custom layout is see-through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The autofill setting on the decor view is applied only when the device runs API level
        // 26.
        if(Build.VERSION.SDK_INT == 26) {
            dialog.getWindow().getDecorView().setImportantForAutofill(8);
        }

        dialog.setContentView(R.layout.dialogue_notify_alert);
        // Because the dialog is not cancelable, back presses and taps outside it do not close it.
        // The two buttons are the only way out.
        dialog.setCancelable(false);
        final Button yes = (Button)dialog.findViewById(R.id.btnYes);
        yes.setText("Yes");
        Button no = (Button)dialog.findViewById(R.id.btnNo);
        ((TextView)dialog.findViewById(R.id.txtTitle)).setText("Remove Code");
        ((TextView)dialog.findViewById(R.id.txtMessage)).setText("Are you sure you want to remove this promo code ?");
        yes.setOnClickListener(new CouponRemoveClickListener(this, dialog));
        no.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }
}
