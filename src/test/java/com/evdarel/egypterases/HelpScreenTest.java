/*
 * Checks the help pager on a fresh install and on later runs. On a fresh install DataManager's
 * not-first-run flag starts false, and opening the screen sets it. Leaving by home or by dragging
 * then opens login. Once the flag is set, both ways only close the screen.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdarel.util.DataManager;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;

public class HelpScreenTest extends AppTest {

	@Test
	public void firstRunShowsThePageAndHomeOpensLoginInANewTask() {
		HelpScreen help = start(HelpScreen.class);
		settle();
		assertEquals(help.getString(R.string.help_page_0_txt), ((TextView) help.findViewById(R.id.help_page_text)).getText().toString());
		assertNotNull(((ImageView) help.findViewById(R.id.help_screen_iamge)).getDrawable());
		// Showing the help once marks the first run as done.
		assertTrue(DataManager.getInstance().getIsNotFirstRunFlag());

		shadowOf(help).clickMenuItem(android.R.id.home);
		Intent login = shadowOf(help).getNextStartedActivity();
		assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
		// Both flags together make login the only screen in a new task, so back can't return to
		// help.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
	}

	@Test
	public void firstRunDraggingOnTheLastPageOpensLogin() {
		HelpScreen help = start(HelpScreen.class);
		CirclePageIndicator indicator = (CirclePageIndicator) help.findViewById(R.id.indicator);
		// Reports page 0 as current and then starts a drag, which the screen on a first run
		// answers by opening login.
		indicator.onPageScrolled(0, 0f, 0);
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		assertEquals(LoginScreen.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsOnlyClose() {
		// Set before the screen starts, so the screen reads this as a later run.
		DataManager.getInstance().setIsNotFirstRunFlag(true);
		HelpScreen help = start(HelpScreen.class);
		CirclePageIndicator indicator = (CirclePageIndicator) help.findViewById(R.id.indicator);
		indicator.onPageScrolled(0, 0f, 0);
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		shadowOf(help).clickMenuItem(android.R.id.home);
		assertTrue(help.isFinishing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}
}
