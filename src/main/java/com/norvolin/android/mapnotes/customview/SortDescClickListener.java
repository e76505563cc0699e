/*
 * Handles a tap on the sort popup's descending icon: it switches the icons to descending-on,
 * stores sort order 2, and reports item id 2 to the note list's menu listener when one is set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;

final class SortDescClickListener implements View.OnClickListener {
  private NoteListSortMenuClickListener owner = null;

  SortDescClickListener(NoteListSortMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    this.owner.owner.sortOrderAscImageView.setImageResource(R.drawable.sub_menu_sort_order_asc_off);
    this.owner.owner.sortOrderDescImageView.setImageResource(R.drawable.sub_menu_sort_order_desc_on);
    // Any stored order other than 1 makes the next popup show the descending icon as on.
    SortPreferences.setSortOrder(this.owner.owner.getContext(), 2);
    if (this.owner.owner.menuSelectListener != null) {
      this.owner.owner.menuSelectListener.onItemSelected(2);
    }
  }
}
