/*
 * Entry screen: it plays the logo animation and checks connectivity. Without a connection it shows
 * a dialog whose button closes the app screen, and no timer is posted. With a connection it waits
 * five seconds, then either shows two language buttons when no language is stored, or goes
 * straight to checkLogin. checkLogin fills ServiceStaticData.UserId and username from preferences
 * when they are empty, applies the stored language, and opens ActivityLogin when there is no user
 * id or ActivityMain otherwise, finishing the splash in both cases.
 */
package com.app.et;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySplash extends Activity {

    /** Duration of wait **/
    protected int _splashTime = 5000;
    /**
     * Started on the logo in onCreate and cancelled before leaving the screen.
     */
    Animation hyperspaceJump;
    protected boolean _active = true;
    Button btnEn , btnAr;
    Thread splashTread;


    /**
     * Shared by both language buttons: it stores the chosen code, then continues to checkLogin.
     * Any other view id skips the language update but still calls checkLogin.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btnAr) {
                MyApplication.getInstance().updateLanguage(ActivitySplash.this,
                        "ar-EG");
                hyperspaceJump.cancel();
            } else if (v.getId() == R.id.btnEn) {
                MyApplication.getInstance().updateLanguage(ActivitySplash.this,
                        "en-US");

                hyperspaceJump.cancel();
            }
            checkLogin();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        btnEn = (Button) findViewById(R.id.btnEn);
		btnAr = (Button) findViewById(R.id.btnAr);
        btnAr.setOnClickListener(onClick);
        btnEn.setOnClickListener(onClick);
        final ImageView splash = (ImageView) findViewById(R.id.imglogo);
        hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.loading);


        splash.startAnimation(hyperspaceJump);
        if (!Utilities.CheckConnection(getApplicationContext())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    ActivitySplash.this);
            alertDialog.setTitle(getResources().getString(R.string.noConnectionStr));
            alertDialog
                    .setMessage(getResources().getString(R.string.noConnectionMsg));
            alertDialog.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            finish();
                        }
                    });

            alertDialog.show();
        }else {
            final Handler handler = new Handler();
            // The Handler is created in onCreate, so it posts to the main thread and
            // CheckLanguageAtStart runs on the UI thread after 5000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Nothing opens once the user has left the splash with back.
                    if (!isFinishing())
                        CheckLanguageAtStart();



                }
            }, _splashTime);
        }
        }



    public void CheckLanguageAtStart() {
        // A null stored language is treated as a first run. The buttons are shown and the flow
        // waits for a tap, which calls checkLogin.
        if(MyApplication.getInstance().getLanguage(ActivitySplash.this) == null) {

            ShowView();

        }else {
            checkLogin();
        }
    }

    public void checkLogin() {
        hyperspaceJump.cancel();
        // Values already held in ServiceStaticData win; preferences are read only when a field is
        // empty. An id that is still empty after this lookup means no stored login.
        if(ServiceStaticData.UserId.equals(""))
        {
            ServiceStaticData.UserId= Utilities.getValuefromPreference(ActivitySplash.this, "UserID");
        }
        if(ServiceStaticData.username.equals(""))
        {
            ServiceStaticData.username=Utilities.getValuefromPreference(ActivitySplash.this, "Email");
        }
        if(ServiceStaticData.UserId.equals(""))
        {
            // The language is applied in both branches before the next activity is started.
            MyApplication.getInstance().updateLanguageAtStart(ActivitySplash.this);
            Intent i = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
            // target in the task. finish then takes the splash off the back stack.
            i.setClass(this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else
        {
            MyApplication.getInstance().updateLanguageAtStart(ActivitySplash.this);
            Intent i = new Intent();
            i.setClass(this, ActivityMain.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }
    }


    /**
     * Reveals the language buttons, which the layout leaves hidden until this point.
     */
    public void ShowView() {

        btnAr.setVisibility(View.VISIBLE);
        btnEn.setVisibility(View.VISIBLE);
    }


    /**
     * Processes splash screen touch events
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // A touch-down clears _active. Returning true consumes every touch event on this screen.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }


}
