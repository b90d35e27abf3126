/*
 * Covers My Orders (paging and the filter) and the order summary with its share, invoice, rating,
 * cancel, refund, retry and repeat actions. Each test seeds orders in the backend state and logs
 * in as Asha through myOrders(). It reads the list back from the rows the RecyclerView has laid
 * out, using shownOrderIds() and clickInRow(). Assertions cover both what the screen shows and
 * what changed in the backend, such as wallet balance, order status, rating and the requests made.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.model.CartModel;
import unnamed.AppConstants2;
import unnamed.OrderDetailLoader;

/** My Orders (pages, filter), the order summary and what it offers: share, invoice, rating, cancel, refund, repeat. */
public class OrdersTest extends AppTest {
    private static final String ASHA_ID = "101";

    /** Robolectric gives every test new storage directories, while FileProvider keeps the roots it resolved once. */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field of the support FileProvider holding the roots it
        // resolved. Clearing that map makes the next lookup resolve the roots against this test's
        // storage directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void myOrdersListsNewestFirstAndLoadsTheNextPageAtTheLastRow() {
        List<String> ids = new ArrayList<>();
        // Eleven orders are added with amounts 10 to 20. ids.get(10), the last one added, must be
        // the first row because the list is newest first.
        for (int i = 0; i < 11; i++) ids.add(backend().state().addOrder(ASHA_ID, "1", "1", ASHA, 10 + i).id);
        myOrders();
        RecyclerView list = (RecyclerView) app.find("rcAllOrder");
        // The first page holds 10 rows, so at least one seeded order has to wait for the next
        // page.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(ids.get(10), shownOrderIds().get(0));

        // Scrolling to the last row loads one more page: 10 + 3 = 13 rows, the 11 seeded orders
        // plus 90001 and 90002. A second scroll must leave the count at 13.
        app.scroll("rcAllOrder");
        assertEquals(13, list.getAdapter().getItemCount());
        app.scroll("rcAllOrder");
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(shownOrderIds().containsAll(Arrays.asList("90001", "90002")));
    }

    @Test
    public void filterChecksItsInputsFiltersAndRefreshClearsIt() {
        State.Order queued = backend().state().addOrder(ASHA_ID, "4", "23", "41234567890", 300);
        myOrders().click("imgfilter");

        // The filter's checks run in order. No input at all is refused first, then an end date
        // without a start date. Only with both dates does it list anything.
        app.click("btnSubmit");
        assertEquals("Please give atleast one input.", app.text("txtMessage"));
        app.tap("OK");
        pickDate("txtEndDate", LocalDate.now());
        app.click("btnSubmit");
        assertEquals("Please enter from date.", app.text("txtMessage"));
        app.tap("OK");
        pickDate("txtStartDate", LocalDate.now().minusDays(5));
        app.click("btnSubmit");
        // The five-day range lists the queued order and 90001, but not 90002.
        assertEquals(Arrays.asList(queued.id, "90001"), shownOrderIds());

        // Adding the Failed status to the same range leaves nothing, so the empty-result message
        // shows. imgRefresh then clears the filter and all three orders return.
        app.click("imgfilter").click("txtOrderStatus").tap("Failed");
        assertEquals("Failed", app.text("txtOrderStatus"));
        app.click("btnSubmit");
        assertEquals("No orders found.", app.text("txtMessage"));
        app.click("imgRefresh");
        assertEquals(Arrays.asList(queued.id, "90001", "90002"), shownOrderIds());
    }

    @Test
    public void noOrdersShowsTheServerMessageWithoutRefresh() {
        // Imran has no orders, so the server's message shows and the refresh icon stays hidden.
        app.login(IMRAN, IMRAN_PASSWORD).click("menuButton").click("txtMyOrders");
        assertEquals("You have not placed any orders yet.", app.text("txtMessage"));
        assertFalse(shown(R.id.imgRefresh));
    }

    @Test
    public void orderRowOpensItsSummary() {
        myOrders().tap("90001");
        assertEquals("Payment of ₹ 650.00 Success!", app.text("txtOrderStatus"));
        assertEquals("90001", app.text("txtOrderNumber"));
        assertEquals("Bus ticket Mumbai to Pune", app.text("txtOrderName"));
        assertEquals("Operator Reference No : PNR7788123", app.text("txtOperatorRefNumber"));
        assertEquals("L4, L5", app.text("txtSeatName"));
        assertEquals("Paid Txn No: BNK5521907", app.text("txtPaidTransactioNo"));
        assertEquals("₹ 650.00", app.text("txtOrderTotalAmount"));
        // Rating is offered after a payment, not from My Orders.
        assertFalse(shown(R.id.layoutFeedBack));
    }

    @Test
    public void pendingOrderSummaryRefreshesOnceThroughTheLoader() {
        // Setting the wallet to 0 before adding the order keeps the order unpaid.
        backend().state().users.get(ASHA_ID).wallet = 0;
        State.Order unpaid = backend().state().addOrder(ASHA_ID, "4", "21", "1234567890", 153);
        // looks is the request count before the tap, so only the requests made while opening the
        // summary are counted.
        int looks = backend().state().requests.size();

        myOrders().tap(unpaid.id);

        // the fetch shows it awaiting payment, the loader's one refresh finds it pending
        assertEquals("Payment of ₹ 153.00 Pending!", app.text("txtOrderStatus"));
        // Counting only this request value, from looks onward, leaves out the requests made during
        // login and listing. A third occurrence would fail the test.
        assertEquals(2, Collections.frequency(backend().state().requests.subList(looks, backend().state().requests.size()),
                AppConstants2.encodedValue15));
    }

    @Test
    public void failedOrderSummaryTellsWhyHidesShareAndOffersRetry() {
        // This order ends up failed, and the summary must show its failedMessage in a dialog
        // before anything else.
        State.Order failed = backend().state().addOrder(ASHA_ID, "4", "24", "3012345678", 250);
        myOrders().tap(failed.id);
        assertEquals(failed.failedMessage, app.text("txtMessage"));
        app.tap("OK");
        assertEquals("Payment of ₹ 250.00 Failed!", app.text("txtOrderStatus"));
        // On the summary screen imgfilter is the share icon, which the next test taps. A failed
        // order keeps it hidden.
        assertFalse(shown(R.id.imgfilter));

        app.tap("Retry");
        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
        // Retry puts the failed order back into a cart: operator 24, the same number, and 250
        // saved as "250.00".
        CartModel cart = savedCart();
        assertEquals("24", cart.OPERATOR_ID);
        assertEquals("3012345678", cart.U_MOBILE);
        assertEquals("250.00", cart.SUB_TOTAL);
    }

    @Test
    public void shareReceiptAsksForStorageThenSharesTheSummaryImage() {
        myOrders().tap("90002");
        // Sharing asks for storage first. A denial leaves a toast and no outgoing intent. Allowing
        // it sends a chooser that wraps ACTION_SEND, carrying the status text and an image URI.
        app.click("imgfilter");
        app.answer("deny");
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, app.external);

        app.click("imgfilter");
        app.answer("allow");
        Intent chooser = app.external.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Payment of ₹ 199.00 Success!", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image URI's authority is the app package, the FileProvider whose cache the @Before
        // step clears.
        assertEquals("recharge.billpayment.rmcl", image.getAuthority());
        // Exactly one non-empty PNG must have been written to the external cache directory.
        File[] pngs = app.current().getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        assertTrue(pngs[0].length() > 0);
    }

    @Test
    public void invoiceIsDownloadedFromTheLinkTheServerGivesAndOpened() throws Exception {
        myOrders().tap("90002");
        app.tap("Download invoice");
        app.answer("allow");
        // Robolectric's shadow DownloadManager records the queued request. There must be exactly
        // one, for the invoice URL under the backend's web base. Its title is INVOICE_90002, then
        // digits, then .pdf.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(backend().webBaseUrl() + "invoice/90002.pdf", request.getUri().toString());
        assertTrue(request.getTitle().toString().matches("INVOICE_90002\\d+\\.pdf"));

        // The host's download manager fetched the file and announced it; the app opens it in a PDF viewer.
        File pdf = new File(request.getDestination().getPath());
        // Once the download completes, the app sends ACTION_VIEW with the PDF type and a URI under
        // the app's own authority.
        Intent view = app.external.intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("recharge.billpayment.rmcl", view.getData().getAuthority());
        // The first four bytes, read as US-ASCII, must be %PDF, so the saved file really holds the
        // PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).substring(0, 4));
        // Its receiver went with it, so a later download does not open this invoice again.
        assertFalse(shadowOf(app.current().getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void rateAnOrderAfterPayingForItThenComment() {
        // Repeating order 90002 and paying creates a new order, and its summary is the one
        // offering a rating. Its id is therefore read from the screen.
        myOrders().tap("90002").tap("Repeat").click("btnProcesstopay");
        String orderId = app.text("txtOrderNumber");
        assertEquals("Payment of ₹ 199.00 Success!", app.text("txtOrderStatus"));

        // The fourth star opens the comment panel. An empty comment is refused, and a successful
        // submit hides the whole feedback layout.
        app.click("imgFeed4");
        assertTrue(shown(R.id.loutFeedSecond));
        app.click("btnFeedSubmit");
        assertEquals("Please enter your thoughts.", app.text("txtMessage"));
        app.tap("OK");
        app.type("edtFeedback", "Recharged in seconds");
        app.click("btnFeedSubmit");
        assertFalse(shown(R.id.layoutFeedBack));
        State.Order rated = backend().state().order(orderId);
        // The backend records the rating as "4", matching imgFeed4, along with the typed comment.
        assertEquals("4", rated.rating);
        assertEquals("Recharged in seconds", rated.comment);
    }

    @Test
    public void cancelAQueuedOrderRedrawsTheSummaryAndRefundsTheWallet() {
        State.Order queued = backend().state().addOrder(ASHA_ID, "4", "23", "41234567890", 300);
        // The wallet holds 200 before the cancel, and the 300 order is shown In Queue.
        assertEquals(200.0, backend().state().users.get(ASHA_ID).wallet, 0.001);
        myOrders().tap(queued.id);
        assertEquals("Payment of ₹ 300.00 In Queue!", app.text("txtOrderStatus"));

        app.click("btnOrderCancel");
        assertEquals("Payment of ₹ 300.00 Cancelled!", app.text("txtOrderStatus"));
        assertFalse(shown(R.id.btnOrderCancel));
        assertEquals("6", queued.status);
        // Cancelling sets status "6" and returns the 300 to the wallet: 200 + 300 = 500. The
        // button disappears once the summary is redrawn.
        assertEquals(500.0, backend().state().users.get(ASHA_ID).wallet, 0.001);
    }

    @Test
    public void busTicketShowsItsRefundDetails() {
        myOrders().tap("90001").click("txtCancelTicket");
        assertEquals("Refund Details", app.text("txtTitle"));
        // Bus order 90001 cost 650, and the refund of 585 plus the charges of 65 make up that 650.
        assertEquals("PNR: PNR7788123\nOrder ID: 90001\nRefund amount: ₹ 585.00\nCancellation charges: ₹ 65.00",
                app.text("txtMessage"));
    }

    @Test
    public void repeatRebuildsTheCartAndOpensCheckout() {
        // A datacard order (category 8, operator 61) is added so the second half can repeat it
        // from its summary.
        State.Order datacard = backend().state().addOrder(ASHA_ID, "8", "61", "7045112345", 249);
        myOrders();
        // This repeat uses the list row's own btnRetry, not the summary screen.
        clickInRow("90002", R.id.btnRetry);
        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
        assertEquals("Recharge Of Airtel Mobile 9876543210.", app.text("txtOfferName"));
        CartModel cart = savedCart();
        assertEquals("199.00", cart.SUB_TOTAL);
        assertEquals("1", cart.OPERATOR_ID);
        assertEquals("1", cart.REGION_ID);
        // The rebuilt cart also carries the plan id of the original item, 1107.
        assertEquals("1107", cart.ITEMS.get(0).REGION_PLAN_ID);

        // From an order summary, a bill-style order (datacard) takes its operator and region from the order's item.
        app.back().tap(datacard.id).tap("Repeat");
        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
        cart = savedCart();
        assertEquals("61", cart.OPERATOR_ID);
        assertEquals("249.00", cart.SUB_TOTAL);
        assertEquals("249.00", cart.ITEMS.get(0).AMOUNT);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private AppDriver myOrders() {
        // Logs in as Asha, opens My Orders from the menu and returns the driver so that calls
        // chain.
        return app.login(ASHA, ASHA_PASSWORD).click("menuButton").click("txtMyOrders");
    }

    private boolean shown(int id) {
        View view = app.current().findViewById(id);
        // The view may not exist in the current activity. isShown is also false when any ancestor
        // is hidden.
        return view != null && view.isShown();
    }

    private List<String> shownOrderIds() {
        RecyclerView list = (RecyclerView) app.find("rcAllOrder");
        List<String> ids = new ArrayList<>();
        // Only laid-out child views are read, so the result is what is on screen, not every
        // adapter item. A row whose layoutItemOrderItem is hidden is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.layoutItemOrderItem).isShown())
                ids.add(((TextView) row.findViewById(R.id.txtOrderId)).getText().toString());
        }
        return ids;
    }

    private void clickInRow(String orderId, int viewId) {
        RecyclerView list = (RecyclerView) app.find("rcAllOrder");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first laid-out row whose txtOrderId matches gets the click, and settle lets the
            // app react. If no row matches, an AssertionError names the order.
            if (((TextView) row.findViewById(R.id.txtOrderId)).getText().toString().equals(orderId)) {
                row.findViewById(viewId).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    /** Picks a day in the date picker the view opens, as a user would, and confirms it. */
    private void pickDate(String id, LocalDate day) {
        app.click(id);
        ((DatePickerDialog) app.openDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        app.tap("OK");
    }
}
