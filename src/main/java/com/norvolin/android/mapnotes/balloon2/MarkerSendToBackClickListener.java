/*
 * Click handler for the marker menu's send-to-back entry; passes its marker to the map layout's
 * sendItemToBack method.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerSendToBackClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerSendToBackClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「最背面へ」を選択
		this.item.mapView.sendItemToBack(this.item);
	}
}
