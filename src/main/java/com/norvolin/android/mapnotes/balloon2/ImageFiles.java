/*
 * Builds relative file names for captured and overlay-item images and passes them to
 * BitmapStorage, always with the fixed first argument 2, which resolves them to full paths and
 * does the reading and writing. Temporary images go under TEMP_DIR, and permanent overlay images
 * go under a path keyed by note, index and item id. moveFile promotes a file from one relative
 * path to another.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.io.File;
import java.util.Locale;

public final class ImageFiles {
    public static String TEMP_DIR = ".temp";
    private static String OVERLAY_ITEM_NAME_PATTERN = TEMP_DIR + "/overlay_item_%s.jpg";
    private static String TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";
    private static String OVERLAY_ITEM_PATH_PATTERN = ".overlayitem/%d/%d/%d.jpg";
    private static String CAPTURE_PATH = TEMP_DIR + "/capture.jpg";
    private static String CAPTURE_NAME_PATTERN = "capture/%s.jpg";
    private static String CAPTURE_TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";

    /**
     * Names are stamped to the second, so two calls within the same second return the same name
     * under TEMP_DIR.
     */
    public static String newOverlayItemName() {
        String timestamp = CommonUtil.localNow(TIMESTAMP_FORMAT);
        return String.format(Locale.US, OVERLAY_ITEM_NAME_PATTERN, timestamp);
    }

    public static String getCapturePath(Context context) {
        return BitmapStorage.getFilePath(context, 2, CAPTURE_PATH);
    }

    /**
     * Every capture uses one fixed relative path, so each saveCapture writes to the same path that
     * getCapturePath resolves.
     */
    public static String saveCapture(Context context, Bitmap bitmap) throws AppException {
        return BitmapStorage.saveBitmap(context, 2, CAPTURE_PATH, bitmap);
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String str) throws AppException {
        return BitmapStorage.saveBitmap(context, 2, str, bitmap);
    }

    /**
     * Null arguments format as the text null rather than failing; for example, note 5, index 0 and
     * item 12 give .overlayitem/5/0/12.jpg.
     */
    public static String overlayItemPath(Long noteId, Integer itemIndex, Long itemId) {
        return String.format(Locale.US, OVERLAY_ITEM_PATH_PATTERN, noteId, itemIndex, itemId);
    }

    public static void moveFile(Context context, String sourcePath, String destPath) throws AppException {
        String inputPath = BitmapStorage.getFilePath(context, 2, sourcePath);
        String outputPath = BitmapStorage.getFilePath(context, 2, destPath);

        File inputFile = new File(inputPath);
        File outputFile = new File(outputPath);
        String parentPath = outputFile.getParent();
        File parentFile = new File(parentPath);

        // renameTo does not create directories, so the destination's parent folders are made
        // first.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // A false result from renameTo and any exception it throws both end as the same write-file
        // error.
        try {
            if (!inputFile.renameTo(outputFile)) {
                throw new AppException(context, AppException.FILE,
                        context.getString(R.string.err_msg_write_file));
            }
        } catch (Exception e) {
            throw new AppException(context, AppException.FILE,
                    context.getString(R.string.err_msg_write_file));
        }
    }

    public static String saveTimestampedCapture(Context context, Bitmap bitmap) throws AppException {
        // Unlike the other savers, this one fails with a write error when ensureExternalDirectory
        // returns false, before any name is built or bitmap saved.
        boolean mkdirs = BitmapStorage.ensureExternalDirectory();
        if (!mkdirs) {
            throw new AppException(context, AppException.FILE,
                    context.getString(R.string.err_msg_write_file));
        }

        String timestamp = CommonUtil.localNow(CAPTURE_TIMESTAMP_FORMAT);
        String contentFileName = String.format(Locale.US, CAPTURE_NAME_PATTERN, timestamp);

        return BitmapStorage.saveBitmap(context, 2, contentFileName, bitmap);
    }
}
