/*
 * Opens a color picker seeded with the balloon's current shadow color, shown in the inner color
 * swatch.
 */
package com.norvolin.android.mapnotes.balloon;

import android.view.View;

import com.norvolin.android.mapnotes.customview.ColorPickerDialog;

final class InnerColorClickListener implements View.OnClickListener {
	final BalloonItemEditActivity activity;

	InnerColorClickListener(BalloonItemEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	// The new pick listener reaches the activity through this instance.
    	new ColorPickerDialog(activity, activity.balloonItem.getShadowColor(), new InnerColorPickListener(this)).show();
    }
	
}
