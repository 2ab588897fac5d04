/*
 * Contract for work run by ServiceThread: callService runs off the UI thread, then exactly one of
 * the two result callbacks follows.
 */
package com.app.helperClasses;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IWebDataCallBack {

	public void updateResultsInUi();

	public void handleException(Exception ex);

	public void callService() throws IOException, SAXException,
			ParserConfigurationException, Exception;
}
