/*
 * Covers the login screen end to end. signIn fills the email and password, taps sign in, runs
 * background work with settle and returns the latest toast. A correct login downloads the user's
 * meters and readings into DataManager and opens home as a new task. A wrong password or a failed
 * field check leaves the user logged out, with no screen started.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evdarel.data.MeterInfo;
import com.evdarel.util.DataManager;
import com.evdarel.webservice.ElectComapny;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends AppTest {

	private String signIn(LoginScreen screen, String email, String password) {
		((EditText) screen.findViewById(R.id.login_form_username_id)).setText(email);
		((EditText) screen.findViewById(R.id.login_form_userpassword_id)).setText(password);
		screen.findViewById(R.id.login_form_signin_id).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signInDownloadsTheMetersAndReadingsThenOpensHomeAlone() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.Alex, "Flat", 100, 150);
		LoginScreen screen = start(LoginScreen.class);

		// The email padded with spaces still signs in, and the meters are then found under the
		// bare email, so the screen trims it.
		signIn(screen, " " + email + " ", "secret");

		List<MeterInfo> meters = DataManager.getInstance().getMetersList(email);
		assertEquals(1, meters.size());
		assertEquals(meterId, meters.get(0).meterId);
		assertEquals("Flat", meters.get(0).meterTage);
		// The company Alex is stored as the electricty_company_2 string, not as the service's
		// value.
		assertEquals(screen.getString(R.string.electricty_company_2), meters.get(0).distributionCompany);
		assertEquals(2, DataManager.getInstance().getReadingList(meterId).size());
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		// Clearing the task leaves home alone, so back can't return to login.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		// The password saved on the device must not contain the typed text.
		assertFalse(DataManager.getInstance().getUserById(email).password.contains("secret"));
	}

	@Test
	public void aWrongPasswordStaysWithTheFailureText() throws Exception {
		String email = userOnService();
		LoginScreen screen = start(LoginScreen.class);
		// The failure text is a string resource, unlike the service's own error texts.
		assertEquals(screen.getString(R.string.webservice_login_failed), signIn(screen, email, "wrong"));
		assertFalse(DataManager.getInstance().getIsUserLoggedIn());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theFieldsAreCheckedInOrder() {
		LoginScreen screen = start(LoginScreen.class);
		// Each call gets one field further. A blank email gets the missing text, then an address
		// the format check rejects gets the format text, then a password of only spaces counts as
		// missing. So the email is checked before the password.
		assertEquals(screen.getString(R.string.missing_email_form_field), signIn(screen, " ", ""));
		assertEquals(screen.getString(R.string.invalid_email_format_text), signIn(screen, "user@mail", ""));
		assertEquals(screen.getString(R.string.missing_password_form_field), signIn(screen, "user@mail.example.com", "  "));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void registerAndForgotPasswordOpenTheirScreens() {
		LoginScreen screen = start(LoginScreen.class);
		// These open their screens straight from the click, so no settle is needed.
		screen.findViewById(R.id.login_form_register_id).performClick();
		assertEquals(SignUpScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.login_form_forgetpassword_id).performClick();
		assertEquals(ForgetPasswordScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
