package com.norvolin.android.mapnotes.customview;

/**
 * Used when a row of a FolderListAdapter is tapped; the row position is reported.
 */
public interface ItemClickCallback {
    /**
     * position is the adapter position the row was last bound to.
     */
    public void onItemClick(int position);
}
