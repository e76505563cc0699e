/*
 * Handles a tap on a search result. It takes the Address at that position in the activity's
 * addresses list, packs its coordinates and last address line with AddressBundle, sets them as
 * RESULT_OK data and finishes the activity.
 */
package com.norvolin.android.mapnotes.address;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;

import com.norvolin.android.mapnotes.customview.ItemClickListener;

final class ResultClickListener implements ItemClickListener {
  private AddressSearchActivity activity = null;

  ResultClickListener(final AddressSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(int position) {
    if (activity.addresses == null || activity.addresses.size() == 0) {
      return;
    }

    // The position is used directly as the list index, which relies on showAddresses building row
    // i from addresses.get(i).
    Address address = (Address)activity.addresses.get(position);
    double latitude = address.getLatitude();
    double longitude = address.getLongitude();
    int maxindex = address.getMaxAddressLineIndex();
    String name = address.getAddressLine(maxindex);

    Intent intent = new Intent();
    intent.putExtras(AddressBundle.pack(latitude, longitude, name));
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
