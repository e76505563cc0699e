/*
 * Completion callback for a Google Maps camera update: when the update finishes, it calls
 * saveIfChanged on the NoteMapLayout passed to the constructor.
 */
package com.norvolin.android.mapnotes.customview;

import com.google.android.gms.maps.GoogleMap.CancelableCallback;

final class MapCameraCancelCallback implements CancelableCallback {
  private NoteMapLayout owner = null;
  
  MapCameraCancelCallback(NoteMapLayout owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onFinish() {
    this.owner.saveIfChanged();
  }
}
