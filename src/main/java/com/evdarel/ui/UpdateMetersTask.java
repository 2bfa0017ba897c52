/*
 * Refreshes, on a background thread, the meters and readings of the logged-in user, and does
 * nothing when nobody is logged in. It asks the web service for the user's meters by email. It
 * then reads the meter list from DataManager and requests readings for each meter in turn.
 */
package com.evdarel.ui;

import android.os.AsyncTask;

import com.evdarel.data.MeterInfo;
import com.evdarel.util.DataManager;
import com.evdarel.util.WebServiceWrapper;

import java.util.ArrayList;

public class UpdateMetersTask extends AsyncTask<Void, Void, Void> {

	public UpdateMetersTask() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		
		boolean mIsUserLoggedIn = DataManager.getInstance().getIsUserLoggedIn();
	
				
		if ( mIsUserLoggedIn ) {
			
			String userName = DataManager.getInstance().getActiveUserEmail();
			
			// get list of meters that associated with this user
			WebServiceWrapper.getUserRegisteredMeters(userName);
			ArrayList<MeterInfo> meters = DataManager.getInstance()
					.getMetersList(userName);

			// for each meter in the list, get list of its meter readings
			for (MeterInfo m : meters) {
				// Requests run one after another on this same thread, and their return values are
				// not used.
				WebServiceWrapper.getMeterReadings(m.meterId);
			}
		}
		return null;
	}
}
