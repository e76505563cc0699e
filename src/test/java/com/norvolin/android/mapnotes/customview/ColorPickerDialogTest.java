/*
 * Opens ColorPickerDialog on a plain activity with an initial colour and records, in order, every
 * colour its listener receives when OK is pressed.
 */
package com.norvolin.android.mapnotes.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.norvolin.android.mapnotes.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    @Test
    public void okReportsTheColourWithItsAlpha() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<Integer>();
        ColorPickerDialog dialog = new ColorPickerDialog(activity, 0x93000000, new ColorPickListener() {
            @Override
            public void onColorPicked(DialogInterface dlg, int color) {
                picked.add(color);
            }
        });
        dialog.show();

        // The first OK reports 0x93000000 unchanged. After the red bar is set to 0xFF, the second
        // OK reports 0x93FF0000: the initial alpha byte 0x93 is kept and only the red byte
        // changes.
        dialog.findViewById(R.id.ok_button).performClick();
        ((SeekBar)dialog.findViewById(R.id.red_seek_bar)).setProgress(0xFF);
        dialog.findViewById(R.id.ok_button).performClick();

        assertEquals(List.of(0x93000000, 0x93FF0000), picked);
    }
}
