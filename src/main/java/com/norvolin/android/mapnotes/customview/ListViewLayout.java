package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the folder, note, menu and address screens. Rows are bound by FolderListAdapter or
 * SearchResultAdapter, given through setAdapter; each row handles its own taps and long presses
 * and reports its position to the adapter's listeners.
 */
public final class ListViewLayout extends ListView {

    /**
     * Only the inflation constructor exists, so this view is created from layout XML.
     */
    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
