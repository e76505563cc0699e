package com.norvolin.android.mapnotes.customview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The background of a list row: one colour while pressed, another otherwise.
 */
final class RowBackground {

    static StateListDrawable create(int pressedColor, int normalColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // The empty state set matches any state, so it must come after the pressed entry to act as
        // the fallback.
        background.addState(new int[0], new ColorDrawable(normalColor));
        return background;
    }
}
