/*
 * Click handler that asks the owner's map layout to send that owner item to the back.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class OwnerSendToBackClickListener implements View.OnClickListener {
	private MapNoteOwner owner;

    OwnerSendToBackClickListener(MapNoteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.sendItemToBack(owner);
    }
}
