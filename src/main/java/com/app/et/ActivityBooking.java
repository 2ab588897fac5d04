/*
 * Runs a booking screen where the user picks a service, then a service center offering it, then a
 * date and time and some details, and submits a request. Every network call goes through
 * startThread, which stores the isSubmit and isCenter flags and hands one of two IWebDataCallBack
 * objects to a ServiceThread; each callback's callService fills a shared field and its
 * updateResultsInUi reads that field. The order is: onCreate loads services, a service selection
 * loads centers, and a center or date choice loads working hours. Those hours fill offDays and
 * offDaysValues and set the hint, and send validates against them before submitting.
 */
package com.app.et;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.dataModels.GetLookup;
import com.app.dataModels.ServiceCenter;
import com.app.dataModels.ServiceCenterResponse;
import com.app.dataModels.SubmitRequestResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class ActivityBooking extends ActionBarActivity
{
	
	// Both spinners hold a prompt at position 0, so list entry k is shown at position k+1 and
	// lookups subtract one.
	Spinner spService, spCenter;
	String Service[], Center[];
	// Holds the chosen date and time. Validate, getPosition, setTextHint and CheckDaysoff read it,
	// and the picker listeners write it.
	Calendar myCalendar;
	List<GetLookup> lstService, lstCenters;
	EditText edtDetails;
	// startThread sets these before the thread starts, and the callbacks read them to choose which
	// request to make and which result to show. A later startThread call overwrites them.
	Boolean isCenter = false, isSubmit = false;
	TextView txtdate, txtSlot, txtinfo;
	SubmitRequestResult result;
	String language = "";
	IWebDataCallBack webdata;
	// Working details per weekday. getPosition and getOffdays index entries 0 to 6, so a non-empty
	// list needs at least seven entries.
	List<ServiceCenter> serviceCenterDetails;
	ServiceCenterResponse  serviceCenterResponse ;
	// CheckDaysoff reads offDaysValues at each index below offDays.size(), so the two lists have
	// to be filled together.
	ArrayList<String> offDays = new ArrayList<String>();
	ArrayList<Integer> offDaysValues = new ArrayList<Integer>();
	
	// Only the date fields change, so the chosen time is kept. The working hours are fetched again
	// because the weekday may have changed, and any exception is ignored here.
	DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			txtdate.setText( Utilities.getFormats(ActivityBooking.this).format(myCalendar.getTime()));
			try
			{
				
				startThread(false, true, getServiceCenterData);
			}
			catch (Exception e)
			{
				
			}
		}
	};
	
	
	// No fetch follows, because the working hours and off days depend only on the weekday, not the
	// time.
	TimePickerDialog.OnTimeSetListener tpd = new TimePickerDialog.OnTimeSetListener()
	{
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			myCalendar.set(Calendar.MINUTE, minute);
			txtSlot.setText( Utilities.get24_TimeFormat(ActivityBooking.this).format(myCalendar.getTime()));
		}
	};
	
	View.OnClickListener onClick = new View.OnClickListener()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v)
		{
			if ( v.getId() == R.id.txtDate )
			{
				// Both pickers open on the values already in myCalendar. The time picker's last
				// argument, true, puts it in 24-hour mode.
				new DatePickerDialog( ActivityBooking.this, datePicker, myCalendar.get(Calendar.YEAR),
										myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH) )
				.show();
			}
			else if ( v.getId() == R.id.txtSlot )
			{
				new TimePickerDialog(ActivityBooking.this, tpd, myCalendar.get(Calendar.HOUR_OF_DAY), 
										myCalendar.get(Calendar.MINUTE), true)
                .show();
			}
		}
	};
	
	
	AdapterView.OnItemSelectedListener Centerlistener = new  AdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if( spCenter == parent )
			{
				// Position 0 is the prompt, so choosing it fetches nothing and leaves the previous
				// center's hours in place.
				if( spCenter.getSelectedItemPosition() != 0 )
				{
					try
					{
						startThread(false, true, getServiceCenterData);
					}
					catch (Exception e)
					{
						Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
		
	};
	
	AdapterView.OnItemSelectedListener servicelistener = new  AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// Loads the centers for the chosen service, including when the prompt is chosen.
				// In that case getServiceID falls back to the first service.
				startThread(false, true, UpdateContent);
			}
			catch (Exception e)
			{
				Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};


	
	IWebDataCallBack getServiceCenterData = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi()
		{
			try
			{
				// The else below belongs to the isEmpty check. An empty list switches to a fixed
				// Friday and Saturday weekend with 9:00 AM to 5:00 PM hours. A non-empty list with
				// a status other than "1" changes nothing.
				if( serviceCenterResponse != null )
				{
					if( !serviceCenterResponse.getServiceCenterWorkingDetails().isEmpty() )
					{
						if( serviceCenterResponse.getResponse().getstatus().equals("1") )
						{
							serviceCenterDetails = serviceCenterResponse.getServiceCenterWorkingDetails();
							if( !serviceCenterDetails.isEmpty() )
							{
								getOffdays(false);
								int pos = getPosition();
								setTextHint( serviceCenterDetails.get(pos).getStart(), serviceCenterDetails.get(pos).getEnd() );
							}
						}
				}
				else
				{
					serviceCenterDetails = serviceCenterResponse.getServiceCenterWorkingDetails();
					getOffdays(true);
					setTextHint("9:00 AM", "5:00 PM" );
				}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Runs after the try block, so the progress dialog closes even when parsing the
			// response throws.
			Utilities.dismissProgressDialog();
		}
		
		@Override
		public void handleException(Exception ex)
		{
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}

		@Override
		public void callService() throws IOException, SAXException,	ParserConfigurationException, Exception
		{
			serviceCenterResponse = ServiceConnector.GetServiceCenterWorkinghrs( getServiceCenterID() );
		}
	};
	
	IWebDataCallBack UpdateContent = new IWebDataCallBack()
	{
		@Override
		public void updateResultsInUi()
		{
			Utilities.dismissProgressDialog();
			// In submit mode, a null result shows an error dialog and a status other than "1"
			// shows the server message. A status of "1" with no request number also shows the
			// message; otherwise a dialog appends the request number and then leaves the screen.
			if( isSubmit )
			{
				if( result == null )
				{
					Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error), getResources().getString(R.string.errorMsg) );
				}
				else
				{
					if( !result.getResult().getstatus().equals("1") )
					{
						Toast.makeText(ActivityBooking.this, result.getResult().getMsg(), Toast.LENGTH_LONG).show();
				    }
					else
					{
						if( result.getsubmit() == null)
						{
							Toast.makeText(ActivityBooking.this, result.getResult().getMsg(), Toast.LENGTH_LONG).show();
						}
						else if(  result.getResult().getstatus().equals("1")  )
						{
							Utilities.ShowDialogThenExit(ActivityBooking.this, "", 
									result.getResult().getMsg() + " " + 
									getResources().getString(R.string.requestNo) + " " + 
									result.getsubmit() );
					    }
					}
			    }
			}
			else
			{
				int size;
				// In load mode the flag picks the spinner to refill. A null center list clears the
				// center spinner, but a null service list leaves the service spinner unchanged.
				if( isCenter ) 
				{
                    if( lstCenters != null )
					{
						size = lstCenters.size();
				        setAdapter(size , spCenter);
					}
					else
					{
						spCenter.setAdapter(null);
					}
			    }
				else
				{
					if( lstService != null )
					{
				       size = lstService.size();
					   setAdapter( size, spService);
					}
				}
			}
		}
		
		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException, Exception, ParseException
		{
			if( isSubmit )
			{
				// The shown date and time strings are joined and parsed back into a Date, so they
				// must stay in the formats that onCreate and the pickers write. Validate has
				// already ensured both spinner positions are non-zero, so subtracting one gives a
				// valid list index.
				Date datetime = Utilities.getDateTime( txtdate.getText().toString() + " " + txtSlot.getText().toString(), ActivityBooking.this );
				result = ServiceConnector.SubmitRequest(
						language, 
						lstCenters.get( spCenter.getSelectedItemPosition() - 1 ).getID(), 
						lstService.get( spService.getSelectedItemPosition() - 1 ).getID(), 
						Utilities.serializeDateToMsTimestamp( datetime ), 
						edtDetails.getText().toString() );
			}
			else
			{
				// A service lookup fills lstService, and a center lookup fills lstCenters for the
				// selected service.
				if( !isCenter )
				{
					lstService = ServiceConnector.getLookup(language, "et_servicelist");
				}
				else
				{
					lstCenters = ServiceConnector.RetrieveServiceCenterbyID(language, getServiceID());
				}
			}
		}
		
		@Override
		public void handleException(Exception ex)
		{
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The views are bound before the first startThread call, because the callbacks and
		// listeners use them.
		setContentView(R.layout.activity_booking);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle( getResources().getString( R.string.bookingTitle ) );
		
		language = MyApplication.getInstance().getLanguageText(this); 
		
		spService = (Spinner) findViewById(R.id.spReqService);
		spCenter = (Spinner) findViewById(R.id.spCenter);
		
		spService.setOnItemSelectedListener(servicelistener);
		spCenter.setOnItemSelectedListener(Centerlistener);
		
		myCalendar = Calendar.getInstance();
		edtDetails = (EditText) findViewById(R.id.edtdetails);
		txtdate = (TextView) findViewById(R.id.txtDate);
		txtSlot = (TextView) findViewById(R.id.txtSlot);
		txtinfo = (TextView) findViewById(R.id.txtinfo);
		
		txtdate.setOnClickListener(onClick);
		txtSlot.setOnClickListener(onClick);
		
		// Both fields start at the current moment, in the same formats the pickers use later.
		txtdate.setText( Utilities.getFormats(this).format(myCalendar.getTime()) );
		txtSlot.setText( Utilities.get24_TimeFormat(this).format(myCalendar.getTime()) );
		
		try
		{
			// The first load runs with both flags false, so UpdateContent fetches the service
			// list.
			startThread(false, false, UpdateContent); 
		}
		catch (Exception e)
		{
			Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}

	// Builds size+1 labels with the prompt first. For example, three centers give the prompt
	// followed by the three center names.
	public void Getlist(int size)
	{
		if( !isCenter )
		{
			Service = new String[ size + 1 ];
			Service[0] = getResources().getString( R.string.selectservice );
			for ( int i = 1; i <=  size; i++)
			{
				Service[i] = lstService.get(i-1).getName();
			}
		}
		else
		{
			Center = new String[ size + 1 ];
			Center[0] = getResources().getString(R.string.selectcenter);
			
			for ( int i = 1; i <=  size; i++)
			{
				if(  lstCenters != null )
				{
					Center[i] = lstCenters.get(i-1).getName();
				}
			}
		}
	}
	
	public void setAdapter( int size, Spinner spinner )
	{
		Getlist( size);
		String str[] = null;
		  // The array is chosen by the same isCenter flag that the last startThread call set.
		  if( !isCenter )
		  {
			  str =  Service;
		  }
		  else
		  {
			  str =  Center;
		  }
		  Utilities.setAdapter(str, spinner, this);
	}
	
	  public void startThread(Boolean isSubmit, Boolean isCenter, IWebDataCallBack webdata)
	  {   
		  final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		  
		  // When offline, no request is made and the flags stay as they were, and pressing OK on
		  // the dialog closes the activity.
		  if( !Utilities.CheckConnection( getApplicationContext() ) )
		  {
			  alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
			  alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));
			  alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
			  {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
			 });
			  
			   alertDialog.show();
		  }
		  else
		  { 
			 this.isCenter = isCenter;
			 this.isSubmit = isSubmit;
			 this.webdata = webdata;
			 // The progress dialog stays up until the callback's updateResultsInUi or
			 // handleException dismisses it.
			 Utilities.showProgressDialog(this, "", getResources().getString( R.string.loadingstr ) );
		     ServiceThread thread = new ServiceThread( webdata );
		     thread.start();  
		  }
	  }

	  // Compares day with the seven entries of days_week1. On a match it records index+1 in
	  // offDaysValues and returns the days_week entry at that index. With no match it returns ""
	  // and records nothing. getOffdays passes the day in upper case.
	  public String getDays(String day)
	  {
		
		  String dayName = "";
		  List<String> dayKeys = Arrays.asList(getResources().getStringArray(R.array.days_week1));
		  List<String> dayNames = Arrays.asList(getResources().getStringArray(R.array.days_week));
		  
		  for ( int i=0 ; i<7 ; i++ )
		  {     
		      if ( day.equals(dayKeys.get(i)))
		      {
		    	  offDaysValues.add( i+1);
		    	  dayName = dayNames.get(i);
		      }
		  }
		    return dayName;
	  }
	  
	  public String getServiceID()
	  {
		  String sID;
		  // Position 0 is the prompt, yet it maps to the first list entry, while any other
		  // position k maps to entry k-1. For example, position 2 gives lstService.get(1).
		  if( spService.getSelectedItemPosition() == 0 )
		  {
			  sID = lstService.get( spService.getSelectedItemPosition()).getID();
		  }
		  else
		  {
			  sID = lstService.get( spService.getSelectedItemPosition()-1).getID();
		  }
		  return sID;
	  }
	  
	  public String getServiceCenterID()
	  {
		  String sID;
		  // Uses the same offset rule as getServiceID: position 0 gives the first center.
		  if( spCenter.getSelectedItemPosition() == 0 )
		  {
			  sID = lstCenters.get( spCenter.getSelectedItemPosition()).getID(); 
		  }
		  else
		  {
			  sID = lstCenters.get( spCenter.getSelectedItemPosition()-1).getID();
		  }
		  return sID;
	  }
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.actionbar_send, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				NavUtils.navigateUpFromSameTask(this);     
				return true;
			}
			
			// After send, the case falls to the super call, whose return value is passed back.
			case R.id.send:
				{
					if( Validate() )
					{
						try
						{
							startThread(true, false, UpdateContent);
						}
						catch(Exception e)
						{
							Toast.makeText(ActivityBooking.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
						}
					}
					break;
				}	
		}
	
		return super.onOptionsItemSelected(item);
	}
	
	  // Takes a Calendar DAY_OF_WEEK value. Any other number gives "", which matches no day key.
	  public String getDayValue(int num)
	  {
		  return  num == Calendar.SUNDAY ? "Sunday" : 
			  num == Calendar.MONDAY ? "Monday" :
			  num == Calendar.TUESDAY ? "Tuesday" : 
			  num == Calendar.WEDNESDAY ? "Wednesday" :
			  num == Calendar.THURSDAY ? "Thursday" : 
			  num == Calendar.FRIDAY ? "Friday" :
			  num == Calendar.SATURDAY ? "Saturday" : "";
	  }
	  
	  // Returns the index of the entry whose key equals the English name of the chosen weekday, or
	  // 0 if none matches.
	  public int getPosition()
	  {
		  String day = getDayValue( myCalendar.get( Calendar.DAY_OF_WEEK ) );
		  int position = 0;
		  for( int i=0; i<7; i++ )
		  {
			  if( day.equals(serviceCenterDetails.get(i).getDict().getKey()) )
			  {
				 position = i;
				 break;
			  }
		  }
		  return position;
	  }
	  
	  // isstatic uses a fixed Friday and Saturday weekend. Otherwise it collects days flagged false
	  // and returns their names joined with the "and" string, e.g. "Friday and Saturday".
	  public String getOffdays( Boolean isstatic )
	  {
		 String offdays = "";
		 // Fresh lists are made so that the off days of a previous center or date do not carry
		 // over.
		 offDays = new ArrayList<String>();
		 offDaysValues = new ArrayList<Integer>();
		 
		 if( isstatic )
		 {
			 offDays.add("Saturday");
			 offDays.add("Friday");
			 offDaysValues.add( Calendar.FRIDAY );
			 offDaysValues.add( Calendar.SATURDAY );
		 }
		 else
		 {
			 // This loop fills only offDays. offDaysValues gets an entry only when getDays matches
			 // the upper-cased name in the loop below.
			 for ( int i=0 ; i< 7 ; i++ )
			 {    
				  String dayv = serviceCenterDetails.get(i).getDict().getKey();
				  if( !serviceCenterDetails.get(i).getDict().getValue() )  
				  { 
					  offDays.add( dayv );
				  }
			 }
			 
			 for ( int i=0 ; i<offDays.size() ; i++ )
			 {     
				  if ( offdays.equals("") )
			      {
					   offdays += getDays( offDays.get(i).toUpperCase() );
			      }
			      else
			      {
			    	   offdays += " " + getResources().getString(R.string.and) + " " + getDays ( offDays.get(i).toUpperCase() );
			      }
			 }
		 }
		 
		return offdays;
	  }
	  
	  // Loops over offDays and stops at the first entry equal to the chosen weekday's English
	  // name, showing the hint_cal_3 hint. Otherwise it shows the start and end times. With an
	  // empty offDays the hint is left as it was.
	  public void setTextHint( String start, String end )
	  {
		  for ( int i=0 ; i < offDays.size() ; i++ )
		  {
	    	  if ( getDayValue( myCalendar.get(Calendar.DAY_OF_WEEK) ).equals( offDays.get(i) ))
		      {
		    	  txtinfo.setHint( getResources().getString( R.string.hint_cal_3 ) );
		    	  break;
		      }
		      else
		      {
		    	  txtinfo.setHint( getResources().getString( R.string.hint_calendar ) + " " + start + " "+
		                getResources().getString( R.string.hint_cal_2 ) + " " + end);
		      }
		  }
	  }
	  
	  
	  // Checks run in this order: find the hours for the chosen weekday, or use 9:00 AM to 5:00 PM
	  // if there are none; require both spinners off their prompts; check the time range; then
	  // check off days. Any exception, such as a time string without ':' or a space, shows a
	  // generic error and returns false.
	  @SuppressLint("DefaultLocale")
	public Boolean Validate()
	  {
		  try
		  {
			  String end, start;
		 if( serviceCenterDetails != null && !serviceCenterDetails.isEmpty() )
		 {
			 int pos = getPosition();
			 end = serviceCenterDetails.get(pos).getEnd();
			 start = serviceCenterDetails.get(pos).getStart();
		 }
		 else
		 {
			 start = "9:00 AM" ;
			 end = "5:00 PM";
		 }
		 
		 if( spCenter.getSelectedItemPosition() == 0 || spService.getSelectedItemPosition() == 0 )
		 {
			 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
												getResources().getString( R.string.missing_str ) );
			 return false;
		 }
		 	 
		 if( start != null && end != null )
		 {  
		 // Each time string is split on ':' and the first space. For example, "9:00 AM" gives hour
		 // 9 and minute 0, and "5:00 PM" gives end hour 5. A missing start or end time skips the
		 // hours check and goes straight to CheckDaysoff.
		 String start_hour = start.substring( 0, start.indexOf(":") );
		 String start_min = start.substring( start.indexOf(":")+1,start.indexOf(" ") );
		 String end_min = end.substring( end.indexOf(":")+1, end.indexOf(" ") );
		 String end_hour = end.substring( 0,  end.indexOf(":") );

		 // the end time is taken as a PM hour, hence the +12
		 if( myCalendar.get( Calendar.HOUR_OF_DAY ) >= Integer.parseInt(start_hour)) 
		 {
			 if( myCalendar.get( Calendar.HOUR_OF_DAY ) <= Integer.parseInt(end_hour) + 12 )
			 {
				 // With 9:00 AM to 5:00 PM: 8:59 fails the hour test above, 9:00 passes, 17:00
				 // passes, 17:01 fails at the minute check, and 18:00 fails the end-hour test.
				 if( myCalendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(start_hour) )
				 {
					 if( myCalendar.get(Calendar.MINUTE) < Integer.parseInt(start_min))
					 {
						 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
								                                getResources().getString( R.string.working_hrs ) );
						 return false;
					 }
				 }
				 else if( myCalendar.get( Calendar.HOUR_OF_DAY ) == Integer.parseInt(end_hour) + 12 )
				 {
					 if( myCalendar.get( Calendar.MINUTE ) > Integer.parseInt(end_min) )
					 {
						 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
								 											getResources().getString( R.string.working_hrs ) );
						 return false;
					 }
				 }
				 
				 return CheckDaysoff();
			 }
			 else
			 {
				 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
											getResources().getString( R.string.working_hrs) );
				 return false;
			 }
		 }  
		 else
		 {
			 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
					 									getResources().getString( R.string.working_hrs ) );
			 return false;
		 }
		 } 
		 else
		 {
			 return CheckDaysoff();
		 }
		  }catch(Exception e)
		  {
			  Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
						getResources().getString( R.string.errorMsg ) );
			  return false;
		  }
	 } 
	  
	  // Compares each recorded day value with the chosen DAY_OF_WEEK. With no off days it returns
	  // true, and a match shows the weekdays_error dialog and returns false.
	  public Boolean CheckDaysoff()
	  {
		  Boolean valid = true;
		  
		 for ( int i=0 ; i < offDays.size() ; i++ )
		 {
			 if ( offDaysValues.get(i).intValue() == myCalendar.get(Calendar.DAY_OF_WEEK) )
			 {
				 valid = false;
				 break;
			 }
			 else
			 {
			   valid = true;
			 }
		 }
		 
		 if( !valid )
		 {
			 Utilities.ShowDialog(ActivityBooking.this, getResources().getString(R.string.error),
											getResources().getString( R.string.weekdays_error ) );
		 }
		 
		 return valid;
	  }
	
	  @Override
	  protected void attachBaseContext(Context newBase)
	  {
	      // Wraps the base context with Calligraphy so that the views this activity inflates get
	      // its configured fonts.
	      super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	  }
	
}
