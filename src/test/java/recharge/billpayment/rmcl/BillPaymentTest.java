/*
 * Drives each bill-payment screen from the home tile to the checkout and checks what the screen
 * shows against the seeded backend state. Most tests log in as the first seeded user, pick an
 * operator from the sheet and fill the customer fields. They then press the process button twice:
 * the first press fetches the bill and fills a locked amount, and the second opens the checkout
 * with a cart saved for it. The tests read the screen by view id name, then the saved cart. To
 * reach error paths, some change the backend state, the saved token or the network first.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.LandlineandBroadbandBillActivity;
import recharge.billpayment.rmcl.model.CartModel;
import unnamed.AppConstants2;
import unnamed.AppUtils;

/** Bill payments (electricity, gas, water, landline/broadband, insurance): fetch the bill, then pay. */
public class BillPaymentTest extends AppTest {

    /** From the launcher: log in, tap the home tile, choose the operator in the sheet. */
    private void openBill(String tile, String operator) {
        // Each driver call returns the driver, so the steps chain; the operator can only be tapped
        // by name after clicking the operator field has opened the sheet that lists it.
        app.login(ASHA, ASHA_PASSWORD).tap(tile).click("edtOperator").tap(operator);
    }

    @Test
    public void electricityBillWithTheBillingUnitIsFetchedAndPaid() {
        openBill("Electricity", "MSEDCL Maharashtra");
        // On this screen the edtCityname field takes the second value the operator asks for, here
        // the billing unit, and the cart carries it as EXTRA1 (checked below).
        app.type("edtCustomerId", "123456789012").type("edtCityname", "4637").click("btnProcess");

        assertEquals("Sunita Patil", app.text("txtConsumerName"));
        assertEquals("MS-4637-0091", app.text("txtBillId"));
        assertEquals("865.00", app.text("edtAmount"));
        // The amount comes from the fetched bill and the field is disabled, so what is paid is
        // exactly the fetched 865.00 and not a typed value.
        assertFalse("a fetched amount is locked", app.find("edtAmount").isEnabled());
        // The same button switches from fetching to paying once a bill is shown, which is why the
        // next click opens the checkout instead of fetching again.
        assertEquals("Proceed To Pay", app.text("btnProcess"));

        app.click("btnProcess");
        // The category id and order type are the intent extras the checkout was started with; the
        // values are compared as the screen sends them.
        assertCheckoutOpened("3", "5");
        CartModel cart = savedCart();
        assertEquals("32", cart.OPERATOR_ID);
        // The cart keeps the customer number in U_MOBILE even though it is not a mobile number
        // here.
        assertEquals("123456789012", cart.U_MOBILE);
        assertEquals("865.00", cart.PAID_AMOUNT);
        assertEquals("4637", cart.EXTRA1);
        assertEquals("2", cart.SUB_CATEGORY_ID);
    }

    @Test
    public void gasBillIsFetchedAndPaid() {
        openBill("Gas", "Mahanagar Gas");
        app.type("edtCustomerId", "210000123456").click("btnProcess");

        assertEquals("Anil Desai", app.text("txtConsumerName"));
        assertEquals("540.00", app.text("edtAmount"));

        app.click("btnProcess");
        assertCheckoutOpened("4", "6");
        assertEquals("41", savedCart().OPERATOR_ID);
        // SUB_TOTAL matches the fetched amount, since no other charge is added on the bill screen.
        assertEquals("540.00", savedCart().SUB_TOTAL);
    }

    @Test
    public void waterBillTakesTheCityFromTheBoardsRegions() {
        openBill("Water", "Delhi Jal Board");
        // After the operator is chosen, its regions are offered in a second sheet; the chosen
        // region fills the city field, and its id and name go to the cart as REGION_ID and EXTRA1.
        app.tap("New Delhi");
        assertEquals("Delhi Jal Board", app.text("edtOperator"));
        assertEquals("New Delhi", app.text("edtCityname"));

        app.type("edtCustomerId", "7000123456").click("btnProcess");
        assertEquals("Harpreet Singh", app.text("txtConsumerName"));

        app.click("btnProcess");
        assertCheckoutOpened("42", "19");
        assertEquals("23", savedCart().REGION_ID);
        assertEquals("New Delhi", savedCart().EXTRA1);
    }

    @Test
    public void landlineBillNeedsTheAccountNumber() {
        openBill("Landline", "BSNL Landline");
        app.type("edtCustomerId", "02224567890").click("btnProcess");
        // The landline operator needs a second value, so the first fetch is refused with a dialog;
        // tapping OK closes it before the field is filled.
        assertEquals("Please enter Account Number.", app.text("txtMessage"));

        // Here edtCityname holds the account number, which the cart then carries as EXTRA1.
        app.tap("OK").type("edtCityname", "9000012345").click("btnProcess");
        assertEquals("Joseph Mathew", app.text("txtConsumerName"));
        assertEquals("620.00", app.text("edtAmount"));

        app.click("btnProcess");
        assertCheckoutOpened("5", "7");
        assertEquals("9000012345", savedCart().EXTRA1);
    }

    @Test
    public void broadbandTileOpensTheLandlineScreenWithBroadbandTitle() {
        openBill("Broadband", "Airtel Broadband");
        // The Broadband tile reuses the landline screen class; only its title and the MODULE_NAME
        // extra differ, and the checkout gets the same category and order type as for landline.
        assertEquals(LandlineandBroadbandBillActivity.class, app.current().getClass());
        assertEquals("Broadband", app.text("action_bar_title"));

        app.type("edtCustomerId", "01141234567").click("btnProcess");
        assertEquals("Kavita Rao", app.text("txtConsumerName"));
        assertEquals("1178.82", app.text("edtAmount"));

        app.click("btnProcess");
        assertCheckoutOpened("5", "7");
        assertEquals("Broadband", app.current().getIntent().getStringExtra("MODULE_NAME"));
        assertEquals("52", savedCart().OPERATOR_ID);
    }

    @Test
    public void insurancePremiumTakesTheDateOfBirthFromThePicker() {
        openBill("Insurance", "LIC of India");
        app.type("edtCustomerId", "123456789").click("edtDOB");
        // openDialog hands back the dialog that the click on the date field opened, so the picker
        // can be driven directly.
        DatePickerDialog picker = (DatePickerDialog) app.openDialog();
        // DatePicker months start at 0, so month 5 is June and the field reads 1985-06-15.
        picker.updateDate(1985, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The driver settles after the OK click so the work the button set off has run before the
        // field is read.
        app.settle();
        assertEquals("1985-06-15", app.text("edtDOB"));

        app.click("btnProcess");
        assertEquals("Suresh Iyer", app.text("txtConsumerName"));
        assertEquals("12450.00", app.text("edtAmount"));

        app.click("btnProcess");
        assertCheckoutOpened("7", "9");
        assertEquals("71", savedCart().OPERATOR_ID);
        assertEquals("1985-06-15", savedCart().EXTRA1);

        // another insurer without a second field: the date picked for LIC goes with neither its bill nor its cart
        app.back().click("edtOperator").tap("HDFC Life").type("edtCustomerId", "87654321").click("btnProcess");
        // After going back to the form and switching to an insurer with no second field, the date
        // still typed for the earlier insurer must not be sent.
        assertEquals("Pooja Shah", app.text("txtConsumerName"));
        app.click("btnProcess");
        assertCheckoutOpened("7", "9");
        // EXTRA1 is empty, not the earlier 1985-06-15, so the cart keeps nothing from the other
        // insurer.
        assertEquals("", savedCart().EXTRA1);
    }

    @Test
    public void aBoundLeftEmptyInThePlaceholderStillLetsTheOtherBoundCheck() {
        // The operator's placeholder is a comma-separated label plus min, max and keyboard type;
        // here min is left empty. It is set before the screen opens so the screen reads it.
        backend().state().operator("72").addProperty("placeholder", "Policy Number,min:,max:8,keyboardType:number");
        openBill("Insurance", "HDFC Life");
        app.type("edtCustomerId", "876543210").click("btnProcess");
        // The 9-digit number is over max 8, so the max check still fails even with no min; the
        // message uses the label from the placeholder.
        assertEquals("Please enter valid Policy Number.", app.text("txtMessage"));
    }

    @Test
    public void billFormChecksAndAnUnknownNumber() {
        // With no operator chosen, the operator check comes before any field check.
        app.login(ASHA, ASHA_PASSWORD).tap("Electricity").click("btnProcess");
        assertEquals("Please select operator.", app.text("txtMessage"));

        // Typing into the sheet's search field narrows the list before the operator is tapped.
        app.tap("OK").click("edtOperator").type("edtSearch", "besc").tap("BESCOM Bengaluru").click("btnProcess");
        assertEquals("Please enter Account ID.", app.text("txtMessage"));
        app.tap("OK").type("edtCustomerId", "12345").click("btnProcess");
        // A 5-digit number fails the length check, and the message uses the operator's field
        // label, Account ID.
        assertEquals("Please enter valid Account ID.", app.text("txtMessage"));

        // This number passes the format check but the backend has no bill for it, so the reply
        // names both the number and the operator.
        app.tap("OK").type("edtCustomerId", "1234567899").click("btnProcess");
        assertEquals("No bill was found for 1234567899 with BESCOM Bengaluru. Please check the number.",
                app.text("txtMessage"));
        app.tap("OK");
        // After a failed fetch, no amount is shown and the button is back to fetching.
        assertFalse(app.current().findViewById(R.id.loutAmount).isShown());
        assertEquals("Get Bill Amount", app.text("btnProcess"));

        // A fetched bill belongs to the number it was fetched for: editing the number drops it.
        app.type("edtCustomerId", "1234567890").click("btnProcess");
        assertEquals("1180.50", app.text("edtAmount"));
        // Typing one digit less drops the fetched bill: the button goes back to fetching and the
        // bill layout hides.
        app.type("edtCustomerId", "123456789");
        assertEquals("Get Bill Amount", app.text("btnProcess"));
        assertFalse(app.current().findViewById(R.id.loutBill).isShown());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the app stops at the no-internet message before it
        // sends the fetch.
        shadowOf(network).setActiveNetworkInfo(null);
        app.type("edtCustomerId", "1234567890").click("btnProcess");
        assertEquals(AppConstants2.messageNoInternet, app.text("txtMessage"));
    }

    @Test
    public void expiredSessionWhileFetchingLogsOut() {
        openBill("Gas", "Mahanagar Gas");
        // The saved token is replaced before the fetch, so the backend turns the request down and
        // the app shows the session message.
        AppUtils.saveToken(app.current(), "no-longer-valid");
        app.type("edtCustomerId", "210000123456").click("btnProcess");
        assertEquals("Your session is no longer valid. Please login again.", app.text("txtMessage"));

        // OK on that message leads to the login screen with the saved login marked as logged out.
        app.tap("OK");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(AppUtils.getLoginData(app.current()).isLogin);
    }

    @Test
    public void paidBillShowsInTheRecentStripAndRefillsTheForm() {
        openBill("Water", "Delhi Jal Board");
        // Region tap, number, fetch, open checkout; then pay from the wallet and go back, so the
        // paid bill is saved as a recent one.
        app.tap("New Delhi").type("edtCustomerId", "7000123456").click("btnProcess").click("btnProcess");
        app.click("btnProcesstopay").back();

        // Tapping the number in the recent strip refills operator, number and city from the paid
        // bill.
        app.tap("Water").tap("7000123456");
        assertEquals("Delhi Jal Board", app.text("edtOperator"));
        assertEquals("7000123456", app.text("edtCustomerId"));
        assertEquals("New Delhi", app.text("edtCityname"));

        app.click("btnProcess");
        // The same bill fetched again is reported by the backend as already paid.
        assertTrue(app.text("txtMessage").contains("already paid"));

        // a city typed over the refilled one is the one asked about
        app.tap("OK").type("edtCityname", "Old Delhi").click("btnProcess");
        // The typed city no longer matches the refilled region, and the backend reports the
        // mismatch.
        assertTrue(app.text("txtMessage").contains("do not match"));
    }
}
