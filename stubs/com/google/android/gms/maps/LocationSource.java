// Stand-in for Google Play services' com.google.android.gms.maps.LocationSource: a provider of
// "my location" fixes that the map activates with a(listener) and deactivates with a().
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    /** Activate: start sending fixes to the listener. */
    void a(OnLocationChangedListener listener);

    /** Deactivate: stop sending fixes. */
    void a();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
