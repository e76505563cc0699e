/*
 * Opens the tapped row. A type 1 item is cast to Folder and browsed in SubFolderListActivity under
 * request code 1. Any other item is treated as a NoteItem and opened in NoteMapEditActivity with
 * action code 2 and request code 4, matching AddMenuListener's note request.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.Intent;

import com.norvolin.android.mapnotes.customview.ItemClickCallback;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.MapItem;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.note.NoteEditArgs;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;

final class ItemOpenListener implements ItemClickCallback {
    private TopFolderListActivity activity;

    ItemOpenListener(TopFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        MapItem item = (MapItem) this.activity.items.get(position);


        if (item.getType() == 1) {

            Folder folder = (Folder) item;

            Intent intent = new Intent(this.activity, SubFolderListActivity.class);

            // The folder travels through FolderEntityExtras, so SubFolderListActivity must read it
            // back with the same helper.
            intent.putExtras(FolderEntityExtras.buildExtras(folder));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            this.activity.startActivityForResult(intent, 1);
        } else {

            // The note is fetched again by position rather than cast from item. A non-folder row
            // that is not a NoteItem would fail here.
            NoteItem noteItem = (NoteItem) this.activity.items.get(position);

            Intent intent = new Intent(this.activity, NoteMapEditActivity.class);

            // Action code 2 contrasts with the 1 that AddMenuListener passes for a blank note.
            intent.putExtras(NoteEditArgs.createBundle(2, noteItem));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            this.activity.startActivityForResult(intent, 4);
        }
    }
}
