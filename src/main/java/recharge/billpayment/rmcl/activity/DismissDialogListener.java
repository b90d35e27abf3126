/*
 * Closes the confirmation dialog that RemoveCouponClickListener builds, and is attached there to
 * the No button.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    /**
     * This is held so the listener is tied to its dialog's creator, but onClick uses only the
     * dialog.
     */
    final RemoveCouponClickListener removeCouponListener;

    DismissDialogListener(RemoveCouponClickListener listener, Dialog dialog) {
        this.removeCouponListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
