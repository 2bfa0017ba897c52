/*
 * Launches Splash and runs one second of main-looper time. The test then checks which screen
 * Splash started, depending on the first-run and signed-in flags in DataManager.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evdarel.util.DataManager;
import com.evdarel.webservice.ElectComapny;
import com.selrolin.fontify.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	/**
	 * Right after setup, nothing has started yet. After one second of idling, Splash is finishing,
	 * and the intent it started is returned.
	 */
	private Intent launch() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("Loading ...", ((TextView) splash.findViewById(R.id.loading_textView)).getText().toString());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensHelpThenLaterRunsOpenLogin() {
		assertEquals(HelpScreen.class.getName(), launch().getComponent().getClassName());
		// Opening HelpScreen once is enough for the next launch to go to LoginScreen.
		Robolectric.buildActivity(HelpScreen.class).setup();
		assertEquals(LoginScreen.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void loggedInUserGoesHomeWhileHisMetersAreRefreshed() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.Canal, "Shop", 40);
		// Sets the flags of a returning, signed-in user directly, without going through the login
		// screen.
		DataManager.getInstance().setIsNotFirstRunFlag(true);
		DataManager.getInstance().setIsUserLoggedIn(true);
		DataManager.getInstance().setActiveUserEmail(email);
		assertEquals(HomeScreen.class.getName(), launch().getComponent().getClassName());

		// Settling lets the refresh finish. Afterwards, the service's meter and its reading of 40
		// are in DataManager.
		settle();
		assertEquals(meterId, DataManager.getInstance().getMetersList(email).get(0).meterId);
		assertEquals(40, DataManager.getInstance().getReadingList(meterId).get(0).readingNumber);
	}
}
