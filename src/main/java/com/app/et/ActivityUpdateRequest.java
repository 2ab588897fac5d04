/*
 * Lets the user pick a new date and time for the request passed in the intent, either from a
 * spinner of alternative dates or from date and time pickers, and sends it to the service. The
 * pickers write into a shared Calendar and into two text views. The isClicked flag records which
 * source was used last, and so decides both whether local validation runs and which text
 * callService parses. The send menu item starts a ServiceThread with updateContent, whose
 * callService stores the reply in requests for updateResultsInUi to show.
 */
package com.app.et;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.dataModels.UpdateRequestDates;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityUpdateRequest extends ActionBarActivity {

	/**
	 * Read from the "requestNum" intent extra and sent with every update; stays null when the
	 * intent has no extras.
	 */
	String requestNum;

	/**
	 * Filled by callService and read by updateResultsInUi; stays null when the connector returns
	 * nothing.
	 */
	UpdateRequestDates requests;

	/**
	 * Holds the picked date and time; it starts at the current moment in onCreate, and validate()
	 * checks it.
	 */
	Calendar myCalendar;

	/**
	 * Alternative dates from the "Alterantives" extra, shown as-is in the spinner and later parsed
	 * by Utilities.getDateTime2.
	 */
	ArrayList<String>dates;

	TextView txtdate, txtSlot;

	Spinner spDates;

	/**
	 * True after the spinner reports a selection and false after any tap on the date or time
	 * field, so the most recent action decides the source.
	 */
	Boolean isClicked = false;

	String lang = "";

	AdapterView.OnItemSelectedListener selector = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			isClicked = true;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			isClicked = false;
		}
	};

	DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only year, month and day change here, so a time picked earlier is kept.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// This text is parsed back in callService, so it must stay in the format
			// Utilities.getDateTime expects.
			txtdate.setText(Utilities.getFormats(ActivityUpdateRequest.this)
					.format(myCalendar.getTime()));
		}
	};

	TimePickerDialog.OnTimeSetListener tpd = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			myCalendar.set(Calendar.MINUTE, minute);
			txtSlot.setText(Utilities
					.getTimeFormat(ActivityUpdateRequest.this)
					.format(myCalendar.getTime()));

		}
	};

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping a picker field means the manual date and time win over any spinner choice.
			isClicked = false;
			if (v.getId() == R.id.txtDate) {
				// The dialog opens on the calendar's current values, so it shows the last pick or
				// today.
				new DatePickerDialog(ActivityUpdateRequest.this, datePicker,
						myCalendar.get(Calendar.YEAR), myCalendar
								.get(Calendar.MONTH), myCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
			} else if (v.getId() == R.id.txtSlot) {
				// The final true asks TimePickerDialog for a 24-hour view.
				new TimePickerDialog(ActivityUpdateRequest.this, tpd,
						myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar
								.get(Calendar.MINUTE), true).show();
			}
		}
	};

	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			if (requests != null) {
				// Shows the service's own message whether the update succeeded or not.
				Toast.makeText(ActivityUpdateRequest.this,
						requests.getResult().getMsg(), Toast.LENGTH_LONG)
						.show();
				// Only the string "true" counts as success; CLEAR_TOP then returns to an
				// ActivityMain already in the task and drops the activities above it.
				if (requests.getUpdate().equals("true")) {
					Intent i = new Intent(ActivityUpdateRequest.this,
							ActivityMain.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			} else {
				Toast.makeText(ActivityUpdateRequest.this,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_LONG).show();
			}
			// The progress dialog from startThread is dismissed on every path through this method.
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			Date datetime;
			// isClicked picks the source: the spinner's text, or the two picker fields.
			if (isClicked)
			{
				datetime = Utilities.getDateTime2(spDates.getSelectedItem()
						.toString(), 
						ActivityUpdateRequest.this);
			}
			else
			{
				// Rebuilds one string by joining the date text and time text with a single space,
				// for example the date, a space, then the time, as the pickers formatted them.
				datetime = Utilities.getDateTime(txtdate.getText().toString()
						+ " " + txtSlot.getText().toString(),
						ActivityUpdateRequest.this);
			}
			// The parsed date is sent as a millisecond timestamp together with the request number
			// and language.
			requests = ServiceConnector.UpdateRequestsDates(
					Utilities.serializeDateToMsTimestamp(datetime), requestNum,
					lang);
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityUpdateRequest.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_request);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.maintenance_date));
		myCalendar = Calendar.getInstance();
		lang = MyApplication.getInstance().getLanguageText(this);
		Bundle b = getIntent().getExtras();
		// Without extras, requestNum and dates stay null.
		if (b != null) {
			requestNum = b.getString("requestNum");
			dates = b.getStringArrayList("Alterantives");
		}
		spDates = (Spinner) findViewById(R.id.spDates);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				R.layout.myspinner_text, dates);
		adapter.setDropDownViewResource(R.layout.myspinner_text);
		spDates.setAdapter(adapter);
		spDates.setOnItemSelectedListener(selector);
		txtdate = (TextView) findViewById(R.id.txtDate);
		txtSlot = (TextView) findViewById(R.id.txtSlot);
		txtdate.setOnClickListener(onClick);
		txtSlot.setOnClickListener(onClick);
		// Both fields start with the current date and time, matching myCalendar.
		txtdate.setText(Utilities.getFormats(this).format(myCalendar.getTime()));
		txtSlot.setText(Utilities.getTimeFormat(this).format(
				myCalendar.getTime()));
	}

	public void startThread() {
		// When there is no connection, the dialog's OK button closes this activity and no request
		// is sent.
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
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
		} else {
			// The progress dialog is shown before the thread starts and is dismissed by either
			// callback.
			Utilities.showProgressDialog(this, "", getResources().getString(
					R.string.loadingstr));
			ServiceThread thread = new ServiceThread(updateContent);
			thread.start();
		}

	}

	/**
	 * Shows a dialog and returns false on the first rule broken; only the hour is compared, so
	 * 18:45 passes and 19:00 fails. Example: a Friday at 10:00 gives the weekday error, while a
	 * Sunday at 7:30 gives hour 7 and the working-hours error.
	 */
	public Boolean validate() {
		Boolean valid = true;
		// Friday and Saturday are rejected, as are hours outside 8 to 18
		if (myCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY
				&& myCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			if (myCalendar.get(Calendar.HOUR_OF_DAY) >= 8
					&& myCalendar.get(Calendar.HOUR_OF_DAY) <= 18)
				valid = true;
			else {
				Utilities.ShowDialog(ActivityUpdateRequest.this, getResources()
						.getString(R.string.error), getResources().getString(
						R.string.working_hrs));
				valid = false;
			}
		} else {
			Utilities.ShowDialog(ActivityUpdateRequest.this, getResources()
					.getString(R.string.error), getResources().getString(
					R.string.weekdays_error));
			valid = false;
		}
		return valid;
	}
	/**
	 * Catches only exceptions thrown while startThread runs on this call and shows a generic error
	 * dialog.
	 */
	public void OpenThread() {
		try {
			startThread();

		} catch (Exception e) {
			Utilities
					.ShowDialog(ActivityUpdateRequest.this, getResources()
							.getString(R.string.error), getResources()
							.getString(R.string.errorMsg));
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_send, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.send:
			// A spinner choice is sent without validate(), so the weekday and hour rules apply
			// only to picker input.
			if (isClicked) {
				
				OpenThread();

			} else {
				if (validate())
				{
					OpenThread();
					
				}
			}

			// Breaking rather than returning passes the item on to the superclass as well.
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy's wrapper so its font handling applies to this
		// activity's views.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

}
