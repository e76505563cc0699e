package com.norvolin.android.mapnotes;

import android.content.Context;

/**
 * Checked exception of the app. The message is the user-facing text, already resolved from a
 * string resource by the thrower, and is shown in the error dialog by the catcher.
 */
public class AppException extends Exception {

	/** Database read, write or transaction failure. */
	public static final int DATABASE = 1;
	/** File write or move failure. */
	public static final int FILE = 2;
	/** Image could not be read or rotated. */
	public static final int ROTATE_IMAGE_ERROR = 3;

	public AppException(Context context, int type, String message) {
		// A null message is allowed; getMessage(Context) then shows the generic text instead.
		super(message);
	}

	/**
	 * Returns the text to show to the user.
	 * @param context
	 * Represents the Context instance, used for the generic text when no message was given.
	 */
	public String getMessage(Context context) {
		String message = getMessage();
		// getMessage() is the constructor's text, so the fallback applies only when null was
		// passed.
		return message != null ? message : context.getString(R.string.err_view_msg_other);
	}
}
