/*
 * Click handler for the marker menu's unselect entry; calls the map layout's resetItems and
 * ignores its marker.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerUnselectClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerUnselectClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「選択解除」を選択
		this.item.mapView.resetItems();
	}
}
