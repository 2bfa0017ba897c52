/*
 * Drives the forgotten-password screen against the service. send types an email, taps send, runs
 * the queued background work with settle and returns the latest toast. Each test then checks that
 * toast's text and whether the screen closed.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordScreenTest extends AppTest {

	private String send(ForgetPasswordScreen screen, String email) {
		((EditText) screen.findViewById(R.id.forgetpassword_form_email_id)).setText(email);
		screen.findViewById(R.id.forgetpassword_form_sendemail_btn_id).performClick();
		// Without settle the request would still wait in the paused executor, and no toast would
		// exist yet.
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aRegisteredEmailGetsTheSuccessTextAndTheScreenCloses() throws Exception {
		String email = userOnService();
		ForgetPasswordScreen screen = start(ForgetPasswordScreen.class);
		assertEquals(screen.getString(R.string.forgetpassword_form_success_text), send(screen, email));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anUnknownEmailShowsTheServiceErrorAndStays() {
		ForgetPasswordScreen screen = start(ForgetPasswordScreen.class);
		// For an email that was never registered, the text comes from the service's reply, not
		// from a string resource.
		assertEquals("This email is not registered", send(screen, newEmail()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theEmailIsCheckedFirst() {
		ForgetPasswordScreen screen = start(ForgetPasswordScreen.class);
		// A blank field gets the missing-email text before any format check runs. A non-empty but
		// malformed address gets the format text.
		assertEquals(screen.getString(R.string.missing_email_form_field), send(screen, ""));
		assertEquals(screen.getString(R.string.invalid_email_format_text), send(screen, "user"));
		assertFalse(screen.isFinishing());
	}
}
