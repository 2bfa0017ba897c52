/*
 * Password-reset screen that asks for an email address, checks that it is present and well formed,
 * then sends it with ResetPasswordTask while a progress dialog is shown. The web service call runs
 * off the UI thread. An empty result string counts as success: the screen finishes and the success
 * text is shown. Any other returned string is shown to the user in the same toast.
 */
package com.evdarel.egypterases;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.selrolin.fontify.EditText;
import com.google.analytics.tracking.android.EasyTracker;
import com.evdarel.ui.TransparentProgressDialog;
import com.evdarel.util.FatortyApplication;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;
import com.evdarel.util.WebServiceWrapper;

public class ForgetPasswordScreen extends Activity {
	EditText mEmailEditText;
	
	TransparentProgressDialog m_progressBar;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_screen);
		
		mEmailEditText = (EditText) Ui.findView(this, R.id.forgetpassword_form_email_id);
		
		m_progressBar = new TransparentProgressDialog(this, R.drawable.progress);
		
		Ui.findView(this, R.id.forgetpassword_form_sendemail_btn_id).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                    	if(validateUserInput()) 
                    		new ResetPasswordTask().execute();
                    }
                }
        );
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
		getMenuInflater().inflate(R.menu.forget_password_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns false after a toast for the first failing check, an empty field before a bad format,
	 * so at most one message appears per tap.
	 */
	private boolean validateUserInput() {
		if (mEmailEditText.getText().toString().trim().length() <= 0) {
			Toast.makeText(this,
					getResources().getString(R.string.missing_email_form_field),
					Toast.LENGTH_LONG).show();
			return false;
		}

		if (!Tools.isValidEmail(mEmailEditText.getText().toString().trim())) {
			Toast.makeText(this,
					getResources().getString(R.string.invalid_email_format_text),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	
	/**
	 * The task has no parameters; it reads the email field directly, and its String result follows
	 * the empty-means-success rule.
	 */
	private class ResetPasswordTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			m_progressBar.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// The email is sent as validated, trimmed.
			return WebServiceWrapper.ResetPassword(mEmailEditText.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (m_progressBar.isShowing())
				m_progressBar.dismiss();
			
			// finish() is called before the toast; the toast still appears because it is built on
			// the application context.
			if (result != null && result.length() <= 0) {
				ForgetPasswordScreen.this.finish();
				result = getResources().getString(R.string.forgetpassword_form_success_text);
			}
			
			// A non-empty result is shown as is, as the error text from the service.
			Toast.makeText(FatortyApplication.getAppContext(), result, Toast.LENGTH_LONG).show();
		}
	}
}
