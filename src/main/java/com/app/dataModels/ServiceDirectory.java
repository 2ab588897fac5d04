/*
 * One directory entry with a description, id, image URL string and name; getDesc and getImage read
 * Description and ImageUrl, while the other accessors match their field names.
 */
package com.app.dataModels;

public class ServiceDirectory {

	String Description;
	String Id;
	String ImageUrl;
	String Name;
	
	public String getDesc() {
		return Description;
	}
	public void setDesc(String description) {
		this.Description = description;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		this.Id = id;
	}
	public String getImage() {
		return ImageUrl;
	}
	public void setImage(String imageUrl) {
		this.ImageUrl = imageUrl;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		this.Name = name;
	}

}
