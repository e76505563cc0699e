// Stand-in for Google Play services' com.google.android.gms.maps.model.CameraPosition: a map
// centre and zoom level, read both as target/zoom and under the short names a/b. The map stand-in
// keeps no tilt or bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    /** Same as target. */
    public final LatLng a;
    public final float zoom;
    /** Same as zoom. */
    public final float b;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.a = target;
        this.zoom = zoom;
        this.b = zoom;
    }

    public static final class Builder {

        private LatLng target = new LatLng(0, 0);
        private float zoom;

        public Builder target(LatLng location) {
            this.target = location;
            return this;
        }

        /** Sets the zoom level. */
        public Builder a(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, 0, 0);
        }
    }
}
