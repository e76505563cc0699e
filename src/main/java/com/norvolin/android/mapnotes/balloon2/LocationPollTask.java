package com.norvolin.android.mapnotes.balloon2;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Each timer tick posts a poll onto the handler's thread.
 */
final class LocationPollTask extends TimerTask {
    final LocationTracker outer;
    private Handler handler;

    LocationPollTask(LocationTracker outer, Handler handler) {
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PollRunnable updater = new PollRunnable(this);
        handler.post(updater);
    }
}
