/*
 * Collects registration details, validates them and sends them to the register service. On
 * creation it may prefill saved data and starts a lookup run for genders and countries. Filling
 * the country spinner fires the shared selection listener, which runs getEmirate to load that
 * country's emirates. The done menu item calls submit, which validates and reruns updateContent in
 * registration mode. Startthread sets the isLookup flag that picks updateContent's branch. On
 * status "1" the email and password are handed to the login screen and this one closes.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.dataModels.GetLookup;
import com.app.dataModels.OptionSetValues;
import com.app.dataModels.User;
import com.app.dataModels.ValidateMobileResponse;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registration form. In continued mode (boolean extra "continue"), fields are prefilled from
 * ServiceStaticData.userdata and spinners reselect the items matching the saved IDs.
 */
public class ActivityRegister extends ActionBarActivity{
	

	List<GetLookup> lstcountry,lstemirates;
	String[] Country,Emirates;
	EditText edtEmail,edtpassword,edtConfirmpass,edtmobile,edtNameAr,edtNameen,edtfinancial;
	Spinner spCountry,spCity,spGender,spType;
	String [] Gender;
	List<OptionSetValues> lstgender;
	/**
	 * Chooses updateContent's branch: true fetches lookups, false registers; after construction
	 * only Startthread assigns it.
	 */
	Boolean isLookup=false;
	String language="";
	/**
	 * True when started with the "continue" extra; onCreate resets it to false when no saved user
	 * data exists.
	 */
	Boolean continued=false;
	User user;
	ValidateMobileResponse response;
	String countryid="00000000-0000-0000-0000-000000000000";

	/**
	 * Shared by the type and country spinners. A selection on either re-evaluates the financial
	 * field: type position 0 clears and hides it, any other position shows it.
	 */
	AdapterView.OnItemSelectedListener selector=new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if(spType.getSelectedItemPosition()==0)
			{
				edtfinancial.setText("");
				edtfinancial.setVisibility(View.GONE);
			}
			else
			{
				edtfinancial.setVisibility(View.VISIBLE);
			}
			// Only a country selection with an item present starts an emirate load. Passing false
			// also sets isLookup to false, so a later updateContent run takes the registration
			// branch unless Startthread is called with true again.
			if(parent==spCountry&&spCountry.getSelectedItem()!=null)
				// load the emirates of the selected country
			Startthread(getEmirate,false);
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	/**
	 * Serves both the initial lookup and the registration request; isLookup, set just before the
	 * thread starts, decides which branch each method takes.
	 */
	IWebDataCallBack updateContent=new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
			Utilities.dismissProgressDialog();
			// Index to preselect, reused for country and then gender; it stays 0 when nothing
			// matches or the form is not continued.
			int pos=0;
			if(isLookup)
			{
				if(lstcountry!=null)
				{
					Country=new String[lstcountry.size()];
					int i=0;
					for( i=0;i<lstcountry.size();i++)
					{
						Country[i]=lstcountry.get(i).getName();
						if(continued)
						{
						 if(ServiceStaticData.userdata.getCountry()!=null)
						 {	
							 // Every matching entry moves pos, so with duplicate IDs the last
							 // match wins; a saved country found at index 3 of 5 leaves pos at 3.
							 if(ServiceStaticData.userdata.getCountry().ID.equals(lstcountry.get(i).getID()))
								 pos=i;
						 }	
						}
						
						// Setting the country list and selection lets the shared listener load
						// emirates for the chosen country.
						Utilities.setAdapter(Country, spCountry, ActivityRegister.this);
						spCountry.setSelection(pos);
					}
					// Genders are filled only inside the country branch, so a null country list
					// leaves the gender spinner empty too.
					if(lstgender!=null)
					{
						Gender=new String[lstgender.size()];
						pos=0;
						for( i=0;i<lstgender.size();i++)
						{
							Gender[i]=lstgender.get(i).getName();
							if(continued)
							{
							 if(ServiceStaticData.userdata.getGender()!=null)
							 {	
								 if(ServiceStaticData.userdata.getGender().getId().equals(lstgender.get(i).getId()))
									 pos=i;
							 }	
							}
							
						}
						Utilities.setAdapter(Gender, spGender, ActivityRegister.this);
						spGender.setSelection(pos);
					}
				}
			
			}
			else
			{
				// Registration branch: a null user shows a generic error; otherwise the service
				// message is shown when present.
				if(user!=null)
				{
					// Saving the number lets onCreate put it back into the mobile field the next
					// time this screen opens.
					ServiceStaticData.mobilenumber=edtmobile.getText().toString();
					if(user.getResponse().getMsg()!=null)
					{
						Toast.makeText(ActivityRegister.this, user.getResponse().getMsg(), Toast.LENGTH_LONG).show();
						// Status "1" counts as success: the login screen gets a "register" flag
						// plus the typed email and password, and this screen closes. Any other
						// status leaves the form open for correction.
						if(user.getResponse().getstatus().equals("1"))
						{
							Intent i=new Intent(ActivityRegister.this,ActivityLogin.class);
							i.putExtra("register", "register");
							i.putExtra("username", edtEmail.getText().toString());
							i.putExtra("password", edtpassword.getText().toString());
							startActivity(i);
							finish();
						}
					}
				}
				else
					Toast.makeText(ActivityRegister.this, getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
				
			}
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			if(isLookup)
			{
				lstgender=ServiceConnector.getOptionsetValues(language, "gendercode",false);
				lstcountry=ServiceConnector.getLookup(language, "et_country");
			}
			else
			{
				String type ;
				// The registration type goes to the service as text: position 0 sends "false" and
				// any other position sends "true", the same rule the spinner uses for the
				// financial field.
				if(spType.getSelectedItemPosition()==0)
					type="false";
				else
					type="true";
				// The default city ID is sent only when the emirate list is empty; otherwise the
				// entry at the city spinner's position is used, which relies on getEmirate having
				// filled lstemirates.
				String cityid="00000000-0000-0000-0000-000000000000";
				if(!lstemirates.isEmpty())
					cityid=lstemirates.get(spCity.getSelectedItemPosition()).getId();
				
				// Gender, country and city IDs are taken from list entries at the spinners'
				// positions, so each list must stay index-aligned with its spinner's adapter. The
				// email fills two argument slots, and only the English name is trimmed.
				user=ServiceConnector.Register(edtEmail.getText().toString(), edtpassword.getText().toString(), edtEmail.getText().toString(), edtmobile.getText().toString(), edtNameAr.getText().toString(), edtNameen.getText().toString().trim(),"answer", "1", ServiceStaticData.deviceToken, language, lstgender.get(spGender.getSelectedItemPosition()).getId(), cityid,lstcountry.get(spCountry.getSelectedItemPosition()).getID(),type , edtfinancial.getText().toString());
			
			}
		}
		
	

		
		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityRegister.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}
	};
	
	
	
	/**
	 * Loads emirates for the country selected when the request runs and fills the city spinner,
	 * preselecting the saved emirate when continuing.
	 */
	IWebDataCallBack getEmirate=new IWebDataCallBack() {
		
		@Override
		public void updateResultsInUi() {
			int pos1=0;
			if(lstemirates!=null)
			{
				Emirates=new String[lstemirates.size()];
				for(int i=0;i<lstemirates.size();i++)
				{
					Emirates[i]=lstemirates.get(i).getname();
					if(continued)
					{
						if(ServiceStaticData.userdata.getEmirate()!=null)
						{
							 if(ServiceStaticData.userdata.getEmirate().getId().equals(lstemirates.get(i).getID()))
							 {
								 pos1=i;
							 }
						}	

						
					}
					
				}
			  Utilities.setAdapter(Emirates, spCity, ActivityRegister.this);
			  spCity.setSelection(pos1);
			}
			// The dialog is closed even when the list is null; in that case the city spinner keeps
			// its previous items.
			Utilities.dismissProgressDialog();
		}
		
		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
	
				countryid=lstcountry.get(spCountry.getSelectedItemPosition()).getID();
				lstemirates=ServiceConnector.getEmiratesByCountry(countryid, language);
				
		
		}
		
	

		
		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityRegister.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
		}
	};
	
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_register);
	ActionBar action=getSupportActionBar();
	action.setDisplayHomeAsUpEnabled(true);
	action.setTitle(getResources().getString(R.string.register));
	Bundle b=getIntent().getExtras();
	if(b!=null)
	{
		continued=b.getBoolean("continue");
	}
	language=MyApplication.getInstance().getLanguageText(this);
	edtEmail=(EditText) findViewById(R.id.edtemail);
	edtpassword=(EditText) findViewById(R.id.edtpassword);
	edtConfirmpass=(EditText) findViewById(R.id.edtConfirmpass);
	edtmobile=(EditText) findViewById(R.id.edtMob);
	edtfinancial=(EditText) findViewById(R.id.edtfinancial);
	edtNameAr=(EditText) findViewById(R.id.edtNameAr);
	edtNameen=(EditText) findViewById(R.id.edtNameEn);
	spCity=(Spinner) findViewById(R.id.spCity);
	spCountry=(Spinner) findViewById(R.id.spCountry);
	spGender=(Spinner) findViewById(R.id.spGender);
	spType=(Spinner) findViewById(R.id.spRegistration);
	
	// The type spinner uses a fixed resource array; its position 1 is the one validate requires a
	// financial number for.
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.myspinner_text, getResources().getStringArray(R.array.type));
	  adapter.setDropDownViewResource(R.layout.myspinner_text);
	  spType.setAdapter(adapter);
	 
	  spType.setOnItemSelectedListener(selector);
	  spCountry.setOnItemSelectedListener(selector);
	  edtfinancial.setVisibility(View.GONE);
	  if(!ServiceStaticData.mobilenumber.equals(null))
		  edtmobile.setText(ServiceStaticData.mobilenumber);
	if(continued)
	{
		if(ServiceStaticData.userdata!=null)
		{
			edtEmail.setText(ServiceStaticData.userdata.getEmail());
			edtfinancial.setText(ServiceStaticData.userdata.getFinanNum());
			edtmobile.setText(ServiceStaticData.userdata.getMobile());
			edtNameAr.setText(ServiceStaticData.userdata.getNameAr());
			edtNameen.setText(ServiceStaticData.userdata.getNameEn());
			// A saved corp flag of "true" selects type position 1 and anything else position 0;
			// the listener then shows or hides the financial field to match.
			if(ServiceStaticData.userdata.getCorp().equals("true"))
			  spType.setSelection(1);
			else
				spType.setSelection(0);
		}
		else
		{
			// Without the saved user data the form goes on as a plain registration.
			continued=false;
			Utilities.ShowDialog(ActivityRegister.this,getResources().getString(R.string.error), getResources().getString(R.string.errorMsg));
		}
	}
	try {
		// Starts the gender and country lookup; the emirate lookup follows from the country
		// spinner's selection.
		Startthread(updateContent,true);
	} catch (Exception e) {
	}

	
}

/**
 * Returns true only when every check passes. Checks run in order, and the first failure shows its
 * dialog: required fields, password of at least 8 characters, email format, matching confirmation,
 * password differing from email, financial number for type 1, English letters, Arabic letters. Any
 * exception leaves the result false.
 */
public boolean validate()
{
	boolean valid=false;
 try{
	// Every text field except the financial number is required; only the English name counts as
	// empty when it is all spaces.
	if(!edtEmail.getText().toString().equals("")&&!edtmobile.getText().toString().equals("")&&!edtpassword.getText().toString().equals("")&&
			!edtConfirmpass.getText().toString().equals("")&& !edtNameAr.getText().toString().equals("")&&!edtNameen.getText().toString().trim().equals("")) 
	{
		//check the password length before sending the service
		if(edtpassword.getText().toString().length()<8)
		Utilities.ShowDialog(ActivityRegister.this,getResources().getString(R.string.error), getResources().getString(R.string.pass));
		else if(!Utilities.isEmailValid(edtEmail.getText().toString()))
	    Utilities.ShowDialog(ActivityRegister.this,"", getResources().getString(R.string.invalidemail));
		else if(!edtConfirmpass.getText().toString().equals(edtpassword.getText().toString()))
	   Utilities.ShowDialog(ActivityRegister.this, "",getResources().getString(R.string.confirmpass));	
		//check if the password is the same as the email
		else if(edtpassword.getText().toString().equals(edtEmail.getText().toString()))  
		  Utilities.ShowDialog(ActivityRegister.this,"", getResources().getString(R.string.wrong_user));
		else if(spType.getSelectedItemPosition()==1&&edtfinancial.getText().toString().isEmpty())
		   Utilities.ShowDialog(ActivityRegister.this,"", getResources().getString(R.string.finan_validate));
		else if(!Utilities.HasEnglishCharacters(edtNameen.getText().toString().trim()))
			  Utilities.ShowDialog(ActivityRegister.this,"", getResources().getString(R.string.en_lang_validate));
		else if(!Utilities.HasArabicCharacters(edtNameAr.getText().toString()))
		Utilities.ShowDialog(ActivityRegister.this,"", getResources().getString(R.string.ar_lang_validate));
	else
	valid=true;
	
	}
	else
	{
		Utilities.ShowDialog(ActivityRegister.this,getResources().getString(R.string.error), getResources().getString(R.string.missing_str));
	
	}
 }
 catch(Exception ex)
 {
	
 }
	return valid;
}
public void submit()
{
	if(validate())
	{
		try {
			Startthread(updateContent,false);

		} catch (Exception e) {
			Utilities.ShowDialog(ActivityRegister.this, getResources().getString(R.string.error), getResources().getString(R.string.errorMsg));
		}
	}

	

}
/**
 * Shared by the lookup, emirate and registration requests. Each call that finds a connection opens
 * a progress dialog, which the callback must close.
 */
public void Startthread(IWebDataCallBack content,Boolean isLookup)
{
	if(!Utilities.CheckConnection(getApplicationContext()))
	{
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityRegister.this);

    // Setting Dialog Title
    alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));

    alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
    // Setting Positive Button
    alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	ActivityRegister.this.finish();
            }
    });
    alertDialog.show();
 
	}
	else
	{
		// Set before the thread starts so that callService and updateResultsInUi see the mode for
		// this request.
		this.isLookup=isLookup;
		Utilities.showProgressDialog(this,"", getResources().getString(R.string.loadingstr) );
		ServiceThread thread=new ServiceThread(content);
		thread.start();
	}
	
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.actionbar_register, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case android.R.id.home:
		NavUtils.navigateUpFromSameTask(this);
		return true;
	case R.id.done:
		submit();
	default:
		break;
	}
	
	return super.onOptionsItemSelected(item);
}
@Override
protected void attachBaseContext(Context newBase) {
	 super.attachBaseContext(new CalligraphyContextWrapper(newBase));
}



}
