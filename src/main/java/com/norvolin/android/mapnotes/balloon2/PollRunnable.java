package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.ToastHelper;

/**
 * One tick: a toast at the start, and after 15000 ms a failure toast and stop.
 */
final class PollRunnable implements Runnable {

    private LocationPollTask task;

    PollRunnable(LocationPollTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.outer.elapsedMillis == 0) {
            ToastHelper.showToast(task.outer.context, R.string.searching_current_location);
        } else if (task.outer.elapsedMillis >= 15000) {
            ToastHelper.showToast(task.outer.context, R.string.could_not_search_current_location);
            task.outer.stopTracking();
        }

        // Counts this tick, so the give-up check fires on the 16th tick.
        task.outer.elapsedMillis += 1000;
    }
}
