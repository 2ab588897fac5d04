/*
 * Runs an IWebDataCallBack's callService on a background thread and records any exception it
 * throws. It then posts the outcome through a Handler bound to the thread that built the object:
 * handleException if something was caught, otherwise updateResultsInUi.
 */
package com.app.helperClasses;

import android.os.Handler;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ServiceThread extends Thread {

	private final Handler mHandler;
	private IWebDataCallBack _iCallBack;

	private Exception _Exception;
	private boolean ioException;
	private boolean saxException;
	private boolean parserException;
	private boolean genericException;

	public ServiceThread(IWebDataCallBack iCallBack) {
		_iCallBack = iCallBack;
		// new Handler() binds to the constructing thread's Looper, so the object must be built on
		// a thread that has one, normally the UI thread.
		mHandler = new Handler();
	}

	public void run() {
		super.run();
		try {

			_iCallBack.callService();

		} catch (IOException e) {
			ioException = true;
			_Exception = e;
			e.printStackTrace();
		} catch (SAXException e) {
			saxException = true;
			_Exception = e;
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			parserException = true;
			_Exception = e;
			e.printStackTrace();
		} catch (Exception e) {
			genericException = true;
			_Exception = e;
			e.printStackTrace();
		}

		// Posted whether or not callService failed, so the callback always hears back once.
		mHandler.post(mUpdateResults);
	}

	private final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (ioException || saxException || parserException
					|| genericException)
				_iCallBack.handleException(_Exception);
			else
				_iCallBack.updateResultsInUi();
		}
	};
}
