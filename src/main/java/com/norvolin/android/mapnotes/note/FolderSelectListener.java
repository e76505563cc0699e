/*
 * Copies the folder chosen in the spinner into the edited note's folder id, which the save
 * listener later uses for its duplicate-name check.
 */
package com.norvolin.android.mapnotes.note;

import android.view.View;
import android.widget.AdapterView;

import com.norvolin.android.mapnotes.data.Folder;

/**
 * フォルダを選択した時の処理
 *
 **/
final class FolderSelectListener implements AdapterView.OnItemSelectedListener
{
    private NoteEditActivity activity;

    FolderSelectListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
        // Do nothing
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The spinner position indexes activity.folders directly, because the spinner rows are
        // built from that list in the same order, with the root folder at 0.
        Folder folder = (Folder) activity.folders.get(position);
        activity.noteEntity.setFolderId(folder.getId());
    }
}
