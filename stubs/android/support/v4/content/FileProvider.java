// Stand-in for the support library's android.support.v4.content.FileProvider. It is the content
// provider the manifest registers (authority com.norvolin.android.mapnotes.provider);
// getUriForFile builds the content:// uri of a file under that authority, and openFile opens the
// file such a uri names, read-only, for the app the uri was shared with.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {

    /** content://authority/root/absolute/path/of/file */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Takes any file; the library rejects files outside its configured paths.
        return new Uri.Builder().scheme("content").authority(authority)
                .path("/root" + file.getAbsolutePath()).build();
    }

    /** The file of a uri from getUriForFile, opened read-only. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Ignores mode; the library honours it.
        return ParcelFileDescriptor.open(new File(uri.getPath().substring("/root".length())),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
