/*
 * Timer task that, on each tick, posts a CameraPollRunnable to the Handler, moving the camera read
 * from the timer thread onto the Handler's looper.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.os.Handler;

import java.util.TimerTask;

final class CameraPollTask extends TimerTask {
  final CameraTracker tracker;
  private Handler handler;

  CameraPollTask(CameraTracker tracker, Handler handler) {
    this.tracker = tracker;
    this.handler = handler;
  }

  @Override
  public final void run() {
    handler.post(new CameraPollRunnable(this));
  }
}
