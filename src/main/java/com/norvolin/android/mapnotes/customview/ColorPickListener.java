package com.norvolin.android.mapnotes.customview;

import android.content.DialogInterface;

/**
 * Used when a colour has been picked in a ColorPickerDialog.
 *
 */
public interface ColorPickListener {
    /**
     * The "OK" button has been clicked.
     * @param dialog The dialog interface that contains the button that was clicked
     * @param color The picked ARGB colour.
     */
    public void onColorPicked(DialogInterface dialog, int color);
}
