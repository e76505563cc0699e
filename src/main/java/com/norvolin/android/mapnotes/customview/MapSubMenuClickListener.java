/*
 * Opens the map menu's sub-menu: on each click it builds a new SubMenuPopup above the clicked
 * view, holding the owner's current-location and stop-tracking items, right-aligned, and shows it.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.Gravity;
import android.view.View;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.widget.popup.SubMenuPopup;

final class MapSubMenuClickListener implements View.OnClickListener {
  private NoteMapMenuLayout owner = null;
  
  MapSubMenuClickListener(NoteMapMenuLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.subMenu = new SubMenuPopup(view, R.layout.sub_menu,
        SubMenuPopup.ABOVE);
    this.owner.subMenu.addItem(this.owner.currentLocationItem);
    this.owner.subMenu.addItem(this.owner.stopTrackingItem);
    this.owner.subMenu.setGravity(Gravity.RIGHT);
    this.owner.subMenu.setItemLayout(R.layout.sub_menu_item);
    this.owner.subMenu.show();
    // Storing the popup as popupMenu lets the current-location and stop-tracking handlers dismiss
    // it after they report their selection.
    this.owner.popupMenu = this.owner.subMenu;
  }
}
