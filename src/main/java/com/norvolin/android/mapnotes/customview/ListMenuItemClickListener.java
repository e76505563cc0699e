package com.norvolin.android.mapnotes.customview;

import android.content.DialogInterface;

/**
 * Used when an item in a ListMenuDialog is clicked.
 *
 */
public interface ListMenuItemClickListener {
    /**
     * This signals when a ListMenuDialog's item has been clicked.
     * @param dialog The dialog interface that contains the list menu with the clicked item.
     * @param pos The position of the clicked item in ListMenuDialog.
     */
    public void onItemClick(DialogInterface dialog, int pos);
}
