package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picked photo down and writes the smaller copy.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Decodes the image, scales it to fit within maxWidth x maxHeight keeping its proportions (a
     * smaller image keeps its size), and writes it in the given format and quality to
     * destinationPath, creating the folder when needed.
     */
    public static File compressImage(File imageFile, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        int width = options.outWidth;
        int height = options.outHeight;

        // Decode at the largest power-of-two reduction that still covers the bounds.
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= maxWidth && height / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + imageFile);
        }

        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File destination = new File(destinationPath);
        File dir = destination.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(destination);
        try {
            if (!bitmap.compress(compressFormat, quality, out)) {
                throw new IOException("Cannot write " + destination);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return destination;
    }
}
