/*
 * Click handler that passes the owning LineItemOverlay to its map view's sendItemToBack.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemSendToBackListener implements View.OnClickListener {
  private LineItemOverlay owner = null;

  LineItemSendToBackListener(final LineItemOverlay owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.mapView.sendItemToBack(owner);
  }
}
