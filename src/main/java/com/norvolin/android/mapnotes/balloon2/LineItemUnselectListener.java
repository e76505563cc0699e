package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that calls callback.resetItems.
 */
final class LineItemUnselectListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;
	LineItemUnselectListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;
	}

	@Override
	public final void onClick (View v) {
		lineItem.callback.resetItems();
	}
}
