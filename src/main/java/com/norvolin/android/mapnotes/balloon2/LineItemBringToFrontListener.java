/*
 * Click handler for a line item's menu entry that asks that item's map layout to bring the line
 * item to the front.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemBringToFrontListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;            
	LineItemBringToFrontListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;            
	}

	@Override
	public final void onClick (View v) {
		lineItem.mapView.bringItemToFront(lineItem);            
	}
}
