package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that calls the map layout's undo for this menu.
 */
final class OvalUndoClickListener implements
		View.OnClickListener {
	// Class variables
	private OvalItem oi;

    /**
     * Creates a new click listener
     */
	OvalUndoClickListener(OvalItem oi) {
		this.oi = oi;
	}

	/**
	 * Undo belongs to the layout; the oval itself is not passed to it.
	 */
	public final void onClick(View view) {
		/*
		 * Undo an operation
		 */
		oi.mapView.undo();
	}

}
