package com.norvolin.android.mapnotes.customview;

/**
 * Receives the item type chosen in the palette: 1 marker, 2 balloon, 3 text, 4 line, 5 oval.
 */
public interface ItemTypeListener {
    /**
     * itemType is the palette button's index plus one, from 1 to 5.
     */
    public void onItemTypeSelected(int itemType);
}
