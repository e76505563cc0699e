package com.norvolin.android.mapnotes.line;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

/**
 * Stores the picked color and repaints the swatch so the model and display stay the same.
 */
final class ColorPickedListener implements ColorPickListener {


    private ColorClickListener colorClick;

    ColorPickedListener(ColorClickListener swap) {
        this.colorClick = swap;
    }

    @Override
    public final void onColorPicked(DialogInterface dlg, int no) {
        // The callback's int is the chosen color value.
        this.colorClick.activity.lineItem.setColor(no);
        this.colorClick.activity.colorLayout.setBackgroundColor(no);
        dlg.dismiss();
    }
}
