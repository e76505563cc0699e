// Stand-in for Google Play services' com.google.android.gms.maps.model.CameraPosition: a map
// centre and zoom level. The map stand-in keeps no tilt or bearing.
package com.google.android.gms.maps.model;

/**
 * There is no equals, so positions compare only by identity, unlike the real class, which compares
 * target, zoom, tilt and bearing.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target = new LatLng(0, 0);
        private float zoom;

        public Builder target(LatLng location) {
            this.target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, 0, 0);
        }
    }
}
