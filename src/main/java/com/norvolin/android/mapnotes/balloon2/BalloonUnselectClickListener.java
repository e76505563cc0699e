/*
 * Click handler from the balloon menu that asks the balloon's map layout to reset its items.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonUnselectClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonUnselectClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.resetItems();
    }
}
