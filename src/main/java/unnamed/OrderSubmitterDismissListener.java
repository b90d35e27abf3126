/*
 * Handles the button of the price-changed dialog: it closes the dialog, returns result code 26
 * with the extra "callservise" set to "1" to the caller, and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OrderSubmitterDismissListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final OrderSubmitter outerSubmitter;

    OrderSubmitterDismissListener(OrderSubmitter submitter, Activity activity2, Dialog dialog2) {
        this.outerSubmitter = submitter;
        this.activity = activity2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("callservise", "1");
        this.activity.setResult(26, resultIntent);
        this.activity.finish();
    }
}
