package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to undo the last edit.
 */
final class TextUndoClickListener implements
		View.OnClickListener {
	// Class variables
	private TextItem ti;

    /**
     * Creates a new click listener
     */
	TextUndoClickListener(TextItem ti) {
		this.ti = ti;
	}

	/**
	 * The clicked view is ignored; the map view is read from the stored object at click time.
	 */
	public final void onClick(View view) {
		ti.mapView.undo();
	}

}
