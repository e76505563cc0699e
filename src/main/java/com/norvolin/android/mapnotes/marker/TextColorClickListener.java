/*
 * Handles a tap on the text color image by opening a color picker; the choice comes back through a
 * TextColorPickListener, which reaches the marker and swatch through this listener's activity
 * field.
 */
package com.norvolin.android.mapnotes.marker;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

/**
 * Opens a color picker seeded with the marker's text color.
 */
final class TextColorClickListener implements View.OnClickListener {
    final MarkerItemEditActivity activity;

    TextColorClickListener(MarkerItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ColorPickerDialog(activity, activity.markerItem.getTextColor(), new TextColorPickListener(this)).show();
    }
}
