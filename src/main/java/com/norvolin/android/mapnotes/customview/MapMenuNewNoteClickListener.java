package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class MapMenuNewNoteClickListener implements View.OnClickListener {
  private NoteMapMenuLayout owner = null;

  MapMenuNewNoteClickListener(NoteMapMenuLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.menuSelectListener.onItemSelected(1);
  }
}
