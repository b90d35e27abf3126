package unnamed;

import android.content.Context;

/**
 * Starts image requests for one context, from a URL or a drawable resource id.
 */
public final class ImageRequestManager {

    private final Context context;

    ImageRequestManager(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(context, url);
    }

    public ImageRequest load(int resourceId) {
        return new ImageRequest(context, resourceId);
    }
}
