/*
 * Click handler for the map menu's current-location item: it reports item id 4 to the owning
 * NoteMapMenuLayout's menu listener, then dismisses that layout's open popup.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class MapMenuCurrentLocationClickListener implements View.OnClickListener {
  private NoteMapMenuLayout owner = null;

  MapMenuCurrentLocationClickListener(NoteMapMenuLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    // Either field may be null, and each step is skipped on its own, so a missing listener still
    // lets the popup close.
    if (this.owner.menuSelectListener != null) {
      this.owner.menuSelectListener.onItemSelected(4);
    }
    if (this.owner.popupMenu != null) {
      this.owner.popupMenu.dismiss();
    }
  }
}
