/*
 * Tests the balloon text editor, started with the arguments BalloonItemIntents builds for a new
 * balloon. holdMap adds a map fragment to a plain host activity and stores both the fragment and
 * its GoogleMap in the MapHolder singleton before each test. releaseMap clears both afterwards, so
 * the shared holder carries nothing into later tests. The tests check that OK returns the edited
 * text together with the item type and action type, and that an empty text is refused while cancel
 * finishes with no result.
 */
package com.norvolin.android.mapnotes.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.Balloon;
import com.norvolin.android.mapnotes.util.MapHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalloonItemEditActivityTest {

    private SupportMapFragment mapFragment;

    /** The OK button measures the text on the map view, which the map editor holds in MapHolder. */
    @Before
    public void holdMap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        mapFragment = new SupportMapFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapHolder.getInstance().setGoogleMap(map);
            }
        });
        // Idling the main looper delivers onMapReady, so the GoogleMap is already in MapHolder
        // when a test starts the editor.
        shadowOf(Looper.getMainLooper()).idle();
        MapHolder.getInstance().setMapFragment(mapFragment);
    }

    @After
    public void releaseMap() {
        // MapHolder is reached through getInstance, so its fields are shared across tests and are
        // nulled here.
        MapHolder.getInstance().setMapFragment(null);
        MapHolder.getInstance().setGoogleMap(null);
    }

    /** Starts the screen with the bundle NoteMapLayout.addItemAt builds for a new balloon. */
    private BalloonItemEditActivity start() {
        // The new balloon has an empty text and sits at 35.0, 139.0. newArguments wraps it with
        // action type 1, which the OK result is expected to return unchanged.
        Balloon entity = new Balloon(RuntimeEnvironment.getApplication(), mapFragment, "", new GeoPoint(35.0, 139.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalloonItemEditActivity.class)
                .putExtras(new BalloonItemIntents().newArguments(1, entity));
        return Robolectric.buildActivity(BalloonItemEditActivity.class, intent).setup().get();
    }

    @Test
    public void okReturnsTheEditedBalloon() {
        BalloonItemEditActivity activity = start();
        ((EditText) activity.findViewById(R.id.content_edit_text)).setText("Meet\nhere\n");
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        // The result carries item type 2 and the action type 1 the screen was started with. The
        // trailing newline of "Meet\nhere\n" is dropped, while the inner one stays, giving
        // "Meet\nhere".
        assertEquals(Integer.valueOf(2), ItemTypeBundle.getType(result));
        assertEquals(1, BalloonItemIntents.getActionType(result));
        assertEquals("Meet\nhere", BalloonItemIntents.getBalloonItem(result).getText());
    }

    @Test
    public void emptyTextIsRefusedAndCancelReturnsNothing() {
        BalloonItemEditActivity activity = start();
        ((EditText) activity.findViewById(R.id.content_edit_text)).setText("\n");
        // A text of only a newline counts as empty, so OK shows the please-input toast and leaves
        // the screen open.
        activity.findViewById(R.id.ok_button).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.balloon_item_please_input_content), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the screen without setting a result intent, so none is recorded.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
