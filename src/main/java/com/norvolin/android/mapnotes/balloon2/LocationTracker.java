/*
 * Supplies device locations to a GoogleMap as its LocationSource and keeps a timed search session.
 * startTracking checks the system's allowed providers and asks through a dialog when none is on;
 * otherwise it starts a one-second timer and turns on the map's my-location layer. activate
 * registers this object for GPS and network updates. Each fix goes to the map's listener, the
 * first fix after startTracking also goes to the LocationCallback, and any forwarded fix stops the
 * timer. pause and resume toggle the layer without clearing the enabled flag.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.ConfirmDialog;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;

import java.util.Timer;

public final class LocationTracker implements LocationListener, LocationSource {
	NoteMapEditActivity activity = null;
	Context context = null;
    private LocationManager locationManager;

	private GoogleMap map = null;
	/**
	 * True while tracking is on; pause leaves it set, so resume can restore the layer.
	 */
	private boolean enabled = false;
	/**
	 * Reset by each startTracking so the LocationCallback fires once per session.
	 */
	private boolean firstFix;
    private Timer timer = null;
	/**
	 * Advanced by LocationPollRunnable on the handler thread; a new start resets it to zero.
	 */
	long elapsedMillis = 0;
	/**
	 * Set by activate; until then incoming fixes are dropped and do not stop the timer.
	 */
	private LocationSource.OnLocationChangedListener changedListener;

    private LocationCallback listener = null;

	public LocationTracker(final NoteMapEditActivity activity, GoogleMap map) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.map = map;
		this.enabled = false;
		this.firstFix = true;

		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

    /**
     * Cancels future ticks, purges the cancelled task and clears the field, so startTimer can
     * begin a new session.
     */
    private synchronized void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	// Ticks once a second to report search progress and give up after a while
	private synchronized void startTimer() {
		// A daemon timer, so it does not keep the process alive.
		timer = new Timer(true);
		elapsedMillis = 0;

        // The Handler binds to the calling thread's Looper, so the thread that calls startTracking
        // needs one, and the ticks run there.
        Handler handler = new Handler();
        LocationPollTask task = new LocationPollTask(this, handler);

		// The first tick comes at once, then one every 1000 ms.
		timer.scheduleAtFixedRate(task, 0, 1000);
	}

	@Override
	public void deactivate() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		changedListener = listener;
		LocationProvider provider;
		
		provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
		if (provider != null) {
			// GPS updates have no minimum interval and a 10 m minimum distance.
			locationManager.requestLocationUpdates(provider.getName(), 0, 10, this);
		}
		
		provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
		if (provider != null) {
			// Network updates come at most every 300 * 1000 = 300000 ms, with no distance limit.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300 * 1000, 0, this);
		}
	}

	public synchronized void startTracking(boolean confirmEnable) {
		String allowedProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// Tracking counts as possible when the allowed-providers setting contains the gps or
		// network provider name.
		boolean enabled = allowedProviders.indexOf(LocationManager.GPS_PROVIDER, 0) >= 0 || allowedProviders.indexOf(LocationManager.NETWORK_PROVIDER, 0) >= 0;
		if (enabled == false) {
			// Without confirmEnable a disabled location setting makes the call return silently.
			if (confirmEnable == false) {
				return;
			}

			String title = context.getString(R.string.confrim);
			String message = context.getString(R.string.please_set_current_location);
			ConfirmDialog dialog = new ConfirmDialog(activity, title, message, new LocationConfirmListener(this), null);
			dialog.show();
			return;
		}

		// Stopping first keeps only one timer running when tracking is restarted.
		stopTimer();
		startTimer();

		this.enabled = true;
		this.firstFix = true;
		map.setMyLocationEnabled(this.enabled);
	}

	public synchronized void resume() {
		if(enabled == false) {
			return;
		}
		map.setMyLocationEnabled(this.enabled);
	}

	public synchronized void pause() {
		// Hides the layer but keeps enabled, so resume turns it back on.
		map.setMyLocationEnabled(false);
	}
	
	public synchronized void stopTracking() {
		stopTimer();

        enabled = false;
		map.setMyLocationEnabled(enabled);
	}

	public void setLocationCallback(LocationCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (changedListener != null) {
			changedListener.onLocationChanged(location);
			
			if (firstFix) {
                firstFix = false;
				if (listener != null) {
					listener.onLocationUpdate(location);
				}
			}
			
			// Any forwarded fix ends the timed search.
			stopTimer();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
