/*
 * Copies the chosen start cap into the line item. The spinner position indexes startCapOptions,
 * and the pair's first value, the cap id, is stored. The drawable in second is ignored, and
 * clearing the selection leaves the line's start cap as it was.
 */
package com.norvolin.android.mapnotes.line;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

final class StartCapSelectedListener implements
        AdapterView.OnItemSelectedListener {

    private LineItemEditActivity activity;

    StartCapSelectedListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1,
                                     int position, long arg3) {

        // Example: position 0 gives the pair with id 1 and the start_cap_arrow drawable, so the
        // start cap becomes 1.
        Pair<Integer, Integer> options = (Pair<Integer, Integer>) this.activity.startCapOptions
                .get(position);

        this.activity.lineItem.setStartCap(options.first);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {

    }
}
