// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: either an absolute
// camera position or a change of zoom level, applied by the GoogleMap stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition position;
    private final float zoomDelta;

    CameraUpdate(CameraPosition position, float zoomDelta) {
        this.position = position;
        this.zoomDelta = zoomDelta;
    }

    /** The camera after this update, starting from the current one. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current.target, current.zoom + zoomDelta, 0, 0);
    }
}
