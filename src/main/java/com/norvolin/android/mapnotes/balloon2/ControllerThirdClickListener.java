package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class ControllerThirdClickListener implements View.OnClickListener {
	private MapNoteOwner owner;

    ControllerThirdClickListener(MapNoteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Clears the item selection on the map.
        owner.mapView.resetItems();
    }
}
