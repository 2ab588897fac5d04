/*
 * Shows the details of one submitted case or service request, fetched from a web service, and lets
 * the user cancel a request or answer a budget prompt. onCreate reads the identifiers passed in
 * the launching intent, binds the views, and starts the updateContent callback through
 * startThread. That callback stores either a case (result) or a request (response), then reveals
 * the matching rows. The menu's delete item and the budget dialog's buttons both run
 * Delete_SetBudgetRequest, and the shared isCancel flag picks which call it makes. On a successful
 * cancel or budget decision the user returns to ActivityMain.
 */
package com.app.et;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dataModels.RequestListDetails;
import com.app.dataModels.RequestListDetailsResponse;
import com.app.dataModels.SubmitRequestResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Everything is held in fields, because the anonymous callbacks below hand results back through
 * them rather than through return values.
 */
public class ActivityServiceListDetails extends ActionBarActivity {
	// define view elements
	TextView txtSubject ,txtDate , txtReqService, txtRequestType, txtCenter, txtMainDate, txtSlot,txtStatus,txtDetails,txtcat,txtsub,txtcolor,txtcurrent,txtother,txtplatenum,txtplatesource,txtplatetype,txtsuggested,txtEmirate;
	TextView txtsidenum,txtshipnum,txtdept,txtbudget;
	Button btncancel,btnAccept,btnReject;
	LinearLayout layoutSubject,layoutEmirate,layoutRequest,layoutDetails,layoutCenter,layoutMainDate;
	LinearLayout layoutSlot,layoutcat,layoutsub,layoutcurrentsit,layoutdept;
	LinearLayout layoutother,layoutplatecolor,layoutplatetype,layoutplatenum,layoutsource,layoutshipnum,layoutsidenum,layoutsuggested;
	// define variables
	String caseId ="" , requestId ="",type="",status="";
	/**
	 * Results of the last budget-decision call (budget) and cancel call (Cancel), filled by
	 * Delete_SetBudgetRequest.callService and read by its updateResultsInUi.
	 */
	SubmitRequestResult budget,Cancel;
	/**
	 * Set by startThread just before a thread starts; Delete_SetBudgetRequest reads it to choose
	 * between cancelling and sending a budget decision.
	 */
	Boolean isCancel = false;
	String lang ="";
	Dialog dialog;
	/**
	 * Request date text from the intent, shown as-is in txtDate and parsed by hideCancel to decide
	 * whether the request is already in the past.
	 */
	String reqDate;
	/**
	 * The send (update) menu item, captured in onCreateOptionsMenu, which sets its visibility from
	 * the request details; updateContent rebuilds the menu once they arrive.
	 */
	MenuItem sendItem;
	/**
	 * Budget answer code, "A" for approve or "R" for reject, set by the dialog click handler
	 * before the budget call is started.
	 */
	String accept_reject = "";
	/**
	 * Exactly one of these is expected to be filled: result when a caseId was supplied, response
	 * when only a request number was supplied.
	 */
	RequestListDetails response ;
	RequestListDetailsResponse result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicelist_details);
		
		// get action bar
		ActionBar action = getSupportActionBar();
		 // Enabling Up / Back navigation
		action.setDisplayHomeAsUpEnabled(true);
		// set title to action bar
		action.setTitle(getResources().getString(R.string.OrderStr));

		// get language 
		lang = MyApplication.getInstance().getLanguageText(this);
		
		// get extras
		Bundle b = getIntent().getExtras();
		// Without extras the identifiers keep their "" defaults; with extras, a missing key gives
		// null, which callService uses to choose the case or request lookup.
		if (b != null) {
			caseId = b.getString("caseId");
			requestId = b.getString("requestNum");
			reqDate = b.getString("reqDate");
			type = b.getString("type");
			status = b.getString("status");
		}
		
		// set dialog
		dialog = new Dialog(this);
		// The budget dialog is built up front but only shown by updateContent, when the request's
		// budget is still open and the work is in progress.
		dialog.setContentView(R.layout.dialog);
		dialog.setTitle(getResources().getString(R.string.budget));
		btnAccept = (Button)dialog.findViewById(R.id.btnapprove);
		btncancel = (Button)dialog.findViewById(R.id.btncancel);
		btnReject = (Button)dialog.findViewById(R.id.btnreject);
		txtbudget = (TextView)dialog.findViewById(R.id.txtbudget);
		btnAccept.setOnClickListener(Onclick);
		btncancel.setOnClickListener(Onclick);
		btnReject.setOnClickListener(Onclick);
		
		// find view
		txtSubject = (TextView) findViewById(R.id.txtsubject);
		txtEmirate = (TextView) findViewById(R.id.txtemirate);
		txtRequestType = (TextView) findViewById(R.id.txtserviceType);
		txtReqService = (TextView) findViewById(R.id.txtReqServicenum);
		txtCenter = (TextView) findViewById(R.id.txtCenter); 
		txtMainDate = (TextView) findViewById(R.id.txtMaintDate);
		txtSlot = (TextView) findViewById(R.id.txtSlot);
		txtDate =  (TextView)findViewById(R.id.txtDate);
		txtDetails = (TextView)findViewById(R.id.txtDetails);
		txtStatus = (TextView)findViewById(R.id.txtStatus);
		txtcat = (TextView)findViewById(R.id.txtcategory);
		txtsub = (TextView)findViewById(R.id.txtsubcat);
		txtcolor = (TextView)findViewById(R.id.txtplatecolor);
		txtcurrent=(TextView)findViewById(R.id.txtcurrentsituation);
		txtDate = (TextView)findViewById(R.id.txtDate);
		txtother=(TextView)findViewById(R.id.txtothercategory);
		txtplatenum=(TextView)findViewById(R.id.txtplatenum);
		txtplatesource= (TextView)findViewById(R.id.txtplatesource);
		txtplatetype=(TextView)findViewById(R.id.txtplatetype);
		txtsuggested=(TextView)findViewById(R.id.txtsituation);
		txtsidenum=(TextView)findViewById(R.id.txtsidenumber);
		txtshipnum =(TextView)findViewById(R.id.txtshipnum);
		txtdept =(TextView)findViewById(R.id.txtdept);

		// find layout view
		layoutCenter=(LinearLayout) findViewById(R.id.center);
		layoutDetails=(LinearLayout)findViewById(R.id.details);
		layoutEmirate = (LinearLayout)findViewById(R.id.city);
		layoutMainDate=(LinearLayout)findViewById(R.id.maintenance);
		layoutRequest=(LinearLayout)findViewById(R.id.serviceType);
		layoutSlot=(LinearLayout)findViewById(R.id.slot);
		layoutdept=(LinearLayout)findViewById(R.id.dept);
		layoutSubject=(LinearLayout)findViewById(R.id.subject);
		layoutsuggested=(LinearLayout)findViewById(R.id.situation);
		layoutsub = (LinearLayout)findViewById(R.id.subcat);
		layoutcat = (LinearLayout)findViewById(R.id.category);
		layoutcurrentsit=(LinearLayout)findViewById(R.id.currentsituation);
		layoutshipnum=(LinearLayout)findViewById(R.id.shipnum);
		layoutsidenum=(LinearLayout)findViewById(R.id.sidenumber);
		layoutplatecolor=(LinearLayout)findViewById(R.id.platecolor);
		layoutsource=(LinearLayout)findViewById(R.id.platesource);
		layoutother=(LinearLayout)findViewById(R.id.othercategory);
		layoutplatetype=(LinearLayout)findViewById(R.id.Platetype);
		layoutplatenum=(LinearLayout)findViewById(R.id.platenum);
		
		// get Data
		try {
			// Passing false clears isCancel; updateContent does not read it, but the value stays
			// until the next startThread call.
			startThread(updateContent,false);
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	}
	
	// onClick event for budget dialog buttons
    View.OnClickListener Onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Approve and reject share one call and differ only in the accept_reject code stored
			// just before the thread starts.
			if( v.getId() == R.id.btnapprove){
				accept_reject = "A";
				try {
					startThread(Delete_SetBudgetRequest,false);
				} catch (Exception e) {
					Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}else if(v.getId() == R.id.btnreject){
				accept_reject = "R";
				try {
					startThread(Delete_SetBudgetRequest, false);
				} catch (Exception e) {
					Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}else if(v.getId() == R.id.btncancel){
				// Cancel only closes the dialog; no decision is sent and the dialog can reappear
				// the next time details load.
				dialog.dismiss();
			}
		}
	};
	
	// send cancel or budget Request
	IWebDataCallBack Delete_SetBudgetRequest = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			// isCancel was fixed by the startThread call that launched this callback: true from
			// the delete menu item, false from the budget dialog.
			if (isCancel) {
				if (Cancel != null) {
					Toast.makeText(ActivityServiceListDetails.this, Cancel.getResult().getMsg(), Toast.LENGTH_LONG).show();
				}
				// A status of "1" from the cancel service means success, so the user is sent back
				// to the main screen.
				if (Cancel != null && Cancel.getResult().getstatus().equals("1")) {
					goToMain();
				}
			} else {
				if (budget != null) {
					// The dialog is closed as soon as any budget reply arrives; the main screen is
					// opened only when the reply's budget flag is the string "true".
					dialog.dismiss();
					Toast.makeText(ActivityServiceListDetails.this, budget.getResult().getMsg(), Toast.LENGTH_LONG).show();
					if (budget.getBudget().equals("true")) {
						goToMain();
					}
				}
			}
			// The progress dialog opened in startThread is closed here on every outcome of the
			// reply.
			Utilities.dismissProgressDialog();
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			
			if (isCancel) {
				// Only the request number is sent for a cancel, so this path assumes the screen
				// was opened for a request, not a case.
				Cancel = ServiceConnector.CancelRequest(lang, requestId);
			} else {
				budget = ServiceConnector.setBudgetDecision(lang, accept_reject, requestId);
			}
		}
	};
	
	// get case or request details
	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
			try {
				// Case data wins when both are set; with neither, the user sees the generic error
				// toast.
				if (result != null) {
					if(result.retrieveCaseById().getStatusReason() != null){
						txtStatus.setText(result.retrieveCaseById().getStatusReason().getName());
					}
					txtDate.setText(reqDate);
					txtReqService.setText(result.retrieveCaseById().getCaseNum());
					// The type extra chooses the layout: "2" shows subject, emirate and the
					// current and suggested situation; "1" shows the full service-case fields; "3"
					// shows subject, details, department and centre. Any other value shows only
					// status, date and case number.
					if (type.equals("2")) {
						layoutSubject.setVisibility(View.VISIBLE);
						layoutEmirate.setVisibility(View.VISIBLE);
						layoutcurrentsit.setVisibility(View.VISIBLE);
						layoutsuggested.setVisibility(View.VISIBLE);
						txtSubject.setText(result.retrieveCaseById().getSubject());
						txtEmirate.setText(result.retrieveCaseById().EmirateName);
						txtcurrent.setText(result.retrieveCaseById().CurrentSituation);
						txtsuggested.setText(result.retrieveCaseById().SuggestionSituation);
						
					} else if (type.equals("1")) {
						// set layout visibility
						layoutRequest.setVisibility(View.VISIBLE);
						layoutSubject.setVisibility(View.VISIBLE);
						layoutDetails.setVisibility(View.VISIBLE);
						layoutEmirate.setVisibility(View.VISIBLE);
						layoutcat.setVisibility(View.VISIBLE);
						layoutsub.setVisibility(View.VISIBLE);
						layoutother.setVisibility(View.VISIBLE);
						layoutplatecolor.setVisibility(View.VISIBLE);
						layoutplatenum.setVisibility(View.VISIBLE);
						layoutplatetype.setVisibility(View.VISIBLE);
						layoutsource.setVisibility(View.VISIBLE);
						layoutCenter.setVisibility(View.VISIBLE);
						layoutshipnum.setVisibility(View.VISIBLE);
						layoutsidenum.setVisibility(View.VISIBLE);
						
						//display case information
						txtRequestType.setText(result.retrieveCaseById().getCaseType().getName());
						txtSubject.setText(result.retrieveCaseById().getSubject());
						txtDetails.setText(result.retrieveCaseById().getDetails());
						txtEmirate.setText(result.retrieveCaseById().EmirateName);
						txtcat.setText(result.retrieveCaseById().getCat().getName());
						// Sub-category is optional, so its row stays empty when the case has none.
						if(result.retrieveCaseById().SubCategory != null){
							txtsub.setText(result.retrieveCaseById().SubCategory.getName());
						}
						txtother.setText(result.retrieveCaseById().OtherCategory);
						txtcolor.setText(result.retrieveCaseById().PlateColor);
						txtplatenum.setText(result.retrieveCaseById().PlateNumber);
						txtplatesource.setText(result.retrieveCaseById().PlateSource);
						txtplatetype.setText(result.retrieveCaseById().PlateType);
						txtCenter.setText(result.retrieveCaseById().getServiceCenterName());
						txtsidenum.setText(result.retrieveCaseById().SideNumber);
						txtshipnum.setText(result.retrieveCaseById().ShipmentNumber);
						
					} else if(type.equals("3")){
						txtSubject.setText(result.retrieveCaseById().getSubject());
						txtDetails.setText(result.retrieveCaseById().getDetails());
						txtdept.setText(result.retrieveCaseById().ThanksDepratment);
						txtCenter.setText(result.retrieveCaseById().ThanksServicCenter);
						layoutdept.setVisibility(View.VISIBLE);
						layoutCenter.setVisibility(View.VISIBLE);
						layoutSubject.setVisibility(View.VISIBLE);
						layoutDetails.setVisibility(View.VISIBLE);
					}
				} else if (response != null) {
					// set layout visibility
					layoutDetails.setVisibility(View.VISIBLE);
					layoutCenter.setVisibility(View.VISIBLE);
					layoutMainDate.setVisibility(View.VISIBLE);
					layoutRequest.setVisibility(View.VISIBLE);
					layoutSlot.setVisibility(View.VISIBLE);
					
					// show data on view
					txtCenter.setText(response.getServiceCenterName());
					txtDate.setText(reqDate);
					txtDetails.setText(response.getReqDetails());
					// The service date holds the day and the slot separated by the first space.
					// For "abc 9:00" the main date becomes "abc" and the slot " 9:00", with the
					// leading space kept.
					txtMainDate.setText(response.getServiceDate().substring(0,response.getServiceDate().indexOf(" ")));
					txtReqService.setText(requestId);
					txtRequestType.setText(response.getServiceNAme());
					txtSlot.setText(response.getServiceDate().substring(response.getServiceDate().indexOf(" ")));
					txtStatus.setText(response.getRequestStatus());

					// set visibility for update menu item, in onCreateOptionsMenu
					supportInvalidateOptionsMenu();

					// set visibility for budget dialog
					if (response.getBudgetStatus().equals(getResources().getString(R.string.open)) && response.getRequestStatus().equals(getResources().getString(R.string.work_progress))) {
						txtbudget.setText(response.getBudget() + " " + getResources().getString(R.string.dirham));
						dialog.show();
					}
				} else {
					Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any failure while filling views is only logged, so fields already set stay
				// visible and the rest stay hidden or empty.
				e.printStackTrace();
			}
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException, SAXException,
				ParserConfigurationException, Exception {
			// callService only stores the reply; updateResultsInUi decides what to display from
			// whichever field is non-null.
			if (caseId != null) {
				result = ServiceConnector.getRequestListDetails(caseId, lang);
			} else if (requestId != null) {
				response = ServiceConnector.GetRequestDetails(lang, requestId);
			}
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	};

	// Create thread and check for connection
	public void startThread(IWebDataCallBack webdata,Boolean cancel) {
		// With no connection nothing is requested, and dismissing the alert finishes this activity
		// entirely.
		if (!Utilities.CheckConnection(getApplicationContext())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getResources()
					.getString(R.string.noConnectionStr));
			alertDialog.setMessage(getResources().getString(
					R.string.noConnectionMsg));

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
			// The flag is stored before the thread starts so that Delete_SetBudgetRequest sees the
			// mode chosen by this call.
			isCancel=cancel;
			Utilities.showProgressDialog(this, "", getResources().getString(R.string.loadingstr));
			// ServiceThread receives the callback object; the progress dialog shown just above is
			// closed by that callback's updateResultsInUi or handleException.
			ServiceThread thread = new ServiceThread(webdata);
			thread.start();
		}
	}

    // Go to main activity
	public void goToMain() {
		Intent i = new Intent(this, ActivityMain.class);
		// CLEAR_TOP removes the activities stacked above an existing ActivityMain, so this details
		// screen does not stay in the back stack when main is already running.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	// Check whether the cancel menu item should be hidden
	public Boolean hideCancel(){
    	// If reqDate cannot be parsed, datetime keeps the time captured here when the method
    	// started.
    	Date datetime = new Date();
		try {
			datetime = Utilities.getDateTime(reqDate, this); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
        Date nowDate = new Date(System.currentTimeMillis());
        // Cancelling is hidden for cases (any non-null caseId, including the "" default), for
        // cancelled or in-progress requests, and for requests whose date has already passed. The
        // status comparisons use localized strings.
        return  (caseId != null ||  status.equals(getResources().getString(R.string.cancelled)) || status.equals(getResources().getString(R.string.work_progress)) || datetime.before(nowDate));
    }
	
	// Create option menu and set visibility
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_delete, menu);
		MenuItem item =  menu.findItem(R.id.delete);
		sendItem =  menu.findItem(R.id.send);
		sendItem.setVisible(response != null && response.getRecDateList() != null && response.getRequestStatus().equals(getResources().getString(R.string.open)));
		// When hideCancel is false and requestId is null, the delete item keeps whatever
		// visibility the menu resource gives it.
		if(hideCancel()){
			item.setVisible(false);
		} else if(requestId != null) {
			item.setVisible(true);
		}
		return true;
	}

	// Menu item click event
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation goes to the parent activity declared for this screen instead of simply
			// finishing.
			NavUtils.navigateUpFromSameTask(this);
			break;

		case R.id.send:
			UpdateRequest();
			break;

		case R.id.delete:
			try {
				// true puts Delete_SetBudgetRequest into cancel mode, so it calls CancelRequest
				// and not setBudgetDecision.
				startThread(Delete_SetBudgetRequest,true);
			} catch (Exception e) {
				Toast.makeText(ActivityServiceListDetails.this, getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}

		// Returning true for every item, including ones that are not handled, marks each selection
		// as consumed.
		return true;
	}
	
	// call update request activity
	public void UpdateRequest(){
		// Nothing happens until request details have loaded, because the alternatives list comes
		// from response; case details never fill response.
		if(response != null){
			Intent i = new Intent(this,ActivityUpdateRequest.class);
			// The extra keys must match what ActivityUpdateRequest reads, including the spelling
			// "Alterantives".
			i.putStringArrayListExtra("Alterantives", response.getRecDateList());
			i.putExtra("requestNum", requestId);
			startActivity(i);
		}
	}
	
	@Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to the
        // views inflated in this activity.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
}
