package com.norvolin.android.mapnotes.customview;

/**
 * This receives numeric menu item ids; each layout fixes its own meanings, such as 1 for add
 * and 2 for re-sort here.
 */
public interface MenuSelectListener {
  public void onItemSelected(int itemId);
}
