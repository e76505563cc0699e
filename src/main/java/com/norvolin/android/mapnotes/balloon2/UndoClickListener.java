package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class UndoClickListener implements View.OnClickListener
{
	private MarkerItem item;
	
	UndoClickListener(MarkerItem item)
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
