/*
 * One attachment held as two public strings, a name and its content.
 */
package com.app.dataModels;

public class Image {

	public String name;
	public String content;

}
