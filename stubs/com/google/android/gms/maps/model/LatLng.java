// Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng. The code reads the
// position both as latitude/longitude and under the short names a/b; all four hold the same values.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;
    /** Same as latitude. */
    public final double a;
    /** Same as longitude. */
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.a = latitude;
        this.b = longitude;
    }
}
