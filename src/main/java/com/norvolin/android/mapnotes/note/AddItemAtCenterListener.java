/*
 * Adds a new item of the type picked in the pallet menu at the current centre of the map. It reads
 * the camera target from the activity's map and passes that point and the type to the note map
 * view.
 */
package com.norvolin.android.mapnotes.note;

import com.google.android.gms.maps.model.CameraPosition;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.customview.ItemTypeListener;

/**
 * 地図の中心位置に新規メモを配置する
 *
 **/
final class AddItemAtCenterListener implements ItemTypeListener
{
    private NoteMapEditActivity activity;

    AddItemAtCenterListener( NoteMapEditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onItemTypeSelected(int itemType)
    {
        // The target is read at selection time, so the item lands wherever the user has panned to.
        // googleMap is set only in onMapReady, so this needs the map to be ready.
        CameraPosition camera = activity.googleMap.getCameraPosition();
        GeoPoint point = new GeoPoint(camera.target.latitude, camera.target.longitude);
        // The item type passed by the pallet menu is forwarded with the point.
        activity.noteMapView.addItemAt( point, itemType );
    }
}
