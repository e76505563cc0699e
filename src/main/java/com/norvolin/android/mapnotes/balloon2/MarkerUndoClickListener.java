/*
 * Click handler for the marker menu's undo entry; calls the map layout's undo and ignores its
 * marker.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerUndoClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerUndoClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「取り消し」を選択
		this.item.mapView.undo();
	}
}
