package unnamed;

import android.content.Context;

/**
 * Entry point of the image loads: ImageLoader.with(context).load(url).into(imageView).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }
}
