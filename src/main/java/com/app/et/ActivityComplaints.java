/*
 * Collects a complaint form and submits it through ServiceConnector. onCreate binds the views and
 * starts a first background load with getLookups, which fills the plate color, plate source, plate
 * type, emirate and category spinners. Choosing a category reloads sub-categories and service
 * centers, and changing the plate spinners or plate text refreshes service centers through
 * updateContent. The send menu item stamps the dates, validates the form according to the
 * category, then submits through updateContent. Both callbacks run only through startThread, which
 * sets the shared isSub and isCenter flags that pick each callback's branch, while results pass
 * through shared list fields and the response field.
 */
package com.app.et;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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
import com.app.dataModels.Image;
import com.app.dataModels.OptionSetValues;
import com.app.dataModels.ServiceCenter;
import com.app.dataModels.SubmitComplaintResult;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityComplaints extends ActionBarActivity {

    /**
     * Wait used by the plate text watcher before it refreshes service centers.
     */
    private final long DELAY = 700; // in ms
	EditText edtSubject, edtDetails, edtother,edtServiceReq,edtplate,edtSideNum,edtShipNum;
	TextView txtFilename, txtFilename2, txtFilename3, txtTime, txtDate;
	Calendar myCalendar;
	Spinner spCity, spServiceType, spSubCat,spServiceCenter,spType,spplatecolor,spplateSource;
	List<GetLookup> lstEmirates,lstColor,lsttypes,lstSource;
	List<OptionSetValues> lstCat, lstSub;
	List<ServiceCenter> lstServiceCenter;
	/**
	 * Spinner label arrays built by GetList and handed to Utilities.setAdapter; each call rebuilds
	 * the whole array.
	 */
	String[] TempEmirates, TempServiceType, TempSub,TempCenter,TempColor,TempType,TempSource;
	SubmitComplaintResult response;
	byte[] file;
	/**
	 * catID is set from the category spinner in getLookups.callService and read by
	 * getServiceCenters; platenum falls back to "0" when the plate field is empty.
	 */
	String encodedFile, catID = "",platetype,platesource,platecolor,platenum = "0";
	String fileName;
	/**
	 * Copied from the startThread arguments before each background run; both callbacks branch on
	 * them in callService and in updateResultsInUi, so they always reflect the most recent
	 * startThread call.
	 */
	Boolean isSub = false,isCenter = false;
	/**
	 * Request code matched in onActivityResult for a picked file.
	 */
	final int Doc = 2;
	String selectedFilePath = "";
    Image image;
	/**
	 * Attachments in the order they were added; the attach item stops at three, and each entry's
	 * index decides which filename view shows it.
	 */
	ArrayList<Image> ListImages;
	/**
	 * Fixed three-slot array that the attachment list is copied into just before submitting.
	 */
	Image[] filearray;
	/**
	 * datetime is the incident time the user picked, parsed in getDateNow; createdOn is the moment
	 * of sending; both are sent as millisecond timestamps.
	 */
	Date datetime = new Date(),createdOn = new Date();
	/**
	 * Set to "memory" when the submit call runs out of memory, and cleared once updateContent has
	 * shown the message.
	 */
	String error = "";
	String language= "";

	/**
	 * Tapping a visible filename removes that attachment; the view's tag holds the list index set
	 * in onActivityResult.
	 */
	View.OnClickListener OnRemoveclick = new View.OnClickListener() {
		public void onClick(View v) {
			Utilities.RemoveFile((TextView) v, ListImages);
		}
	};

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refresh the service centers shortly after the plate number changes.
            Handler handler = new Handler();
            // Every change posts its own runnable and none is cancelled, so typing "1234" quickly
            // queues four refreshes, each 700 ms after its keystroke; the visibility and emptiness
            // checks run when each one fires.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spServiceCenter.getVisibility() == View.VISIBLE&&!edtplate.getText().toString().isEmpty()) {
                        // isCenter true makes updateContent only reload the service centers
                        // instead of submitting.
                        startThread(updateContent, false, true);
                    }
                }
            }, DELAY);
        }
    };

	/**
	 * The category spinner gets the shared selector here, while the three plate spinners get it
	 * only in getLookups once their lookups have arrived.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaints);
		edtSubject = (EditText) findViewById(R.id.edtSubject);
		edtDetails = (EditText) findViewById(R.id.edtdetails);
		txtFilename = (TextView) findViewById(R.id.txtfilename);
		txtFilename2 = (TextView) findViewById(R.id.txtfilename2);
		txtFilename3 = (TextView) findViewById(R.id.txtfilename3);
		language = MyApplication.getInstance().getLanguageText(this);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtTime = (TextView) findViewById(R.id.txtSlot);
        myCalendar = Calendar.getInstance();

        txtDate.setOnClickListener(onClick);
        txtTime.setOnClickListener(onClick);
		txtFilename.setOnClickListener(OnRemoveclick);
		txtFilename2.setOnClickListener(OnRemoveclick);
		txtFilename3.setOnClickListener(OnRemoveclick);
		
        // The labels start at the current date and time; getDateNow later parses these same texts,
        // so they must stay in the formats Utilities.getFormats and getTimeFormat produce.
        txtDate.setText(Utilities.getFormats(this).format(myCalendar.getTime()));
		txtTime.setText(Utilities.getTimeFormat(this).format(myCalendar.getTime()));
		spCity = (Spinner) findViewById(R.id.spbranch);
		spServiceType = (Spinner) findViewById(R.id.spcategory);
		spSubCat = (Spinner) findViewById(R.id.spcategoryDetail);
		spServiceCenter = (Spinner) findViewById(R.id.spServiceCenter);
		spServiceType.setOnItemSelectedListener(selector);
		edtother = (EditText) findViewById(R.id.edtother);
		edtServiceReq = (EditText) findViewById(R.id.edtServiceReq);
		edtplate = (EditText) findViewById(R.id.edtPlateNum);
        edtplate.addTextChangedListener(watcher);
		edtSideNum = (EditText) findViewById(R.id.edtSideNumber);
		edtShipNum = (EditText) findViewById(R.id.edtShipmentNum);
		spType = (Spinner) findViewById(R.id.spType);
		spplatecolor = (Spinner) findViewById(R.id.spColor);
		spplateSource = (Spinner) findViewById(R.id.spPlateSource);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
        action.setTitle(getResources().getString(R.string.complaint));
		// Allocated before any load, so the attach, remove and submit paths never meet a null list
		// or array.
		filearray = new Image[3];
		ListImages = new ArrayList<>();
		try {
				// isSub false selects the full lookup branch of getLookups.
				startThread(getLookups, false, false);
		} catch (Exception ex) {
            Toast.makeText(this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shared by the category spinner and the three plate spinners; the visibility part runs for
	 * whichever of them fired and always looks at the current category label.
	 */
	AdapterView.OnItemSelectedListener selector = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// A category whose label contains the "other" text swaps the sub-category spinner for
			// a free-text field; leaving it clears that text, because the submit call always sends
			// edtother's text.
			if (spServiceType.getSelectedItem().toString()
					.contains(getResources().getString(R.string.other))) {
				edtother.setVisibility(View.VISIBLE);
				spSubCat.setVisibility(View.GONE);
			} else {
				spSubCat.setVisibility(View.VISIBLE);
				edtother.setVisibility(View.GONE);
				edtother.setText("");
			}
			// Logistics categories use the shipment number instead of the side and plate numbers;
			// hidden fields are cleared because submit reads them whatever their visibility.
			if (spServiceType.getSelectedItem().toString()
					.contains(getResources().getString(R.string.logistics))) {
				edtSideNum.setVisibility(View.GONE);
				edtplate.setVisibility(View.GONE);
				edtShipNum.setVisibility(View.VISIBLE);
				edtSideNum.setText("");
				edtplate.setText("");

			} else {
                edtShipNum.setText("");
				edtShipNum.setVisibility(View.GONE);
				edtSideNum.setVisibility(View.VISIBLE);
				edtplate.setVisibility(View.VISIBLE);
			}

			// A new category reloads the sub-categories and service centers for the new catID.
			if (arg0 == spServiceType && spServiceType.getSelectedItem() != null) {
				startThread(getLookups, true, false);
			}

            // Position 0 is the prompt row, so only a real plate selection refreshes the centers.
            if(arg0==spplatecolor&&spplatecolor.getSelectedItemPosition()!=0
			||arg0==spplateSource&&spplateSource.getSelectedItemPosition()!=0
			||arg0==spType&&spType.getSelectedItemPosition()!=0){
                startThread(updateContent, false, true);
            }

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	/**
	 * Only the date fields of myCalendar and the label change here; datetime is not updated until
	 * getDateNow parses the labels at send time.
	 */
	DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			txtDate.setText(Utilities.getFormats(ActivityComplaints.this).format(myCalendar.getTime()));
		}
	};

    TimePickerDialog.OnTimeSetListener tpd = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picker is opened in 24-hour mode and sets only hour and minute.
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            txtTime.setText(Utilities.getTimeFormat(ActivityComplaints.this).format(myCalendar.getTime()));
        }
    };

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both pickers open at myCalendar's current values, so reopening one shows the last
            // choice.
            if (v.getId() == R.id.txtDate) {
                new DatePickerDialog(ActivityComplaints.this, datePicker, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            } else if (v.getId() == R.id.txtSlot) {
                new TimePickerDialog(ActivityComplaints.this, tpd, myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
            }

        }
    };

    /**
     * Spinner positions map to list indices in two ways: emirate, category, sub-category and
     * service-center labels get a prompt prepended at position 0, so list index is position minus
     * one, while color, type and source show the server list as is, so position equals list index.
     */
    public void GetList(String type) {
        if(type.equals("Emirate")) {
            // Three emirates give a four-entry array, the prompt then names at 1 to 3, so spinner
            // position 2 maps to lstEmirates.get(1).
            TempEmirates = new String[lstEmirates.size() + 1];
            TempEmirates[0] =getResources().getString(R.string. selectEmirate);
            for (int i = 1; i <= lstEmirates.size(); i++) {
                TempEmirates[i] = lstEmirates.get(i-1).getname();
            }
        }
        else if(type.equals("Cat")) {
            TempServiceType = new String[lstCat.size() + 1];
            TempServiceType[0] = getResources().getString(R.string.selectcat);
            for (int i = 1; i <= lstCat.size(); i++) {
                TempServiceType[i] = lstCat.get(i-1).getName();
            }
        } else if(type.equals("Sub")) {
            TempSub= new String[lstSub.size() + 1];
            TempSub[0] = getResources().getString(R.string.selectsub);
            for (int i = 1; i <= lstSub.size(); i++) {
                TempSub[i] = lstSub.get(i-1).getName();
            }
        }
        else if(type.equals("servicecenter")) {
            TempCenter= new String[lstServiceCenter.size() + 1];
            TempCenter[0] = getResources().getString(R.string.selectcenter);
            for (int i = 1; i <= lstServiceCenter.size(); i++) {
                // Uses Arabic names when the language text is exactly "arabic", English names
                // otherwise.
                if(language.equals("arabic")){
                    TempCenter[i] = lstServiceCenter.get(i-1).getArabicNAme();
                }else {
                    TempCenter[i] = lstServiceCenter.get(i - 1).getNameEn();
                }
            }

        }
        else if(type.equals("Color")) {
            // The server's own dash entry, with either spacing, is shown as the localized prompt:
            // [dash, Red, Blue] becomes [prompt, Red, Blue], and position 1 stays lstColor.get(1).
            TempColor= new String[lstColor.size() ];
            for (int i = 0; i < lstColor.size(); i++) {
                if(lstColor.get(i).getName().equals(" -----")||lstColor.get(i).getName().equals("----- ") ){
                    TempColor[i] = getResources().getString(R.string.selectColor);
                }else {
                    TempColor[i] = lstColor.get(i).getName();
                }
            }
        }
        else if(type.equals("Type")) {
            TempType= new String[lsttypes.size() ];
            for (int i = 0; i < lsttypes.size(); i++) {
                if(lsttypes.get(i).getName().equals(" -----")||lsttypes.get(i).getName().equals("----- ")){
                    TempType[i] = getResources().getString(R.string.selectType);
                }else {
                    TempType[i] = lsttypes.get(i).getName();
                }
            }

        }
        else if(type.equals("Source")) {
            TempSource= new String[lstSource.size() ];
            for (int i = 0; i < lstSource.size(); i++) {
                if(lstSource.get(i).getName().equals(" -----")||lstSource.get(i).getName().equals("----- ")) {
                    TempSource[i] = getResources().getString(R.string.selectSource);
                }else {
                    TempSource[i] =lstSource.get(i).getName();
                }
            }

        }
    }

    /**
     * A null center list, or one that yields no labels, leaves a single prompt row, so position 0
     * is the prompt in every case, matching the minus-one offset used at submit.
     */
    public void SetServiceCentersAdapter(){
        if(lstServiceCenter!=null){
            GetList("servicecenter");
            if(TempCenter==null|| TempCenter.length==0){
                Utilities.setAdapter(new String[] { getResources().getString(R.string.selectcenter)},spServiceCenter, this);
            }else {
                Utilities.setAdapter(TempCenter,spServiceCenter, this);
            }
        }else{
            spServiceCenter.setAdapter(null);
            Utilities.setAdapter(new String[] { getResources().getString(R.string.selectcenter)},spServiceCenter, this);
        }
    }

    /**
     * Runs inside a callback's callService. Position 0 on a plate spinner sends a fixed
     * placeholder id; any other position takes the id at that same list index, so color position 3
     * sends lstColor.get(3). An empty plate text sends "0".
     */
    public void getServiceCenters()throws JSONException,IOException{
        if(spplatecolor.getSelectedItemPosition()==0){
            platecolor = "00000000-0000-0000-0000-000000000000";
        }else{
            platecolor = lstColor.get(spplatecolor.getSelectedItemPosition()).getID();
        }
        if(spplateSource.getSelectedItemPosition()==0){
            platesource = "00000000-0000-0000-0000-000000000000";
        }else{
            platesource = lstSource.get(spplateSource.getSelectedItemPosition()).getID();
        }
        if(spType.getSelectedItemPosition()==0){
            platetype = "00000000-0000-0000-0000-000000000000";
        }else{
            platetype = lsttypes.get(spType.getSelectedItemPosition()).getID();
        }
        if(edtplate.getText().toString().equals("")){
            platenum = "0";
        }else{
            platenum = edtplate.getText().toString();
        }
        lstServiceCenter = ServiceConnector.getServiceCenterByCategoryID_PlateDetails(language,catID,platecolor, platetype, platenum, platesource);
    }

	/**
	 * Two modes chosen by isSub: the full lookup load at startup, or a sub-category and
	 * service-center reload after the category changes.
	 */
	IWebDataCallBack getLookups = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
            if(isSub){
                if (lstSub != null) {
                    GetList("Sub");
                    Utilities.setAdapter(TempSub, spSubCat, ActivityComplaints.this);
                }
                SetServiceCentersAdapter();
            }else {
                // Each spinner is bound only when its fetch returned a list; otherwise it keeps
                // its current adapter.
                if (lstColor != null) {
                    GetList("Color");
                    Utilities.setAdapter(TempColor, spplatecolor, ActivityComplaints.this);
                    spplatecolor.setOnItemSelectedListener(selector);
                }
                if (lstSource != null) {
                    GetList("Source");
                    Utilities.setAdapter(TempSource, spplateSource, ActivityComplaints.this);
                    spplateSource.setOnItemSelectedListener(selector);
                }
                if (lsttypes != null) {
                    GetList("Type");
                    Utilities.setAdapter(TempType, spType, ActivityComplaints.this);
                    spType.setOnItemSelectedListener(selector);
                }
                if (lstEmirates != null) {
                    GetList("Emirate");
                    Utilities.setAdapter(TempEmirates, spCity,ActivityComplaints.this);
                }
                if (lstCat != null) {
                    GetList("Cat");
                    Utilities.setAdapter(TempServiceType, spServiceType,ActivityComplaints.this);
                }
            }
			// Closes the progress dialog that startThread opened; handleException closes it on
			// failure.
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException,
				SAXException, ParserConfigurationException, Exception {

            // Takes the category id through the prompt offset, skipped until categories have
            // loaded.
            if(lstCat!=null){
                if(spServiceType.getSelectedItemPosition()==(0)){
                    catID = lstCat.get(spServiceType.getSelectedItemPosition()).getId();
                }else{
                    catID = lstCat.get(spServiceType.getSelectedItemPosition()-1).getId();
                }

            }
            // Sub mode fetches sub-categories and then service centers with the new catID;
            // getServiceCenters also reads the plate spinners.
            if(isSub){
                lstSub = ServiceConnector.getSubCat(language,catID);
                getServiceCenters();

            }else {
                lstColor = ServiceConnector.getLookup(language, "et_platecolor");
                lstSource= ServiceConnector.getLookup(language, "et_platesource");
                lsttypes = ServiceConnector.getLookup(language, "et_platetype");
                // Emirates are requested for a fixed country id.
                lstEmirates = ServiceConnector.getEmiratesByCountry("f3349974-0e9b-e411-8172-000d3a20959f",language);
                lstCat = ServiceConnector.getOptionsetValues(language, "et_category", true);
            }
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
            Toast.makeText(ActivityComplaints.this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Two modes chosen by isCenter: refresh the service centers, or submit the complaint and
	 * report the outcome.
	 */
	IWebDataCallBack updateContent = new IWebDataCallBack() {

		@Override
		public void updateResultsInUi() {
            if(isCenter){
                SetServiceCentersAdapter();

            }else{
                // Outcome checks run in order: memory error, no response, server status other than
                // "1" (shows the server message), a request number (dialog with the number, then
                // exit), else the message as a toast.
                if(error!="") {
                    Toast.makeText(ActivityComplaints.this,getResources().getString(R.string.outofmem),Toast.LENGTH_LONG).show();
                    error = "";
                }
                else if (response == null) {
                    Toast.makeText(ActivityComplaints.this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
                } else if (!response.getResult().getstatus().equals("1")) {
                    Toast.makeText(ActivityComplaints.this,response.getResult().getMsg(),Toast.LENGTH_LONG).show();
                } else if (!"".equals(response.getSubmit()) && response.getSubmit() != null) {
                    if (response.getResult().getstatus().equals("1"))
                        Utilities.ShowDialogThenExit(ActivityComplaints.this, "",
                                response.getResult().getMsg() + " "
                                        + getResources().getString(R.string.requestNo)+" "+response.getSubmit());
                } else {
                    Toast.makeText(ActivityComplaints.this,response.getResult().getMsg(),Toast.LENGTH_LONG).show();
                }
            }
			Utilities.dismissProgressDialog();
		}

		@Override
		public void callService() throws IOException,
				SAXException, ParserConfigurationException, Exception {
            if(isCenter) {
                getServiceCenters();
            }else{
                // Defaults sent when the center spinner is on its prompt, which gives -1 after the
                // offset.
                String serviceCenterID="00000000-0000-0000-0000-000000000000", servicecenter="";
                if((spServiceCenter.getSelectedItemPosition()-1)!=-1&&lstServiceCenter!=null) {
                    serviceCenterID = lstServiceCenter.get(spServiceCenter.getSelectedItemPosition() - 1).getServiceCenterID();
                    servicecenter = lstServiceCenter.get(spServiceCenter.getSelectedItemPosition() - 1).getName();
                }
                try {
                    // The list is copied into the three-slot array that the submit call takes.
                    if (ListImages != null)
                        filearray = ListImages.toArray(new Image[3]);
                    String subId= "0", subname= "empty";
                    // The sub-category is sent only when its spinner is shown; for the "other"
                    // category it is gone, so "0" and "empty" are sent.
                    if(spSubCat.getVisibility()!=View.GONE) {

                        subId = lstSub.get(spSubCat.getSelectedItemPosition() - 1).getId();
                        subname = lstSub.get(spSubCat.getSelectedItemPosition() - 1).getName();
                    }
                    // Category, emirate and sub-category use position minus one, while the plate
                    // lookups use the position directly, following GetList's layout.
                    response = ServiceConnector.SubmitComplaint(ServiceStaticData.UserId,
                            ServiceStaticData.username, lstCat.get(
                                    spServiceType.getSelectedItemPosition() - 1).getId(), lstCat.get(
                                    spServiceType.getSelectedItemPosition() - 1).getName(),
                            subId, subname,
                            edtSubject.getText()
                                    .toString(),
                            "", edtServiceReq.getText().toString(), "1",
                            "", language,
                            lstEmirates.get(
                                    spCity.getSelectedItemPosition() - 1)
                                    .getId(),
                            lstEmirates.get(
                                    spCity.getSelectedItemPosition() - 1)
                                    .getname(), filearray,
                            lstColor.get(spplatecolor
                                    .getSelectedItemPosition()).getID(), lsttypes.get(spType
                                    .getSelectedItemPosition()).getID(),
                            edtplate.getText().toString(), lstSource.get(spplateSource
                                    .getSelectedItemPosition()).getID(), edtDetails.getText().toString(),servicecenter,serviceCenterID, Utilities.serializeDateToMsTimestamp(createdOn),edtShipNum.getText().toString(),
                            edtSideNum.getText().toString(),Utilities.serializeDateToMsTimestamp(datetime),edtother.getText().toString());
                } catch (OutOfMemoryError e) {
                    error = "memory";
                }
            }
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
            Toast.makeText(ActivityComplaints.this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();

		}
	};
    /**
     * Starts one background run of the given callback with a progress dialog.
     */
    public void startThread(IWebDataCallBack webdataCallback,Boolean isSub,Boolean isServiceCenter) {
        // Without a connection no thread starts, and the dialog's OK button closes the activity.
        if (!Utilities.CheckConnection(getApplicationContext())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    ActivityComplaints.this);
            alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
            alertDialog
                    .setMessage(getResources().getString(R.string.noConnectionMsg));
            alertDialog.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.show();
        } else {
                try {
                    // The flags are set before the thread starts, so the callback sees this call's
                    // mode.
                    this.isSub = isSub;
                    this.isCenter = isServiceCenter;
                    Utilities.showProgressDialog(ActivityComplaints.this, "",getResources().getString(R.string.loadingstr));
                    ServiceThread thread = new ServiceThread(webdataCallback);
                    thread.start();
                } catch (Exception ex) {
                    Toast.makeText(this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
                }
            }

    }
    /**
     * On a parse failure datetime keeps its previous value, which is the construction time until a
     * parse succeeds; createdOn is always set to now.
     */
    public void getDateNow(){
        try {
            datetime = Utilities.getDateTime(txtDate.getText().toString() + " " + txtTime.getText().toString(),this);
        } catch (ParseException e) {
            e.printStackTrace();
        }
         createdOn = new Date(System.currentTimeMillis());
    }

	/**
	 * The first label match wins, in the order other, technical, school or rent, logistics; every
	 * branch needs details, subject, emirate and category. Any exception, such as a null selected
	 * item before categories load, gives false.
	 */
	public Boolean validate() {
		Boolean value = true;
		try {
			if (spServiceType
					.getSelectedItem()
					.toString()
					.contains(
							getResources().getString(R.string.other))) {
                value = !(edtDetails.getText().toString().equals("")
                        || edtSubject.getText().toString().equals("")
                        || spCity.getSelectedItemPosition() == (0)
						|| spServiceType.getSelectedItemPosition() == (0)
                        || edtother.getText().toString().equals(""));
            } else if (spServiceType
					.getSelectedItem()
					.toString()
					.contains(
							getResources().getString(R.string.technical))) {
                // Technical complaints also need a sub-category, a service center and a plate
                // number.
                value = !(edtDetails.getText().toString().equals("")
                        || edtSubject.getText().toString().equals("")
						|| spCity.getSelectedItemPosition() == (0)
						|| spServiceType.getSelectedItemPosition() == (0)
                        || spSubCat.getSelectedItemPosition() == (0)
                        || spServiceCenter.getSelectedItemPosition()==(0)
                        || edtplate.getText().toString().equals(""));

			} else if ((spServiceType
					.getSelectedItem()
					.toString()
					.contains(
							getResources().getString(R.string.school)))
                    ||(spServiceType
                    .getSelectedItem()
                    .toString()
                    .contains(
                            getResources().getString(R.string.rent)))) {
                // School and rent accept either number: an empty plate with side number "12"
                // passes.
                value = !(edtDetails.getText().toString().equals("")
                        || edtSubject.getText().toString().equals("")
						|| spCity.getSelectedItemPosition() == (0)
						|| spServiceType.getSelectedItemPosition() == (0)
                        || spSubCat.getSelectedItemPosition() == (0)
                        || (edtplate.getText().toString().equals("")&&edtSideNum.getText().toString().equals("")));

			}
			else if(spServiceType
					.getSelectedItem()
					.toString()
					.contains(
							getResources().getString(R.string.logistics))){
                value = !(edtDetails.getText().toString().equals("")
                        || edtSubject.getText().toString().equals("")
                        || edtShipNum.getText().toString().equals("")
						|| spCity.getSelectedItemPosition() == (0)
						|| spServiceType.getSelectedItemPosition() == (0)
                        || spSubCat.getSelectedItemPosition() == (0)
                        || edtShipNum.getText().toString().equals(""));

            }else{
                // The category prompt and categories matching none of the labels need details,
                // subject, emirate and category too, and only they get the future-time check,
                // which compares the parsed incident time with the send moment.
                value = !(edtDetails.getText().toString().equals("")
                        || edtSubject.getText().toString().equals("")
                        || spCity.getSelectedItemPosition() == (0)
                        || spServiceType.getSelectedItemPosition() == (0));
                if (datetime.after(createdOn)) {
                    Toast.makeText(this,getResources().getString(R.string.futuredate),Toast.LENGTH_LONG).show();
                    value = false;
                }
            }
		} catch (Exception ex) {
			value = false;
		}
		return value;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_attach_send, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
			case R.id.attach:
				// The limit of three matches the three filename views and filearray's size.
				if (ListImages.size() < 3) {
					Utilities.OpenIntent("file/*", ActivityComplaints.this);
				}
				else
					Utilities.ShowDialog(ActivityComplaints.this, getResources().getString(R.string.error),
							getResources().getString(R.string.upto3files));
				break;
			case R.id.send:
                // getDateNow must run before validate so the future check compares fresh values.
                getDateNow();
				if (validate()) {
					try {
						startThread(updateContent, false,false);
					}
                    catch (Exception e) {
                        Toast.makeText(this,getResources().getString(R.string.errorMsg),Toast.LENGTH_LONG).show();
                    }
				} else {
					Utilities.ShowDialog(ActivityComplaints.this, getResources().getString(R.string.error),
							getResources().getString(R.string.missing_str));
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * The picked file is read fully into memory and Base64-encoded into an Image; an
	 * OutOfMemoryError while reading counts as a failed attach.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		switch (requestCode) {
		case Doc:
			if (resultCode == RESULT_OK) {

				selectedFilePath = data.getData() == null ? "" : data.getData().getPath();
				if (selectedFilePath != null && !selectedFilePath.equals("")) {
					fileName = Utilities.GetFileNameFromPath(selectedFilePath);
					try {
						file = Utilities.getFile(this, data.getData());
						if (file != null) {
							encodedFile = Base64.encodeToString(file,
									Base64.DEFAULT);
							image = new Image();
							image.content = encodedFile;
							image.name = fileName;
							ListImages.add(image);
						}
					} catch (OutOfMemoryError e) {
						 file = null;
					}
					if (file != null) {
                        Toast.makeText(this,getResources().getString(R.string.fileSuccess),Toast.LENGTH_SHORT).show();
						// Index 0 to 2 picks the filename view, and its tag keeps the index for
						// the remove listener.
						int index = ListImages.indexOf(image);
						if (index == 0) {
							txtFilename.setVisibility(View.VISIBLE);
							txtFilename.setText(fileName);
							txtFilename.setTag(index);
						} else if (index == 1) {
							txtFilename2.setVisibility(View.VISIBLE);
							txtFilename2.setText(fileName);
							txtFilename2.setTag(index);
						} else if (index == 2) {
							txtFilename3.setVisibility(View.VISIBLE);
							txtFilename3.setText(fileName);
							txtFilename3.setTag(index);
						}
					} else {
                        Toast.makeText(this,getResources().getString(R.string.error_attach),Toast.LENGTH_SHORT).show();
					}
				} else {
					selectedFilePath = "";
                    Toast.makeText(this,getResources().getString(R.string.nofile),Toast.LENGTH_SHORT).show();
				}
			} else {
				selectedFilePath = "";
                Toast.makeText(this,getResources().getString(R.string.nofile),Toast.LENGTH_SHORT).show();
			}
		default:
			break;

		}
	}

    /**
     * Wraps the base context so Calligraphy can apply its font settings to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
}
