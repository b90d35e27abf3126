/*
 * Tests the profile screen and the password flows. It opens the profile after login, verifies the
 * e-mail by OTP, edits the fields and photo, changes the password, and resets it from the login
 * screen. openProfile logs in and opens Profile from the menu, and assertDialog checks a dialog's
 * message and dismisses it. storedUser reads the user AppUtils saved. Refusals are checked against
 * the backend's record for user 101, which must stay unchanged.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.ProfileActivity;
import recharge.billpayment.rmcl.model.UserInfoModel;
import recharge.billpayment.rmcl.util.RoundedLetterView;

import unnamed.AppUtils;

/** Profile: view it, verify the e-mail by OTP, edit it with a photo, change and reset the password. */
public class ProfileTest extends AppTest {
    private static final String ASHA_EMAIL = "asha.verma@example.com";

    private AppDriver openProfile(String mobile, String password) {
        // Returns the driver so that each test can chain further actions.
        return app.login(mobile, password).click("menuButton").click("txtProfile");
    }

    private UserInfoModel storedUser() {
        // Reads through the current activity, so it reflects what the app saved after the last
        // action.
        return AppUtils.getLoginData(app.current()).user_info;
    }

    private void assertDialog(String message) {
        assertEquals(message, app.text("txtMessage"));
        // Dismissing with OK clears the dialog so that the next step can reach the form.
        app.tap("OK");
    }

    @Test
    public void profileShowsTheStoredLogin() {
        openProfile(ASHA, ASHA_PASSWORD);

        assertTrue(app.current() instanceof ProfileActivity);
        assertEquals("Asha Verma", app.text("txtUsername"));
        // The round label shows the initials, A from Asha and V from Verma.
        assertEquals("AV", ((RoundedLetterView) app.find("userLabel")).getTitleText());
        assertEquals(ASHA_EMAIL, app.text("edtEmailid"));
        assertEquals("Verify", app.text("txtVerify"));
        assertEquals(ASHA, app.text("edtMobileNo"));
        assertEquals("Female", app.text("edtGender"));
        assertEquals("1992-03-14", app.text("edtDob"));
    }

    @Test
    public void verifyEmailWithTheOtpSent() {
        openProfile(ASHA, ASHA_PASSWORD).tap("Verify");
        assertEquals("We have sent an OTP to " + ASHA_EMAIL + ". Please enter it to verify.", app.text("txtMessage"));

        app.otp("secondPinView", ASHA_EMAIL);

        assertTrue(app.find("imgverify").isShown());
        // The backend records the verified e-mail as "1" for user 101.
        assertEquals("1", backend().state().users.get("101").emailVerified);
        // Opened again, the profile still shows the e-mail verified.
        app.back().click("menuButton").click("txtProfile");
        assertTrue(app.find("imgverify").isShown());
    }

    @Test
    public void emailOtpRefusalsShowTheMessage() {
        openProfile(ASHA, ASHA_PASSWORD);
        // Verified meanwhile on another device: the first request is refused.
        backend().state().users.get("101").emailVerified = "1";
        app.tap("Verify");
        assertDialog("Your e-mail address " + ASHA_EMAIL + " is already verified.");

        // With the flag back at "0" the OTP screen opens. A wrong code is refused, then an empty
        // code sent with btnSubmit.
        backend().state().users.get("101").emailVerified = "0";
        app.tap("Verify").type("secondPinView", "000000");
        assertDialog("The OTP you entered is incorrect. Please try again.");
        app.type("secondPinView", "").click("btnSubmit");
        assertDialog("Please enter OTP code.");
        // After both refusals Verify is still offered and the backend still holds "0".
        assertTrue(app.find("txtVerify").isShown());
        assertEquals("0", backend().state().users.get("101").emailVerified);
    }

    /** A small PNG on the device, for the gallery to hand back. */
    private String pickablePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + photo.getAbsolutePath();
    }

    @Test
    public void editProfileWithAPhoto() throws Exception {
        String photo = pickablePhoto();
        // The chain opens edit mode, starts the photo picker, grants the permission and answers
        // with the photo URI. The second txtEdit click saves.
        openProfile(ASHA, ASHA_PASSWORD).click("txtEdit").click("loutEditImage").answer("allow").answer(photo);
        app.type("edtFirstname", "Asha Rani").type("edtLastname", "Sharma").tap("Male").click("txtEdit");

        assertTrue(app.current() instanceof ProfileActivity);
        assertEquals("Asha Rani Sharma", app.text("txtUsername"));
        assertEquals("Male", app.text("edtGender"));
        assertTrue(app.find("imgProfile").isShown());
        // With a photo set, the initials label is GONE and imgProfile shows instead.
        assertEquals(View.GONE, app.current().findViewById(R.id.userLabel).getVisibility());
        // The stored image URL ends with the user id and a version query, photo/101.png?v=1.
        assertTrue(storedUser().userProfileImage.endsWith("photo/101.png?v=1"));
        assertEquals("Sharma", backend().state().users.get("101").lastName);
    }

    @Test
    public void editProfileChecksTheFields() {
        openProfile(ASHA, ASHA_PASSWORD).click("txtEdit");
        app.type("edtEmailid", "asha@").click("txtEdit");
        assertDialog("Please enter valid email address.");
        app.type("edtEmailid", ASHA_EMAIL).type("edtFirstname", " ").click("txtEdit");
        assertDialog("Please enter first name.");
        // The mobile number cannot be edited in edit mode.
        assertFalse(app.find("edtMobileNo").isEnabled());
        // Denying the permission for the photo leaves only a toast. The backend's first name is
        // still Asha, since no edit was saved.
        app.click("loutEditImage").answer("deny");
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", backend().state().users.get("101").firstName);
    }

    @Test
    public void aLaterEditSendsNoEarlierPhoto() throws Exception {
        String photo = pickablePhoto();
        // Asha picks and saves a photo first, so the next user's edit can be checked for carrying
        // it.
        openProfile(ASHA, ASHA_PASSWORD).click("txtEdit").click("loutEditImage").answer("allow").answer(photo).click("txtEdit");
        app.back();

        // Another user logs in on this device and edits his profile without a photo.
        app.click("menuButton").tap("Login / Logout").tap("yes");
        app.type("edtMobileNo", IMRAN).type("edtPassword", IMRAN_PASSWORD).click("btnSecureLogin");
        app.click("menuButton").click("txtProfile");
        app.click("txtEdit").type("edtLastname", "Ali").click("txtEdit");

        assertEquals("Imran Ali", app.text("txtUsername"));
        // Imran saved without choosing a photo, and his stored image is an empty string.
        assertEquals("", storedUser().userProfileImage);
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        openProfile(ASHA, ASHA_PASSWORD).tap("Change password");
        app.type("edtNewPassword", "Asha@5678").type("edtConfirmNewPassword", "Asha@5678").click("btnUpdatePassword");
        assertDialog("Your password has been changed successfully.");
        assertTrue(app.current() instanceof ProfileActivity);

        // After logging out, the old password is refused and the new one opens MainActivity.
        app.back().click("menuButton").tap("Login / Logout").tap("yes");
        app.type("edtMobileNo", ASHA).type("edtPassword", ASHA_PASSWORD).click("btnSecureLogin");
        assertDialog("Invalid mobile number or password.");
        app.type("edtPassword", "Asha@5678").click("btnSecureLogin");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void passwordRules() {
        openProfile(ASHA, ASHA_PASSWORD).tap("Change password");
        // Each row is new password, confirmation and expected message. The checks run in order:
        // empty, length 6 to 32, the letter/number/special rule, an empty confirmation (reported
        // as "Please enter new password."), then a mismatch. "abcdef12" has letters and digits but
        // no special character.
        String[][] cases = {
                {"", "", "Please enter new password."},
                {"abc", "", "Password should be a minimum 6 or maximum 32 character long."},
                {"abcdef12", "", "Password should be a minimum 6 characters, at least one letter, one number and one special character."},
                {"Asha@5678", "", "Please enter new password."},
                {"Asha@5678", "Asha@5679", "Opps! Password do not match."},
        };
        for (String[] c : cases) {
            app.type("edtNewPassword", c[0]).type("edtConfirmNewPassword", c[1]).click("btnUpdatePassword");
            assertDialog(c[2]);
        }
        // None of the refused attempts reached the backend.
        assertEquals(ASHA_PASSWORD, backend().state().users.get("101").password);
    }

    @Test
    public void forgotPasswordResetsWithTheOtp() {
        app.launch().tap("Forgot password?");
        app.type("edtMobileNo", ASHA).click("fab");
        assertEquals("Please enter new password for your Acme Account " + ASHA + ".", app.text("txtHeader"));

        // The outbox is counted before the 60 second wait, so the resend must add exactly one
        // message, and the timer must show again.
        int sent = backend().state().outbox.size();
        app.waitSeconds(60).tap("Resend OTP");
        assertEquals(sent + 1, backend().state().outbox.size());
        assertTrue(app.find("txtTimer").isShown());
        // app.otp enters the code sent to Asha, and then the new password is typed and confirmed.
        app.otp("edtEnterOTP", ASHA)
                .type("edtNewPassword", "Asha@9999").type("edtConfirmNewPassword", "Asha@9999")
                .click("btnUpdatePassword");
        assertDialog("Your password has been reset. Please login with your new password.");

        assertTrue(app.current() instanceof LoginActivity);
        app.type("edtMobileNo", ASHA).type("edtPassword", "Asha@9999").click("btnSecureLogin");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void forgotPasswordRefusals() {
        app.launch().tap("Forgot password?");
        // The server refuses this number before the reset form opens.
        app.type("edtMobileNo", "9000000099").click("fab");
        assertDialog("This mobile number is not registered with RMCL.");

        app.type("edtMobileNo", ASHA).click("fab");
        // The OTP field is checked first, then a wrong code is refused, and the password stays as
        // it was.
        app.type("edtNewPassword", "Asha@9999").type("edtConfirmNewPassword", "Asha@9999").click("btnUpdatePassword");
        assertDialog("Please enter OTP.");
        app.type("edtEnterOTP", "000000").click("btnUpdatePassword");
        assertDialog("The OTP you entered is incorrect. Please try again.");
        assertEquals(ASHA_PASSWORD, backend().state().users.get("101").password);
    }
}
