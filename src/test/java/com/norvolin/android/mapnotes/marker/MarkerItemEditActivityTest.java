/*
 * Tests the marker screens with Robolectric. The edit screen is started from MarkerItemEditArgs
 * for action 1 with a new, empty marker. OK must return type 1, the same action and the marker
 * with the typed title and content and the chosen icon and symbol. A blank title is refused with a
 * toast, and cancel returns RESULT_CANCELED with no intent. The detail screen is started from
 * MarkerItemEntityArgs and shows the marker's title and content.
 */
package com.norvolin.android.mapnotes.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.MarkerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarkerItemEditActivityTest {

    /** Starts the screen with the bundle NoteMapLayout.addItemAt builds for a new marker. */
    private MarkerItemEditActivity start() {
        // A new marker starts with an empty title and content at a fixed point.
        MarkerItem entity = new MarkerItem("", "", null, new GeoPoint(35.0, 139.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerItemEditActivity.class)
                .putExtras(new MarkerItemEditArgs().buildArguments(1, entity));
        return Robolectric.buildActivity(MarkerItemEditActivity.class, intent).setup().get();
    }

    @Test
    public void okReturnsTheEditedMarker() {
        MarkerItemEditActivity activity = start();
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("Station");
        ((EditText) activity.findViewById(R.id.content_edit_text)).setText("North exit");
        ((Spinner) activity.findViewById(R.id.icon_spinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.symbol_spinner)).setSelection(2);
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        // Type 1 marks a marker result, and the action type 1 given at start is echoed back.
        assertEquals(Integer.valueOf(1), ItemTypeBundle.getType(result));
        assertEquals(1, MarkerItemEditArgs.getActionType(result));
        MarkerItem marker = MarkerItemEditArgs.getEntity(result);
        assertEquals("Station", marker.getTitle());
        assertEquals("North exit", marker.getContent());
        assertEquals(Integer.valueOf(2), marker.getImageId());
        assertEquals(Integer.valueOf(2), marker.getSymbolId());
    }

    @Test
    public void emptyTitleIsRefusedAndCancelReturnsNothing() {
        MarkerItemEditActivity activity = start();
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("  ");
        activity.findViewById(R.id.ok_button).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.marker_item_please_input_title), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void detailShowsTheMarker() {
        MarkerItem entity = new MarkerItem("Station", "North exit", null, new GeoPoint(35.0, 139.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerItemDetailActivity.class)
                .putExtras(new MarkerItemEntityArgs().buildArguments(entity));
        MarkerItemDetailActivity activity = Robolectric.buildActivity(MarkerItemDetailActivity.class, intent).setup().get();

        assertEquals("Station", ((TextView) activity.findViewById(R.id.header_title_text_view)).getText().toString());
        assertEquals("North exit", ((TextView) activity.findViewById(R.id.content_text_view)).getText().toString());
        // The close button finishes the detail screen.
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
