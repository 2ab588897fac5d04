/*
 * Binds a list of ServiceCenter records to rows that show the name, address and phone number, and
 * turns the phone and address fields into actions. Tapping a non-empty phone field asks for
 * confirmation and, when Utilities reports a SIM card, opens a chooser for a tel: URI. Tapping a
 * non-empty address field starts ActivityMap with that record's coordinates and name. The list
 * given to the constructor is held by reference and read again on each getView call and each
 * click, so every position must still index it.
 */
package com.app.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dataModels.ServiceCenter;
import com.app.et.ActivityMap;
import com.app.et.R;
import com.app.utils.Utilities;

import java.util.List;

public class ServiceCenterAdapter extends BaseAdapter {
	Context context;
	List<ServiceCenter> lstServiceCenters;

	public ServiceCenterAdapter(Context con,List<ServiceCenter> lst){
		this.context=con;
		this.lstServiceCenters=lst;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return lstServiceCenters!=null ? lstServiceCenters.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lstServiceCenters!=null ? lstServiceCenters.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, not anything taken from the record.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so each row gets
		// its own listeners, each capturing its own position.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view= inflater.inflate(R.layout.service_center_item, parent, false);
		final TextView txttitle=(TextView) view.findViewById(R.id.txttitle);
		final TextView txtmap=(TextView)view.findViewById(R.id.txtmap);
		final TextView txttel=(TextView)view.findViewById(R.id.txttel);
		txtmap.setText(lstServiceCenters.get(position).getAddress());
		txttel.setText(lstServiceCenters.get(position).getTel());
		txttitle.setText(lstServiceCenters.get(position).getName());
		txttel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// An empty phone text makes the tap do nothing; the SIM check and the dialog
				// happen only when there is a number.
				if (!txttel.getText().toString().equals("")) 
				{
					try
					{
						if (Utilities.CheckSimCardAvailable(context))
						{
						
										new AlertDialog.Builder(context)
										.setTitle(context.getResources().getString(R.string.confirm_call))
										.setMessage(txttitle.getText().toString())
										.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
											// The number is read from the tapped view at
											// confirmation time, which holds the getTel text, and
											// is prefixed with "tel:".
											Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:" +  ((TextView) v).getText().toString()));
											context.startActivity(Intent.createChooser(intent,context.getResources().getString(R.string.Complete_str)));
										}
								}).setNegativeButton(R.string.no, null).show();
					}
						else
						{
							Utilities.ShowDialog(context,context.getResources().getString(R.string.error),context.getResources().getString(R.string.noSim));
						}
					}
					catch(Exception e)
					{
						// Any exception thrown while checking the SIM or building the dialog is
						// reported to the user as a generic error dialog instead of being
						// propagated.
						Utilities.ShowDialog(context,context.getResources().getString(R.string.error),context.getResources().getString(R.string.errorMsg));
				
					}
			} 
			}
		});
		txtmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!txtmap.getText().toString().equals("")) 
				{
				try{
					Intent i=new Intent(context,ActivityMap.class);
					// The coordinates go under the keys "long" and "lat", and ActivityMap has to
					// read these same keys; any failure to start it is silently swallowed.
					i.putExtra("long", lstServiceCenters.get(position).getLong());
					i.putExtra("lat", lstServiceCenters.get(position).getLat());
					i.putExtra("title", lstServiceCenters.get(position).getName());
					context.startActivity(i);
				}catch(Exception ignored){}
				}
			}
		});
		return view;
	}
}
