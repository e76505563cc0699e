package com.norvolin.android.mapnotes.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Holds the map and its fragment of the map editor, so that the overlay items and the balloon
 * edit screen can reach them. The editor sets both when the map is ready and again on resume.
 */
public final class MapHolder {
	/**
	 * There is one holder for the whole process. Both fields are plain references, null until the
	 * map editor sets them and again after they are set to null.
	 */
	private static final MapHolder instance = new MapHolder();

	private SupportMapFragment mapFragment;
	private GoogleMap googleMap;

	private MapHolder() {
	}

	public static MapHolder getInstance() {
		return instance;
	}

	/**
	 * This is null until the map is ready.
	 */
	public GoogleMap getMap() {
		return googleMap;
	}

	public void setGoogleMap(GoogleMap googleMap) {
		this.googleMap = googleMap;
	}

	public SupportMapFragment getMapFragment() {
		return mapFragment;
	}

	public void setMapFragment(SupportMapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}
}
