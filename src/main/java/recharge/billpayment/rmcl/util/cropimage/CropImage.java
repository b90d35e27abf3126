package recharge.billpayment.rmcl.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Starts the profile photo picker and describes what it returns: ImagePickerActivity asks the
 * device for an image and answers request code 203 with RESULT_OK and an ActivityResult under the
 * CROP_IMAGE_EXTRA_RESULT extra. The image comes back whole; no cropping is done.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_TITLE = "CROP_IMAGE_EXTRA_TITLE";

    private CropImage() {
    }

    /**
     * Builder of the picker request. Only the title reaches the picker; the guideline, shape,
     * button and other options belong to a crop step the picker does not have.
     */
    public static final class a {
        private CharSequence title = "";

        public a() {
        }

        public a a(CropImageView.c guidelines) {
            return this;
        }

        public a a(CharSequence activityTitle) {
            title = activityTitle;
            return this;
        }

        public a a(CropImageView.b cropShape) {
            return this;
        }

        public a b(CharSequence cropMenuTitle) {
            return this;
        }

        public a a() {
            return this;
        }

        public a a(CropImageView.i option) {
            return this;
        }

        /**
         * Opens the picker; the result arrives in the activity's onActivityResult with request
         * code 203.
         */
        public void a(Activity activity) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The picker's answer; b is the Uri of the picked image.
     */
    public static final class ActivityResult implements Parcelable {
        public final Uri b;

        public ActivityResult(Uri uri) {
            b = uri;
        }

        ActivityResult(Parcel in) {
            b = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(b, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
