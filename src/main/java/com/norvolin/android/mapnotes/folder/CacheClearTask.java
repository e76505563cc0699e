package com.norvolin.android.mapnotes.folder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.ImageFiles;
import com.norvolin.android.mapnotes.util.BitmapStorage;

import java.io.File;

/**
 * The task to clear the cached bitmap image files.
 * 
 * 
 */
public final class CacheClearTask extends
		AsyncTask {
	
	/**
	 * The constructor.
	 * @param activity the parent activity.
	 */
	public CacheClearTask(
			final TopFolderListActivity activity) {
		// A progressScale of 2 matches the two progress steps published by clearCache.
		super();
		this.activity = activity;
		this.progressScale = 2;
		this.progressStep = 0d;
		this.done = false;
		this.message = null;
		this.progressDialog = null;
	}
	
	//The host activity.
	private TopFolderListActivity activity;

	//The progress scale.
	private final int progressScale;

	//The progress scale to display.
	private double progressStep;
	
	//Whether the task is done.
	private boolean done;
	
	//The message.
	private String message;
	
	//The progress dialog.
	private ProgressDialog progressDialog;

	/**
	 * The clear cache action in a background thread.
	 * 
	 * @return null
	 */
	private Void clearCache() {
		try {
			// The short sleep gives the progress dialog time to appear before any work starts.
			Thread.sleep(500);
		} catch (Exception e) {
		}

		// If user has cancelled, just return.
		if (this.isCancelled()) {
			// Cancellation is checked before deleting anything, so a quick cancel leaves the files
			// in place.
			return null;
		}
		
		// Get image file directory
		Context context = activity.getApplicationContext();
		String path = ImageFiles.TEMP_DIR;
		if (path != null) {
			// Each step stops quietly on a null path or a missing directory; delete failures are
			// ignored.
			path = BitmapStorage.getFilePath(context,
					2, path);

			// Delete all files in the temp directory
			if (path != null) {
				File imgDir = new File(path);
				if (imgDir.isDirectory()) {
					File[] files = imgDir.listFiles();
					if (files != null) {
						for (File file : files) {
							file.delete();
						}
					}
				}
			}
		}

		// Give out the progress.
		this.publishProgress(new Integer[]{1});

		// If user has cancelled, just return.
		if (this.isCancelled()) {
			return null;
		}

		// Give out the progress.
		this.publishProgress(new Integer[]{2});

		// Set the complete flag.
		this.done = true;
		return null;
	}
	
	@Override
	protected final Object doInBackground(final Object[] args) {
		return clearCache();
	}

	@Override
	protected final void onCancelled() {
		// Dismiss the progress dialog.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			// The dialog is cancellable, so it may already have been dismissed by the user.
			this.progressDialog.dismiss();
		}
		super.onCancelled();
	}

	/**
	 * Handle things after the completion of background work.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected final void onPostExecute(final Object voidObj) {

		super.onPostExecute((Void) voidObj);

		// Dismiss the progress dialog.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		// Initialize.
		super.onPreExecute();
		// The percentage per step is rounded up, for example ceil(100 / 3) = 34, so the last step
		// may pass 100.
		this.progressStep = Math.ceil(100d
				/ this.progressScale);
		
		// Create the progress dialog.
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage(this.activity.getResources().getText(
				R.string.optimizing_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(
			final Object[] args) {
		// Values always come from publishProgress with an Integer array.
		Integer[] progressArgs = (Integer[]) args;

		// Update the progress bar
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog
					.setProgress((int) (progressArgs[0] * this.progressStep));
		}
	}
}
