/*
 * Lets the user choose Arabic or English. One listener shared by both buttons stores the choice
 * through MyApplication.updateLanguage, then replaces this screen with ActivityMain.
 */
package com.app.et;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.app.helperClasses.MyApplication;

public class ActivityLanguage extends Activity {

	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnAr)
			{
				MyApplication.getInstance().updateLanguage(ActivityLanguage.this, "ar-EG");
			}
			else if(v.getId() == R.id.btnEn)
			{
				MyApplication.getInstance().updateLanguage(ActivityLanguage.this, "en-US");
			}
			
			// Runs after either branch. ActivityMain opens, and this screen closes so Back does
			// not return to it.
			Intent i = new Intent(ActivityLanguage.this,ActivityMain.class);
			startActivity(i);
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_language);
		
		Button btnAr = (Button)findViewById(R.id.btnAr);
		Button btnEn = (Button)findViewById(R.id.btnEn);
		
		btnAr.setOnClickListener(onClick);
		btnEn.setOnClickListener(onClick);
		
	}
	
	

	
}
