/*
 * Handles a tap on the sort popup's update-time label: it colours update time orange and name
 * white, stores sort type 2, and reports item id 2 to the note list's menu listener when set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;

final class SortByTimeClickListener implements View.OnClickListener {
  private NoteListSortMenuClickListener owner = null;

  SortByTimeClickListener(NoteListSortMenuClickListener owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.owner.sortOrderNameTextView.setTextColor(this.owner.owner.getResources().getColor(
        R.color.white));
    this.owner.owner.sortOrderUpdateTimeTextView.setTextColor(this.owner.owner.getResources().getColor(
        R.color.orange));
   // Any stored type other than 1, this 2 included, makes the next sort popup highlight the
   // update-time label.
   SortPreferences.setSortType(this.owner.owner.getContext(), 2);
    if (this.owner.owner.menuSelectListener != null) {
      this.owner.owner.menuSelectListener.onItemSelected(2);
    }
  }
}
