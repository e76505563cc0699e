package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.ConfirmDialog;
import com.norvolin.android.mapnotes.customview.ListMenuItemClickListener;

/**
 * Handler to response item clicks on ListOptionDialog.
 * 
 *
 */
final class SubFolderOptionListener implements ListMenuItemClickListener {
	
	//The host activity.
	private SubFolderListActivity activity;

	//The note position.
	private int position;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 * @param position the note position.
	 */
	SubFolderOptionListener(
			final SubFolderListActivity activity,
			final int position) {
		// Position indexes activity.notes at the time the menu was shown.
		this.activity = activity;
		this.position = position;

	}
	
	@Override
	public final void onItemClick(
			final DialogInterface pDialog,
			final int pWhich) {
		// The cases match the option ids 0, 1 and 2 used when the note menu is built.
		switch (pWhich) {
		case 0: {
			activity.editNoteName(position);
			break;
		}
		case 1: {
			activity.editNoteFolder(position);
			break;
		}
		case 2: {
			String title = activity.getString(R.string.confrim);
			String message = activity.getString(R.string.note_list_delete_confrim);
			// Deletion needs a second confirmation; a null passed for the other button leaves it
			// with no action.
			new ConfirmDialog(
					this.activity, title, message, 
					new SubFolderNoteDeleteListener(activity, 
							position), null).show();
			break;
		}
		}
		// The menu closes in every case, including unknown ids.
		pDialog.dismiss();

	}
}
