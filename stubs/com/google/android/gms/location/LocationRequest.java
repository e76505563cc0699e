// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest: a holder of
// the request settings, which nothing reads.
package com.google.android.gms.location;

public final class LocationRequest {

    private long interval;
    private long fastestInterval;
    private int priority;

    /** create() */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** setInterval(ms) */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval(ms) */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** setPriority */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
