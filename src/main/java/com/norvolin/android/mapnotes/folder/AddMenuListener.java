/*
 * Turns the add menu's button number into an action. Button 1 opens NoteMapEditActivity with a
 * blank note, 2 opens FolderEditActivity with a blank folder, and 3 reloads the activity's list.
 * Any other number does nothing.
 */
package com.norvolin.android.mapnotes.folder;

import android.content.Intent;

import com.norvolin.android.mapnotes.customview.AddMenuCallback;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.note.NoteEditArgs;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;

final class AddMenuListener implements AddMenuCallback {
    private TopFolderListActivity activity;

    AddMenuListener(TopFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAddMenuSelected(int buttonNo) {

        if (buttonNo == 1) {
            // The blank note goes out with action code 1, while ItemOpenListener opens existing
            // notes with code 2.
            NoteItem item = new NoteItem(null, null, "", null, null);

            Intent intent = new Intent(this.activity, NoteMapEditActivity.class);

            intent.putExtras(NoteEditArgs.createBundle(1, item));
            // CLEAR_TOP reuses an instance of the target activity that is already in the task,
            // clearing whatever sits above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 4 is the same one ItemOpenListener uses for notes; folder creation
            // below uses 2.
            this.activity.startActivityForResult(intent, 4);
        } else if (buttonNo == 2) {
            // Every folder made from this menu starts with a null id, Folder.ROOT_FOLDER_ID and an
            // empty name.
            Folder folder = new Folder(null, Folder.ROOT_FOLDER_ID, "");

            Intent intent = new Intent(this.activity, FolderEditActivity.class);

            intent.putExtras(FolderEditExtras.buildExtras(1, folder));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            this.activity.startActivityForResult(intent, 2);
        } else if (buttonNo == 3) {
            this.activity.loadItems();
        }

    }

}
