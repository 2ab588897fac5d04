/*
 * Stand-in for the Google Maps SDK class SupportMapFragment: a support Fragment whose view is a
 * plain empty View; it holds one GoogleMap made from the options given and hands it to each
 * OnMapReadyCallback once the fragment's view exists. No tiles are drawn.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private GoogleMapOptions options = new GoogleMapOptions();
	private GoogleMap map;
	private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

	public static SupportMapFragment newInstance(GoogleMapOptions options) {
		SupportMapFragment fragment = new SupportMapFragment();
		fragment.options = options;
		return fragment;
	}

	public GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap(options);
		return map;
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (getView() != null)
			callback.onMapReady(getMap());
		else
			waiting.add(callback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<OnMapReadyCallback> ready = new ArrayList<OnMapReadyCallback>(waiting);
		waiting.clear();
		for (OnMapReadyCallback callback : ready)
			callback.onMapReady(getMap());
	}
}
