/*
 * Click handler from the balloon menu that asks the balloon's map layout to undo its last change.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonUndoClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonUndoClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.undo();
    }
}
