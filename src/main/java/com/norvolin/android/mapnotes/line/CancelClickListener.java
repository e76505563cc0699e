/*
 * Closes the line editor without calling setResult, so the caller gets the default canceled result
 * and no edits.
 */
package com.norvolin.android.mapnotes.line;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private LineItemEditActivity activity;

    CancelClickListener(LineItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
