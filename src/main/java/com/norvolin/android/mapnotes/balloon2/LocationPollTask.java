/*
 * Timer task that, on each tick, posts a LocationPollRunnable for its tracker to the handler, so
 * the work runs on the handler's thread and not the timer thread.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.os.Handler;

import java.util.TimerTask;

final class LocationPollTask extends TimerTask {
    final LocationTracker tracker;
    private Handler handler;

    LocationPollTask(LocationTracker tracker, Handler handler) {
        this.tracker = tracker;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.post(new LocationPollRunnable(this));
    }
}
