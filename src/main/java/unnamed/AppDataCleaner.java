package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Removes the signed-out user's own data kept on the device: the recent orders LatestOrdersLoader
 * caches under AppConstants2.encodedValue37 + "+" + order type. The token, FCM id and app config stay.
 */
public final class AppDataCleaner {

    private AppDataCleaner() {
    }

    public static void clearAppData(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(AppUtils.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(AppConstants2.encodedValue37 + "+")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
