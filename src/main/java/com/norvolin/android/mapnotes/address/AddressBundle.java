/*
 * Packs a latitude, longitude and display name into an Android Bundle under fixed keys and reads
 * each one back. pack and the three getters share the same keys, so a Bundle built by pack
 * round-trips through them.
 */
package com.norvolin.android.mapnotes.address;

import android.os.Bundle;

public final class AddressBundle {
  private static String LATITUDE_KEY = "latitude";
  private static String LONGITUDE_KEY = "longitude";
  private static String NAME_KEY = "name";

  public static double getLatitude(Bundle b) {
    return b.getDouble(LATITUDE_KEY);
  }

  public static Bundle pack(double latitude, double longitude, String name) {
    Bundle b = new Bundle();
    b.putDouble(LATITUDE_KEY, latitude);
    b.putDouble(LONGITUDE_KEY, longitude);
    b.putString(NAME_KEY, name);
    return b;
  }

  public static double getLongitude(Bundle b) {
    return b.getDouble(LONGITUDE_KEY);
  }

  public static String getName(Bundle b) {
    return b.getString(NAME_KEY);
  }
}
