package com.norvolin.android.mapnotes.marker;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

/**
 * Stores the picked color as the frame color, repaints its swatch, then closes the dialog.
 */
final class FrameColorPickListener implements ColorPickListener {
    private FrameColorClickListener owner;

    FrameColorPickListener(FrameColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        // The marker is updated at once, so OK returns this color; the swatch repaint only shows
        // it.
        owner.activity.markerItem.setFrameColor(Integer.valueOf(color));
        owner.activity.frameColorLayout.setBackgroundColor(color);
        // The dialog closes only after the marker and the swatch are both updated.
        dialog.dismiss();
    }
}
