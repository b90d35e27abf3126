/*
 * Exercises the mobile, DTH and datacard recharge screens through the shared app driver. Each test
 * logs in, opens a category from the home screen and fills the form by typing, tapping lookup
 * results or picking from the operator sheet and plan browser. It then checks either the dialog
 * that validation raises or the cart that reaches checkout, which savedCart reads back. The
 * backend's recorded state confirms the server side: request log, notify requests and user tokens.
 * Steps within a test depend on the screen the previous step left open, so their order matters.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;


import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import recharge.billpayment.rmcl.activity.rechargeandbillpay.BrowsePlanActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import recharge.billpayment.rmcl.model.CartModel;
import unnamed.AppConstants;
import unnamed.AppUtils;

/** Mobile prepaid/postpaid, DTH and datacard recharge, the operator sheet, plans, recent orders, contacts. */
public class RechargeTest extends AppTest {
    /**
     * The request name the backend logs once for each plan page it serves; counting it before and
     * after a second browse shows whether that browse fetched or reused a saved page.
     */
    private static final String PLAN_PAGE = AppConstants.servicePlanList;

    @Test
    public void prepaidRechargeFindsTheOperatorAndHandsTheCartToTheCheckout() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        app.type("edtMobileNo", "9876512345");
        // The operator is filled by a lookup as soon as the ten-digit number is complete, before
        // any amount is typed.
        assertEquals("Airtel", app.text("edtOperator"));

        app.type("edtAmount", "199").click("btnProcess");

        // The DTH and datacard tests pass other pairs here ("2","4" and "6","8"), so the pair
        // varies with the recharge category.
        assertCheckoutOpened("1", "1");
        CartModel cart = savedCart();
        assertEquals("9876512345", cart.U_MOBILE);
        assertEquals("1", cart.SUB_CATEGORY_ID);
        assertEquals("1", cart.OPERATOR_ID);
        assertEquals("1", cart.REGION_ID);
        assertEquals("199", cart.SUB_TOTAL);
        // The typed amount is both the cart's sub-total and the amount of its single item.
        assertEquals("199", cart.ITEMS.get(0).AMOUNT);
    }

    @Test
    public void postpaidNumberSwitchesToPostpaidAndFetchesTheBill() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");

        app.type("edtMobileNo", "9988776655");

        // For a postpaid number the lookup switches the operator and also fills the amount with
        // the fetched bill.
        assertEquals("Airtel Postpaid", app.text("edtOperator"));
        assertEquals("749", app.text("edtAmount"));
        // The plan browser row is hidden for postpaid, so no plan can override the bill amount.
        assertEquals(View.GONE, app.current().findViewById(R.id.loutBrowsPlan).getVisibility());
        app.click("btnProcess");
        assertCheckoutOpened("1", "1");
        // Sub-category "2", against "1" in the prepaid test, is what marks the cart as postpaid.
        assertEquals("2", savedCart().SUB_CATEGORY_ID);
        assertEquals("5", savedCart().OPERATOR_ID);
    }

    @Test
    public void numberPickedFromContactsLandsInTheField() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");

        // Denying the runtime permission leaves the field untouched; a toast is the only effect.
        app.click("imgContact").answer("deny");        // the host asks for the permission; the user denies it
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());

        app.click("imgContact").answer("allow");
        assertEquals(Intent.ACTION_PICK, app.external.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, app.external.intent.getType());
        // The picked contact number carries a country code and spaces; only the ten-digit local
        // number reaches the field, and the operator lookup then runs on it.
        app.answer("+91 98200 12345");
        assertEquals("9820012345", app.text("edtMobileNo"));
        assertEquals("Airtel", app.text("edtOperator"));

        // A landline number fails the mobile check, so a dialog is raised and the field is cleared
        // rather than keeping the earlier number.
        app.click("imgContact").answer("022 2456 7890");
        assertEquals("Please select only mobile contact.", app.text("txtMessage"));
        assertEquals("", app.text("edtMobileNo"));
    }

    @Test
    public void operatorSheetSearchesAndSetsOperatorAndCircle() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        app.type("edtMobileNo", "9811112222").click("edtOperator");

        app.type("edtSearch", "ji");
        // The typed search text narrows the expandable list to one operator group.
        assertEquals(1, ((ExpandableListView) app.find("expandOperator")).getExpandableListAdapter().getGroupCount());
        // Tapping an operator expands its circles, and tapping a circle sets both the operator and
        // the region, seen later as OPERATOR_ID and REGION_ID "2".
        app.tap("Jio").tap("Mumbai");
        assertEquals("Jio", app.text("edtOperator"));

        app.type("edtAmount", "239").click("btnProcess");
        assertEquals("2", savedCart().OPERATOR_ID);
        assertEquals("2", savedCart().REGION_ID);
    }

    @Test
    public void unavailableOperatorTakesANotifyMeRequest() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        app.click("edtOperator");

        // Tapping an operator the sheet marks as unavailable records a notify request instead of
        // selecting it.
        app.tap("MTNL");

        assertEquals("Thank you! We will notify you as soon as MTNL is available.", app.text("txtMessage"));
        // Exactly one notify request is stored, which also shows the tap was not sent twice.
        assertEquals(Collections.singleton("101:7"), backend().state().notifyRequests);
        app.click("btnSubmit");
        // After the dialog closes the operator field is still empty, so the form cannot proceed
        // with that operator.
        assertEquals("", app.text("edtOperator"));
    }

    @Test
    public void browsedPlanComesBackIntoTheAmountAndTheCart() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        app.type("edtMobileNo", "9876512345").click("loutBrowsPlan");
        assertTrue(app.current() instanceof BrowsePlanActivity);
        RecyclerView talktime = (RecyclerView) app.find("rcthirdplans");
        // The first page holds five talktime plans.
        assertEquals(5, talktime.getAdapter().getItemCount());
        app.scroll("rcthirdplans");                    // the last row asks for the next page
        // Scrolling to the last row requests the next page, which here adds one plan: 5 rows
        // become 6.
        assertEquals(6, talktime.getAdapter().getItemCount());

        // Choosing a plan on the Special tab closes the browser and returns to the recharge form
        // with its price.
        app.tap("Special").tap("₹ 299");

        assertTrue(app.current() instanceof MobileRechargeActivity);
        assertEquals("299", app.text("edtAmount"));
        app.click("btnProcess");
        assertEquals("2", savedCart().PLAN_TYPE_ID);
        // The chosen plan's type and region-plan id travel in the cart along with its price.
        assertEquals("1108", savedCart().ITEMS.get(0).REGION_PLAN_ID);

        app.back();                                    // from the checkout; plans again, the first page from the saved copy
        // Taken before the second browse; an unchanged count afterwards proves the first page was
        // served from the saved copy without a request.
        int pageRequests = Collections.frequency(backend().state().requests, PLAN_PAGE);
        app.click("loutBrowsPlan");
        assertEquals(5, ((RecyclerView) app.find("rcthirdplans")).getAdapter().getItemCount());
        assertEquals(pageRequests, Collections.frequency(backend().state().requests, PLAN_PAGE));
    }

    @Test
    public void plansSavedBeforeALogoutLeaveTheNextUserHisOwnToken() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        // Opening the plans once saves the first page; the two backs return to the home screen.
        app.type("edtMobileNo", "9876512345").click("loutBrowsPlan").back().back();
        app.click("menuButton").tap("Login / Logout").tap("yes");
        // A second user logs in on the same device and opens the same plans, which now come from
        // the first user's saved page.
        app.type("edtMobileNo", "9000000002").type("edtPassword", "Kiran@1234").click("btnSecureLogin").tap("Mobile");
        app.type("edtMobileNo", "9876512345").click("loutBrowsPlan");   // the first page from Asha's saved copy
        // The token in use must be the second user's (backend id "105"), so loading a saved plan
        // page must not restore the token that was current when it was saved.
        assertEquals(backend().state().users.get("105").token, AppUtils.getToken(app.current()));
    }

    @Test
    public void browsePlansWithoutOperatorGoesThroughTheSheetAndSetsThePlanType() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");
        // With no operator known for the number, browsing plans opens the operator sheet first and
        // the browser only after a circle is picked.
        app.type("edtMobileNo", "9811112222");          // a number the lookup does not know
        app.click("loutBrowsPlan");

        app.tap("BSNL").tap("Tamil Nadu");
        assertTrue(app.current() instanceof BrowsePlanActivity);
        app.tap("Special").tap("₹ 187");

        // Picking a plan from the Special tab also checks the special-recharge radio button on the
        // form.
        assertTrue(((RadioButton) app.find("rbSpecialRecharge")).isChecked());
        app.click("btnProcess");
        // Special recharge is sent as EXTRA1 "0" and EXTRA2 "1"; the datacard test expects the
        // same pair.
        assertEquals("0", savedCart().EXTRA1);
        assertEquals("1", savedCart().EXTRA2);
        assertEquals("1402", savedCart().ITEMS.get(0).REGION_PLAN_ID);
    }

    @Test
    public void recentOrderRefillsTheForm() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");

        // Tapping a recent order's number refills number, operator and amount together, so process
        // can run at once.
        app.tap("9876543210");

        assertEquals("9876543210", app.text("edtMobileNo"));
        assertEquals("Airtel", app.text("edtOperator"));
        assertEquals("199", app.text("edtAmount"));
        app.click("btnProcess");
        assertEquals("1", savedCart().OPERATOR_ID);
        assertEquals("199", savedCart().SUB_TOTAL);
    }

    @Test
    public void mobileFormChecks() {
        app.login(ASHA, ASHA_PASSWORD).tap("Mobile");

        // On an empty form the number is the first field checked.
        assertMessage("Please enter mobile no.");
        // Nine digits fail the length check.
        app.type("edtMobileNo", "987654321");
        assertMessage("Please enter valid mobile no.");
        // Ten digits with a leading 5 still fail, so the first digit is checked as well as the
        // length.
        app.type("edtMobileNo", "5876543210");
        assertMessage("Please enter valid mobile no.");
        // Once the lookup finds no operator, the sheet opens on its own; the next process click
        // then reports the missing operator.
        app.type("edtMobileNo", "9811112222");          // no operator known for this number: the sheet opens
        assertMessage("Please select operator.");
        app.tap("Vi").tap("Mumbai");
        assertMessage("Please enter recharge amount.");
        app.type("edtAmount", "0");
        // A lone "0" never stays in the amount field, so a zero amount cannot be typed at all.
        assertEquals("", app.text("edtAmount"));
        app.type("edtAmount", ".5");
        // ".5" is accepted by the field but rejected by the check on process; the same input on
        // the DTH form gets a ₹ 1 minimum message instead.
        assertMessage("Please enter recharge amount more then 0.");
    }

    @Test
    public void dthRechargeWithTheOperatorsCustomerId() {
        app.login(ASHA, ASHA_PASSWORD).tap("DTH");
        app.click("edtOperator").tap("Tata Play");
        // DTH has no number lookup: the operator comes from the sheet and the subscriber id is
        // typed, and a plan tapped in the browser sets the amount.
        app.type("edtCustomerId", "1234567890").click("loutBrowsPlan").tap("₹ 153");

        app.click("btnProcess");

        assertCheckoutOpened("2", "4");
        CartModel cart = savedCart();
        assertEquals("2", cart.CATEGORY_ID);
        assertEquals("21", cart.OPERATOR_ID);
        // The subscriber id is carried in the cart's mobile field.
        assertEquals("1234567890", cart.U_MOBILE);
        assertEquals("153", cart.SUB_TOTAL);
        assertEquals("2101", cart.ITEMS.get(0).REGION_PLAN_ID);
    }

    @Test
    public void dthFormChecksAndAnOperatorWithoutPlans() {
        app.login(ASHA, ASHA_PASSWORD).tap("DTH");

        // DTH checks run in this order: operator, subscriber id present, subscriber id length (5
        // digits fail, 10 pass), amount present, amount at least ₹ 1.
        assertMessage("Please select operator.");
        app.click("edtOperator").tap("Tata Play");
        assertMessage("Please enter Subscriber ID.");
        app.type("edtCustomerId", "12345");
        assertMessage("Please enter valid Subscriber ID.");
        app.type("edtCustomerId", "1234567890");
        assertMessage("Please enter recharge amount.");
        app.type("edtAmount", ".5");
        assertMessage("Please enter an amount greater than ₹ 1.");

        app.click("edtOperator").tap("Sun Direct").click("loutBrowsPlan");
        // Browsing an operator that has no plans raises a dialog instead of opening the browser.
        assertEquals("No plans are available for this operator in the selected circle.", app.text("txtMessage"));
        app.click("btnSubmit");
        // Closing that dialog keeps the operator, so the user can still type an amount.
        assertEquals("Sun Direct", app.text("edtOperator"));
    }

    @Test
    public void datacardRechargeFindsTheOperator() {
        app.login(ASHA, ASHA_PASSWORD).tap("Datacard");
        app.type("edtMobileNo", "7045112345");
        // The datacard form uses the same number lookup as mobile to fill its operator.
        assertEquals("JioFi", app.text("edtOperator"));

        app.type("edtAmount", "249").click("btnProcess");

        assertCheckoutOpened("6", "8");
        assertEquals("6", savedCart().CATEGORY_ID);
        assertEquals("61", savedCart().OPERATOR_ID);
        assertEquals("7045112345", savedCart().U_MOBILE);
    }

    @Test
    public void datacardLookupOffersTalktimeOrSpecialWhenTheOperatorAsks() {
        app.login(ASHA, ASHA_PASSWORD).tap("Datacard");

        app.type("edtMobileNo", "9000012345");

        assertEquals("Airtel 4G Hotspot", app.text("edtOperator"));
        // For this operator the lookup offers a talktime or special choice; picking special yields
        // the same EXTRA1/EXTRA2 pair as a mobile special recharge.
        app.tap("Special recharge");
        app.type("edtAmount", "98").click("btnProcess");
        assertEquals("0", savedCart().EXTRA1);
        assertEquals("1", savedCart().EXTRA2);
    }

    /**
     * Presses process, expects the dialog text, then closes the dialog with its submit button so
     * the form stays open for the next input.
     */
    private void assertMessage(String message) {
        app.click("btnProcess");
        assertEquals(message, app.text("txtMessage"));
        app.click("btnSubmit");
    }
}
