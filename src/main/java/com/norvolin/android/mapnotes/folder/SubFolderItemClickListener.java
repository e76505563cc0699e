package com.norvolin.android.mapnotes.folder;

import com.norvolin.android.mapnotes.customview.ItemClickCallback;

/**
 * Handler to response list item clicks on SubFolderListActivity.
 * 
 */
final class SubFolderItemClickListener implements ItemClickCallback {
	
	//The host activity.
	private SubFolderListActivity activity;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 */
	SubFolderItemClickListener(
			final SubFolderListActivity activity) {
		// The listener acts only through this activity.
		this.activity = activity;
	}
	
	/**
	 * Handle the item click menu.
	 */
	@Override
	public final void onItemClick(
			final int position) {
		// Open the selected note map.
		activity.openNoteMap(position);
	}
}
