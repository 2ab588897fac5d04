/*
 * Shows the signed-in user's profile and links to the password change and full profile screens.
 * Each time the activity resumes it checks connectivity. With no connection, an alert finishes the
 * activity when OK is pressed. Otherwise a progress dialog opens and a ServiceThread runs
 * updateContent, whose callService fetches the user by ServiceStaticData.UserId into the shared
 * ServiceStaticData.profile. Its updateResultsInUi then copies that profile into the four text
 * views.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ActivityProfile extends ActionBarActivity{
	
	/**
	 * These views are filled from ServiceStaticData.profile; onCreate binds them before onResume
	 * starts any load.
	 */
	TextView txtName,txtTel,txtmail,txtmap;
	String language="";
	
	
	/**
	 * Callback handed to ServiceThread; callService and updateResultsInUi pass data only through
	 * the static profile field, not through return values.
	 */
	IWebDataCallBack updateContent=new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
			if(ServiceStaticData.profile!=null)
			{
			txtmail.setText(ServiceStaticData.profile.getEmail());
			// The location line is written only when an emirate is set, as the country name, a
			// space, then the emirate name.
			if(ServiceStaticData.profile.getEmirate()!=null)
				txtmap.setText(ServiceStaticData.profile.getCountry().getName()+" "+ServiceStaticData.profile.getEmirate().getName());
			// Only the exact language text "english" shows the English name; any other value shows
			// the Arabic one.
			if(MyApplication.getInstance().getLanguageText(ActivityProfile.this).equals("english"))
				txtName.setText(ServiceStaticData.profile.getNameEn());
			else
				txtName.setText(ServiceStaticData.profile.getNameAr());
			txtTel.setText(ServiceStaticData.profile.getMobile());
			}
			
			// Runs whether or not a profile came back, so the dialog from startThread closes even
			// when nothing was fetched, leaving the views unchanged.
			Utilities.dismissProgressDialog();
		}
		
		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException, Exception {
			// Sends the language read in onCreate with the stored user ID; the result replaces any
			// profile fetched earlier.
			ServiceStaticData.profile=ServiceConnector.getUserbyID(language, ServiceStaticData.UserId);
		}
		
	    

		
		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}
	};
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_profile);
	ActionBar action=getSupportActionBar();
	action.setDisplayHomeAsUpEnabled(true);
	action.setTitle(getResources().getString(R.string.profileStr));
	
	txtmail=(TextView) findViewById(R.id.txtEmail);
	txtmap=(TextView) findViewById(R.id.txtEmirate);
	txtName=(TextView) findViewById(R.id.txtName);
	txtTel=(TextView) findViewById(R.id.txttel);
	
	
	language= MyApplication.getInstance().getLanguageText(ActivityProfile.this);
	
	LinearLayout layoutChangepass=(LinearLayout) findViewById(R.id.changePass);
	LinearLayout layoutfull_profile=(LinearLayout) findViewById(R.id.fullprofile);
	layoutChangepass.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i=new Intent(ActivityProfile.this,Activity_ChangePass.class);
			startActivity(i);
		}
	});
	layoutfull_profile.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//add intent to move to the full profile
			Intent i=new Intent(ActivityProfile.this,ActivityFullProfile.class);
			startActivity(i);
			
		}
	});
}

/**
 * Loading here rather than in onCreate refetches the profile each time the screen returns to the
 * foreground, for example after the password or full profile screen closes.
 */
@Override
protected void onResume() {
	super.onResume();
	 try {
			startThread();
		} catch (Exception e) {
			Toast.makeText(ActivityProfile.this,getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}
}

public void startThread()
{
	// Without a connection no request is made; the alert's OK button finishes the activity.
	if(!Utilities.CheckConnection(getApplicationContext()))
	{
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityProfile.this);

    // Setting Dialog Title
    alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));

    alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
    // Setting Positive Button
    alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	ActivityProfile.this.finish();
            }
    });
    alertDialog.show();
 
	}
	else
	{
		// The callback closes this dialog in either updateResultsInUi or handleException.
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
