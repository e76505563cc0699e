package com.norvolin.android.mapnotes;

/**
 * Constants shared by the whole app.
 */
public final class AppConstants {

	/** Log tag. */
	public static final String TAG = "MapNotes";

	/** Internal storage: files directory, then the file name (where openFileOutput writes). */
	public static final String INTERNAL_FILE_PATH_FORMAT = "%s/%s";

	/** External storage: the app's top directory under the external storage root. */
	public static final String EXTERNAL_DIRECTORY_FORMAT = "%s/MapNotes";

	/** External storage: the app's top directory, then the relative file name. */
	public static final String EXTERNAL_FILE_PATH_FORMAT = EXTERNAL_DIRECTORY_FORMAT + "/%s";

	/**
	 * Not instantiable. Example: EXTERNAL_FILE_PATH_FORMAT with root "/ext" and "a.png" formats to
	 * "/ext/MapNotes/a.png".
	 */
	private AppConstants() {
	}
}
