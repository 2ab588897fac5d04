/*
 * Tapping a service centre's map link opens the map screen with one marker at that centre, titled
 * with its name. The test also checks that rebuilding the map screen leaves a single map in its
 * content view.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapTest extends AppTest {

	@Test
	public void aCentresAddressOpensItOnTheMap() {
		ActivityServiceCenters centres = open(ActivityServiceCenters.class);
		ListView list = (ListView) centres.findViewById(R.id.list);
		// Makes the ListView create its rows so that getChildAt(0) exists.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.txtmap).performClick();
		Intent next = shadowOf(centres).getNextStartedActivity();
		assertEquals(ActivityMap.class.getName(), next.getComponent().getClassName());
		ActivityMap map = open(ActivityMap.class, next);
		List<MarkerOptions> markers = map.mapFragment.getMap().getMarkers();
		assertEquals(1, markers.size());
		// The coordinates are compared within 1e-9 because they are doubles.
		assertEquals(24.3547, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(54.5020, markers.get(0).getPosition().longitude, 1e-9);
		assertEquals("Mussafah Service Centre", markers.get(0).getTitle());
		assertEquals("Mussafah Service Centre", map.getActionBar().getTitle());
		// turned, the screen keeps the one map it restores
		map = Robolectric.buildActivity(ActivityMap.class, next).setup().recreate().get();
		// One child under android.R.id.content means no second map view was added when the screen
		// was restored.
		assertEquals(1, ((ViewGroup) map.findViewById(android.R.id.content)).getChildCount());
	}
}
