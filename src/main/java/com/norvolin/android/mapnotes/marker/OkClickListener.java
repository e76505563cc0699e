/*
 * Handles the OK button of MarkerItemEditActivity; colors are not read here because the color pick
 * listeners already wrote them into the marker.
 */
package com.norvolin.android.mapnotes.marker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * Refuses an empty title; otherwise stores the inputs and returns the marker with the action
 * type that came in.
 */
final class OkClickListener implements View.OnClickListener {
    private MarkerItemEditActivity activity;

    OkClickListener(MarkerItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimmed, so a title of only spaces counts as empty, and the trimmed form is what gets
        // stored.
        String title = activity.titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            ToastHelper.showToast(activity, R.string.marker_item_please_input_title);
            return;
        }
        activity.markerItem.setTitle(title);
        // Content is stored as typed, without trimming.
        activity.markerItem.setContent(activity.contentEdit.getText().toString());
        // Spinner positions map to ids through the lists built in onCreate; icon position 2 gives
        // image id 3, symbol position 2 gives symbol id 2.
        activity.markerItem.setImageId(activity.iconIds.get(activity.iconSpinner.getSelectedItemPosition()));
        activity.markerItem.setSymbolId(activity.symbolIds.get(activity.symbolSpinner.getSelectedItemPosition()));

        Intent data = new Intent();
        data.putExtras(new MarkerItemEditArgs().buildArguments(activity.actionType, activity.markerItem));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
