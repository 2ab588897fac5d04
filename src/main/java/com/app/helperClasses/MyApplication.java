/*
 * Keeps a process-wide handle to the application and manages the UI language, stored in shared
 * preferences as an integer code, 0 for Arabic and 1 for English. updateLanguage maps a culture
 * tag to a Locale, saves the code and applies the locale to the given context's resources.
 * getLanguage and getLanguageText read the code back as a tag or a word, and updateLanguageAtStart
 * reapplies a saved choice. onCreate also sets the app's default font path.
 */
package com.app.helperClasses;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.app.et.R;
import com.app.utils.Constants;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    private static MyApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        CalligraphyConfig.initDefault("fonts/helveticaneueltarabic-roman.ttf",
                R.attr.fontPath);

    }

    public void updateLanguageAtStart(Context context) {
        // When nothing was stored, getLanguage returns null and the configuration is left
        // untouched.
        String lang = getLanguage(context);
        if (lang != null)
            updateLanguage(context, lang);

    }

    public void updateLanguage(Context context, String lang) {
        // Any tag other than the two constants falls back to Arabic here, but
        // StoreLanguagePreference then writes no code for it, so the earlier stored choice stays.
        Locale locale = new Locale("ar", "EG");// Arabic by default

        if (lang.equalsIgnoreCase(Constants.Arabic_Culture)) {
            locale = new Locale("ar", "EG");// Arabic
        } else if (lang.equalsIgnoreCase(Constants.English_Culture)) {
            locale = new Locale("en", "US");// English

        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        StoreLanguagePreference(lang);
        context.getResources().updateConfiguration(config, null);

    }

    public Locale getLocale(Context context) {
        // Only safe after a preference was stored; getLanguage returns null otherwise. The stored
        // tag, such as "en-US", gives the language and the country.
        String[] tag = getLanguage(context).split("-");
        Locale locale = new Locale(tag[0], tag[1]);
        return locale;
    }

    public String getLanguage(Context context) {
        String lang = null;
        SharedPreferences sharedPref = this.getSharedPreferences(
                getString(R.string.preference_language), Context.MODE_PRIVATE);

        // Integer.MAX_VALUE marks an unset preference: it matches no case, so the method returns
        // null.
        int langCode = sharedPref.getInt(getString(R.string.lang),
                Integer.MAX_VALUE);

        switch (langCode) {

            case 1:
                lang = "en-US";
                break;
            case 0:
                lang = "ar-EG";
                break;
        }
        return lang;
    }

    public String getLanguageText(Context context) {
        String lang = null;
        SharedPreferences sharedPref = this.getSharedPreferences(
                getString(R.string.preference_language), Context.MODE_PRIVATE);

        // Unlike getLanguage, the default here is 0, so an unset preference reads as "arabic".
        int langCode = sharedPref.getInt(getString(R.string.lang), 0);

        switch (langCode) {

            case 1:
                lang = "english";
                break;
            case 0:
                lang = "arabic";
                break;
        }
        return lang;
    }

    private void StoreLanguagePreference(String langPref) {

        SharedPreferences sharedPref = this.getSharedPreferences(
                getString(R.string.preference_language), Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPref.edit();

        // Matching ignores case, so "EN-us" also stores 1.
        if (langPref.equalsIgnoreCase(Constants.Arabic_Culture))
            editor.putInt(getString(R.string.lang), 0);
        else if (langPref.equalsIgnoreCase(Constants.English_Culture))
            editor.putInt(getString(R.string.lang), 1);

        // commit writes synchronously, so a getLanguage call right after sees the new code.
        editor.commit();

    }
}
