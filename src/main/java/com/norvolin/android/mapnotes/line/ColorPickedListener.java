/*
 * Applies a color from the picker. The color is stored on the edited line item, and the swatch
 * layout is repainted so the screen matches the data. The picker dialog is then closed.
 */
package com.norvolin.android.mapnotes.line;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

final class ColorPickedListener implements ColorPickListener {


    private ColorClickListener colorClick;

    ColorPickedListener(ColorClickListener colorClick) {
        this.colorClick = colorClick;
    }

    @Override
    public final void onColorPicked(DialogInterface dlg, int color) {
        // Writing to lineItem here is what OkClickListener later returns to the caller.
        this.colorClick.activity.lineItem.setColor(color);
        this.colorClick.activity.colorLayout.setBackgroundColor(color);
        dlg.dismiss();
    }
}
