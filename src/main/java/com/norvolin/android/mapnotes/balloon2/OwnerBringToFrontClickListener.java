/*
 * Click handler that asks the owner's map layout to bring that owner item to the front.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class OwnerBringToFrontClickListener implements View.OnClickListener {
	private MapNoteOwner owner;

    OwnerBringToFrontClickListener(MapNoteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.bringItemToFront(owner);
    }
}
