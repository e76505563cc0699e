package com.norvolin.android.mapnotes.balloon2;

/**
 * Callback that a MapTouchLayout's hosting context must implement to hear when a touch ends.
 */
public interface MapInteractionListener {
    void onMapTouchUp();
}
