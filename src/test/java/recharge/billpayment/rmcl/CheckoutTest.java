/*
 * Drives the checkout screen from the recharge form through the wallet split, promo codes, placing
 * the order and the payment page. The checkout helper logs in, opens the Mobile tile, enters a
 * fixed number and the given amount, and leaves the checkout screen open. Each test then checks
 * the screen texts, and after placing an order it checks the backend order and wallet through
 * State. Tests look the placed order up as 100001. payOnGateway changes an order in State the way
 * a completed gateway payment would, and a test calls it before the page hands over to the
 * summary.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.State;
import recharge.billpayment.rmcl.activity.ApplyPromocodeActivity;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.activity.OrderProcessActivity;
import recharge.billpayment.rmcl.model.ResponseModel;
import unnamed.AppConstants;
import unnamed.AppUtils;

/** Checkout: summary and wallet split, promo codes, place the order, payment page. */
public class CheckoutTest extends AppTest {
    /** Seeded user with a past add-money order (Repeat) and a failed donation (Retry), wallet Rs 100. */
    private static final String KIRAN = "9000000002", KIRAN_PASSWORD = "Kiran@1234";

    /** A prepaid recharge of 9876543210 (Airtel, Delhi NCR) from the home screen up to the checkout. */
    private void checkout(String mobile, String password, String amount) {
        // Only the amount varies between tests; the recharged number is the same for every user.
        app.login(mobile, password).tap("Mobile").type("edtMobileNo", "9876543210").type("edtAmount", amount)
                .click("btnProcess");
        // Stops the test here if the form did not reach the checkout, for example on a validation
        // message.
        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
    }

    private static State.Order order(String id) {
        return backend().state().order(id);
    }

    private static double wallet(String userId) {
        // The balance is read from the backend's users map by user id, not from the login data the
        // app saved.
        return backend().state().users.get(userId).wallet;
    }

    private ResponseModel savedSummary() {
        // The order summary the app saved, parsed with Gson into the same model the screen uses.
        return new Gson().fromJson(AppUtils.getOrderSummary(app.current()), ResponseModel.class);
    }

    /** The payment gateway's part, which only test code plays: the amount due is paid and the order goes on. */
    private static void payOnGateway(String orderId) {
        State state = backend().state();
        // Holding the state's lock makes the four field changes and fulfil one step for any other
        // code that locks the same object.
        synchronized (state) {
            State.Order o = state.order(orderId);
            // The whole amount due moves to bankPaid and due drops to 0; fulfil then completes the
            // order, which the summary shows as status 3 with this bank id.
            o.bankPaid = o.due;
            o.due = 0;
            o.bankTxnId = "BNK7000001";
            state.fulfil(o);
        }
    }

    @Test
    public void checkoutShowsWhatIsPaidAndTheWalletSplit() {
        checkout(ASHA, ASHA_PASSWORD, "150");

        assertEquals("Recharge Of Airtel Mobile 9876543210.", app.text("txtOfferName"));
        assertEquals("Airtel Delhi NCR Prepaid", app.text("txtOperatorName"));
        // The wallet holds 500.00, enough for the 150.00, so the wallet line takes all of it and
        // the pay button shows no amount.
        assertEquals("₹ 150.00", app.text("txtOfferValue"));
        assertEquals("RMCL Wallet", app.text("txtName"));
        assertEquals("- ₹ 150.00", app.text("txtAmount"));
        assertEquals("Proceed To Pay", app.text("btnProcesstopay"));
        // The saved login still shows 500.00 because no order has been placed yet.
        assertEquals("500.00", AppUtils.getLoginData(app.current()).user_info.walletAmount);
    }

    @Test
    public void checkoutWithoutCartSaysSomethingWentWrong() {
        app.login(ASHA, ASHA_PASSWORD);
        // The checkout is opened directly with no cart saved, so the screen has nothing to show
        // and falls back to the generic error.
        app.open(OfferAndPromoCodeActivity.class, new Intent().putExtra(AppConstants.orderTypeKey, "1")
                .putExtra("MODULE_NAME", "Mobile"));

        assertEquals("Something went wrong.Please try again.", app.text("txtMessage"));
    }

    @Test
    public void walletPaysItsPartAndLowersTheAmountToPay() {
        checkout(ASHA, ASHA_PASSWORD, "600");
        // For 600 with 500 in the wallet, the wallet pays 500 and 600 - 500 = 100 is left to pay.
        assertEquals("- ₹ 500.00", app.text("txtAmount"));
        assertEquals("Proceed To Pay ₹ 100.00", app.text("btnProcesstopay"));

        // Opening the promo screen and going back leaves the promo block shown.
        app.tap("Apply promo code").back();
        assertTrue(app.find("layoutApplyPromoCode").isShown());
        // Use wallet hides the promo block and turns its own text white; the amount left to pay
        // stays 100.
        app.tap("Use wallet");
        assertFalse(app.current().findViewById(R.id.layoutApplyPromoCode).isShown());
        assertEquals(app.current().getResources().getColor(R.color.white), ((TextView) app.find("btnUseWallet")).getCurrentTextColor());
        assertEquals("Proceed To Pay ₹ 100.00", app.text("btnProcesstopay"));

        app.click("btnProcesstopay");
        assertTrue(app.current() instanceof OrderProcessActivity);
        // Placing the order records 500 from the wallet and 100 due, and the user's wallet drops
        // to 0 at once, before any bank payment.
        assertEquals(500, order("100001").walletUsed, 0);
        assertEquals(100, order("100001").due, 0);
        assertEquals(0, wallet("101"), 0);
    }

    @Test
    public void promoCodeFromTheListGivesTheDiscount() {
        checkout(ASHA, ASHA_PASSWORD, "600");
        app.tap("Apply promo code");
        assertTrue(app.current() instanceof ApplyPromocodeActivity);
        // The promo screen lists the codes on offer, FLAT20 first.
        assertEquals("FLAT20", app.text("txtCoupone"));

        // Apply with an empty field is refused; txtApply on the listed code applies it without
        // typing.
        app.click("btnApply");
        assertEquals("Please enter promocode.", app.text("txtMessage"));
        app.tap("OK").click("txtApply");

        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
        assertEquals("FLAT20", app.text("txtCouponValue"));
        // FLAT20 takes 20 off: 600 - 20 = 580, less 500 from the wallet leaves 80 to pay.
        assertEquals("- ₹ 20.00", app.text("txtCouponPrice"));
        assertEquals("Promo code FLAT20 applied. You save Rs 20.00.", app.text("txtCouponResponse"));
        assertEquals("Proceed To Pay ₹ 80.00", app.text("btnProcesstopay"));
    }

    @Test
    public void promoCodeRulesGiveTheStandInsMessages() {
        // An order of 50 is below FLAT20's minimum of 100, which gives the third message below.
        checkout(ASHA, ASHA_PASSWORD, "50");
        app.tap("Apply promo code");

        app.type("edtPromocode", "NOPE").click("btnApply");
        assertEquals("Invalid promo code. Please check the code and try again.", app.text("txtMessage"));
        app.tap("OK").type("edtPromocode", "SUMMER50").click("btnApply");
        assertEquals("This promo code has expired.", app.text("txtMessage"));
        app.tap("OK").type("edtPromocode", "FLAT20").click("btnApply");
        assertEquals("This promo code needs an order of at least Rs 100.00.", app.text("txtMessage"));

        // Back on the checkout, its own apply button with no code shows a toast, not a dialog, and
        // nothing changes: the wallet still covers all 50.
        app.tap("OK").back().click("btnApplyPromoCode");
        assertEquals("Please enter coupon code.", ShadowToast.getTextOfLatestToast());
        assertEquals("Proceed To Pay", app.text("btnProcesstopay"));
    }

    @Test
    public void removingTheCodeAsksAndRestoresTheCart() {
        checkout(ASHA, ASHA_PASSWORD, "600");
        app.tap("Apply promo code").click("txtApply");

        // The icon beside an applied code removes it, but only after a Yes in the confirm dialog.
        app.click("txtPlusIcon");
        assertEquals("Remove Code", app.text("txtTitle"));
        assertEquals("Are you sure you want to remove this promo code ?", app.text("txtMessage"));
        app.tap("No");
        assertEquals("FLAT20", app.text("txtCouponValue"));

        app.click("txtPlusIcon").tap("Yes");
        assertEquals("Code Removed", app.text("txtTitle"));
        assertEquals("You can now enter a different promo/discount/voucher code.", app.text("txtMessage"));
        app.tap("OK");
        assertFalse(app.current().findViewById(R.id.layoutPromoCodeDetail).isShown());
        assertTrue(app.find("layoutApplyPromoCode").isShown());
        // Without the code the split is back to 600 - 500 = 100.
        assertEquals("Proceed To Pay ₹ 100.00", app.text("btnProcesstopay"));

        app.click("btnProcesstopay");
        // The placed order stores "0" as its coupon code when no code is applied, and 100 due.
        assertEquals("0", order("100001").couponCode);
        assertEquals(100, order("100001").due, 0);
    }

    @Test
    public void rechargePaidFromTheWalletOpensTheSummaryAndLowersTheBalance() {
        checkout(ASHA, ASHA_PASSWORD, "150");
        // Nothing is left to pay, so placing the order opens the summary directly instead of the
        // payment page.
        app.click("btnProcesstopay");

        Activity summary = app.current();
        assertTrue(summary instanceof OrderHistoryActivity);
        // The summary is told where it came from and which order to show through these two extras.
        assertEquals("UpdateOrder", summary.getIntent().getStringExtra(AppConstants.fromKey));
        assertEquals("100001", summary.getIntent().getStringExtra("orderNo"));
        assertEquals("2", savedSummary().payment_mode);
        assertEquals("3", savedSummary().order.order_detail.orderStatusID);
        // The wallet is lowered by the order: 500 - 150 = 350.
        assertEquals(350, wallet("101"), 0);

        // A second recharge of 400 against 350 in the wallet leaves 400 - 350 = 50 to pay.
        app.back().tap("Mobile").type("edtMobileNo", "9876543210").type("edtAmount", "400").click("btnProcess");
        assertEquals("- ₹ 350.00", app.text("txtAmount"));
        assertEquals("Proceed To Pay ₹ 50.00", app.text("btnProcesstopay"));
        // The summary's back shows a wait dialog that the driver keeps listed after that screen has gone;
        // the back key is pressed on the screens in front.
        app.current().onBackPressed();
        // Each back press is followed by a settle so the screen behind has come back before the
        // next step.
        app.settle().current().onBackPressed();
        app.settle().tap("Wallet");
        // The Wallet tile shows the lowered balance of 350.
        assertEquals("₹ 350.00", app.text("txtAmount"));
    }

    @Test
    public void amountDueGoesToThePaymentPageWhichAnswersUnpaid() throws Exception {
        // The pay button shows the full 150 as due, so the order has to go to the payment page.
        checkout(IMRAN, IMRAN_PASSWORD, "150");
        assertEquals("Proceed To Pay ₹ 150.00", app.text("btnProcesstopay"));
        app.click("btnProcesstopay");

        assertTrue(app.current() instanceof OrderProcessActivity);
        assertEquals("Complete Your Payment", app.text("action_bar_title"));
        // The payment page loads from the backend's web address with the order details in its
        // query.
        assertTrue(shadowOf((WebView) app.find("web_view")).getLastLoadedUrl()
                .startsWith(backend().webBaseUrl() + "payment?details="));

        // back before the page has loaded, while the WebView has no URL yet, asks the same
        ReflectionHelpers.setField(shadowOf((WebView) app.find("web_view")), "originalUrl", null);
        // Back on the payment page asks before cancelling the transaction.
        app.back();
        assertEquals("Cancel Transaction", app.text("txtTitle"));
        // No keeps the page; the page's JavaScript bridge is then called as the payment page would
        // call it once done.
        app.tap("No").js("Android.redirectOrderSummary('103','100001')");

        assertTrue(app.current() instanceof OrderHistoryActivity);
        // unpaid: the summary's one refresh finds the order pending, still with its amount due
        assertEquals("9", savedSummary().order.order_detail.orderStatusID);
        // Nothing was paid, so the status line shows the full 150.00 pending and the backend order
        // still has 150 due.
        assertEquals("Payment of ₹ 150.00 Pending!", app.text("txtOrderStatus"));
        assertEquals(150, order("100001").due, 0);
    }

    @Test
    public void orderPaidOnTheGatewayShowsItsSuccess() throws Exception {
        checkout(IMRAN, IMRAN_PASSWORD, "150");
        app.click("btnProcesstopay");

        // Paid before the hand-over, so the summary's one refresh already finds the order
        // complete.
        payOnGateway("100001");
        app.js("Android.redirectOrderSummary('103','100001')");

        assertTrue(app.current() instanceof OrderHistoryActivity);
        assertEquals("3", savedSummary().order.order_detail.orderStatusID);
        // The summary carries the bank transaction id set by payOnGateway.
        assertEquals("BNK7000001", savedSummary().order.order_detail.bankTxnID);
    }

    @Test
    public void repeatOpensTheCheckoutOnlyOrderTypesAsTheCodeWritesThem() {
        // The second order user's past orders are reached through the side menu's My Orders.
        app.login(KIRAN, KIRAN_PASSWORD).click("menuButton").click("txtMyOrders");

        // Repeat on the add-money order reopens the checkout with the user's name where a mobile
        // number would be, no wallet buttons and the full 250 to pay.
        app.tap("Repeat");
        assertEquals("Add Money", app.text("txtOfferName"));
        assertEquals("Kiran Rao", app.text("txtMobileNo"));
        assertEquals("₹ 250.00", app.text("txtOfferValue"));
        assertFalse(app.current().findViewById(R.id.loutBothBtn).isShown());
        assertTrue(app.find("layoutApplyPromoCode").isShown());
        assertEquals("Proceed To Pay ₹ 250.00", app.text("btnProcesstopay"));

        // Retry on the failed donation uses the 100 in the wallet and leaves 1.00 to pay, so the
        // order is for 101.
        app.back().tap("Retry");
        assertEquals("Donate money to Donate Money", app.text("txtOfferName"));
        assertEquals("- ₹ 100.00", app.text("txtAmount"));
        assertEquals("Proceed To Pay ₹ 1.00", app.text("btnProcesstopay"));
        app.click("btnProcesstopay");
        assertTrue(app.current() instanceof OrderProcessActivity);
        // The new order keeps the donation's type id, and 1 is due on the payment page.
        assertEquals("16", order("100001").typeId);
        assertEquals(1, order("100001").due, 0);
    }
}
