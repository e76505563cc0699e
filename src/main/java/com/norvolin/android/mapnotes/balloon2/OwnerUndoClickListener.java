/*
 * Click handler that asks the owner's map layout to undo its last change.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class OwnerUndoClickListener implements View.OnClickListener {
	private MapNoteOwner owner;

    OwnerUndoClickListener(MapNoteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.undo();
    }
}
