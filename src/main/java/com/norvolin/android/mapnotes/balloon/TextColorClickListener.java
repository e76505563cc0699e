/*
 * Opens a color picker seeded with the balloon's fill color, which the text color swatch displays.
 */
package com.norvolin.android.mapnotes.balloon;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

final class TextColorClickListener implements View.OnClickListener {
	final BalloonItemEditActivity activity;

	TextColorClickListener(BalloonItemEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	// The new pick listener reaches the activity through this instance.
    	new ColorPickerDialog(activity, activity.balloonItem.getFillColor(), new TextColorPickListener(this)).show();
    }
	
}
