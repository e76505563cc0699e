/*
 * Closes the note-name editor without calling setResult, so the caller receives the default
 * canceled result. The note's title is not changed here.
 */
package com.norvolin.android.mapnotes.note;

import android.view.View;

// メモ名編集画面の編集中止を行うボタン押下リスナ
final class NoteNameCancelClickListener implements View.OnClickListener {
    // このビューリスナを保有する親アクティビティ
    private NoteNameEditActivity activity;

    NoteNameCancelClickListener(NoteNameEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View view) {
        // 単に終了する
        this.activity.finish();
    }
}
