/*
 * Opens a color picker seeded with the balloon's current stroke color.
 */
package com.norvolin.android.mapnotes.balloon;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

final class FrameColorClickListener implements View.OnClickListener {
	final BalloonItemEditActivity activity;

	FrameColorClickListener(BalloonItemEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	// The new pick listener reaches the activity's balloon and swatch through this instance.
    	new ColorPickerDialog(activity, activity.balloonItem.getStrokeColor(), new FrameColorPickListener(this)).show();
    }
	
}
