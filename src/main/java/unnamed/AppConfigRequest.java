/*
 * Fetches the app's startup configuration from the server and routes the user based on the reply.
 * The constructor builds a JSON request from the stored token, the push registration id and the
 * device fields of the RequestModel, then sends it through the short-timeout client. A success
 * status publishes the reply in SplashScreenActivity.responseModel, copies many of its fields into
 * saved settings and static AppConstants2 fields, and opens the main or login screen. Other
 * statuses show dialogs. Any failure runs hasInternetConnection off the main thread to choose
 * between a no-internet and a server-error message, shown by showNotifyDialog, which finishes the
 * activity when its button is pressed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

/**
 * Creating an instance is what sends the request; there is no separate start method, and all later
 * work happens in the callbacks.
 */
public final class AppConfigRequest {
    Activity activity;
    RequestModel requestModel;
    /**
     * Static, so each new config request can cancel one still in flight; onFailure checks
     * isCanceled, so a call cancelled this way shows no dialog.
     */
    public static ApiCall<ResponseModel> responseCall;

    public AppConfigRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;

        try {
            JSONObject requestJson = new JSONObject();
            // A token that is empty after trimming is sent as AppConstants2.encodedValue01, so the
            // token key is never sent blank.
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity).trim().length() > 0 ? AppUtils.getToken(activity) : AppConstants2.encodedValue01);
            // A registration id from getFcmRegId that is null or empty is sent as "0".
            requestJson.put(AppConstants2.encodedValue109,
                    (AppUtils.getFcmRegId(activity) != null) ? ((AppUtils.getFcmRegId(activity).length() > 0 ?
                            AppUtils.getFcmRegId(activity) : "0")) : "0");
            requestJson.put(AppConstants2.encodedValue106, requestModel.DEVICE_TYPE);
            // Missing coordinates are sent as "0.0" and a missing user id as an empty string,
            // while the device fields below default to "0".
            requestJson.put(AppConstants2.encodedValue112, requestModel.LATITUDE != null ? requestModel.LATITUDE : "0.0");
            requestJson.put(AppConstants2.encodedValue108, requestModel.LONGITUDE != null ? requestModel.LONGITUDE : "0.0");
            requestJson.put(AppConstants2.encodedValue113, requestModel.USER_ID != null ? requestModel.USER_ID : "");
            requestJson.put(AppConstants2.encodedValue110, requestModel.DEVICE_ID != null ? requestModel.DEVICE_ID : "0");
            requestJson.put(AppConstants2.encodedValue107, requestModel.DEVICE_VERSION != null ? requestModel.DEVICE_VERSION : "0");
            requestJson.put(AppConstants2.encodedValue111, requestModel.DEVICE_NAME != null ? requestModel.DEVICE_NAME : "0");
            requestJson.put(AppConstants2.encodedValue124, requestModel.APP_VERSION != null ? requestModel.APP_VERSION : "0");
            // This key is a literal rather than an AppConstants2 field, so changing the constants
            // does not change it.
            requestJson.put("AFDGLEXOWJWNDJ", requestModel.DEVICE_MAC_ID != null ? requestModel.DEVICE_MAC_ID : "0");
            // In the login requests this key carries the action constant (passwordLoginAction,
            // profileLoginAction); here it carries encodedValue03.
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue03);
            // Each request gets a fresh value from generateRandomCode.
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());


            // The whole JSON text is passed through decryptPrimary before sending, and the
            // short-timeout client is used here, unlike the login requests.
            ApiInterface apiInterface = ApiClientFactory.getShortTimeoutRetrofit().create(ApiInterface.class);
            if (responseCall != null) {
                responseCall.cancel();
            }
            // getDirectResponse yields a ResponseModel directly, whereas the login requests
            // receive a wrapped string that they pass through decryptSecondary first.
            responseCall = apiInterface.getDirectResponse(AppUtils.decryptPrimary(requestJson.toString()));
            responseCall.enqueue(new ApiCallback<ResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ResponseModel> response) {
                    if (response.body != null) {
                        ResponseModel responseModel = response.body;
                        try {
                            // A status matching none of the five codes falls through with no
                            // dialog and no navigation. A null status throws here and ends in the
                            // catch, which shows a network or server message.
                            if (responseModel.status.equals(AppConstants2.configCode08)) {
                                AppUtils.saveToken(activity, responseModel.token);

                                // The reply is published through SplashScreenActivity's static
                                // field, and the maintenance fields below are read back through
                                // that field.
                                SplashScreenActivity.responseModel = new ResponseModel();
                                SplashScreenActivity.responseModel = responseModel;

                                Gson gson = new Gson();
                                String config = gson.toJson(responseModel);
                                // The whole reply, not only its category data, is serialized and
                                // passed to saveCategoryList.
                                AppUtils.saveCategoryList(activity, config);
                                // pendingTextB is the text the security alert shows for
                                // configCode09. Here and in the login requests, it is set before
                                // the maintenance check, so it is updated even while the app is in
                                // maintenance.
                                if (SplashScreenActivity.responseModel.logoutNote != null) {
                                    AppConstants2.pendingTextB = SplashScreenActivity.responseModel.logoutNote;
                                }

                                // Only the exact string "1" triggers maintenance, and any other
                                // value continues. A null is_maintenance throws into the catch
                                // instead.
                                if (SplashScreenActivity.responseModel.is_maintenance.equals("1")) {
                                    AppUtils.showMaintenanceDialog(activity, AppConstants2.appName, SplashScreenActivity.responseModel.maintenance_message);
                                } else {

                                    // The profile copy is saved only when a non-empty user id was
                                    // sent. It is stored under the key encodedValue03, the same
                                    // value sent as the action above.
                                    if (requestModel.USER_ID != null && requestModel.USER_ID.length() != 0) {
                                        Gson gson1 = new Gson();
                                        String profileData = gson1.toJson(responseModel);
                                        AppUtils.savePrefString(activity, AppConstants2.encodedValue03, profileData);
                                    }


                                    AppUtils.saveToken(activity, responseModel.token);

                                    // The contact email is copied into two static fields,
                                    // selectedTitle and paymentReference.
                                    if (responseModel.contact_customer_email != null) {
                                        AppConstants2.selectedTitle = responseModel.contact_customer_email;
                                        AppConstants2.paymentReference = responseModel.contact_customer_email;
                                    }

                                    if (SplashScreenActivity.responseModel.recharge_plan_note != null) {
                                        AppConstants2.pendingTextH = SplashScreenActivity.responseModel.recharge_plan_note;
                                    }

                                    if (responseModel.ratingFlag != null) {
                                        AppUtils.saveRatingFlag(activity, responseModel.ratingFlag);
                                    }

                                    if (responseModel.sharing_message != null) {
                                        AppUtils.saveShareMessage(activity, responseModel.sharing_message);
                                    }

                                    if (responseModel.contact_customer_no != null) {
                                        AppConstants2.selectedSubtitle = responseModel.contact_customer_no;
                                    }

                                    if (responseModel.member_order_title != null) {
                                        AppConstants2.pendingTextC = responseModel.member_order_title;
                                    }

                                    if (responseModel.referral_title != null) {
                                        AppConstants2.pendingTextK = responseModel.referral_title;
                                    }

                                    if (responseModel.referral_description != null) {
                                        AppConstants2.pendingTextI = responseModel.referral_description;
                                    }

                                    // serviceUpdate is saved without a null check; Gson turns a
                                    // null value into the text "null".
                                    Gson gson1 = new Gson();
                                    String serviceUpdate = gson1.toJson(responseModel.serviceUpdate);
                                    AppUtils.saveServiceUpdate(activity, serviceUpdate);

                                    if (responseModel.loginScreenMessage != null) {
                                        AppConstants2.pendingTextU = responseModel.loginScreenMessage;
                                    }

                                    if (responseModel.signupScreenMessage != null) {
                                        AppConstants2.pendingTextT = responseModel.signupScreenMessage;
                                    }

                                    if (responseModel.getStartedMessage != null) {
                                        AppConstants2.pendingTextS = responseModel.getStartedMessage;
                                    }

                                    if (responseModel.trusted_logo != null) {
                                        AppUtils.saveTrustedLogoUrl(activity, responseModel.trusted_logo);
                                    }
                                    if (responseModel.app_share_image != null) {
                                        AppUtils.saveAppShareImage(activity, responseModel.app_share_image);
                                    }
                                    if (responseModel.sharing_message != null) {
                                        AppUtils.saveShareMessage(activity, responseModel.sharing_message);
                                    }
                                    // MainActivity opens on top of the current task. LoginActivity
                                    // replaces the whole task through NEW_TASK and CLEAR_TASK, so
                                    // Back cannot return to this screen.
                                    if (AppUtils.getLoginData(activity).isLogin) {
                                        Intent intent = new Intent(activity, MainActivity.class);

                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        activity.startActivity(intent);
                                    }
                                }
                            } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                                // configCode07 uses this class's own dialog, which finishes the
                                // activity when its button is pressed. The AppUtils dialogs used
                                // for other statuses come from unshown code.
                                showNotifyDialog(activity, responseModel.message);
                            } else if (responseModel.status.equals(AppConstants2.configCode09)) {
                                // The user is logged out before the security alert appears, with
                                // the note stored in pendingTextB.
                                AppUtils.logout(activity);
                                AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                            } else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
                                AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                            } else if (responseModel.status.equals(AppConstants2.configCode10)) {
                                AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                // The reachability check does blocking network I/O, so it runs in
                                // doInBackground; its Boolean result reaches onPostExecute on the
                                // main thread, where the dialog can be shown.
                                new AsyncTask() {
                                    @Override
                                    protected Object doInBackground(Object[] params) {
                                        return hasInternetConnection(activity);
                                    }

                                    @Override
                                    protected void onPostExecute(Object result) {
                                        super.onPostExecute((Boolean) result);

                                        // Unreachable means no internet; reachable means the
                                        // network works, so the failure is reported as a server
                                        // error.
                                        if (!(Boolean) result) {
                                            showNotifyDialog(
                                                    activity, AppConstants2.messageNoInternet);
                                        } else {
                                            showNotifyDialog(
                                                    activity, AppConstants2.messageServerError);
                                        }

                                    }
                                }.execute();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        showNotifyDialog(activity, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseModel> call, Throwable t) {
                    // A call cancelled by a newer config request ends silently.
                    if (!call.isCanceled()) {

                        try {
                            new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] params) {

                                    return hasInternetConnection(activity);
                                }

                                @Override
                                protected void onPostExecute(Object result) {
                                    super.onPostExecute((Boolean) result);
                                    if (!(Boolean) result) {
                                        showNotifyDialog(
                                                activity, AppConstants2.messageNoInternet);
                                    } else {
                                        showNotifyDialog(
                                                activity, AppConstants2.messageServerError);
                                    }
                                }
                            }.execute();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a connection to the URL in the system property app.reachabilityUrl
     * (or the built-in default) answers with HTTP 200. A null context or any IOException gives
     * false. It blocks for up to the 10-second connect timeout plus the response wait, so it must
     * run off the main thread.
     */
    static boolean hasInternetConnection(Context context) {
        if (context != null) {
            HttpURLConnection urlc = null;
            try {
                urlc = (HttpURLConnection) (new URL(System.getProperty("app.reachabilityUrl", "https://www.google.com"))
                        .openConnection());
                urlc.setConnectTimeout(10 * 1000);
                urlc.connect();
                int responseCode = urlc.getResponseCode();
                // Any other code, for example 204 or 503, counts as no connection.
                return (responseCode == 200);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including after an IOException.
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
        }
        return false;
    }

    /**
     * Shows a fixed-layout message dialog titled with the app name; its single button closes the
     * dialog and then finishes the activity.
     */
    final void showNotifyDialog(final Activity activity,
                                String message) {

        if (activity != null) {
            try {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // This applies only on API level 26 exactly, not on later versions.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    dialog.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                }

                dialog.setContentView(R.layout.dialogue_notify);
                // Not cancelable, so Back and outside touches do not close it; the button is the
                // way out, and it also finishes the activity.
                dialog.setCancelable(false);

                Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

                TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                txtTitle.setText(AppConstants2.appName);

                TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
                txtMessage.setText(message);

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed only while the activity is still running, but
                        // finish is called in every case.
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        activity.finish();
                    }
                });

                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.copyFrom(dialog.getWindow().getAttributes());

                // The dialog takes 93% of the screen width. For example, with a width of 1080 px:
                // 1080 − 75.6 = 1004.4, which the cast truncates to 1004 px.
                wmlp.width = (int) (width - (width * 0.07));
                wmlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setAttributes(wmlp);

                // The dialog is not shown on a finishing activity, whose window may already be
                // gone; the surrounding catch logs any other error while building the dialog.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
