/*
 * Click handler that asks the owner's map layout to reset its items.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class OwnerUnselectClickListener implements View.OnClickListener {
	private MapNoteOwner owner;

    OwnerUnselectClickListener(MapNoteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.resetItems();
    }
}
