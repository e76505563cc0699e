package com.norvolin.android.mapnotes.folder;

import com.google.android.gms.ads.AdListener;

/**
 * Listener to handle the ad refresh requests for SubFolderListActivity.
 * 
 *
 */
final class SubFolderAdListener extends AdListener {

	//The host activity.
	private SubFolderListActivity activity;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 */
	SubFolderAdListener(
			final SubFolderListActivity activity) {
		// The listener acts only through this activity.
		super();
		this.activity = activity;
	}
	
	/**
	 * The ad code for ERROR_CODE_NO_FILL.
	 */
	private static final int ERROR_CODE_NO_FILL = 3;
	
	/**
	 * Handle error about ad refresh.
	 */
	@Override
	public final void onAdFailedToLoad(
			final int errorCode) {
		super.onAdFailedToLoad(errorCode);

		// Handle no ad error.
		if (errorCode == ERROR_CODE_NO_FILL) {
			// When no ad is available, the next try is put off by 30 seconds instead of retrying
			// at once.
			activity.scheduleRefresh(30000);
		}
	}
	
	/**
	 * Schedule a quick reload of the ad.
	 */
	@Override
	public final void onAdClosed() {
		// After the ad is closed, a reload is scheduled 500 ms later so the next one is ready in
		// time.
		super.onAdClosed();
		// Reset the timer to refresh ads.
		activity.scheduleRefresh(500);
	}

}
