package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that calls callback.sendItemToBack.
 */
final class LineItemSendToBackListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;
	LineItemSendToBackListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;
	}

	@Override
	public final void onClick (View v) {
		lineItem.callback.sendItemToBack(lineItem);
	}
}
