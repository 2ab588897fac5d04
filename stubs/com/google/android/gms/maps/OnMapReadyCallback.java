/*
 * Stand-in for the Google Maps SDK interface OnMapReadyCallback: told when a fragment's map can
 * be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
