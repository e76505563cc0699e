/*
 * Redraws the note overlay each time the camera tracker reports a move, so overlay items stay
 * aligned with the map.
 */
package com.norvolin.android.mapnotes.note;

import com.norvolin.android.mapnotes.balloon2.CameraMoveListener;

/**
 * 地図オーバーレイの再描画リスナー
 *
 **/
final class MapInvalidateListener implements CameraMoveListener
{
    private NoteMapEditActivity activity;

    MapInvalidateListener( NoteMapEditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onCameraMoved()
    {
        activity.invalidateMap();
    }
}
