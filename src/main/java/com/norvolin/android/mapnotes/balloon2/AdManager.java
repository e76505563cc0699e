package com.norvolin.android.mapnotes.balloon2;

/**
 * Decides when an interstitial ad may show: after a number of map editor visits since the last
 * one shown.
 */
public final class AdManager {
	/** Map editor visits needed before the next interstitial. */
	private static final int VISITS_PER_AD = 3;

	private static AdManager instance = null;

	private int visits = 0;

	private AdManager() {
	}

	/**
	 * Created lazily; synchronized so two first calls on different threads cannot create two
	 * instances.
	 */
	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** Counts one visit of the map editor. */
	public synchronized void prepare() {
		visits++;
	}

	/**
	 * Example: true from the third prepare() since the last recordShown(), and it stays true until
	 * recordShown() runs.
	 */
	public synchronized boolean shouldShow() {
		return visits >= VISITS_PER_AD;
	}

	/** Showing starts the count again. */
	public synchronized void recordShown() {
		visits = 0;
	}
}
