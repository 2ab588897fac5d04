/*
 * Wraps a list of GetLookup entries through getServiceCenter/setServiceCenter; the getter returns
 * the stored reference, or null until set.
 */
package com.app.dataModels;

import java.util.List;

public class ServiceCenterbyIDResponse {
	List<GetLookup> RetrieveServiceCentersbyServiceIdResult;

	public List<GetLookup> getServiceCenter() {
		return RetrieveServiceCentersbyServiceIdResult;
	}

	public void setServiceCenter(List<GetLookup> lookup) {
		this.RetrieveServiceCentersbyServiceIdResult = lookup;

	}
}
