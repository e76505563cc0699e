package com.norvolin.android.mapnotes.folder;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.Folder;

/**
 * The extra information to pass to the folder select activity.
 */
public final class FolderEntityExtras {
	
	/**
	 * Build a bundle to pass to the folder select activity.
	 * 
	 * @param folder the folder to pass.
	 * @return the message to pass.
	 */
	public static Bundle buildExtras(
			final Folder folder) {
		Bundle bundle = new Bundle();

		// The key text is the same as FolderEditExtras' entity key, so either reader finds the
		// folder.
		bundle.putSerializable(folderKey, folder);
		return bundle;
	}
	
	/**
	 * Get the folder object instance.
	 * @param bundle the messages passed to the target acticity.
	 */
	public static Folder getFolder(
			final Bundle bundle) {
		// Returns null when the key is absent.
		Folder folder = (Folder) bundle
				.getSerializable(folderKey);
		return folder;
	}
	
	//The key name to associate folder object to message.
	private static String folderKey = "folder_entity";

}
