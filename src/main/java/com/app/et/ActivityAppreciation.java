/*
 * Screen where the user writes an appreciation with a subject and details, picks a department and
 * a service center, and submits it. All network work goes through startThread, which runs an
 * IWebDataCallBack on a ServiceThread behind a progress dialog. The getLookups callback serves two
 * loads, told apart by the isCenter field that startThread sets: false loads departments at
 * creation, and true loads the chosen department's centers on each department selection. The send
 * menu item validates the text fields and runs updateContent, which reads the spinners and the
 * lists those loads filled.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.dataModels.GetLookup;
import com.app.dataModels.ServiceCenter;
import com.app.dataModels.SubmitAppreciationResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityAppreciation extends ActionBarActivity {
	
	EditText edtDetails,edtSubject;
	Spinner spCenter,spDept;
	SubmitAppreciationResult result;
	List<GetLookup> lstdept;
	List<ServiceCenter>lstCenters;
	/**
	 * Spinner labels built by Getlist; TempCenter holds one more entry than lstCenters because of
	 * the leading prompt.
	 */
	String [] TempDept,TempCenter;
	/**
	 * getdeptid sets deptid on each department selection, and submit sends it; language is read
	 * once in onCreate and passed to every service call.
	 */
	String deptid="",language="";
	/**
	 * Set by startThread and read in both steps of getLookups to choose between loading
	 * departments and loading centers.
	 */
	Boolean isCenter=false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_appreciation);
	        
	        
	        edtDetails=(EditText)findViewById(R.id.edtdetails);
	        edtSubject=(EditText)findViewById(R.id.edtSubject);
	        
	        spCenter=(Spinner)findViewById(R.id.spCenter);
	        spDept=(Spinner)findViewById(R.id.spdept);
	        
	        spDept.setOnItemSelectedListener(listener);
	        
	        language = MyApplication.getInstance().getLanguageText(this);
	        
	        
	        
   		 	ActionBar action = getSupportActionBar();
   		 	action.setDisplayHomeAsUpEnabled(true);
   		 	action.setTitle(getResources().getString(R.string.appreciationTitle));
   		 	
   		 	
   		 	// Loads departments first; the center spinner stays empty until a department is
   		 	// selected.
   		 	try{
   		 		startThread(getLookups,false);
   		 	}catch(Exception e)
   		 	{
   		 		Toast.makeText(this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
   		 	}

   	}
	   
	/**
	 * True only when both subject and details are non-empty; an exception while reading the fields
	 * counts as invalid.
	 */
	public Boolean validate(){
		Boolean valid;
		try
		{
			valid = (edtSubject.getText().toString().equals("") || edtDetails.getText().toString().equals("")) ? false : true;
   
		}
		catch(Exception e)
		{
			valid=false;
		}
        
        return valid;
	}
	
	/**
	 * Each department selection reloads the centers and records the selected department's id in
	 * deptid.
	 */
	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                long id) {
        	
        	getdeptid();
        	
        	startThread(getLookups,true);
        }
        public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	
	/**
	 * Position 0 gets a fixed placeholder id; any other position indexes lstdept directly, because
	 * TempDept has one label per lstdept entry in the same order.
	 */
	public void getdeptid(){
		
		int position =spDept.getSelectedItemPosition();

        if(position == 0){
        	deptid="00000000-0000-0000-0000-000000000000";
        }else
        	deptid=lstdept.get(spDept.getSelectedItemPosition()).getID();
      
    }
	
	 /**
	  * With no connection, shows a dialog whose OK button finishes the activity and starts
	  * nothing. Otherwise it stores isCenter, shows the progress dialog that both callbacks later
	  * dismiss, and runs the callback on a new ServiceThread.
	  */
	 public void startThread(IWebDataCallBack webdataCallback,Boolean isCenter)
		{
			// Make sure, network is available.

			if (!Utilities.CheckConnection(getApplicationContext())) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

				alertDialog
						.setTitle(getResources().getString(R.string.noConnectionStr));
				alertDialog
						.setMessage(getResources().getString(R.string.noConnectionMsg));
			

				alertDialog.setPositiveButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();

							}
						});

				alertDialog.show();

			} else {
				this.isCenter=isCenter;
				// Display progress dialog.
				Utilities.showProgressDialog(this, "",getResources().getString(R.string.loadingstr));
				ServiceThread thread = new ServiceThread(webdataCallback);
				thread.start();
			}

		}
	 
	 /**
	  * "dept" builds one label per department, showing the dept string in place of any entry named
	  * addnewdept. Any other type builds center labels with the selectcenter prompt at index 0:
	  * three centers give four labels, and label 2 is lstCenters.get(1). A null lstCenters leaves
	  * only the prompt.
	  */
	 public void Getlist(String type){
			if(type.equals("dept"))
			{
				if(lstdept != null){
					TempDept=new String[lstdept.size()];
					
					for(int i=0;i<lstdept.size();i++){
					if(lstdept.get(i).getName().equals(getResources().getString(R.string.addnewdept)))
						TempDept[i]=getResources().getString(R.string.dept);
					else
						TempDept[i]=lstdept.get(i).getName();
					}

				}
		  }else{
				int size=0;
				if(lstCenters != null){
					size=lstCenters.size();
				}
				TempCenter=new String[size+1];
			
				TempCenter[0]=getResources().getString(R.string.selectcenter);
				for(int i=1;i<size+1;i++){
				
					if(lstCenters != null){
						TempCenter[i]=lstCenters.get(i-1).getName();
					}
				}
		  }
	 }

	 
	 IWebDataCallBack getLookups = new IWebDataCallBack() {

			public void callService() throws IOException, SAXException,
					ParserConfigurationException, Exception {
				
				// Each run fetches only one list, chosen by the isCenter value stored by the
				// startThread call that began it.
				if(!isCenter){
					lstdept=ServiceConnector.getLookup(language,"et_department");	
				}else{
					lstCenters=ServiceConnector.getServiceCenterByDeptid(language, deptid);
				}
					
			}

			public void updateResultsInUi() {

				// A null department list only shows an error toast and leaves the spinner as it
				// was; the center branch needs no null check because Getlist handles a null
				// lstCenters.
				if(!isCenter)
				{
					if (lstdept != null) {
						
						Getlist("dept");
						Utilities.setAdapter(TempDept, spDept, ActivityAppreciation.this);

					} else {
						
						Toast.makeText(ActivityAppreciation.this, getResources().getString(R.string.errorMsg),Toast.LENGTH_SHORT).show();

					}
				}else
				{
					Getlist("centers");
					Utilities.setAdapter(TempCenter, spCenter, ActivityAppreciation.this);
				
				}
				
				Utilities.dismissProgressDialog();
			}

			public void handleException(Exception ex) {
				Utilities.dismissProgressDialog();
				Toast.makeText(ActivityAppreciation.this,
						getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG)
						.show();

			}
		};
	
	
	IWebDataCallBack updateContent = new IWebDataCallBack() {
		
	public void callService() throws IOException, SAXException,
				 ParserConfigurationException, Exception 
	{
		
		// The creation time is the device's current time, serialized by Utilities for the service
		// call.
		Date createdOn=new Date(System.currentTimeMillis());  
		String centerId="";
		// Position 0 is the "select center" placeholder entry
		if(lstCenters!=null && spCenter.getSelectedItemPosition()>0)
			centerId=lstCenters.get(spCenter.getSelectedItemPosition()-1).getServiceCenterID();
		// When no center is chosen, or no centers were loaded, a fixed placeholder id is sent
		// instead.
		if(centerId=="")
			centerId="00000000-0000-0000-0000-000000000000";
		
		
		result= ServiceConnector.SubmitAppreciation(ServiceStaticData.UserId,ServiceStaticData.username,edtSubject.getText().toString(),
				"1",
				"",language,edtDetails.getText().toString(),Utilities.serializeDateToMsTimestamp(createdOn),deptid,centerId);
		
	}
		
	public void updateResultsInUi() {

			Utilities.dismissProgressDialog();

		// A null result only dismisses the progress dialog and shows nothing.
		if(result!=null)
		{
			
			// A status other than "1" shows the service message as a toast. With "1", a non-empty
			// submit value is shown as the request number in a dialog that then exits; otherwise
			// the message appears as a toast.
			if(!result.getResult().getstatus().equals("1"))
			{
				Toast.makeText(ActivityAppreciation.this, result.getResult().getMsg(),
						Toast.LENGTH_LONG).show();
			}
			else 
			{
				if(!"".equals(result.getSubmit()) && result.getSubmit()!=null)
				{

					if(result.getResult().getstatus().equals("1"))
					{
							Utilities.ShowDialogThenExit(ActivityAppreciation.this,"",result.getResult().getMsg()+" "+getResources().getString(R.string.requestNo)+" "+result.getSubmit());
					}
				}
				else
				{
					Toast.makeText(ActivityAppreciation.this, result.getResult().getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
			
	}
		
	public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityAppreciation.this,
					getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG)
					.show();

	}
};

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_send, menu);
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
 	{	
 		 // Returns true for every item, including unmatched ones.
 		 switch (item.getItemId())
           {
            case android.R.id.home:
            	NavUtils.navigateUpFromSameTask(this);
                break;

            case R.id.send:	
            	 // Missing subject or details shows an error dialog and sends nothing.
            	 if (validate()) {
            		try{
            			startThread(updateContent,false);
            		}catch(Exception e)
            		{
            			Toast.makeText(this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
            		}
             } else
             {
                 Utilities.ShowDialog(ActivityAppreciation.this,getResources().getString(R.string.error), getResources().getString(R.string.missing_str));
             }
                break;
            }
           return true;
 	}
	  
	@Override
 	protected void attachBaseContext(Context newBase) {
 	    // Wrapping the base context lets Calligraphy apply its custom fonts to this activity's
 	    // views.
 	    super.attachBaseContext(new CalligraphyContextWrapper(newBase));
 	}

}
