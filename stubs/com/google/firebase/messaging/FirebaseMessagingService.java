// Stand-in for Firebase Cloud Messaging's service base class (a Google service, not served here). The static
// deliver* methods do the host's part: they find the app's service through its MESSAGING_EVENT intent filter in
// the manifest, create it on the application context and hand it a new token or a data message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Makes the token this install's current one and hands it to the app's service on the main thread. */
    public static void deliverNewToken(final Context context, final String token) {
        FirebaseInstanceId.getInstance().tokenIssued(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FirebaseMessagingService service = create(context);
                if (service != null) service.onNewToken(token);
            }
        });
    }

    /** Hands a data message to the app's service on the calling thread, as FCM does on its own worker. */
    public static void deliverMessage(Context context, String from, Map<String, String> data) {
        FirebaseMessagingService service = create(context);
        if (service != null) service.onMessageReceived(new RemoteMessage(from, data));
    }

    private static FirebaseMessagingService create(Context context) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) return null;
        try {
            FirebaseMessagingService service = (FirebaseMessagingService)
                    Class.forName(services.get(0).serviceInfo.name).newInstance();
            service.attachBaseContext(app);
            service.onCreate();
            return service;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + services.get(0).serviceInfo.name, e);
        }
    }
}
