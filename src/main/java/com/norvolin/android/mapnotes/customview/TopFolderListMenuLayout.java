package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvolin.android.mapnotes.R;

/**
 * The bottom menu of the top folder list. It reports to the AddMenuCallback: 1 for a new note,
 * 2 for a new folder, 3 when a sort choice was made in the sort popup (the same popup as the
 * note list's).
 */
public final class TopFolderListMenuLayout extends NoteListMenuLayout
        implements MenuSelectListener, View.OnClickListener {

    private AddMenuCallback addMenuCallback = null;

    public TopFolderListMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.top_folder_list_menu);
        // The note list menu reports its picks through menuSelectListener, so pointing it here
        // lets onItemSelected remap the codes before they reach the AddMenuCallback.
        menuSelectListener = this;
        findViewById(R.id.add_folder_button).setOnClickListener(this);
    }

    public final void setAddMenuCallback(AddMenuCallback addMenuCallback) {
        this.addMenuCallback = addMenuCallback;
    }

    /**
     * Maps the note list menu's codes: 1 (add) stays 1, 2 (sorted) becomes 3.
     */
    @Override
    public final void onItemSelected(int itemId) {
        // Picks made before setAddMenuCallback, or after it is set to null, are dropped.
        if(addMenuCallback != null) {
            // Any code other than 1 becomes 3, not only 2.
            addMenuCallback.onAddMenuSelected(itemId == 1 ? 1 : 3);
        }
    }

    /**
     * The new folder button.
     */
    @Override
    public final void onClick(View v) {
        if(addMenuCallback != null) {
            addMenuCallback.onAddMenuSelected(2);
        }
    }
}
