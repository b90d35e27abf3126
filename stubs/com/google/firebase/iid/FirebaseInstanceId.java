// Stand-in for Firebase Instance ID (a Google service, not served here). It does the host's part: it holds this
// install's push token, and deleteInstanceId() makes a new one and hands it to the app's messaging service
// (onNewToken), as the real service does after a reset.
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private Context appContext;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public void attach(Context context) {
        appContext = context;
    }

    public synchronized String getToken() {
        return token;
    }

    public void deleteInstanceId() throws IOException {
        if (appContext == null) throw new IOException("Firebase is not initialised");
        String fresh;
        synchronized (this) {
            token = fresh = "fcm-" + UUID.randomUUID().toString().replace("-", "");
        }
        FirebaseMessagingService.deliverNewToken(appContext, fresh);
    }
}
