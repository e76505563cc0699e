package com.norvolin.android.mapnotes.customview;

/**
 * Receives the button pressed in the top folder list menu: 1 new note, 2 new folder, 3 the sort
 * order changed.
 */
public interface AddMenuCallback {
    /**
     * Called once per press; buttonNo follows the codes in the interface comment.
     */
    public void onAddMenuSelected(int buttonNo);
}
