package com.norvolin.android.mapnotes.note;

import android.content.DialogInterface;

// 単なるダイアログ解除を行うダイアログのボタン押下リスナ
final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    // このビューリスナを保有する親アクティビティ
    private NoteMapEditActivity activity;

    DialogDismissClickListener(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    // ダイアログのボタン押下時
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ダイアログを閉じる
        dialog.dismiss();
        // The menu is refreshed after dismissal so it reflects the current state again.
        this.activity.refreshMenu();
    }

}
