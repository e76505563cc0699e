package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that hands its oval to the map layout for editing.
 */
final class OvalEditClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalEditClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * Editing is left to the layout; oi.mapView must already be set when clicked.
	 */
	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element must be edited
		 */
		oi.mapView.editItem(oi);
	}

}
