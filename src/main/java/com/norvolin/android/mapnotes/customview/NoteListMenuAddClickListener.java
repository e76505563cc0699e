/*
 * Click handler for the note list menu's add button: it reports item id 1 to the owning
 * NoteListMenuLayout's menu listener, and it does nothing when no listener is set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class NoteListMenuAddClickListener implements View.OnClickListener {
  private NoteListMenuLayout owner = null;

  NoteListMenuAddClickListener(NoteListMenuLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.owner.menuSelectListener != null) {
      this.owner.menuSelectListener.onItemSelected(1);
    }
  }
}
