/*
 * Form screen that adds a new meter or edits an existing one, depending on whether the launching
 * intent carries a meter id. onCreate binds the fields and fills the company spinner with nine
 * company names. It then prefills the form through updateMeterInfoControls when a meter id is
 * given, and prepares an interstitial ad. The add button checks the input and runs AddMeterTask.
 * The task builds a MeterInfo from the form, sends it to WebServiceWrapper's add or update call,
 * and treats an empty result string as success. The company list, mIsupdateMeterData and
 * mUpdateMeterId are shared between setup, the click handler and the task.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.selrolin.fontify.Button;
import com.selrolin.fontify.EditText;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.evdarel.data.MeterInfo;
import com.evdarel.ui.ListSpinnerAdaptor;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.Constants;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;
import com.evdarel.util.addListenerOnTextChange;

import java.util.ArrayList;

public class AddMeter extends Activity {
	//Add meter Form fields

	EditText mPaymentNoEdit;
	EditText mBillNumberEdit;
	EditText mFar3yEdit;
	EditText mAccountEdit;
	EditText mDiaryEdit;
	EditText mRegionEdit;
	EditText mEngineeringEdit;
	EditText mTagEdit;

	EditText mAgentNumberEdit;
	LinearLayout mAgentNumberLayout;
	LinearLayout mMeterInfoFormLayout;
	/**
	 * When true, validateUserInput also requires the bill number; each company selection sets it
	 * back to false and hides that field.
	 */
	boolean mIsBillNumEnabled;
	
	Button addMeterBtn;
	TransparentProgressDialog m_progressBar;

	/**
	 * Company names in spinner order, so a spinner position indexes this list directly and indexOf
	 * maps a stored company name back to a position.
	 */
	ArrayList<String> distributionCompanys = new ArrayList<String>();
	
	Spinner mCompanySpinner;
	
	String mUpperEgyptCompanyName;
	
	ImageView mCompany_icon_imageView;
	
	/**
	 * Set by updateMeterInfoControls: true makes the task call UpdateMeter instead of AddMeter and
	 * pick the update success message.
	 */
	boolean mIsupdateMeterData;
	/**
	 * Meter being edited; read only when mIsupdateMeterData is true.
	 */
	int mUpdateMeterId;
	/**
	 * Shown after a successful save; its close handler ends the activity.
	 */
	InterstitialAd addMeterInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_meter);

		mPaymentNoEdit = (EditText) Ui.findView(this, R.id.addmeter_PaymentNo_id);
		mBillNumberEdit = (EditText) Ui.findView(this, R.id.addmeter_BillNum_id);
		mFar3yEdit = (EditText) Ui.findView(this, R.id.addmeter_far3y_id);
		mAccountEdit = (EditText) Ui.findView(this, R.id.addmeter_account_id);
		mDiaryEdit = (EditText) Ui.findView(this, R.id.addmeter_diary_id);
		mRegionEdit = (EditText) Ui.findView(this, R.id.addmeter_region_id);
		mEngineeringEdit = (EditText) Ui.findView(this, R.id.addmeter_engineeringNumber_id);
		mTagEdit = (EditText) Ui.findView(this, R.id.addmeter_form_metertage_id);
		mCompany_icon_imageView = (ImageView) Ui.findView(this, R.id.Company_icon_imageView);

		mAgentNumberEdit = (EditText) Ui.findView(this, R.id.addmeter_agentnumber_id);
		mAgentNumberLayout = (LinearLayout) Ui.findView(this, R.id.agentnumber_layout_id);
		mMeterInfoFormLayout = (LinearLayout) Ui.findView(this, R.id.meterinfo_form_layout_id);
		
		// Created once here and shown and dismissed by AddMeterTask around each request.
		m_progressBar = new TransparentProgressDialog(AddMeter.this, R.drawable.progress);
		
		addMeterBtn = (Button) Ui.findView(this, R.id.addmeter_add_btn_id);
		addMeterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Make sure that all user inputs are valid
				if (validateUserInput()) {
						//initiate the add meter async task when create is clicked
						new AddMeterTask().execute();
				} else {
					// validateUserInput has already shown a toast. Here the helper maps the
					// selected company name to a string resource id, which is resolved to that
					// company's bill example image link and formatted into a help dialog.
					String addMeterInfoUrl = getResources().getString(Tools.getCompanyBill_Image_Link(distributionCompanys.get(mCompanySpinner.getSelectedItemPosition()))); //get the company bill example image link
					String msg = String.format(getResources().getString(R.string.add_meters_info_help_message_text),addMeterInfoUrl);
					Tools.showNormalConfirmationDialog(AddMeter.this, AddMeter.this.getString(R.string.app_name), msg, AddMeter.this.getString(R.string.close_message_btn_txt));
				}
			}
		});
		
		//add the text watcher to handler if the text changed.
		mFar3yEdit.addTextChangedListener(new addListenerOnTextChange(this, mFar3yEdit));
		// Every form field, including the bill and payment numbers, gets its own watcher bound to
		// that field.
		mAccountEdit.addTextChangedListener(new addListenerOnTextChange(this, mAccountEdit));
		mDiaryEdit.addTextChangedListener(new addListenerOnTextChange(this, mDiaryEdit));
		mRegionEdit.addTextChangedListener(new addListenerOnTextChange(this, mRegionEdit));
		mEngineeringEdit.addTextChangedListener(new addListenerOnTextChange(this, mEngineeringEdit));
		mTagEdit.addTextChangedListener(new addListenerOnTextChange(this, mTagEdit));

		mAgentNumberEdit.addTextChangedListener(new addListenerOnTextChange(this, mAgentNumberEdit));
		mPaymentNoEdit.addTextChangedListener(new addListenerOnTextChange(this, mPaymentNoEdit));
		mBillNumberEdit.addTextChangedListener(new addListenerOnTextChange(this, mBillNumberEdit));

		mUpperEgyptCompanyName = getResources().getString(R.string.electricty_company_3);
		// Hides the bill number field before any company is selected.
		updateInputEdit(false);
		//Fill the companys spinner list
		
		distributionCompanys.add(getResources().getString(R.string.electricty_company_1));
		// Added in resource order, so position 0 is company 1 and is the default selection below.
		distributionCompanys.add(getResources().getString(R.string.electricty_company_2));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_3));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_4));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_5));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_6));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_7));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_8));
		distributionCompanys.add(getResources().getString(R.string.electricty_company_9));
		
		mCompanySpinner = (Spinner) Ui.findView(this, R.id.companyes_spinner_id);
		//Add the companys list into  custom spinner adapter//use the companys names list.
		mCompanySpinner.setAdapter(new ListSpinnerAdaptor(this, R.layout.custom_spinner, distributionCompanys));
		
		// Each selection hides and un-requires the bill number, then swaps the payment number hint
		// and logo for the chosen company name.
		mCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				mIsBillNumEnabled = false;
				updateInputEdit(mIsBillNumEnabled);
				mPaymentNoEdit.setHint(Tools.getCompanyMeterPaymentNoHintText(distributionCompanys.get(position)));
				mCompany_icon_imageView.setImageResource(Tools.getCompanyLogoId(distributionCompanys.get(position)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		
		// Gives a default company; for an edited meter, updateMeterInfoControls may move the
		// selection afterwards.
		mCompanySpinner.setSelection(0);
		
		// -1 keeps add mode; any id of 0 or more switches to edit mode.
		int meter_id = -1;
		//Get the meter id from intent
		Intent intent = getIntent();
		// A launch without extras, for a new meter, skips the lookup and leaves -1.
		if ((intent!=null) && (getIntent().getExtras()!=null)) {
			meter_id = getIntent().getExtras().getInt(Constants.EXTRA_READING_ID, -1);
		}

		// Must run after the company list and spinner are set up, since it looks up the stored
		// company's position in them.
		updateMeterInfoControls(meter_id);
		
		setActivityBackgroundColor(getResources().getColor(R.color.light_gray_color));
		
		//Create interstitial ad for google.
		addMeterInterstitialAd =  Tools.getInterstitialAd(this,getResources().getString(R.string.Add_Meter_ad_unit_id),true);
		// Closing the ad ends the activity, taking the place of the direct finish in
		// onPostExecute.
		addMeterInterstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		        super.onAdClosed();
		        System.out.println("Add meter ad is closed");
		        finish();
		    }
		    @Override
		    public void onAdLoaded() {
		    	super.onAdLoaded();
		        System.out.println("Add meter ad is loaded");
		    }		        
		});
	}

	@Override
	public void onStart() {
	   super.onStart();
	   // Paired with activityStop in onStop so analytics sees when this screen starts and stops.
	   EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}

	
	/**
	 * Copies a stored meter from DataManager into the form and switches to edit mode; the payment
	 * and bill numbers are filled but disabled, so they cannot be changed while editing.
	 */
	void updateMeterInfoControls(int meter_id) {
		if (meter_id>=0) {
			MeterInfo meterInfo = DataManager.getInstance().getMeterInfoWithMeterId(meter_id);
			// indexOf returns -1 when the stored company name is not in the list; the selection
			// then stays on the first company.
			int company_index = distributionCompanys.indexOf(meterInfo.distributionCompany);
			if (company_index >= 0)
				mCompanySpinner.setSelection(company_index);

			mFar3yEdit.setText(meterInfo.far3yaNumber);
			mAccountEdit.setText(meterInfo.accountNumber);
			// The int is turned into text, so a stored 0 shows as "0" and the task parses it back.
			mDiaryEdit.setText(""+meterInfo.dialyNumber);
			mRegionEdit.setText(meterInfo.regionNumber);
			mEngineeringEdit.setText(meterInfo.engineeringNumber);
			mTagEdit.setText(meterInfo.meterTage);

			// The agent number field carries customerName both ways: it is filled from it here and
			// written back to it in doInBackground.
			mAgentNumberEdit.setText(meterInfo.customerName);
			mPaymentNoEdit.setText(meterInfo.PaymentNo);
			mPaymentNoEdit.setEnabled(false);

			mBillNumberEdit.setText(meterInfo.BillNum);
			mBillNumberEdit.setEnabled(false);
			
			// Relabels the add button for edit mode; the same click handler and task serve both
			// modes.
			addMeterBtn.setText(R.string.update_meter_btn_text);
			mUpdateMeterId = meter_id;
			mIsupdateMeterData = true;
		} else {
			mIsupdateMeterData = false;
		}
	}
	
	//Set the app background color
	public void setActivityBackgroundColor(int color) {
	     View view = this.getWindow().getDecorView();
	     view.setBackgroundColor(color);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating anything, so the menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void  updateInputEdit(boolean isBillNumber) {
		if (isBillNumber) {
			mBillNumberEdit.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the field's space from the layout, unlike INVISIBLE.
			mBillNumberEdit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true only when the payment number is non-blank and, while mIsBillNumEnabled is true,
	 * the bill number is non-blank too. Text is trimmed first, so "  " counts as empty. Each
	 * failure shows one toast and returns false.
	 */
	private boolean validateUserInput() {
		boolean ret = false;
		if (mIsBillNumEnabled && (mBillNumberEdit.getText().toString().trim().length()<=0)) {
			Toast.makeText(this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();
		} else {
			if (mPaymentNoEdit.getText().toString().trim().length()<=0) {
				Toast.makeText(this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();	
			} else {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Result contract used by onPostExecute: an empty string is success, any other string is an
	 * error message to show, and null shows nothing.
	 */
	private class AddMeterTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			m_progressBar.show();
		}
		
		@Override
		protected String doInBackground(Void... voids) {
			String ret = null;
			
			MeterInfo m = new MeterInfo();
			// Fields are read as typed, untrimmed, except the diary number.
			m.BillNum = mBillNumberEdit.getText().toString();
			m.PaymentNo = mPaymentNoEdit.getText().toString();
			m.far3yaNumber = mFar3yEdit.getText().toString();
			m.accountNumber = mAccountEdit.getText().toString();
			// Blank gives 0; otherwise the trimmed text is parsed, e.g. " 12 " becomes 12.
			m.dialyNumber = (mDiaryEdit.getText().toString().trim().length()>0) ? Integer.parseInt(mDiaryEdit.getText().toString().trim()) : 0;
			m.regionNumber= mRegionEdit.getText().toString();
			m.engineeringNumber = mEngineeringEdit.getText().toString();
			m.meterTage = mTagEdit.getText().toString();
			m.customerName = mAgentNumberEdit.getText().toString();
			// The company comes from the spinner position through the parallel list.
			m.distributionCompany = distributionCompanys.get(mCompanySpinner.getSelectedItemPosition());
			
			if (mIsupdateMeterData) {
				// Only edit mode sets the id; add mode leaves meterId at its default 0.
				m.meterId = mUpdateMeterId;
				ret = WebServiceWrapper.UpdateMeter(m);
			} else
				ret = WebServiceWrapper.AddMeter(m); 
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The isShowing check avoids dismissing a dialog that is not showing.
			if (m_progressBar.isShowing()) {
				m_progressBar.dismiss();				
			}

			// An empty result means the request succeeded
			if (result != null && !(result.length()>0)) {
				String msg = "";
				
				// The success message depends on the mode chosen when the form was loaded.
				if (mIsupdateMeterData)
					msg = FatortyApplication.getAppContext().getResources().getString(R.string.updateMeters_request_successed);
				else
					msg = FatortyApplication.getAppContext().getResources().getString(R.string.AddMeters_request_successed);
				Toast.makeText(FatortyApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
				
				// On success the ad is shown when it has loaded and closing it ends the activity;
				// otherwise the activity ends at once. A non-empty result keeps the form open and is
				// shown as the error.
				if (addMeterInterstitialAd.isLoaded()) {
					addMeterInterstitialAd.show();
					// The hint toast appears alongside the ad; the activity stays open until the
					// ad is closed.
					Toast.makeText(FatortyApplication.getAppContext(), AddMeter.this.getString(R.string.Ad_hint), Toast.LENGTH_LONG).show();
				} else {
					finish();
				}
			} else if (result != null) {
				// The service's error text becomes the dialog body.
				Tools.showNormalConfirmationDialog(AddMeter.this, getString(R.string.app_name), result, getString(R.string.close_message_btn_txt));
			}
		}
	}

}
