/*
 * Completion callback for a Google Maps camera animation: when the animation finishes, it calls
 * saveIfChanged on the NoteMapLayout given at construction.
 */
package com.norvolin.android.mapnotes.customview;

import com.google.android.gms.maps.GoogleMap.CancelableCallback;

final class MapAnimateCancelCallback implements CancelableCallback {
  private NoteMapLayout owner = null;

  MapAnimateCancelCallback(NoteMapLayout owner) {
    this.owner = owner;
  }

  @Override
  public final void onFinish() {
    this.owner.saveIfChanged();
  }
}
