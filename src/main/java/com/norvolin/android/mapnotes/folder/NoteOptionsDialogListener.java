/*
 * Handles a choice in a note's options list. Index 0 edits and index 1 moves the note at the
 * stored position. Index 2 opens a confirmation whose handler deletes it. Other indexes do
 * nothing, and the list is dismissed in every case.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.ConfirmDialog;
import com.norvolin.android.mapnotes.customview.ListMenuItemClickListener;

final class NoteOptionsDialogListener implements ListMenuItemClickListener {
    private TopFolderListActivity activity;
    private int position;

    NoteOptionsDialogListener(TopFolderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onItemClick(final DialogInterface dlg, int which) {
        switch (which) {
            case 0: //メモ編集選択時

                this.activity.editNote(this.position);

                break;
            case 1: //メモ移動選択時
                this.activity.moveNote(this.position);
                break;
            case 2: //メモ削除選択時

                //確認ダイアログ表示
                String title = this.activity.getString(R.string.confrim);
                String msg = this.activity.getString(R.string.note_list_delete_confrim);

                // Deletion waits for the ConfirmDialog, so choosing index 2 alone changes no data.
                ConfirmDialog dialog = new ConfirmDialog(this.activity, title, msg,
                        new DeleteNoteConfirmListener(this.activity, this.position), null);

                dialog.show();
                break;
        }
        // The options list closes even while the confirmation dialog stays open.
        dlg.dismiss();
    }
}
