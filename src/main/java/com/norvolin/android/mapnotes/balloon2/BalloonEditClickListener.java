/*
 * Click handler from the balloon menu that asks the balloon's map layout to open that balloon for
 * editing.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonEditClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonEditClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.editItem(balloon);
    }
}
