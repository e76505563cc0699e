/*
 * Handles a choice in a folder's options list. Index 0 asks the activity to edit the folder at the
 * stored position. Index 1 opens a confirmation whose handler deletes that same folder. Other
 * indexes only close the list.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.ConfirmDialog;
import com.norvolin.android.mapnotes.customview.ListMenuItemClickListener;

final class FolderOptionsDialogListener implements ListMenuItemClickListener {
    private TopFolderListActivity activity;
    private int position;

    FolderOptionsDialogListener(TopFolderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onItemClick(final DialogInterface dlg, int which) {
        switch (which) {
            case 0: //フォルダ編集選択時

                this.activity.editFolder(this.position);

                break;
            case 1: //フォルダ削除選択時

                //確認ダイアログ表示
                String title = this.activity.getString(R.string.confrim);
                String msg = this.activity.getString(R.string.delete_folder_confrim);

                // The delete runs only from the DeleteFolderConfirmListener given here, which
                // carries the same position forward.
                ConfirmDialog dialog = new ConfirmDialog(this.activity, title, msg,
                        new DeleteFolderConfirmListener(this.activity, this.position), null);

                dialog.show();
                break;
        }
        // This runs for every index, so the options list never stays open after a tap.
        dlg.dismiss();
    }
}
