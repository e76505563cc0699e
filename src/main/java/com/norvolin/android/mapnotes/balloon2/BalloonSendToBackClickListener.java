/*
 * Click handler from the balloon menu that asks the balloon's map layout to send that balloon to
 * the back.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonSendToBackClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonSendToBackClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.sendItemToBack(balloon);
    }
}
