/*
 * Closes the oval editor without setting a result, so the caller gets the default canceled result
 * and the edited item is not returned.
 */
package com.norvolin.android.mapnotes.oval;

import android.view.View;

// キャンセルボタン実行時のイベントリスナ
final class CancelClickListener implements View.OnClickListener {
    // このイベントを保有する親アクティビティ
    private OvalItemEditActivity activity;

    CancelClickListener(OvalItemEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
