/*
 * Click listener that dismisses the ProfileActivity's dialog field when one is set; a null dialog
 * makes the click do nothing.
 */
package recharge.billpayment.rmcl.activity;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    final ProfileActivity profileActivity;

    public DialogDismissListener(ProfileActivity profileActivityVal) {
        profileActivity = profileActivityVal;
    }

    public void onClick(View v) {
        if (profileActivity.dialog != null)
            profileActivity.dialog.dismiss();

    }
}
