/*
 * Stand-in for the Google Maps SDK class GoogleMapOptions: holds the map type and the camera a
 * SupportMapFragment's map starts with.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {

	int mapType;
	CameraPosition camera;

	public GoogleMapOptions mapType(int mapType) {
		this.mapType = mapType;
		return this;
	}

	public GoogleMapOptions camera(CameraPosition camera) {
		this.camera = camera;
		return this;
	}
}
