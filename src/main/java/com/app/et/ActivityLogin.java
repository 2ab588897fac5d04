/*
 * Signs a user in with email and password, saves the returned ID and email, then opens
 * ActivityMain. A login starts from the button once Validate accepts the email. It also starts
 * straight from onCreate when the launching intent carries a non-empty register extra, using the
 * credentials in the extras. StartThread checks connectivity, sets isRegister and starts a
 * ServiceThread whose callback fills response (and result, after repeated failures);
 * updateResultsInUi reads both afterwards. The static counter counts failed logins and triggers
 * the deactivation request.
 */
package com.app.et;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dataModels.DeactivateUserResponse;
import com.app.dataModels.LoginResponse;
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

public class ActivityLogin extends Activity {

	/**
	 * Failed-login count. Because it is static it is shared by every instance of this screen, and
	 * editing either field resets it to zero.
	 */
	static int counter =0;
	
	EditText edtPass;
	EditText edtUser;
	
	LoginResponse response;
	
	DeactivateUserResponse result;
	
	String language = "";
	
	String register ="";
	String email="";
	String password="";
	
	 /**
	  * Set by StartThread before each request. When true, callService sends the email and password
	  * fields of this class instead of the text boxes.
	  */
	 Boolean isRegister = false;
	 
	 /**
	  * Any edit to either text box clears the deactivation reply and the failure count, so
	  * deactivation only follows consecutive failures with unchanged input.
	  */
	 TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
				
				result =null;
				counter = 0;
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				
				result =null;
				counter = 0;
				
			}
		};
	 
	 
	View.OnClickListener onForgotPassClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent i = new Intent(ActivityLogin.this,
					ActivityForgotPassword.class);
			startActivity(i);

		}
	};

	
	View.OnClickListener OnLoginClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Validate()) {
				try{
				StartThread(false);
				}catch(Exception e)
				{
					Utilities.ShowDialog(ActivityLogin.this, getResources().getString(R.string.error), getResources().getString(R.string.errorMsg));
				}
			} 
			
		}
	};
	
	IWebDataCallBack updateContent = new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
					
			// Trace: the first failed login raises counter to 1 and the second to 2. On the third
			// attempt callService sees a failed login with counter at 2 and fetches result. This
			// branch then shows that message and resets counter to 0.
			if (result != null && counter ==2) {
				counter =0;
				Toast.makeText(ActivityLogin.this, result.getResult().getMsg(), Toast.LENGTH_LONG).show();

					
			} else if (response != null) {
				if (response.getLoginResult().equals("true")) {
										
					// Saves the ID and email as preferences and in the shared static fields that
					// other screens, such as the profile screen, read.
					Utilities.setPreference("UserID", response.getID(), ActivityLogin.this);
					Utilities.setPreference("Email", edtUser.getText().toString(), ActivityLogin.this);
					
					ServiceStaticData.UserId =response.getID();
					ServiceStaticData.username =	edtUser.getText().toString();
					
					
					Intent i = new Intent(ActivityLogin.this,ActivityMain.class);
					startActivity(i);
					finish();
				} else {
					
					// The count only grows while no deactivation reply is held.
					if(result ==null)
					{
					counter++;
					}
					
					Toast.makeText(ActivityLogin.this,	response.getResult().getMsg(), Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(ActivityLogin.this,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_LONG).show();				
			}
			
			// Runs after every branch, including the one that starts ActivityMain.
			Utilities.dismissProgressDialog();
		}
		
		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException, Exception {
			
			if (isRegister) {
				// Register mode sends the credentials taken from the extras; otherwise it sends
				// the current text of the boxes.
				response = ServiceConnector.login(email, password,language,"1234");
			} else {
				response = ServiceConnector.login(edtUser.getText().toString(), edtPass.getText().toString(),language,"1234");
			}
			
			
			// This check uses counter before updateResultsInUi changes it, so deactivation happens
			// on the attempt after the second counted failure.
			if(response.getLoginResult().equals("false") && counter ==2)
			{
				result = ServiceConnector.deactivateUser(edtUser.getText().toString(), language);
			}
			
			
			
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();

			Toast.makeText(ActivityLogin.this,
					getResources().getString(R.string.errorMsg),
					Toast.LENGTH_LONG).show();				
			
		}
	};
	
	View.OnClickListener OnRegisterClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ActivityLogin.this, ActivityVerify.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		 TextView txtforgotPass = (TextView)findViewById(R.id.txtforgotpass);
		   
		 txtforgotPass.setOnClickListener(onForgotPassClick);
		 
		 edtUser = (EditText) findViewById(R.id.edtusername);
		 edtPass = (EditText) findViewById(R.id.edtpassword);
		 
		 
		 edtPass.addTextChangedListener(watcher);
		 edtUser.addTextChangedListener(watcher);
		 
		 language = MyApplication.getInstance().getLanguageText(this);
		
		Button btnlogin = (Button) findViewById(R.id.btnlogin);
		Button btnregister = (Button) findViewById(R.id.btnregister);

		btnlogin.setOnClickListener(OnLoginClick);
		btnregister.setOnClickListener(OnRegisterClick);
		
		
		  // With no extras, register stays empty and no automatic login starts. When the extras
		  // carry an email and password, both are copied into the boxes; this fires the watcher,
		  // which clears counter and result.
		  Bundle b = getIntent().getExtras(); if(b!=null) { register =
		  b.getString("register"); email = b.getString("username"); password =
		  b.getString("password");
		  
		  if(email!=null && password!=null)
		  { edtUser.setText(email); edtPass.setText(password); }
		  
		  }
		 
		
		// A non-empty register extra starts a login at once in register mode.
		if (!register.equals("")) {

			try{
			StartThread(true);
			}catch(Exception e)
			{
				Toast.makeText(ActivityLogin.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
			}
		}


	}

	
	public void StartThread(Boolean isRegister) {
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
			        // Set only on the connected path and before the thread starts, so callService
			        // sees the mode for this request.
			        this.isRegister = isRegister;
			    
			        Utilities.showProgressDialog(this, "", getResources().getString(R.string.loadingstr));
				    ServiceThread thread = new ServiceThread(updateContent);
					thread.start();
		}
	}
	

	/**
	 * Only the email format is checked. On success the current text of both boxes is also copied
	 * into email and password.
	 */
	Boolean Validate() {
		Boolean valid = true;
		if (!Utilities.isEmailValid(edtUser.getText().toString())) {
			Utilities.ShowDialog(this, "", getResources().getString(R.string.invalidemail));
			valid = false;
		} else {
			email = edtUser.getText().toString();
			password = edtPass.getText().toString();
		}
		return valid;
	}
	
	@Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

}
