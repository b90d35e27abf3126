/*
 * Wraps AlertDialog.Builder so callers set a message and up to two buttons, then build an
 * AppAlertDialog whose show and dismiss go straight to the built dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A plain confirmation dialog built with AlertBuilder.
 */
public final class AppAlertDialog {

    private final AlertDialog dialog;

    /**
     * Package-private: instances come only from AlertBuilder.build.
     */
    AppAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static final class AlertBuilder {

        private final AlertDialog.Builder builder;

        public AlertBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public AlertBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public AlertBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * create() builds without showing; each call makes a new dialog from the builder's current
         * settings.
         */
        public AppAlertDialog build() {
            return new AppAlertDialog(builder.create());
        }
    }
}
