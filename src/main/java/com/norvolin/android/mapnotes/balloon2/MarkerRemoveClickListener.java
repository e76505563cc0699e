/*
 * Click handler for the marker menu's delete entry; passes its marker to the map layout's
 * deleteItem.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerRemoveClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerRemoveClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「削除」を選択
		this.item.mapView.deleteItem(this.item);
	}
}
