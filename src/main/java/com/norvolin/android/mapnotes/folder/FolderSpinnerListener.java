package com.norvolin.android.mapnotes.folder;

import android.view.View;
import android.widget.AdapterView;

import com.norvolin.android.mapnotes.data.Folder;

/**
 * The spinner listener to handle change of the folder selection in
 * FolderSelectActivity.
 *
 *
 */
final class FolderSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	//The host activity.
	private FolderSelectActivity activity;

	/**
	 * The constructor.
	 * @param activity host activity instance.
	 */
	FolderSpinnerListener(
			final FolderSelectActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Handle the item selection.
	 */
	@Override
	public final void onItemSelected(
			final AdapterView parent,
			final View view, final int position, final long id) {
		// Positions index activity.folders, so the spinner items must keep the same order.
		Folder folder = (Folder) activity.folders.get(position);

		// Only the id on the in-memory note changes; the note is saved later by the caller.
		activity.note.setFolderId(folder.getId());
	}

	@Override
	public final void onNothingSelected(
			final AdapterView parent) {

	}
	
}
