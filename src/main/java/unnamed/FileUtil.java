/*
 * Copies the content a Uri points to into a "picked" folder in the app cache, so callers get a
 * plain File. from opens the input stream, makes sure the folder exists, takes a name from
 * fileName and copies the bytes in 8 KB chunks. Both streams are closed in finally blocks. A later
 * copy with the same name overwrites the earlier file.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies picked content into the app's cache so it can be read as a file.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies the content behind the Uri to a cache file under the content's own name.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream becomes an IOException, so callers handle a single failure type.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            File dir = new File(context.getCacheDir(), "picked");
            // mkdirs is only tried when the folder is absent, so an existing folder never fails
            // this check.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File file = new File(dir, fileName(context, uri));
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
            return file;
        } finally {
            in.close();
        }
    }

    /**
     * The display name a content Uri reports, else the last path segment, else "image".
     */
    private static String fileName(Context context, Uri uri) {
        String name = null;
        // Only content Uris have a provider to ask for a display name.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // A blank name such as "   " falls through to the next source.
        if (name == null || name.trim().length() == 0) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.trim().length() == 0) {
            name = "image";
        }
        // A name like "a/b.jpg" becomes "a_b.jpg", which keeps the copy inside the picked folder.
        return name.replace(File.separatorChar, '_');
    }
}
