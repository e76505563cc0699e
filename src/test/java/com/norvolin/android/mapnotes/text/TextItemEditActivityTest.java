/*
 * Drives the text edit screen through Robolectric, starting it with the argument bundle for an
 * existing text item and action type 2. One test changes the content, size and style, presses OK
 * and checks the returned bundle: item type 3, the same action type, and a text item whose content
 * has its leading and trailing newlines removed. The other test checks that blank content keeps
 * the screen open with a toast, and that Cancel then finishes with no result intent.
 */
package com.norvolin.android.mapnotes.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextItemEditActivityTest {

    /** Starts the screen with the bundle NoteMapLayout.editItem builds for a text. */
    private TextItemEditActivity start(String content) {
        TextItem entity = new TextItem(content, new GeoPoint(35.0, 139.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextItemEditActivity.class)
                .putExtras(new TextItemBundler().buildArguments(2, entity));
        return Robolectric.buildActivity(TextItemEditActivity.class, intent).setup().get();
    }

    @Test
    public void okReturnsTheEditedText() {
        TextItemEditActivity activity = start("Old");
        Spinner sizes = (Spinner) activity.findViewById(R.id.size_spinner);
        // The item is built without a size, and the size spinner opens on 24.
        assertEquals(24, sizes.getSelectedItem());
        ((EditText) activity.findViewById(R.id.content_edit_text)).setText("\nRiver\nside\n");
        // Position 5 of the size list must come back as size id 48; italic is left unchecked, so
        // it stays false.
        sizes.setSelection(5);
        ((CheckBox) activity.findViewById(R.id.bold_check_box)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.underline_check_box)).setChecked(true);
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(Integer.valueOf(3), ItemTypeBundle.getType(result));
        assertEquals(2, TextItemBundler.getActionType(result));
        TextItem text = TextItemBundler.getTextItem(result);
        // The outer newlines are stripped but the inner one is kept.
        assertEquals("River\nside", text.getContent());
        assertEquals(Integer.valueOf(48), text.getSizeId());
        assertTrue(text.isBold());
        assertFalse(text.isItalic());
        assertTrue(text.isUnderline());
    }

    @Test
    public void emptyTextIsRefusedAndCancelReturnsNothing() {
        TextItemEditActivity activity = start("Old");
        ((EditText) activity.findViewById(R.id.content_edit_text)).setText("\n\n");
        // Content made only of newlines counts as empty, so OK shows the please-input toast and
        // the activity does not finish.
        activity.findViewById(R.id.ok_button).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.text_item_please_input_content), ShadowToast.getTextOfLatestToast());

        // Cancel still works after the refusal and leaves no result intent.
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
