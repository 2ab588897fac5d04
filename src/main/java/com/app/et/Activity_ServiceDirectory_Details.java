/*
 * Shows one directory entry from three string extras of the starting intent. The title goes to the
 * action bar, and the image URL is loaded through the shared PicassoTrustAll instance, with a
 * placeholder while it downloads. The content fills the text view. The up button returns to the
 * parent screen, and the base context is wrapped for Calligraphy so its fonts apply to this
 * screen.
 */
package com.app.et;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.helperClasses.PicassoTrustAll;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One department's page, opened from ServiceDirectoryAdapter: the extras "title" (the action
 * bar's title), "image" (the image URL) and "content" (the description).
 */
public class Activity_ServiceDirectory_Details extends ActionBarActivity {

	ImageView imgDirectory;
	TextView txtcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedirectory_details);
		ActionBar action = getSupportActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(getIntent().getStringExtra("title"));
		imgDirectory = (ImageView) findViewById(R.id.imgDirectory);
		txtcontent = (TextView) findViewById(R.id.txtcontent);
		String image = getIntent().getStringExtra("image");
		// An absent or empty image extra leaves the layout's own image in place instead of asking
		// Picasso to load nothing.
		if (image != null && !"".equals(image)) {
			PicassoTrustAll.getInstance(this).load(image)
					.placeholder(getResources().getDrawable(R.drawable.pic_2)).into(imgDirectory);
		}
		txtcontent.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		// Returns true for every item, so items other than home are also reported as handled.
		return true;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

}
