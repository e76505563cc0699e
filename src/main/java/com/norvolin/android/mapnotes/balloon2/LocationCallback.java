/*
 * Callback that LocationTracker uses to report the first location fix after tracking starts.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.location.Location;

public interface LocationCallback {
	public void onLocationUpdate(Location location);
}
