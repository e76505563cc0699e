/*
 * Handles a tap on the frame color image by opening a color picker; the choice comes back through
 * a FrameColorPickListener, which reaches the marker and swatch through this listener's activity
 * field.
 */
package com.norvolin.android.mapnotes.marker;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

/**
 * Opens a color picker seeded with the marker's frame color.
 */
final class FrameColorClickListener implements View.OnClickListener {
    final MarkerItemEditActivity activity;

    FrameColorClickListener(MarkerItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ColorPickerDialog(activity, activity.markerItem.getFrameColor(), new FrameColorPickListener(this)).show();
    }
}
