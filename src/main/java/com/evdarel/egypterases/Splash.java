/*
 * Shows a loading screen for one second while a background refresh of the user's meters starts. It
 * then opens HomeScreen when DataManager reports a logged-in user, HelpScreen on the first run,
 * and LoginScreen otherwise.
 * onCreate starts UpdateMetersTask and posts a delayed message; splashHandler receives it and
 * calls launchMainActivity, which starts the next screen and finishes the splash. The navigation
 * does not wait for the refresh to complete.
 */
package com.evdarel.egypterases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrolin.fontify.TextView;
import com.google.analytics.tracking.android.EasyTracker;
import com.evdarel.ui.UpdateMetersTask;
import com.evdarel.util.Constants;
import com.evdarel.util.DataManager;

public class Splash extends Activity {
	// Message id that ends the splash screen
	private static final int MSG_STOPSPLASH = 1;

	@SuppressLint("HandlerLeak")
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only MSG_STOPSPLASH is acted on; any other message id falls through to the default
			// handling.
			switch (msg.what) {
			case MSG_STOPSPLASH: {
				launchMainActivity();
				break;
			}
			}
			super.handleMessage(msg);
		}
	};

	/********************  BroadCast Receiver and Intent Filters ***************************************/
	private BroadcastReceiver onLocationBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		TextView loadingTv = (TextView) findViewById(R.id.loading_textView);
		// Appends an ellipsis to whatever loading text the layout defines.
		loadingTv.setText(loadingTv.getText().toString() + " ...");

		/* If a user is logged in, refresh his meters and their readings
		 * in the background
		 */
		new UpdateMetersTask().execute();
		
		/* displays the splash screen for a delay we have set and then
		 * launches main activity.
		 */
		startMainActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter mLocationIntentFilter = new IntentFilter(
				Constants.LOCATION_NEW_FIX_ACTION);
		// The receiver is registered on every resume and removed in onPause. The two calls must
		// stay paired, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		registerReceiver(onLocationBroadcastReceiver, mLocationIntentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(onLocationBroadcastReceiver);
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

	public void startMainActivity() {
		// send message for the handler to launch main activity.
		Message msg = new Message();
		msg.what = MSG_STOPSPLASH;
		// The delay is SPLASHTIME, one second, and the message is handled by splashHandler on the
		// main thread.
		splashHandler.sendMessageDelayed(msg, Constants.SPLASHTIME);
	}


	/**
	 *  launch main activity for this app
	 */
	private void launchMainActivity() {
		Class<?> startActivity = LoginScreen.class;
		boolean isNotFirstRun = DataManager.getInstance().getIsNotFirstRunFlag();
		// The login state is read at launch time, one second after onCreate, not when the refresh
		// task finishes.
		boolean mIsUserLoggedIn = DataManager.getInstance().getIsUserLoggedIn();
		
		if( mIsUserLoggedIn )
		{
			startActivity = HomeScreen.class;
		}
		else if( !isNotFirstRun )
		{
			startActivity = HelpScreen.class;
		}
			
		Intent mainIntent = new Intent(getApplicationContext(), startActivity);
	
		startActivity(mainIntent);
		// finish removes the splash from the back stack, so Back from the next screen does not
		// come back here.
		finish();
		
		// Replaces the default transition with the fade animations; it must follow startActivity
		// or finish to take effect.
		overridePendingTransition(R.anim.mainfadein,  R.anim.splashfadeout);
	}
}
