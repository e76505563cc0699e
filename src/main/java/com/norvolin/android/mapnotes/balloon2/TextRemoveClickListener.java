package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to delete its text item.
 */
final class TextRemoveClickListener implements
		View.OnClickListener {
	// Class variables
	private TextItem ti;

    /**
     * Creates a new click listener
     */
	TextRemoveClickListener(TextItem ti) {
		this.ti = ti;
	}

	public final void onClick(View view) {
		/*
		 * Notify the note map layout that this element will be deleted
		 */
		ti.mapView.deleteItem(ti);
	}

}
