package com.norvolin.android.mapnotes.balloon2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK of the "turn on location" question: opens the location settings. Coming back (request 7)
 * starts tracking again without asking.
 */
final class LocationConfirmListener implements DialogInterface.OnClickListener {
	private LocationTracker tracker;

	LocationConfirmListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The activity's onActivityResult receives this request code on return, so the value 7
		// must match there.
		tracker.activity.startActivityForResult(intent, 7);
	}
}
