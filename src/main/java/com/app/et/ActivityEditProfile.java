/*
 * Edits the signed-in user's profile. onCreate fills the form from either
 * ServiceStaticData.userdata (when the "continue" extra is true) or the cached
 * ServiceStaticData.profile, then calls startThread with getLookups to load the nationality,
 * gender and country lists. Selecting a country starts getLookups again with isEmirate true, which
 * loads that country's emirates. The Done menu item copies the two name fields into NameEn and
 * NAmeAr, runs Validate, and then starts updateContent, which sends the form to
 * ServiceConnector.EditProfile. startThread stores isEmirate in a field that both callService and
 * updateResultsInUi read, so each request must be started through it.
 */
package com.app.et;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dataModels.GetLookup;
import com.app.dataModels.OptionSetValues;
import com.app.dataModels.Response;
import com.app.dataModels.UserProfile;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityEditProfile extends ActionBarActivity  {
	/**
	 * Result of the last EditProfile call. It is only assigned when ServiceStaticData.profile is
	 * non-null, so otherwise it keeps its earlier value, which is null on first use.
	 */
	Response response;
	UserProfile profile;
	TextView txtdob,txtusername;
	EditText edtNameEn,edtArea,edtID,edtPOCode,edtcomments,edtpass;
	Spinner spGender,spNat,spCountry,spEmirate,spType;
	EditText edtfax,edtStreet,edtname,edtemail,edtfinancial;
	Calendar myCalendar;
	/**
	 * Each lookup list lines up index for index with the string array built from it and with its
	 * spinner's positions. The submit code relies on this to turn a selected position back into an
	 * ID.
	 */
	List<GetLookup> lstnat,lstcountry,lstemirates;
	List<OptionSetValues> lstgender;
	/**
	 * Display names handed to the spinner adapters. Element i is always the name of element i of
	 * the matching lookup list.
	 */
	String[] Nat,Country,Gender,Emirates;
	String NameEn="",NAmeAr="";
	/**
	 * Set by startThread before each request. It decides whether getLookups fetches and shows
	 * emirates (true) or nationalities, genders and countries (false).
	 */
	Boolean isEmirate=false;
	/**
	 * Overwritten with the ID of the selected country before each emirate lookup.
	 */
	String countryid="00000000-0000-0000-0000-000000000000";
	/**
	 * Read from the "continue" extra. When true the form is filled from ServiceStaticData.userdata
	 * instead of the cached profile.
	 */
	Boolean continued=false;
	String language="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editprofile);
		
		ActionBar action= getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.editprofileStr));
		
		//get data from previous screen
		Bundle b=getIntent().getExtras();
		// With no extras, continued stays false and the cached profile is used.
		if(b!=null){
		
			continued=b.getBoolean("continue");
		}
		
		// Starts at the current date and only changes when the picker sets a date, so the picker
		// always opens at today or the last date chosen.
		myCalendar=Calendar.getInstance();
		language = MyApplication.getInstance().getLanguageText(ActivityEditProfile.this);
		
		txtdob=(TextView)findViewById(R.id.txtdob);
		edtfax=(EditText)findViewById(R.id.edtfax);
		edtStreet=(EditText)findViewById(R.id.edtStreet);
		edtname=(EditText)findViewById(R.id.edtname);
		edtNameEn=(EditText)findViewById(R.id.edtnameEn_Ar);
		edtArea=(EditText)findViewById(R.id.edtArea);
		edtID=(EditText)findViewById(R.id.edtId);
		edtfinancial=(EditText)findViewById(R.id.edtfinancial);
		edtPOCode=(EditText)findViewById(R.id.edtPostalCode);
		edtemail=(EditText)findViewById(R.id.edtemail);
		txtusername=(TextView)findViewById(R.id.txtusername);
		edtcomments=(EditText)findViewById(R.id.edtcomments);
		edtpass=(EditText)findViewById(R.id.edtPassNum);
		// Tapping the date-of-birth text opens a date picker instead of allowing typed input.
		txtdob.setOnClickListener(onclick);
		
		spCountry=(Spinner)findViewById(R.id.spCountry);
		spEmirate=(Spinner)findViewById(R.id.spEmirate);
		spGender=(Spinner)findViewById(R.id.spGender);
		spNat=(Spinner)findViewById(R.id.spNationality);
		spType=(Spinner)findViewById(R.id.spRegistration);
		
		
		//spinner type
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(ActivityEditProfile.this, R.layout.myspinner_text, getResources().getStringArray(R.array.type));
		// Spinner position 0 means a non-corporate account and position 1 a corporate one. Both
		// the corporate flag check and the submit code depend on this order.
		adapter.setDropDownViewResource(R.layout.myspinner_text);
		spType.setAdapter(adapter);
		spType.setOnItemSelectedListener(selector);
		// Any country selection, including the one made when the country adapter is first set,
		// starts an emirate lookup for that country.
		spCountry.setOnItemSelectedListener(OnitemClick);
	
			// The userdata branch fills some fields twice, each time with the same value.
			if(continued){
				edtemail.setText(ServiceStaticData.userdata.getEmail());
				edtPOCode.setText(ServiceStaticData.userdata.getPoNum());
				edtID.setText(ServiceStaticData.userdata.getEmirateId());
				edtpass.setText(ServiceStaticData.userdata.getpassNum());
				edtStreet.setText(ServiceStaticData.userdata.getStreet());
				txtdob.setText(Utilities.getDate(Utilities.parseMsTimestampToDate(ServiceStaticData.userdata.getDateBirth()),ActivityEditProfile.this));
				edtfax.setText(ServiceStaticData.userdata.getFax());
			
				edtArea.setText(ServiceStaticData.userdata.getArea());
				edtPOCode.setText(ServiceStaticData.userdata.getPoNum());
				edtStreet.setText(ServiceStaticData.userdata.getStreet());
				edtcomments.setText(ServiceStaticData.userdata.getNotes());
				txtusername.setText(ServiceStaticData.userdata.getusername());
			
				//corporate check
				if(ServiceStaticData.userdata.getCorp()!=null){
					// The corporate flag is compared as the string "true". Any other non-null
					// value selects position 0.
					if(ServiceStaticData.userdata.getCorp().equals("true")){
						spType.setSelection(1);
					}
					else{
						spType.setSelection(0);
					}
				}
				
				//language check
				if(!language.equals("english")){
					// Not "english": edtname gets the Arabic name and edtNameEn the English one,
					// as in the cached-profile branch below and as the Done handler reads them.
					edtname.setText(ServiceStaticData.userdata.getNameAr());
					edtNameEn.setText(ServiceStaticData.userdata.getNameEn());
				}
				else{
					edtname.setText(ServiceStaticData.userdata.getNameEn());
					edtNameEn.setText(ServiceStaticData.userdata.getNameAr());
				}
			
			}
			else{
				
				//cached profile data
				if(ServiceStaticData.profile!=null){
				
					// Used only when a cached profile exists. With neither source, the form stays
					// empty apart from the lookups.
					edtemail.setText(ServiceStaticData.profile.getEmail());
					edtPOCode.setText(ServiceStaticData.profile.getPoNum());
					txtusername.setText(ServiceStaticData.profile.getusername());
					edtID.setText(ServiceStaticData.profile.getEmirateId());
					edtpass.setText(ServiceStaticData.profile.getpassNum());
					edtStreet.setText(ServiceStaticData.profile.getStreet());
					edtArea.setText(ServiceStaticData.profile.getArea());
					txtdob.setText(Utilities.getDate(Utilities.parseMsTimestampToDate(ServiceStaticData.profile.getDateBirth()),ActivityEditProfile.this));
					edtfax.setText(ServiceStaticData.profile.getFax());
					edtcomments.setText(ServiceStaticData.profile.getNotes());

					// For "english", edtname holds the English name and edtNameEn the Arabic one.
					// The Done handler reads the fields back in the same order.
					if(language.equals("english")){
						edtname.setText(ServiceStaticData.profile.getNameEn());
						edtNameEn.setText(ServiceStaticData.profile.getNameAr());
					}
					else{	
						edtname.setText(ServiceStaticData.profile.getNameAr());
						edtNameEn.setText(ServiceStaticData.profile.getNameEn());
					}
				}
			}
			
			// Spinners stay empty until this first lookup finishes. The emirate lookup reads
			// lstcountry, so it depends on this call having completed.
			try{
				startThread(getLookups,false);
			}catch(Exception exp){
				Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
			}
			

	}
	//datePicker
		DatePickerDialog.OnDateSetListener datePicker=new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				 // The picker's month is zero-based, like Calendar.MONTH, so it is stored without
				 // adjustment.
				 myCalendar.set(Calendar.YEAR, year);
			        myCalendar.set(Calendar.MONTH, monthOfYear);
			        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			      
			      // The text is formatted with Utilities.getFormats. On submit it is parsed back
			      // with Utilities.getDate, so the two formats must match.
			      txtdob.setText(Utilities.getFormats(ActivityEditProfile.this).format(myCalendar.getTime()));	
			}
		};
		
		
		//date click listener
		View.OnClickListener onclick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog opens at the date held in myCalendar.
				new DatePickerDialog(ActivityEditProfile.this, datePicker, myCalendar	.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
		                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				
			}
		};
		
		AdapterView.OnItemSelectedListener selector=new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long id) {
				
				// arg1 is the selected item's view, not the spinner itself. In practice this
				// listener is attached only to spType, so the else branch handles type changes.
				if(arg1==spCountry && spCountry.getSelectedItem()!=null){
					startThread(getLookups,true);
				}
				else{			
					// Position 0 (non-corporate) hides the financial field and any other position
					// shows it.
					if(spType.getSelectedItemPosition()==0)
					{
						edtfinancial.setVisibility(View.GONE);
					}
					else{
						edtfinancial.setVisibility(View.VISIBLE);
					}
				}
				
			}
			
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		};
		
			 AdapterView.OnItemSelectedListener OnitemClick=new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						
						try{
							// Each change of country reloads the emirates, because the request
							// uses the ID at the spinner's selected position.
							startThread(getLookups,true);
						}catch(Exception exp){
							Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
						}
						
					}
					
					
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				}; 
				
				
				//get nationalities, genders and countries, or the emirates of the selected country
				IWebDataCallBack getLookups=new IWebDataCallBack() {
					
					@Override
					public void updateResultsInUi() {
						// The progress dialog shown by startThread is dismissed before the lists
						// are bound.
						Utilities.dismissProgressDialog();

						// isEmirate still holds the value passed to the startThread call that
						// started this callback.
						if(!isEmirate){
							//Nationality
							if(lstnat!=null){
							
								// Defaults to the first item. The loop keeps the last matching
								// index. For example, with names [A, B, C] and a saved nationality
								// of B, position becomes 1.
								int position=0;
								try{
									Nat=new String[lstnat.size()];
									for(int i=0;i<lstnat.size();i++){
									
										Nat[i]=lstnat.get(i).getName();
										// When a cached profile exists, only the profile is
										// consulted, even if its nationality is null. userdata is
										// checked only when profile is null.
										if(ServiceStaticData.profile!=null){
											if(ServiceStaticData.profile.getNationality()!=null){
											if(Nat[i].equals(ServiceStaticData.profile.getNationality().getName()))
												{
												position=i;
												}
											}	
										}
										else{
											if(ServiceStaticData.userdata!=null){
										if(ServiceStaticData.userdata.getNationality()!=null){
											if(Nat[i].equals(ServiceStaticData.userdata.getNationality().getName()))
												{
												position=i;
												}
											}	
										}
										}
										
									}
									// Any exception while building or selecting is swallowed,
									// leaving the spinner as it was.
									Utilities.setAdapter(Nat, spNat,ActivityEditProfile.this);
										spNat.setSelection(position);
									}catch(Exception exp){
										
									}
							}
						
							//Countries
						if(lstcountry!=null){
									
								int position=0;
								try{
									Country=new String[lstcountry.size()];
									for(int i=0;i<lstcountry.size();i++){
									
										Country[i]=lstcountry.get(i).getName();
										if(ServiceStaticData.profile!=null){
										if(ServiceStaticData.profile.getCountry()!=null){
											if(Country[i].equals(ServiceStaticData.profile.getCountry().getName()))
												{
												position=i;
												}
											}	
										}
										else if(ServiceStaticData.userdata!=null){
											if(ServiceStaticData.userdata.getCountry()!=null){
												if(Country[i].equals(ServiceStaticData.userdata.getCountry().getName()))
													{
													position=i;
													}
												}	
										}
									}
									Utilities.setAdapter(Country, spCountry,ActivityEditProfile.this);
										// Binding and selecting the country triggers OnitemClick,
										// which starts the emirate lookup for that country.
										spCountry.setSelection(position);
									}catch(Exception exp){
										
									}
							}

							
							
							//Genders
							if(lstgender!=null){
								
								int position=0;
								try{
									Gender=new String[lstgender.size()];
									for(int i=0;i<lstgender.size();i++){
									
										Gender[i]=lstgender.get(i).getName();	
							
										// Unlike nationality and country, a profile with a null
										// gender falls through to userdata here.
										if(ServiceStaticData.profile!=null && ServiceStaticData.profile.getGender()!=null){
											if(Gender[i].equals(ServiceStaticData.profile.getGender().getName())){
												if(ServiceStaticData.profile.getGender().getName()!=null){
												position=i;
											}
												}
										}
										else{
											if(ServiceStaticData.userdata!=null && ServiceStaticData.userdata.getGender()!=null){
												if(Gender[i].equals(ServiceStaticData.userdata.getGender().getName())){
													if(ServiceStaticData.userdata.getGender().getName()!=null){
													position=i;
												}
											}
												
											}
										}
									}
									Utilities.setAdapter(Gender, spGender,ActivityEditProfile.this);
										spGender.setSelection(position);
									}catch(Exception exp){
										
									}
							}

						}
						else{
							//Emirates
							if(lstemirates!=null){
								
								int position=0;
								try{
									Emirates=new String[lstemirates.size()];
									for(int i=0;i<lstemirates.size();i++){
									
										// Emirate names come from getname rather than getName,
										// unlike the other lookups.
										Emirates[i]=lstemirates.get(i).getname();
										if(ServiceStaticData.profile!=null){
										if(ServiceStaticData.profile.getEmirate()!=null){
											if(Emirates[i].equals(ServiceStaticData.profile.getEmirate().getName()))
												{
												position=i;
												}
											}	
										}
										else{
											if(ServiceStaticData.userdata!=null){
												if(ServiceStaticData.userdata.getEmirate()!=null){
													if(Emirates[i].equals(ServiceStaticData.userdata.getEmirate().getName()))
														{
														position=i;
														}
													}	
										
										}
										}
									}
									// Runs only on the emirate pass, so the other three spinners
									// are left untouched.
									Utilities.setAdapter(Emirates, spEmirate,ActivityEditProfile.this);
										spEmirate.setSelection(position);
									}catch(Exception exp){
										
									}
							}
					}

					}
					
					
					@Override
					public void callService() throws IOException, SAXException,
							ParserConfigurationException, Exception {
						
					// The emirate pass reads the country ID at spCountry's selected position, so
					// lstcountry must already be loaded and line up with the spinner.
					if(isEmirate){
						
						countryid=lstcountry.get(spCountry.getSelectedItemPosition()).getID();
						lstemirates=ServiceConnector.getEmiratesByCountry(countryid,language);
					
					}
					else{
						
						// All three lists are fetched in the user's language, so the names match
						// the profile's localized names when preselecting.
						lstnat=ServiceConnector.getLookup(language,"et_nationality");
						lstgender=ServiceConnector.getOptionsetValues(language,"gendercode",false);
						lstcountry=ServiceConnector.getLookup(language,"et_country");
					}
					}
					
					@Override
					public void handleException(Exception ex) {
						Utilities.dismissProgressDialog();
						Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
					}
				};

				//call Webservice
		IWebDataCallBack updateContent=new IWebDataCallBack() {
					
					@Override
					public void updateResultsInUi() {
						Utilities.dismissProgressDialog();
					
							// The server message is always shown. Only a message containing the
							// localized success string leads on to the main screen.
							if(response!=null){
							
								Toast.makeText(ActivityEditProfile.this, response.getMsg(), Toast.LENGTH_LONG).show();
								if(response.getMsg().contains(getResources().getString(R.string.successStr))){
									Intent i=new Intent(ActivityEditProfile.this,ActivityMain.class);
									// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
									// existing ActivityMain in the task, including this screen,
									// instead of stacking another copy.
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							}
							else{
									Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
							}
							
				
					}
					
					
					@Override
					public void callService() throws IOException, SAXException,
							ParserConfigurationException, Exception {
					
						Boolean type;
						// Uses the same mapping as the spinner: position 0 sends false and any
						// other position sends true.
						if(spType.getSelectedItemPosition()==0){
							type=false;
						}
						else{
							type=true;
						}
						// This default ID is sent unchanged when the emirate list is empty or not
						// loaded. Otherwise the ID of the selected emirate is used.
						String cityid="00000000-0000-0000-0000-000000000000";
						if(lstemirates != null && ! lstemirates.isEmpty()){
							cityid=lstemirates.get(spEmirate.getSelectedItemPosition()).getId();
						}
						
					// With no cached profile no request is made, so updateResultsInUi sees the
					// previous response or null and shows the error toast.
					if(ServiceStaticData.profile!=null){
						response=ServiceConnector.EditProfile(ServiceStaticData.profile.getMobile(),edtArea.getText().toString(),
								type,
								lstcountry.get(spCountry.getSelectedItemPosition()).getID()
								,edtemail.getText().toString(),NAmeAr,NameEn,
								cityid,lstgender.get(spGender.getSelectedItemPosition()).getId(),
								lstnat.get(spNat.getSelectedItemPosition()).getID(),edtStreet.getText().toString(),
								edtpass.getText().toString(),edtPOCode.getText().toString(),
								
								ServiceStaticData.profile.getMobile(),language,edtfinancial.getText().toString(),
								Utilities.serializeDateToMsTimestamp(Utilities.getDate(txtdob.getText().toString(),ActivityEditProfile.this)),
								ServiceStaticData.profile.getinPortal(),edtfax.getText().toString(),
								ServiceStaticData.profile.getusername(),edtID.getText().toString(),edtcomments.getText().toString());
								
									}
					}
					
					@Override
					public void handleException(Exception ex) {
						Utilities.dismissProgressDialog();
						Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	
					}
				};
				
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Adds the Done item that onOptionsItemSelected handles. Returning true makes the menu
			// visible.
			getMenuInflater().inflate(R.menu.actionbar_done,menu);
			return true;
		
		}		
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		
			switch(item.getItemId()){
			case android.R.id.home:
				// Goes to the parent activity declared for this screen.
				NavUtils.navigateUpFromSameTask(ActivityEditProfile.this);
				break;
			case R.id.done:
				
				//English Name
				if(language.equals("english")){
					// The names are copied before validation because Validate checks the script of
					// NameEn and NAmeAr, and the submit call sends them.
					NameEn=edtname.getText().toString();
					NAmeAr=edtNameEn.getText().toString();
				}
				else{
					NameEn=edtNameEn.getText().toString();
					NAmeAr=edtname.getText().toString();
				}
				

				try{
					// Nothing is sent unless every check passes. Validate shows its own dialog for
					// the first rule that fails.
					if(Validate()){
						startThread(updateContent,false);	
					}
					}catch(Exception exp){
						Toast.makeText(ActivityEditProfile.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();	


				}
				break;
			}
			return true;
		}	
		//Validation	
		public Boolean Validate(){
			
			// The checks form an if-else chain, so at most one dialog is shown, for the first rule
			// broken.
			Boolean valid=true;
		
			// Trimming means fields containing only spaces count as empty.
			if(edtNameEn.getText().toString().trim().isEmpty()||edtname.getText().toString().trim().isEmpty()){
				//missing
				Utilities.ShowDialog(ActivityEditProfile.this,"",getResources().getString(R.string.missing_str));
				valid=false;

			}
			else if(edtNameEn.getText().toString().trim().isEmpty()||edtname.getText().toString().trim().isEmpty()){
				//missing
				Utilities.ShowDialog(ActivityEditProfile.this,"",getResources().getString(R.string.missing_str));
				valid=false;

			}
			else if(!Utilities.HasEnglishCharacters(NameEn)){
				//english characters
				Utilities.ShowDialog(ActivityEditProfile.this,"",getResources().getString(R.string.en_lang_validate));
				valid=false;
			}
			else if(!Utilities.HasArabicCharacters(NAmeAr)){
				//arabic
				Utilities.ShowDialog(ActivityEditProfile.this,"",getResources().getString(R.string.ar_lang_validate));
				valid=false;
				
			}
			
			return valid;
		}	
			
		//network connection
		public void startThread(IWebDataCallBack webdata,Boolean isEmirate) {
			// With no connection the request is never started, and pressing OK closes this screen.
			if (!Utilities.CheckConnection(getApplicationContext())) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditProfile.this);
				alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
				alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
				alertDialog.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {	

							@Override
							public void onClick(DialogInterface dialog, int which) {

								finish();
							}
						});
				alertDialog.show();

			} else {
				
				// The field must be set before the thread starts, because the callback reads it
				// when it runs.
				this.isEmirate=isEmirate;
				Utilities.showProgressDialog(ActivityEditProfile.this, "", getResources().getString(R.string.loadingstr));
				// The callback is handed to ServiceThread, which is expected to call callService
				// and then updateResultsInUi, or handleException on failure.
				ServiceThread thread = new ServiceThread(webdata);
				thread.start();	
                  
				}
		}
		
//dismiss dialog
		@Override
		protected void onStop() {
			super.onStop();
			// Dismissing here keeps a progress dialog from staying up after the screen is no
			// longer visible.
			Utilities.dismissProgressDialog();
		}
		@Override
		protected void attachBaseContext(Context newBase) {
			// Wrapping the base context lets the Calligraphy library apply its custom fonts to the
			// views this activity inflates.
			super.attachBaseContext(new CalligraphyContextWrapper(newBase));
		}
}
