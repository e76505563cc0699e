/*
 * Click handler for the map menu's stop-tracking item: it reports item id 5 to the owning
 * NoteMapMenuLayout's menu listener, then dismisses that layout's open popup.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.View;

final class MapMenuStopTrackingClickListener implements View.OnClickListener {
  private NoteMapMenuLayout owner = null;
  
  MapMenuStopTrackingClickListener(NoteMapMenuLayout owner) {
    this .owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    // Either field may be null, and each step is skipped on its own, so a missing listener still
    // lets the popup close.
    if (this.owner.menuSelectListener != null) {
      this.owner.menuSelectListener.onItemSelected(5);
    }
    if (this.owner.popupMenu != null) {
      this.owner.popupMenu.dismiss();
    }
  }
}
