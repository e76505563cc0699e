package com.norvolin.android.mapnotes.folder;

import com.norvolin.android.mapnotes.customview.PositionListener;

/**
 * The position listener for list item long click event of the SubFolderListActivity.
 * 
 *
 */
final class SubFolderItemLongClickListener implements PositionListener {

	//The host activity.
	private SubFolderListActivity activity;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 */
	SubFolderItemLongClickListener(
			final SubFolderListActivity activity) {
		// The listener acts only through this activity.
		this.activity = activity;
    }
	
	/**
	 * Handle the item long click.
	 */
	@Override
	public final void onPositionSelected(
			final int position) {
		// Show the menu for the selected note.
		activity.showNoteMenu(position);
	}
	
}
