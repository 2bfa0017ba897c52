/*
 * Form for entering a meter reading for one of the active user's meters, or for replacing a
 * reading when the screen opens with a reading id extra. onCreate fills the meter spinner from
 * DataManager, shows today's month and day, loads any given reading, and prepares an interstitial
 * ad. Each meter selection runs updateReadingInputPeriod, which opens or locks the input and
 * switches between add and update mode through updateReadingControls. A valid submit starts
 * AddMeterReadingTask, which reads the shared mode fields and calls the web service off the UI
 * thread. It treats an empty result as success, Constants.RequestConfirmation as a question that
 * reruns the task confirmed, and any other text as an error.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.selrolin.fontify.Button;
import com.selrolin.fontify.EditText;
import com.selrolin.fontify.TextView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.ui.ListSpinnerAdaptor;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.Constants;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;
import com.evdarel.util.addListenerOnTextChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddReading extends Activity {
	Spinner mMetersSpinner;
	ArrayList<String> metersTagsList;
	ArrayList<MeterInfo> metersList;
	String mActiveUserEmail;

	Button mAddReadingInfoBtn;
	EditText mReadingEdit;

	TextView mReadingDateMonthText;
	TextView mReadingDateDayText;

	TransparentProgressDialog m_progressBar;

	/**
	 * True only after updateReadingControls has loaded a reading; AddMeterReadingTask then deletes
	 * that old reading once the new one is added.
	 */
	boolean isUpdateReading;
	/**
	 * Number of the loaded reading, or 0 in add mode; the submit handler takes 0 to mean that no
	 * reading is loaded.
	 */
	int mCurrReading_Number;
	/**
	 * Local id of the loaded reading, passed to deleteMeterReadingInfo after a successful update;
	 * add mode does not reset it.
	 */
	int mCurrReading_id;
	/**
	 * Meter of the loaded reading, or -1 in add mode; updateReadingInputPeriod compares it with
	 * the newly selected meter.
	 */
	int mCurrReading_meterId;
	
	InterstitialAd addReadingAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reading);

		mReadingEdit = (EditText) Ui
				.findView(this, R.id.addReading_readingnumber_id);
		mMetersSpinner = (Spinner) Ui.findView(this, R.id.meters_spinner_id);

		mReadingDateMonthText = (TextView) Ui.findView(this,
				R.id.addReading_date_month_id);
		mReadingDateDayText = (TextView) Ui.findView(this,
				R.id.addReading_date_day_id);

		mAddReadingInfoBtn = (Button) Ui.findView(this,
				R.id.addReading_add_btn_id);
		mAddReadingInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateUserInput()) {

					// validateUserInput only checks that the field is not empty, so text that does
					// not parse falls back to 0 here.
					int newReadingValue = 0;

					try {
						newReadingValue = Integer.parseInt(mReadingEdit
								.getText().toString().trim());
					} catch (Exception ex) {
						newReadingValue = 0;
					}

					// Add mode always submits. Update mode submits only when the number changed:
					// with 1520 loaded, 1520 again shows the "different value" dialog, while 1530
					// starts the task.
					if (mCurrReading_Number == 0 || (mCurrReading_Number != 0 && mCurrReading_Number != newReadingValue))
						new AddMeterReadingTask().execute(false);
					else {
						Tools.showNormalConfirmationDialog(
								AddReading.this, 
								AddReading.this.getString(R.string.app_name),
								AddReading.this.getString(R.string.update_reading_different_value_message_text),
								AddReading.this.getString(R.string.close_message_btn_txt));
					}

				}
			}

		});

		m_progressBar = new TransparentProgressDialog(this, R.drawable.progress);

		// The spinner is filled and set to the first meter before its listener is installed.
		updateMeterSpinnerData();
		if(metersList.size() > 0)
			mMetersSpinner.setSelection(0);

		// install listener for meter selection
		mMetersSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The meter is fetched again from DataManager by id instead of using the
						// list entry.
						MeterInfo m = DataManager.getInstance().getMeterInfoWithMeterId(metersList.get(position).meterId);
						
						updateReadingInputPeriod(m);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
		// install text changed listener
		mReadingEdit.addTextChangedListener(new addListenerOnTextChange(this,
				mReadingEdit));

		// Set date
		final SimpleDateFormat ft = new SimpleDateFormat("MMM d", Locale.US);
		// "MMM d" in the US locale gives text such as "Mar 7", which the space splits into the
		// month and day labels.
		try {
			String s = ft.format(new Date());
			mReadingDateMonthText.setText(s.split(" ")[0]);
			mReadingDateDayText.setText(s.split(" ")[1]);
		} catch (Exception ex) {
		}
		
		Intent intent = getIntent();
        // The reading id defaults to -1 when the extra is missing. A null lookup result leaves the
        // form in add mode and skips the meter search.
        if(intent != null && getIntent().getExtras() != null) {
        	mCurrReading_id = getIntent().getExtras().getInt(Constants.EXTRA_READING_ID,-1);
        	MeterReadingInfo readingInfo = DataManager.getInstance().getReadingWithReadingId(mCurrReading_id);
        	updateReadingControls(readingInfo);
        	// open the form on the meter of the given reading
        	for (int i = 0; readingInfo != null && i < metersList.size(); i++)
        		if (metersList.get(i).meterId == readingInfo.meeterId)
        			mMetersSpinner.setSelection(i);
        }
        else {
        	// No extras means a plain add form.
        	updateReadingControls(null);
        }
        
        // prepare ad
        addReadingAd =  Tools.getInterstitialAd(this,
				getResources().getString(R.string.Add_Reading_ad_unit_id), true);
        
        // Closing the ad loads a new one and finishes the screen; after a successful submit without
        // a loaded ad the screen closes at once.
        addReadingAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                
                addReadingAd =  Tools.getInterstitialAd(AddReading.this,
        				getResources().getString(R.string.Add_Reading_ad_unit_id), true);
                
                AddReading.this.finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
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
	 * Checks run in order: a selected meter, an open reading period for it, then a non-empty
	 * reading. A closed period also shows its explanation through updateReadingInputPeriod.
	 */
	private boolean validateUserInput() {
		// no meter to read
		if (mMetersSpinner.getSelectedItemPosition() < 0) {
			Tools.showNormalConfirmationDialog(this, getString(R.string.app_name),
					getString(R.string.addreading_without_meters_info_txt), getString(R.string.close_message_btn_txt));
			return false;
		}
		// check the period restrictions
		if(!Tools.isReadingAvaialable(metersList.get(mMetersSpinner.getSelectedItemPosition()), -1, -1)) 
		{
			updateReadingInputPeriod(metersList.get(mMetersSpinner.getSelectedItemPosition()));
			return false;
		}
		
		if (mReadingEdit.getText().toString().trim().length() <= 0) {
			Toast.makeText(this,
					getResources().getString(R.string.missing_form_field),
					Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * A non-null reading fills the date, number and button text and records the reading's number,
	 * meter and id for the update. Null restores add mode but leaves the date labels and
	 * mCurrReading_id as they were.
	 */
	void updateReadingControls(MeterReadingInfo readingInfo) {
		if(readingInfo != null) {
			// Set date
			try {
				final SimpleDateFormat ft = new SimpleDateFormat("MMM d", Locale.US);
				String s = ft.format(readingInfo.readingDate);
				mReadingDateMonthText.setText(s.split(" ")[0]);
				mReadingDateDayText.setText(s.split(" ")[1]);
			} catch (Exception ex) {
			}
			
			mReadingEdit.setText(""+readingInfo.readingNumber);
			
			mAddReadingInfoBtn.setText(getResources().getString(R.string.update_reading_btn_text));
			
			//enable update
			isUpdateReading = true;
			
			// record reading Number
			mCurrReading_Number = readingInfo.readingNumber;
			
			//record meter Id
			mCurrReading_meterId = readingInfo.meeterId;
			
			//record reading id
			mCurrReading_id = readingInfo.readingId;
		}
		else {
			mAddReadingInfoBtn.setText(getResources().getString(R.string.addReading_add_btn_text));
			mReadingEdit.setText("");
			isUpdateReading = false;
			mCurrReading_Number = 0;
			mCurrReading_meterId = -1;
		}
	}

	/**
	 * When the selected meter's period is open, the input is enabled. If the meter's active
	 * reading is dated in the current month and year, it is loaded for update. If a different
	 * meter's reading is loaded, the form goes back to add mode. When the period is closed, the
	 * input is cleared and locked and a message explains why.
	 */
	private void updateReadingInputPeriod(MeterInfo mInfo) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int curr_month = cal.get(Calendar.MONTH);
		int curr_year = cal.get(Calendar.YEAR);
		
		MeterReadingInfo readingInfo = DataManager.getInstance().getMeterActiveReadingIfAny(mInfo);
		int readingMonth = Tools.getReadingDateMonth(readingInfo);
		int readingYear = Tools.getReadingDateYear(readingInfo);
		
		if(Tools.isReadingAvaialable(metersList.get(mMetersSpinner.getSelectedItemPosition()), -1, -1)) {
			mReadingEdit.setEnabled(true);
			if(readingInfo != null && curr_month == readingMonth && readingYear == curr_year)
				updateReadingControls(readingInfo);
			// another meter's reading loaded for update gives way to the add form
			else if(isUpdateReading && mCurrReading_meterId != mInfo.meterId)
				updateReadingControls(null);
		}
		// not reading period
		else
		{
			mAddReadingInfoBtn.setText(getResources().getString(R.string.addReading_add_btn_text));
			mReadingEdit.setText("");
			mReadingEdit.setEnabled(false);
			
			
			mReadingEdit.setBackgroundResource(R.drawable.text_field_bg);
			
			
			// The message is chosen from the period days. Both days 0 gives the
			// distribution-company text. A start after the end, such as 25 to 5, gives the
			// wrapping text. Otherwise the plain start-to-end text is used.
			String msg = String.format(getResources().getString(R.string.reading_disabled_btn_text), mInfo.reading_start_day, mInfo.reading_end_day);
			
			if(mInfo.reading_start_day == 0 && mInfo.reading_end_day == 0)
				msg = String.format(getResources().getString(R.string.reading_disabled_company_text), mInfo.distributionCompany);
			else if(mInfo.reading_start_day > mInfo.reading_end_day)
				msg = String.format(getResources().getString(R.string.noprevious_reading_wrapping_text), mInfo.reading_start_day, mInfo.reading_end_day);
			
			Tools.showNormalConfirmationDialog(AddReading.this,
					getString(R.string.app_name),
					msg,
					getString(R.string.close_message_btn_txt));
		}			
	}
	
	/**
	 * No menu items are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Tags are added in the same order as metersList, so a spinner position indexes straight into
	 * metersList.
	 */
	private void updateMeterSpinnerData() {
		// fill meters id
		mActiveUserEmail = DataManager.getInstance().getActiveUserEmail();
		metersList = DataManager.getInstance().getMetersList(mActiveUserEmail);
		metersTagsList = new ArrayList<String>();

		// update tags list
		for (MeterInfo mInfo : metersList) {
			metersTagsList.add(mInfo.meterTage);
		}

		mMetersSpinner.setAdapter(new ListSpinnerAdaptor(this,
				R.layout.custom_spinner, metersTagsList));
		
		
	}

	/**
	 * Its single Boolean parameter says whether the user has already confirmed the reading; the
	 * result string follows the same empty-means-success rule as the web service.
	 */
	private class AddMeterReadingTask extends
			AsyncTask<Boolean, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			m_progressBar.show();
		}

		@Override
		protected String doInBackground(Boolean... params) {
			Boolean isConfirmed = params[0];

			// The new reading always takes the selected meter and the current date, so an update
			// moves the reading to today.
			MeterReadingInfo reading = new MeterReadingInfo();
			reading.meeterId = metersList.get(
					mMetersSpinner.getSelectedItemPosition()).meterId;
			reading.readingDate = new Date();
			reading.readingNumber = Integer.parseInt(mReadingEdit.getText()
					.toString().trim());

			String result; 

			// In update mode the new reading is added first, and the old one is deleted on the
			// server when the add returns an empty string, and locally when that delete succeeds.
			if (isUpdateReading) {
				result = WebServiceWrapper.AddMeterReading(reading, isConfirmed);
				if (result.length() <= 0) {
					if (WebServiceWrapper.DeleteReadWithMeterId(mCurrReading_meterId, mCurrReading_Number).length() <= 0)
						DataManager.getInstance().deleteMeterReadingInfo(mCurrReading_id);
				}
			}
			else {
				result = WebServiceWrapper.AddMeterReading(reading, isConfirmed);
			}
			
			// After a successful add, the meter's readings are fetched again from the server.
			if (result != null && result.length() <= 0) {
				WebServiceWrapper.getMeterReadings(reading.meeterId);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (m_progressBar.isShowing())
				m_progressBar.dismiss();
			
			// On success a toast is shown. If an ad is loaded, it is shown and its close listener
			// finishes the screen; otherwise the screen finishes at once.
			if (result != null && result.length() <= 0) {
				result = FatortyApplication.getAppContext().getResources().getString(R.string.Addreading_request_successed);
				Toast.makeText(FatortyApplication.getAppContext(), result, Toast.LENGTH_LONG).show();
				if(addReadingAd.isLoaded()) {
    		    	addReadingAd.show();
    		    	Toast.makeText(FatortyApplication.getAppContext(),getString(R.string.Ad_hint) , Toast.LENGTH_LONG).show();
    		   	}
				else
					AddReading.this.finish();
    			
			}
			else if(result.equals(Constants.RequestConfirmation)) { // ask the user for confirmation
				// Yes reruns the task with the confirmed flag set to true; No leaves the form open
				// as it is.
				new AlertDialog.Builder(AddReading.this)
			    .setTitle(R.string.app_name)
			    .setMessage(R.string.Addreading_confirmation_request_message)
			    .setPositiveButton(R.string.yes_btn_txt, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			            new AddMeterReadingTask().execute(true);
			        }
			     })
			    .setNegativeButton(R.string.no_btn_txt, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			            // do nothing
			        }
			     })
			    .setIcon(android.R.drawable.ic_dialog_alert)
			     .show();
			}
			else {
				// Any other result is shown to the user as it was returned.
				Tools.showNormalConfirmationDialog(AddReading.this,
						getString(R.string.app_name),
						result,
						getString(R.string.close_message_btn_txt));
			}
			
		}

	}

}
