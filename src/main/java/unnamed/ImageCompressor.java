package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Settings of a profile photo compression, read by ImageUtil.compressImage: the largest size
 * kept, the output format and quality, and the folder the compressed copy goes to.
 */
public final class ImageCompressor {

    public int maxWidth = 480;
    public int maxHeight = 480;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    public String destinationDirectoryPath;

    public ImageCompressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }
}
