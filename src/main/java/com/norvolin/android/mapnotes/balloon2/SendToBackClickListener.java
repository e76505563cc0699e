package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class SendToBackClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	SendToBackClickListener(MarkerItem item)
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
