/*
 * Lists the active user's meters with edit and delete buttons for each, plus a logout button. The
 * list is read from DataManager in onCreate and again on every resume. Each refresh builds a new
 * MetersListAdaptor and swaps it into the ListView instead of updating the old one. Deleting needs
 * a confirmation, after which DeleteMeterTask calls the web service in the background and removes
 * the local meter only if the service returns an empty string. A hint text appears whenever the
 * user has no meters.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.selrolin.fontify.TextView;
import com.google.analytics.tracking.android.EasyTracker;
import com.evdarel.data.MeterInfo;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.Constants;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;

import java.util.ArrayList;

public class SettingsScreen extends Activity {
	TransparentProgressDialog  m_progressBar;
	/**
	 * Replaced, not changed in place, by each updateMetersList call.
	 */
	ArrayList<MeterInfo> metersList;
	ListView mMetersListView;
	MetersListAdaptor mMeterListAdaptor;
	
	TextView mNoMetersTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_screen);
		mMetersListView = (ListView)Ui.findView(SettingsScreen.this, R.id.meters_listView);
		mNoMetersTextView = (TextView)Ui.findView(SettingsScreen.this, R.id.settings_no_meter_firsttime_text);
		
		// This first load is repeated by updateMetersList in onResume, which always follows
		// onCreate.
		metersList = DataManager.getInstance().getMetersList(DataManager.getInstance().getActiveUserEmail());
		if(metersList.size()<=0)
			mNoMetersTextView.setVisibility(View.VISIBLE);
		else
			mNoMetersTextView.setVisibility(View.GONE);
		
		mMeterListAdaptor = new MetersListAdaptor(this, R.layout.custom_spinner, metersList);
		mMetersListView.setAdapter(mMeterListAdaptor);
		
		Ui.findView(SettingsScreen.this, R.id.logout_btn_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.logout(SettingsScreen.this);
				// Unlike HomeScreen's logout, Tools.logout runs here before DataManager's login
				// state is cleared.
				DataManager.getInstance().setIsUserLoggedIn(false);
				DataManager.getInstance().setActiveUserEmail("");
		        			
			}
		});
		
		m_progressBar = new TransparentProgressDialog(this,R.drawable.progress);
	}
	
	@Override
	protected void onResume() {
			//Update Meters listView
			super.onResume();
			updateMetersList();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}
	  
	  
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Rebuilds from DataManager, so edits made on AddMeter and deletions made by DeleteMeterTask
	 * show up. Called from onResume and after a successful delete.
	 */
	private void updateMetersList() {
		metersList = DataManager.getInstance().getMetersList(DataManager.getInstance().getActiveUserEmail());
		if(metersList.size()<=0)
			mNoMetersTextView.setVisibility(View.VISIBLE);
		else
			mNoMetersTextView.setVisibility(View.GONE);
		mMeterListAdaptor = new MetersListAdaptor(this, R.layout.custom_spinner, metersList);
		mMetersListView.setAdapter(mMeterListAdaptor);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// Consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Caches a row's child views in its tag so recycled rows skip the lookups.
	 */
	private static class HolderView
	{
		TextView meter_title;
		TextView meter_company;
		TextView Customer_Name;

		ImageButton update_btn;
		ImageButton delete_btn;
	}
	
	public class MetersListAdaptor extends ArrayAdapter<MeterInfo>
	{
		public MetersListAdaptor(Context ctx, int textViewResourceId, ArrayList<MeterInfo> items)
		{
			// The layout id given to super is never used for rows, because getView and
			// getDropDownView both inflate meter_list_item in getCustomView.
			super(ctx, textViewResourceId, items);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
		{
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt)
		{
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Reuses convertView when one is given; otherwise it inflates meter_list_item and stores a
		 * new HolderView as its tag. Text, visibility and listeners are set again on every bind,
		 * so a recycled row always shows and acts on the meter at its current position.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent)
		{
			View rowView = convertView;
			HolderView holder = null;		
				
			if(rowView == null)
			{
				holder = new HolderView();
				// The cast requires the adaptor's context to be an Activity, which holds for the
				// SettingsScreen passed in.
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.meter_list_item, parent, false);  
				
				holder.meter_title = (TextView) Ui.findView(rowView, R.id.meter_tag_text_id );
				holder.meter_company = (TextView)Ui.findView(rowView, R.id.meter_company_text_id);
				holder.Customer_Name = (TextView)Ui.findView(rowView, R.id.meter_customername_text_id);
				holder.update_btn = (ImageButton)Ui.findView(rowView, R.id.update_meter_btn_id);
				holder.delete_btn = (ImageButton)Ui.findView(rowView, R.id.delete_meter_btn_id);
				

				rowView.setTag(holder);
			}
			else
			{
				holder = (HolderView)rowView.getTag();
			}

			//=====Get Data================
			MeterInfo meterInfo = getItem(position);
			holder.meter_title.setText(meterInfo.meterTage);
			holder.meter_company.setText(meterInfo.distributionCompany);
			// The customer name line is hidden when the name is null or empty, and shown for any
			// non-empty name.
			if(meterInfo.customerName!=null&&meterInfo.customerName.length()>0) {
				holder.Customer_Name.setVisibility(View.VISIBLE);
				holder.Customer_Name.setText(meterInfo.customerName);
			} else {
				holder.Customer_Name.setVisibility(View.GONE);
			}
			
			holder.update_btn.setVisibility(View.VISIBLE);
			holder.delete_btn.setVisibility(View.VISIBLE);
			// Copied into a final local so that both click listeners below can capture it.
			final int meter_id = meterInfo.meterId;
			holder.update_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//Swith to the update screen activity
					Intent i = new Intent(getContext(), AddMeter.class);
					// The meter id travels under the key EXTRA_READING_ID, so the receiving screen
					// must read it by that key.
					i.putExtra(Constants.EXTRA_READING_ID, meter_id);
					getContext().startActivity(i);
				}
			});
			
			holder.delete_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new AlertDialog.Builder(SettingsScreen.this)
				    .setTitle( R.string.app_name )
				    .setMessage(R.string.delete_meter_confirmation_message)
				    .setPositiveButton( R.string.yes_btn_txt, new DialogInterface.OnClickListener() {
				    	public void onClick( DialogInterface dialog, int which ) {
				    		// Deletion only starts after the user confirms.
				    		new DeleteMeterTask().execute(meter_id);
					    }
					})
				    .setNegativeButton( R.string.no_btn_txt, new DialogInterface.OnClickListener() {
				    	public void onClick( DialogInterface dialog, int which ) {
				    
					    }
					})
					.setIcon( android.R.drawable.ic_dialog_alert )
					.show();
				}
			});
	        return rowView;
	    }
	}
	
	/**
	 * Deletes one meter on the server, then locally, then reloads the list.
	 */
	private class DeleteMeterTask extends AsyncTask<Integer, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			m_progressBar.show();
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			int meterId = params[0];
			String result = WebServiceWrapper.DeleteMeterWithId(meterId);
	    	// An empty result means success; any other text is an error, and the local meter is
	    	// kept.
	    	if(result.length()<=0) {
	    		DataManager.getInstance().deleteMeterInfo(meterId);
	    	}
	    	return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (m_progressBar.isShowing()) {
				m_progressBar.dismiss();
			}
			String message = result;
			// On success, the empty string is replaced with a success message and the list is
			// reloaded; error text is shown in the toast unchanged.
			if(message!=null&&message.length()<=0) {
				message = FatortyApplication.getAppContext().getResources().getString(R.string.deleteMeters_request_successed);
				updateMetersList();
			}
			Toast.makeText(FatortyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
		}
	}

}
