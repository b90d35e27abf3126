/*
 * Downloads an image from a URL into a given file, then opens the system share sheet with that
 * file, the saved share message and a subject line. onPreExecute shows a static progress dialog,
 * doInBackground streams the download, and onPostExecute dismisses the dialog and either reports a
 * server error or builds the ACTION_SEND intent. Success is judged only by whether the file exists
 * afterward. Start it with execute() on the main thread so the pre and post steps can touch the
 * UI.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class ShareImageTask extends AsyncTask {
    private final String url;
    private final File file;
    private final Activity activity;
    /**
     * Static and shared by all instances; set in onPreExecute and reset to null after each run.
     */
    public static ProgressDialog progressDialog;

    public ShareImageTask(Activity activity, final File destinationFile, String imageUrl) {
        this.activity = activity;
        this.url = imageUrl;
        this.file = destinationFile;
    }

    /**
     * This always returns null; the file is the only output. A failed download deletes what it
     * wrote, so no file is left to share or to be reused as the cached image.
     */
    private Bitmap downloadFile() {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL imageUrl = new URL(url);

            is = imageUrl.openStream();
            os = new FileOutputStream(file);

            // Data is copied in 2048-byte chunks, writing only the count each read returns; for
            // example, a final read of 500 bytes writes just those 500.
            byte[] buffer = new byte[2048];
            int byteLength;

            while ((byteLength = is.read(buffer)) != -1) {
                os.write(buffer, 0, byteLength);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Deleting the file here is what lets onPostExecute detect the failure through
            // file.exists.
            file.delete();
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Bitmap) result);
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (!file.exists()) {
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServerError);
            return;
        }

        try {
            final Uri sharedImageUri;
            Uri destinationUri = Uri.fromFile(file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "Check out " + AppConstants2.appName + " app!.");
            share.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareMessage(activity));

            // From API 24, a file URI given to another app throws, so a FileProvider content URI
            // is used instead. Its authority is the package name, which must match a provider
            // declared for the file's directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sharedImageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            } else {
                sharedImageUri = destinationUri;
            }

            share.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
            share.setType("image/*");
            // The chooser lets the user pick the target app; any failure while building or
            // starting the intent is only logged.
            activity.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);

        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }
}
