package com.norvolin.android.mapnotes.marker;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

/**
 * Stores the picked color as the inner color, repaints its swatch, then closes the dialog.
 */
final class InnerColorPickListener implements ColorPickListener {
    private InnerColorClickListener owner;

    InnerColorPickListener(InnerColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        // The marker is updated at once, so OK returns this color; the swatch repaint only shows
        // it.
        owner.activity.markerItem.setInnerColor(Integer.valueOf(color));
        owner.activity.innerColorLayout.setBackgroundColor(color);
        // The dialog closes only after the marker and the swatch are both updated.
        dialog.dismiss();
    }
}
