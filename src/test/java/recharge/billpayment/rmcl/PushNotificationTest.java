/*
 * Hands push payloads to the app as string maps built by message(). It checks the notification
 * posted, through Robolectric's shadow NotificationManager, and the rows in the notiFication
 * table, through inbox(). Other tests cover an image fetched from a URL and one that cannot be
 * fetched, and which screen a tap leads to. The last test checks that a refreshed push token
 * reaches both AppUtils and the backend's record.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.ElectricityBillActivity;
import unnamed.AppUtils;
import unnamed.DatabaseHelper;

/** Push messages as the push service hands them to the app, the notification they post, and token refresh. */
public class PushNotificationTest extends AppTest {
    /**
     * Longer than 40 characters, so the collapsed text can be checked as a cut-down copy.
     */
    private static final String DESCRIPTION = "Rs 40 cashback has been credited to your RMCL wallet. Use it on your next bill.";

    @Test
    public void aPushPostsItsNotificationAndIsSavedInTheInbox() throws Exception {
        // isSave "0" stores the message in the inbox.
        app.push(message("notificationID", "7", "notificationTitle", "Cashback credited",
                "notificationDescription", DESCRIPTION, "isSave", "0"));

        Notification notification = shadowOf(notificationManager()).getNotification(7);
        assertEquals("Cashback credited", notification.extras.getString(Notification.EXTRA_TITLE));
        // The collapsed text is the description's first 40 characters.
        assertEquals(DESCRIPTION.substring(0, 40), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<String> inbox = inbox();
        assertEquals(1, inbox.size());
        // The inbox row holds the payload as JSON, and its notificationDescription is the full
        // text.
        assertEquals(DESCRIPTION, new JSONObject(inbox.get(0)).getString("notificationDescription"));
    }

    @Test
    public void onlyIsSaveZeroGoesToTheInbox() {
        app.push(message("notificationID", "8", "notificationTitle", "Offer", "notificationDescription", "Flat Rs 20 off", "isSave", "1"));
        // The second message has no isSave key, and it is not saved either.
        app.push(message("notificationID", "9", "notificationTitle", "Offer", "notificationDescription", "Flat Rs 20 off"));

        // Both messages still post notifications.
        assertEquals(2, shadowOf(notificationManager()).size());
        assertTrue(inbox().isEmpty());
    }

    @Test
    public void aPushWithAnImageShowsThePictureFetchedFromItsUrl() {
        app.push(message("notificationID", "11", "notificationTitle", "New offer", "notificationDescription", DESCRIPTION,
                "image", backend().webBaseUrl() + "img/x.png"));

        Notification notification = shadowOf(notificationManager()).getNotification(11);
        assertEquals("New offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void anImageThatCannotBeFetchedLeavesATextNotification() throws Exception {
        int closedPort;
        // Port 0 gets a free port. Closing the socket straight away leaves nothing listening
        // there, so fetching the image fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        app.push(message("notificationID", "12", "notificationTitle", "New offer", "notificationDescription", DESCRIPTION,
                "image", "http://127.0.0.1:" + closedPort + "/img/x.png"));

        Notification notification = shadowOf(notificationManager()).getNotification(12);
        assertEquals("New offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // With no picture, the full description appears as the big text.
        assertEquals(DESCRIPTION, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void tappingANotificationOpensTheScreenItNames() throws Exception {
        app.login(ASHA, ASHA_PASSWORD);
        app.push(message("notificationID", "22", "notificationTitle", "Offer", "notificationDescription", "Flat Rs 20 off"));
        app.push(message("notificationID", "21", "notificationTitle", "Recharge done", "notificationDescription",
                "Your Airtel recharge of Rs 199 was successful.", "orderID", "90002", "isRedirect", "1"));
        // The saved intent of notification 21's content intent targets SplashScreenActivity, and
        // the order screen opens only after it.
        Intent tap = shadowOf(shadowOf(notificationManager()).getNotification(21).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        app.tapNotification();
        assertTrue(app.current() instanceof OrderHistoryActivity);
        assertEquals("90002", app.text("txtOrderNumber"));
        SharedPreferences prefs = app.current().getSharedPreferences(AppUtils.prefsName, Context.MODE_PRIVATE);
        // The intent's "bundle" extra is kept under NOTIFICATION_DATA. IS_FROM_NOTIFICATION reads
        // false afterwards, and because its default here is true, a missing key fails the check.
        assertEquals(tap.getStringExtra("bundle"), prefs.getString("NOTIFICATION_DATA", ""));
        assertFalse("opened once", prefs.getBoolean("IS_FROM_NOTIFICATION", true));

        // categoryId 3 opens the electricity bill screen. A link opens the web view, which must
        // load that exact URL.
        app.push(message("notificationID", "23", "notificationTitle", "Pay your bill", "isRedirect", "1", "categoryId", "3"));
        app.tapNotification();
        assertTrue(app.current() instanceof ElectricityBillActivity);
        app.push(message("notificationID", "24", "notificationTitle", "About RMCL", "isRedirect", "1", "link", backend().webBaseUrl() + "faq?quePrm=about"));
        app.tapNotification();
        assertEquals(backend().webBaseUrl() + "faq?quePrm=about", shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredWithTheServer() {
        app.login(ASHA, ASHA_PASSWORD);

        // deliverNewToken passes the token to the app's messaging service, and settle lets the app
        // finish before the checks.
        FirebaseMessagingService.deliverNewToken(RuntimeEnvironment.getApplication(), "fcm-refreshed-0001");
        app.settle();

        assertEquals("fcm-refreshed-0001", AppUtils.getFcmRegId(app.current()));
        assertEquals("fcm-refreshed-0001", backend().state().users.get("101").pushToken);
    }

    private static Map<String, String> message(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in pairs, a key then its value. An odd count makes keyValues[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        return data;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notificationData of the inbox rows, read back from the app's database (DatabaseHelper has no reader). */
    private static List<String> inbox() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes both the cursor and the database helper.
        try (DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
             Cursor c = database.getReadableDatabase().rawQuery("SELECT notificationData FROM notiFication", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }
}
