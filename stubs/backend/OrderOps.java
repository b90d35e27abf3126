// Backend stand-in of this project (not the real service) for the tests and the start command:
// checkout summary, promo codes, place order, order detail, cancel, order list, filter lists,
// rating, bus refund details and invoice.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Req.*;
import static backend.State.s;

final class OrderOps {
    static final int ORDERS_PER_PAGE = 10;
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    /** Order types placed for an operator of a category (recharges and bills). */
    static final String OPERATOR_TYPES = "1|4|5|6|7|8|9|19";

    private OrderOps() {}

    static void register(BackendServer s) {
        s.op("MJZHTSUXPXZZZOXB", OrderOps::summary);
        s.op("AZCKIUBKMQFFPSND", OrderOps::applyCoupon);
        s.op("IAMZAEUSRDETQZYZ", OrderOps::placeOrder);
        s.op("XNBPHPEDXRJFGDDE", OrderOps::detail);
        s.op("CNVXRTLKQMZBWPHD", OrderOps::cancel);
        s.directOp("YKETVQXKTHIHEDPD", OrderOps::list);
        s.op("MAXAEECIPZCYPYBG", OrderOps::filters);
        s.op("PXHPOLSVJVWYLBDN", OrderOps::rate);
        s.op("DZSJDDMSYZNSPWHI", OrderOps::refundDetails);
        s.op("HPFPHRQRYUOYPBYO", OrderOps::invoice);
    }

    /** How much the wallet covers, what is left to pay, and the promo codes for this order type. */
    static JsonObject summary(Req r) {
        State.User u = r.user();
        double amount = num(r.str(AMOUNT));
        String type = r.str(ORDER_TYPE);
        if (!(amount > 0)) return fail("Please enter a valid amount.");
        String problem = operatorProblem(r.state, type, r.str(OPERATOR));
        if (problem != null) return fail(problem);
        double wallet = walletPart(u, type, amount, amount);
        JsonArray deductions = new JsonArray();
        if (wallet > 0) deductions.add(obj("title", "RMCL Wallet", "usableamount", amt(wallet)));
        JsonArray coupons = new JsonArray();
        for (JsonElement e : r.state.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (couponProblem(c, type, Double.MAX_VALUE) == null)
                coupons.add(obj("couponID", s(c, "couponID"), "couponCode", s(c, "couponCode"),
                        "couponTitle", s(c, "couponTitle"), "remark", s(c, "remark")));
        }
        JsonObject texts = r.state.seed.getAsJsonObject("checkout");
        return ok(u, "wallet", amt(u.wallet), "orderAmount", amt(amount), "paidAmount", amt(amount - wallet),
                "RmclWallet", amt(wallet), "Rmoney", amt(wallet), "Rcash", amt(0), "usebalWallet", deductions,
                "couponListData", coupons, "couponNote", s(texts, "couponNote"),
                "forPrime", s(texts, "forPrime"), "forNonPrime", s(texts, "forNonPrime"));
    }

    /** Checks the cart's COUPON_CODE and gives back the whole cart with the discount or cashback. */
    static JsonObject applyCoupon(Req r) {
        State.User u = r.user();
        JsonObject cart = cart(r);
        String code = cart == null ? "" : s(cart, "COUPON_CODE").trim();
        if (code.isEmpty() || code.equals("0")) return fail("Please enter promo code.");
        JsonObject c = coupon(r.state, code);
        if (c == null) return fail("Invalid promo code. Please check the code and try again.");
        String type = r.str(ORDER_TYPE);
        double subTotal = num(s(cart, "SUB_TOTAL"));
        if (!(subTotal > 0)) return fail("Please enter a valid amount.");
        String problem = couponProblem(c, type, subTotal);
        if (problem != null) return fail(problem);
        double discount = discount(c, subTotal), cashback = cashback(c, subTotal);
        double total = round(subTotal - discount);
        double wallet = walletPart(u, type, total, num(s(cart, "WALLET_USED")));
        String message = couponMessage(c, discount, cashback);
        JsonObject out = cart.deepCopy();
        put(out, "COUPON_CODE", s(c, "couponCode"), "COUPON_ID", s(c, "couponID"), "COUPON_MSG", message,
                "DISCOUNT_AMOUNT", amt(discount), "CASHBACK_AMOUNT", amt(cashback), "WALLET_USED", amt(wallet),
                "PAID_AMOUNT", amt(total - wallet));
        return ok(u, "message", message, "coupon_cart", out);
    }

    /** Creates the order, debits the wallet part; payment_mode "2" if nothing is left to pay, else "1". */
    static JsonObject placeOrder(Req r) {
        State.User u = r.user();
        JsonObject cart = cart(r);
        if (cart == null) return fail("Something went wrong. Please try again.");
        String type = r.str(ORDER_TYPE);
        double subTotal = num(s(cart, "SUB_TOTAL"));
        if (!(subTotal > 0)) return fail("Please enter a valid amount.");
        String problem = operatorProblem(r.state, type, s(cart, "OPERATOR_ID"));
        if (problem != null) return fail(problem);
        String code = s(cart, "COUPON_CODE").trim();
        JsonObject c = code.isEmpty() || code.equals("0") ? null : coupon(r.state, code);
        if (c == null && !code.isEmpty() && !code.equals("0")) return fail("Invalid promo code. Please remove it and try again.");
        if (c != null && (problem = couponProblem(c, type, subTotal)) != null) return fail(problem);

        State.Order o = r.state.newOrder(u.userId);
        o.typeId = type;
        o.categoryId = s(cart, "CATEGORY_ID");
        o.subCategoryId = s(cart, "SUB_CATEGORY_ID");
        o.operatorId = s(cart, "OPERATOR_ID");
        o.regionId = s(cart, "REGION_ID");
        o.mobile = s(cart, "U_MOBILE");
        o.planTypeId = or(cart, "PLAN_TYPE_ID", "0");
        o.extra1 = s(cart, "EXTRA1");
        o.extra2 = s(cart, "EXTRA2");
        JsonArray items = cart.has("ITEMS") && cart.get("ITEMS").isJsonArray() ? cart.getAsJsonArray("ITEMS") : new JsonArray();
        if (items.size() > 0) o.regionPlanId = s(items.get(0).getAsJsonObject(), "REGION_PLAN_ID");
        o.subTotal = round(subTotal);
        if (c != null) {
            o.couponCode = s(c, "couponCode");
            o.discount = discount(c, subTotal);
            o.cashback = cashback(c, subTotal);
            o.couponMsg = couponMessage(c, o.discount, o.cashback);
        }
        o.walletUsed = walletPart(u, type, o.total(), num(s(cart, "WALLET_USED")));
        o.due = round(o.total() - o.walletUsed);
        r.state.describe(o);
        if (o.walletUsed > 0) o.walletTxnId = r.state.debit(u, o.walletUsed, "Paid for order #" + o.id, o.title, o.id).id();
        if (o.due > 0) {
            o.note = "Rs " + amt(o.due) + " is due. Complete the payment to process this order.";
        } else {
            r.state.fulfil(o);
        }
        return put(orderReply(r.state, u, o), "payment_mode", o.due > 0 ? "1" : "2",
                "message", o.due > 0 ? "Please complete the payment of Rs " + amt(o.due) + "." : o.note);
    }

    /** The order detail, as first fetched and as polled again afterwards. */
    static JsonObject detail(Req r) {
        State.User u = r.user();
        State.Order o = ownOrder(r, u);
        if (o == null) return fail("Order not found.");
        JsonObject reply = orderReply(r.state, u, o);
        // the gateway has not confirmed the payment by the next look: an order awaiting it is pending from then on
        if ("1".equals(o.status) && o.due > 0) o.status = "9";
        return reply;
    }

    /** A queued order (status 10) or a bus ticket not yet travelled; the wallet part comes back. */
    static JsonObject cancel(Req r) {
        State.User u = r.user();
        State.Order o = ownOrder(r, u);
        if (o == null) return fail("Order not found.");
        if (!cancellable(o)) return fail("This order can no longer be cancelled.");
        if ("12".equals(o.typeId)) {
            double[] refund = busRefund(r.state, o);
            r.state.credit(u, refund[0], "Refund for cancelled ticket #" + o.id, "Cancellation charges Rs " + amt(refund[1]), o.id);
            o.refunded = refund[0];
            o.note = "Ticket cancelled. Rs " + amt(refund[0]) + " is refunded to your RMCL wallet.";
        } else {
            r.state.refund(o, u, "Refund for cancelled order #" + o.id);
            o.note = "Order cancelled." + (o.walletUsed > 0 ? " Rs " + amt(o.walletUsed) + " is back in your RMCL wallet." : "")
                    + (o.bankPaid > 0 ? " Rs " + amt(o.bankPaid) + " will be returned to your bank account." : "");
        }
        o.status = "6";
        return ok(u, "message", o.note);
    }

    /** The user's orders, newest first, filtered by dates, number, status and type, 10 a page; none: "0". */
    static JsonObject list(Req r) {
        State.User u = r.user();
        String from = r.str(FROM), to = r.str(TO), number = r.str(ORDER), status = r.str(STATUS), type = r.str(ORDER_TYPE);
        LocalDate fromDay, toDay;
        try {
            fromDay = day(from);
            toDay = day(to);
        } catch (RuntimeException e) {
            return fail("Please enter valid dates.");
        }
        List<State.Order> found = new ArrayList<>();
        for (int i = r.state.orders.size() - 1; i >= 0; i--) {
            State.Order o = r.state.orders.get(i);
            LocalDate d = o.date.toLocalDate();
            if (o.userId.equals(u.userId) && (fromDay == null || !d.isBefore(fromDay)) && (toDay == null || !d.isAfter(toDay))
                    && (number.isEmpty() || o.id.equals(number)) && (status.isEmpty() || o.status.equals(status))
                    && (type.isEmpty() || o.typeId.equals(type))) found.add(o);
        }
        if (found.isEmpty())
            return fail((from + to + number + status + type).isEmpty() ? "You have not placed any orders yet." : "No orders found.");
        found.sort(Comparator.comparing((State.Order o) -> o.date).reversed());
        int page = page(r.str(PAGE));
        JsonArray rows = pageOf(found, page, ORDERS_PER_PAGE, o -> orderJson(r.state, o));
        return ok(u, "data", rows, "currentpage", page, "total_items", found.size(),
                "total_pages", pages(found.size(), ORDERS_PER_PAGE));
    }

    /** Order types and statuses for the filter sheet and the Contact Us grid. */
    static JsonObject filters(Req r) {
        State.User u = r.user();
        JsonArray types = new JsonArray();
        for (JsonElement t : r.state.list("orderTypes"))
            types.add(put(t.getAsJsonObject().deepCopy(), "image", r.state.web + "img/type_" + s(t.getAsJsonObject(), "orderTypeID") + ".png"));
        return ok(u, "orderType", types, "orderStatusList", r.state.list("orderStatuses").deepCopy());
    }

    /** First the rating (1-5), then the comment. */
    static JsonObject rate(Req r) {
        State.User u = r.user();
        State.Order o = ownOrder(r, u);
        if (o == null) return fail("Order not found.");
        if (!"3".equals(o.status)) return fail("Only successful orders can be rated.");
        String rating = r.str(RATE), comment = r.str(COMMENT);
        if (!rating.isEmpty()) {
            if (!rating.matches("[1-5]")) return fail("Please rate between 1 and 5.");
            o.rating = rating;
        }
        if (!comment.isEmpty()) o.comment = comment;
        if (rating.isEmpty() && comment.isEmpty()) return fail("Please enter your thoughts.");
        return ok(u, "message", comment.isEmpty() ? "Thank you for rating your order." : "Thank you for your feedback.");
    }

    /** What a bus ticket's cancellation would refund. */
    static JsonObject refundDetails(Req r) {
        State.User u = r.user();
        State.Order o = ownOrder(r, u);
        if (o == null || !"12".equals(o.typeId) || !o.operatorRefNo.equalsIgnoreCase(r.str(PNR)))
            return fail("No refund details are available for this ticket.");
        if (!cancellable(o)) return fail("This ticket can no longer be cancelled.");
        double[] refund = busRefund(r.state, o);
        return ok(u, "refundDetails", obj("orderID", o.id, "operatorRefNo", o.operatorRefNo, "SeatNames", o.seats,
                "amount", amt(o.total()), "cancellationCharges", amt(refund[1]), "RefundAmount", amt(refund[0])));
    }

    /** The URL of the invoice PDF this stand-in serves (successful orders only). */
    static JsonObject invoice(Req r) {
        State.User u = r.user();
        State.Order o = ownOrder(r, u);
        if (o == null) return fail("Order not found.");
        if (!"3".equals(o.status)) return fail("The invoice is available once the order is successful.");
        return ok(u, "invoice_url", r.state.web + "invoice/" + o.id + ".pdf");
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static State.Order ownOrder(Req r, State.User u) {
        State.Order o = r.state.order(r.str(ORDER));
        return o != null && o.userId.equals(u.userId) ? o : null;
    }

    static boolean cancellable(State.Order o) {
        return "10".equals(o.status) || ("12".equals(o.typeId) && "3".equals(o.status));
    }

    /** {refund, charges} of a bus ticket, with the seed's cancellation percentage. */
    static double[] busRefund(State state, State.Order o) {
        double charges = round(o.total() * state.seed.get("busCancellationPercent").getAsDouble() / 100);
        return new double[]{round(o.total() - charges), charges};
    }

    /** What the wallet pays: at most the wanted part, the balance and the total (never for add money). */
    static double walletPart(State.User u, String type, double total, double wanted) {
        if ("2".equals(type) || Double.isNaN(wanted)) return 0;
        return round(Math.max(0, Math.min(Math.min(wanted, u.wallet), total)));
    }

    static String operatorProblem(State state, String type, String operatorId) {
        if (!type.matches(OPERATOR_TYPES)) return null;
        JsonObject op = state.operator(operatorId.trim());
        if (op == null) return "Please select operator.";
        if ("1".equals(s(op, "isShowNotify"))) return s(op, "operatorName") + " is not available right now.";
        return null;
    }

    /** The CART field: a cart object, or a one-element array of it. */
    static JsonObject cart(Req r) {
        try {
            JsonElement e = new JsonParser().parse(r.str(CART));
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) e = e.getAsJsonArray().get(0);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject coupon(State state, String code) {
        for (JsonElement e : state.list("coupons"))
            if (s(e.getAsJsonObject(), "couponCode").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** Why a coupon does not apply, or null. */
    static String couponProblem(JsonObject c, String type, double subTotal) {
        LocalDate today = LocalDate.now();
        if (today.isAfter(LocalDate.parse(s(c, "validTo")))) return "This promo code has expired.";
        if (today.isBefore(LocalDate.parse(s(c, "validFrom")))) return "This promo code is not active yet.";
        JsonArray types = c.getAsJsonArray("orderTypes");
        boolean forType = types.size() == 0;
        for (JsonElement t : types) forType |= t.getAsString().equals(type);
        if (!forType) return "This promo code is not valid for this service.";
        double min = c.get("minAmount").getAsDouble();
        if (subTotal < min) return "This promo code needs an order of at least Rs " + amt(min) + ".";
        return null;
    }

    static double discount(JsonObject c, double subTotal) {
        return c.has("discount") ? round(Math.min(subTotal, c.get("discount").getAsDouble())) : 0;
    }

    static double cashback(JsonObject c, double subTotal) {
        if (!c.has("cashbackPercent")) return 0;
        return round(Math.min(subTotal * c.get("cashbackPercent").getAsDouble() / 100, c.get("maxCashback").getAsDouble()));
    }

    static String couponMessage(JsonObject c, double discount, double cashback) {
        String code = s(c, "couponCode");
        return discount > 0 ? "Promo code " + code + " applied. You save Rs " + amt(discount) + "."
                : "Promo code " + code + " applied. Rs " + amt(cashback) + " cashback will be credited to your wallet after the payment.";
    }

    /** The order detail reply as the summary screen reads it; also the place-order reply. */
    static JsonObject orderReply(State state, State.User u, State.Order o) {
        return ok(u, "is_cancel", cancellable(o) ? "1" : "0", "failedAlertMessaage", "4".equals(o.status) ? o.failedMessage : "",
                "order", obj("order_detail", orderJson(state, o)));
    }

    /** An order as a list row and as order_detail: every field either screen reads. */
    static JsonObject orderJson(State state, State.Order o) {
        String status = state.statusName(o.status), total = amt(o.total());
        JsonObject item = obj("orderID", o.id, "title", o.title, "image", o.image, "orderStatus", status,
                "orderStatusID", o.status, "displayTotal", total, "amount", amt(o.subTotal), "qty", "1",
                "itemDiscount", amt(o.discount), "itemCashback", amt(o.cashback), "regionPlanID", o.regionPlanId,
                "extra1", o.extra1, "extra2", o.extra2, "operatorID", o.operatorId, "operatorName", o.operatorName,
                "regionID", o.regionId, "regionName", o.regionName);
        JsonArray services = new JsonArray();
        services.add(obj("name", "Order amount", "value", amt(o.subTotal)));
        if (o.discount > 0) services.add(obj("name", "Promo discount", "value", amt(o.discount)));
        if (o.walletUsed > 0) services.add(obj("name", "Paid from wallet", "value", amt(o.walletUsed)));
        if (o.bankPaid > 0) services.add(obj("name", "Paid online", "value", amt(o.bankPaid)));
        if (o.due > 0) services.add(obj("name", "Amount due", "value", amt(o.due)));
        if (o.cashback > 0) services.add(obj("name", "Cashback", "value", amt(o.cashback)));
        if (o.refunded > 0) services.add(obj("name", "Refunded", "value", amt(o.refunded)));
        JsonArray items = new JsonArray();
        items.add(item);
        return obj("orderID", o.id, "orderTypeID", o.typeId, "orderStatusID", o.status, "orderStatus", status,
                "orderDate", o.date.format(WHEN), "topDisplayAmount", total, "orderTotalAmount", total,
                "displayTotal", total, "orderAmount", amt(o.subTotal), "subTotal", amt(o.subTotal),
                "walletAmount", amt(o.walletUsed), "operatorRefNo", o.operatorRefNo, "eventSeat", o.seats,
                "orderNote", o.note, "couponCode", o.couponCode, "promoNote", o.couponMsg, "bankTxnID", o.bankTxnId,
                "walletID", o.walletTxnId, "operatorCategoryMasterId", o.categoryId, "categoryId", o.categoryId,
                "subCategoryId", o.subCategoryId, "mobileNo", o.mobile, "operatorID", o.operatorId,
                "operatorName", o.operatorName, "regionID", o.regionId, "regionName", o.regionName,
                "planTypeId", o.planTypeId, "image", o.image, "title", o.title, "services", services, "items", items);
    }
}
