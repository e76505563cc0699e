/*
 * Click handler for the line menu's remove entry; it asks the map layout to delete its line item.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemRemoveListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;            
	LineItemRemoveListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;            
	}

	@Override
	public final void onClick (View v) {
		lineItem.mapView.deleteItem(lineItem);            
	}
}
