/*
 * Receives the media scanner's completion callback, which may arrive off the UI thread. It posts a
 * SavedToGalleryRunnable to the given UI handler, so the saved-to-gallery toast is shown on that
 * handler's thread.
 */
package com.norvolin.android.mapnotes.note;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

// ギャラリーのスキャンリスナ
final class GalleryScanListener implements MediaScannerConnection.OnScanCompletedListener {
    // このハンドラを保有する親クラス
    final SnapshotSaveCallback owner;

    // UIハンドラ
    private Handler handler;

    GalleryScanListener(SnapshotSaveCallback owner, Handler handler) {
        // SavedToGalleryRunnable reads owner through this listener to reach the activity it needs
        // for the toast.
        this.owner = owner;
        this.handler = handler;
    }

    // スキャン完了時
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // 保存が完了した旨を画面に表示する
        handler.post(new SavedToGalleryRunnable(this));
    }
}
