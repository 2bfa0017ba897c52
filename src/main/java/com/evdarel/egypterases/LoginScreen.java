/*
 * Signs a user in by email and password. validateUserInput first checks the fields locally, then
 * SignInTask calls the sign-in web service in the background. Success is read from DataManager's
 * logged-in flag rather than from the returned string, which is only shown as a toast. On success
 * the task also downloads the user's meters and each meter's readings. After that, HomeScreen
 * starts as the root of a new task, so Back does not return to this screen.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.selrolin.fontify.Button;
import com.selrolin.fontify.EditText;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evdarel.data.MeterInfo;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.DataManager;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;
import com.evdarel.util.addListenerOnTextChange;

import java.util.ArrayList;

public class LoginScreen extends Activity {

	EditText mUserNameEditText ;
	EditText mPasswordEditText;
	Button mLoginBtn;
	Button mForgetPasswordText;
	Button mRegisterText;
	TransparentProgressDialog  m_progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_screen);
		
		mUserNameEditText = (EditText)Ui.findView(LoginScreen.this, R.id.login_form_username_id);
		mPasswordEditText = (EditText)Ui.findView(LoginScreen.this, R.id.login_form_userpassword_id);
		mLoginBtn = (Button)Ui.findView(LoginScreen.this, R.id.login_form_signin_id);
		mForgetPasswordText = (Button)Ui.findView(LoginScreen.this, R.id.login_form_forgetpassword_id);
		mRegisterText = (Button)Ui.findView(LoginScreen.this, R.id.login_form_register_id);

		// Each field gets its own listener bound to that field.
		mUserNameEditText.addTextChangedListener(new addListenerOnTextChange(this, mUserNameEditText));
		mPasswordEditText.addTextChangedListener(new addListenerOnTextChange(this, mPasswordEditText));
		
        String registerBtnTextString =  getResources().getString(R.string.register_btn_text);
        SpannableString content = new SpannableString(registerBtnTextString);
        // The span runs from index 0 to the string's length, underlining the whole label so the
        // register button reads like a link.
        content.setSpan(new UnderlineSpan(), 0, registerBtnTextString.length(), 0);
        mRegisterText.setText(content);
		
		mRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//Launch Sign up Screen
            	Intent intent = new Intent(LoginScreen.this, SignUpScreen.class);
                LoginScreen.this.startActivity(intent);

            }
        });
		
		mForgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//Launch forget Password Screen
            	Intent intent = new Intent(LoginScreen.this, ForgetPasswordScreen.class);
                LoginScreen.this.startActivity(intent);

            }
        });
		
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The request starts only when every check passes; on failure, validateUserInput
            	// has already shown a toast explaining why.
            	if(validateUserInput()) {
            		//Run the login http request
	                new SignInTask().execute();
            	}
            }
        });
		// Created once here and used by SignInTask's pre and post steps.
		m_progressBar = new TransparentProgressDialog(this,R.drawable.progress);
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. If Google Play services is missing or unusable, the library's
        // error dialog is shown with request code 10.
        int gpsStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (gpsStatus != ConnectionResult.SUCCESS) {
            Dialog d = GooglePlayServicesUtil.getErrorDialog(gpsStatus, this, 10);
            d.show();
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
	 * Checks in order and stops at the first failure, showing exactly one toast: empty email, then
	 * bad email format, then empty password. The password is only tested for being empty after
	 * trimming, so a value of three spaces is rejected.
	 */
	private boolean validateUserInput() {
		boolean isValidUserInput = false;
		if(mUserNameEditText.getText().toString().trim().length()<=0) {
			Toast.makeText(LoginScreen.this, getResources().getString(R.string.missing_email_form_field), Toast.LENGTH_LONG).show();
		}
		else if(!Tools.isValidEmail(mUserNameEditText.getText().toString().trim())) {
			Toast.makeText(LoginScreen.this, getResources().getString(R.string.invalid_email_format_text), Toast.LENGTH_LONG).show();
		}
		else if(mPasswordEditText.getText().toString().trim().length()<=0) {
			Toast.makeText(LoginScreen.this, getResources().getString(R.string.missing_password_form_field), Toast.LENGTH_LONG).show();
		} else {
			isValidUserInput = true;
		}
		
		return isValidUserInput;
	}
	
	private class SignInTask extends AsyncTask<Void,Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			m_progressBar.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// The email is sent as validated, trimmed; the password as typed.
			String userName = mUserNameEditText.getText().toString().trim();
			String password = mPasswordEditText.getText().toString();
    		String result = WebServiceWrapper.SignInByMail(userName, password);
    		// Success is judged by DataManager's flag after the call, not by the content of
    		// result.
    		boolean mIsUserLoggedIn = DataManager.getInstance().getIsUserLoggedIn();
    		// Meters are fetched first because the loop then reads the meter list back from
    		// DataManager by the same email.
    		if(mIsUserLoggedIn) {
    			//Get Meters for this user
    			WebServiceWrapper.getUserRegisteredMeters(userName);
    			//Get readings for each meter
    			ArrayList<MeterInfo> meters = DataManager.getInstance().getMetersList(userName);
    	    	for(MeterInfo m:meters) {
    	    		WebServiceWrapper.getMeterReadings(m.meterId);
    	    	}
    		}
    		return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (m_progressBar.isShowing()) {
				m_progressBar.dismiss();
			}
			boolean mIsUserLoggedIn = DataManager.getInstance().getIsUserLoggedIn();
			if(mIsUserLoggedIn) {
				Intent i = new Intent(LoginScreen.this, HomeScreen.class);
	            // CLEAR_TASK together with NEW_TASK removes this screen and everything below it,
	            // leaving HomeScreen as the only activity in the task.
	            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} 
			// The service's message is shown whether or not sign-in succeeded.
			Toast.makeText(FatortyApplication.getAppContext(), result, Toast.LENGTH_LONG).show();
		}
	}
}
