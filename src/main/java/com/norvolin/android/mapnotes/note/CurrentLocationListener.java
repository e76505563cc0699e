/*
 * Moves the map camera to each reported location and picks the zoom from the activity's action
 * type.
 */
package com.norvolin.android.mapnotes.note;

import android.location.Location;

import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.LocationCallback;

/**
 * 現在位置を取得した時の処理
 *
 **/
final class CurrentLocationListener implements LocationCallback
{
    private NoteMapEditActivity activity;

    CurrentLocationListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationUpdate(Location location)
    {
        GeoPoint geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
        // Action type 1 always zooms to a fixed 14.0. Any other type keeps the current camera
        // zoom, so the camera only pans, for example from zoom 17 to the fix, still at 17.
        float zoom = (activity.actionType == 1)
                         ? 14.0F
                         : activity.googleMap.getCameraPosition().zoom;
        activity.noteMapView.animateCameraTo(geoPoint,zoom);
    }
}
