/*
 * Checks how BitmapStorage maps a storage kind and a relative name to a file path, and that
 * saving, loading and deleting all agree on that path. Storage 1 resolves under the app's files
 * directory, and storage 2 under a MapNotes folder on external storage. Saving to external storage
 * needs it mounted; otherwise an AppException carries the write-error message.
 */
package com.norvolin.android.mapnotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filePathsOfBothStorages() {
        assertEquals(context.getFilesDir() + "/a.jpg", BitmapStorage.getFilePath(context, 1, "a.jpg"));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(root + "/MapNotes/.temp/capture.jpg", BitmapStorage.getFilePath(context, 2, ".temp/capture.jpg"));
        // Storage 2 gives no path for an empty or null name.
        assertNull(BitmapStorage.getFilePath(context, 2, ""));
        assertNull(BitmapStorage.getFilePath(context, 2, null));
    }

    @Test
    public void savesLoadsAndDeletesUnderARelativeName() throws AppException {
        // External storage must be reported as mounted before a save to storage 2 can succeed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String name = ".overlayitem/5/2/17.jpg";

        String path = BitmapStorage.saveBitmap(context, 2, name, bitmap);

        // The saved file's path equals what getFilePath gives, so callers can find the file again
        // from its name alone.
        assertEquals(BitmapStorage.getFilePath(context, 2, name), path);
        assertTrue(new File(path).isFile());
        // Loading with the same storage and name finds the file; after deleteFile the same call
        // returns null.
        assertNotNull(BitmapStorage.loadStoredBitmap(context, 2, name, R.dimen.marker_item_normal_image_dp));
        BitmapStorage.deleteFile(context, 2, name);
        assertFalse(new File(path).exists());
        assertNull(BitmapStorage.loadStoredBitmap(context, 2, name, R.dimen.marker_item_normal_image_dp));
    }

    @Test
    public void saveFailsWithWriteErrorWhenStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try {
            BitmapStorage.saveBitmap(context, 2, "capture/x.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Reaching this line means the save did not throw, which fails the test.
            fail();
        } catch (AppException e) {
            assertEquals(context.getString(R.string.err_msg_write_file), e.getMessage(context));
        }
    }
}
