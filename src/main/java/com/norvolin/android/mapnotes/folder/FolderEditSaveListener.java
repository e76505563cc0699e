package com.norvolin.android.mapnotes.folder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * Listener for the save button click in FolderEditActivity. It validates whether user
 * input folder name is empty or same with another folder and then finishes current
 * activity.
 * 
 * 
 *
 */
final class FolderEditSaveListener implements View.OnClickListener {

	//The host activity.
	private FolderEditActivity activity;
	/**
	 * Contructor.
	 * @param activity the host activity instance.
	 */
	FolderEditSaveListener(
			final FolderEditActivity activity) {
		// The listener reads and changes this activity's fields directly.
		this.activity = activity;
	}
	
	/**
	 * The callback function when the save button was clicked.
	 * 
	 * Get the user input folder name, validates for it and finish the edit activity.
	 */
	@Override
	public final void onClick(
			final View view) {
		// Get the user input name.
		String name = activity.nameEditText.getText().toString();

		// Validate for the name field.
		if (name == null || name.equalsIgnoreCase("")) {
			// Show message.
			ToastHelper.showToast(
					this.activity,
					R.string.folder_edit_please_input_name);
			// An empty name stops the save and the activity stays open.
			return;
		}

		// Validate whether another folder has same name.
		boolean duplicated = false;
		try {
			// The folder's own id is passed with the name so the check can leave out the folder
			// being edited.
			duplicated = activity.folderDao.hasEntry(name,
					activity.folder.getId());
		} catch (AppException e) {
			CommonUtil.showError(
					this.activity,
					e
							.getMessage(activity.getApplicationContext()));
			// If the duplicate check fails, nothing is returned and the activity stays open.
			return;
		}
		if (duplicated == true) {
			// Show message.
			ToastHelper.showToast(
					this.activity,
					R.string.folder_edit_please_input_another_folder_name);
			return;
		}

		// Update the folder name.
		activity.folder.setTitle(name);

		Intent intent = new Intent();
		intent.putExtras(FolderEditExtras.buildExtras(
				activity.mode, activity.folder));
		// The title is set on the in-memory folder only; the caller saves it when it gets
		// RESULT_OK.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
