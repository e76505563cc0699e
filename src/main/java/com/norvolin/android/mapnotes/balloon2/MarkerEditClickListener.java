/*
 * Click handler for the marker menu's edit entry; passes its marker to the map layout's editItem
 * method.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class MarkerEditClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	MarkerEditClickListener(MarkerItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// 「編集」を選択
		this.item.mapView.editItem(this.item);
	}
}
