package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to delete its oval.
 */
final class OvalRemoveClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalRemoveClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * The layout does the deletion; oi.mapView must be set before any click arrives.
	 */
	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element will be deleted
		 */
		oi.mapView.deleteItem(oi);
	}

}
