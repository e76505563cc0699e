// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap. It draws no tiles: it
// keeps a camera, applies camera moves at once and calls the callbacks, projects with Web-Mercator
// maths on the size of its map view, gives a plain bitmap of that size as a snapshot, and switches
// its location source on and off with the my-location flag.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;
    /** Colour of the empty map. */
    static final int BACKGROUND = 0xFFE5E3DF;

    View mapView;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    public GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera at once. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        // Values in range stay bit-identical, so a saved camera reads back equal.
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, next.target.latitude));
        double longitude = next.target.longitude;
        if (longitude < -180 || longitude >= 180) {
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        }
        if (zoom != next.zoom || latitude != next.target.latitude || longitude != next.target.longitude) {
            next = new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0);
        }
        camera = next;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** There is no animation: the camera moves at once, then the callback hears the end. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Sets the listener called after each camera move. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Hands over a bitmap of the map view's size, filled with the map's background. */
    public void snapshot(SnapshotReadyCallback callback) {
        // The real map calls the snapshot callback later on the main thread; this stub calls it
        // before snapshot returns.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width()), Math.max(1, height()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BACKGROUND);
        callback.onSnapshotReady(bitmap);
    }

    /** Sets the source of the my-location fixes. */
    public void setLocationSource(LocationSource source) {
        if (sourceActive) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        setMyLocationEnabled(myLocationEnabled);
    }

    /** Turns the my-location layer on or off, which activates or deactivates the location source. */
    public void setMyLocationEnabled(boolean enabled) {
        // The real map throws a SecurityException here without a location permission; this stub
        // does not check.
        myLocationEnabled = enabled;
        // With no source set nothing is activated, unlike the real map, which then uses its own
        // built-in location provider.
        if (enabled && !sourceActive && locationSource != null) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!enabled && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), mapView.getResources().getDisplayMetrics().density);
    }

    private int width() {
        return mapView.getWidth() != 0 ? mapView.getWidth() : mapView.getMeasuredWidth();
    }

    private int height() {
        return mapView.getHeight() != 0 ? mapView.getHeight() : mapView.getMeasuredHeight();
    }

    public interface OnCameraChangeListener {
        /** Called after the camera has moved. */
        void onCameraChange(CameraPosition position);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        /** Called when the camera move has finished. */
        void onFinish();
    }
}
