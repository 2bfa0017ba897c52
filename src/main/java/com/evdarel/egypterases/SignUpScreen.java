/*
 * Collects a mobile number, email, password and national ID, checks them locally and, only when
 * every check passes, sends them to the sign-up web service off the main thread. A click on the
 * register button runs validateUserInput, which stops at the first bad field and shows a toast.
 * SignUpTask then shows the progress dialog and calls WebServiceWrapper.SignUp in the background.
 * Back on the main thread it hides the dialog, opens HomeScreen if DataManager reports a logged-in
 * user, and toasts the returned string. Resume checks Google Play Services, and start and stop
 * report the activity to EasyTracker.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.selrolin.fontify.Button;
import com.selrolin.fontify.EditText;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;
import com.evdarel.util.addListenerOnTextChange;

public class SignUpScreen extends Activity {
	EditText mUserMobileText;
	EditText mUserEmaileText;
	EditText mUserPasswordText;
	EditText mUserNationalIdText;

	Button mRegisterBtn;
	
	/**
	 * Created once in onCreate and shared with SignUpTask, which shows it before the request and
	 * dismisses it when the result arrives.
	 */
	TransparentProgressDialog m_progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up_screen);
		
		mUserMobileText = ((EditText) Ui.findView(this, R.id.signup_form_usermobile_id));
		mUserEmaileText = ((EditText) Ui.findView(this, R.id.signup_form_useremail_id));
		mUserPasswordText = ((EditText) Ui.findView(this, R.id.signup_form_userpassword_id));
		mUserNationalIdText = ((EditText) Ui.findView(this, R.id.signup_form_usernationalid_id));
		
		// Each field gets its own listener instance, built with this activity and that same field.
		mUserMobileText.addTextChangedListener( new addListenerOnTextChange(SignUpScreen.this, mUserMobileText));
		mUserEmaileText.addTextChangedListener( new addListenerOnTextChange(SignUpScreen.this, mUserEmaileText));
		mUserPasswordText.addTextChangedListener( new addListenerOnTextChange(SignUpScreen.this, mUserPasswordText));
		mUserNationalIdText.addTextChangedListener( new addListenerOnTextChange(SignUpScreen.this, mUserNationalIdText));
		
		mRegisterBtn = (Button) Ui.findView(this, R.id.signup_form_register_id);
		m_progressBar = new TransparentProgressDialog(this,R.drawable.progress);
		
		mRegisterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent when validation fails, because the failing check has already
				// shown its toast. Each click that passes starts a new SignUpTask, since an
				// AsyncTask instance can be executed only once.
				if( validateUserInput() )
				{
					new SignUpTask().execute();
				}
			}
		});
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Check if Google Play Services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
				getBaseContext());
		// This runs on every resume, so the error dialog appears again each time the user returns
		// while Play Services is still unavailable.
		if (resultCode != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode,	this, requestCode);
			dialog.show();
		}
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Validate user input before sending data to the server
	 * 
	 * @return true if user input is valid, otherwise false
	 */
	private boolean validateUserInput()
	{
		// Checks run in a fixed order and the first failure wins. With an empty mobile field and a
		// bad email, only the missing-field toast appears and the email is never checked. ok stays
		// false on every failing branch.
		boolean ok = false;
		
		// Blank checks use trimmed text, so a field holding only spaces counts as empty.
		if( mUserMobileText.getText().toString().trim().length() <= 0 ){
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();
		}
		else if( Tools.isValidMobileNumber( mUserMobileText.getText().toString().trim() ) == false )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.invalid_phone_format_text), Toast.LENGTH_LONG).show();
		}
		else if( mUserEmaileText.getText().toString().trim().length() <= 0 )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();
		}
		else if( Tools.isValidEmail( mUserEmaileText.getText().toString().trim() ) == false )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.invalid_email_format_text), Toast.LENGTH_LONG).show();
		}
		else if ( mUserPasswordText.getText().toString().trim().length() <= 0 )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();
		}		
		else if ( mUserNationalIdText.getText().toString().trim().length() <= 0 )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.missing_form_field), Toast.LENGTH_LONG).show();
		}
		else if (Tools.isValidNationalId(mUserNationalIdText.getText().toString().trim()) == false )
		{
			Toast.makeText(SignUpScreen.this, getResources().getString(R.string.invalid_national_id_format_text), Toast.LENGTH_LONG).show();			
		}
		else
		{
			ok = true;
		}
		return ok;
	}
	
	private class SignUpTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			m_progressBar.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Mobile, email and national ID are sent trimmed, as validated; the password as typed.
			String mobile = mUserMobileText.getText().toString().trim();
			String email = mUserEmaileText.getText().toString().trim();
			String password = mUserPasswordText.getText().toString();
			String nationalId = mUserNationalIdText.getText().toString().trim();
			
			return WebServiceWrapper.SignUp(email, mobile,
					password, nationalId);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			
			if (m_progressBar.isShowing()) {
				m_progressBar.dismiss();
			}
			
			// Success is decided by DataManager's logged-in flag, not by the returned string. When
			// the flag is false the user stays on this screen with the form still filled in.
			boolean mIsUserLoggedIn = DataManager.getInstance().getIsUserLoggedIn();
			
			if (mIsUserLoggedIn) {
				Intent intent = new Intent(SignUpScreen.this, HomeScreen.class);
				// NEW_TASK together with CLEAR_TASK drops this screen and everything under it from
				// the back stack, so Back from HomeScreen does not return to sign-up.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

			// The toast is shown in both outcomes. It uses the application context, so it is not
			// tied to this activity, which the navigation above may just have left.
			Toast.makeText(FatortyApplication.getAppContext(), data,	Toast.LENGTH_LONG).show();
		}
	}
}
