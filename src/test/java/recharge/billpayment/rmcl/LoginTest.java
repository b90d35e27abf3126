/*
 * Drives the login screen against the test backend through the shared driver, then checks three
 * things: the screen the app lands on, what AppUtils stored as the login, and the backend's own
 * records. Logging in with Asha's password opens MainActivity directly. Ravi's login first shows
 * the "Verify Mobile Number" screen and reaches MainActivity only after the right OTP.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import unnamed.AppUtils;

/** Log in with mobile and password, and with the login OTP. */
public class LoginTest extends AppTest {
    /**
     * AppUtils keeps the stored login against the application context, so the assertions read it
     * from here rather than from any one activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginWithPasswordOpensTheHomeScreen() {
        app.login(ASHA, ASHA_PASSWORD);

        assertTrue(app.current() instanceof MainActivity);
        assertTrue(AppUtils.getLoginData(context).isLogin);
        assertEquals("101", AppUtils.getLoginData(context).user_info.userId);
        // The stored token has to equal the token the backend holds for user 101.
        assertEquals(backend().state().users.get("101").token, AppUtils.getToken(context));
    }

    @Test
    public void loginChecksTheFieldsThenShowsTheServersMessage() {
        app.launch();
        // Each row is mobile, password and expected dialog text, and only the last row needs the
        // server to refuse it. "  ab12  " is 8 characters with its spaces but 4 without. The
        // length message therefore shows the spaces are not counted.
        String[][] cases = {
                {"", ASHA_PASSWORD, "Please enter username."},
                {ASHA, "", "Please enter valid password."},
                {ASHA, "  ab12  ", "Password should be a minimum 6 or maximum 32 character long."},
                {ASHA, "Wrong@1234", "Invalid mobile number or password."},
        };
        for (String[] c : cases) {
            app.type("edtMobileNo", c[0]).type("edtPassword", c[1]).click("btnSecureLogin");
            assertEquals(c[2], app.text("txtMessage"));
            // Each dialog is dismissed with OK before the next case types into the form.
            app.tap("OK");
        }
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(AppUtils.getLoginData(context).isLogin);
    }

    @Test
    public void otpLoginRejectsAWrongCodeResendsAndAcceptsTheRightOne() {
        app.login(RAVI, RAVI_PASSWORD);
        assertEquals("Verify Mobile Number", app.text("txtTitle"));
        String first = backend().state().lastOtp(RAVI);
        int sent = backend().state().outbox.size();

        // The typed code must differ from the real one. If the real code is 000000 the test types
        // 111111, otherwise 000000.
        app.type("secondPinView", first.equals("000000") ? "111111" : "000000");
        assertEquals("The OTP you entered is incorrect. Please try again.", app.text("txtMessage"));
        app.tap("OK");

        // Resend is tapped only after 60 seconds, and it must add exactly one message to the
        // outbox counted before.
        app.waitSeconds(60).tap("Resend OTP");
        assertEquals(sent + 1, backend().state().outbox.size());
        assertEquals("Verify Mobile Number", app.text("txtTitle"));

        app.otp("secondPinView", RAVI);
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("102", AppUtils.getLoginData(context).user_info.userId);
        assertNull(app.openDialog());
    }
}
