/*
 * Shows one titled marker on a terrain map, at coordinates passed as the string extras title, lat
 * and long. onCreate builds map options from these values, adds a SupportMapFragment over the
 * whole content area and asks for the map asynchronously. onMapReady then turns on the my-location
 * layer and places the marker. Both steps parse the same strings.
 */
package com.app.et;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityMap extends FragmentActivity implements OnMapReadyCallback {

	private static final String TAG_MYMAPFRAGMENT = "TAG_MyMapFragment";

	SupportMapFragment mapFragment;
	
	
	/**
	 * Defaults used when the intent carries no extras.
	 */
	String title ="";
	String lat ="";
	String longitude="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 Bundle b = getIntent().getExtras(); 
		 if(b!=null) { 
			 title = b.getString("title");
			 lat =  b.getString("lat");
			 longitude =  b.getString("long");
		  }
		
		setTitle(title);
		
		FragmentManager myFragmentManager = getSupportFragmentManager();		
		GoogleMapOptions options = new GoogleMapOptions();
		// The camera is centred on the passed coordinates with zoom 20, tilt 30 degrees and
		// bearing 112.5 degrees.
		options.mapType(GoogleMap.MAP_TYPE_TERRAIN)
				.camera(new CameraPosition(new LatLng(Double
						.parseDouble(lat), Double
						.parseDouble(longitude)), 20, 30, 112.5f));

		// After a configuration change the fragment manager has already restored the map fragment.
		mapFragment = (SupportMapFragment) myFragmentManager.findFragmentByTag(TAG_MYMAPFRAGMENT);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance(options);

		
			FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
			// Adding the fragment to android.R.id.content makes it fill the screen without a
			// layout file.
			fragmentTransaction.add(android.R.id.content, mapFragment, TAG_MYMAPFRAGMENT);
			fragmentTransaction.commit();
		}
		

	    mapFragment.getMapAsync(this);

		
		
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Takes the map from the fragment instead of using the googleMap argument.
		GoogleMap map = mapFragment.getMap();

		map.setMyLocationEnabled(true);

		// The coordinate strings are parsed again here to position the marker under the camera
		// target.
		map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(lat),Double.parseDouble(longitude))).title(title));

		
	}
	
	@Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

	

	

	

}
