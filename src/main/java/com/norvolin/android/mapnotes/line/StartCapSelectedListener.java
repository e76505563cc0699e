package com.norvolin.android.mapnotes.line;

import android.support.c.a.g;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen start cap id in the line item; the list order must match the adapter.
 */
final class StartCapSelectedListener implements
        AdapterView.OnItemSelectedListener {

    private LineItemEditActivity activity;

    StartCapSelectedListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1,
                                     int position, long arg3) {

        g<Integer, Integer> options = (g<Integer, Integer>) this.activity.startCapOptions
                .get(position);

        this.activity.lineItem.setStartCap(options.a());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {

    }
}
