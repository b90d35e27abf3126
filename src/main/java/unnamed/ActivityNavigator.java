package unnamed;

import android.app.Activity;

/**
 * Closes a screen once the next one has been started.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Called after MainActivity was brought to the front; this screen is closed.
     */
    public static void openHome(Activity activity) {
        activity.finish();
    }
}
