/*
 * Checks the app's start: launch from the launcher, the splash, the app-config request, the login
 * screen, and the request/reply encryption those calls rely on. Tests launch through the driver
 * and read the backend's request log and state to see what was sent. Some change the device
 * network info, the base-URL system property or the API factory's cached Retrofit instance, and
 * restore them afterwards so later tests start from normal conditions. post sends one request
 * directly, encoded as the app encodes it, so the cipher can be checked without the screens.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import unnamed.ApiClientFactory;
import unnamed.AppConstants2;
import unnamed.AppUtils;

/** The start — launcher, splash, app config, login screen — and the rules it rests on. */
public class StartTest extends AppTest {
    /**
     * The request name of the app-config call as it appears in the backend's request log.
     */
    private static final String CONFIG = AppConstants2.encodedValue03;

    /**
     * The application context gives access to the preferences that AppUtils reads and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunRegistersTheDeviceAndReachesTheLoginScreen() {
        app.launch();

        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("RMCL Login", app.text("action_bar_title"));
        assertFalse("the push token arrived through onNewToken", AppUtils.getFcmRegId(context).isEmpty());
        // A first run sends exactly one request, the config, before reaching the login screen.
        assertEquals(Collections.singletonList(CONFIG), backend().state().requests);
        assertFalse("home data saved from the config", AppUtils.getCategoryList(context).isEmpty());
    }

    @Test
    public void laterRunStartsFromTheSavedConfigWithoutARequest() {
        // The first launch after login saves the config; the second shows that a logged-in start
        // lands on the home screen.
        app.login(ASHA, ASHA_PASSWORD);
        new AppDriver().launch();                      // logged in: the config is saved for the next start
        assertTrue(new AppDriver().launch().current() instanceof MainActivity);
        AppUtils.logout(context);
        // The request count after logout is the baseline for the next launch.
        int requests = backend().state().requests.size();

        AppDriver later = new AppDriver().launch();

        assertTrue(later.current() instanceof LoginActivity);
        // An unchanged count means the later start was served by the saved config.
        assertEquals(requests, backend().state().requests.size());
    }

    @Test
    public void withoutNetworkTheSplashOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting null makes the device
        // look offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        app.launch();
        assertEquals(AppConstants2.messageNoInternet, app.text("txtMessage"));
        assertEquals("Retry", app.text("btnSubmit"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, Retry continues the start to the login screen.
        app.tap("Retry");
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void unreachableBackendShowsTheServerErrorDialogThatClosesTheSplash() throws Exception {
        // The previous base URL is kept for the finally block.
        String baseUrl = System.getProperty("app.baseUrl");
        try {
            // A local address where no server is expected, so the config request fails to connect
            // and leads to the server-error dialog.
            System.setProperty("app.baseUrl", "http://127.0.0.1:1/");
            // The factory keeps its Retrofit instance in a static field; it is cleared here so the
            // new base URL is used, and again in finally so later tests build a client for the
            // restored URL.
            forgetRetrofit();
            app.launch();
            assertEquals(AppConstants2.messageServerError, app.text("txtMessage"));
            app.click("btnSubmit");
            // Closing the dialog finishes the splash; no activity may remain at all, hence the
            // null check.
            assertTrue(app.current() == null || app.current().isFinishing());
        } finally {
            System.setProperty("app.baseUrl", baseUrl);
            forgetRetrofit();
        }
    }

    @Test
    public void configStatusBranches() {
        // maintenance: the message is shown and no screen opens
        backend().state().config().addProperty("is_maintenance", "1");
        // With the maintenance flag set, the splash shows the config's maintenance message and
        // opens no login screen.
        app.launch();
        assertEquals(backend().state().config().get("maintenance_message").getAsString(), app.text("txtMessage"));
        assertFalse(app.current() instanceof LoginActivity);

        // "2": a stored login whose token the server does not know is logged out with the security alert
        backend().reset();
        AppDriver other = new AppDriver().login(ASHA, ASHA_PASSWORD);
        // Replacing the saved token with one the server does not know makes the next launch's
        // config reply carry status "2".
        AppUtils.saveToken(context, "stale-token");
        other.launch();
        // That status logs the user out and leaves a security alert dialog open.
        assertFalse(AppUtils.getLoginData(context).isLogin);
        assertTrue(other.openDialog() != null);
    }

    @Test
    public void requestsAndRepliesRoundTripThroughTheStandInsCipher() throws Exception {
        // a plain reply (getDirectResponse) to the encrypted app-config request
        JSONObject config = new JSONObject().put(AppConstants2.encodedValue92, CONFIG)
                .put(AppConstants2.encodedValue90, AppConstants2.encodedValue01).put(AppConstants2.encodedValue113, "");
        // The config request is answered in plain form and parses directly into a ResponseModel.
        ResponseModel direct = new Gson().fromJson(post(config), ResponseModel.class);
        assertEquals(AppConstants2.configCode08, direct.status);

        // a wrapped reply (getResponse) whose response the app decrypts with decryptSecondary
        JSONObject login = new JSONObject().put(AppConstants2.encodedValue92, AppConstants2.encodedValue04)
                .put(AppConstants2.encodedValue91, ASHA).put(AppConstants2.encodedValue121, "wrong-password")
                .put(AppConstants2.encodedValue90, AppConstants2.encodedValue01);
        ApiResponseModel wrapped = new Gson().fromJson(post(login), ApiResponseModel.class);
        // The login reply wraps an encrypted payload in its response field; it is trimmed and then
        // decrypted with decryptSecondary before parsing.
        ResponseModel reply = new Gson().fromJson(AppUtils.decryptSecondary(wrapped.response.trim()), ResponseModel.class);
        assertEquals(AppConstants2.configCode07, reply.status);
        // A wrong password yields a failure status together with a non-empty message.
        assertFalse(reply.message.isEmpty());
    }

    /** Sends one request the way ApiInterface does: the JSON through decryptPrimary in the form field details. */
    private static String post(JSONObject json) throws Exception {
        // The endpoint path is appended to the backend's API base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().apiBaseUrl() + "Tkplsn").openConnection();
        // Enabling output turns the request into a POST carrying the form body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a single form field, details, whose value is the URL-encoded
            // decryptPrimary output of the JSON.
            out.write(("details=" + URLEncoder.encode(AppUtils.decryptPrimary(json.toString()), "UTF-8")).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter matches only the start of input, so next() returns the whole
            // reply as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    private static void forgetRetrofit() throws Exception {
        // Reflection reaches the private static field; setting it to null lets the next call build
        // a fresh client.
        Field cached = ApiClientFactory.class.getDeclaredField("retrofit");
        cached.setAccessible(true);
        cached.set(null, null);
    }
}
