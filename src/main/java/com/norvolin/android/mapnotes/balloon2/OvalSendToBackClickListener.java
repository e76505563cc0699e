package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to send its oval to the back.
 */
final class OvalSendToBackClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalSendToBackClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * Needs oi.mapView set; a click while it is null throws NullPointerException.
	 */
	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element must be sent to back 
		 */
		oi.mapView.sendItemToBack(oi);
	}

}
