package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

/**
 * Menu click handler that calls callback.undo.
 */
final class LineItemUndoListener
implements View.OnClickListener {

	private LineItemOverlay lineItem;
	LineItemUndoListener (LineItemOverlay lineItem) {
		this.lineItem = lineItem;
	}

	@Override
	public final void onClick (View v) {
		lineItem.callback.undo();
	}
}
