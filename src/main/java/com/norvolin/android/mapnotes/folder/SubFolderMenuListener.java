package com.norvolin.android.mapnotes.folder;

import android.content.Intent;

import com.norvolin.android.mapnotes.customview.MenuSelectListener;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.note.NoteEditArgs;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;

/**
 * Listener to handle the menu item click on the SubFolderListActivity.
 * 
 *
 */
final class SubFolderMenuListener implements MenuSelectListener {

	//The host activity.
	private SubFolderListActivity activity;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 */
	SubFolderMenuListener(
			final SubFolderListActivity activity) {
		// The listener acts only through this activity.
		this.activity = activity;
	}
	
	/**
	 * Handle the menu item click.
	 */
	@Override
	public final void onItemSelected(
			final int menuId) {

		// Handle add item menu click.
		if (menuId == 1) {
			// Create a NoteItem for the current folder.
			NoteItem item = new NoteItem(null,
					activity.folder.getId(), "", null,
					null);
			Intent intent = new Intent(activity,
					NoteMapEditActivity.class);
			// Mode 1 and request code 1 mark the editor as adding a new note.
			intent.putExtras(NoteEditArgs
					.createBundle(1, item));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(intent, 1);
		}
		// Handle refresh menu click.
		else if (menuId == 2) {
			// Menu id 2 reloads the notes; other ids do nothing.
			activity.refreshNoteList();
		}
	}
	
}
