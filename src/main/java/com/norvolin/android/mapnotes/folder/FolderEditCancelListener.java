package com.norvolin.android.mapnotes.folder;

import android.view.View;

/**
 * Listener for the cancel button click in FolderEditActivity. It just finish the
 * activity without taking anything.
 * 
 *
 */
final class FolderEditCancelListener implements View.OnClickListener {

	//The host activity.
	private FolderEditActivity activity;
	
	/**
	 * Constructor.
	 * @param activity the host activity instance.
	 */
	FolderEditCancelListener(
			final FolderEditActivity activity) {
		// The listener only closes the activity and sets no result, so the caller gets
		// RESULT_CANCELED and saves nothing.
		this.activity = activity;
	}
	
	/**
	 * The callback function when the cancel button was clicked.
	 * 
	 * Just finish the edit activity.
	 */
	@Override
	public final void onClick(
			final View view) {
		// The caller's result check skips saving because no result is set.
		activity.finish();
	}
	
}
