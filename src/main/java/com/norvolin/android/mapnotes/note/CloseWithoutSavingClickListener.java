package com.norvolin.android.mapnotes.note;

import android.content.DialogInterface;

// ダイアログを閉じ、保存せずに編集画面を閉じるダイアログのボタン押下リスナ
final class CloseWithoutSavingClickListener implements DialogInterface.OnClickListener {
    // このビューリスナを保有する親アクティビティ
    private NoteMapEditActivity activity;

    /**
     * The which argument is never checked, so this listener must be attached only to the discard
     * button.
     */
    CloseWithoutSavingClickListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    // ダイアログのボタン押下時
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ダイアログを閉じる
        dialog.dismiss();
        // The editor then closes without saving, skipping the unsaved-changes question.
        this.activity.finishWithoutConfirm();
    }

}
