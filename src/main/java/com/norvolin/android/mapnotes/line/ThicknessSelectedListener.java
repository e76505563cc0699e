/*
 * Stores the chosen thickness on the line item. The spinner position picks the Thickness at the
 * same index of thicknessOptions, and its id is written to lineItem. This holds only while the
 * rows keep the list's order. When nothing is selected, the thickness stays unchanged.
 */
package com.norvolin.android.mapnotes.line;

import android.view.View;
import android.widget.AdapterView;

import com.norvolin.android.mapnotes.balloon2.Thickness;

final class ThicknessSelectedListener implements
        AdapterView.OnItemSelectedListener {
    private LineItemEditActivity activity;

    ThicknessSelectedListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1,
                                     int position, long arg3) {
        Thickness thickness = (Thickness) this.activity.thicknessOptions
                .get(position);
        // The id is stored, not the drawable, which is the same id onCreate compares when
        // preselecting the row.
        this.activity.lineItem.setThickness(thickness.getThicknessId());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {

    }
}
