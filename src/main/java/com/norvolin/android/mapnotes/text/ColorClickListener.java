/*
 * Handles a tap on the text item's color image; the picked color returns through a
 * ColorPickedListener, which reaches the activity through this listener's field.
 */
package com.norvolin.android.mapnotes.text;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

/**
 * Opens the color picker with the text's current color.
 */
final class ColorClickListener implements View.OnClickListener {
    final TextItemEditActivity activity;

    ColorClickListener(TextItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ColorPickerDialog(activity, activity.textItem.getColor(), new ColorPickedListener(this)).show();
    }
}
