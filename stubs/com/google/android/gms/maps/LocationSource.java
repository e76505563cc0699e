// Stand-in for Google Play services' com.google.android.gms.maps.LocationSource: a provider of
// "my location" fixes that the map activates and deactivates.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    /** Start sending fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Stop sending fixes. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
