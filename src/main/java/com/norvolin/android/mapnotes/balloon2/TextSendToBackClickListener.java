package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that asks the map layout to lower its text item below the other items.
 */
final class TextSendToBackClickListener implements
		View.OnClickListener {
	// Class variables
	private TextItem ti;

    /**
     * Creates a new click listener
     */
	TextSendToBackClickListener(TextItem ti) {
		this.ti = ti;
	}

	/**
	 * The clicked view is ignored; the same object supplies the map view and the item moved.
	 */
	public final void onClick(View view) {
		ti.mapView.sendItemToBack(ti);
	}

}
