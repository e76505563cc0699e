package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * The confirm listener to delete a note from the note folder.
 * 
 * 
 *
 */
final class SubFolderNoteDeleteListener implements
	DialogInterface.OnClickListener{
	//The host activity.
	private SubFolderListActivity activity;
	
	//The position of the note being deleted.
	private int position;
	
	/**
	 * The constructor.
	 * @param activity the host activity.
	 * @param position the note position.
	 */
	SubFolderNoteDeleteListener(
			final SubFolderListActivity activity,
			final int position) {
		// The position must still point at the same note when the user confirms.
		this.activity = activity;
		// The listener keeps only the index, not the note, so the note is looked up again when the
		// user confirms.
		this.position = position;
	}
	
	/**
	 * Handle the deletion action.
	 */
	@Override
	public final void onClick(
			final DialogInterface pDialog,
			final int pWhich) {
		// Delete the note.
		try {
			// The note is looked up at confirm time, so the list must not change while the dialog
			// is open.
			NoteItem note = (NoteItem) activity.notes
					.get(position);
			// pWhich is never checked, so this listener must be attached only to the confirming
			// button. The cast assumes that notes holds only NoteItem entries.
			activity.noteDao.deleteItems(note);

			// Refresh data.
			activity.refreshNoteList();
		} catch (AppException e) {
			// If the delete fails, the error is shown and the list is not refreshed.
			CommonUtil.showError(
					this.activity,
					e.getMessage(activity.getApplicationContext()));
		}

		// The dialog closes whether or not the delete succeeded.
		pDialog.dismiss();
	}
};
