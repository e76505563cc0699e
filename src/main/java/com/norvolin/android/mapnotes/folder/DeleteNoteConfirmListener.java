/*
 * Click handler handed to the note-delete ConfirmDialog. It passes the whole NoteItem at the
 * stored position to noteRepository.deleteItems, then reloads the list. An AppException's
 * localized message is shown as an error instead. The dialog is dismissed in both cases.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.DialogInterface;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.CommonUtil;

final class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {

    private TopFolderListActivity activity;
    private int pos;

    DeleteNoteConfirmListener(TopFolderListActivity activity, int pos) {
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    public final void onClick(DialogInterface dlg, int i) {

        try {

            // The position comes from the menu that opened this dialog, so items must still hold a
            // NoteItem there.
            NoteItem noteEntity = (NoteItem) this.activity.items.get(this.pos);

            this.activity.noteRepository.deleteItems(noteEntity);

            //フォルダ一覧をリロード
            this.activity.loadItems();

        } catch (AppException ex) {
            String message = ex.getMessage(this.activity.getApplicationContext());
            CommonUtil.showError(this.activity, message);
        }

        dlg.dismiss();
    }
}
