/*
 * Carries one image load from ImageRequestManager to Glide. The context and model (a URL string or
 * a resource id) are fixed when the request is created, and requestOptions and the listener may be
 * set before into(). into() builds the Glide request, applies the options, wraps the listener in a
 * Glide RequestListener and starts the load into the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * One image load over Glide. A new load into the same ImageView replaces the previous one.
 */
public final class ImageRequest {

    /**
     * Placeholder and error images; null loads without them.
     */
    public RequestOptions requestOptions;

    private final Context context;
    private final Object model;
    private ImageLoadListener<Drawable> loadListener;

    ImageRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public ImageRequest listener(ImageLoadListener<Drawable> listener) {
        loadListener = listener;
        return this;
    }

    public void into(final ImageView view) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(model);
        if (requestOptions != null) {
            builder = builder.apply(requestOptions);
        }
        if (loadListener != null) {
            // Copied into a final local so the anonymous RequestListener can capture it; calling
            // listener() again does not change a load that has already started.
            final ImageLoadListener<Drawable> listener = loadListener;
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The error image is set first, so an image the listener sets stays in place.
                    if (requestOptions != null && requestOptions.getErrorId() != 0) {
                        view.setImageResource(requestOptions.getErrorId());
                    }
                    listener.onLoadFailed();
                    // Returning true tells Glide the failure is handled, so Glide does not put its
                    // own error drawable on the target over what was set here.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The listener's answer is passed on: false lets Glide put the drawable into
                    // the view, and true leaves the view as the listener set it.
                    return listener.onResourceReady();
                }
            });
        }
        builder.into(view);
    }
}
