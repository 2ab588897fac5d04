/*
 * Runs a two-step phone check on a single text field and button. The first tap checks the mobile
 * number and asks the service to send a one-time code. Later taps submit the field's text as that
 * code. The firstrun flag picks the step for each tap. The valid flag tells the shared callback
 * which service calls to make in callService and which replies to read in updateResultsInUi. On
 * success the number is kept in ServiceStaticData, and the user is sent to registration or profile
 * editing.
 */
package com.app.et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.dataModels.ValidateMobileResponse;
import com.app.dataModels.ValidateOTPResponse;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityVerify extends ActionBarActivity {

	EditText edtlabel;

	Button btnSubmit;

	/**
	 * Set by Startthread just before the thread starts: true for the mobile step, false for the
	 * code step.
	 */
	Boolean valid = false;

	/**
	 * True while the next tap should run the mobile step; reset to true when sending the code
	 * fails or a call throws.
	 */
	boolean firstrun = true;
	
	String language = "";

	ActionBar action;
	
	ValidateMobileResponse response;
	
	/**
	 * Filled only when the mobile check returns "true"; tells whether the code was sent.
	 */
	ValidateOTPResponse sendOTP;
	
	/**
	 * Reply to the code check in the second step.
	 */
	ValidateOTPResponse result;

	View.OnClickListener OnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (firstrun) {
				// Length is counted after trimming, so 9 to 15 characters pass, but the untrimmed
				// text is what gets stored and later sent.
				if (edtlabel.getText().toString().trim().length() >= 9
						&& edtlabel.getText().toString().trim().length() <=15) {
					ServiceStaticData.mobilenumber = edtlabel.getText().toString();
					Startthread(true);
					// Cleared after Startthread returns, so the next tap submits a code; without a
					// connection the dialog closes the activity anyway.
					firstrun = false;
				} else {
					Utilities.ShowDialog(ActivityVerify.this, getResources()
							.getString(R.string.error), getResources()
							.getString(R.string.mobile_no_error));
				}
			} else {
				Startthread(false);
			}

		}

	};

	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			try {
				if (valid) {
					if (response != null) {
						// A "false" mobile flag sends the user to ActivityRegister and closes this
						// screen.
						if (response.getMobile().equals("false")) {
							Intent i = new Intent(ActivityVerify.this,
									ActivityRegister.class);
							startActivity(i);
							finish();
						} else if (response.getMobile().equals("true")) {
							if (sendOTP != null)
							{
								// The same field is reused for code entry: a new hint and title
								// are set, and the typed number is cleared.
								if (sendOTP.getSendOTP().equals("true")) {
									edtlabel.setHint(R.string.verify);
									action.setTitle(getResources().getString(
											R.string.verification));
									edtlabel.setText("");
								} else {
									// The code was not sent, so the next tap runs the mobile step
									// again.
									firstrun = true;
								}	
								Toast.makeText(ActivityVerify.this,
										sendOTP.getResponse().getMsg(), Toast.LENGTH_LONG)
										.show();
							}
						}
					}
				} else {
					if (result != null) {
						// userdata is fetched only when the code check returns "true", so null
						// here is reported as an invalid code.
						if (ServiceStaticData.userdata != null) {
							// Portal users get their name, ID and profile copied into ServiceStaticData and
							// go to ActivityEditProfile; other users go to ActivityRegister, and
							// both carry continue=true.
							if (ServiceStaticData.userdata.getinPortal()) {
								ServiceStaticData.username = ServiceStaticData.userdata.getusername();
								ServiceStaticData.UserId = ServiceStaticData.userdata.getID();
								ServiceStaticData.profile = ServiceStaticData.userdata;
								Intent i = new Intent(ActivityVerify.this,
										ActivityEditProfile.class);
								i.putExtra("continue", true);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								finish();
							} else {
								Intent i = new Intent(ActivityVerify.this,
										ActivityRegister.class);
								i.putExtra("continue", true);
								startActivity(i);
								finish();
							}
						}
						else {
							Toast.makeText(ActivityVerify.this,
									getResources().getString(R.string.invalidcode),
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(ActivityVerify.this,
								getResources().getString(R.string.errorMsg),
								Toast.LENGTH_LONG).show();
					}	
				}	
			} catch (Exception e) {
				Toast.makeText(ActivityVerify.this,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_LONG).show();
			}
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			if (valid) {
				response = ServiceConnector.ValidateMobile(language,edtlabel
						.getText().toString());
				// The code is sent to the stored number, which at this point holds the text just
				// checked.
				if (response.getMobile().equals("true")) {
					sendOTP = ServiceConnector.SendOTP(language,
							ServiceStaticData.mobilenumber);
				}
			} else {
				// The field's current text is sent as the code, paired with the number stored in
				// the first step.
				ServiceStaticData.userdata = null;
				result = ServiceConnector.ValidateOTP(language,
						ServiceStaticData.mobilenumber, 
								edtlabel.getText().toString());
				if (result.getValidateOTP().equals("true")) {
					ServiceStaticData.userdata = ServiceConnector.GetuserbyMobile(language, 
							ServiceStaticData.mobilenumber);
				}
			}
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			// Any service failure returns the screen to the mobile step, even if it happened while
			// checking a code.
			firstrun = true;
			Toast.makeText(ActivityVerify.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.validate_mob));
		edtlabel = (EditText) findViewById(R.id.edtlabel);
		btnSubmit = (Button) findViewById(R.id.btnsubmit);
		btnSubmit.setOnClickListener(OnClick);
		language = MyApplication.getInstance().getLanguageText(this);
	}

	public void Startthread(Boolean validate) {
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
			// valid changes only when a call is actually started.
			valid = validate;
			Utilities.showProgressDialog(this, "", getResources().getString(
					R.string.loadingstr));
			ServiceThread thread = new ServiceThread(updateContent);
			thread.start();
		}

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
}
