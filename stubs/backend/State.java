// Backend stand-in of this project (not the real service) for the tests and the start command:
// its in-memory state, seeded from stubs/backend/seed.json at start. Test code may read it and change it
// (only test code plays the payment gateway's part and sets an order paid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    public static final class User {
        public String userId, mobile, password, firstName, lastName, email, emailVerified, gender, dob, token;
        /** The push token the app last registered for this user (app config). */
        public String pushToken = "";
        public double wallet;
        public boolean otpLogin;
        byte[] photo;
        int photoVersion;
    }

    public static final class Order {
        public String id, userId, typeId, categoryId = "", subCategoryId = "", operatorId = "", operatorName = "",
                regionId = "", regionName = "", mobile = "", planTypeId = "0", regionPlanId = "", extra1 = "", extra2 = "",
                title = "", image = "", couponCode = "0", couponMsg = "", status = "1", operatorRefNo = "0",
                bankTxnId = "0", walletTxnId = "0", note = "", failedMessage = "", seats = "0", rating = "", comment = "";
        public double subTotal, discount, cashback, walletUsed, due, bankPaid, refunded;
        public transient LocalDateTime date = LocalDateTime.now(); // transient: not from the seed (daysAgo)

        Order() {}

        public double total() { return Req.round(subTotal - discount); }
    }

    /** One wallet movement (balance = after it); the wallet transaction list is made of these. */
    public record Move(String id, String userId, String title, String remark, String orderId,
                       double credit, double debit, double balance, LocalDateTime date) {}

    public record Ticket(String number, String userId, String orderId, String orderTypeId, String contact,
                         String description, boolean callBack, int imageBytes, LocalDateTime date) {}

    /** An SMS or e-mail the stand-in "sent" (OTPs); it also prints them for the start command. */
    public record Message(String to, String text, String code) {}

    public final Map<String, User> users = new LinkedHashMap<>();
    /** token → user id; tokens issued stay valid. */
    public final Map<String, String> tokens = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Move> moves = new ArrayList<>();
    public final List<Ticket> tickets = new ArrayList<>();
    public final List<Message> outbox = new ArrayList<>();
    /** The operation code of every request received, in order (the server's access log). */
    public final List<String> requests = new ArrayList<>();
    /** "userId:operatorId" of "notify me" requests. */
    public final Set<String> notifyRequests = new HashSet<>();
    final Set<String> paidBills = new HashSet<>();
    final Map<String, String> otps = new HashMap<>();
    final JsonObject seed;
    final String web;
    private final SecureRandom random = new SecureRandom();
    private int nextOrder = 100001, nextMove = 500001, nextTicket = 10001;

    State(String webBaseUrl) {
        web = webBaseUrl;
        String path = System.getProperty("backend.seed",
                System.getProperty("basedir", ".") + "/stubs/backend/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            seed = new JsonParser().parse(text.replace("{web}", webBaseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed " + path, e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = BackendServer.GSON.fromJson(e, User.class);
            double opening = u.wallet;
            u.wallet = 0;
            users.put(u.userId, u);
            if (opening > 0) move(u, opening, 0, "Opening balance", "Wallet balance brought forward", "", LocalDateTime.now().minusDays(30));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = BackendServer.GSON.fromJson(e, Order.class);
            o.bankPaid = Req.round(o.total() - o.walletUsed);
            o.date = LocalDateTime.now().minusDays(e.getAsJsonObject().get("daysAgo").getAsLong());
            o.note = statusName(o.status);
            describe(o);
            orders.add(o);
        }
        List<Order> byDate = new ArrayList<>(orders);
        byDate.sort(Comparator.comparing(o -> o.date));
        for (Order o : byDate) seedMoves(o);
    }

    // ---- tests -------------------------------------------------------------------------------

    /**
     * For test code only: an order the user placed for an operator as the place-order operation makes it, of the
     * operator's category: the wallet pays what it can; the operator takes it when nothing is left to pay
     * (success, queued or failed, as its seed says), else it waits for its payment (status "1").
     */
    public synchronized Order addOrder(String userId, String typeId, String operatorId, String mobile, double amount) {
        User u = users.get(userId);
        JsonObject op = operator(operatorId);
        Order o = newOrder(userId);
        o.typeId = typeId;
        o.operatorId = operatorId;
        o.categoryId = s(op, "category");
        o.subCategoryId = s(op, "subCategoryId").isEmpty() ? "2" : s(op, "subCategoryId");
        o.mobile = mobile;
        o.subTotal = Req.round(amount);
        describe(o);
        o.walletUsed = Req.round(Math.min(u.wallet, o.total()));
        if (o.walletUsed > 0) o.walletTxnId = debit(u, o.walletUsed, "Paid for order #" + o.id, o.title, o.id).id();
        o.due = Req.round(o.total() - o.walletUsed);
        if (o.due > 0) {
            o.note = "Rs " + Req.amt(o.due) + " is due. Complete the payment to process this order.";
        } else {
            fulfil(o);
        }
        return o;
    }

    /** The last OTP sent to a mobile number or e-mail address, or null. */
    public synchronized String lastOtp(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).to().equals(to)) return outbox.get(i).code();
        return null;
    }

    public synchronized Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    // ---- sessions and OTPs ----------------------------------------------------------------------

    String anonymousToken() { return "anon" + hex(12); }

    String tokenFor(User u) {
        if (u.token == null) {
            u.token = "tk" + hex(20);
            tokens.put(u.token, u.userId);
        }
        return u.token;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** Makes and "sends" a 6-digit OTP for a purpose ("login", "forgot", "email") and address. */
    void sendOtp(String purpose, String key, String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(purpose + ":" + key, code);
        Message m = new Message(to, "Your RMCL OTP is " + code + ". Do not share it with anyone.", code);
        outbox.add(m);
        System.out.println("[backend stand-in] message to " + to + ": " + m.text());
    }

    boolean checkOtp(String purpose, String key, String code) {
        boolean ok = code != null && code.trim().equals(otps.get(purpose + ":" + key));
        if (ok) otps.remove(purpose + ":" + key);
        return ok;
    }

    // ---- wallet ---------------------------------------------------------------------------------

    Move credit(User u, double amount, String title, String remark, String orderId) {
        return move(u, amount, 0, title, remark, orderId, LocalDateTime.now());
    }

    Move debit(User u, double amount, String title, String remark, String orderId) {
        return move(u, 0, amount, title, remark, orderId, LocalDateTime.now());
    }

    /** The wallet movements of a seeded order, at its time: the wallet part paid, then its cashback or refund. */
    private void seedMoves(Order o) {
        User u = users.get(o.userId);
        if (o.walletUsed > 0) o.walletTxnId = move(u, 0, o.walletUsed, "Paid for order #" + o.id, o.title, o.id, o.date).id();
        LocalDateTime after = o.date.plusMinutes(1);
        if ("3".equals(o.status) && o.cashback > 0)
            move(u, o.cashback, 0, "Cashback", "Cashback (" + o.couponCode + ") on order #" + o.id, o.id, after);
        if ("4".equals(o.status) && o.walletUsed > 0) {
            move(u, o.walletUsed, 0, "Refund for failed order #" + o.id, "Wallet part of order #" + o.id, o.id, after);
            o.refunded = o.walletUsed + o.bankPaid;
        }
    }

    private Move move(User u, double credit, double debit, String title, String remark, String orderId, LocalDateTime when) {
        u.wallet = Req.round(u.wallet + credit - debit);
        Move m = new Move("W" + nextMove++, u.userId, title, remark, orderId, credit, debit, u.wallet, when);
        moves.add(m);
        return m;
    }

    // ---- orders ---------------------------------------------------------------------------------

    Order newOrder(String userId) {
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.userId = userId;
        orders.add(o);
        return o;
    }

    /** Fills the operator, region, title and image an order does not have yet from the seed data. */
    void describe(Order o) {
        JsonObject op = operator(o.operatorId);
        if (op != null && o.operatorName.isEmpty()) o.operatorName = s(op, "operatorName");
        if (o.image.isEmpty()) o.image = web + "img/" + (op != null ? "op_" + o.operatorId : "type_" + o.typeId) + ".png";
        o.regionName = regionName(o.regionId);
        if (!o.title.isEmpty()) return;
        switch (o.typeId) {
            case "1": case "8":
                o.title = o.operatorName + ("2".equals(o.subCategoryId) ? " bill of " : " recharge of ") + o.mobile;
                break;
            case "4":
                o.title = o.operatorName + " DTH recharge of " + o.mobile;
                break;
            case "5": case "6": case "7": case "9": case "19":
                o.title = o.operatorName + " bill of " + o.mobile;
                break;
            default:
                o.title = orderTypeName(o.typeId);
        }
    }

    /** A paid order goes to the operator: success, queued (cancellable) or failed, as the operator's seed says. */
    public void fulfil(Order o) {
        JsonObject op = operator(o.operatorId);
        String mode = op == null ? "" : s(op, "processing");
        User u = users.get(o.userId);
        if ("fail".equals(mode)) {
            o.status = "4";
            o.failedMessage = "The operator could not process order #" + o.id + "."
                    + (o.walletUsed > 0 ? " Rs " + Req.amt(o.walletUsed) + " is back in your RMCL wallet." : "")
                    + (o.bankPaid > 0 ? " Rs " + Req.amt(o.bankPaid) + " will be returned to your bank account." : "");
            o.note = "The operator did not accept this order.";
            refund(o, u, "Refund for failed order #" + o.id);
        } else if ("queue".equals(mode)) {
            o.status = "10";
            o.note = "Your order is queued with the operator. You can cancel it until it is processed.";
        } else {
            o.status = "3";
            o.operatorRefNo = "OP" + (10000000 + random.nextInt(89999999));
            o.note = "Your payment of Rs " + Req.amt(o.total()) + " was successful.";
            paidBills.add(o.operatorId + ":" + o.mobile);
            if (o.cashback > 0) credit(u, o.cashback, "Cashback", "Cashback (" + o.couponCode + ") on order #" + o.id, o.id);
            if ("2".equals(o.typeId)) credit(u, o.subTotal, "Money added", "Added to wallet by order #" + o.id, o.id);
        }
    }

    Ticket addTicket(String userId, String orderId, String orderTypeId, String contact, String description,
                     boolean callBack, int imageBytes) {
        Ticket t = new Ticket("TKT" + nextTicket++, userId, orderId, orderTypeId, contact, description, callBack, imageBytes,
                LocalDateTime.now());
        tickets.add(t);
        return t;
    }

    /** Gives the wallet part of an order back to the wallet. */
    void refund(Order o, User u, String title) {
        if (o.walletUsed > 0) credit(u, o.walletUsed, title, "Wallet part of order #" + o.id, o.id);
        o.refunded = o.walletUsed + o.bankPaid;
    }

    // ---- seed look-ups --------------------------------------------------------------------------

    public JsonObject config() { return seed.getAsJsonObject("config"); }

    JsonArray list(String name) { return seed.getAsJsonArray(name); }

    public JsonObject operator(String id) {
        for (JsonElement e : list("operators")) if (s(e.getAsJsonObject(), "operatorID").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A home category item by its operatorCategoryId. */
    JsonObject category(String id) {
        for (JsonElement h : list("home"))
            for (JsonElement c : h.getAsJsonObject().getAsJsonArray("categoryList"))
                if (s(c.getAsJsonObject(), "operatorCategoryId").equals(id)) return c.getAsJsonObject();
        return null;
    }

    String regionName(String id) {
        JsonObject regions = seed.getAsJsonObject("regions");
        return regions.has(id) ? regions.get(id).getAsString() : "";
    }

    String statusName(String id) { return nameIn("orderStatuses", "orderStatusID", id, "statusName"); }

    String orderTypeName(String id) { return nameIn("orderTypes", "orderTypeID", id, "orderTypeName"); }

    private String nameIn(String listName, String idKey, String id, String nameKey) {
        for (JsonElement e : list(listName)) if (s(e.getAsJsonObject(), idKey).equals(id)) return s(e.getAsJsonObject(), nameKey);
        return "";
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
