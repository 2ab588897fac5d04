/*
 * Shows the signed-in user's profile from the shared ServiceStaticData.profile, with an edit
 * action that hands over to ActivityEditProfile. onCreate looks up every field view and fills them
 * all in one pass. Nothing is fetched here, so the screen shows whatever profile was stored before
 * it opened. When profile is null, every field keeps its layout text.
 */
package com.app.et;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityFullProfile extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_profile);

		final ActionBar action = getSupportActionBar();

		action.setDisplayHomeAsUpEnabled(true);

		action.setTitle(getResources().getString(R.string.profileStr));

		TextView txtName = (TextView)findViewById(R.id.txtName);
		 TextView txtNameAr = (TextView)findViewById(R.id.txtNameEn_Ar);
		TextView txtUsername = (TextView)findViewById(R.id.txtUsername);
		TextView txtNationality = (TextView)findViewById(R.id.txtNationality);
		TextView txtCountry = (TextView)findViewById(R.id.txtCountry);
		TextView txtEmirate = (TextView)findViewById(R.id.txtCity);
		TextView txtdistrict  = (TextView)findViewById(R.id.txtdistrict);
		TextView txtPostalCode = (TextView)findViewById(R.id.txtPostalCode);
		TextView txtgender = (TextView)findViewById(R.id.txtgender);
		TextView txtID = (TextView)findViewById(R.id.txtID);
		TextView txtPassNum = (TextView)findViewById(R.id.txtPassNum);
		TextView txtfinancial = (TextView)findViewById(R.id.txtfinancial);
		LinearLayout layoutFinancial = (LinearLayout)findViewById(R.id.layoutFinancial);
		TextView txtbirthdate = (TextView)findViewById(R.id.txtbirthdate);
		TextView txtfax = (TextView)findViewById(R.id.txtfax);
		TextView txtusertype = (TextView)findViewById(R.id.txtUsertype);
		TextView txtcomments = (TextView)findViewById(R.id.txtcomments);
		TextView txtstreet = (TextView)findViewById(R.id.txtstreet);
		
		// An exception while filling stops the remaining fields from being set and is dropped, so
		// the screen keeps only the fields already filled.
		try{
			if(ServiceStaticData.profile!=null)
			{
				// With language text "english" the English name goes in the main field and the
				// Arabic name below it; any other language text swaps the two.
				if(MyApplication.getInstance().getLanguageText(this).equals("english"))
				{
					txtName.setText(ServiceStaticData.profile.getNameEn());
					txtNameAr.setText(ServiceStaticData.profile.getNameAr());

				}
				else
				{
					txtName.setText(ServiceStaticData.profile.getNameAr());		
					txtNameAr.setText(ServiceStaticData.profile.getNameEn());
					
				}
				
				
				txtCountry.setText(ServiceStaticData.profile.getCountry().getName());
				txtdistrict.setText(ServiceStaticData.profile.getArea());
				
				
				// Emirate and nationality are optional; when either is null, its field keeps the
				// layout text.
				if(ServiceStaticData.profile.getEmirate()!=null)
				{
					txtEmirate.setText(ServiceStaticData.profile.getEmirate().getName());
				}
				txtgender.setText(ServiceStaticData.profile.getGender().getName());
				txtID.setText(ServiceStaticData.profile.getEmirateId());
				
				if(ServiceStaticData.profile.getNationality()!=null)
				{
					txtNationality.setText(ServiceStaticData.profile.getNationality().getName());
				}
				txtPassNum.setText(ServiceStaticData.profile.getpassNum());
				txtPostalCode.setText(ServiceStaticData.profile.getPoNum());
				// The username comes from ServiceStaticData.username, which ActivityLogin sets on
				// a successful login, not from the profile object.
				txtUsername.setText(ServiceStaticData.username);
				// The stored birth date goes through Utilities.parseMsTimestampToDate and then
				// Utilities.getDate with this context before it is displayed.
				txtbirthdate.setText(Utilities.getDate(Utilities.parseMsTimestampToDate(ServiceStaticData.profile.getDateBirth()), this));				
				txtfax.setText(ServiceStaticData.profile.getFax());
				txtcomments.setText(ServiceStaticData.profile.getNotes());
				txtstreet.setText(ServiceStaticData.profile.getStreet());
				
				// Corporate status is a string compared with "true". Only corporate users see the
				// financial number row; for everyone else it is set to GONE so it takes no space.
				if(ServiceStaticData.profile.getCorp().equals("true"))
				{
					txtusertype.setText(getResources().getString(R.string.corp));
					txtfinancial.setText(ServiceStaticData.profile.getFinanNum());
					layoutFinancial.setVisibility(View.VISIBLE);
				}else
				{

					txtusertype.setText(getResources().getString(R.string.ind));
					layoutFinancial.setVisibility(View.GONE);

				}
				
			}
		}catch(Exception e)
		{
		
		}
		
		
	}
	
	

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_edit, menu);
		// Returning true makes the inflated edit item appear.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.edit:
			
			// This screen finishes after starting the editor, so Back from the editor does not
			// return here.
			Intent i = new Intent(this, ActivityEditProfile.class);
			startActivity(i);
			finish();

			break;
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

		}

		// Returns true for every item, including ones not matched above.
		return true;
	}
	
	@Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
	

	
	
}
