/*
 * Click handler for the map menu's save button: it reports item id 1 to the owning
 * NoteMapMenuLayout's menu listener, which must already be set.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class MapMenuSaveClickListener implements View.OnClickListener {
  private NoteMapMenuLayout owner = null;

  MapMenuSaveClickListener(NoteMapMenuLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.menuSelectListener.onItemSelected(1);
  }
}
