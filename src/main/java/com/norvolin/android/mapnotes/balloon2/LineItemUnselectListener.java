/*
 * Click handler that calls resetItems on the owning overlay's map view; the overlay itself is not
 * passed.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemUnselectListener implements View.OnClickListener {
  private LineItemOverlay owner = null;

  LineItemUnselectListener(final LineItemOverlay owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.mapView.resetItems();
  }
}
