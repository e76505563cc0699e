/*
 * Click handler for the marker menu's bring-to-front entry; passes its marker to the map layout's
 * bringItemToFront.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerBringToFrontClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerBringToFrontClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「最前面へ」を選択
		this.item.mapView.bringItemToFront(this.item);
	}
}
