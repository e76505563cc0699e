package com.norvolin.android.mapnotes.customview;

/**
 * Used when an item in a ViewGroup is selected, and the selected position is reported.
 *
 */
public interface PositionListener {

    /**
     * The given position has been selected in a ViewGroup.
     * @param pos The position that was selected.
     */
    public void onPositionSelected(int pos);
}
