/*
 * Changes the logged-in user's password. The done menu item first runs the local checks in
 * Validate(). If they pass, startThread hands updateContent to a ServiceThread. Its callService
 * sends the stored username with the old and new passwords, and updateResultsInUi shows the
 * service's message. The reply is shared between the two callbacks through the response field.
 */
package com.app.et;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.app.dataModels.ChangePasswordResult;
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

public class Activity_ChangePass extends ActionBarActivity {
	
	/**
	 * Set by callService and read by updateResultsInUi; a null reply dismisses the progress dialog
	 * without showing any message.
	 */
	ChangePasswordResult response;

	EditText edtOldpass, edtNewpass, edtConfirmpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepass);
		edtOldpass = (EditText) findViewById(R.id.edtoldPass);
		edtNewpass = (EditText) findViewById(R.id.edtNewPass);
		edtConfirmpass = (EditText) findViewById(R.id.edtConfirmPass);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.changepassStr));
	}

	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();

			if (response != null) {
				Toast.makeText(Activity_ChangePass.this,
						response.getResult().getMsg(), Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			// The confirm field is only checked locally in Validate() and is never sent.
			response = ServiceConnector.ChangePAssword(
					ServiceStaticData.username,
					edtOldpass.getText().toString(), edtNewpass.getText()
							.toString(),
							MyApplication.getInstance().getLanguageText(
									Activity_ChangePass.this));
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(Activity_ChangePass.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();
		}
	};

	public void startThread() {
		// With no connection, the dialog's OK button closes this activity.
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
		
			// The progress dialog is shown after the thread starts, and both callbacks dismiss it.
			ServiceThread thread = new ServiceThread(updateContent);
			thread.start();
			Utilities.showProgressDialog(Activity_ChangePass.this, "",
					getResources().getString(R.string.loadingstr));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.done:
			// The service is called only when Validate() passes; exceptions thrown while starting
			// become a toast.
			if (Validate()) {
				try {
					startThread();
				} catch (Exception e) {
					Toast.makeText(this,
							getResources().getString(R.string.errorMsg),
							Toast.LENGTH_LONG).show();

				}
			}
			break;
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(Activity_ChangePass.this);
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stops at the first failed rule and shows its dialog. Example: "abc" fails on length;
	 * "abcdefgh" with confirm "abcdefgX" fails on match; a new password equal to the username
	 * fails last. Length counts raw characters, so spaces count.
	 */
	public Boolean Validate() {
		Boolean valid = true;
		if (edtNewpass.getText().toString().length() < 8) {
			Utilities.ShowDialog(Activity_ChangePass.this, getResources()
					.getString(R.string.error), getResources().getString(
					R.string.pass));
			valid = false;
		} else if (!edtConfirmpass.getText().toString()
				.equals(edtNewpass.getText().toString())) {
			Utilities.ShowDialog(Activity_ChangePass.this, getResources()
					.getString(R.string.error), getResources().getString(
					R.string.confirmpass));
			valid = false;
		} else if (edtNewpass.getText().toString()
				.equals(ServiceStaticData.username)) {
			Utilities.ShowDialog(Activity_ChangePass.this, getResources()
					.getString(R.string.error), getResources().getString(
					R.string.wrong_user));
			valid = false;
		}
		return valid;
	}
	
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy's wrapper so its font handling applies here.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

}
