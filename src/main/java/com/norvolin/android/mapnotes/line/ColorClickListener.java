/*
 * Opens a ColorPickerDialog seeded with the line's current color. The chosen color is handled by
 * ColorPickedListener, which reaches the activity through this listener's package-visible field.
 */
package com.norvolin.android.mapnotes.line;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

final class ColorClickListener implements View.OnClickListener {

    /**
     * Package-visible so ColorPickedListener can get from this listener to the edited line and its
     * swatch.
     */
    final LineItemEditActivity activity;

    ColorClickListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ColorPickerDialog dlg = new ColorPickerDialog(this.activity,
                this.activity.lineItem.getColor(), new ColorPickedListener(
                this));

        dlg.show();
    }
}
