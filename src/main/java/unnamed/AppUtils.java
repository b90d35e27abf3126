/*
 * Helpers shared across screens. Outgoing request JSON is encrypted and replies decrypted through
 * AesUtil with two fixed key pairs; session, config, cart and notification values are saved as
 * strings (one as a boolean) and read back with "" for missing ones. The house dialogs all go
 * through buildDialog and showDialog, and the OTP dialog re-sends the device request held by
 * SplashScreenActivity through LoginRequest. Several methods catch errors and return a fallback
 * such as "", "1" or a fixed address instead of throwing.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.CartModel;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.model.UserInfoModel;
import recharge.billpayment.rmcl.util.PinView;

/**
 * Shared helpers: request crypto, stored session and cache values, the house dialogs and small UI
 * utilities. Every stored value lives in the SharedPreferences file named by prefsName.
 */
public final class AppUtils {

    /**
     * AppDataCleaner opens this file by the same name, so renaming it leaves all saved values
     * behind in the old file.
     */
    public static final String prefsName = "RMCLPrefs";
    /**
     * The login OTP dialog opened by showOtpDialog; LoginRequest dismisses it after an OTP login.
     */
    public static Dialog otpDialog;

    /**
     * Key and IV given to AesUtil.encrypt for outgoing requests; the reply pair below is used only
     * by decryptSecondary.
     */
    private static final String REQ_KEY = "R7mQ2xLp9VtK4wZc";
    private static final String REQ_IV = "H3nB8sDf6JqY1uGe";
    private static final String REPLY_KEY = "T5vW9kPz2MxN7bRc";
    private static final String REPLY_IV = "A4yL6gHs8QdF3jUo";

    /**
     * Preference keys; each save/get pair below shares one, so changing a key strands data saved
     * under the old one.
     */
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_LOGIN_DATA = "LOGIN_DATA";
    private static final String KEY_PUSH_STATUS = "PUSH_STATUS";
    private static final String KEY_FCM_REG_ID = "FCM_REG_ID";
    private static final String KEY_SERVICE_UPDATE = "SERVICE_UPDATE";
    private static final String KEY_CATEGORY_LIST = "CATEGORY_LIST";
    private static final String KEY_CATEGORY_POSITIONS = "CATEGORY_POSITIONS";
    private static final String KEY_ORDER_SUMMARY = "ORDER_SUMMARY";
    private static final String KEY_SHARE_MESSAGE = "SHARE_MESSAGE";
    private static final String KEY_APP_SHARE_IMAGE = "APP_SHARE_IMAGE";
    private static final String KEY_TRUSTED_LOGO = "TRUSTED_LOGO";
    private static final String KEY_RATING_FLAG = "RATING_FLAG";
    private static final String KEY_NOTIFICATION_DATA = "NOTIFICATION_DATA";
    private static final String KEY_IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION";
    private static final String KEY_LAT_LNG = "LAT_LNG";
    private static final String KEY_CART = "CART";

    /**
     * 36 symbols: each character of a generated code is one of 26 capital letters or 10 digits.
     */
    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AppUtils() {
    }

    // ---- Request plumbing and crypto

    /**
     * Encrypts an outgoing request JSON despite the name; "" when encryption fails.
     */
    public static String decryptPrimary(String json) {
        try {
            return AesUtil.encrypt(json, REQ_KEY, REQ_IV);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decrypts a reply string with the reply key pair; any exception is logged and "" returned, so
     * callers see an empty string rather than an error.
     */
    public static String decryptSecondary(String base64) {
        try {
            return AesUtil.decrypt(base64, REPLY_KEY, REPLY_IV);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 16 independent SecureRandom picks from 36 symbols give 36^16 possible codes.
     */
    public static String generateRandomCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    /**
     * Only the interface named wlan0 (any case) with a hardware address counts; its bytes become
     * upper-case hex pairs joined by colons, so bytes 0x0A and 0xFF give "0A:FF", since %02X
     * prints a negative byte unsigned.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (networkInterface.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return text.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed fallback when no wlan0 address is found or listing the interfaces throws.
        return "02:00:00:00:00:00";
    }

    public static String buildPaymentUrl(String token, String userId, String orderId) {
        // When the app.webUrl system property is set it replaces base URL and API path;
        // "payment?details=" is appended either way.
        String url = System.getProperty("app.webUrl", AppConstants2.baseUrl + AppConstants2.apiPath) + "payment?details=";
        try {
            // token, userId and orderId travel as one JSON object, encrypted and then URL-encoded
            // so any reserved characters in it stay one query value.
            JSONObject details = new JSONObject();
            details.put("token", token);
            details.put("userId", userId);
            details.put("orderId", orderId);
            return url + URLEncoder.encode(decryptPrimary(details.toString()), "UTF-8");
        } catch (Exception e) {
            // On a JSON or encoding error the bare URL is returned with nothing after details=.
            e.printStackTrace();
            return url;
        }
    }

    // ---- Stored values

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void savePrefString(Context context, String key, String value) {
        // apply() writes to disk in the background; the next read sees the new value at once, but
        // a process kill right after may lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getSavedValue(Context context, String key) {
        // A key holding null also returns null here, so both that and a missing key become "";
        // callers cannot tell an empty value from none.
        String value = prefs(context).getString(key, "");
        return value != null ? value : "";
    }

    public static String getToken(Context context) {
        return getSavedValue(context, KEY_TOKEN);
    }

    public static void saveToken(Context context, String token) {
        savePrefString(context, KEY_TOKEN, token);
    }

    /**
     * Never null: without stored data this is isLogin=false with an empty user_info.
     */
    public static LoginResponseModel getLoginData(Context context) {
        LoginResponseModel model = null;
        String json = getSavedValue(context, KEY_LOGIN_DATA);
        // Malformed saved JSON makes Gson throw out of this method; it is not caught.
        if (json.trim().length() > 0) {
            model = new Gson().fromJson(json, LoginResponseModel.class);
        }
        // fromJson gives null when the saved text is the JSON literal null.
        if (model == null) {
            model = new LoginResponseModel();
        }
        // Filled in so callers can read user fields without their own null check.
        if (model.user_info == null) {
            model.user_info = new UserInfoModel();
        }
        return model;
    }

    /**
     * The source tag and login type are informational; only the model is stored.
     */
    public static void saveLoginData(Context context, LoginResponseModel model, String sourceTag, String loginType) {
        savePrefString(context, KEY_LOGIN_DATA, new Gson().toJson(model));
    }

    public static void clearLoginData(Context context) {
        // Removes only the login record; TOKEN, the FCM id and the cached config stay.
        prefs(context).edit().remove(KEY_LOGIN_DATA).apply();
    }

    /**
     * Local only: the token stays, and callers navigate themselves.
     */
    public static void logout(Context context) {
        clearLoginData(context);
        // A static flag shared by every screen of this process; only this call resets it here.
        AppConstants2.isSessionActive = false;
    }

    public static void saveStatus(Context context, String pushNotificationStatus) {
        savePrefString(context, KEY_PUSH_STATUS, pushNotificationStatus);
    }

    public static String getFcmRegId(Context context) {
        return getSavedValue(context, KEY_FCM_REG_ID);
    }

    public static void saveFcmRegId(Context context, String regId) {
        savePrefString(context, KEY_FCM_REG_ID, regId);
    }

    public static void saveServiceUpdate(Context context, String json) {
        savePrefString(context, KEY_SERVICE_UPDATE, json);
    }

    /**
     * "0" means the cached copy of this service is still valid; "1" when unknown. The config's
     * serviceUpdate lists the services as name (service code) and value (flag).
     */
    public static String checkServiceUpdate(Context context, String serviceCode) {
        try {
            // Any failure to parse or walk the saved config lands in the catch and gives "1", the
            // same as a service code that is not listed.
            CategoryModel update = new Gson().fromJson(getSavedValue(context, KEY_SERVICE_UPDATE), CategoryModel.class);
            for (CategoryModel service : update.services) {
                // The first entry with this name wins; later duplicates are ignored.
                if (serviceCode.equals(service.name)) return service.value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    public static void saveCategoryList(Context context, String json) {
        savePrefString(context, KEY_CATEGORY_LIST, json);
    }

    public static String getCategoryList(Context context) {
        return getSavedValue(context, KEY_CATEGORY_LIST);
    }

    public static void saveCategoryPositionMap(Context context, String map) {
        savePrefString(context, KEY_CATEGORY_POSITIONS, map);
    }

    /**
     * Parses the saved HashMap.toString() text, for example "{12=0, 15=1}".
     */
    public static HashMap<String, Integer> getCategoryPositionMap(Context context) {
        HashMap<String, Integer> map = new HashMap<>();
        String text = getSavedValue(context, KEY_CATEGORY_POSITIONS).replace("{", "").replace("}", "");
        // Each "key=value" piece is trimmed, so "{12=0, 15=1}" gives 12 to 0 and 15 to 1; pieces
        // without exactly one "=" are skipped, and a non-numeric value drops only its own entry.
        // Keys containing "," or "=" cannot survive this format.
        for (String entry : text.split(",")) {
            String[] pair = entry.split("=");
            if (pair.length == 2) {
                try {
                    map.put(pair[0].trim(), Integer.parseInt(pair[1].trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * The saved app config's category groups, keyed by homeId as HomeFragment builds them.
     */
    public static HashMap<String, ArrayList<CategoryModel>> getCategoryMap(Context context) {
        // Groups are keyed by homeId; a later group with the same homeId replaces an earlier one,
        // since put overwrites.
        HashMap<String, ArrayList<CategoryModel>> map = new HashMap<>();
        String json = getCategoryList(context).trim();
        if (json.length() > 0) {
            ResponseModel model = new Gson().fromJson(json, ResponseModel.class);
            if (model != null && model.data != null) {
                for (CategoryModel group : model.data) {
                    // categoryList is left null by Gson when the JSON lacks it, and that null is
                    // stored as the group's value.
                    map.put(group.homeId, group.categoryList);
                }
            }
        }
        return map;
    }

    public static void saveOrderSummary(Context context, ResponseModel model) {
        // Stored as Gson JSON; getOrderSummary hands back that raw text, "" when none is saved.
        savePrefString(context, KEY_ORDER_SUMMARY, new Gson().toJson(model));
    }

    public static String getOrderSummary(Context context) {
        return getSavedValue(context, KEY_ORDER_SUMMARY);
    }

    /**
     * The member_order_title of the saved app config, "" without one.
     */
    public static String getMemberOrderTitle(Context context) {
        String json = getCategoryList(context).trim();
        // Parses the whole saved config on every call.
        ResponseModel model = json.length() > 0 ? new Gson().fromJson(json, ResponseModel.class) : null;
        return model != null && model.member_order_title != null ? model.member_order_title : "";
    }

    public static void saveShareMessage(Context context, String message) {
        savePrefString(context, KEY_SHARE_MESSAGE, message);
    }

    public static String getShareMessage(Context context) {
        return getSavedValue(context, KEY_SHARE_MESSAGE);
    }

    public static void saveAppShareImage(Context context, String url) {
        savePrefString(context, KEY_APP_SHARE_IMAGE, url);
    }

    /**
     * MainActivity names its cached share file after this URL's last path segment.
     */
    public static String getAppShareImage(Context context) {
        return getSavedValue(context, KEY_APP_SHARE_IMAGE);
    }

    public static void saveTrustedLogoUrl(Context context, String url) {
        savePrefString(context, KEY_TRUSTED_LOGO, url);
    }

    public static String getTrustedLogoUrl(Context context) {
        return getSavedValue(context, KEY_TRUSTED_LOGO);
    }

    public static void saveRatingFlag(Context context, String flag) {
        savePrefString(context, KEY_RATING_FLAG, flag);
    }

    public static void saveNData(Context context, String json) {
        savePrefString(context, KEY_NOTIFICATION_DATA, json);
    }

    /**
     * Notification payload JSON, read by MainActivity's openNotification when the notification
     * flag is set.
     */
    public static String getNData(Context context) {
        return getSavedValue(context, KEY_NOTIFICATION_DATA);
    }

    public static void saveIsFrom(Context context, boolean fromNotification) {
        // Stored as a boolean, unlike the other values; reading this key through getSavedValue
        // would throw ClassCastException.
        prefs(context).edit().putBoolean(KEY_IS_FROM_NOTIFICATION, fromNotification).apply();
    }

    public static boolean getIsFrom(Context context) {
        return prefs(context).getBoolean(KEY_IS_FROM_NOTIFICATION, false);
    }

    public static String getSavedLatLng(Context context) {
        return getSavedValue(context, KEY_LAT_LNG);
    }

    /**
     * Reads the last known location when permitted and stores it as "lat/lng"; "0.0/0.0" (not
     * stored) when there is none.
     */
    public static String saveLatLng(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the fine or the coarse location permission is enough; without both, nothing is
        // read.
        if (manager != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            try {
                // Only enabled providers, in the order getProviders returns them; the first with a
                // cached fix wins and no new fix is requested.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        // Latitude 12.97 and longitude 77.59 are stored as "12.97/77.59".
                        String latLng = location.getLatitude() + "/" + location.getLongitude();
                        savePrefString(context, KEY_LAT_LNG, latLng);
                        return latLng;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // The fallback is returned but not saved, so getSavedLatLng still gives the last real fix,
        // or "" if there never was one.
        return "0.0/0.0";
    }

    // ---- Cart

    public static void saveCart(Context context, CartModel cart) {
        // Saved as Gson JSON; getCart returns that raw text, "" without a cart.
        savePrefString(context, KEY_CART, new Gson().toJson(cart));
    }

    public static String getCart(Context context) {
        return getSavedValue(context, KEY_CART);
    }

    /**
     * CartModel's field names are the wire keys, so every cart kind is sent as its Gson JSON.
     */
    public static String buildCartJson(CartModel cart) {
        return new Gson().toJson(cart);
    }

    /**
     * Same as buildCartJson, as are the three builders after it: each gives the same JSON for the
     * same cart.
     */
    public static String buildTicketJson(CartModel cart) {
        return new Gson().toJson(cart);
    }

    public static String buildPassengerJson(CartModel cart) {
        return new Gson().toJson(cart);
    }

    public static String buildFlightJson(CartModel cart) {
        return new Gson().toJson(cart);
    }

    public static String buildInternationalJson(CartModel cart) {
        return new Gson().toJson(cart);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no active network; connected means a link is up, not
        // that the server answers.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // ---- Dialogs (house pattern: no title, transparent window, not cancelable, 93% wide)

    private static Dialog buildDialog(Activity activity, int layout, String title, CharSequence message) {
        Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the default window frame so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        // Back and outside taps do nothing, so each dialog closes only through its own buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
        return dialog;
    }

    private static void showDialog(Activity activity, Dialog dialog) {
        // Width is the screen width less 7%: 1080 px becomes 1080 - 75.6 = 1004.4, cast to 1004
        // px.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = (int) (width - width * 0.07);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // Attributes are set either way, but show() is skipped for a finishing activity, whose
        // window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * One-button dialog; the button dismisses it and then finishes the activity when asked to.
     */
    private static void showOneButtonDialog(final Activity activity, String title, CharSequence message, final boolean finish) {
        // A null or finishing activity shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = buildDialog(activity, R.layout.dialogue_notify, title, message);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is skipped once the activity is finishing, but finish still runs when
                // asked for.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                if (finish) {
                    activity.finish();
                }
            }
        });
        showDialog(activity, dialog);
    }

    /**
     * Notify and Fail behave the same, as do NotifyFinish and Maintenance; the only difference is
     * whether OK also finishes the activity.
     */
    public static void showNotifyDialog(Activity activity, String title, String message) {
        showOneButtonDialog(activity, title, message, false);
    }

    public static void showNotifyFinishDialog(Activity activity, String title, String message) {
        showOneButtonDialog(activity, title, message, true);
    }

    public static void showFailDialog(Activity activity, String title, String message) {
        showOneButtonDialog(activity, title, message, false);
    }

    public static void showMaintenanceDialog(Activity activity, String title, String message) {
        showOneButtonDialog(activity, title, message, true);
    }

    public static void showPolicyDialog(Activity activity, String title, String body) {
        // fromHtml turns the body's markup into styled text; a null body gives an empty message.
        showOneButtonDialog(activity, title, Html.fromHtml(body != null ? body : ""), false);
    }

    public static void showRefundDetails(Activity activity, CategoryModel refundDetails, String pnr, String orderId) {
        // A null details model is swapped for an empty one so the message still builds; unset
        // amounts print as their default values.
        CategoryModel details = refundDetails != null ? refundDetails : new CategoryModel();
        String message = "PNR: " + pnr + "\nOrder ID: " + orderId
                + "\nRefund amount: " + AppConstants2.currencySymbol + " " + details.RefundAmount
                + "\nCancellation charges: " + AppConstants2.currencySymbol + " " + details.cancellationCharges;
        showOneButtonDialog(activity, "Refund Details", message, false);
    }

    /**
     * Status "2": after logout() the OK button opens LoginActivity as a new task.
     */
    public static void showSecurityAlert(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = buildDialog(activity, R.layout.dialogue_notify, AppConstants2.appName, message);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra(AppConstants.mobileNoKey, "");
                // NEW_TASK with CLEAR_TASK drops every screen of the current task, so Back from
                // login cannot return to an earlier screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        showDialog(activity, dialog);
    }

    private static void openStorePage(Activity activity) {
        try {
            // The market URI opens the store app on this package's page; with no app to handle it
            // the exception is logged and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "5": OK opens the app's store page and finishes the activity.
     */
    public static void showRedirectDialog(final Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = buildDialog(activity, R.layout.dialogue_notify, title, message);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The store is started before finish, so leaving this activity and opening the
                // store happen in one tap.
                openStorePage(activity);
                activity.finish();
            }
        });
        showDialog(activity, dialog);
    }

    /**
     * Two-button dialog; Yes runs yesAction after dismissing, No only dismisses.
     */
    private static Dialog showYesNoDialog(final Activity activity, String title, String message, final Runnable yesAction) {
        // Returns null when nothing was shown, so a caller touching the dialog's views must check
        // first, as showAppUpdateDialog does.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = buildDialog(activity, R.layout.dialogue_notify_alert, title, message);
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets yesAction finish the activity or open another dialog
                // without this one still on screen.
                dialog.dismiss();
                yesAction.run();
            }
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showDialog(activity, dialog);
        return dialog;
    }

    /**
     * isCompulsory "1" offers only Update (store page, then finish); otherwise Update or Later.
     */
    public static void showAppUpdateDialog(final Activity activity, String isCompulsory, String message) {
        // "1".equals treats a null flag as not compulsory.
        if ("1".equals(isCompulsory)) {
            showRedirectDialog(activity, AppConstants2.appName, message);
            return;
        }
        Dialog dialog = showYesNoDialog(activity, AppConstants2.appName, message, new Runnable() {
            @Override
            public void run() {
                openStorePage(activity);
            }
        });
        // Labels are changed after showDialog, on the dialog that is already showing.
        if (dialog != null) {
            ((Button) dialog.findViewById(R.id.btnYes)).setText("Update");
            ((Button) dialog.findViewById(R.id.btnNo)).setText("Later");
        }
    }

    public static void showRateUsDialog(final Activity activity) {
        // Yes opens the store page and the activity stays; No only closes the dialog.
        showYesNoDialog(activity, AppConstants2.appName, AppConstants2.rateAppMessage, new Runnable() {
            @Override
            public void run() {
                openStorePage(activity);
            }
        });
    }

    public static void showProceedDialog(final Activity activity, String title, String message) {
        // Yes finishes the current activity; No keeps it open.
        showYesNoDialog(activity, title, message, new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * Login OTP dialog. Submit, or six typed digits, re-sends the login with the code; after the
     * 60 s timer, Resend OTP sends it again with an empty code.
     */
    public static void showOtpDialog(final Activity activity, String otp, String mobile, String source) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // One OTP dialog at a time: dismissing a showing one also cancels its timer through its
        // dismiss listener.
        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }
        final Dialog dialog = buildDialog(activity, R.layout.dialogue_otp_verify, "Verify Mobile Number",
                "We have sent an OTP to " + mobile + ". Please enter it to verify.");
        final PinView pinView = (PinView) dialog.findViewById(R.id.secondPinView);
        // Six boxes replace PinView's default four, and the LengthFilter set with them caps input
        // at six characters.
        pinView.setItemCount(6);
        pinView.setItemRadius(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_radius));
        pinView.setItemSpacing(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_spacing));
        pinView.setBorderWidth(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_border_width));
        pinView.setTextSize(35.0F);
        // The watcher is added only after this, so a prefilled six-digit OTP does not send a login
        // by itself.
        pinView.setText(otp);
        final TextView timerText = (TextView) dialog.findViewById(R.id.txtTimer);
        final TextView resendText = (TextView) dialog.findViewById(R.id.txtResendotp);
        resendText.setVisibility(View.GONE);
        // 60 000 ms in 1 000 ms ticks; millisUntilFinished / 1000 truncates, so 59 999 ms shows
        // "59 sec.".
        final CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(millisUntilFinished / 1000L + " sec.");
            }

            @Override
            public void onFinish() {
                resendText.setVisibility(View.VISIBLE);
                resendText.setText("Resend OTP");
                timerText.setVisibility(View.GONE);
            }
        }.start();
        // Cancelling here stops ticks from writing into a closed dialog's views.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                timer.cancel();
            }
        });
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: reaching six trimmed characters sends at once without
                // Submit, and deleting then retyping the last digit sends again.
                if (s.toString().trim().length() == 6) {
                    sendLoginOtp(activity, s.toString().trim());
                }
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity, v);
                String code = pinView.getText().toString().trim();
                // Any non-empty code is sent, even one shorter than six digits; an empty box shows
                // a notice and the dialog stays.
                if (code.length() > 0) {
                    sendLoginOtp(activity, code);
                } else {
                    showNotifyDialog(activity, AppConstants2.appName, "Please enter OTP code.");
                }
            }
        });
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity, v);
                dialog.dismiss();
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity, v);
                // Resend closes this dialog and sends the login with an empty OTP code.
                dialog.dismiss();
                sendLoginOtp(activity, "");
            }
        });
        // Kept before showing so LoginRequest can dismiss it after the login.
        otpDialog = dialog;
        showDialog(activity, dialog);
    }

    private static void sendLoginOtp(Activity activity, String code) {
        if (isNetworkAvailable(activity)) {
            // Sets the code on SplashScreenActivity's shared device request and sends that object,
            // so the code stays on it for later sends.
            SplashScreenActivity.deviceRequest.OTP_CODE = code;
            new LoginRequest(activity, SplashScreenActivity.deviceRequest);
        } else {
            showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
        }
    }

    // ---- UI helpers

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Hiding needs a window token, so the decor view stands in when nothing has focus.
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Double-tap guard: the view is disabled for one second.
     */
    public static void disableViewTemporarily(Context context, final View view) {
        // A disabled view delivers no clicks, so taps during that second are ignored; the
        // re-enable is posted to the view's own queue.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000L);
    }

    /** A length bound from an operator's placeholder; an empty bound counts as 0, no limit. */
    public static int parseBound(String bound) {
        // Surrounding spaces are trimmed, so " 10 " gives 10, but "10a" throws
        // NumberFormatException to the caller.
        return bound.trim().length() > 0 ? Integer.parseInt(bound.trim()) : 0;
    }

    public static String formatAmount(double amount) {
        // English symbols keep "," and "." whatever the device locale: 1234567.5 becomes
        // "1,234,567.50".
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(amount);
    }

    /**
     * The bitmap scaled to width x height and cut to a circle.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int width, int height) {
        // Scaled to the exact size given, so the aspect ratio is not kept.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle drawn first is the mask; SRC_IN then keeps bitmap pixels only inside it and
        // leaves the corners transparent. For 100 x 60 the circle has radius 30 at (50, 30).
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);
        return output;
    }

    public static RequestOptions getImageOptions(Context context) {
        // The app logo shows both while an image loads and when it fails; context is not used.
        return new RequestOptions().placeholder(R.drawable.icon_applogo).error(R.drawable.icon_applogo);
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before the matcher, which would throw on it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 6 to 32 characters with at least one letter, one digit and one other character.
     */
    public static boolean isValidPassword(String password) {
        // Each lookahead requires its class somewhere: "abc12!" passes, "abcdef1" fails for lack
        // of a symbol, and a space counts as the other character.
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{6,32}$");
    }

    /**
     * A picked contact number as plain digits, without a leading "91" or "0" beyond ten digits.
     */
    public static String normalizeMobileNumber(String number) {
        // Drops every non-digit, then strips a leading "0" or "91" only while longer than ten
        // digits: "+91 12345 67890" gives "911234567890" and then "1234567890", while a ten-digit
        // number starting with 91 is kept as is.
        String digits = number.replaceAll("[^0-9]", "");
        while (digits.length() > 10 && (digits.startsWith("0") || digits.startsWith("91"))) {
            digits = digits.substring(digits.startsWith("0") ? 1 : 2);
        }
        return digits;
    }

    public static void logScreenView(Activity activity, String screenName) {
        // The screen name set on the tracker stays for later hits; a map with "&t" set to
        // "screenview" is sent as a screen-view hit, and the activity argument is not used.
        Tracker tracker = AnalyticsTrackers.getInstance2().get(AnalyticsTrackers.Target.APP);
        tracker.setScreenName(screenName);
        HashMap<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        tracker.send(hit);
    }

    public static void logEvent(Activity activity, String event) {
        // Events are recorded as screen views named after the event.
        logScreenView(activity, event);
    }
}
