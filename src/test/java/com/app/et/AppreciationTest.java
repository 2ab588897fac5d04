package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SpinnerAdapter;

import com.app.dataModels.GetLookup;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;

public class AppreciationTest extends AppTest {

	@Test
	public void thanksACentreOfTheChosenDepartment() throws Exception {
		String user = signIn("j10.thanks@example.com", "0508160010");
		ActivityAppreciation screen = open(ActivityAppreciation.class);
		// Reading the chosen department's id takes a while here, so a centres' fetch started
		// before deptid is set would list the previous choice's (all) centres.
		screen.lstdept = new ArrayList<GetLookup>(screen.lstdept) {
			@Override
			public GetLookup get(int index) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return super.get(index);
			}
		};
		// Logistics, told once as on a device (Robolectric's setSelection(int) tells it twice)
		screen.spDept.setSelection(3, false);
		settle();
		SpinnerAdapter centres = screen.spCenter.getAdapter();
		assertEquals(3, centres.getCount());
		assertEquals("Al Quoz Service Centre", centres.getItem(1).toString());
		assertEquals("Sharjah Industrial Service Centre", centres.getItem(2).toString());
		choose(screen, R.id.spCenter, 2);
		type(screen, R.id.edtSubject, "Thank you");
		type(screen, R.id.edtdetails, "Quick and friendly service.");
		menu(screen, R.id.send);
		JsonObject sent = ComplaintTest.stored(service.cases, "ContactId", user);
		assertEquals("3", sent.get("CaseTypeId").getAsString());
		assertEquals("3", sent.get("DepartmentId").getAsString());
		assertEquals("d7e8f903-3a9b-e411-8172-000d3a20959f", sent.get("CentreId").getAsString());
		assertTrue(ComplaintTest.message().contains(sent.get("CaseNumber").getAsString()));
	}
}
