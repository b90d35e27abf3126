package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import recharge.billpayment.rmcl.activity.EditProfileActivity;

/**
 * Turns the picked profile photo into the Base64 PNG text that RegistrationSubmitter sends as
 * U_IMAGE, and puts it into EditProfileActivity.imagePath once it is ready; the screen's Done
 * button is off meanwhile.
 */
public final class UploadImageTask extends AsyncTask<Void, Void, String> {
    private final Bitmap bitmap;

    /**
     * The context is not needed to encode the image.
     */
    public UploadImageTask(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Done waits for the photo: a profile sent before it is ready would go without it.
     */
    @Override
    protected void onPreExecute() {
        EditProfileActivity.editButton.setEnabled(false);
    }

    @Override
    protected String doInBackground(Void... params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(String base64Image) {
        EditProfileActivity.imagePath = base64Image;
        EditProfileActivity.editButton.setEnabled(true);
    }
}
