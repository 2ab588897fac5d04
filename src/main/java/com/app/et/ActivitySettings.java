/*
 * Lets the user switch the app language between two spinner entries and preselects the entry that
 * matches the stored language. Picking the other entry stores the new language code, raises the
 * shared ServiceStaticData.langChanged flag and closes the screen. Fonts come from the Calligraphy
 * wrapper placed on the base context.
 */
package com.app.et;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySettings extends ActionBarActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getResources().getString(R.string.SettingsStr));
		Spinner splang = (Spinner)findViewById(R.id.splang);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				getResources().getStringArray(R.array.language));
		splang.setAdapter(adapter);
		// The listener is attached before setSelection, so the selection made below also reaches
		// onItemSelected; it does nothing there because that position already matches the stored
		// language.
		splang.setOnItemSelectedListener(listener);
		 // Index 1 stands for Arabic and index 0 for English; any stored value other than "ar-EG",
		 // such as "en-US", selects index 0.
		 if (MyApplication.getInstance().getLanguage(this).equals("ar-EG")) {	        	
	        	splang.setSelection(1);
	        }
	        else
	        {
	        	splang.setSelection(0);
	        }
		
	}
	
	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Only a change away from the current language acts. For example, stored "ar-EG" with
			// position 0 switches to "en-US", while position 1 in the same state does nothing.
			if (MyApplication.getInstance().getLanguage(ActivitySettings.this).equals("ar-EG") && position == 0) {
            	MyApplication.getInstance().updateLanguage(ActivitySettings.this, "en-US");
            	updateLang();
            }
            else if (MyApplication.getInstance().getLanguage(ActivitySettings.this).equals("en-US") && position == 1) {
            	MyApplication.getInstance().updateLanguage(ActivitySettings.this, "ar-EG");
            	updateLang();
            }

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Clears the shared flag when the spinner reports no selection.
			ServiceStaticData.langChanged = false;
		}
	
		
	};
	
	public void updateLang(){
		 // The flag is raised before finish so it is already set when this screen closes.
		 ServiceStaticData.langChanged = true;
        finish();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
}
