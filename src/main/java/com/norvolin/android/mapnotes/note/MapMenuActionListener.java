/*
 * Routes the map menu's numbered actions to the edit activity: saving the note, saving or sharing
 * a map image, following or stopping the current location, address search, and zoom. Several
 * actions finish later. Launched screens report back through the activity's onActivityResult under
 * its request codes, and permission answers come back through onRequestPermissionsResult.
 */
package com.norvolin.android.mapnotes.note;

import android.content.Intent;
import android.os.Build;

import com.norvolin.android.mapnotes.address.AddressBundle;
import com.norvolin.android.mapnotes.address.AddressSearchActivity;
import com.norvolin.android.mapnotes.customview.MapMenuListener;
import com.norvolin.android.mapnotes.data.NoteItem;

/**
 * 地図メニューの操作を処理する
 *
 **/
final class MapMenuActionListener implements MapMenuListener
{
    private NoteMapEditActivity activity;

    MapMenuActionListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuAction( int itemId )
    {
        // Id 1 saves. A note that was never stored first opens NoteEditActivity with action type 1
        // so the user can choose a name and folder. That result returns as ACTION_SAVE_AS_NEW_NOTE
        // and is saved there.
        if ( itemId == 1 ) {
            // 保存
            if (activity.noteMapView.isNewNote()) {
                NoteItem noteItem = activity.noteMapView.getNoteInfo();
                Intent editIntent = new Intent(activity, NoteEditActivity.class);
                editIntent.putExtras(NoteArguments.buildArguments(1, noteItem));
                editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(editIntent, NoteMapEditActivity.ACTION_SAVE_AS_NEW_NOTE);
            } else {
                activity.noteMapView.saveNote();
            }
        } else if ( itemId == 2 ) {
            // 地図画像の保存
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                // Before Android 6 (M), permissions are granted at install time, so the snapshot
                // can start at once.
                activity.saveMapImage();
            } else {
                // From M on, requestPermission saves at once if write access is already granted.
                // Otherwise it asks first, and onRequestPermissionsResult saves after the grant.
                activity.requestPermission( NoteMapEditActivity.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SNAPSHOT );
            }
        } else if ( itemId == 3 ) {
            // 地図画像の共有
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                activity.shareMapImage();
            } else {
                activity.requestPermission( NoteMapEditActivity.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARE );
            }
        } else if ( itemId == 4 ) {
            // 現在地へ移動
            activity.moveToLocation = true;
            // moveToLocation is set first so that a tracker created later by startLocating also
            // starts tracking. With no tracker yet, one is created, after the location permission
            // check on M and later.
            if ( activity.myLocationOverlay == null ) {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    activity.requestPermission( NoteMapEditActivity.PERMISSION_REQUEST_FINE_LOCATION );
                } else {
                    activity.startLocating();
                }

            } else {
                // The existing tracker is reused, with the same startTracking(true) call that
                // startLocating makes when moveToLocation is set.
                activity.myLocationOverlay.startTracking(true);
            }
        } else if ( itemId == 5 ) {
            // 現在地の追跡を停止
            activity.googleMap.setMyLocationEnabled(false);
            // The map's own location layer is turned off. The tracker is stopped only if one
            // exists, because it is never created when Play services are missing or the permission
            // is refused.
            if ( activity.myLocationOverlay != null ) {
                activity.myLocationOverlay.stopTracking();
            }
        } else if ( itemId == 6 ) {
            // 住所検索
            NoteItem noteItem = activity.noteMapView.getNoteInfo();
            // The address search starts from the note's stored coordinates with an empty name. Its
            // result comes back as ACTION_ADDRESS_SEARCH and places a marker.
            double latitude = noteItem.getLatitude();
            double longitude = noteItem.getLongitude();

            Intent editIntent = new Intent(activity, AddressSearchActivity.class);
            editIntent.putExtras(AddressBundle.pack(latitude, longitude, ""));
            editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(editIntent, NoteMapEditActivity.ACTION_ADDRESS_SEARCH);
        } else if ( itemId == 7 ) {
            // Ids 7 and 8 zoom in and out, and any other id is ignored.
            activity.noteMapView.zoomIn();
        } else if ( itemId == 8 ) {
            activity.noteMapView.zoomOut();
        }
    }
}
