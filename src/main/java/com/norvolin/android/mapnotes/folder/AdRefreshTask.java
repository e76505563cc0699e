package com.norvolin.android.mapnotes.folder;

import java.util.TimerTask;

/**
 * TimerTask that triggers refresh of interstitial ad. It posts an AdLoadRunnable
 * to the main thread.
 *
 *
 */
final class AdRefreshTask extends TimerTask {
	
	//The host activity.
	final SubFolderListActivity activity;
	
	/**
	 * Constructor.
	 * @param activity the host activity.
	 */
	AdRefreshTask(
			final SubFolderListActivity activity) {
		// The activity is kept so run can reach its handler.
		super();
		this.activity = activity;
	}
	
	/**
	 * Prepare to request a new ad to the main thread.
	 */
	@Override
	public final void run() {
		// Timer tasks run on a background thread, so the ad work is posted to the main thread
		// handler.
		activity.handler.post(new AdLoadRunnable(this));
	}
	
}
