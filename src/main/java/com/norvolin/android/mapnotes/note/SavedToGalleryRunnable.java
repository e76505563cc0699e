/*
 * Shows the saved-to-gallery toast when run, reaching the application context through the scan
 * listener's owner callback and its activity. GalleryScanListener posts this runnable to the UI
 * handler.
 */
package com.norvolin.android.mapnotes.note;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.ToastHelper;

// スナップショットのギャラリーへの保存成功を伝えるランナブル
final class SavedToGalleryRunnable implements Runnable {
    // このハンドラを保有する親クラス
    private GalleryScanListener listener;

    SavedToGalleryRunnable(GalleryScanListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // 保存した旨を表示する
        ToastHelper.showToast(listener.owner.activity.getApplicationContext(), R.string.saved_to_gallery);
    }
}
