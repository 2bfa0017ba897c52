/*
 * Fills in the sign-up form, clicks register and reads the latest toast. The tests check that a
 * valid form signs the user in and opens HomeScreen, that only the first bad field is reported,
 * and that a duplicate email gets the service's error.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evdarel.util.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpScreenTest extends AppTest {

	/**
	 * The text returned is the latest toast shown so far, so each check relies on every submit
	 * showing a toast.
	 */
	private String submit(SignUpScreen screen, String mobile, String email, String password, String nationalId) {
		((EditText) screen.findViewById(R.id.signup_form_usermobile_id)).setText(mobile);
		((EditText) screen.findViewById(R.id.signup_form_useremail_id)).setText(email);
		((EditText) screen.findViewById(R.id.signup_form_userpassword_id)).setText(password);
		((EditText) screen.findViewById(R.id.signup_form_usernationalid_id)).setText(nationalId);
		screen.findViewById(R.id.signup_form_register_id).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signUpStoresTheUserAndOpensHome() {
		SignUpScreen screen = start(SignUpScreen.class);
		String email = newEmail();
		assertEquals(screen.getString(R.string.SignUp_request_successed), submit(screen, "01012345678", email, "secret", "29001011234567"));
		assertTrue(DataManager.getInstance().getIsUserLoggedIn());
		assertEquals(email, DataManager.getInstance().getActiveUserEmail());
		follow(screen, HomeScreen.class);
	}

	@Test
	public void theFirstBadFieldIsReportedAndNothingIsSent() {
		SignUpScreen screen = start(SignUpScreen.class);
		String missing = screen.getString(R.string.missing_form_field);
		// Fields are checked in form order: mobile, email, password, national id. A blank " "
		// counts as missing, and only the first bad field is reported even when later ones are
		// also wrong.
		assertEquals(missing, submit(screen, " ", "bad", "", ""));
		assertEquals(screen.getString(R.string.invalid_phone_format_text), submit(screen, "0101", "bad", "", ""));
		assertEquals(missing, submit(screen, "01012345678", "", "", ""));
		assertEquals(screen.getString(R.string.invalid_email_format_text), submit(screen, "01012345678", "bad", "", ""));
		assertEquals(missing, submit(screen, "01012345678", "a@mail.example.com", " ", "1"));
		assertEquals(missing, submit(screen, "01012345678", "a@mail.example.com", "secret", ""));
		assertEquals(screen.getString(R.string.invalid_national_id_format_text),
				submit(screen, "01012345678", "a@mail.example.com", "secret", "1234"));
		// None of these submits started an activity or signed anyone in.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(false, DataManager.getInstance().getIsUserLoggedIn());
	}

	@Test
	public void anEmailAlreadyRegisteredShowsTheServiceError() throws Exception {
		String email = userOnService();
		SignUpScreen screen = start(SignUpScreen.class);
		// The toast carries the service's own error text.
		assertEquals("This email is already registered", submit(screen, "01012345678", email, "secret", "29001011234567"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
