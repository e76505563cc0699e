package com.norvolin.android.mapnotes.customview;

/**
 * Receives the action chosen in the map editor's menu.
 */
public interface MapMenuListener {
    /**
     * action is one of the codes listed on NoteMapMenuLayout, 1 to 8.
     */
    public void onMenuAction(int action);
}
