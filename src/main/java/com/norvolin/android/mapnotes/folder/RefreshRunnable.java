/*
 * Posted by RefreshTimerTask through the activity's handler. It starts loading an interstitial ad
 * with the activity's shared adRequest.
 */
package com.norvolin.android.mapnotes.folder;

final class RefreshRunnable implements Runnable {

    private RefreshTimerTask refreshTask;

    RefreshRunnable(RefreshTimerTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    public final void run() {

        //広告読み込みを再開する
        if (!this.refreshTask.activity.interstitialAd.isLoading()) {
            if (!this.refreshTask.activity.interstitialAd.isLoaded()) {
                this.refreshTask.activity.interstitialAd.loadAd(this.refreshTask.activity.adRequest);
            }
        }
    }
}
