/*
 * Shows the user's bookings and requests grouped in an expandable list. callService fetches a
 * booking list and a per-user request list. updateResultsInUi then builds group headers, splits
 * requests by case type in getLists, orders the groups in concatenateLists and hands everything to
 * the adapter in FillItemsList. Headers and lstAll are both built in the order booking,
 * complaints, suggestions, appreciation, skipping empty groups, so a header's index matches its
 * group's index.
 */
package com.app.et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapters.ServiceExpandableListAdapter;
import com.app.dataModels.RequestList;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityServiceList extends ActionBarActivity {
	List<RequestList> lstBooking, lstRequests, lstAppreciation, lstComplaints,
			lstSuggestion;
	ArrayList<List<RequestList>> lstAll;
	ArrayList<String> headers;
	ExpandableListView lvview;
	String language = "";
	TextView txtNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicelist);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.OrderStr));
		lvview = (ExpandableListView) findViewById(R.id.list);
		this.language = MyApplication.getInstance().getLanguageText(this);
		this.txtNodata = (TextView) findViewById(R.id.txtNoData);
		context = this;
		try {
			startThread();
		} catch (Exception e) {
			Toast.makeText(ActivityServiceList.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}
	}

	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			// Rebuilt on each call; the booking header comes first, taken from the first booking's
			// case type name, or a fixed string when that case type is null.
			headers = new ArrayList<String>();
			try {
				if (lstBooking != null
						&& !lstBooking.isEmpty())
					if (lstBooking.get(0).getCaseType() != null)
						headers.add(lstBooking.get(0).getCaseType().getName());
					else
						headers.add(getResources().getString(
								R.string.BookingStr));
			} catch (Exception ex) {

			}
			try {
				if (lstRequests != null) {
					// Must run before the header checks below and before concatenateLists, since
					// both read the three lists it creates.
					getLists();
					if (lstComplaints != null && !lstComplaints.isEmpty()
							&& lstComplaints.get(0).getCaseType() != null)
						headers.add(lstComplaints.get(0).getCaseType()
								.getName());
					if (lstSuggestion != null && !lstSuggestion.isEmpty()
							&& lstSuggestion.get(0).getCaseType() != null)
						headers.add(lstSuggestion.get(0).getCaseType()
								.getName());
					if (lstAppreciation != null && !lstAppreciation.isEmpty()
							&& lstAppreciation.get(0).getCaseType() != null)
						headers.add(lstAppreciation.get(0).getCaseType()
								.getName());
				}
				concatenateLists();					
				// Either result being non-null is enough to build the adapter; when lstRequests is
				// null the three split lists are not assigned here and can reach the adapter as
				// null.
				if (lstRequests != null || lstBooking != null) {
					FillItemsList();
				}					
				// The no-data text appears only when both fetches gave null; empty lists instead
				// give an adapter with no groups.
				if (lstBooking == null && lstRequests == null) {
					txtNodata.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				// A failure anywhere in this block, such as a non-numeric case type id, skips the
				// adapter and shows the error message; the dialog below is still dismissed.
				ex.printStackTrace();
				Toast.makeText(ActivityServiceList.this,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_LONG).show();
			}
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			// Both results go into fields that updateResultsInUi reads afterwards; the request
			// list is fetched for the id held in ServiceStaticData.UserId.
			lstBooking = ServiceConnector.RetrieveRequestList(language);
			lstRequests = ServiceConnector.getRequestList(
					ServiceStaticData.UserId, language);
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityServiceList.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}

	};
	/**
	 * Set to this activity in onCreate and passed to the adapter in FillItemsList.
	 */
	Context context;
	/**
	 * Each flag is set once its list is placed in lstAll and is never reset, so each group is
	 * appended at most once for the life of the activity.
	 */
	Boolean isBookingAdded = false, isApp = false, isComp = false,
			isSugg = false;

	public void startThread() {
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					ActivityServiceList.this);
			alertDialog.setTitle(getResources().getString(
					R.string.noConnectionStr));
			alertDialog.setMessage(getResources().getString(
					R.string.noConnectionMsg));
			alertDialog.setPositiveButton(
					getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alertDialog.show();
		} else
			try {
				Utilities.showProgressDialog(this, "", getResources()
						.getString(R.string.loadingstr));
				ServiceThread thread = new ServiceThread(updateContent);
				thread.start();
			} catch (Exception ex) {
			}
	}

	public void concatenateLists() {
		lstAll = new ArrayList<List<RequestList>>();
		// Every addition happens on the first pass, where i always equals lstAll's current size,
		// so add(i, ...) appends. For example, with bookings and suggestions non-empty and
		// complaints empty: booking goes to 0 and i becomes 1, suggestion goes to 1 and i becomes
		// 2, then the loop's own increment makes i 3. Later passes find every flag set or the list
		// empty, so nothing more is added.
		for (int i = 0; i < 4; i++) {
			if (lstBooking != null && !lstBooking.isEmpty() && !isBookingAdded) {
				lstAll.add(i, lstBooking);
				isBookingAdded = true;
				i++;
			}
			if (lstComplaints != null && !lstComplaints.isEmpty() && !isComp) {
				lstAll.add(i, lstComplaints);
				isComp = true;
				i++;
			}
			if (lstSuggestion != null && !lstSuggestion.isEmpty() && !isSugg) {
				lstAll.add(i, lstSuggestion);
				isSugg = true;
				i++;
			}
			if (lstAppreciation != null && !lstAppreciation.isEmpty()
					&& !isApp) {
				lstAll.add(i, lstAppreciation);
				isApp = true;
				i++;
			}
		}
	}

	public void getLists() {
		lstAppreciation = new ArrayList<RequestList>();
		lstComplaints = new ArrayList<RequestList>();
		lstSuggestion = new ArrayList<RequestList>();
		for (int i = 0; i < lstRequests.size(); i++) {
			// Case type id 1 goes to complaints, 2 to suggestions and 3 to appreciation; null
			// entries and any other id are dropped.
			if (lstRequests.get(i) != null) {
				if (Integer.parseInt(lstRequests.get(i).getCaseType().getId()) == 2)
					lstSuggestion.add(lstRequests.get(i));
				else if (Integer.parseInt(lstRequests.get(i).getCaseType()
						.getId()) == 1)
					lstComplaints.add(lstRequests.get(i));
				else if (Integer.parseInt(lstRequests.get(i).getCaseType()
						.getId()) == 3)
					lstAppreciation.add(lstRequests.get(i));
			}
		}
	}

	void FillItemsList() {
		ServiceExpandableListAdapter adapter = new ServiceExpandableListAdapter(
				context, lstAppreciation, lstComplaints, lstSuggestion,
				lstBooking, headers, lstAll);
		lvview.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its fonts to this
		// activity's views.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
}
