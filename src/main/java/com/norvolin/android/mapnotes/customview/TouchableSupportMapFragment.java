package com.norvolin.android.mapnotes.customview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.norvolin.android.mapnotes.balloon2.MapTouchLayout;

/**
 * The map fragment of the map editor. Its map view is wrapped in a MapTouchLayout, which tells the
 * editor whenever a touch on the map ends.
 */
public final class TouchableSupportMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view must exist before it can be wrapped.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // MapTouchLayout needs the editor activity itself as its context.
        MapTouchLayout touchLayout = new MapTouchLayout(getActivity());
        // The wrapper is returned in place of the map view, so the fragment's root view is the
        // MapTouchLayout and map touches pass through it first.
        touchLayout.addView(mapView);
        return touchLayout;
    }
}
