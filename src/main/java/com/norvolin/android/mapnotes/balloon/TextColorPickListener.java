/*
 * Applies a color chosen in the text color picker to the balloon's fill color and repaints the
 * text color swatch.
 */
package com.norvolin.android.mapnotes.balloon;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

final class TextColorPickListener implements ColorPickListener {
    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
    	// Fill color, not a separate text property, is what this swatch edits.
    	owner.activity.balloonItem.setFillColor(Integer.valueOf(color));
    	owner.activity.textColorLayout.setBackgroundColor(color);
    	dialog.dismiss();
    }

	private TextColorClickListener owner;

	TextColorPickListener(TextColorClickListener owner) {
		this.owner = owner;
	}
}
