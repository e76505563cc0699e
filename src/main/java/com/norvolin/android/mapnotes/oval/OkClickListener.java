/*
 * Returns the edited oval to the caller. It packs the activity's action type and oval item into
 * result extras with OvalItemArgs, sets RESULT_OK and closes the editor. setResult has to run
 * before finish for the caller to receive the result.
 */
package com.norvolin.android.mapnotes.oval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// OKボタン実行時のイベントリスナ
final class OkClickListener implements View.OnClickListener {
    // このイベントを保有する親アクティビティ
    private OvalItemEditActivity activity;

    OkClickListener(OvalItemEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View view) {
        // 遷移元に処理結果を戻す
        Intent result = new Intent();
        // パラメ-タを設定する。
        result.putExtras(new OvalItemArgs().createBundle(this.activity.actionType, this.activity.ovalItem));
        // 結果をセットする。
        this.activity.setResult(Activity.RESULT_OK, result);
        // 遷移する。
        this.activity.finish();
    }

}
