/*
 * Handles a tap on the inner color image by opening a color picker; the choice comes back through
 * an InnerColorPickListener, which reaches the marker and swatch through this listener's activity
 * field.
 */
package com.norvolin.android.mapnotes.marker;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

/**
 * Opens a color picker seeded with the marker's inner color.
 */
final class InnerColorClickListener implements View.OnClickListener {
    final MarkerItemEditActivity activity;

    InnerColorClickListener(MarkerItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ColorPickerDialog(activity, activity.markerItem.getInnerColor(), new InnerColorPickListener(this)).show();
    }
}
