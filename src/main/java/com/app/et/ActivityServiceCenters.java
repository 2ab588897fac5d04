/*
 * Lists service centers fetched in the current language. onCreate reads the language and starts
 * one load. With no connection, an alert finishes the activity on OK; otherwise a progress dialog
 * opens and a ServiceThread runs updateContent. Its callService stores the result in
 * lstServiceCenter. updateResultsInUi then binds that list to the list view, or shows an error
 * toast and the no-data text when nothing came back.
 */
package com.app.et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapters.ServiceCenterAdapter;
import com.app.dataModels.ServiceCenter;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityServiceCenters extends ActionBarActivity {
	/**
	 * Written by callService and read by updateResultsInUi; null means the request returned
	 * nothing.
	 */
	List<ServiceCenter> lstServiceCenter;
	ListView lvServiceCenter;
	TextView txtNodata;
	String language="";
 	IWebDataCallBack updateContent=new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
				
			// An empty but non-null list still gets an adapter and leaves the no-data text hidden;
			// only null shows the toast and the text.
			if(lstServiceCenter!=null)
			{
					ServiceCenterAdapter adapter=new ServiceCenterAdapter(ActivityServiceCenters.this, lstServiceCenter);
					lvServiceCenter.setAdapter(adapter);
				}
				else
					Toast.makeText(ActivityServiceCenters.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			
			if(lstServiceCenter==null)
				txtNodata.setVisibility(View.VISIBLE);
			// Closes the dialog from startThread on the success path; handleException closes it on
			// failure.
			Utilities.dismissProgressDialog();
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			lstServiceCenter=ServiceConnector.RetrieveServiceCenters(language);
		}
		
	

		
		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityServiceCenters.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_centers);
		lvServiceCenter=(ListView) findViewById(R.id.list);
		ActionBar action=getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.serviceCentersStr));
		// Read once here, so a language change takes effect only when the activity is created
		// again.
		language= MyApplication.getInstance().getLanguageText(ActivityServiceCenters.this);
		txtNodata=(TextView) findViewById(R.id.txtNoData);
		// Loading from onCreate fetches the list once per creation, not each time the screen
		// resumes.
		try {
			startThread();
		} catch (Exception e) {
			Toast.makeText(ActivityServiceCenters.this,getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}

	}
	public void startThread()
	{
		// Without a connection nothing is requested; the alert's OK button finishes the activity.
		if(!Utilities.CheckConnection(getApplicationContext()))
		{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityServiceCenters.this);
	     // Setting Dialog Title
	    alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));

	    alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
	    // Setting Positive Button
	    alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            	ActivityServiceCenters.this.finish();
	            }
	        });
	        alertDialog.show();
	 
		}
		else
		{
			Utilities.showProgressDialog(this,"", getResources().getString(R.string.loadingstr) );
			ServiceThread thread=new ServiceThread(updateContent);
			thread.start();
		}
		
	}

@Override
protected void attachBaseContext(Context newBase) {
	 // Wraps the base context so Calligraphy can apply its fonts to this activity's views.
	 super.attachBaseContext(new CalligraphyContextWrapper(newBase));
}
	
}
