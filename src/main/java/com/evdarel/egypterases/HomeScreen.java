/*
 * Shows the active user's meters as an expandable list, where each group is a meter and its
 * children are the readings stored for it. It also routes to adding meters, adding readings,
 * settings, logout and sharing. getMeterGroups rebuilds the whole list from DataManager and
 * toggles the empty-state layout, so it runs on create, on every resume and after a successful
 * delete. Deleting a reading needs a confirmation, after which DeleteMeterReadTask calls the web
 * service off the main thread and removes the local copy only when the service returns an empty
 * string. Of the two interstitial ads, one shows as soon as it loads and the other waits for a
 * later resume.
 */
package com.evdarel.egypterases;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.ui.HomeListAdaptor;
import com.evdarel.ui.ListGroupItem;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends ActionBarActivity {
	/**
	 * Shared by DeleteMeterReadTask: shown in onPreExecute and dismissed in onPostExecute.
	 */
	TransparentProgressDialog  m_progressBar;
	/**
	 * Visible only while getMeterGroups finds no meters for the active user.
	 */
	private LinearLayout mEmptyMetersLayout;
	private AnimatedExpandableListView mListView; 
	private HomeListAdaptor mAdaptor;
	/**
	 * Entry ad; its listener shows it the moment it finishes loading.
	 */
	InterstitialAd mInterstitialAd;
	/**
	 * Exit ad; it is never shown on load, only at an onResume where it has already loaded, and it
	 * is requested again in onActivityResult.
	 */
	InterstitialAd mInterstitialAdMidle;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		mEmptyMetersLayout = (LinearLayout)Ui.findView(HomeScreen.this, R.id.home_addmeter_empty_layout_id);
		// Hidden at first; the getMeterGroups call below sets its real visibility from the meter
		// count.
		mEmptyMetersLayout.setVisibility(View.GONE);
		mListView = (AnimatedExpandableListView) Ui.findView(HomeScreen.this, R.id.home_meters_listView);
		// The adaptor reports delete requests through this handler; nothing is deleted until the
		// user confirms.
		mAdaptor = new HomeListAdaptor(HomeScreen.this, new HomeListAdaptor.OnItemActionHandler() {
			@Override
			public void onDeleteItem(final MeterReadingInfo meterReadingInfo) {
		    	new AlertDialog.Builder(HomeScreen.this)
			    .setTitle( R.string.app_name )
			    .setMessage(R.string.deleteReading_confirmation_message)
			    .setPositiveButton( R.string.yes_btn_txt, new DialogInterface.OnClickListener() {
			    	public void onClick( DialogInterface dialog, int which ) {
			    		// Runs the network delete off the main thread; the list is refreshed from
			    		// the task's onPostExecute, and only on success.
			    		new DeleteMeterReadTask().execute(meterReadingInfo);
				    }
				})
			    .setNegativeButton( R.string.no_btn_txt, new DialogInterface.OnClickListener() {
			    	// Declining just closes the dialog.
			    	public void onClick( DialogInterface dialog, int which ) {
			    
				    }
				})
				.setIcon( android.R.drawable.ic_dialog_alert )
				.show();
			    
			  }
		});
		// Must come after mEmptyMetersLayout is looked up, because getMeterGroups changes its
		// visibility.
		mAdaptor.setData(getMeterGroups());
		mListView.setAdapter(mAdaptor);
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (mListView.isGroupExpanded(groupPosition)) {
					mListView.collapseGroupWithAnimation(groupPosition);
	            } else {
	            	mListView.expandGroupWithAnimation(groupPosition);
	            }
	            // Returning true consumes the click, so the default expand or collapse does not
	            // also run; the animated calls above do the toggle instead.
	            return true;
			}
		});
		
		Ui.findView(HomeScreen.this, R.id.home_addmeter_btn_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		        //Switch to the metter Form Activity to register Metter
	        	Intent i = new Intent(HomeScreen.this, AddMeter.class);
	        	startActivity(i);
				
			}
		});
		
		m_progressBar = new TransparentProgressDialog(this,R.drawable.progress);
		mInterstitialAd = Tools.getInterstitialAd(this, getResources().getString(R.string.Entry_ad_unit_id), true);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show() is only called on a loaded ad, and a toast tells the user that an ad is
                // on screen.
                if(mInterstitialAd.isLoaded()) {
                	mInterstitialAd.show();
                	Toast.makeText(FatortyApplication.getAppContext(), HomeScreen.this.getString(R.string.Ad_hint),
						Toast.LENGTH_LONG).show();
				}
            }
        });
        
        mInterstitialAdMidle = Tools.getInterstitialAd(this, getResources().getString(R.string.Exit_ad_unit_id), false);
        // Intentionally empty: this ad is held until onResume instead of being shown on load.
        mInterstitialAdMidle.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                
            }
        });
        

		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever its request or result code, asks for a new exit ad.
		// onActivityResult runs before onResume, so an ad that loads quickly can be shown on the
		// next resume.
		Tools.requestNewInterstitial(mInterstitialAdMidle, getResources().getString(R.string.Exit_ad_unit_id));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded each time the screen returns, so meters or readings changed on other screens
		// appear.
		mAdaptor.setData(getMeterGroups());
		mAdaptor.notifyDataSetChanged();
		
		// If the exit ad has not finished loading, nothing is shown and the check repeats on the
		// next resume.
		if(mInterstitialAdMidle.isLoaded()) {
        	mInterstitialAdMidle.show();
        	Toast.makeText(FatortyApplication.getAppContext(), HomeScreen.this.getString(R.string.Ad_hint),
				Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Pairs with activityStop in onStop for analytics screen tracking.
	  EasyTracker.getInstance(this).activityStart(this);
	}
	  
	  
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Same refresh as onResume without the ad check; called after a reading is deleted
	 * successfully.
	 */
	private void updateDataSet() {
		mAdaptor.setData(getMeterGroups());
		mAdaptor.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_screen, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if(id == R.id.action_add) {
			Intent i = new Intent(HomeScreen.this, AddMeter.class);
			startActivity(i);
			return true;
		} else if(id == R.id.action_add_reading) {
			// Adding a reading needs at least one meter; with an empty list, an information dialog
			// is shown instead of opening AddReading.
			if(mAdaptor.getData().size()>0) {
				Intent i = new Intent(HomeScreen.this, AddReading.class);
				startActivity(i);
			} else {
				Tools.showNormalConfirmationDialog(this, getResources().getString(R.string.app_name) , getResources().getString(R.string.addreading_without_meters_info_txt), getString(R.string.close_message_btn_txt));
			}
			return true;
			
		}  else if (id == R.id.action_settings) {
			Intent i = new Intent(HomeScreen.this, SettingsScreen.class);
			startActivity(i);
			return true;
		} else if(id == R.id.action_logout) {
			// Login state is cleared in DataManager before Tools.logout runs. This branch and the
			// share branch do not return true but fall through to super.
			DataManager.getInstance().setIsUserLoggedIn(false);
			DataManager.getInstance().setActiveUserEmail("");
			Tools.logout(HomeScreen.this);
		} else if(id == R.id.action_share) {
			// Sends a plain-text message with the app's store page through the system chooser, so
			// the user picks the target app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String textMsg = getResources().getString(R.string.share_app_title_txt) +"\n\r https://play.google.com/store/apps/details?id=com.evdarel.egypterases";
			intent.putExtra(Intent.EXTRA_TEXT, textMsg);
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_title_txt));
			Intent intentChooser = Intent.createChooser(intent, getResources().getString(R.string.share_app_share_txt));
			startActivity(intentChooser);
			
		}
		return super.onOptionsItemSelected(item);
	}
	
		    /**
		     * Builds one ListGroupItem per meter of the active user, with every reading
		     * DataManager holds for that meterId as its children. For example, two meters with 3
		     * and 0 readings give two groups, the second with no children, and the empty layout
		     * stays hidden. Because it also sets mEmptyMetersLayout's visibility, it touches views
		     * and must run on the main thread.
		     */
		    private List<ListGroupItem> getMeterGroups()
		    {   	     
				String userEmail = DataManager.getInstance().getActiveUserEmail();
				List<MeterInfo> meters = DataManager.getInstance().getMetersList(userEmail);
		        List<ListGroupItem> items = new ArrayList<ListGroupItem>();	   
		      for (int i = 0; i < meters.size(); i++)
		      {
		    	  	ListGroupItem item = new ListGroupItem();
		            
				    MeterInfo mInfo = meters.get(i);
				    item.meterInfo = mInfo;
				    
				    // One DataManager query per meter, so the cost grows with the number of
				    // meters.
				    List<MeterReadingInfo> readings = DataManager.getInstance().getReadingList(mInfo.meterId);
				      for (int j = 0; j < readings.size(); j++) {
				    	    MeterReadingInfo child = readings.get(j);
				            item.items.add(child);
				         }
				    
		            items.add(item);
		      }
		      // The empty-state layout is visible exactly when the user has no meters.
		      if(items.size()>0) {
		    	  mEmptyMetersLayout.setVisibility(View.GONE);
				} else {
					mEmptyMetersLayout.setVisibility(View.VISIBLE);
				}
		      return items;
		    }
		    
		    /**
		     * Deletes one reading on the server first, then locally, and refreshes the list on
		     * success.
		     */
		    private class DeleteMeterReadTask extends AsyncTask<MeterReadingInfo, Void, String> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					m_progressBar.show();
				}
				
				@Override
				protected String doInBackground(MeterReadingInfo... params) {
					// Only the first argument is used; the confirm dialog always passes a single
					// reading.
					MeterReadingInfo meterReadingInfo = params[0];
					// The service is addressed by meeterId and readingNumber, while the local row
					// is removed by readingId.
					String result = WebServiceWrapper.DeleteReadWithMeterId(meterReadingInfo.meeterId, meterReadingInfo.readingNumber);
			    	// An empty result means success. Any other text is an error message that
			    	// leaves local data untouched and is later shown as-is.
			    	if(result.length()<=0) {
			    		DataManager.getInstance().deleteMeterReadingInfo(meterReadingInfo.readingId);
			    	}
			    	return result;
				}
				
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// Dismisses only if still showing, so a dialog that is already closed is not
					// dismissed again.
					if (m_progressBar.isShowing()) {
						m_progressBar.dismiss();
					}
					String message = result;
					// On success, the empty string is replaced with a success message and the list
					// is rebuilt; a non-empty result is shown in the toast unchanged.
					if(message!=null&&message.length()<=0) {
						message = FatortyApplication.getAppContext().getResources().getString(R.string.deleteReading_request_successed);
						updateDataSet();
					} 
					Toast.makeText(FatortyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
				}
			}
	    

}
