package com.norvolin.android.mapnotes.folder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * Listener for the save button click in FolderSelectActivity. It validates whether the
 * new folder of the note has the note with same name of the current note, if so show
 * information; otherwise, return the note and finish current activity.
 *
 *
 */
final class FolderSelectSaveListener implements View.OnClickListener {

	//The host activity.
	private FolderSelectActivity activity;
	/**
	 * Constructor.
	 * @param activity the host activity instance.
	 */
	FolderSelectSaveListener(
			final FolderSelectActivity activity) {
		// The listener reads and changes this activity's fields directly.
		this.activity = activity;
	}

	/**
	 * The callback function when the save button was clicked.
	 * 
	 * User selected folder, it should save the folder back to the calling activity, and
	 * then finish it.
	 */
	@Override
	public final void onClick(
			final View view) {
		// Validate current note for the selected folder.
		boolean hasEntry = false;
		try {
			// The check uses the note's title, its newly chosen folder id and its own id, so a
			// name clash in the target folder is caught.
			hasEntry = activity.noteDao.existsItemPair(
					activity.note.getTitle(),
					activity.note.getFolderId(),
					activity.note.getId());
		} catch (AppException e) {
			CommonUtil.showError(this.activity,
					e.getMessage(activity.getApplicationContext()));
			// On a lookup error nothing is returned and the activity stays open.
			return;
		}
		if (hasEntry == true) {
			// Show message.
			ToastHelper.showToast(
					this.activity,
					R.string.folder_select_please_input_another_note_name);
			return;
		}

		// Save current note back to the editing activity.
		Intent intent = new Intent();
		intent.putExtras(NoteEntityExtras
				.buildExtras(activity.note));
		// The caller saves the note only when the result is RESULT_OK.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
