package com.norvolin.android.mapnotes.folder;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.NoteItem;

/**
 * The extra information to pass to the note select activity.
 */
public final class NoteEntityExtras {
	
	/**
	 * Build a bundle to pass to the note select activity.
	 * 
	 * @param note the note to pass.
	 * @return the message to pass.
	 */
	public static Bundle buildExtras(
			final NoteItem note) {
		Bundle bundle = new Bundle();

		// The note goes in as a Serializable under one key; getNote reads it back.
		bundle.putSerializable(noteKey, note);
		return bundle;
	}

	/**
	 * Get the note object instance.
	 * @param bundle the messages passed to the target acticity.
	 */
	public static NoteItem getNote(
			final Bundle bundle) {
		// Returns null when the key is absent.
		NoteItem note = (NoteItem) bundle
				.getSerializable(noteKey);
		return note;
	}
	
	//The key name to associate note object to message.
	private static String noteKey = "note_entity";

}
