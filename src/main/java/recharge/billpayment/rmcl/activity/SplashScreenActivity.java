/*
 * Runs the launch screen. It records any push notification payload carried by the launch intent,
 * then does one of three things: forwards to the main or login screen after a one-second delay,
 * registers the device through AppConfigRequest, or shows a Retry dialog when there is no network.
 * Notification data arrives either as one ready-made string under "bundle" or as separate extras,
 * which onCreate assembles into a JSON string with defaults for missing keys before saving it
 * through AppUtils. registerDevice is static and reaches the screen only through the static
 * currentActivity, so onCreate must set that field before registerDevice runs. onRestart
 * relaunches the screen with its original intent, so the whole sequence runs again whenever the
 * screen returns from being stopped.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConfigRequest;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.DatabaseHelper;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set in onCreate and passed to AppConfigRequest by registerDevice, which itself only receives
     * a Context such as the application context.
     */
    private static Activity currentActivity;
    /**
     * location holds coordinates as "latitude/longitude" text, the form registerDevice splits on
     * "/".
     */
    public static String savedLocation, location;
    /**
     * Replaced with a fresh model on each registerDevice call, so fields left unset there keep the
     * model's defaults rather than values from an earlier call.
     */
    public static RequestModel deviceRequest = new RequestModel();
    public static String cachedDeviceToken = "", cachedAppVersion = "", lastKnownAddress = "";
    public static ResponseModel responseModel, cachedResponseModel;

    /**
     * openedFromNotification is set to true by onCreate when the launch intent carries
     * notification data in either of its two forms.
     */
    public static boolean registrationComplete, openedFromNotification;

    public static int selectedGroupPosition, selectedChildPosition;

    /**
     * Notification payload fields default to empty text, except pushIsBothShopActive, which starts
     * at "0".
     */
    public static String pushImage = "", pushNotificationType = "", pushIsSave = "", pushTitle = "", pushDescription = "",
            pushIsRedirect = "", pushRedirectScreen = "", pushIsShowDetail = "", pushNotificationDate = "", pushRemark = "",
            pushNotificationId = "", pushIcon = "", pushButton = "", pushLink = "", pushIsExternal = "",
            pushAffiliateTypeId = "", pushEarnCategoryId = "", pushEarnCategoryName = "", pushPartnerId = "", pushVideo = "",
            pushCouponId = "", pushOrderId = "", pushToUserId = "", pushOfferId = "", pushNotificationTokenId = "",
            pushNotiTag = "", pushParentId = "", pushCategoryId = "", pushProductId = "", pushStoreId = "",
            pushIsBothShopActive = "0", pushAmount = "", pushIsDirectRedirect = "";

    public static String sharedValue1 = "", sharedValue2 = "", sharedValue3 = "", sharedValue4 = "", sharedValue5 = "",
            sharedValue6 = "", sharedValue7 = "", sharedValue8 = "", sharedValue9 = "", sharedValue10 = "";

    /**
     * The operator and circle/region chosen for each service, shared by its screen, the operator sheet, the
     * recent-order and repeat-order code and the checkout.
     */
    public static String mobileOperatorName = "", mobileRegionName = "", mobileOperatorId = "", mobileRegionId = "",
            dthOperatorName = "", dthRegionName = "", dthOperatorId = "", dthRegionId = "", dthPlaceholder = "",
            electricityOperatorName = "", electricityRegionName = "", electricityOperatorId = "",
            electricityRegionId = "", electricityPlaceholder = "",
            gasOperatorName = "", gasRegionName = "", gasOperatorId = "", gasRegionId = "", gasPlaceholder = "",
            landlineOperatorName = "", landlineRegionName = "", landlineOperatorId = "", landlineRegionId = "",
            landlinePlaceholder = "",
            datacardOperatorName = "", datacardRegionName = "", datacardOperatorId = "", datacardRegionId = "",
            insuranceOperatorName = "", insuranceRegionName = "", insuranceOperatorId = "", insuranceRegionId = "",
            insurancePlaceholder = "",
            waterOperatorName = "", waterRegionName = "", waterOperatorId = "", waterRegionId = "", waterPlaceholder = "",
            busServiceName = "", busOperatorName = "", eventServiceName = "", eventOperatorName = "",
            parkServiceName = "", parkOperatorName = "", operatorImage = "";

    /** Set while pending loader calls must survive the screen's onDestroy. */
    public static boolean keepCallsOnExit;


    /**
     * Builds a new device request from the saved location, Android ID, OS release, model, app
     * version, stored user id and MAC address, then starts an AppConfigRequest with it. onCreate
     * calls it with the application context when a saved FCM id exists but the saved-value check
     * does not allow the direct forward.
     */
    public static void registerDevice(Context context) {

        // A previously saved coordinate string is preferred. Otherwise saveLatLng is asked for
        // one, and if that throws, the location falls back to "0.0/0.0" so the split below still
        // finds two parts.
        if (AppUtils.getSavedLatLng(context).trim().length() > 0) {
            location = AppUtils.getSavedLatLng(context).trim();
        } else {
            try {
                location = AppUtils.saveLatLng(context);
            } catch (Exception e) {
                e.printStackTrace();
                location = "0.0/0.0";
            }
        }

        deviceRequest = new RequestModel();
        deviceRequest.HEADER = AppConstants2.encodedValue01;
        deviceRequest.DEVICE_TYPE = AppConstants2.configCode01;
        deviceRequest.DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceRequest.DEVICE_VERSION = Build.VERSION.RELEASE;
        deviceRequest.DEVICE_NAME = Build.MODEL;
        // If the package lookup throws, APP_VERSION is left unset on the new model rather than set
        // to empty text.
        try {
            PackageInfo identifyPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (identifyPackageInfo != null)
                deviceRequest.APP_VERSION = identifyPackageInfo.versionName;
            else
                deviceRequest.APP_VERSION = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceRequest.USER_ID = AppUtils.getLoginData(context).user_info.userId;
        deviceRequest.DEVICE_MAC_ID = AppUtils.getMacAddress();
        // Latitude and longitude are the first two parts of a split on "/". For example,
        // "12.97/77.59" gives "12.97" and "77.59". A value without "/" leaves both unset.
        if (location != null && location.length() > 0 && location.contains("/")) {
            deviceRequest.LATITUDE = location.split("/")[0];
            deviceRequest.LONGITUDE = location.split("/")[1];
        }

        // Any AppConfigRequest call still held in responseCall is cancelled before a new request
        // is created, so a repeated registration cancels the earlier call first.
        try {
            if (AppConfigRequest.responseCall != null)
                AppConfigRequest.responseCall.cancel();

            // Failures while starting the request are only printed, and this method shows nothing
            // to the user for them.
            new AppConfigRequest(currentActivity, deviceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android requires window features to be
        // requested before any content is added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Set before any branch below can call registerDevice, which depends on it.
        currentActivity = SplashScreenActivity.this;

        try {
            // getExtras() returns null when the launch intent has no extras. The resulting
            // exception falls to the outer catch, which records the launch as not from a
            // notification. A "bundle" string is saved as the notification data exactly as
            // received.
            if (getIntent().getExtras().getString("bundle") != null) {
                openedFromNotification = true;
                AppUtils.saveNData(this, getIntent().getExtras().getString("bundle"));
                AppUtils.saveIsFrom(this, true);
            } else if (getIntent().getExtras().get("nTypeID") != null) {
                Bundle data = getIntent().getExtras();
                try {
                    // Each cast expects a String. A value of any other type throws
                    // ClassCastException, which the catch at the end of this block handles, so
                    // nothing from the payload is saved and neither notification flag is set.
                    String pushImage = (String) data.get("image");
                    String pushNotificationType = (String) data.get("nTypeID");
                    String pushIsSave = (String) data.get("isSave");
                    String pushTitle = (String) data.get("notificationTitle");
                    String pushDescription = (String) data.get("notificationDescription");
                    String pushIsRedirect = (String) data.get("isRedirect");
                    String pushRedirectScreen = (String) data.get("redirectScreen");
                    String pushIsShowDetail = (String) data.get("isShowDetail");
                    String pushNotificationDate = (String) data.get("notificationDate");
                    String pushRemark = (String) data.get("remark");
                    String pushNotificationId = (String) data.get("notificationID");
                    String pushIcon = (String) data.get("icon");
                    String pushButton = (String) data.get("button");
                    String pushLink = (String) data.get("link");
                    String pushIsExternal = (String) data.get("isExternal");

                    String pushAffiliateTypeId = (String) data.get("affiliate_type_id");
                    String pushEarnCategoryId = (String) data.get("earnCategoryId");
                    String pushEarnCategoryName = (String) data.get("earnCategoryName");
                    String pushPartnerId = (String) data.get("partner_id");
                    String pushVideo = (String) data.get("video");
                    String pushCouponId = (String) data.get("couponId");
                    String pushOrderId = (String) data.get("orderID");
                    String pushToUserId = (String) data.get("toUserID");
                    String pushOfferId = (String) data.get("offerId");
                    String pushNotificationTokenId = (String) data.get("PushNotificationId");
                    String pushNotiTag = (String) data.get("notiTag");
                    String pushParentId = (String) data.get("parentID");
                    String pushCategoryId = (String) data.get("categoryId");
                    String pushProductId = (String) data.get("productId");
                    String pushStoreId = (String) data.get("storeId");
                    String pushIsBothShopActive = (String) data.get("isBothShopActive");
                    String pushAmount = (String) data.get("amount");
                    String pushIsDirectRedirect = (String) data.get("isDirectRedirect");

                    // The JSON copies each extra under the same key. A missing key becomes empty
                    // text, except image, notificationID, icon and isDirectRedirect, which become
                    // "0". For example, extras holding only nTypeID "5" produce nTypeID "5", image
                    // "0", icon "0" and empty text for keys such as isSave.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        if (pushImage != null) {
                            jsonObject.put("image", pushImage);
                        } else {
                            jsonObject.put("image", "0");
                        }

                        if (pushAmount != null) {
                            jsonObject.put("amount", pushAmount);
                        } else {
                            jsonObject.put("amount", "");
                        }

                        if (pushIsBothShopActive != null) {
                            jsonObject.put("isBothShopActive", pushIsBothShopActive);
                        } else {
                            jsonObject.put("isBothShopActive", "");
                        }

                        if (pushStoreId != null) {
                            jsonObject.put("storeId", pushStoreId);
                        } else {
                            jsonObject.put("storeId", "");
                        }

                        if (pushNotificationType != null) {
                            jsonObject.put("nTypeID", pushNotificationType);
                        } else {
                            jsonObject.put("nTypeID", "");
                        }

                        if (pushParentId != null) {
                            jsonObject.put("parentID", pushParentId);
                        } else {
                            jsonObject.put("parentID", "");
                        }

                        if (pushCategoryId != null) {
                            jsonObject.put("categoryId", pushCategoryId);
                        } else {
                            jsonObject.put("categoryId", "");
                        }

                        if (pushProductId != null) {
                            jsonObject.put("productId", pushProductId);
                        } else {
                            jsonObject.put("productId", "");
                        }

                        if (pushNotiTag != null) {
                            jsonObject.put("notiTag", pushNotiTag);
                        } else {
                            jsonObject.put("notiTag", "");
                        }

                        if (pushTitle != null) {
                            jsonObject.put("notificationTitle", pushTitle);
                        } else {
                            jsonObject.put("notificationTitle", "");
                        }

                        if (pushDescription != null) {
                            jsonObject.put("notificationDescription", pushDescription);
                        } else {
                            jsonObject.put("notificationDescription", "");
                        }

                        if (pushIsRedirect != null) {
                            jsonObject.put("isRedirect", pushIsRedirect);
                        } else {
                            jsonObject.put("isRedirect", "");
                        }

                        if (pushRedirectScreen != null) {
                            jsonObject.put("redirectScreen", pushRedirectScreen);
                        } else {
                            jsonObject.put("redirectScreen", "");
                        }

                        if (pushIsShowDetail != null) {
                            jsonObject.put("isShowDetail", pushIsShowDetail);
                        } else {
                            jsonObject.put("isShowDetail", "");
                        }

                        if (pushNotificationDate != null) {
                            jsonObject.put("notificationDate", pushNotificationDate);
                        } else {
                            jsonObject.put("notificationDate", "");
                        }

                        if (pushRemark != null) {
                            jsonObject.put("remark", pushRemark);
                        } else {
                            jsonObject.put("remark", "");
                        }

                        if (pushNotificationId != null) {
                            jsonObject.put("notificationID", pushNotificationId);
                        } else {
                            jsonObject.put("notificationID", "0");
                        }

                        if (pushIcon != null) {
                            jsonObject.put("icon", pushIcon);
                        } else {
                            jsonObject.put("icon", "0");
                        }

                        if (pushButton != null) {
                            jsonObject.put("button", pushButton);
                        } else {
                            jsonObject.put("button", "");
                        }

                        if (pushLink != null) {
                            jsonObject.put("link", pushLink);
                        } else {
                            jsonObject.put("link", "");
                        }

                        String externalFlag = "";
                        if (pushIsExternal != null) {
                            externalFlag = pushIsExternal;
                        }
                        jsonObject.put("isExternal", externalFlag);

                        if (pushAffiliateTypeId != null) {
                            jsonObject.put("affiliate_type_id", pushAffiliateTypeId);
                        } else {
                            jsonObject.put("affiliate_type_id", "");
                        }

                        if (pushPartnerId != null) {
                            jsonObject.put("partner_id", pushPartnerId);
                        } else {
                            jsonObject.put("partner_id", "");
                        }

                        if (pushEarnCategoryId != null) {
                            jsonObject.put("earnCategoryId", pushEarnCategoryId);
                        } else {
                            jsonObject.put("earnCategoryId", "");
                        }

                        if (pushEarnCategoryName != null) {
                            jsonObject.put("earnCategoryName", pushEarnCategoryName);
                        } else {
                            jsonObject.put("earnCategoryName", "");
                        }

                        if (pushVideo != null) {
                            jsonObject.put("video", pushVideo);
                        } else {
                            jsonObject.put("video", "");
                        }

                        if (pushCouponId != null) {
                            jsonObject.put("couponId", pushCouponId);
                        } else {
                            jsonObject.put("couponId", "");
                        }

                        if (pushOrderId != null) {
                            jsonObject.put("orderID", pushOrderId);
                        } else {
                            jsonObject.put("orderID", "");
                        }

                        if (pushIsSave != null)
                            jsonObject.put("isSave", pushIsSave);
                        else
                            jsonObject.put("isSave", "");

                        if (pushToUserId != null) {
                            jsonObject.put("toUserID", pushToUserId);
                        } else {
                            jsonObject.put("toUserID", "");
                        }


                        if (pushOfferId != null) {
                            jsonObject.put("offerId", pushOfferId);
                        } else {
                            jsonObject.put("offerId", "");
                        }
                        if (pushNotificationTokenId != null) {
                            jsonObject.put("PushNotificationId", pushNotificationTokenId);
                        } else {
                            jsonObject.put("PushNotificationId", "");
                        }

                        if (pushIsDirectRedirect != null) {
                            jsonObject.put("isDirectRedirect", pushIsDirectRedirect);
                        } else {
                            jsonObject.put("isDirectRedirect", "0");
                        }

                        // The notification data is saved only when every put above succeeded,
                        // because a throw jumps to the catch below and skips this save.
                        AppUtils.saveNData(getBaseContext(), jsonObject.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // the notification goes into the local database when its isSave flag is "0"
                    if (pushIsSave != null && pushIsSave.equals("0")) {
                        new DatabaseHelper(SplashScreenActivity.this).saveNotification(jsonObject.toString());
                    }
                    // Both flags are set only after a separate-extras payload was processed. An
                    // intent whose extras have neither "bundle" nor "nTypeID" sets neither flag.
                    AppUtils.saveIsFrom(this, true);
                    openedFromNotification = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Only this exception path records false. An intent with extras but neither recognised
            // key leaves the saved flag as it was.
            AppUtils.saveIsFrom(this, false);
        }

        // There are three outcomes: network with a saved FCM id, network without one, or no
        // network.
        if (AppUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            if (AppUtils.getFcmRegId(SplashScreenActivity.this).trim().length() > 0) {
                // The one-second forward happens only when checkServiceUpdate returns "0" for this
                // key and a value is already saved under it. Any other result re-registers the
                // device instead, and this branch does not move to another screen by itself.
                if (AppUtils.checkServiceUpdate(SplashScreenActivity.this, AppConstants2.encodedValue03).equals("0") && AppUtils.getSavedValue(SplashScreenActivity.this, AppConstants2.encodedValue03).length() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent;
                            // A logged-in user goes to MainActivity and anyone else to
                            // LoginActivity. finishAffinity then closes this screen and the
                            // activities below it in the task, so back does not return to the
                            // splash.
                            if (AppUtils.getLoginData(SplashScreenActivity.this).isLogin) {
                                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else {
                                intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                            }
                            startActivity(intent);
                            finishAffinity();
                        }
                    }, 1000);
                } else {
                    registerDevice(getApplicationContext());
                }
            } else {
                // Without a saved FCM id, the Firebase instance id is deleted on a worker thread
                // because deleteInstanceId is a blocking call that must not run on the main
                // thread. Nothing in this branch moves to another screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FirebaseInstanceId.getInstance().deleteInstanceId();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        } else {
            String t = AppConstants2.appName,
                    m = AppConstants2.messageNoInternet;
            // With no network, a notify dialog is built by hand so its button can read Retry
            // instead of using the shared notify helper.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialogue_notify);
            // The dialog cannot be closed with back or an outside tap, so Retry is the only way
            // forward.
            dialog.setCancelable(false);
            Button button = (Button) dialog.findViewById(R.id.btnSubmit);
            button.setText("Retry");
            ((TextView) dialog.findViewById(R.id.txtTitle)).setText(t);
            ((TextView) dialog.findViewById(R.id.txtMessage)).setText(m);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss is skipped while the activity is already finishing, when its
                    // window may be going away.
                    if (!isFinishing())
                        dialog.dismiss();

                    // Retry restarts this activity with its original intent, so the notification
                    // extras and the network check are processed again from the start.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });


            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            int screenWidth = display.getWidth();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // The dialog width is the screen width minus 7%, truncated to an int. For example, a
            // 1080-pixel display gives 1080 - 75.6 = 1004.4, so 1004.
            layoutParams.width = (int) (screenWidth - 0.07 * screenWidth);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);

            // The dialog is shown only if the activity is not finishing, which avoids attaching it
            // to a window that is being torn down.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onRestart() {
        // When the stopped splash comes back, it finishes and starts again with the same intent,
        // so the launch decisions above are made afresh instead of leaving the user on an idle
        // splash.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
        super.onRestart();
    }
}
