/*
 * Each run shows a "searching" toast when elapsedMillis on the task's tracker is 0, and gives up
 * once it reaches 15000 by showing a "could not search" toast and stopping tracking; every run
 * adds 1000, so the 16th run (15000) gives up.
 */
package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.ToastHelper;

final class LocationPollRunnable implements Runnable {

    private LocationPollTask task;

    LocationPollRunnable(LocationPollTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.tracker.elapsedMillis == 0) {
            ToastHelper.showToast(task.tracker.context, R.string.searching_current_location);
        } else if (task.tracker.elapsedMillis >= 15000) {
            ToastHelper.showToast(task.tracker.context, R.string.could_not_search_current_location);
            task.tracker.stopTracking();
        }

        task.tracker.elapsedMillis += 1000;
    }
}
