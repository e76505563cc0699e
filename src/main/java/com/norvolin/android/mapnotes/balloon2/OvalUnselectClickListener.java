package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that resets all items on the map layout to unselect.
 */
final class OvalUnselectClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalUnselectClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * Clears the selection through the layout; the oval itself is not passed.
	 */
	public final void onClick(View view) {
		/*
		 * Reset the items to unselect this one
		 */
		oi.mapView.resetItems();
	}

}
