/*
 * Fetches service directory entries for the user's language and shows them in a list. onCreate
 * reads the language and calls startThread, which either shows a no-connection dialog that closes
 * the screen or shows a progress dialog and hands the updateContent callback to a ServiceThread.
 * The callback's callService stores the fetched list in lstserviceDirectory, and updateResultsInUi
 * then builds the adapter from that shared field, so it relies on callService having run first.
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

import com.app.adapters.ServiceDirectoryAdapter;
import com.app.dataModels.ServiceDirectory;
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

public class ActivityServiceDirectory extends ActionBarActivity {
	List<ServiceDirectory> lstserviceDirectory;
	ListView lvServiceDirectory;
	/**
	 * Set in onCreate before startThread, because callService passes it to the directory request.
	 */
	String lang = "";
	TextView txtNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedirectory);
		lvServiceDirectory = (ListView) findViewById(R.id.list);
		lang = MyApplication.getInstance().getLanguageText(this);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.servicesStr));
		this.txtNodata = (TextView) findViewById(R.id.txtNoData);
		try {
			startThread();
		} catch (Exception e) {
			Toast.makeText(ActivityServiceDirectory.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}
	}

	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			// A null list, whether callService never assigned it or the call returned null, gets
			// the error toast and the no-data text instead of an adapter; an empty list still gets
			// an adapter, just with no rows.
			if (lstserviceDirectory != null) {
				ServiceDirectoryAdapter adapter = new ServiceDirectoryAdapter(
						ActivityServiceDirectory.this, lstserviceDirectory);
				lvServiceDirectory.setAdapter(adapter);
			} else
				Toast.makeText(
						ActivityServiceDirectory.this,
						ActivityServiceDirectory.this.getResources().getString(
								R.string.errorMsg), Toast.LENGTH_LONG).show();
			if (lstserviceDirectory == null) {
				txtNodata.setVisibility(View.VISIBLE);
			}
			// Closes the progress dialog opened in startThread on both branches; handleException
			// does the same when the call fails.
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			lstserviceDirectory = ServiceConnector.getServiceDirectory(lang);
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityServiceDirectory.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}

	};

	public void startThread() {
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					ActivityServiceDirectory.this);
			alertDialog.setTitle(getResources().getString(
					R.string.noConnectionStr));
			alertDialog.setMessage(getResources().getString(
					R.string.noConnectionMsg));
			alertDialog.setPositiveButton(
					getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Closing the activity is the only choice offered when offline, so no
							// request is started.
							finish();
						}
					});
			alertDialog.show();
		} else {
			Utilities.showProgressDialog(this, "", getResources().getString(
					R.string.loadingstr));
			ServiceThread thread = new ServiceThread(updateContent);
			thread.start();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its fonts to this
		// activity's views.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

}
