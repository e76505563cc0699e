/*
 * Receives the map snapshot and draws the note overlay on top. It saves the image as a timestamped
 * capture and asks the media scanner to index the new file.
 */
package com.norvolin.android.mapnotes.note;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.balloon2.ImageFiles;
import com.norvolin.android.mapnotes.util.BitmapUtils;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 *
 * 保存用のコールバック
 *
 */
final class SnapshotSaveCallback implements GoogleMap.SnapshotReadyCallback
{
    final NoteMapEditActivity activity;

    SnapshotSaveCallback(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSnapshotReady(Bitmap image)
    {
        try {
            // The overlay from noteMapView is drawn onto the bitmap, because the map snapshot does
            // not include the overlay view.
            Bitmap finalImage = BitmapUtils.drawOverlay(image, activity.noteMapView);
            String savedPath  = ImageFiles.saveTimestampedCapture(activity.getApplicationContext(), finalImage);
            // The Handler is bound to the main thread, where snapshot callbacks run. It is passed
            // with this callback to GalleryScanListener, which receives the scan result.
            Handler handler = new Handler();
            MediaScannerConnection.scanFile(
                    activity.getApplicationContext(),
                    new String[]{savedPath}, new String[]{"image/jpeg"},
                    new GalleryScanListener(this,handler) );
        } catch (AppException e) {
            // A save failure shows an error, and no scan is started.
            CommonUtil.showError(activity, e.getMessage(activity.getApplicationContext()));
        }
    }
}
