/*
 * Polls the map camera at a fixed period and notifies a CameraMoveListener when the camera
 * changes. start records the current zoom, cancels any earlier timer and schedules a
 * CameraPollTask on a daemon Timer. The Handler it creates binds to the calling thread's looper,
 * so start needs a looper thread. stop cancels and drops the timer.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;

import java.util.Timer;

public final class CameraTracker {
  GoogleMap map = null;
  private Timer timer = null;
  float zoom = 0;
  double latitude = 0;
  double longitude = 0;
  CameraMoveListener listener = null;

  public CameraTracker(GoogleMap map) {
    this.map = map;
  }

  public final synchronized void stop() {
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }

  public final synchronized void start(long mils) {
    zoom = map.getCameraPosition().zoom;
    stop();
    timer = new Timer(true);
    Handler h = new Handler();
    timer.scheduleAtFixedRate(new CameraPollTask(this, h), 0, mils);
  }

  public final void setListener(CameraMoveListener listener) {
    this.listener = listener;
  }
}
