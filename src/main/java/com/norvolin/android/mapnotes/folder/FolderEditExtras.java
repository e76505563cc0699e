package com.norvolin.android.mapnotes.folder;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.Folder;

/**
 * The extra information to pass to the folder edit activity.
 */
public final class FolderEditExtras {
	
	
	/**
	 * Get the action type value.
	 * @param bundle the messages passed to the target acticity.
	 * @return the action type.
	 */
	public static int getActionType(
			final Bundle bundle) {
		// getInt returns 0 when the key is missing.
		int type = bundle.getInt(typeKey);
		return type;
	}
	
	/**
	 * Build a bundler to pass the folder and action type to the folder edit activity.
	 * 
	 * @param type the action type.
	 * @param folder the folder object.
	 */
	public static Bundle buildExtras(
			final int type,
			final Folder folder) {
		Bundle bundle = new Bundle();

		// The type and the folder use separate keys; getActionType and getFolder read them back.
		bundle.putInt(typeKey, type);
		bundle.putSerializable(entityKey, folder);
		return bundle;
	}
	
	/**
	 * Get the folder object instance.
	 * @param bundle the messages passed to the target acticity.
	 */
	public static Folder getFolder(
			final Bundle bundle) {
		// Returns null when the bundle has no folder; the cast throws if the key holds another
		// type.
		Folder folder = (Folder) bundle.getSerializable(entityKey);
		return folder;
	}
	
	//The key name to associate action type to message.
	private static String typeKey = "action_type";

	//The key name to associate folder object to message.
	private static String entityKey = "folder_entity";
}
