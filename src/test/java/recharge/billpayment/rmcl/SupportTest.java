/*
 * Checks the support screens reached from the home screen's side menu: Contact Us with its order
 * types, the pick-order list and its paging, the problem report with an optional screenshot,
 * call-back requests and Help & FAQ. The helpers log in, open a menu entry and walk to the report
 * form, so each test starts from the same path. Assertions read screen text, intents the driver
 * captured for other apps, and tickets the backend stored. dialogMessage reads a dialog and
 * dismisses it, so a test can continue on the screen beneath.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;

import recharge.billpayment.rmcl.activity.ContactUsActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.PickOrderActivity;
import recharge.billpayment.rmcl.activity.RequestCallActivity;

/** Contact Us, pick an order, report a problem (with a screenshot), request a call-back, Help & FAQ. */
public class SupportTest extends AppTest {
    /** Logs in and opens an entry of the home screen's side menu. */
    private void openFromMenu(String entry) {
        // The menu button must open the side menu first, otherwise the entry's view cannot be
        // clicked.
        app.login(ASHA, ASHA_PASSWORD);
        app.click("menuButton");
        app.click(entry);
    }

    /** Asha's Airtel recharge 90002, picked from Contact Us, on the report form. */
    private void openReportOfTheRecharge() {
        // Taps the order type, then Select on its only listed order, which opens the report form
        // for that order.
        openFromMenu("txtContactUs");
        app.tap("Mobile Recharge");
        app.tap("Select");
    }

    /** The message of the open dialog, which is then closed with its OK. */
    private String dialogMessage() {
        // The text is read before OK because closing the dialog removes the view.
        String message = app.text("txtMessage");
        app.tap("OK");
        return message;
    }

    @Test
    public void contactUsShowsTheOrderTypesAndMailsTheSupportAddress() {
        openFromMenu("txtContactUs");

        assertEquals("Contact Us", app.text("action_bar_title"));
        assertTrue(app.screen().contains("\"Mobile Recharge\""));
        assertTrue(app.screen().contains("\"Electricity Bill\""));

        app.tap("Write to us");

        // The captured intent carries the send intent in EXTRA_INTENT, as an Android chooser does,
        // so the address and subject are read from that inner intent.
        Intent mail = app.external.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@rmcl.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pickOrderListsTheOrdersOfTheTappedTypeAndSelectOpensTheReport() {
        openFromMenu("txtContactUs");
        app.tap("Gas Bill");
        // An order type with no orders shows a dialog; back then returns to Contact Us.
        assertEquals("No orders found.", app.text("txtMessage"));
        app.back();

        app.tap("Mobile Recharge");

        assertEquals("Pick Order", app.text("action_bar_title"));
        // Only orders of the tapped type are listed: order 90002 appears, while bus ticket 90001
        // does not.
        assertEquals("90002", app.text("txtOrderId"));
        assertFalse("the bus ticket is of another type", app.screen().contains("90001"));

        app.tap("Select");

        // The report form shows the order id in its title and the order name, and prefills the
        // e-mail from the profile.
        assertEquals("Order #90002", app.text("action_bar_title"));
        assertEquals("Airtel recharge of 9876543210", app.text("txtOrderName"));
        assertEquals("asha.verma@example.com", app.text("edtEmail"));
    }

    @Test
    public void pickOrderLoadsTheNextPageAtTheLastRowUntilAllAreThere() {
        // Ten more orders of the same user and type, with amounts 10 to 19, join the existing one,
        // giving eleven.
        for (int i = 0; i < 10; i++) backend().state().addOrder("101", "1", "1", ASHA, 10 + i);
        openFromMenu("txtContactUs");
        app.tap("Mobile Recharge");

        RecyclerView list = (RecyclerView) app.find("rcAllOrder");
        // The first page holds ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        app.scroll("rcAllOrder");
        // Scrolling to the last row loads the second page with the eleventh order.
        assertEquals(11, list.getAdapter().getItemCount());
        app.scroll("rcAllOrder");
        assertTrue(app.screen().contains("\"90002\""));
        // A second scroll sends no request once every order is loaded, so the page request is
        // logged exactly twice.
        assertEquals("two pages, no more", 2, Collections.frequency(backend().state().requests, "YKETVQXKTHIHEDPD"));
    }

    @Test
    public void reportingAProblemWithAScreenshotRaisesATicketForTheOrder() throws Exception {
        File screenshot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screenshot.png");
        // A blank 120x80 PNG in the app's files directory serves as the picked image.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", screenshot);
        openReportOfTheRecharge();

        app.type("edtProblemDesc", "Recharge done but no talktime received");
        // Granting the permission opens the picker; answering with the file URI returns it as the
        // chosen image.
        app.click("edtUploadImage").permit(true);
        app.answer("file://" + screenshot.getAbsolutePath());
        // The field shows a .jpg name even though a PNG was picked.
        assertTrue(app.text("edtUploadImage").endsWith(".jpg"));
        app.click("btnSubmit");

        // The ticket number is read from the stored ticket because the backend assigns it.
        State.Ticket ticket = backend().state().tickets.get(0);
        assertEquals("Your complaint is registered as ticket " + ticket.number()
                + " for order #90002. We will get back to you within 48 hours.", dialogMessage());
        assertEquals("90002", ticket.orderId());
        assertEquals("asha.verma@example.com", ticket.contact());
        assertEquals("Recharge done but no talktime received", ticket.description());
        assertFalse(ticket.callBack());
        assertTrue("the screenshot came along", ticket.imageBytes() > 0);
        // After confirming, the report form closes and the pick-order list is shown again.
        assertTrue(app.current() instanceof PickOrderActivity);
    }

    @Test
    public void theOrderSummaryOpensTheReportOfItsOrder() {
        // Here the report is reached from an order summary under My Orders rather than from
        // Contact Us.
        openFromMenu("txtMyOrders");
        app.tap("90001");
        app.tap("Need help with this order?");

        assertEquals("Order #90001", app.text("action_bar_title"));
        assertEquals("Bus ticket Mumbai to Pune", app.text("txtOrderName"));
        app.type("edtProblemDesc", "The bus never came");
        app.click("btnSubmit");

        State.Ticket ticket = backend().state().tickets.get(0);
        assertEquals("Your complaint is registered as ticket " + ticket.number()
                + " for order #90001. We will get back to you within 48 hours.", dialogMessage());
        // The ticket takes the order type of the bus order, and with no screenshot it carries zero
        // image bytes.
        assertEquals("12", ticket.orderTypeId());
        assertEquals(0, ticket.imageBytes());
    }

    @Test
    public void reportFormChecksItsFieldsAndTheScreenshotPick() {
        openReportOfTheRecharge();

        // The description is checked before the contact.
        app.click("btnSubmit");
        assertEquals("Please enter a description.", dialogMessage());
        app.type("edtProblemDesc", "Wrong amount");
        // An e-mail of one space counts as empty.
        app.type("edtEmail", " ");
        app.click("btnSubmit");
        assertEquals("Please enter mobile no or email.", dialogMessage());
        // Neither failed submit stored a ticket.
        assertTrue(backend().state().tickets.isEmpty());

        app.click("edtUploadImage").permit(false);
        // Refusing the permission only shows a toast; no picker opens.
        assertEquals("Until you grant the permission, we cannot select image.", ShadowToast.getTextOfLatestToast());
        app.click("edtUploadImage").permit(true);
        Intent pick = app.external.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        app.answer("no image");
        // A picked value that is not an image raises a dialog instead of filling the field.
        assertEquals("Please select proper image.", dialogMessage());
    }

    @Test
    public void aGeneralQueryRaisesATicketWithoutAnOrder() {
        openFromMenu("txtContactUs");
        // General Query sits beyond the visible rows of the category list, so the list is scrolled
        // first.
        app.scroll("rcAllOrderCategory").tap("General Query");

        // A general query opens the report form without an order; its ticket has an empty order id
        // and type "13", and the confirmation has no order clause.
        assertEquals("Contact Us", app.text("action_bar_title"));
        app.type("edtProblemDesc", "How do I change my registered email?");
        app.click("btnSubmit");

        State.Ticket ticket = backend().state().tickets.get(0);
        assertEquals("Your complaint is registered as ticket " + ticket.number()
                + ". We will get back to you within 48 hours.", dialogMessage());
        assertEquals("", ticket.orderId());
        assertEquals("13", ticket.orderTypeId());
    }

    @Test
    public void requestingACallBackRaisesATicket() {
        openFromMenu("txtContactUs");
        app.tap("Request a call back");

        assertEquals("Request Callback", app.text("action_bar_title"));
        // Name and mobile are prefilled from the profile.
        assertEquals("Asha Verma", app.text("edtName"));
        assertEquals("9876543210", app.text("edtMobileNo"));
        app.type("edtDescription", "Please call me about my wallet balance");
        app.click("btnSubmit");

        State.Ticket ticket = backend().state().tickets.get(0);
        assertEquals("Your call-back request is registered as ticket " + ticket.number()
                + ". Our team will call you soon.", dialogMessage());
        // The ticket is flagged as a call-back, has no order, takes the profile e-mail as contact,
        // and the form closes back to Contact Us.
        assertTrue(ticket.callBack());
        assertEquals("", ticket.orderId());
        assertEquals("asha.verma@example.com", ticket.contact());
        assertTrue(app.current() instanceof ContactUsActivity);
    }

    @Test
    public void callBackFormChecksItsFields() {
        openFromMenu("txtContactUs");
        app.tap("Request a call back");

        // Call-back checks run in this order: name, contact present, contact with "@" validated as
        // e-mail, otherwise as mobile (a leading 5 fails), description, then the separate e-mail
        // field.
        app.type("edtName", "");
        app.click("btnSubmit");
        assertEquals("Please enter your name.", dialogMessage());
        app.type("edtName", "Asha Verma");
        app.type("edtMobileNo", "");
        app.click("btnSubmit");
        assertEquals("Please enter mobile no or email.", dialogMessage());
        app.type("edtMobileNo", "asha.verma@");
        app.click("btnSubmit");
        assertEquals("Please enter valid email address.", dialogMessage());
        app.type("edtMobileNo", "5876543210");
        app.click("btnSubmit");
        assertEquals("Please enter valid mobile number.", dialogMessage());
        app.type("edtMobileNo", "9876543210");
        app.click("btnSubmit");
        assertEquals("Please enter description.", dialogMessage());
        app.type("edtDescription", "Call me");
        app.type("edtEmailid", "asha.verma");
        app.click("btnSubmit");
        assertEquals("Please enter valid email address.", dialogMessage());
        // No failed submit stored a ticket.
        assertTrue(backend().state().tickets.isEmpty());

        // An e-mail address in the mobile field still needs the description and a valid e-mail field.
        app.type("edtMobileNo", "asha.verma@example.com");
        // With a full e-mail in the contact field the description is still required.
        app.type("edtDescription", "");
        app.click("btnSubmit");
        assertEquals("Please enter description.", dialogMessage());
        app.type("edtDescription", "Call me");
        app.click("btnSubmit");
        // A valid e-mail in the contact field does not replace the e-mail field, which still holds
        // an invalid value, so the form stays open and no ticket is stored.
        assertEquals("Please enter valid email address.", dialogMessage());
        assertTrue(app.current() instanceof RequestCallActivity);
        assertTrue(backend().state().tickets.isEmpty());
    }

    @Test
    public void helpAndFaqLoadsTheFaqPageOfTheConfig() {
        openFromMenu("txtHelpFaq");

        assertEquals("Help & FAQ", app.text("action_bar_title"));
        WebView page = (WebView) app.find("webkit");
        // The WebView loads the faq page under the web base URL, with a help query parameter.
        assertEquals(backend().webBaseUrl() + "faq?quePrm=help", shadowOf(page).getLastLoadedUrl());

        app.back();
        // Back leaves the FAQ page and returns to the home screen.
        assertTrue(app.current() instanceof MainActivity);
    }
}
