package com.norvolin.android.mapnotes.marker;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

/**
 * Stores the picked color as the text color, repaints its swatch, then closes the dialog.
 */
final class TextColorPickListener implements ColorPickListener {
    private TextColorClickListener owner;

    TextColorPickListener(TextColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        // The marker is updated at once, so OK returns this color; the swatch repaint only shows
        // it.
        owner.activity.markerItem.setTextColor(Integer.valueOf(color));
        owner.activity.textColorLayout.setBackgroundColor(color);
        // The dialog closes only after the marker and the swatch are both updated.
        dialog.dismiss();
    }
}
