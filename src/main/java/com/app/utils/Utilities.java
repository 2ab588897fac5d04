package com.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.dataModels.Image;
import com.app.et.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: connection and SIM checks, dialogs, spinners, stored login
 * values, input rules, date formats, the service's "/Date(ms)/" dates, and file attachments.
 * Every date format uses Locale.ENGLISH so the labels parse back in Arabic mode too.
 */
public class Utilities {

	/**
	 * The one progress dialog shown at a time; any screen's callback dismisses it.
	 */
	static ProgressDialog progressDialog;

	public static boolean CheckConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean CheckSimCardAvailable(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static void ShowDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.ok), null)
				.show();
	}

	/**
	 * OK closes the screen.
	 */
	public static void ShowDialogThenExit(final Activity activity, String title, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(activity.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						})
				.show();
	}

	public static void showProgressDialog(Context context, String title, String message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, title, message);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void setAdapter(String[] items, Spinner spinner, Context context) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.myspinner_text, items);
		adapter.setDropDownViewResource(R.layout.myspinner_text);
		spinner.setAdapter(adapter);
	}

	public static void setPreference(String key, String value, Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Gives "" when nothing is stored under the key.
	 */
	public static String getValuefromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The English name holds English letters and spaces only.
	 */
	public static boolean HasEnglishCharacters(String text) {
		return text.matches("[A-Za-z\\s]+");
	}

	/**
	 * The Arabic name holds Arabic letters and spaces only.
	 */
	public static boolean HasArabicCharacters(String text) {
		return text.matches("[\\u0600-\\u06FF\\s]+");
	}

	/**
	 * Date labels.
	 */
	public static SimpleDateFormat getFormats(Context context) {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	}

	/**
	 * 12-hour time labels.
	 */
	public static SimpleDateFormat getTimeFormat(Context context) {
		return new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
	}

	/**
	 * 24-hour time labels.
	 */
	public static SimpleDateFormat get24_TimeFormat(Context context) {
		return new SimpleDateFormat("HH:mm", Locale.ENGLISH);
	}

	public static String getDate(Date date, Context context) {
		return getFormats(context).format(date);
	}

	public static Date getDate(String date, Context context) throws ParseException {
		return getFormats(context).parse(date);
	}

	/**
	 * Parses a date label, a space and a time label, the time in either the 12-hour or the
	 * 24-hour format.
	 */
	public static Date getDateTime(String dateTime, Context context) throws ParseException {
		try {
			return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).parse(dateTime);
		} catch (ParseException e) {
			return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(dateTime);
		}
	}

	/**
	 * Parses the alternative dates the service proposes.
	 */
	public static Date getDateTime2(String dateTime, Context context) throws ParseException {
		return new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH).parse(dateTime);
	}

	/**
	 * Writes the service's date form, "/Date(milliseconds)/".
	 */
	public static String serializeDateToMsTimestamp(Date date) {
		return "/Date(" + date.getTime() + ")/";
	}

	/**
	 * Reads "/Date(milliseconds)/"; an offset such as +0400 after the milliseconds is ignored.
	 */
	public static Date parseMsTimestampToDate(String timestamp) {
		String ms = timestamp.substring(timestamp.indexOf('(') + 1, timestamp.indexOf(')'));
		int offset = Math.max(ms.lastIndexOf('+'), ms.lastIndexOf('-'));
		if (offset > 0)
			ms = ms.substring(0, offset);
		return new Date(Long.parseLong(ms));
	}

	/**
	 * Opens a file picker; the result comes back to onActivityResult with request code 2.
	 */
	public static void OpenIntent(String mimeType, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		activity.startActivityForResult(intent, 2);
	}

	public static String GetFileNameFromPath(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The bytes of the picked file or document, or null when it can't be read.
	 */
	public static byte[] getFile(Context context, Uri uri) {
		try {
			return readAll(context.getContentResolver().openInputStream(uri));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads the stream to its end and closes it; the file attachments and the service's replies.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				bytes.write(buffer, 0, read);
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Drops the attachment whose index is the label's tag and hides the label. The slot is set to
	 * null, so the other labels' tags still point at their own entries; null slots at the end are
	 * taken off so that another file can be attached there.
	 */
	public static void RemoveFile(TextView label, ArrayList<Image> images) {
		int index = (Integer) label.getTag();
		images.set(index, null);
		while (!images.isEmpty() && images.get(images.size() - 1) == null)
			images.remove(images.size() - 1);
		label.setVisibility(View.GONE);
	}

}
