/*
 * Drives the oval edit screen through Robolectric. Each test starts the screen with an argument
 * bundle for a new oval, clicks a button and reads the result the activity left. OK must hand back
 * a bundle tagged with item type 5, the action type the screen was started with, and the oval with
 * the chosen thickness. Cancel must finish with no result intent.
 */
package com.norvolin.android.mapnotes.oval;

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
import com.norvolin.android.mapnotes.data.OvalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OvalItemEditActivityTest {

    /** Starts the screen with the bundle NoteMapLayout.addItemAt builds for a new oval. */
    private OvalItemEditActivity start() {
        OvalItem entity = new OvalItem(new GeoPoint(35.01, 138.99), new GeoPoint(34.99, 139.01));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OvalItemEditActivity.class)
                .putExtras(new OvalItemArgs().createBundle(1, entity));
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById is called.
        return Robolectric.buildActivity(OvalItemEditActivity.class, intent).setup().get();
    }

    @Test
    public void okReturnsTheEditedOval() {
        OvalItemEditActivity activity = start();
        ((Spinner) activity.findViewById(R.id.thickness_spinner)).setSelection(2);
        // Runs pending main-looper work so the spinner's selection change reaches the activity
        // before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(Integer.valueOf(5), ItemTypeBundle.getType(result));
        assertEquals(1, OvalItemArgs.getActionType(result));
        // Spinner position 2 is expected to come back as thickness id 3; no assertion reads the
        // two corners back.
        assertEquals(Integer.valueOf(3), OvalItemArgs.getOvalItem(result).getThicknessId());
    }

    @Test
    public void cancelReturnsNothing() {
        OvalItemEditActivity activity = start();
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
