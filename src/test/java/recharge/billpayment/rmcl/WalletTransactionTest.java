/*
 * Logs a seeded user in and opens the Wallet History tile, then checks the list's first rows, the
 * page added by scrolling, the empty-list message and the logout after a lost session. The app
 * driver, backend() and the IMRAN and ASHA accounts come from AppTest.
 */
package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.WalletTransactionActivity;
import unnamed.AppUtils;

/** Wallet History (home tile 17): the user's wallet movements from the stand-in, by day and page. */
public class WalletTransactionTest extends AppTest {
    /** Seeded user whose wallet history (opening balance, orders paid, cashback, a refund) fills two pages. */
    static final String NEHA = "9988001122", NEHA_PASSWORD = "Neha@1234";

    @Test
    public void walletHistoryListsTheMovementsOfThePaidOrders() {
        app.login(NEHA, NEHA_PASSWORD).tap("Wallet History");

        assertTrue(app.current() instanceof WalletTransactionActivity);
        assertEquals("Wallet List", app.text("action_bar_title"));
        RecyclerView list = (RecyclerView) app.find("rcTransaction");
        // The first load shows 10 rows, not the whole history, so any further rows must come from
        // paging.
        assertEquals(10, list.getAdapter().getItemCount());
        // A credit shows with "+" and a payment with "-", and the amounts keep two decimals.
        assertRow(list, 0, "Cashback (BILL5) on order #90016", "+ ₹ 17.80");
        assertRow(list, 1, "Delhi Jal Board bill of 7000500016", "- ₹ 356.00");
        // The balance is read from the login data the app keeps, not from the list.
        assertEquals("619.80", AppUtils.getLoginData(app.current()).user_info.walletAmount);
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() {
        app.login(NEHA, NEHA_PASSWORD).tap("Wallet History");
        RecyclerView list = (RecyclerView) app.find("rcTransaction");

        app.scroll("rcTransaction");

        // One scroll to the end adds 2 rows. The second scroll leaves the count at 12, so
        // scrolling past the last page adds nothing.
        assertEquals(12, list.getAdapter().getItemCount());
        app.scroll("rcTransaction");
        assertEquals(12, list.getAdapter().getItemCount());
        // The opening balance is the last of the 12 rows, so the oldest movement sits at the end.
        assertRow(list, 11, "Wallet balance brought forward", "+ ₹ 3000.00");
    }

    @Test
    public void aWalletWithNoMovementsShowsTheServersMessage() {
        app.login(IMRAN, IMRAN_PASSWORD).tap("Wallet History");

        assertEquals("There are no wallet transactions yet.", app.text("txtMessage"));
        assertEquals(View.VISIBLE, app.find("layoutDataNotFound").getVisibility());
        assertEquals(View.GONE, app.current().findViewById(R.id.rcTransaction).getVisibility());
    }

    @Test
    public void anExpiredSessionLogsOutToTheLoginScreen() {
        app.login(ASHA, ASHA_PASSWORD);
        // Clearing the server's tokens makes the session the app holds invalid, so its next
        // request is refused.
        backend().state().tokens.clear();

        app.tap("Wallet History");
        assertEquals("Your session is no longer valid. Please login again.", app.text("txtMessage"));
        app.click("btnSubmit");

        assertTrue(app.current() instanceof LoginActivity);
        // Besides opening LoginActivity, the logout clears the saved login flag.
        assertFalse(AppUtils.getLoginData(app.current()).isLogin);
    }

    /**
     * findViewHolderForAdapterPosition gives a holder only for a row that is laid out, so a
     * position must be on screen when it is checked.
     */
    private static void assertRow(RecyclerView list, int position, String remark, String amount) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(remark, ((TextView) row.findViewById(R.id.txtRemark)).getText().toString());
        assertEquals(amount, ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());
    }
}
