/*
 * Click handler from the balloon menu that asks the balloon's map layout to delete that balloon.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class BalloonRemoveClickListener implements View.OnClickListener {
    private BalloonItem balloon;

    BalloonRemoveClickListener(BalloonItem balloon) {
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View v) {
        balloon.mapView.deleteItem(balloon);
    }
}
