// Backend stand-in of this project (not the real service) for the tests and the start command:
// operators, notify me, plan types, plan pages, operator lookup by number, fetch bill and the
// recent orders strip, all from the seed data and the orders made.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Req.*;
import static backend.State.s;

final class RechargeOps {
    static final int PLANS_PER_PAGE = 5;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private RechargeOps() {}

    static void register(BackendServer s) {
        s.op("TWCKJGLVILUECATH", RechargeOps::operators);
        s.op("RTHSATVCHERTGASE", RechargeOps::notifyMe);
        s.directOp("ZIMIHBKOGCZLUGOT", RechargeOps::planTypes);
        s.op("PLNZQXWMKTRVBDLS", RechargeOps::plans);
        s.op("UWUCSEKWCZRSUKQU", RechargeOps::lookup);
        s.op("OIJJSYYDBFLUVXIY", RechargeOps::fetchBill);
        s.op("VXYJEOIUJZGIHNDO", RechargeOps::latestOrders);
    }

    static JsonObject operators(Req r) {
        State.User u = r.user();
        String category = r.str(CATEGORY);
        JsonArray data = new JsonArray();
        for (JsonElement e : r.state.list("operators"))
            if (s(e.getAsJsonObject(), "category").equals(category)) data.add(operatorJson(r.state, e.getAsJsonObject()));
        if (data.size() == 0) return fail("No operators are available for this service right now.");
        return ok(u, "data", data);
    }

    /** An operator with every field the sheets and forms read; region is never null. */
    static JsonObject operatorJson(State state, JsonObject op) {
        String id = s(op, "operatorID"), name = s(op, "operatorName"), category = s(op, "category");
        JsonArray regions = new JsonArray();
        if (op.has("regions"))
            for (JsonElement rid : op.getAsJsonArray("regions"))
                regions.add(obj("regionID", rid.getAsString(), "regionName", state.regionName(rid.getAsString()),
                        "operatorName", name, "operatorID", id));
        return obj("operatorID", id, "operatorName", name, "categoryId", category,
                "image", or(op, "image", state.web + "img/op_" + id + ".png"),
                "isNewLabel", s(op, "isNewLabel"), "isShowNotify", or(op, "isShowNotify", "0"),
                "region", regions, "regionID", "0", "regionName", "", "operatorNote", s(op, "operatorNote"),
                "isShowPlanTypeSelect", or(op, "isShowPlanTypeSelect", "0"),
                "placeholder", s(op, "placeholder"), "isFetchBill", or(op, "isFetchBill", "0"),
                "subCategoryId", or(op, "subCategoryId", category.matches("1|2|6") ? "1" : "2"));
    }

    static JsonObject notifyMe(Req r) {
        State.User u = r.user();
        JsonObject op = r.state.operator(r.str(OPERATOR));
        if (op == null) return fail("Please select operator.");
        String name = s(op, "operatorName");
        if (!r.state.notifyRequests.add(u.userId + ":" + s(op, "operatorID")))
            return ok(u, "message", "You are already on the list. We will notify you when " + name + " is available.");
        return ok(u, "message", "Thank you! We will notify you as soon as " + name + " is available.");
    }

    /** The plan types that have plans for this operator and circle. */
    static JsonObject planTypes(Req r) {
        State.User u = r.user();
        List<JsonObject> plans = plansFor(r.state, r.str(OPERATOR), r.str(REGION), null);
        Set<String> present = new HashSet<>();
        for (JsonObject p : plans) present.add(s(p, "planTypeId"));
        JsonArray data = new JsonArray();
        for (JsonElement t : r.state.list("planTypes"))
            if (present.contains(s(t.getAsJsonObject(), "planTypeId"))) data.add(t.getAsJsonObject().deepCopy());
        if (data.size() == 0) return fail("No plans are available for this operator in the selected circle.");
        return ok(u, "data", data);
    }

    /** One page of the plans of a type. */
    static JsonObject plans(Req r) {
        State.User u = r.user();
        List<JsonObject> plans = plansFor(r.state, r.str(OPERATOR), r.str(REGION), r.str(PLAN_TYPE));
        if (plans.isEmpty()) return fail("No plans found.");
        int page = page(r.str(PAGE));
        JsonArray data = pageOf(plans, page, PLANS_PER_PAGE,
                p -> put(p.deepCopy(), "planCategoryId", r.str(CATEGORY), "isActive", "1", "regionID", r.str(REGION)));
        return ok(u, "data", data, "currentpage", page, "total_items", plans.size(), "total_pages", pages(plans.size(), PLANS_PER_PAGE));
    }

    static List<JsonObject> plansFor(State state, String operatorId, String regionId, String planTypeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("plans")) {
            JsonObject p = e.getAsJsonObject();
            String region = s(p, "regionID");
            if (s(p, "operatorID").equals(operatorId) && (region.isEmpty() || region.equals(regionId))
                    && (planTypeId == null || s(p, "planTypeId").equals(planTypeId))) out.add(p);
        }
        return out;
    }

    /** Operator and circle from the number's prefix (longest match); "" name when unknown. */
    static JsonObject lookup(Req r) {
        State.User u = r.user();
        String mobile = r.str(MOBILE), category = r.str(CATEGORY);
        if (!mobile.matches("[0-9]{10}")) return fail("Please enter a valid mobile number.");
        JsonObject best = null;
        for (JsonElement e : r.state.list("prefixes")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "category").equals(category) && mobile.startsWith(s(p, "prefix"))
                    && (best == null || s(p, "prefix").length() > s(best, "prefix").length())) best = p;
        }
        JsonObject op = best == null ? null : r.state.operator(s(best, "operatorID"));
        if (op == null)
            return ok(u, "result", obj("operatorName", "", "operatorID", "0", "regionID", "0", "regionName", "",
                    "image", "", "subCategoryId", "1", "isShowPlanTypeSelect", "0", "isFetchBill", "0"));
        JsonObject o = operatorJson(r.state, op);
        String region = s(best, "regionID");
        return ok(u, "result", obj("operatorName", s(o, "operatorName"), "operatorID", s(o, "operatorID"),
                "regionID", region, "regionName", r.state.regionName(region), "image", s(o, "image"),
                "subCategoryId", s(o, "subCategoryId"), "isShowPlanTypeSelect", s(o, "isShowPlanTypeSelect"),
                "isFetchBill", s(o, "isFetchBill")));
    }

    /** The unpaid bill held for this operator and consumer number (extra fields must match). */
    static JsonObject fetchBill(Req r) {
        State.User u = r.user();
        String operatorId = r.str(OPERATOR), consumer = r.str(MOBILE);
        JsonObject op = r.state.operator(operatorId);
        if (op == null) return fail("Please select operator.");
        for (JsonElement e : r.state.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (!s(b, "operatorID").equals(operatorId) || !s(b, "consumerNo").equals(consumer)) continue;
            if (!matches(s(b, "extra1"), r.str(TOPUP)) || !matches(s(b, "extra2"), r.str(SPECIAL)))
                return fail("The details you entered do not match the records of " + s(op, "operatorName") + ".");
            if (r.state.paidBills.contains(operatorId + ":" + consumer))
                return fail("There is no pending bill for " + consumer + ". Your latest bill is already paid.");
            LocalDate today = LocalDate.now();
            // The app reads every bill field without a null check: an absent one goes out as "0" (hidden row).
            return ok(u, "name", or(b, "name", "0"), "bill_id", or(b, "billId", "0"),
                    "bill_date", today.minusDays(10).format(DAY),
                    "due_date", b.has("dueInDays") ? today.plusDays(b.get("dueInDays").getAsLong()).format(DAY) : "0",
                    "bill_amount", or(b, "amount", "0"));
        }
        return fail("No bill was found for " + consumer + " with " + s(op, "operatorName") + ". Please check the number.");
    }

    /** A seeded extra field against the one sent ("0"/"" = none); dates may come unpadded. */
    static boolean matches(String expected, String sent) {
        if (expected.isEmpty()) return true;
        sent = sent.trim();
        if (expected.equalsIgnoreCase(sent)) return true;
        try {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-M-d");
            return LocalDate.parse(expected, f).equals(LocalDate.parse(sent, f));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The user's latest orders of a type, one per number and operator, newest first. */
    static JsonObject latestOrders(Req r) {
        State.User u = r.user();
        String type = r.str(ORDER_TYPE);
        Map<String, State.Order> latest = new LinkedHashMap<>();
        for (int i = r.state.orders.size() - 1; i >= 0 && latest.size() < 5; i--) {
            State.Order o = r.state.orders.get(i);
            if (o.userId.equals(u.userId) && o.typeId.equals(type) && !o.mobile.isEmpty())
                latest.putIfAbsent(o.operatorId + ":" + o.mobile, o);
        }
        if (latest.isEmpty()) return fail("No recent orders.");
        JsonArray rows = new JsonArray();
        for (State.Order o : latest.values()) {
            JsonObject op = r.state.operator(o.operatorId);
            JsonObject oj = op == null ? new JsonObject() : operatorJson(r.state, op);
            rows.add(obj("orderID", o.id, "mobileNo", o.mobile, "operatorID", o.operatorId, "operatorName", o.operatorName,
                    "regionID", o.regionId, "regionName", o.regionName, "amount", plain(o.subTotal), "image", o.image,
                    "categoryId", o.categoryId, "subCategoryId", o.subCategoryId, "placeholder", s(oj, "placeholder"),
                    "extra1", o.extra1, "extra2", o.extra2, "isShowPlanTypeSelect", or(oj, "isShowPlanTypeSelect", "0"),
                    "operatorNote", s(oj, "operatorNote"), "isFetchBill", or(oj, "isFetchBill", "0"),
                    "note", "Last paid on " + o.date.format(DAY)));
        }
        return ok(u, "latest_orders", rows);
    }

    /** An amount as the forms take it back into their amount field: 199, 199.5 (no trailing zeros). */
    static String plain(double v) {
        return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }
}
