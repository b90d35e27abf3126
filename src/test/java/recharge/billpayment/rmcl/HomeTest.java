/*
 * Checks the home screen, its side menu and the actions that leave the app: share, rate, update
 * and outside links, which the driver records in app.external. The drawer and menu are read
 * through MainActivity's static drawerLayout and menuExpandableList. inMenu and labelIn find a
 * shown menu row by its text, because the home grid under the drawer shows the same names. Some
 * tests change the backend config before logging in, to reach the update prompt or a share image
 * that cannot be fetched.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.WebActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DTHRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import unnamed.AppConstants2;
import unnamed.AppUtils;

/** The home screen, its side menu, wallet balance, logout, share, rate, update and links. */
public class HomeTest extends AppTest {
    /**
     * The application context, used to read the login data and token that AppUtils saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeTilesOpenTheirScreensAndAnInactiveOneIsComingSoon() {
        app.login(ASHA, ASHA_PASSWORD);
        assertEquals("Recharge & Pay Bills", app.text("txtHeaderLabel"));

        // An inactive tile opens a coming-soon dialog titled with the tile's name instead of a
        // screen.
        app.tap("Bus");
        assertEquals("Bus", app.text("txtTitle"));
        assertEquals("Bus ticket booking is coming soon. Stay tuned!", app.text("txtMessage"));
        app.tap("OK");

        app.tap("Mobile");
        assertTrue(app.current() instanceof MobileRechargeActivity);
    }

    @Test
    public void sideMenuGroupsExpandAndCollapseAndAChildOpensItsScreen() {
        app.login(ASHA, ASHA_PASSWORD).click("menuButton");
        assertTrue(drawerOpen());

        // Tapping a group toggles it: the first tap shows its children, and the second hides them,
        // so inMenu no longer finds the row.
        app.tap("Bill Payment");
        assertTrue(inMenu("Electricity") != null);
        app.tap("Bill Payment");
        assertNull(inMenu("Electricity"));

        app.tap("Recharge");
        // The child row is clicked through its own view, found only inside the menu, so a home
        // tile with the same name is not hit.
        inMenu("DTH").performClick();
        app.settle();
        assertTrue(app.current() instanceof DTHRechargeActivity);
        assertFalse(drawerOpen());
    }

    @Test
    public void walletTileShowsTheBalances() {
        app.login(ASHA, ASHA_PASSWORD).tap("Wallet");

        String screen = app.screen();
        // The assert message carries the whole screen dump, which shows texts in quotes; the
        // balance is built with the app's currency symbol.
        assertTrue(screen, screen.contains("\"RMCL Wallet\"") && screen.contains("\"" + AppConstants2.currencySymbol + " 500.00\""));
    }

    @Test
    public void logoutAfterConfirmingReturnsToLoginWithTheLoginDataCleared() {
        app.login(ASHA, ASHA_PASSWORD).click("menuButton").tap("Login / Logout");
        // The logout question is a platform dialog, so its text sits under android.R.id.message.
        TextView question = app.openDialog().findViewById(android.R.id.message);
        assertEquals("Are you sure you want to Logout", question.getText().toString());

        app.tap("yes");
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(AppUtils.getLoginData(context).isLogin);
        // After logout the saved token is replaced by one starting with "anon".
        assertTrue(AppUtils.getToken(context).startsWith("anon"));
    }

    @Test
    public void shareAppSendsTheMessageAndTheDownloadedImageOnceStorageIsAllowed() {
        app.login(ASHA, ASHA_PASSWORD).click("menuButton").tap("Share App");
        assertFalse(drawerOpen());

        // Allowing storage lets the image download; the shared intent is wrapped in the chooser's
        // EXTRA_INTENT.
        app.answer("allow");
        Intent share = app.external.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(backend().state().config().get("sharing_message").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(Environment.getExternalStorageDirectory(), "SampleApp/share.png");
        // The downloaded image is written to SampleApp/share.png on external storage and must not
        // be empty.
        assertTrue(image.length() > 0);
    }

    @Test
    public void shareAppWhoseImageCannotBeFetchedSaysSoAndSharesNothing() {
        // The share image address points at a path the backend does not serve, so the download
        // fails.
        backend().state().config().addProperty("app_share_image", backend().webBaseUrl() + "missing/share.png");
        app.login(ASHA, ASHA_PASSWORD).click("menuButton").tap("Share App");
        app.answer("allow");
        assertEquals(AppConstants2.messageServerError, app.text("txtMessage"));
        // On that failure nothing is handed to another app and no image file is left behind.
        assertNull(app.external);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SampleApp/share.png").exists());
    }

    @Test
    public void rateUsAsksAndOpensTheStorePage() {
        app.login(ASHA, ASHA_PASSWORD).click("menuButton").tap("Rate Us");
        assertFalse(drawerOpen());
        assertEquals(AppConstants2.rateAppMessage, app.text("txtMessage"));

        app.tap("Yes");
        // Yes opens the store page built from the app's own package name.
        assertEquals("market://details?id=" + context.getPackageName(), app.external.intent.getDataString());
    }

    @Test
    public void anotherVersionOnTheServerPromptsForTheUpdate() {
        // A server version different from the app's makes the home screen show the config's update
        // message on login.
        backend().state().config().addProperty("android_version", "1.1");
        app.login(ASHA, ASHA_PASSWORD);
        assertEquals(backend().state().config().get("updateMessage").getAsString(), app.text("txtMessage"));

        app.tap("Update");
        assertEquals("market://details?id=" + context.getPackageName(), app.external.intent.getDataString());
    }

    @Test
    public void menuLinksOpenInTheAppOrInTheBrowser() {
        app.login(ASHA, ASHA_PASSWORD).click("menuButton").tap("About RMCL");
        assertTrue(app.current() instanceof WebActivity);
        WebView page = (WebView) app.find("webView");
        // About opens inside the app in WebActivity, loading the faq page with its query.
        assertEquals(backend().webBaseUrl() + "faq?quePrm=about", shadowOf(page).getLastLoadedUrl());

        app.back().click("menuButton").tap("RMCL Blog");
        // The blog link goes out to the browser as an ACTION_VIEW intent, and the drawer closes.
        assertEquals(Intent.ACTION_VIEW, app.external.intent.getAction());
        assertEquals(backend().webBaseUrl() + "faq?quePrm=blog", app.external.intent.getDataString());
        assertFalse(drawerOpen());
    }

    @Test
    public void statusTwoLogsOutFromTheWalletBalanceAndFromLogout() {
        // the wallet balance, fetched again whenever the home screen comes back
        app.login(ASHA, ASHA_PASSWORD);
        // With a stale token, coming back to the home screen fetches the balance again, and the
        // reply logs the user out: the config's logout note shows and the login is cleared even
        // before OK.
        AppUtils.saveToken(context, "stale-token");
        app.click("menuButton").tap("About RMCL").back();
        assertEquals(backend().state().config().get("logoutNote").getAsString(), app.text("txtMessage"));
        assertFalse(AppUtils.getLoginData(context).isLogin);
        app.tap("OK");
        assertTrue(app.current() instanceof LoginActivity);

        // the logout request itself
        app = new AppDriver().login(ASHA, ASHA_PASSWORD);
        AppUtils.saveToken(context, "stale-token");
        app.click("menuButton").tap("Login / Logout").tap("yes");
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(AppUtils.getLoginData(context).isLogin);
    }

    private static boolean drawerOpen() {
        // The drawer is read from MainActivity's static field and checked at the start edge.
        return MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** The side-menu row showing this text, or null (the home grid under the drawer shows the same names). */
    private static View inMenu(String text) {
        // The search starts at the menu list, not at the whole screen.
        View view = labelIn(MainActivity.menuExpandableList, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static View labelIn(View v, String text) {
        // A view that is not shown, itself or through a hidden parent, is skipped with all its
        // children, so collapsed rows are never found.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // Depth first in child order; the first match found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelIn(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
