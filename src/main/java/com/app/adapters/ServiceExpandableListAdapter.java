/*
 * Shows request records in an expandable list. headers gives the group titles, and lstAll gives
 * one child list per group at the same index. A child is bound as a case when getCaseType is
 * non-null with id "1", "2" or "3": it shows a formatted complaint date, the case number and the
 * status name. It is bound as a booking when getCaseType is null: it shows the raw request date,
 * the status and the request id. Clicking a child opens ActivityServiceListDetails, and the extras
 * it passes follow the same case-or-booking split. Only lstAll and headers are read by the methods
 * shown.
 */
package com.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dataModels.RequestList;
import com.app.et.ActivityServiceListDetails;
import com.app.et.R;
import com.app.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceExpandableListAdapter extends BaseExpandableListAdapter {

	Context context;
	List<RequestList> lstAppreciation;
	List<RequestList> lstComplaints;
	List<RequestList> lstSuggestion;
	List<RequestList> lstBooking;
	ListView lvRequests;
	/**
	 * This is overwritten on each getChildView call, so it reflects the kind of the most recently
	 * bound child rather than any particular row.
	 */
	Boolean isBooking=false;
	/**
	 * getChild and getChildrenCount index this by group position, while the group count comes from
	 * headers. Both lists must therefore be the same length and in the same order.
	 */
	ArrayList<List<RequestList>> lstAll;
	ArrayList<String> headers;
	
	public ServiceExpandableListAdapter(Context context, List<RequestList> lstApp,List<RequestList> lstComp,List<RequestList> lstsuggest,List<RequestList> lstBooking,ArrayList<String> headers,ArrayList<List<RequestList>> lstAll){
		this.context=context;
		this.lstAppreciation=lstApp;
		this.lstComplaints=lstComp;
		this.lstSuggestion=lstsuggest;
		this.lstBooking=lstBooking;
		this.lstAll=lstAll;
		this.headers=headers;
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lstAll.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within a group, so the same id repeats across groups.
		return childPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each child row is inflated anew, so its listener captures that row's own group and child
		// indexes.
		view = inflater.inflate(R.layout.expandable_list_item, parent, false);
		final TextView txtDate=(TextView) view.findViewById(R.id.txtdate);
		final TextView txtStatus=(TextView)view.findViewById(R.id.txtStatus);
		final TextView txtreq=(TextView)view.findViewById(R.id.txtReqNo);
		TextView txttitle=(TextView)view.findViewById(R.id.txttitle);
		
		// The case or booking decision rests only on whether the case type is null.
		if (lstAll.get(groupPosition).get(childPosition).getCaseType()!=null)
		{
			// A non-null case type with an id other than "1", "2" or "3" fills in nothing, so the
			// title, date, number and status keep their inflated layout text.
			if (lstAll.get(groupPosition).get(childPosition).getCaseType().getId().equals("1") ||lstAll.get(groupPosition).get(childPosition).getCaseType().getId().equals("2") || lstAll.get(groupPosition).get(childPosition).getCaseType().getId().equals("3") )
			{
				isBooking=false;
				txttitle.setText(context.getResources().getString(R.string.requestDate));
				try
				{
					// If parsing or formatting the timestamp throws, the catch skips the case
					// number and status as well, and those fields stay blank.
					Date datetime=Utilities.parseMsTimestampToDate(lstAll.get(groupPosition).get(childPosition).getComplaintDate());
					
					txtDate.setText(Utilities.getDate(datetime,context));
					txtreq.setText(lstAll.get(groupPosition).get(childPosition).getCaseNum());//getting req number
					if (lstAll.get(groupPosition).get(childPosition).getStatusReason() !=null)
					{
						txtStatus.setText(lstAll.get(groupPosition).get(childPosition).getStatusReason().getName());
					}
				}
				catch(Exception ignored){}
			}
		}
		else
		{
			isBooking=true;
			txttitle.setText(context.getResources().getString(R.string.maintenance_date));
			try
			{
				// The booking values are shown as stored strings, with no date parsing or
				// formatting.
				txtDate.setText(lstAll.get(groupPosition).get(childPosition).getReqDate());//getting req date
				txtStatus.setText(lstAll.get(groupPosition).get(childPosition).getReqStatus());
				txtreq.setText(lstAll.get(groupPosition).get(childPosition).getReqID());//getting booking id (not req number)
			}
			catch(Exception ignored){}	
		}
		
		final int group=groupPosition;
		final int child=childPosition;
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				Intent i=new Intent(context,ActivityServiceListDetails.class);
				// Booking clicks pass the raw request date. Case clicks also pass caseId and the
				// case-type id as "type", and send reqDate as the formatted complaint date
				// instead.
				if (lstAll.get(group).get(child).getCaseType()==null)
				{
					i.putExtra("requestNum", lstAll.get(group).get(child).getReqID());
					i.putExtra("reqDate", lstAll.get(group).get(child).getReqDate());
					i.putExtra("status", lstAll.get(group).get(child).getReqStatus());
				}
				else
				{
					Date datetime=Utilities.parseMsTimestampToDate(lstAll.get(group).get(child).getComplaintDate());
					i.putExtra("caseId", lstAll.get(group).get(child).getCaseId());
					i.putExtra("requestNum", lstAll.get(group).get(child).getReqID());
					i.putExtra("reqDate", Utilities.getDate(datetime,context));
					i.putExtra("type",lstAll.get(group).get(child).getCaseType().getId());
				}
				context.startActivity(i);
			}
		});
		return view;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For example, with headers of size 4, lstAll needs at least 4 lists, or this throws for
		// the missing groups.
		return lstAll.get(groupPosition).size();
		
	}

	@Override
	public Object getGroup(int GroupPosition) {
		// A null headers list means no groups, consistent with getGroupCount.
		return headers!=null ? headers.get(GroupPosition):null;
	}

	@Override
	public int getGroupCount() {
		return headers!=null ? headers.size():0;
	}

	@Override
	public long getGroupId(int GroupPosition) {
		return GroupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int GroupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view= inflater.inflate(R.layout.servicelist_expandable_grouplistitem, null);
		TextView txtTitle=(TextView) view.findViewById(R.id.txtTitle);
		ImageView imgarrow=(ImageView)view.findViewById(R.id.imgArrow);
		if (isExpanded)
		{
			imgarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow1));//arrow for expanded group
		}	
		else
		{
			imgarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.up_arrow));//arrow for collapsed group
		}
		
		// The header at the same index as lstAll supplies the group title.
		txtTitle.setText(headers.get(GroupPosition));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable so that the row click listeners set in getChildView can take
		// effect.
		return true;
	}

}
