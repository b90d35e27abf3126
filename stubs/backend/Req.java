// Backend stand-in of this project (not the real service) for the tests and the start command:
// one decrypted app request, its keys, the session check and the reply builders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

final class Req {
    // request keys (the literal keys the app's request classes put)
    static final String TOKEN = "VXJXPCKZCVLKJO", OP = "VUEROWCFQPUWCW", USER = "OILMBFBJSRQEKE",
            MOBILE = "FNAYPIQZCMVFYX", PASS = "CGXQHGINQDGJKZ", OTP = "PWXUWDEXUJRBHE",
            CATEGORY = "EPIGJXNMOQBAYC", OPERATOR = "ULAUOTBSCVTSZN", REGION = "FBUGTPISEMBVEL",
            SUB_CATEGORY = "PPWEKSBXXQFRYA", PLAN_TYPE = "BYOCKZJQFNYIVO", AMOUNT = "AZLPUDGEWODXNP",
            OPERATOR_CATEGORY = "ERUTDLQAKYJFGN", EXTRA1 = "XOIYYUWMMNOKIJ", EXTRA2 = "SIQWAJOBFHISJF",
            ORDER_TYPE = "JMEBVUKGOBUSKM", CART = "QRCVNCJXHLNQME", ORDER = "YCBQCAESPUNBHW",
            PAGE = "DAYOIDPBZIBLJC", FROM = "DMNMSWPHSNOHLG", TO = "ISPGRKQYAIRHVI", STATUS = "MSKJSDJGCAMOWN",
            TXN_TYPE = "VBRNVDSRIQPSFU", TOPUP = "BQIELBXWDTVLEK", SPECIAL = "YOIGTLHUSQYACV",
            PNR = "TQRWUCQRJRNAMD", RATE = "BIYBPGPAJBIALV", COMMENT = "GCOFEIMIALKYDO",
            EXISTING_ORDER = "TGUFGOGKEWYQRI", DESCRIPTION = "LPTMDDMDWCSTVX", IS_NEW = "ISRQSTCLLORDRPRBLM",
            FIRST_NAME = "OKEIIUKMHLWIAZ", LAST_NAME = "QPVMKLAEMOIRMZ", EMAIL = "TJBOIWMTYIZAIO",
            GENDER = "NMAXWJQILKDYDT", DOB = "BARPCJPLPLBYTM", IMAGE = "JEUCICUHDLCOQE", PUSH_TOKEN = "OQSVCYTKKNFCJX";

    /** Token unknown or not the user's: the app logs out (status "2"). */
    static final class SessionExpired extends RuntimeException {
        SessionExpired() { super(null, null, false, false); }
    }

    final State state;
    final JsonObject json;
    /** The plain form field JEUCICUHDLCOQE (getRegistorProblem): Base64 image, " " or null. */
    final String image;

    Req(State state, JsonObject json, String image) {
        this.state = state;
        this.json = json;
        this.image = image;
    }

    /** The value under key as trimmed text ("" when absent); nested JSON comes back as its JSON text. */
    String str(String key) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) return "";
        return (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
    }

    /** A seed/cart field, or the fallback when it is absent or empty. */
    static String or(JsonObject o, String key, String fallback) {
        String v = State.s(o, key);
        return v.isEmpty() ? fallback : v;
    }

    /** Post-login check: the token must have been issued to the user id sent. */
    State.User user() {
        State.User u = state.users.get(str(USER));
        if (u == null || !u.userId.equals(state.tokens.get(str(TOKEN)))) throw new SessionExpired();
        return u;
    }

    /** Success reply carrying the user's token. */
    static JsonObject ok(State.User u, Object... kv) {
        JsonObject o = reply("1", "");
        o.addProperty("token", u.token);
        return put(o, kv);
    }

    /** Success reply before login: gives back the token the app holds (or an anonymous one). */
    JsonObject okAnonymous(Object... kv) {
        JsonObject o = reply("1", "");
        String token = str(TOKEN);
        o.addProperty("token", token.isEmpty() ? state.anonymousToken() : token);
        return put(o, kv);
    }

    static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) { return reply("0", message); }

    /** Adds key/value pairs: Strings, Numbers, JSON elements; anything else through Gson. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.addProperty(k, "");
            else if (v instanceof String) o.addProperty(k, (String) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else o.add(k, BackendServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String amt(double v) { return String.format(Locale.US, "%.2f", round(v)); }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    /** Number in app text ("1,250.50"); NaN when it is not one. */
    static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** One page (1-based) of rows, and the page count. */
    static <T> JsonArray pageOf(List<T> all, int page, int perPage, Function<T, JsonElement> row) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) a.add(row.apply(all.get(i)));
        return a;
    }

    static int pages(int items, int perPage) { return (items + perPage - 1) / perPage; }

    /** A date as the app sends it (yyyy-M-d), null when empty; a bad one throws. */
    static LocalDate day(String s) {
        return s.isEmpty() ? null : LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d"));
    }

    static int page(String s) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
