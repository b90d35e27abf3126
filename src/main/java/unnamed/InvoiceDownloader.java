/*
 * Asks the server for an order's invoice and, on success, downloads the returned PDF through the
 * system DownloadManager and opens it once the download finishes. The constructor shows a blocking
 * progress dialog, builds a JSON request and enqueues it asynchronously. Its callback passes the
 * raw reply string to getResponse. getResponse decodes the reply and branches on its status. On
 * success it saves the new token, registers downloadReceiver and enqueues the download, recording
 * date and downloadId. The receiver uses both fields to recognise its own download and to rebuild
 * the file name.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class InvoiceDownloader {

    private JSONObject requestBody;
    RequestModel request;
    Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Static, so every new instance overwrites it and it holds only the latest request. Code
     * holding it can cancel that request, and onFailure then skips the error notice.
     */
    public static ApiCall<ApiResponseModel> call;
    /**
     * Set when the download is enqueued. Its millisecond value is part of the file name, and the
     * receiver reuses it to find the file.
     */
    Date date;
    /**
     * Id returned by DownloadManager.enqueue. The receiver ignores completion broadcasts with any
     * other id.
     */
    long downloadId;

    public InvoiceDownloader(final Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);
        // The dialog is not shown if the activity is already finishing. Every later dismiss checks
        // the same condition.
        if (!activity.isFinishing()) progressDialog.show();

        try {
            requestBody = new JSONObject();
            // The body holds the stored token, the user and order IDs, a fixed request-type
            // constant and a fresh random code, each under a key constant from AppConstants2.
            requestBody.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            requestBody.put(AppConstants2.encodedValue113, request.USER_ID);
            requestBody.put(AppConstants2.encodedValue142, request.ORDER_ID);
            requestBody.put(AppConstants2.encodedValue92, AppConstants2.encodedValue44);
            requestBody.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // The serialized JSON goes through AppUtils.decryptPrimary, and the result is the
            // single argument to the API call.
            call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(
                    AppUtils.decryptPrimary(requestBody.toString()));

            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    // Only a reply with a non-null body and a non-null response string reaches
                    // getResponse. Anything else dismisses the dialog and shows the slow-service
                    // notice.
                    if (response.body != null && response.body.response != null) {
                        getResponse(response.body.response);
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                                AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
                    // A cancelled call still dismisses the dialog but shows no notice.
                    if (!call.isCanceled()) AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                            AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Decodes the reply with AppUtils.decryptSecondary, parses it into a ResponseModel with Gson
     * and acts on its status.
     */
    void getResponse(String response) {
        try {
            // The dialog is dismissed first, so every branch below runs without it.
            if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();

            // A blank or whitespace-only reply shows the slow-service notice.
            if (response.trim().length() > 0) {
                String decryptedResponse = AppUtils.decryptSecondary(response.trim());
                final ResponseModel model = new Gson().fromJson(decryptedResponse, ResponseModel.class);

                // A null status throws here, and the catch below handles it. A status matching
                // none of the five codes shows nothing.
                if (model.status.equals(AppConstants2.configCode08)) {
                    AppUtils.saveToken(activity, model.token);
                    String destination = Environment.getExternalStorageDirectory()
                            .toString();

                    // The folder under external storage is created if absent. The result of mkdir
                    // is not checked.
                    File folder = new File(destination, "RMCL");

                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    date = Calendar.getInstance().getTime();

                    DownloadManager downloadmanager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

                    // This receiver gets every DOWNLOAD_COMPLETE broadcast in the system. It
                    // filters by downloadId itself.
                    activity.registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

                    Uri uri = Uri.parse(model.invoice_url);

                    DownloadManager.Request request = new DownloadManager.Request(uri);

                    // The name has no separator between order ID and time. For example, order "A1"
                    // with time 1000 gives "INVOICE_A11000.pdf". The receiver rebuilds the same
                    // string.
                    request.setTitle("INVOICE_" + this.request.ORDER_ID + date.getTime() + ".pdf");

                    request.allowScanningByMediaScanner();

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    // This is the same folder that was created above and that the receiver
                    // searches.
                    request.setDestinationInExternalPublicDir("/RMCL", "INVOICE_" + this.request.ORDER_ID + date.getTime() + ".pdf");

                    downloadId = downloadmanager.enqueue(request);

                } else if (model.status.equals(AppConstants2.configCode07)) {
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                            model.message);
                } else if (model.status.equals(AppConstants2.configCode09)) { // logout
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                } else if (model.status.equals(AppConstants2.noSelectionCode)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName,
                            model.message
                    );
                } else if (model.status.equals(AppConstants2.configCode10)) {
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, model.message);
                }
            } else {
                AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                        AppConstants2.messageServiceSlow);
            }
        } catch (Exception e) {
            // Decode, parse and status errors all end here. The dialog is dismissed again in case
            // the exception came before the first dismiss.
            e.printStackTrace();
            if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
            AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                    AppConstants2.messageServiceSlow);
        }

    }

    /**
     * Receives every DOWNLOAD_COMPLETE broadcast but acts only on this download, then unregisters
     * itself. It opens the file only if the expected file exists.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which does not match a real enqueue id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
            // Unregisters after the first matching broadcast, so later downloads are not handled.
            activity.unregisterReceiver(this);
            File filePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/RMCL/");
            if (!filePath.exists()) filePath.mkdirs();
            File pdfFile = new File(filePath, "INVOICE_" + request.ORDER_ID + date.getTime() + ".pdf");

            if (pdfFile.exists()) {
                // From API 24, file URIs cannot be passed to other apps. A FileProvider content
                // URI with a read-permission grant is used instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri pdfFileURI = null;
                    try {
                        pdfFileURI = FileProvider.getUriForFile(activity, "recharge.billpayment.rmcl", pdfFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent pdfOpenintent = new Intent();
                    pdfOpenintent.setAction(Intent.ACTION_VIEW);
                    // The MIME type is guessed from the URI's name, which ends in ".pdf".
                    pdfOpenintent.setDataAndType(pdfFileURI, URLConnection.guessContentTypeFromName(pdfFileURI.toString()));
                    pdfOpenintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(pdfOpenintent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "No Application available to view pdf", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Below API 24, a plain file URI with a fixed PDF type is used.
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        activity.startActivity(pdfIntent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "No Application available to view pdf", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
