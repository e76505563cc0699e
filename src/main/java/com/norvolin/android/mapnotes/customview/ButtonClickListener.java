package com.norvolin.android.mapnotes.customview;

import android.content.DialogInterface;

/**
 * Used when a button on a dialog is clicked.
 *
 */
public interface ButtonClickListener {
    /**
     * The button has been clicked.
     * @param dialog The dialog interface that contains the button that was clicked
     * @param buttonID The id of the button that was clicked.
     */
    public void onButtonClick(DialogInterface dialog, int buttonID);
}
