/*
 * Drives the address search screen through its text field and search button, with Geocoder
 * answered by GeocoderShadow. setUp resets the shadow's static address list and call counter, then
 * starts the activity. search types a query, clicks the search icon and idles the main looper so
 * the posted result reaches the views. findText and tap then find a result row by its text and
 * click the nearest ancestor that has a click listener. The tests cover a tapped result returned
 * as the activity result, a search with no match, an empty query and no network.
 */
package com.norvolin.android.mapnotes.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class AddressSearchActivityTest {
  private AddressSearchActivity activity;

  @Before
  public void setUp() {
    // The shadow keeps its state in static fields, which outlive a single test; resetting both
    // here stops one test's addresses or call count from leaking into the next.
    GeocoderShadow.addresses = new ArrayList<>();
    GeocoderShadow.calls = 0;
    // Background work runs at once; its result is posted to the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // The screen starts from the bundle AddressBundle.pack builds from latitude 35.0, longitude
    // 139.0 and an empty name.
    Intent intent = new Intent().putExtras(AddressBundle.pack(35.0, 139.0, ""));
    ActivityController<AddressSearchActivity> controller =
        Robolectric.buildActivity(AddressSearchActivity.class, intent).setup();
    activity = controller.get();
  }

  private static Address address(String line, double latitude, double longitude) {
    Address a = new Address(Locale.JAPAN);
    a.setAddressLine(0, "Japan");
    a.setAddressLine(1, line);
    a.setLatitude(latitude);
    a.setLongitude(longitude);
    return a;
  }

  private void search(String query) {
    ((EditText) activity.findViewById(R.id.address_edit_text)).setText(query);
    activity.findViewById(R.id.search_image_view).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Depth-first in child order, it returns the first TextView whose whole text equals the given
   * string, or null when nothing in the subtree matches.
   */
  private static View findText(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = findText(g.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The text view of a row need not carry the listener itself, so this climbs parents until one
   * does. The view given must have such an ancestor.
   */
  private static void tap(View v) {
    while (!v.hasOnClickListeners()) {
      v = (View) v.getParent();
    }
    v.performClick();
  }

  @Test
  public void tappedResultReturnsItsPlace() {
    GeocoderShadow.addresses.add(address("Tokyo Tower", 35.6586, 139.7454));
    GeocoderShadow.addresses.add(address("Tokyo Station", 35.6812, 139.7671));
    search("Tokyo");

    View list = activity.findViewById(R.id.list_view);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.list_exist_layout).getVisibility());
    View row = findText(list, "Tokyo Station");
    // Both rows must be present, which shows that both of the shadow's addresses reached the list.
    assertTrue(findText(list, "Tokyo Tower") != null && row != null);

    tap(row);
    // Tapping a row finishes the screen with RESULT_OK. The extras, read through AddressBundle,
    // carry that row's latitude, longitude and line-1 text.
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Bundle result = shadowOf(activity).getResultIntent().getExtras();
    assertEquals(35.6812, AddressBundle.getLatitude(result), 1e-9);
    assertEquals(139.7671, AddressBundle.getLongitude(result), 1e-9);
    assertEquals("Tokyo Station", AddressBundle.getName(result));
  }

  @Test
  public void noMatchShowsTheEmptyLayout() {
    search("Nowhere");
    // A call count of one shows the search ran and found nothing, because the shadow's list is
    // empty after setUp.
    assertEquals(1, GeocoderShadow.calls);
    assertEquals(View.GONE, activity.findViewById(R.id.list_exist_layout).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.list_not_exist_layout).getVisibility());
  }

  @Test
  public void emptyFieldIsRefused() {
    search("");
    assertEquals(activity.getString(R.string.address_search_please_input_address),
        ShadowToast.getTextOfLatestToast());
    // No geocoder call was made, so the empty query is stopped before any lookup, and the screen
    // stays open.
    assertEquals(0, GeocoderShadow.calls);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void offlineShowsTheNetworkMessage() {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network the connectivity check fails, so the search never reaches the
    // geocoder and the network error message is shown instead.
    shadowOf(cm).setActiveNetworkInfo(null);
    search("Tokyo");
    assertEquals(0, GeocoderShadow.calls);
    assertEquals(activity.getString(R.string.err_view_msg_network), shownMessage());
  }

  /**
   * Reads the message of the most recent AlertDialog that Robolectric recorded.
   */
  private static String shownMessage() {
    // The error helper shows a dialog on an activity.
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }
}
