// Backend stand-in of this project (not the real service) for the tests and the start command:
// wallet balance, wallet transactions and problem reports / call-back requests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static backend.Req.*;

final class SupportOps {
    static final int MOVES_PER_PAGE = 10;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SupportOps() {}

    static void register(BackendServer s) {
        s.op("GETWALLETBALANCES", SupportOps::walletBalance);
        s.op("RXFOPKJGEUUUSLUM", SupportOps::walletTransactions);
        s.op("PRBZKWQMXTLVNDHC", SupportOps::problem);
    }

    /** The balance and, as rows, what made it up (cashback and refunds received). */
    static JsonObject walletBalance(Req r) {
        State.User u = r.user();
        double cashback = 0, refunds = 0;
        for (State.Move m : r.state.moves) {
            if (!m.userId().equals(u.userId)) continue;
            if (m.title().equals("Cashback")) cashback += m.credit();
            if (m.title().startsWith("Refund")) refunds += m.credit();
        }
        JsonArray rows = new JsonArray();
        rows.add(obj("title", "RMCL Wallet", "value", amt(u.wallet), "note", "Usable for every recharge and bill payment."));
        rows.add(obj("title", "Cashback received", "value", amt(cashback), "note", "Cashback from promo codes, credited after a successful payment."));
        rows.add(obj("title", "Refunds received", "value", amt(refunds), "note", "Wallet money returned for failed or cancelled orders."));
        return ok(u, "wallet", amt(u.wallet), "Rmoney", amt(u.wallet), "Rcash", amt(0), "RmclWallet", amt(u.wallet),
                "walletList", rows);
    }

    /** The user's wallet movements, newest first, 10 a page; type "1" credits, "2" debits, else all. */
    static JsonObject walletTransactions(Req r) {
        State.User u = r.user();
        String type = r.str(TXN_TYPE), from = r.str(FROM), to = r.str(TO);
        LocalDate fromDay, toDay;
        try {
            fromDay = day(from);
            toDay = day(to);
        } catch (RuntimeException e) {
            return fail("Please enter valid dates.");
        }
        List<State.Move> found = new ArrayList<>();
        for (int i = r.state.moves.size() - 1; i >= 0; i--) {
            State.Move m = r.state.moves.get(i);
            LocalDate day = m.date().toLocalDate();
            if (m.userId().equals(u.userId) && (!type.equals("1") || m.credit() > 0) && (!type.equals("2") || m.debit() > 0)
                    && (fromDay == null || !day.isBefore(fromDay)) && (toDay == null || !day.isAfter(toDay))) found.add(m);
        }
        if (found.isEmpty()) return fail("There are no wallet transactions yet.");
        int page = page(r.str(PAGE));
        JsonArray rows = pageOf(found, page, MOVES_PER_PAGE, m -> obj("walletID", m.id(), "title", m.title(),
                "remark", m.remark(), "orderID", m.orderId(), "amount", amt(m.credit() + m.debit()), "type", m.credit() > 0 ? "1" : "2",
                "creditWalletAmount", amt(m.credit()), "debitWalletAmount", amt(m.debit()), "walletAmount", amt(m.balance()),
                "entryDate", m.date().format(STAMP), "displayDate", m.date().format(RechargeOps.DAY)));
        return ok(u, "wallet", amt(u.wallet), "data", rows, "currentpage", page, "total_items", found.size(),
                "total_pages", pages(found.size(), MOVES_PER_PAGE));
    }

    /** Becomes a ticket; the reply names its number. IS_NEW "1" is a call-back request. */
    static JsonObject problem(Req r) {
        State.User u = r.user();
        String description = r.str(DESCRIPTION), orderId = r.str(ORDER);
        boolean callBack = "1".equals(r.str(IS_NEW));
        if (description.isEmpty()) return fail("Please enter a description.");
        if ("1".equals(r.str(EXISTING_ORDER)) && OrderOps.ownOrder(r, u) == null) return fail("Order not found.");
        int imageBytes = 0;
        try {
            if (r.image != null) imageBytes = Base64.getMimeDecoder().decode(r.image.trim()).length;
        } catch (RuntimeException e) {
            imageBytes = 0; // " " (no screenshot) may arrive form-encoded as "+"
        }
        State.Ticket t = r.state.addTicket(u.userId, orderId, r.str(ORDER_TYPE), r.str(EMAIL),
                description, callBack, imageBytes);
        String message = callBack
                ? "Your call-back request is registered as ticket " + t.number() + ". Our team will call you soon."
                : "Your complaint is registered as ticket " + t.number() + (orderId.isEmpty() ? "" : " for order #" + orderId)
                + ". We will get back to you within 48 hours.";
        return ok(u, "message", message);
    }
}
