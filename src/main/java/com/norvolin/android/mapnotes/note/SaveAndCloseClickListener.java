/*
 * Handles the save button of the leave-editor dialog, dismissing the dialog first and then
 * branching on the map view's isNewNote(). When it returns true, the note is handed to
 * NoteEditActivity for a result under ACTION_EXIT_AFTER_SAVING_NOTE, so the editor stays open
 * until that screen returns. Otherwise the map view saves the note directly and the editor closes
 * without asking again.
 */
package com.norvolin.android.mapnotes.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.norvolin.android.mapnotes.data.NoteItem;

// メモの作成または編集を実行するダイアログのボタン押下リスナ
final class SaveAndCloseClickListener implements DialogInterface.OnClickListener {
    // このビューリスナを保有する親アクティビティ
    private NoteMapEditActivity activity;

    SaveAndCloseClickListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    // イベントが発行された時
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ダイアログを閉じる
        dialog.dismiss();
        // メモの有無に応じて処理分岐
        if (this.activity.noteMapView.isNewNote()) {
            // 既存のメモを取得
            NoteItem entity = this.activity.noteMapView.getNoteInfo();

            // 詳細画面へのインテントを生成する。
            Intent intent = new Intent(this.activity, NoteEditActivity.class);

            // 詳細画面へパラメ-タを設定する。
            Bundle parameters = NoteArguments.buildArguments(1, entity);

            // 遷移先にパラメータを渡す。
            intent.putExtras(parameters);

            // If a NoteEditActivity is already in the task, the activities above it are cleared
            // instead of a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // 詳細画面へ遷移する。
            this.activity.startActivityForResult(intent, NoteMapEditActivity.ACTION_EXIT_AFTER_SAVING_NOTE);
        }
        else {
            // 新しいメモを追加する
            this.activity.noteMapView.saveNote();
            this.activity.finishWithoutConfirm();
        }
    }

}
