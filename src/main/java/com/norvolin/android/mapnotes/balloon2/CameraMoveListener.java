/*
 * Callback that CameraTracker fires when polling finds that the camera's zoom or target has
 * changed.
 */
package com.norvolin.android.mapnotes.balloon2;

public interface CameraMoveListener {
  public void onCameraMoved();
}
