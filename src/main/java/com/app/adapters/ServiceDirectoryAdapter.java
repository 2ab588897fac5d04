/*
 * Shows ServiceDirectory entries as rows with an image, a name and a description. Tapping a row
 * opens Activity_ServiceDirectory_Details with that entry's image, description and name. The
 * constructor sets up the shared Universal Image Loader singleton with memory-only caching, but
 * the row images are loaded through PicassoTrustAll.
 */
package com.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dataModels.ServiceDirectory;
import com.app.et.Activity_ServiceDirectory_Details;
import com.app.et.R;
import com.app.helperClasses.PicassoTrustAll;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ServiceDirectoryAdapter extends BaseAdapter {

		Context context;
		List<ServiceDirectory> lstDirectory;
		ImageLoaderConfiguration config;
		DisplayImageOptions options;
		public ServiceDirectoryAdapter(Context con,List<ServiceDirectory> lstDirectory){
			this.context=con;
			this.lstDirectory=lstDirectory;
		    // Images are cached in memory but not on disc, and EXIF orientation data is taken into
		    // account.
		    options = new DisplayImageOptions.Builder()
		      		.cacheInMemory(true)
		      		.cacheOnDisc(false)
		      		.considerExifParams(true)
		      		.build();

		    config = new ImageLoaderConfiguration.Builder(context)
		        	.defaultDisplayImageOptions(options)
		        	.build();
		    // ImageLoader.getInstance() is a process-wide singleton, so this setup applies to
		    // every user of the loader, not only this adapter.
		    ImageLoader.getInstance().init(config);
		}
		@Override
		public int getCount() {
			return lstDirectory!=null ? lstDirectory.size():0;
		}
		@Override
		public Object getItem(int position) {
			return lstDirectory!=null ? lstDirectory.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			// The id defaults to 0 when the list is null or getId cannot be parsed. For example
			// "12" gives 12 and "abc" gives 0, so several rows can share id 0.
			long id=0;
			try
			{
				if (lstDirectory!=null)
				{
					id= Long.parseLong(lstDirectory.get(position).getId());
				}
			}
			catch(Exception e)
			{
			}
			return id;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated every time and the recycled view is discarded.
			view= inflater.inflate(R.layout.service_directory_item, parent, false);
			ImageView img=(ImageView) view.findViewById(R.id.imgDirectory);
			// An image is requested only for a non-null, non-empty URL. Otherwise the layout's own
			// ImageView content stays, and pic_2 shows while a load is in progress.
			if (lstDirectory.get(position).getImage()!= null && !"".equals(lstDirectory.get(position).getImage()))
			{
				PicassoTrustAll.getInstance(context).load(lstDirectory.get(position).getImage())
						.placeholder(context.getResources().getDrawable(R.drawable.pic_2)).into(img);
			}
			
			TextView txttitle=(TextView) view.findViewById(R.id.txttitle);
			txttitle.setText(lstDirectory.get(position).getName());
			TextView txtContent=(TextView)view.findViewById(R.id.txtcontent);
			txtContent.setText(lstDirectory.get(position).getDesc());
			view.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// The extras use the keys "image", "content" and "title", which the details
					// activity must read under the same names.
					Intent i=new Intent(context,Activity_ServiceDirectory_Details.class);
					i.putExtra("image", lstDirectory.get(position).getImage());
					i.putExtra("content", lstDirectory.get(position).getDesc());
					i.putExtra("title", lstDirectory.get(position).getName());
					context.startActivity(i);
				}
			});
			return view;
		}
	
	}
