/*
 * Receives Firebase Cloud Messaging data messages, copies their fields into a JSON payload with
 * defaults for absent keys, stores that payload, and posts a system notification that opens
 * SplashScreenActivity with the payload as the "bundle" extra. onMessageReceived sets the instance
 * fields (notificationId, contentIntent, description, summaryText) before it calls
 * showNotification, which reads them rather than taking them as parameters, so that order must be
 * kept. When the payload names an image, the picture is downloaded asynchronously and the
 * notification is built inside the HTTP callback, falling back to the text-only showNotification
 * on failure. onNewToken re-reads the messaging token, saves it and re-registers the device.
 */
package recharge.billpayment.rmcl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.SplashScreenActivity;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpUrl;
import unnamed.ResponseCallback;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Trimmed "image" value from the payload; "0" or empty selects the text-only path, anything
     * else is fetched as a picture URL.
     */
    private String imageUrl;
    /**
     * Full body text used by showNotification for the expanded BigTextStyle; must be assigned
     * before showNotification runs.
     */
    String description;
    private String notificationType;
    /**
     * JSON copy of the incoming data map, rebuilt for every message; every key it handles is
     * always present, with "" or "0" when the message lacked it.
     */
    private JSONObject payload;

    /**
     * Collapsed one-line text for showNotification: at most the first 40 characters of the
     * description, set by the caller just before each call.
     */
    private String summaryText = "";
    /**
     * Used both as the id passed to notify and as the PendingIntent request code, so a message
     * reusing an id replaces the earlier notification and its intent.
     */
    private int notificationId = 0;
    private Notification lastNotification = null;

    /**
     * Tap action for showNotification, built in onMessageReceived; if that step throws, the value
     * from the previous message, or null, is used instead.
     */
    PendingIntent contentIntent = null;


    /**
     * Posts a text-only notification whose content title is the second argument (callers pass the
     * payload's notificationTitle, not a bundle). It reads summaryText, description, contentIntent
     * and notificationId from the fields, so all four must be set first.
     */
    protected final void showNotification(Context baseContext, String bundle)
    {
        // The launcher icon is decoded on every call and used as the large icon; no image from the
        // payload is used on this path.
        Bitmap iconBitmap = BitmapFactory.decodeResource(baseContext.getResources(), R.mipmap.ic_launcher);
        Notification notification = null;
        Notification.Builder b;

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        // From API 26 a notification is only shown if it names a channel, so the channel is
        // created first; creating an existing channel id again changes nothing important.
        if (Build.VERSION.SDK_INT >= 26)
        {

            String CHANNEL_ID = "channel_01";
            CharSequence name = "Playback Notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // On API 26 and above the channel's settings decide sound and importance, so clearing
            // the channel sound here takes precedence over the builder's setSound and setPriority
            // below.
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);


            b = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(summaryText)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(iconBitmap)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setChannelId(CHANNEL_ID)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // The collapsed view shows summaryText, and the expanded BigTextStyle shows the full
            // description.
            notification = b.setStyle(new Notification.BigTextStyle().bigText(description))
                    .setContentTitle(bundle)
                    .build();
            lastNotification = notification;
        } else
        {


            // Below API 26 there is no channel, so the builder's default notification sound and
            // PRIORITY_HIGH take effect directly.
            b = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(summaryText)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(iconBitmap)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            notification = b.setStyle(new Notification.BigTextStyle().bigText(description))
                    .setContentTitle(bundle)
                    .build();
            lastNotification = notification;
        }

        // Posting with the same notificationId as an earlier, still visible notification replaces
        // it instead of adding a second one.
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Handles only messages whose data map has at least one entry. The steps: build the payload,
     * save it, derive the id and tap intent, then post either the image notification (async) or
     * the text notification (sync).
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Log.d("AAAAAAA", "From: " + message.getFrom());

        if (message == null)
        {
            return;
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0)
        {
            // Each get below returns null for an absent key; the null checks that follow turn
            // those into defaults so later getString calls on the payload never miss a key.
            Map<String, String> getandroid = message.getData();

            // Any exception in handling a message is caught and printed here, so a malformed
            // message is dropped rather than crashing the service.
            try
            {
                String image = getandroid.get("image");
                String nTypeId = getandroid.get("nTypeID");
                String isSave = getandroid.get("isSave");
                String notificationTitle = getandroid.get("notificationTitle");
                String notificationDescription = getandroid.get("notificationDescription");
                String isRedirect = getandroid.get("isRedirect");
                String redirectScreen = getandroid.get("redirectScreen");
                String isShowDetail = getandroid.get("isShowDetail");
                String notificationDate = getandroid.get("notificationDate");
                String remark = getandroid.get("remark");
                String notificationID = getandroid.get("notificationID");
                String icon = getandroid.get("icon");
                String button = getandroid.get("button");
                String link = getandroid.get("link");
                String isExternal = getandroid.get("isExternal");
                String affiliate_type_id = getandroid.get("affiliate_type_id");
                String earnCategoryId = getandroid.get("earnCategoryId");
                String earnCategoryName = getandroid.get("earnCategoryName");
                String partner_id = getandroid.get("partner_id");
                String video = getandroid.get("video");
                String couponId = getandroid.get("couponId");
                String orderID = getandroid.get("orderID");
                String toUserID = getandroid.get("toUserID");
                String offerId = getandroid.get("offerId");
                String pushNotificationId = getandroid.get("PushNotificationId");
                String notiTag = getandroid.get("notiTag");
                String parentID = getandroid.get("parentID");
                String categoryId = getandroid.get("categoryId");
                String productId = getandroid.get("productId");
                String storeId = getandroid.get("storeId");
                String isBothShopActive = getandroid.get("isBothShopActive");
                String amount = getandroid.get("amount");
                String isDirectRedirect = getandroid.get("isDirectRedirect");

                try
                {
                    // Defaults: image, notificationID and icon become "0", isDirectRedirect
                    // becomes "0", every other key becomes "". Example: a message carrying only
                    // notificationTitle "Hi" yields image "0", notificationID "0",
                    // notificationTitle "Hi" and empty strings elsewhere.
                    payload = new JSONObject();
                    if (image != null)
                    {
                        payload.put("image", image);
                    } else
                    {
                        payload.put("image", "0");
                    }

                    if (amount != null)
                        payload.put("amount", amount);
                    else
                        payload.put("amount", "");

                    if (isBothShopActive != null)
                        payload.put("isBothShopActive", isBothShopActive);
                    else
                        payload.put("isBothShopActive", "");

                    if (storeId != null)
                        payload.put("storeId", storeId);
                    else
                        payload.put("storeId", "");


                    if (nTypeId != null)
                        payload.put("nTypeID", nTypeId);
                    else
                        payload.put("nTypeID", "");

                    if (parentID != null)
                        payload.put("parentID", parentID);
                    else
                        payload.put("parentID", "");

                    if (categoryId != null)
                        payload.put("categoryId", categoryId);
                    else
                        payload.put("categoryId", "");

                    if (productId != null)
                        payload.put("productId", productId);
                    else
                        payload.put("productId", "");

                    if (notiTag != null)
                        payload.put("notiTag", notiTag);
                    else
                        payload.put("notiTag", "");

                    if (notificationTitle != null)
                        payload.put("notificationTitle", notificationTitle);
                    else
                        payload.put("notificationTitle", "");

                    if (notificationDescription != null)
                        payload.put("notificationDescription", notificationDescription);
                    else
                        payload.put("notificationDescription", "");

                    if (isRedirect != null)
                        payload.put("isRedirect", isRedirect);
                    else
                        payload.put("isRedirect", "");

                    if (redirectScreen != null)
                        payload.put("redirectScreen", redirectScreen);
                    else
                        payload.put("redirectScreen", "");

                    if (isShowDetail != null)
                        payload.put("isShowDetail", isShowDetail);
                    else
                        payload.put("isShowDetail", "");

                    if (notificationDate != null)
                        payload.put("notificationDate", notificationDate);
                    else
                        payload.put("notificationDate", "");

                    if (remark != null)
                        payload.put("remark", remark);
                    else
                        payload.put("remark", "");

                    if (notificationID != null)
                        payload.put("notificationID", notificationID);
                    else
                        payload.put("notificationID", "0");

                    if (icon != null)
                        payload.put("icon", icon);
                    else
                        payload.put("icon", "0");

                    if (button != null)
                        payload.put("button", button);
                    else
                        payload.put("button", "");

                    if (link != null)
                        payload.put("link", link);
                    else
                        payload.put("link", "");

                    if (isExternal != null)
                        payload.put("isExternal", isExternal);
                    else
                        payload.put("isExternal", "");

                    if (affiliate_type_id != null)
                        payload.put("affiliate_type_id", affiliate_type_id);
                    else
                        payload.put("affiliate_type_id", "");

                    if (partner_id != null)
                        payload.put("partner_id", partner_id);
                    else
                        payload.put("partner_id", "");

                    if (earnCategoryId != null)
                        payload.put("earnCategoryId", earnCategoryId);
                    else
                        payload.put("earnCategoryId", "");

                    if (earnCategoryName != null)
                        payload.put("earnCategoryName", earnCategoryName);
                    else
                        payload.put("earnCategoryName", "");

                    if (video != null)
                        payload.put("video", video);
                    else
                        payload.put("video", "");

                    if (couponId != null)
                        payload.put("couponId", couponId);
                    else
                        payload.put("couponId", "");

                    if (orderID != null)
                        payload.put("orderID", orderID);
                    else
                        payload.put("orderID", "");

                    if (isSave != null)
                        payload.put("isSave", isSave);
                    else
                        payload.put("isSave", "");

                    if (toUserID != null)
                        payload.put("toUserID", toUserID);
                    else
                        payload.put("toUserID", "");

                    if (offerId != null)
                        payload.put("offerId", offerId);
                    else
                        payload.put("offerId", "");

                    if (pushNotificationId != null)
                        payload.put("PushNotificationId", pushNotificationId);
                    else
                        payload.put("PushNotificationId", "");

                    if (isDirectRedirect != null)
                        payload.put("isDirectRedirect", isDirectRedirect);
                    else
                        payload.put("isDirectRedirect", "0");

                    // The whole payload string is stored through AppUtils on every message before
                    // any notification is built; a failure here is only printed and processing
                    // continues.
                    AppUtils.saveNData(getBaseContext(), payload.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Only an isSave value of exactly "0" also writes the payload to the local
                // notification table; absent or any other value skips it.
                if (isSave != null && isSave.equals("0"))
                {
                    new DatabaseHelper(this).saveNotification(payload.toString());
                }

                Context baseContext = getBaseContext();
                String bundle = payload.toString();

                // The splash screen receives the full payload under "bundle"; NEW_TASK with
                // CLEAR_TASK starts it in a fresh task, replacing any existing one.
                Intent intent = new Intent(baseContext, SplashScreenActivity.class);
                intent.putExtra("bundle", bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Static flag that this class only ever sets to true, whenever a notification
                // intent is prepared.
                notificationShown = true;
                try
                {
                    // Id rule traced: "123" gives 123; an absent key was stored as "0", so it
                    // gives 0; a blank or whitespace value gives a random id in 0 to 499. A
                    // non-numeric value such as "abc" throws NumberFormatException, which this
                    // catch does not handle, so the outer catch drops the message.
                    if (new JSONObject(bundle).getString("notificationID") != null && new JSONObject(bundle).getString("notificationID").trim().length() > 0)
                        notificationId = Integer.parseInt(new JSONObject(bundle).getString("notificationID"));
                    else
                        notificationId = new Random().nextInt(500);

                    // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request
                    // code and creates a new one, so the new payload extra is delivered.
                    contentIntent = PendingIntent.getActivity(baseContext, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    // The payload is re-parsed for each field; getString cannot fail on missing
                    // keys here because every one was filled with a default above.
                    imageUrl = new JSONObject(bundle).getString("image").trim();
                    description = new JSONObject(bundle).getString("notificationDescription");
                    notificationType = new JSONObject(bundle).getString("nTypeID");
                    String isOptional = new JSONObject(bundle).getString("isSave");
                    String ntitle = "";

                    if (new JSONObject(bundle).getString("notificationTitle").trim().length() > 0)
                    {
                        ntitle = new JSONObject(bundle).getString("notificationTitle");
                    } else
                    {
                        ntitle = AppConstants2.appName;
                    }

                    // The image path is taken only when the trimmed image value is neither "0" nor
                    // empty, compared case-insensitively.
                    if (!imageUrl.equalsIgnoreCase("0") && !imageUrl.equalsIgnoreCase(""))
                    {
                        // On releases before Jelly Bean, a message with an image posts no
                        // notification at all, because neither branch below runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            String url = imageUrl;
                            // The description is copied into a final local, so the callback uses
                            // this message's text even if a later message overwrites the
                            // description field first.
                            final String messageDescription = description;
                            if (url == null)
                            {
                                throw new NullPointerException("url == null");
                            }
                            // Web socket schemes are requested over plain HTTP(S)
                            if (url.regionMatches(true, 0, "ws:", 0, 3))
                            {
                                url = "http:" + url.substring(3);
                            } else if (url.regionMatches(true, 0, "wss:", 0, 4))
                            {
                                url = "https:" + url.substring(4);
                            }
                            // The request is enqueued, so onMessageReceived returns before the
                            // image arrives; the notification is then posted from one of the
                            // callbacks below.
                            HttpCall.newCall(new HttpClient(), new HttpRequest.HttpRequestBuilder().url(HttpUrl.e(url)).build(), false)
                                    .enqueue(new ResponseCallback()
                                    {
                                        @Override
                                        public void onFailure(IOException e)
                                        {
                                            try
                                            {
                                                // Download failed: truncate the description the same
                                                // way as the text-only path and post a plain
                                                // notification. It reads contentIntent and
                                                // notificationId from the fields as they stand when
                                                // the callback runs.
                                                int length = messageDescription.trim().length();
                                                // Example: a 55-character description becomes its
                                                // first 40 characters; a 25-character one is used
                                                // whole. The length check uses the trimmed text, but
                                                // the cut is taken from the untrimmed text.
                                                summaryText = (length > 40 ? messageDescription.substring(0, 40) : messageDescription);
                                                description = messageDescription;
                                                showNotification(baseContext, new JSONObject(bundle).getString("notificationTitle"));
                                            } catch (JSONException e1)
                                            {
                                                e1.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onResponse(HttpResponse response) throws IOException
                                        {
                                            // Nothing is posted, not even the text fallback, when
                                            // the response has no body or stream or the payload
                                            // string is empty.
                                            if (response.body != null && response.body.byteStream() != null && bundle != null && bundle.trim().length() > 0)
                                            {
                                                InputStream inputStream = response.body.byteStream();
                                                Bitmap bitmap;
                                                try
                                                {
                                                    // decodeStream returns null when the bytes are not a
                                                    // decodable image; the null check below then
                                                    // switches to a text-style notification.
                                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                                    String title = new JSONObject(bundle).getString("notificationTitle");
                                                    Notification notification = null;

                                                    try
                                                    {
                                                        Bitmap iconBitmap = BitmapFactory.decodeResource(baseContext.getResources(), R.mipmap.ic_launcher);

                                                        long when = System.currentTimeMillis();

                                                        Intent intent = new Intent(baseContext, SplashScreenActivity.class);
                                                        intent.putExtra("bundle", bundle);

                                                        // Unlike the text path, this intent uses CLEAR_TOP
                                                        // with SINGLE_TOP and no NEW_TASK, so an existing
                                                        // SplashScreenActivity at the top of its task is
                                                        // reused rather than its task being cleared.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                                        notificationShown = true;

                                                        int id;
                                                        // Same id rule as the text path: a numeric
                                                        // notificationID is parsed, a blank one gets a
                                                        // random value below 500, and a non-numeric one
                                                        // throws and is caught by the generic catch below.
                                                        if (new JSONObject(bundle).getString("notificationID") != null
                                                                && new JSONObject(bundle).getString("notificationID").trim()
                                                                .length() > 0)
                                                            id = Integer.parseInt(new JSONObject(bundle)
                                                                    .getString("notificationID"));
                                                        else
                                                            id = new Random().nextInt(500);

                                                        // FLAG_UPDATE_CURRENT keeps any existing
                                                        // PendingIntent with this request code and replaces
                                                        // its extras with this payload.
                                                        PendingIntent intentBack = PendingIntent.getActivity(baseContext,
                                                                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                        NotificationManager notificationManager = (NotificationManager) baseContext
                                                                .getSystemService(Context.NOTIFICATION_SERVICE);

                                                        if (Build.VERSION.SDK_INT >= 26)
                                                        {


                                                            String CHANNEL_ID = "channel_01";
                                                            // The channel shares the id used by
                                                            // showNotification, but here its name is the message
                                                            // title; re-creating an existing channel may update
                                                            // its user-visible name to the latest title.
                                                            CharSequence name = title;
                                                            int importance = NotificationManager.IMPORTANCE_HIGH;

                                                            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                                                            mChannel.setSound(null, null);
                                                            notificationManager.createNotificationChannel(mChannel);

                                                            // A decoded picture gives a BigPictureStyle with the
                                                            // description as its summary; a null bitmap gives a
                                                            // BigTextStyle with the full description.
                                                            if (null != bitmap)
                                                            {
                                                                notification = new Notification.Builder(baseContext)
                                                                        .setContentTitle(title)
                                                                        .setContentText(messageDescription)
                                                                        .setSmallIcon(R.mipmap.ic_launcher)
                                                                        .setContentIntent(intentBack)
                                                                        .setLargeIcon(iconBitmap)
                                                                        .setAutoCancel(true).setChannelId(CHANNEL_ID).setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(messageDescription))
                                                                        .build();
                                                            } else
                                                            {
                                                                // Only this no-picture branch sets the default sound
                                                                // on the builder; on API 26 and above the channel's
                                                                // settings still decide.
                                                                notification = new Notification.Builder(baseContext)
                                                                        .setContentTitle(title)
                                                                        .setContentText(messageDescription)
                                                                        .setSmallIcon(R.mipmap.ic_launcher)
                                                                        .setContentIntent(intentBack)
                                                                        .setLargeIcon(iconBitmap)
                                                                        .setAutoCancel(true)
                                                                        .setChannelId(CHANNEL_ID)
                                                                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                                        .setStyle(new Notification.BigTextStyle().bigText(messageDescription))
                                                                        .build();

                                                            }

                                                        } else
                                                        {
                                                            if (null != bitmap)
                                                            {
                                                                // Pre-API 26 branches set no channel and no builder
                                                                // sound; sound and vibration come from the defaults
                                                                // flags added after the build.
                                                                notification = new Notification.Builder(baseContext)
                                                                        .setContentTitle(title)
                                                                        .setContentText(messageDescription)
                                                                        .setSmallIcon(R.mipmap.ic_launcher)
                                                                        .setContentIntent(intentBack)
                                                                        .setLargeIcon(iconBitmap)
                                                                        .setAutoCancel(true)
                                                                        .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(messageDescription))
                                                                        .build();
                                                            } else
                                                            {
                                                                notification = new Notification.Builder(baseContext)
                                                                        .setContentTitle(title)
                                                                        .setContentText(messageDescription)
                                                                        .setSmallIcon(R.mipmap.ic_launcher)
                                                                        .setContentIntent(intentBack)
                                                                        .setLargeIcon(iconBitmap)
                                                                        .setAutoCancel(true)
                                                                        .setStyle(new Notification.BigTextStyle().bigText(messageDescription))
                                                                        .build();

                                                            }
                                                        }

                                                        // Add vibration and sound
                                                        MyFirebaseMessagingService.this.notification = notification;
                                                        // The built notification is kept in the service's
                                                        // notification field. DEFAULT_VIBRATE and
                                                        // DEFAULT_SOUND are OR-ed into any flags already
                                                        // set, which matters only below API 26.
                                                        MyFirebaseMessagingService.this.notification.defaults |= Notification.DEFAULT_VIBRATE;
                                                        MyFirebaseMessagingService.this.notification.defaults |= Notification.DEFAULT_SOUND;
                                                        // Posted with this callback's own id, not the
                                                        // notificationId field, so a later message changing
                                                        // that field does not affect it.
                                                        notificationManager.notify(
                                                                id, MyFirebaseMessagingService.this.notification);
                                                    } catch (Exception e1)
                                                    {
                                                        e1.printStackTrace();
                                                    }
                                                } catch (JSONException e1)
                                                {
                                                    e1.printStackTrace();
                                                } finally
                                                {
                                                    // The stream is closed whether decoding succeeded or
                                                    // threw; an IOException from close leaves
                                                    // onResponse, which declares it.
                                                    inputStream.close();
                                                }
                                            }
                                        }
                                    });

                        }
                    } else
                    {
                        // No-image path: the 40-character summary is computed and the text
                        // notification is posted synchronously, after contentIntent and
                        // notificationId were set above.
                        int length = description.trim().length();

                        summaryText = (length > 40 ? description.substring(0, 40) : description);

                        try
                        {
                            // The title is the payload's notificationTitle, which is an empty
                            // string when the message did not send one.
                            showNotification(baseContext, new JSONObject(bundle).getString("notificationTitle"));
                        } catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } catch (final Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Both branches fetch the token from FirebaseInstanceId instead of using the token argument,
     * save it and re-register the device; they differ only in how they treat a null token.
     */
    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        try
        {
            // When a registration id is already stored, a null fetched token is not saved, so the
            // old id stays. If getFcmRegId returns null, trim throws and the catch below skips
            // registration.
            if (AppUtils.getFcmRegId(getBaseContext()).trim().length() > 0)
            {
                AppConstants.pendingTextL = FirebaseInstanceId.getInstance().getToken();
                if (AppConstants.pendingTextL != null)
                    AppUtils.saveFcmRegId(getBaseContext(), AppConstants.pendingTextL);
                SplashScreenActivity.registerDevice(getBaseContext());
            } else
            {
                // With no stored id, a null token is saved as an empty string, and registration is
                // attempted with it.
                AppConstants.pendingTextL = FirebaseInstanceId.getInstance().getToken();
                if (null == AppConstants.pendingTextL)
                    AppConstants.pendingTextL = "";

                AppUtils.saveFcmRegId(getBaseContext(), AppConstants.pendingTextL);
                SplashScreenActivity.registerDevice(getBaseContext());


            }
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by every instance of the service and kept for the life of the
     * process; it is set to true on both the text and the image path.
     */
    public static boolean notificationShown = false;
    /**
     * Holds the most recent notification built from a downloaded image; the text-only path does
     * not assign it.
     */
    Notification notification;
}
