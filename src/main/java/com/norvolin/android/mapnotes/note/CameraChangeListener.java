/*
 * Forwards every map camera change to the owning editor activity so it redraws its map. The
 * listener keeps only the activity reference it was given at construction.
 */
package com.norvolin.android.mapnotes.note;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

// カメラ更新リスナ
final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    // 親のアクティビティ
    private NoteMapEditActivity activity;

    CameraChangeListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    // 地図の更新時
    @Override
    public final void onCameraChange(CameraPosition position) {
        // 画面に再描画を要求する
        this.activity.invalidateMap();
    }
}
