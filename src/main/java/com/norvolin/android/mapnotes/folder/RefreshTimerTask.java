/*
 * Fires on a Timer thread and hands the ad reload to the activity's handler by posting a
 * RefreshRunnable.
 */
package com.norvolin.android.mapnotes.folder;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

    final TopFolderListActivity activity;

    RefreshTimerTask(TopFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.post(new RefreshRunnable(this));
    }
}
