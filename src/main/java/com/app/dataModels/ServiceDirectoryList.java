/*
 * Wraps a list of ServiceDirectory entries, reached through getDept and setDept.
 */
package com.app.dataModels;

import java.util.List;

public class ServiceDirectoryList {

	List<ServiceDirectory> GetDepartmentsResult;
	public List<ServiceDirectory> getDept() {
		return GetDepartmentsResult;
	}
	public void setDept(List<ServiceDirectory> dept) {
		this.GetDepartmentsResult = dept;
	}
	
}
