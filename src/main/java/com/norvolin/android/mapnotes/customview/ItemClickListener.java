package com.norvolin.android.mapnotes.customview;

/**
 * Used when a row of a SearchResultAdapter is tapped; the row position is reported.
 */
public interface ItemClickListener {
    public void onItemClick(int position);
}
