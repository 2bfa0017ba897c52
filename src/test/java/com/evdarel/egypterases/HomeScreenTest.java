/*
 * Exercises the home screen after signedIn has copied a service user's meters and readings to the
 * device. The expandable list shows one group per meter with its readings as children. A meter
 * without readings gets a single placeholder child that gives its company's reading days. With no
 * meters, an empty layout points to adding one. The menu opens add meter, add reading, settings,
 * share and logout. next reads the class name of the last intent the screen fired.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdarel.util.DataManager;
import com.evdarel.webservice.ElectComapny;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends AppTest {

	/**
	 * Reads a text view inside a row that the adaptor built.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String next(HomeScreen home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void metersAreGroupsWithTheirReadingsOrAPlaceholder() throws Exception {
		String email = userOnService();
		// The service returns days 5 to 9 as this company's reading window, and the placeholder
		// below must show them.
		service.setReadingWindow("SouthCairo", 5, 9);
		// Readings 100 then 150, a month apart, so 150 is the latest.
		meterOnService(email, ElectComapny.Alex, "Flat", 100, 150);
		meterOnService(email, ElectComapny.SouthCairo, "Shop");
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.home_meters_listView);
		ExpandableListAdapter adaptor = list.getExpandableListAdapter();

		assertEquals(View.GONE, home.findViewById(R.id.home_addmeter_empty_layout_id).getVisibility());
		assertEquals(2, adaptor.getGroupCount());
		// Flat, the meter added first, is group 0 here. Passing null as the old view makes the
		// adaptor build a fresh row.
		View flat = adaptor.getGroupView(0, false, null, list);
		assertEquals("Flat", text(flat, R.id.meter_list_item_nametage_id));
		assertEquals(home.getString(R.string.electricty_company_2), text(flat, R.id.meter_list_item_companyname_id));
		assertEquals(2, adaptor.getChildrenCount(0));
		// Child 0 is the latest reading, 150, and it shows its update button. The older reading,
		// 100, hides its delete button.
		View latest = adaptor.getChildView(0, 0, false, null, list);
		assertEquals("150", text(latest, R.id.reading_list_readingnumber_id));
		assertEquals(View.VISIBLE, latest.findViewById(R.id.update_reading_btn_id).getVisibility());
		assertEquals("100", text(adaptor.getChildView(0, 1, true, null, list), R.id.reading_list_readingnumber_id));
		assertEquals(View.GONE, adaptor.getChildView(0, 1, true, null, list).findViewById(R.id.delete_reading_btn_id).getVisibility());

		// A meter without readings still has one child, the placeholder. Its number view is
		// hidden, and its text is noprevious_reading_text formatted with days 5 and 9.
		assertEquals(1, adaptor.getChildrenCount(1));
		View placeholder = adaptor.getChildView(1, 0, true, null, list);
		assertEquals(home.getString(R.string.noprevious_reading_text, 5, 9), text(placeholder, R.id.reading_list_empty_text_id));
		assertEquals(View.GONE, placeholder.findViewById(R.id.reading_list_readingnumber_id).getVisibility());

		// Clicking the group row toggles it: the first click expands it and the second collapses
		// it.
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		list.performItemClick(null, 0, 0);
		assertFalse(list.isGroupExpanded(0));
	}

	@Test
	public void withoutMetersTheEmptyStateLeadsToAddMeterAndAddReadingExplains() throws Exception {
		String email = userOnService();
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);

		assertEquals(View.VISIBLE, home.findViewById(R.id.home_addmeter_empty_layout_id).getVisibility());
		home.findViewById(R.id.home_addmeter_btn_id).performClick();
		assertEquals(AddMeter.class.getName(), next(home));

		// With no meters, add reading shows a dialog that explains why instead of opening a
		// screen, so no intent is recorded.
		shadowOf(home).clickMenuItem(R.id.action_add_reading);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.addreading_without_meters_info_txt), text(dialog.findViewById(android.R.id.content), R.id.dlg_body));
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theMenuOpensItsScreens() throws Exception {
		String email = userOnService();
		// With a meter stored, add reading opens its screen rather than the dialog seen in the
		// empty case.
		meterOnService(email, ElectComapny.Canal, "Flat", 10);
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);

		shadowOf(home).clickMenuItem(R.id.action_add);
		assertEquals(AddMeter.class.getName(), next(home));
		shadowOf(home).clickMenuItem(R.id.action_add_reading);
		assertEquals(AddReading.class.getName(), next(home));
		shadowOf(home).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsScreen.class.getName(), next(home));
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		// No user is signed in here, and sharing still works.
		HomeScreen home = start(HomeScreen.class);
		shadowOf(home).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(home.getString(R.string.share_app_share_txt), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps a plain-text send intent, whose text ends with the app's store page
		// address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getString(R.string.share_app_title_txt), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.evdarel.egypterases"));
	}

	@Test
	public void logoutOpensLoginInANewTaskLoggedOut() throws Exception {
		String email = userOnService();
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);
		// Logging out clears the login flag and empties the active email. Login then replaces the
		// whole task.
		shadowOf(home).clickMenuItem(R.id.action_logout);
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertFalse(DataManager.getInstance().getIsUserLoggedIn());
		assertEquals("", DataManager.getInstance().getActiveUserEmail());
	}
}
