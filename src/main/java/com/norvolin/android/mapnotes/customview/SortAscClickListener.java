/*
 * Handles a tap on the sort popup's ascending icon: it switches the icons to ascending-on, stores
 * sort order 1, and reports item id 2 to the note list's menu listener when one is set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;

final class SortAscClickListener implements View.OnClickListener {
  private NoteListSortMenuClickListener owner = null;

  SortAscClickListener(NoteListSortMenuClickListener owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    // The views are reached through owner.owner, the NoteListMenuLayout fields that
    // NoteListSortMenuClickListener filled when it built the popup.
    this.owner.owner.sortOrderAscImageView.setImageResource(R.drawable.sub_menu_sort_order_asc_on);
    this.owner.owner.sortOrderDescImageView.setImageResource(R.drawable.sub_menu_sort_order_desc_off);
    SortPreferences.setSortOrder(this.owner.owner.getContext(), 1);
    if (this.owner.owner.menuSelectListener != null) {
      this.owner.owner.menuSelectListener.onItemSelected(2);
    }
  }
}
