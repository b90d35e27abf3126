/*
 * Application subclass that installs multidex support while the base context is attached, then
 * sets up the analytics trackers and requests the app-level tracker when the process is created.
 */
package recharge.billpayment.rmcl;

import android.content.Context;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import unnamed.AnalyticsTrackers;


public class MyApplication extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize2(this);
        AnalyticsTrackers.getInstance2().get(AnalyticsTrackers.Target.APP);
    }
}
