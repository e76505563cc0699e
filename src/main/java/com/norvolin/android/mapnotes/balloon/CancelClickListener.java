package com.norvolin.android.mapnotes.balloon;

import android.view.View;

/**
 * Finishing without setResult leaves the default canceled result, so the caller gets no item.
 */
final class CancelClickListener implements View.OnClickListener {
	private BalloonItemEditActivity activity;

	CancelClickListener(BalloonItemEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	/*
    	 * User cancels the input. So finish the activity without creating or updating
    	 * any item.
    	 */
    	
		activity.finish();
    }

}
