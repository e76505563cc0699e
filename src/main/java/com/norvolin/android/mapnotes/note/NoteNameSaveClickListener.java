/*
 * Validates the name typed into the note-name editor, then writes it into the activity's note and
 * returns that note to the caller. The checks run in order: first for an empty name, then a store
 * lookup for duplicates. Each failure shows a toast or an error dialog and returns early, leaving
 * the note untouched and the screen open. Only after both checks pass is the title set and
 * RESULT_OK sent.
 */
package com.norvolin.android.mapnotes.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.ToastHelper;

// メモ名を保存するボタンの押下リスナ
final class NoteNameSaveClickListener implements View.OnClickListener {
    // このビューリスナを保有する親アクティビティ
    private NoteNameEditActivity activity;

    NoteNameSaveClickListener(NoteNameEditActivity activity) {
        this.activity = activity;
    }

    // ボタン押下時
    @Override
    public final void onClick(View view) {
        // UIデータを取得する
        String name = this.activity.nameEditText.getText().toString();
        // UIデータのバリデーション
        // 名前が空ではないか。
        if ((name == null) || name.equalsIgnoreCase("")) {
            // Only the exact empty string stops here with a prompt toast. A name made only of
            // spaces, such as "  ", is not empty and passes.
            ToastHelper.showToast(this.activity, R.string.note_edit_please_input_name);
            return;
        }
        // 名前が重複していないか
        try {
            boolean isDuplicate = this.activity.noteStore.existsItemPair(name, this.activity.noteEntity.getFolderId(), this.activity.noteEntity.getId());
            if (isDuplicate == true) {
                ToastHelper.showToast(this.activity, R.string.note_name_edit_please_input_another_note_name);
                return;
            }
        }
        catch (AppException ex) {
            // エラーダイアログ表示
            CommonUtil.showError(this.activity, ex.getMessage(this.activity.getApplicationContext()));
            // A failing lookup is treated as neither duplicate nor clear: the error is shown, and
            // no title or result is set.
            return;
        }

        // データモデルに反映する
        this.activity.noteEntity.setTitle(name);

        // 遷移元に処理結果を戻す
        Intent result = new Intent();
        // パラメ-タを設定する。
        result.putExtras(NoteEntityArgs.createBundle(this.activity.noteEntity));
        // 結果をセットする。
        this.activity.setResult(Activity.RESULT_OK, result);
        // 遷移する。
        this.activity.finish();
    }

}
