// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment: a framework
// fragment (so a layout's fragment tag inflates it) whose view is a plain map-coloured frame with
// the GoogleMap stand-in bound to it. The callback of getMapAsync runs later on the main thread,
// as with the real map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(getActivity());
        mapView.setBackgroundColor(GoogleMap.BACKGROUND);
        mapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (map == null) {
            map = new GoogleMap(mapView);
        } else {
            map.mapView = mapView;
        }
        for (OnMapReadyCallback callback : waiting) {
            post(callback);
        }
        waiting.clear();
        return mapView;
    }

    /** Hands the map to the callback once the map view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The real fragment requires a call on the main thread; this stub accepts any thread.
        if (map != null) {
            post(callback);
        } else {
            waiting.add(callback);
        }
    }

    private void post(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }
}
