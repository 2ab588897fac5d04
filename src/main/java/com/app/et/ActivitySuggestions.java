/*
 * Form for sending a suggestion. It collects a subject, the current situation, details, an emirate
 * chosen from a list loaded from the service, and up to three attached files. Network work goes
 * through startThread, which shows a progress dialog and runs an IWebDataCallBack on a
 * ServiceThread; callService stores its results in fields that updateResultsInUi then reads. Files
 * picked through an external chooser come back in onActivityResult. There they are Base64-encoded
 * into Image entries in ListImages and shown in one of three labels chosen by list index; tapping
 * a label passes it to Utilities.RemoveFile. On send, validate gates the submission, which copies
 * ListImages into the three-slot filearray.
 */
package com.app.et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dataModels.GetLookup;
import com.app.dataModels.Image;
import com.app.dataModels.SubmitSuggestionResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySuggestions extends ActionBarActivity {

	// File browser
	final int Doc = 2;
	String selectedFilePath = "", fileName = "", encodedFile;
	byte[] file;
	ArrayList<Image> ListImages;
	Image image;
	Spinner spEmirate;
	/**
	 * Has a fixed length of three. toArray fills it in place while ListImages holds at most three
	 * entries. The returned array is discarded, so the attach limit in onOptionsItemSelected is
	 * what keeps the list within that size.
	 */
	Image[] filearray;
	EditText edtcurrent, edtSubject, edtDetails;
	SubmitSuggestionResult response;
	TextView txtFilename,txtFilename2,txtFilename3;
	View.OnClickListener Onclick = new View.OnClickListener() {
		public void onClick(View v) {
			Utilities.RemoveFile((TextView) v, ListImages);
		}
	};
	List<GetLookup> lstEmirates;
	String[] TempEmirates;
	/**
	 * Set to "memory" by the submit callback on OutOfMemoryError, and reset to "" once the toast
	 * has been shown.
	 */
	String error = "";
	String lang = "";
	Calendar myCalendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestions);
		spEmirate = (Spinner) findViewById(R.id.spCity);
		myCalendar = Calendar.getInstance();

		edtcurrent = (EditText) findViewById(R.id.edtCurrent);
		txtFilename = (TextView) findViewById(R.id.txtfilename);
		txtFilename2 = (TextView) findViewById(R.id.txtfilename2);
		txtFilename3 = (TextView) findViewById(R.id.txtfilename3);
		edtSubject = (EditText) findViewById(R.id.edtSubject);
		edtDetails = (EditText) findViewById(R.id.edtdetails);
		txtFilename.setOnClickListener(Onclick);
		txtFilename2.setOnClickListener(Onclick);
		txtFilename3.setOnClickListener(Onclick);

		filearray = new Image[3];
		ListImages = new ArrayList<Image>();
		// Language text passed to both service calls.
		lang = MyApplication.getInstance().getLanguageText(this);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.suggestStr));

		try {
			// The emirate list is requested as soon as the form opens, so the spinner is filled
			// before the user can submit.
			startThread(getEmirates);
		} catch (Exception e) {
			Toast.makeText(ActivitySuggestions.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}

	}
	

	// Fetch list of emirates
	IWebDataCallBack getEmirates = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			// A null list means the call returned nothing usable, so only the error toast is shown
			// and the spinner stays empty.
			if (lstEmirates != null) {
				GetCitiesList();
				Utilities.setAdapter(TempEmirates, spEmirate,
						ActivitySuggestions.this);
			} else
				Toast.makeText(ActivitySuggestions.this,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_LONG).show();

		}


		@Override
		public void
		callService() throws IOException, SAXException, ParserConfigurationException, Exception {

			// Runs off the UI thread. The fixed id string and lang are passed as given, and the
			// result is kept in lstEmirates for updateResultsInUi.
			lstEmirates = ServiceConnector.getEmiratesByCountry("f3349974-0e9b-e411-8172-000d3a20959f", lang);
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivitySuggestions.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();

		}
	};




		/**
		 * Slot 0 holds the "select" prompt, so spinner position p maps to lstEmirates index p-1.
		 * For example, three emirates give an array of four, and position 2 maps to
		 * lstEmirates.get(1).
		 */
		public void GetCitiesList() {

			TempEmirates = new String[lstEmirates.size() + 1];
			TempEmirates[0] = getResources().getString(R.string.selectEmirate);
			for (int i = 1; i <= lstEmirates.size(); i++) {
				TempEmirates[i] = lstEmirates.get(i - 1).getname();
			}

		}

	public void startThread(IWebDataCallBack webdataCallback) {

		// With no connection the callback never runs; the dialog's button closes the activity.
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					ActivitySuggestions.this);
			alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
			alertDialog
					.setMessage(getResources().getString(R.string.noConnectionMsg));
			alertDialog.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							finish();
						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {

			Utilities.showProgressDialog(this, "",
					getResources().getString(R.string.loadingstr));

			ServiceThread thread = new ServiceThread(webdataCallback);
			thread.start();
		}
	}
		// Submit suggestion
		IWebDataCallBack updateContent = new IWebDataCallBack() {

			@Override
			public void updateResultsInUi() {

			// Outcomes are checked in order: memory error, null response, status other than "1",
			// empty request number, and otherwise a success dialog showing the message and request
			// number.
			if(error!="")
			{
				Toast.makeText(ActivitySuggestions.this,
						getResources().getString(R.string.outofmem), Toast.LENGTH_LONG).show();
				error = "";
			}
			else if(response == null)
			{
				Toast.makeText(ActivitySuggestions.this,
						getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
			else if(!response.getResult().getstatus()
						.equals("1")) {
				Toast.makeText(ActivitySuggestions.this,
						response.getResult().getMsg(),
						Toast.LENGTH_LONG).show();
					}
				else
					if (("".equals(response.getSubmit()))
							|| (response.getSubmit() == null)) {
					Toast.makeText(ActivitySuggestions.this, response.getResult().getMsg(),
							Toast.LENGTH_LONG).show();
				} 
			
					else {
					if (response.getResult().getstatus().equals("1")) {
						Utilities.ShowDialogThenExit(
								ActivitySuggestions.this,
								"",
								response.getResult().getMsg()
										+ " "
										+ getResources().getString(
												R.string.requestNo)
										+ " "
										+ response.getSubmit());
					}
				}

				// The progress dialog is dismissed after every branch above.
				Utilities.dismissProgressDialog();

			}
			@Override
			public void
			callService() throws IOException, SAXException, ParserConfigurationException, Exception {

				Date createdOn;
						// The current time is sent as the creation timestamp in millisecond form.
						createdOn = new Date(System.currentTimeMillis());
						try
						{
						// ListImages is created in onCreate, so after that this check always
						// passes.
						if (ListImages != null)
						filearray = ListImages.toArray(new Image[3]);

						// Position minus one depends on validate having rejected the prompt at
						// position 0; otherwise get(-1) would be called.
						response = ServiceConnector.SubmitSuggestion(
								ServiceStaticData.UserId,
								ServiceStaticData.username, "1", "", "",
								edtSubject.getText().toString(), "", filearray,
								edtcurrent.getText().toString(), edtDetails
										.getText().toString(), lang,
								lstEmirates
										.get(spEmirate.getSelectedItemPosition() - 1)
										.getId(),
								lstEmirates
										.get(spEmirate.getSelectedItemPosition() - 1)
										.getname(), Utilities
										.serializeDateToMsTimestamp(createdOn));
						}
						catch(OutOfMemoryError e)
						{
							error  = "memory";
							e.printStackTrace();
						}

			}

			@Override
			public void handleException(Exception ex) {
				Utilities.dismissProgressDialog();
				Toast.makeText(ActivitySuggestions.this,
						getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		};

	/**
	 * Returns true only when details, subject and current situation are all non-empty and an
	 * emirate other than the prompt is chosen; any exception yields false. Text made only of
	 * spaces counts as filled.
	 */
	public Boolean validate() {

		Boolean valid;
		try {
			valid = (!edtDetails.getText().toString().equals("")
					&& !edtSubject.getText().toString().equals("") && spEmirate
					.getSelectedItemPosition() != 0)
					&& (!edtcurrent.getText().toString().equals(""));
		} catch (Exception ex) {
			valid = false;
		}

		return valid;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_attach_send, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		case R.id.attach:
			// The three-file limit matches the three filename labels and the size of filearray.
			if (ListImages.size() < 3)
				Utilities.OpenIntent("file/*", ActivitySuggestions.this);
			else
				Utilities.ShowDialog(ActivitySuggestions.this,
						getResources().getString(R.string.error),
						getResources().getString(R.string.upto3files));
			break;
		case R.id.send:
			if (validate())
				try {
					startThread(updateContent);
				} catch (Exception e) {
					Utilities.ShowDialog(ActivitySuggestions.this,
							getResources().getString(R.string.error),
							getResources().getString(R.string.errorMsg));
				}
			else
				Utilities.ShowDialog(ActivitySuggestions.this,
						getResources().getString(R.string.error),
						getResources().getString(R.string.missing_str));
			break;
		}
		// Reports every item as handled, including ids not matched by the switch.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null Intent skips handling entirely, so the "no file" toast below appears only when
		// data is present but the result is not OK.
		if (data != null) {
			switch (requestCode) {
			case Doc:
				if (resultCode == RESULT_OK) {
					// The Uri's path gives the file name; the content is read through the content resolver.
					selectedFilePath = data.getData() == null ? "" : data.getData().getPath();
					if (selectedFilePath != null
							&& !selectedFilePath.equals("")) {
						fileName = Utilities
								.GetFileNameFromPath(selectedFilePath);
						try {
							file = Utilities.getFile(this, data.getData());

							if (file != null) {

								encodedFile = Base64.encodeToString(file,
										Base64.DEFAULT);

								image = new Image();
								image.content = encodedFile;
								image.name = fileName;
								ListImages.add(image);
							}
						}
						catch(OutOfMemoryError e)
						{
							file = null;
						}
						if (file != null)
						{
							Toast.makeText(this,
									this.getResources().getString(R.string.fileSuccess), Toast.LENGTH_SHORT).show();
							// The new entry's position in ListImages picks the label. The index is
							// stored as the label's tag, which RemoveFile receives when the label
							// is tapped.
							int index = ListImages.indexOf(image);
							if (index == 0) {
								txtFilename.setVisibility(View.VISIBLE);
								txtFilename.setText(fileName);
								txtFilename.setTag(index);
							} else if (index == 1) {

								txtFilename2.setVisibility(View.VISIBLE);
								txtFilename2.setText(fileName);
								txtFilename2.setTag(index);

							}

							else if (index == 2) {

								txtFilename3.setVisibility(View.VISIBLE);
								txtFilename3.setText(fileName);
								txtFilename3.setTag(index);

							}
						} else
						{
							Toast.makeText(ActivitySuggestions.this, this.getResources().getString(R.string.error_attach), Toast.LENGTH_SHORT).show();		
						}
					} else {
						// The path is reset so that an earlier value does not linger after an
						// empty result.
						selectedFilePath = "";
						Toast.makeText(ActivitySuggestions.this,
								this.getResources().getString(R.string.nofile),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					selectedFilePath = "";
					Toast.makeText(ActivitySuggestions.this,
							this.getResources().getString(R.string.nofile),
							Toast.LENGTH_SHORT).show();				
				}

				break;
			}
		}
	}
	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	} 
}
