package com.norvolin.android.mapnotes.folder;

import android.view.View;

/**
 * Listener for the cancel button click in FolderSelectActivity. It just finish the
 * activity without taking anything.
 * 
 *
 */
final class FolderSelectCancelListener implements View.OnClickListener {
	//The host activity.
	private FolderSelectActivity activity;
	
	/**
	 * Constructor.
	 * @param activity the host activity instance.
	 */
	FolderSelectCancelListener(
			final FolderSelectActivity activity) {
		// The listener only closes the activity and sets no result.
		this.activity = activity;
	}
	
	/**
	 * The callback function when the cancel button was clicked.
	 * 
	 * Just call finish.
	 */
	@Override
	public final void onClick(
			final View view) {
		// No result is set, so the caller does not save the move.
		activity.finish();
	}

}
