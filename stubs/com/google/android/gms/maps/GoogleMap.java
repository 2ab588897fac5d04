/*
 * Stand-in for the Google Maps SDK class GoogleMap: keeps the map type and camera it was created
 * with, the my-location flag and the markers added; no tiles are drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_TERRAIN = 3;

	private final int mapType;
	private final CameraPosition camera;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private boolean myLocationEnabled;

	GoogleMap(GoogleMapOptions options) {
		mapType = options.mapType;
		camera = options.camera;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	/** The markers added so far, in order. */
	public List<MarkerOptions> getMarkers() {
		return Collections.unmodifiableList(markers);
	}
}
