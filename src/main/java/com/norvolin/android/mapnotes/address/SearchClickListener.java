/*
 * Handles the search icon. It hides the soft keyboard and reads the address text. If the text is
 * empty it shows a prompt toast and stops; otherwise it starts a GeocodeTask with the activity and
 * its application context.
 */
package com.norvolin.android.mapnotes.address;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.ToastHelper;

final class SearchClickListener implements View.OnClickListener {
  private AddressSearchActivity activity = null;

  SearchClickListener(final AddressSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    IBinder binder = v.getWindowToken();
    manager.hideSoftInputFromWindow(binder, 0);

    String query = activity.addressEditText.getText().toString();
    if (query == null || query.equalsIgnoreCase("")) {
      ToastHelper.showToast(activity, R.string.address_search_please_input_address);

      return;
    }

    GeocodeTask task = new GeocodeTask(activity, activity.getApplicationContext(), query);
    // A new task is created on every click because an AsyncTask instance can be executed only
    // once.
    task.execute(new Void[0]);
  }
}
