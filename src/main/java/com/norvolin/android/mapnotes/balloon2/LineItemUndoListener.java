/*
 * Click handler that calls undo on the owning overlay's map view; the overlay itself is not
 * passed.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.view.View;

final class LineItemUndoListener implements View.OnClickListener {
  private LineItemOverlay owner = null;

  LineItemUndoListener(final LineItemOverlay owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.mapView.undo();
  }
}
