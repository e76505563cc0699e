package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that hands its text item to the map layout for editing.
 */
final class TextEditClickListener implements
		View.OnClickListener {
	// Class variables
	private TextItem ti;

    /**
     * Creates a new click listener
     */
	TextEditClickListener(TextItem ti) {
		this.ti = ti;
	}

	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element must be edited
		 */
		ti.mapView.editItem(ti);
	}

}
