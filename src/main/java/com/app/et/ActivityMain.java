/*
 * Runs the app's main menu screen: a circular menu of eight label-and-icon entries that appear one
 * by one while the logo spins, a drawer listing service directory entries fetched from the server,
 * and logout from the action bar. Each menu tap highlights its entry and opens another activity,
 * and the drawer buttons show or hide the drawer or open the full directory. StartThread stores
 * the islogout flag before it starts a ServiceThread with updateContent, so callService and
 * updateResultsInUi take the same branch. callService fills lstserviceDirectory or
 * Signout_response, and updateResultsInUi then reads the same field to build drawer rows or finish
 * the logout. A successful logout clears the stored user details and moves to the login screen.
 */
package com.app.et;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dataModels.ServiceDirectory;
import com.app.dataModels.SignoutResponse;
import com.app.helperClasses.IWebDataCallBack;
import com.app.helperClasses.MyApplication;
import com.app.helperClasses.PicassoTrustAll;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;
import com.app.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import ru.cynovan.widget.CircleLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lint warnings for colour resources and newer API calls are suppressed for the whole class, so
 * such calls here are not flagged at build time.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ActivityMain extends ActionBarActivity {
	
	// Set in onCreate and used by updateResultsInUi to inflate one drawer row per directory entry.
	LayoutInflater inflater;
	// Eight menu labels, each paired with an image in the next line; onClick recolours all eight
	// together so exactly one is white, and txttitle is reused for each inflated drawer row.
	TextView txtOrders,txtReserve,txtServices,txtServiceCenters,txtSettings,txtNotify,txtSuggest,txttitle,txtAcknowledge;
	ImageView img,img_logo,imgOrders,imgReserve,imgSettings,imgServices,imgServiceCenters,imgNotify,imgSuggest,imgAcknowledge;
	// Read once in onCreate and sent with every server call, for both the directory load and the
	// sign-out.
	String language="";
	// linearLayout receives the inflated drawer rows; drawerLayout is the panel that drawerOnclick
	// shows and hides.
	LinearLayout linearLayout,drawerLayout;
	View view;
	ImageLoaderConfiguration config;
	// Built in onCreate with memory caching on and disc caching off, then used as the default
	// options of config.
	DisplayImageOptions options;
	// The circular menu container, whose background onClick swaps for the selected entry's
	// drawable.
	CircleLayout layout;
	ListView lvServiceDirectory;
	RelativeLayout viewlayout,closelayout;
	// Null until callService loads it on a non-logout run; updateResultsInUi draws rows only when
	// it is non-null.
	List<ServiceDirectory> lstserviceDirectory;
	HorizontalScrollView scroll;
	ImageButton btnDisplay;
	// Filled by callService during logout and read by updateResultsInUi; null means the call
	// produced no response.
	SignoutResponse Signout_response;
	// firsttime starts true on every new instance, recreate included, and is cleared once the logo
	// animation starts; islogout selects the branch both callback methods take.
	Boolean firsttime=true,islogout=false;
	// Loaded from R.anim.loading and played on the logo; its listener reveals the menu entries,
	// and it is cancelled when the settings entry appears.
	Animation rotate;
	// Delays in milliseconds after the logo animation starts: suggestions 1200, thank-you 1400,
	// orders 1600, service centers 1800, services 2000, reserve and settings both 2200,
	// notifications 2400.
	protected int logo1=1200,logo2=1400,logo3=1600,logo4=1800,logo5=2000,logo6=2200,logo7=2200,logo8=2400; 
	// Only onAnimationStart does work; it schedules eight runnables that show each label with its
	// image at the delays in the fields above.
	Animation.AnimationListener logoanimation = new Animation.AnimationListener() {
		
		
		@Override
		public void onAnimationStart(Animation animation) {
			// A Handler made without arguments posts to the looper of the thread that created it,
			// here the UI thread running animation callbacks, so the runnables may change views.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			    public void run() {
			    	txtSuggest.setVisibility(View.VISIBLE);
			    	imgSuggest.setVisibility(View.VISIBLE);
			    	
					
			    }

			   
			}, logo1);
			Handler handler1 = new Handler();
			handler1.postDelayed(new Runnable() {
			    public void run() {
			    	txtAcknowledge.setVisibility(View.VISIBLE);
			    	imgAcknowledge.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo2);
			Handler handler2 = new Handler();
			handler2.postDelayed(new Runnable() {
			    public void run() {
			    	txtOrders.setVisibility(View.VISIBLE);
			    	imgOrders.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo3);
			Handler handler3 = new Handler();
			handler3.postDelayed(new Runnable() {
			    public void run() {
			    	txtServiceCenters.setVisibility(View.VISIBLE);
			    	imgServiceCenters.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo4);
			Handler handler4 = new Handler();
			handler4.postDelayed(new Runnable() {
			    public void run() {
			    	txtServices.setVisibility(View.VISIBLE);
			    	imgServices.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo5);
			Handler handler5 = new Handler();
			handler5.postDelayed(new Runnable() {
			    public void run() {
			    	txtReserve.setVisibility(View.VISIBLE);
			    	imgReserve.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo6);
			Handler handler6 = new Handler();
			handler6.postDelayed(new Runnable() {
			    public void run() {
			    	txtSettings.setVisibility(View.VISIBLE);
			    	imgSettings.setVisibility(View.VISIBLE);
			    	// Stops the spinning logo at 2200 ms; the notifications entry still appears
			    	// 200 ms later because its runnable was already posted.
			    	rotate.cancel();
			    	
			    }

			}, logo7);
			Handler handler7 = new Handler();
			handler7.postDelayed(new Runnable() {
			    public void run() {
			    	
			    	imgNotify.setVisibility(View.VISIBLE);
					txtNotify.setVisibility(View.VISIBLE);
			    	
			    }

			}, logo8);
				
				
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setIcon(R.drawable.et_logo);
		// Fetched before StartThread so the directory request below carries the current language.
		language=MyApplication.getInstance().getLanguageText(this);
		//Code for UIL to download img from web
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(false)
        .considerExifParams(true)
        .build();
		config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build();
	
		// Configures the library-wide ImageLoader singleton with the caching options built above.
		ImageLoader.getInstance().init(config);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	
		
		    	// All three drawer controls share drawerOnclick, which tells them apart by view
		    	// id.
		    	btnDisplay=(ImageButton)findViewById(R.id.btnDisplay);
		    	btnDisplay.setOnClickListener(drawerOnclick);
		    	lvServiceDirectory=(ListView)findViewById(R.id.list);
		    	viewlayout=(RelativeLayout)findViewById(R.id.viewlayout);
		    	viewlayout.setOnClickListener(drawerOnclick);
		    	scroll=(HorizontalScrollView)findViewById(R.id.scrollView);
		    	linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
		    	drawerLayout=(LinearLayout)findViewById(R.id.drawer);
		    	closelayout=(RelativeLayout)findViewById(R.id.closelayout);
		    	closelayout.setOnClickListener(drawerOnclick);
		    	layout=(CircleLayout)findViewById(R.id.layout);
		    	
		    	// Every menu label shares one onClick listener; the view id picks the branch.
		    	txtSuggest=(TextView)findViewById(R.id.txtSuggestions);
		    	txtSuggest.setOnClickListener(onClick);
		    	txtAcknowledge=(TextView)findViewById(R.id.txtThankYou);
		    	txtAcknowledge.setOnClickListener(onClick);
				txtNotify=(TextView)findViewById(R.id.txtNotifications);
				txtNotify.setOnClickListener(onClick);
				txtOrders=(TextView)findViewById(R.id.txtOrders);
				txtOrders.setOnClickListener(onClick);
				txtReserve=(TextView)findViewById(R.id.txtReserve);
				txtReserve.setOnClickListener(onClick);
				txtServiceCenters=(TextView)findViewById(R.id.txtserviceCenters);
				txtServiceCenters.setOnClickListener(onClick);
				txtServices=(TextView)findViewById(R.id.txtServices);
				txtServices.setOnClickListener(onClick);			
				txtSettings=(TextView)findViewById(R.id.txtsettings);
				txtSettings.setOnClickListener(onClick);
				
				imgAcknowledge=(ImageView)findViewById(R.id.imgThankYou);
				imgNotify=(ImageView)findViewById(R.id.imgNotifications);
				imgOrders=(ImageView)findViewById(R.id.imgorders);
				imgReserve=(ImageView)findViewById(R.id.imgReserve);
				imgServiceCenters=(ImageView)findViewById(R.id.imgServiceCenters);
				imgServices=(ImageView)findViewById(R.id.imgCenters);
				imgSettings=(ImageView)findViewById(R.id.imgSettings);
				imgSuggest=(ImageView)findViewById(R.id.imgSuggest);
				img_logo=(ImageView)findViewById(R.id.imgLogo);
				// Loaded before the first startAnimation and before the listener is attached
				// below.
				rotate= AnimationUtils.loadAnimation(this, R.anim.loading);
				
				
				
		    	// Loads the service directory for the drawer; with no network StartThread shows a
		    	// dialog whose OK closes this activity, and any thrown exception becomes a toast.
		    	try {
		    		StartThread(false);
			} catch (Exception e) {
				
				Toast.makeText(this, this.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
			} 
		    	// firsttime is always true here on a fresh instance, so the logo animation runs on
		    	// every onCreate, including after a language-change recreate.
		    	if(firsttime)
		    	{
		    		img_logo.startAnimation(rotate);
		    		firsttime=false;
		    	}
				
		    	// startAnimation only schedules the animation and its start callback fires on a
		    	// later drawing pass, so attaching the listener afterwards still lets
		    	// onAnimationStart run.
		    	rotate.setAnimationListener(logoanimation);
					
	}
	
	
	
	// Each branch sets the circle background to the entry's drawable, colours its label white and
	// the other seven grey, selects its image and deselects the rest, then starts that entry's
	// activity; tapping Orders, for example, shows orders_selected and opens ActivityServiceList.
	// Exceptions are swallowed, so a failed tap shows nothing.
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			try {
				if(v.getId()==R.id.txtNotifications)
				{
					layout.setBackgroundResource(R.drawable.notify_selected);
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgNotify.setSelected(true);
					imgOrders.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					imgSuggest.setSelected(false);
					imgAcknowledge.setSelected(false);
					Intent i=new Intent(ActivityMain.this,ActivityComplaints.class);
					startActivity(i);
					
					
				}
				else if(v.getId()==R.id.txtOrders)
				{
					layout.setBackgroundResource(R.drawable.orders_selected);
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgOrders.setSelected(true);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					imgSuggest.setSelected(false);
					imgAcknowledge.setSelected(false);
					Intent i=new Intent(ActivityMain.this,ActivityServiceList.class);
					startActivity(i);
					
				}
				else if(v.getId()==R.id.txtReserve)
				{
					layout.setBackgroundResource(R.drawable.reserve_selected);
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgReserve.setSelected(true);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					imgSuggest.setSelected(false);
					imgAcknowledge.setSelected(false);
					
					
					Intent i=new Intent(ActivityMain.this,ActivityBooking.class);
					// With CLEAR_TOP, if ActivityBooking is already in the task, the activities
					// above it are closed and it is brought to the front instead of stacking a new
					// copy.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				else if(v.getId()==R.id.txtserviceCenters)
				{
					layout.setBackgroundResource(R.drawable.servicecenter_selected);
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgServiceCenters.setSelected(true);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					imgSuggest.setSelected(false);
					imgAcknowledge.setSelected(false);
					
					
					Intent i=new Intent(ActivityMain.this,ActivityServiceCenters.class);
					startActivity(i);
				}
				else if(v.getId()==R.id.txtServices)
				{
					
					layout.setBackgroundResource(R.drawable.services_selected);
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));		
					
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgServices.setSelected(true);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgSettings.setSelected(false);
					imgAcknowledge.setSelected(false);
					imgSuggest.setSelected(false);
				
					Intent i=new Intent(ActivityMain.this,ActivityServiceDirectory.class);
					startActivity(i);
				}
				else if(v.getId()==R.id.txtsettings)
				{
					layout.setBackgroundResource(R.drawable.acknowledge_selected);
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgSettings.setSelected(true);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSuggest.setSelected(false);
					imgAcknowledge.setSelected(false);
					
					Intent i=new Intent(ActivityMain.this,ActivitySettings.class);
					startActivity(i);
				}
				
				else if(v.getId()==R.id.txtSuggestions)
				{
					layout.setBackgroundResource(R.drawable.suggest_selected);
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgSuggest.setSelected(true);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					imgAcknowledge.setSelected(false);
					
					Intent i=new Intent(ActivityMain.this,ActivitySuggestions.class);
					startActivity(i);
				}
				else if(v.getId()==R.id.txtThankYou)
				{
					layout.setBackgroundResource(R.drawable.settings_selected);
					txtAcknowledge.setTextColor(ActivityMain.this.getResources().getColor(R.color.whiteTxtColor));
					txtReserve.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtNotify.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtOrders.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServiceCenters.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtServices.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSettings.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					txtSuggest.setTextColor(ActivityMain.this.getResources().getColor(R.color.gray));
					imgAcknowledge.setSelected(true);
					imgSuggest.setSelected(false);
					imgOrders.setSelected(false);
					imgNotify.setSelected(false);
					imgReserve.setSelected(false);
					imgServiceCenters.setSelected(false);
					imgServices.setSelected(false);
					imgSettings.setSelected(false);
					
					Intent i=new Intent(ActivityMain.this,ActivityAppreciation.class);
					startActivity(i);
				}
					
					
			}
				catch(Exception ex){
					
					
				}
			
					
				
		}
	};
	
	// ServiceStaticData.langChanged is a static flag set outside this class; it is reset before
	// recreate so the new instance does not recreate again, and recreate reruns onCreate,
	// re-reading the language and reloading the drawer.
	@Override
	public void onResume()
	{
		super.onResume();
		
		if(ServiceStaticData.langChanged)
		{
			ServiceStaticData.langChanged=false;
			this.recreate();
		}
		
	}
	
	
	// btnDisplay shows the drawer, closelayout hides it, and viewlayout opens the full service
	// directory screen; other ids do nothing.
	View.OnClickListener drawerOnclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			if(v.getId()==R.id.btnDisplay)
			{
				drawerLayout.setVisibility(View.VISIBLE);
				
			}				
			else if(v.getId()==R.id.closelayout)
			{
				
				drawerLayout.setVisibility(View.GONE);
				
			}
			else if(v.getId()==R.id.viewlayout)
			{
				
				Intent i=new Intent(ActivityMain.this,ActivityServiceDirectory.class);
				startActivity(i);			
								
				
			}
			
			
		}
	};
	
	// Yes runs StartThread(true) to sign out, showing an error dialog if it throws; No has a null
	// listener, so it only closes the dialog.
	public void confirmationMsg()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMain.this);

		alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.confirmMsg);

        alert.setMessage(R.string.confirm_logout).setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            	try {
					 StartThread(true);
				} catch (Exception e) {				
					Utilities.ShowDialog(ActivityMain.this, getResources().getString(R.string.error), getResources().getString(R.string.errorMsg));
				}
				
            }
        }).setNegativeButton(R.string.no,null).show();
	}
	
	public void StartThread(Boolean isLogout)
	{
	
	// Connectivity is checked before any call, so offline no thread starts and no progress dialog
	// is shown.
	boolean isNetWorkAvailable = Utilities.CheckConnection(getApplicationContext());
	if (isNetWorkAvailable == false) {

		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityMain.this);

		// Setting Dialog Title
		alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));

		// Setting Dialog Message
		alertDialog.setMessage(getResources().getString(R.string.noConnectionMsg));

		// On pressing OK the activity is closed
		alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK ends this activity; at startup this means the main screen closes
				// when there is no network.
				finish();
			}
		});
		// Showing Alert Message

		alertDialog.show();
	} else {
		// Stored before the thread starts so callService and updateResultsInUi both see the branch
		// chosen here; the progress dialog is shown only for logout.
		islogout=isLogout;
		//call the thread class to start the operation
		if(isLogout)
			Utilities.showProgressDialog(ActivityMain.this, "", getResources().getString(R.string.loadingstr));

		// The thread is given updateContent, whose callService does the request and whose
		// updateResultsInUi or handleException handles the outcome.
		ServiceThread myThread = new ServiceThread(updateContent);
		myThread.start();
	}
		
	}
	
	
	// Bridges StartThread and the server: callService writes lstserviceDirectory or
	// Signout_response, and updateResultsInUi reads the same field, with islogout selecting which
	// one.
	IWebDataCallBack updateContent = new IWebDataCallBack() {

		
		@Override
		public void updateResultsInUi() {
			// Called on both branches and in handleException, so a logout progress dialog is
			// closed whatever the outcome.
			Utilities.dismissProgressDialog();
			
			if(islogout)
			{
				if (Signout_response != null) {
					// The result is compared as the string "true"; any other value shows the
					// server message from getResult().getMsg() and keeps the user signed in.
					if (Signout_response.getSignoutResult().equals("true")) {
						//to remove the user details
						Utilities.setPreference("UserID", "", ActivityMain.this);
						Utilities.setPreference("deviceToken", "", ActivityMain.this);
						Utilities.setPreference("Email", "", ActivityMain.this);
						ServiceStaticData.UserId="";
						ServiceStaticData.username="";
						Intent i=new Intent(ActivityMain.this,ActivityLogin.class);
						
						startActivity(i);
						finish();
						} 
					else {
						Toast.makeText(ActivityMain.this, Signout_response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
					}			
				} else {
					Toast.makeText(ActivityMain.this,ActivityMain.this.getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
				}
			}		
			else
			{
				if (lstserviceDirectory != null) {
					
					try
					{
						// Appends one drawer_item row per entry in list order; three entries, for
						// example, add three rows under any already present in linearLayout.
						for (int i = 0; i < lstserviceDirectory.size(); i++) {
			        		
			        		
							// The parent is passed only for layout parameters with attachToRoot
							// false, so the row is added explicitly by addView below.
							view = inflater.inflate( // create dynamic view for the list of items
						            R.layout.drawer_item, 
						           linearLayout, false); 
							
							img =  (ImageView) view.findViewById(R.id.imgDirectory);
							txttitle = (TextView)view.findViewById(R.id.txttitle); 
							
							// An image is requested only for a non-null, non-empty URL, with pic_1
							// as placeholder while it loads; otherwise the row keeps the image
							// from its layout.
							if (lstserviceDirectory.get(i).getImage() != null && !"".equals(lstserviceDirectory.get(i).getImage())){
								PicassoTrustAll.getInstance(ActivityMain.this).load(lstserviceDirectory.get(i).getImage())
									.placeholder(ActivityMain.this.getResources().getDrawable(R.drawable.pic_1)).into(img);
							}
							txttitle.setText(lstserviceDirectory.get(i).getName());
							
							linearLayout.addView(view);


						}
					}
					catch(Exception ex)
					{
						// An exception stops the loop, so rows added before the failing entry stay
						// in the drawer and the rest are skipped.
						ex.printStackTrace();
					}
				
		        }
				
				 
			}
			
			
		}

		@Override
		public void callService() throws IOException, SAXException, ParserConfigurationException, Exception {
			if(islogout){
				ServiceStaticData.deviceToken= "1234";
				Signout_response=ServiceConnector.SignOut(ServiceStaticData.deviceToken,language);
				
					
			}
			
			else			
			{
				// Replaces the list; a null result leaves the drawer without rows.
				lstserviceDirectory=ServiceConnector.getServiceDirectory(language);
				
			}
				
			
			
		}

		@Override
		public void handleException(Exception ex) {
			Utilities.dismissProgressDialog();
			Toast.makeText(ActivityMain.this,getResources().getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
		}
	};
	
	
	// Logout asks for confirmation before signing out, profile opens ActivityProfile, and true is
	// returned for every item, matched or not, so the superclass is never consulted.
	public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
			case R.id.action_logout: {
				confirmationMsg();
				break;
			}
			case R.id.action_profile: {
                Intent i=new Intent(ActivityMain.this,ActivityProfile.class);
                startActivity(i);
                break;
	        }
	}
	        return true;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.actionbar; the item ids handled in onOptionsItemSelected come from this
        // menu.
        getMenuInflater().inflate(R.menu.actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy's wrapper so the library can apply its
		// configured fonts to views inflated by this activity.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }
}
