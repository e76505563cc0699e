/*
 * Click handler from the balloon menu that asks the balloon's map layout to bring that balloon to
 * the front.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonBringToFrontClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonBringToFrontClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.bringItemToFront(balloon);
    }
}
