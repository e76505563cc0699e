/*
 * Applies a color chosen in the frame picker to the balloon's stroke color and its on-screen
 * swatch.
 */
package com.norvolin.android.mapnotes.balloon;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.customview.ColorPickListener;

final class FrameColorPickListener implements ColorPickListener {
    @Override
    public final void onColorPicked(DialogInterface dialog, int color) {
    	// This balloon is what the OK button later returns, so the choice carries into the result.
    	owner.activity.balloonItem.setStrokeColor(Integer.valueOf(color));
    	owner.activity.frameColorLayout.setBackgroundColor(color);
    	dialog.dismiss();
    }

	private FrameColorClickListener owner;

	FrameColorPickListener(FrameColorClickListener owner) {
		this.owner = owner;
	}
}
