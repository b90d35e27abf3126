// Backend stand-in of this project (not the real service) for the tests and the start command:
// app config, login with OTP, forgot password, logout, change password, e-mail verification
// and profile update.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import static backend.Req.*;
import static backend.State.s;

final class SessionOps {
    private SessionOps() {}

    static void register(BackendServer s) {
        s.directOp("FSCSRYLOVLUVDHCE", SessionOps::config);
        s.op("MKNCSPASNAPBPEXR", SessionOps::login);
        s.op("OFVJNIPCBWHWQJSG", SessionOps::forgotPassword);
        s.op("LGTQZMWRXPNVKDBS", SessionOps::logout);
        s.op("QWLZPMTRXKDNBFCV", SessionOps::changePassword);
        s.op("PMVIPCJAXNKSWKXY", SessionOps::verifyEmail);
        s.op("EZUWSHFDEXBJONIA", SessionOps::updateProfile);
    }

    /** Settings, home sections (data) and side menu (menuList). A user id sent must match the token; the user's push token is kept. */
    static JsonObject config(Req r) {
        State.User u = r.str(USER).isEmpty() ? null : r.user();
        if (u != null && !r.str(PUSH_TOKEN).isEmpty() && !r.str(PUSH_TOKEN).equals("0")) u.pushToken = r.str(PUSH_TOKEN);
        JsonObject reply = u == null ? r.okAnonymous() : ok(u);
        for (Map.Entry<String, JsonElement> e : r.state.config().entrySet()) reply.add(e.getKey(), e.getValue());
        reply.add("message", reply.remove("updateMessage"));
        JsonArray home = new JsonArray();
        for (JsonElement h : r.state.list("home")) {
            JsonObject section = h.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement c : section.getAsJsonArray("categoryList")) items.add(categoryItem(r.state, c.getAsJsonObject()));
            section.add("categoryList", items);
            home.add(section);
        }
        JsonArray menu = new JsonArray();
        for (JsonElement m : r.state.list("menu")) {
            JsonObject src = m.getAsJsonObject();
            JsonArray children = new JsonArray();
            if (src.has("children")) {
                for (JsonElement c : src.getAsJsonArray("children"))
                    children.add(categoryItem(r.state, c.isJsonPrimitive() ? r.state.category(c.getAsString()) : c.getAsJsonObject()));
            }
            String id = s(src, "menuID");
            menu.add(obj("menuID", id, "menuName", s(src, "menuName"), "image", or(src, "image", r.state.web + "img/menu_" + id + ".png"),
                    "isBrowser", or(src, "isBrowser", "0"), "url", s(src, "url"), "offerShortTitle", s(src, "offerShortTitle"),
                    "categoryList", children));
        }
        // the config itself does not change between runs, so the app may start from its saved copy
        JsonArray services = new JsonArray();
        services.add(obj("name", "FSCSRYLOVLUVDHCE", "value", "0"));
        // plan types and plan pages come from the seed data, which no operation changes
        services.add(obj("name", "ZIMIHBKOGCZLUGOT", "value", "0"));
        services.add(obj("name", "PLNZQXWMKTRVBDLS", "value", "0"));
        JsonObject update = new JsonObject();
        update.add("services", services);
        return put(reply, "serviceUpdate", update, "data", home, "menuList", menu);
    }

    /** A category item with every field the home grid and side menu read. */
    static JsonObject categoryItem(State state, JsonObject c) {
        String image = or(c, "image", state.web + "img/cat_" + s(c, "operatorCategoryId") + ".png");
        return obj("operatorCategoryId", s(c, "operatorCategoryId"),
                "operatorCategoryName", s(c, "operatorCategoryName"), "image", image,
                "inActiveImage", or(c, "inActiveImage", image), "isActive", or(c, "isActive", "1"),
                "CommingSoonText", s(c, "CommingSoonText"), "isBrowser", or(c, "isBrowser", "0"),
                "url", s(c, "url"), "offerShortTitle", s(c, "offerShortTitle"),
                "amountLimit", or(c, "amountLimit", "0"), "amountLimitPostpaid", or(c, "amountLimitPostpaid", "0"),
                "remark", or(c, "remark", "0"), "isBrowse", or(c, "isBrowse", "0"));
    }

    /** Password, then (for a user who needs it) the OTP sent to the mobile. */
    static JsonObject login(Req r) {
        String mobile = r.str(MOBILE), otp = r.str(OTP);
        State.User u = r.state.userByMobile(mobile);
        if (u == null) return fail("This mobile number is not registered with RMCL.");
        if (!u.password.equals(r.str(PASS))) return fail("Invalid mobile number or password.");
        if (u.otpLogin) {
            if (otp.isEmpty()) {
                r.state.sendOtp("login", mobile, mobile);
                return r.okAnonymous("otp_generate", "1", "otp", "",
                        "message", "An OTP has been sent to your mobile number ending " + mobile.substring(mobile.length() - 4) + ".");
            }
            if (!r.state.checkOtp("login", mobile, otp)) return fail("The OTP you entered is incorrect. Please try again.");
        }
        r.state.tokenFor(u);
        return ok(u, "message", "Welcome, " + u.firstName + "!", "otp_generate", "0", "otp", "",
                "login", obj("user_info", userInfo(r.state, u)),
                "sharing_message", s(r.state.config(), "sharing_message"), "notification_count", "0");
    }

    /** Step 1 (no OTP, no password) sends an OTP; step 2 checks it and sets the new password. */
    static JsonObject forgotPassword(Req r) {
        String mobile = r.str(MOBILE), otp = r.str(OTP), pass = r.str(PASS);
        State.User u = r.state.userByMobile(mobile);
        if (u == null) return fail("This mobile number is not registered with RMCL.");
        if (otp.isEmpty() && pass.isEmpty()) {
            r.state.sendOtp("forgot", mobile, mobile);
            return r.okAnonymous("message", "An OTP has been sent to your mobile number ending " + mobile.substring(mobile.length() - 4) + ".");
        }
        if (otp.isEmpty()) return fail("Please enter OTP.");
        if (pass.length() < 6 || pass.length() > 32) return fail("Password should be a minimum 6 or maximum 32 character long.");
        if (!r.state.checkOtp("forgot", mobile, otp)) return fail("The OTP you entered is incorrect. Please try again.");
        u.password = pass;
        return r.okAnonymous("message", "Your password has been reset. Please login with your new password.");
    }

    /** The app then clears its data and keeps the anonymous token given here. */
    static JsonObject logout(Req r) {
        r.user();
        return put(reply("1", "You have been logged out."), "token", r.state.anonymousToken(),
                "unread_notification", new JsonArray());
    }

    /** Logged in; no old password is sent, the mobile must be the user's. */
    static JsonObject changePassword(Req r) {
        State.User u = r.user();
        String pass = r.str(PASS);
        if (!u.mobile.equals(r.str(MOBILE))) return fail("The mobile number does not match your account.");
        if (pass.length() < 6 || pass.length() > 32) return fail("Password should be a minimum 6 or maximum 32 character long.");
        u.password = pass;
        return ok(u, "message", "Your password has been changed successfully.");
    }

    /** Without OTP an OTP goes to the user's e-mail; with one it is checked. */
    static JsonObject verifyEmail(Req r) {
        State.User u = r.user();
        String otp = r.str(OTP);
        if (u.email.isEmpty()) return fail("Please add an e-mail address to your profile first.");
        if (u.emailVerified.equals("1")) return fail("Your e-mail address " + u.email + " is already verified.");
        if (otp.isEmpty()) {
            r.state.sendOtp("email", u.userId, u.email);
            return ok(u, "otp", "", "message", "An OTP has been sent to " + u.email + ".");
        }
        if (!r.state.checkOtp("email", u.userId, otp)) return fail("The OTP you entered is incorrect. Please try again.");
        u.emailVerified = "1";
        return ok(u, "message", "Your e-mail address has been verified.", "user", obj("user_info", userInfo(r.state, u)));
    }

    /** Names, e-mail, mobile, gender, date of birth and photo (Base64 in the plain image field). */
    static JsonObject updateProfile(Req r) {
        State.User u = r.user();
        String first = r.str(FIRST_NAME), email = r.str(EMAIL), mobile = r.str(MOBILE);
        String gender = r.str(GENDER), dob = r.str(DOB);
        if (first.isEmpty()) return fail("Please enter first name.");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter valid email address.");
        if (!mobile.isEmpty() && !mobile.equals(u.mobile)) {
            if (!mobile.matches("[6-9][0-9]{9}")) return fail("Please enter valid mobile no.");
            if (r.state.userByMobile(mobile) != null) return fail("This mobile number is already registered with another account.");
            u.mobile = mobile;
        }
        if (!dob.isEmpty()) {
            try {
                dob = LocalDate.parse(dob, DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
            } catch (RuntimeException e) {
                return fail("Please enter a valid date of birth.");
            }
        }
        if (!email.equalsIgnoreCase(u.email)) u.emailVerified = "0";
        u.firstName = first;
        u.lastName = r.str(LAST_NAME);
        u.email = email;
        u.gender = gender.matches("0|1") ? gender : "-1";
        u.dob = dob.isEmpty() ? "0000-00-00" : dob;
        byte[] photo = image(r.image);
        if (photo != null) {
            u.photo = photo;
            u.photoVersion++;
        }
        JsonObject info = userInfo(r.state, u);
        return ok(u, "message", "Your profile has been updated.", "user", obj("user_info", info), "login", obj("user_info", info));
    }

    /** PNG or JPEG bytes from the Base64 image field, or null. */
    static byte[] image(String base64) {
        if (base64 == null || base64.trim().isEmpty()) return null;
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64.trim());
            boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P';
            boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            return png || jpeg ? b : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject userInfo(State state, State.User u) {
        return obj("userId", u.userId, "userFirstName", u.firstName, "userLastName", u.lastName,
                "userName", (u.firstName + " " + u.lastName).trim(), "userMobileNo", u.mobile, "userEmailId", u.email,
                "emailVerified", u.emailVerified,
                "userProfileImage", u.photo == null ? "" : state.web + "photo/" + u.userId + ".png?v=" + u.photoVersion,
                "userSex", u.gender, "userDOB", u.dob, "walletAmount", amt(u.wallet), "pushNotificationStaus", "1",
                "login_type", "0", "isReferrelActive", "0", "referrelCode", "", "memberShipFees", "0",
                "isMemberFeesPay", "0", "notificationCount", "0", "parentID", "0", "userStatus", "1");
    }
}
