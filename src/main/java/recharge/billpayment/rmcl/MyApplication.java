package recharge.billpayment.rmcl;

import android.content.Context;

import unnamed.AnalyticsTrackers;
import unnamed.BaseApplication;
import unnamed.BaseContextInstaller;


public class MyApplication extends BaseApplication {
    @Override
    public void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        // This runs right after the base context is attached, before onCreate.
        BaseContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance2 is used next, so initialize2 must come first.
        AnalyticsTrackers.initialize2(this);
        AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.Target.APP);
    }
}
