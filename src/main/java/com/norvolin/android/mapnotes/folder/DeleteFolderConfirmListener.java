/*
 * Click handler handed to the folder-delete ConfirmDialog. It takes the Folder at the stored
 * position in the activity's items, deletes it by id through folderRepository, then reloads the
 * list. An AppException is shown as an error message instead. The dialog is dismissed after
 * success or after an AppException.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.util.CommonUtil;

final class DeleteFolderConfirmListener implements DialogInterface.OnClickListener {

    private TopFolderListActivity activity;
    private int position;

    DeleteFolderConfirmListener(TopFolderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dlg, int i) {

        try {

            // The position was captured when the options menu opened, so this relies on items
            // being unchanged since then. A non-Folder row at that position throws
            // ClassCastException.
            Folder folderEntity = (Folder) this.activity.items.get(this.position);

            this.activity.folderRepository.deleteFolder(folderEntity.getId());

            //フォルダ一覧をリロード
            this.activity.loadItems();

        } catch (AppException ex) {
            String message = ex.getMessage(this.activity.getApplicationContext());
            CommonUtil.showError(this.activity, message);
        }

        dlg.dismiss();
    }
}
