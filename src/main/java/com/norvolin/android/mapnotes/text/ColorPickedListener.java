/*
 * Receives the color chosen in the picker ColorClickListener opened and writes it, through that
 * listener's activity, into the text item and its swatch, so OkClickListener returns it without
 * reading colors.
 */
package com.norvolin.android.mapnotes.text;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

/**
 * Stores the picked color, repaints the swatch, then closes the dialog.
 */
final class ColorPickedListener implements ColorPickListener {
    private ColorClickListener owner;

    ColorPickedListener(ColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
        owner.activity.textItem.setColor(Integer.valueOf(color));
        owner.activity.colorLayout.setBackgroundColor(color);
        dialog.dismiss();
    }
}
