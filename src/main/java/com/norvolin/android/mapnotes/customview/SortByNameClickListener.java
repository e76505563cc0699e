/*
 * Handles a tap on the sort popup's name label: it colours name orange and update time white,
 * stores sort type 1, and reports item id 2 to the note list's menu listener when one is set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;

final class SortByNameClickListener implements View.OnClickListener {
  private NoteListSortMenuClickListener owner = null;

  SortByNameClickListener(NoteListSortMenuClickListener owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.owner.sortOrderNameTextView.setTextColor(this.owner.owner.getResources().getColor(
        R.color.orange));
    this.owner.owner.sortOrderUpdateTimeTextView.setTextColor(this.owner.owner.getResources().getColor(
        R.color.white));
    // Type 1 is the value NoteListSortMenuClickListener checks to highlight the name label the
    // next time the popup is built.
    SortPreferences.setSortType(this.owner.owner.getContext(), 1);
    if (this.owner.owner.menuSelectListener != null) {
      this.owner.owner.menuSelectListener.onItemSelected(2);
    }
  }
}
