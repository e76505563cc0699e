/*
 * Applies a color chosen in the inner picker to the balloon's shadow color and repaints its
 * swatch.
 */
package com.norvolin.android.mapnotes.balloon;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

final class InnerColorPickListener implements ColorPickListener {
    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
    	owner.activity.balloonItem.setShadowColor(Integer.valueOf(color));
    	owner.activity.innerColorLayout.setBackgroundColor(color);
    	// Dismissing here closes the picker once the choice is applied.
    	dialog.dismiss();
    }

	private InnerColorClickListener owner;

	InnerColorPickListener(InnerColorClickListener owner) {
		this.owner = owner;
	}
}
