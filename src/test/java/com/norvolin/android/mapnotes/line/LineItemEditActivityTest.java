/*
 * Tests the line edit screen, started with the extras LineItemExtras builds for action 2 with a
 * default LineItemData and two points. OK must return the line type, the same action, the edited
 * line and the points. Cancel must finish with no result intent.
 */
package com.norvolin.android.mapnotes.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.LineItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LineItemEditActivityTest {

    /** Starts the screen with the bundle NoteMapLayout.editItem builds for a line. */
    private LineItemEditActivity start() {
        ArrayList<GeoPoint> points = new ArrayList<>();
        points.add(new GeoPoint(35.0, 139.0));
        points.add(new GeoPoint(35.1, 139.1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineItemEditActivity.class)
                .putExtras(new LineItemExtras().buildExtras(2, new LineItemData(), points));
        return Robolectric.buildActivity(LineItemEditActivity.class, intent).setup().get();
    }

    @Test
    public void okReturnsTheEditedLineAndItsPoints() {
        LineItemEditActivity activity = start();
        ((Spinner) activity.findViewById(R.id.end_cap_spinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.thickness_spinner)).setSelection(0);
        // Lets the spinners deliver their selections before OK reads them.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        // Type 4 is what ItemTypeBundle holds for a line result.
        assertEquals(Integer.valueOf(4), ItemTypeBundle.getType(result));
        assertEquals(2, LineItemExtras.getActionType(result));
        LineItemData line = LineItemExtras.getLineItem(result);
        // End-cap position 1 comes back as 2 and thickness position 0 as 1; the start cap was left
        // alone and comes back as 3.
        assertEquals(Integer.valueOf(2), line.getEndCap());
        assertEquals(Integer.valueOf(1), line.getThickness());
        assertEquals(Integer.valueOf(3), line.getStartCap());
        // Both points passed in at start are returned.
        assertEquals(2, LineItemExtras.getPointList(result).size());
    }

    @Test
    public void cancelReturnsNothing() {
        LineItemEditActivity activity = start();
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes without setting any result intent.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
