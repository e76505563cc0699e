package com.norvolin.android.mapnotes.text;

import android.view.View;

/**
 * Closes with no result, so the caller gets no item.
 */
final class CancelClickListener implements View.OnClickListener {
    private TextItemEditActivity activity;

    CancelClickListener(TextItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // No result is set, so the caller receives RESULT_CANCELED and no data.
        this.activity.finish();
    }
}
