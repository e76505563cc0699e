/*
 * Passes each list item click position on to the ListMenuDialog's listener, together with the
 * dialog itself.
 */
package com.norvolin.android.mapnotes.customview;

final class ListMenuItemForwarder implements ItemClickListener {
    
    private ListMenuDialog dialog = null;
    
    ListMenuItemForwarder(ListMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int pos) {
        dialog.listener.onItemClick(dialog, pos);
    }
}
