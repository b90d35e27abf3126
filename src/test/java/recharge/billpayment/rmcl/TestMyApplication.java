package recharge.billpayment.rmcl;

import java.lang.reflect.Field;

import unnamed.AnalyticsTrackers;

/**
 * Robolectric takes this class in place of MyApplication (same package, "Test" prefix). It starts a new application
 * for every test within one JVM, while a real process starts it once: the analytics singleton of the previous test's
 * application is dropped before MyApplication.onCreate initialises it again.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
