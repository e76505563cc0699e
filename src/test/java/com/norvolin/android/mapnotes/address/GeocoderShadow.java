package com.norvolin.android.mapnotes.address;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow: the platform geocoder has no backend under Robolectric, so this one answers
 * getFromLocationName from a list the test sets, as a device would.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
  static List<Address> addresses = new ArrayList<>();
  static int calls = 0;

  @Implementation
  protected List<Address> getFromLocationName(String locationName, int maxResults) {
    // Each lookup is counted so tests can tell whether the search reached the geocoder.
    calls++;
    // This returns at most maxResults addresses, and an empty list gives an empty result. The
    // result is a view of the static list.
    return addresses.subList(0, Math.min(maxResults, addresses.size()));
  }
}
