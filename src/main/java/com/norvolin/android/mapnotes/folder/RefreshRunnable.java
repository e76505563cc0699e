package com.norvolin.android.mapnotes.folder;

final class RefreshRunnable implements Runnable {

    private RefreshTimerTask refreshTask;

    RefreshRunnable(RefreshTimerTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    /**
     * Starts a new ad load only when the two checks on the interstitial both return false.
     */
    public final void run() {

        //広告読み込みを再開する
        if (!this.refreshTask.activity.interstitialAd.b()) {
            if (!this.refreshTask.activity.interstitialAd.a()) {
                this.refreshTask.activity.interstitialAd.a(this.refreshTask.activity.adRequest);
            }
        }
    }
}
