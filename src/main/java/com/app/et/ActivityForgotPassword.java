/*
 * Sends a password-reset request for an entered email address and shows the server's reply as a
 * toast. The send action checks the address, then startThread checks connectivity. With no
 * connection it shows a dialog that closes the screen; otherwise it shows a progress dialog and
 * starts a ServiceThread with updateContent. callService stores the reply in response, and
 * updateResultsInUi reads that field afterwards. Every path through the callback dismisses the
 * progress dialog, and onStop dismisses it too.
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

import com.app.dataModels.ForgetPasswordResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityForgotPassword extends ActionBarActivity {

	EditText edtemail;
	
	/**
	 * Reply from the last request; it stays null until callService assigns it.
	 */
	ForgetPasswordResult response;
	
	/**
	 * Language text read in onCreate and sent with every request.
	 */
	String language = "";
	
IWebDataCallBack updateContent = new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
			
			Utilities.dismissProgressDialog();

			// A null reply shows the generic error string instead of a server message.
			if (response != null) {
				
				Toast.makeText(ActivityForgotPassword.this, response.getResult().getMsg(), Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(ActivityForgotPassword.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();				
			}
			
			
		}
		
		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException, Exception {
			// The email field is read when callService runs, not when send was tapped.
			response = ServiceConnector.ForgotPassword(edtemail.getText().toString(),language);
			
		}

		@Override
		public void handleException(Exception ex) {
			// Closes the progress dialog opened in startThread before reporting the failure, so it
			// cannot stay on screen.
			Utilities.dismissProgressDialog();

			Toast.makeText(ActivityForgotPassword.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();			
			
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpass);

		edtemail = (EditText)findViewById(R.id.edtemail);
		
		language = MyApplication.getInstance().getLanguageText(this);
		
		final  ActionBar action = getSupportActionBar();

		action.setDisplayHomeAsUpEnabled(true);

		action.setTitle(getResources().getString(R.string.forgetpassStr));

	}

	/**
	 * Without a connection no request is made, and the dialog's OK button closes this screen.
	 */
	public void startThread() {
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
			alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
			alertDialog.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alertDialog.show();
		} else {
			Utilities.showProgressDialog(this, "", getResources().getString(R.string.loadingstr));
			ServiceThread thread = new ServiceThread(updateContent);
			thread.start();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_send, menu);
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.send:
			// Only an address that Utilities.isEmailValid accepts starts a request; otherwise a
			// dialog is shown and nothing is sent.
			if (Utilities.isEmailValid(edtemail
					.getText().toString())) {
				try{
				startThread();
				}catch(Exception e)
				{
					Utilities.ShowDialog(this, getResources().getString(R.string.error), getResources().getString(R.string.errorMsg));
				}
			} else {
				Utilities.ShowDialog(this, "", getResources().getString(R.string.invalidemail));
			}
			break;
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

		}

		// Returns true for every item, including ones not matched above.
		return true;
	}

	
	  @Override protected void onStop() { super.onStop();

	  // Keeps a progress dialog from outliving the screen when it stops during a request.
	  Utilities.dismissProgressDialog(); }
	 	
	
	@Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
	
}
