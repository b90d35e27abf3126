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
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        return token;
    }

    public void deleteInstanceId() throws IOException {
        FirebaseMessagingService.deliverNewToken(currentApplication(),
                "fcm-" + UUID.randomUUID().toString().replace("-", ""));
    }

    /** The push service issued this token to the install (FirebaseMessagingService.deliverNewToken). */
    public synchronized void tokenIssued(String token) {
        this.token = token;
    }

    /** The running application, as the real service finds it when it starts with the app. */
    private static Context currentApplication() throws IOException {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException("no running application", e);
        }
    }
}
