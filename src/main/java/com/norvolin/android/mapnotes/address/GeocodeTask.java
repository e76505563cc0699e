/*
 * Runs a Geocoder name lookup off the UI thread and hands the outcome to AddressSearchActivity.
 * onPreExecute shows an indeterminate progress dialog, and doInBackground calls geocode, which
 * fills the results, success and errorMessage fields. onPostExecute, back on the UI thread,
 * dismisses the dialog and then either shows the error or passes results to showAddresses.
 * AsyncTask orders these steps, so the fields written in the background are read only after
 * geocode returns.
 */
package com.norvolin.android.mapnotes.address;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.NetworkUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeTask extends AsyncTask {
  private AddressSearchActivity activity = null;
  private Context context = null;
  private String query = null;
  private List results = null;
  private boolean success = false;
  private String errorMessage = null;
  private ProgressDialog progressDialog = null;

  public GeocodeTask(AddressSearchActivity activity, Context context, String query) {
    this.activity = activity;
    this.context = context;
    this.query = query;
    this.results = null;
    this.success = false;
    this.errorMessage = null;
    this.progressDialog = null;
  }

  private Void geocode() {
    // An empty query leaves success false and errorMessage null. onPostExecute therefore skips the
    // error branch and calls showAddresses with null, which shows the not-found layout.
    if (query == null || query.equalsIgnoreCase("")) {
      return null;
    }

    if (!NetworkUtil.isNetworkConnected(context)) {
      success = false;
      errorMessage = context.getString(R.string.err_view_msg_network);
      return null;
    }

    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
    // At most two attempts are made. An IOException records the search error and allows one retry,
    // while the first success clears errorMessage and breaks out. Each attempt asks for up to 5
    // matches.
    for (int i = 0; i < 2; i++) {
      try {
        results = geocoder.getFromLocationName(query, 5);
        errorMessage = null;
        success = true;
      } catch (IOException e) {
        success = false;
        errorMessage = context.getString(R.string.err_view_msg_address_search);
      }
      if (success) {
        break;
      }
    }

    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return geocode();
  }

  @Override
  protected final void onCancelled() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    super.onCancelled();
  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    if (!success && errorMessage != null) {
      CommonUtil.showError(activity, errorMessage);
      return;
    }

    activity.showAddresses(this.results);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();

    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getResources().getText(R.string.searching));
    progressDialog.setIndeterminate(true);
    progressDialog.show();
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {
    return;
  }
}
