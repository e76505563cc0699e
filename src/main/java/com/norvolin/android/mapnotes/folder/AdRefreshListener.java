/*
 * Forwards interstitial ad events to the activity's scheduleTimer. A load failure with error code
 * 3 passes a delay of 30000, and closing the ad passes 500. Any other failure code schedules
 * nothing.
 */
package com.norvolin.android.mapnotes.folder;

import com.google.android.gms.ads.AdListener;

final class AdRefreshListener extends AdListener {

    private TopFolderListActivity activity;

    AdRefreshListener(TopFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        //エラーコード3の時は30秒後に再読み込みさせる
        if (errorCode == 3) {
            this.activity.scheduleTimer(30000);
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();

        //500ミリ秒後にタイマーを設定し直す
        this.activity.scheduleTimer(500);
    }
}
