package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to bring its oval to the front.
 */
final class OvalBringToFrontClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalBringToFrontClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * oi.mapView must be set before this menu is shown, or the click throws NullPointerException.
	 */
	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element must be brought to front
		 */
		oi.mapView.bringItemToFront(oi);
	}

}
