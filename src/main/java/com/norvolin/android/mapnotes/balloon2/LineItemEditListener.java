/*
 * Click handler for the line menu's edit entry; it passes its line item to the map layout's
 * editItem.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemEditListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;            
	LineItemEditListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;            
	}

	@Override
	public final void onClick (View v) {
		lineItem.mapView.editItem(lineItem);            
	}
}
