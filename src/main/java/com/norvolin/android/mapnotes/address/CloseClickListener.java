/*
 * Click handler for the close button that finishes the search activity without setting a result,
 * so the caller receives it as cancelled.
 */
package com.norvolin.android.mapnotes.address;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  private AddressSearchActivity activity = null;

  CloseClickListener(final AddressSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
