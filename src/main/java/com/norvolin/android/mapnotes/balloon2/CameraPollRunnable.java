/*
 * Runs on the Handler's thread and compares the map's current zoom and target with the values last
 * stored in the tracker. On any difference it notifies the listener first and then stores the new
 * values, so each change fires only once.
 */
package com.norvolin.android.mapnotes.balloon2;

import com.google.android.gms.maps.model.CameraPosition;

final class CameraPollRunnable implements Runnable {
  private CameraPollTask task;
  
  CameraPollRunnable(CameraPollTask task) {
    this.task = task;
  }
  
  @Override
  public final void run() {
    CameraPosition pos = task.tracker.map.getCameraPosition();
    float zoom = pos.zoom;
    double lat = pos.target.latitude;
    double lng = pos.target.longitude;
    if ((task.tracker.zoom != zoom) || (task.tracker.latitude != lat) || (task.tracker.longitude != lng)) {
      task.tracker.listener.onCameraMoved();
      task.tracker.zoom = zoom;
      task.tracker.latitude = lat;
      task.tracker.longitude = lng;
    }
  }
}
