package com.norvolin.android.mapnotes.folder;

/**
 * This Runnable aids in the loading of ads on the main thread.
 *
 *
 */
final class AdLoadRunnable implements Runnable {

	//The task instance.
	private AdRefreshTask task;
	
	/**
	 * Constructor.
	 * @param task the task instance.
	 */
	AdLoadRunnable(
			final AdRefreshTask task) {
		// The task is kept for the activity it holds.
		this.task = task;
	}
	
	/**
	 * Request a new interstitial ad if none is pending.
	 */
	@Override
	public final void run() {
		// A new load starts only when no ad is loading and none is loaded, so requests never
		// overlap.
		if (!task.activity.interstitialAd.isLoading()
				&& !task.activity.interstitialAd.isLoaded()) {
			task.activity.interstitialAd.loadAd(task.activity.adRequest);
		}
	}
		
}
