/*
 * Opens the options menu that fits the tapped row. Items of type 1 get the folder menu, and every
 * other type gets the note menu.
 */
package com.norvolin.android.mapnotes.folder;

import com.norvolin.android.mapnotes.customview.PositionListener;
import com.norvolin.android.mapnotes.data.MapItem;

final class ItemMenuListener implements PositionListener {

    private TopFolderListActivity activity;

    ItemMenuListener(TopFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(int position) {

        // Type 1 marks a folder here, the same test ItemOpenListener uses.
        MapItem item = (MapItem) this.activity.items.get(position);
        if (item.getType() == 1) {
            //フォルダ選択時ダイアログ表示
            this.activity.showFolderMenu(position);
        } else {
            //メモ選択時ダイアログ表示
            this.activity.showNoteMenu(position);
        }


    }
}
