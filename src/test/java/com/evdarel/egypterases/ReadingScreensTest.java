/*
 * Drives the AddReading and HomeScreen activities under Robolectric to check which readings the
 * screens send, refuse, update and delete. Each test sets up users, meters, reading windows and
 * readings on the `service` object, signs in and starts a screen. It then types into the reading
 * field and clicks the add/update button through send, which settles queued work before anything
 * is asserted. Outcomes are read from the latest toast or dialog, from whether the screen is
 * finishing, and from the readings DataManager holds for the meter afterwards; the tests expect
 * that list newest first.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdarel.data.MeterReadingInfo;
import com.evdarel.util.DataManager;
import com.evdarel.webservice.ElectComapny;
import com.evdarel.webservice.ReadsV3;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReadingScreensTest extends AppTest {
	/**
	 * Read once when the class loads, so every window below is built around the day the tests run.
	 * For example, on the 15th, a window from TODAY + 1 to TODAY runs from the 16th through the
	 * month's end and on to the 15th.
	 */
	static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	/**
	 * Calendar.add pins the day to the target month's length, so on 31 March monthsAgo(1) gives
	 * the last day of February.
	 */
	private static Date monthsAgo(int months) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, -months);
		return date.getTime();
	}

	/**
	 * Copies only readingNumber from DataManager's local list, in the list's own order, so callers
	 * can compare it with a plain Arrays.asList.
	 */
	private static List<Integer> readings(int meterId) {
		List<Integer> values = new java.util.ArrayList<Integer>();
		for (MeterReadingInfo r : DataManager.getInstance().getReadingList(meterId))
			values.add(r.readingNumber);
		return values;
	}

	private static EditText input(AddReading screen) {
		return (EditText) screen.findViewById(R.id.addReading_readingnumber_id);
	}

	/**
	 * settle runs after the click so that the send and the toast or dialog it leads to have
	 * happened before the caller asserts anything.
	 */
	private void send(AddReading screen, String value) {
		input(screen).setText(value);
		screen.findViewById(R.id.addReading_add_btn_id).performClick();
		settle();
	}

	/**
	 * Reads the newest dialog's body and then closes it with its positive button, so the next call
	 * sees whatever dialog appears after this one.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(R.id.dlg_body)).getText().toString();
		dialog.findViewById(R.id.positive_btn).performClick();
		return text;
	}

	/** A signed-in user with one meter of the company, whose reading days are the given ones. */
	private int meterWithWindow(String company, int startDay, int endDay) throws Exception {
		String email = userOnService();
		service.setReadingWindow(company, startDay, endDay);
		int meterId = meterOnService(email, ElectComapny.valueOf(company), "Flat");
		signedIn(email);
		return meterId;
	}

	@Test
	public void aReadingInsideTheWindowIsSentAndDownloadedAgain() throws Exception {
		// A start one day after the end makes a wrapping window that contains today, so the input
		// opens enabled in add mode.
		int meterId = meterWithWindow("Behirah", TODAY + 1, TODAY);
		AddReading screen = start(AddReading.class);
		assertEquals("Flat", ((Spinner) screen.findViewById(R.id.meters_spinner_id)).getAdapter().getItem(0));
		assertTrue(input(screen).isEnabled());
		assertEquals(screen.getString(R.string.addReading_add_btn_text), ((TextView) screen.findViewById(R.id.addReading_add_btn_id)).getText().toString());

		// An empty field only raises the missing-field toast.
		send(screen, "");
		assertEquals(screen.getString(R.string.missing_form_field), ShadowToast.getTextOfLatestToast());
		// A fresh ad on which loadAd was never called reports isLoaded false, so the send goes on
		// without a loaded ad.
		screen.addReadingAd = new InterstitialAd(screen); // no ad loaded
		send(screen, "120");

		assertEquals(screen.getString(R.string.Addreading_request_successed), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(java.util.Arrays.asList(120), readings(meterId));
		// A new HomeScreen shows 120 in the first meter's first row, so the sent reading is back
		// in the local data.
		HomeScreen home = start(HomeScreen.class);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.home_meters_listView);
		View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("120", ((TextView) row.findViewById(R.id.reading_list_readingnumber_id)).getText().toString());
	}

	@Test
	public void aValueFarAboveTheAverageIsKeptOnlyAfterConfirmation() throws Exception {
		// With the window open on days 1 to 31, the earlier readings 100 and 150 make 1000 stand
		// far above the average.
		int meterId = meterWithWindow("Alex", 1, 31);
		service.addReading(meterId, 100, monthsAgo(2));
		service.addReading(meterId, 150, monthsAgo(1));
		// Signing in again brings the readings just added on the service into the local data
		// before the screen opens.
		signedIn(DataManager.getInstance().getActiveUserEmail());
		AddReading screen = start(AddReading.class);

		send(screen, "1000");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.Addreading_confirmation_request_message), shadowOf(confirm).getMessage().toString());
		// Until the user confirms, 1000 is not stored.
		assertFalse(readings(meterId).contains(1000));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertTrue(screen.isFinishing());
		assertEquals(java.util.Arrays.asList(1000, 150, 100), readings(meterId));
	}

	@Test
	public void aValueBelowTheLastReadingIsRefused() throws Exception {
		int meterId = meterWithWindow("Canal", 1, 31);
		service.addReading(meterId, 500, monthsAgo(1));
		signedIn(DataManager.getInstance().getActiveUserEmail());
		AddReading screen = start(AddReading.class);

		send(screen, "400 "); // with the space a keyboard may add
		// The dialog names the last reading, 500. The screen stays open and no reading is added.
		assertEquals("The reading can't be lower than the last reading (500)", dialogText());
		assertFalse(screen.isFinishing());
		assertEquals(java.util.Arrays.asList(500), readings(meterId));
	}

	@Test
	public void outsideTheWindowTheInputIsDisabledAndTheDialogSaysWhy() throws Exception {
		// The window ends yesterday, so it never contains today. On the 15th it is 1 to 14; on the
		// 1st it is 2 to 3.
		int start = TODAY > 1 ? 1 : 2, end = TODAY > 1 ? TODAY - 1 : 3;
		meterWithWindow("NorthDelta", start, end);
		AddReading screen = start(AddReading.class);
		assertFalse(input(screen).isEnabled());
		assertEquals(screen.getString(R.string.reading_disabled_btn_text, start, end), dialogText());
		send(screen, "10");
		// Closing the dialog with back must not stop it from coming back. After the looper has run
		// the cancel, a second send has to show the same dialog again.
		ShadowDialog.getLatestDialog().cancel(); // closed with back
		shadowOf(Looper.getMainLooper()).idle();
		send(screen, "10");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(screen.getString(R.string.reading_disabled_btn_text, start, end), dialogText());

		// A wrapping window that leaves out only today, such as 16 to 14 on the 15th, gets its own
		// message.
		meterWithWindow("SouthDelta", TODAY + 1, TODAY - 1);
		screen = start(AddReading.class);
		assertFalse(input(screen).isEnabled());
		assertEquals(screen.getString(R.string.noprevious_reading_wrapping_text, TODAY + 1, TODAY - 1), dialogText());

		// A window of 0 to 0 gives the message that readings are off for the company, named
		// through R.string.electricty_company_7.
		meterWithWindow("MiddleEgypt", 0, 0);
		screen = start(AddReading.class);
		assertEquals(screen.getString(R.string.reading_disabled_company_text, screen.getString(R.string.electricty_company_7)), dialogText());
	}

	@Test
	public void withoutAMeterNothingIsSent() throws Exception {
		signedIn(userOnService());
		AddReading screen = start(AddReading.class);
		// With no meter, the send only shows an info dialog and the screen stays open.
		send(screen, "10");
		assertEquals(screen.getString(R.string.addreading_without_meters_info_txt), dialogText());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void updateFromHomeSendsTheNewValueThenDeletesTheOldOne() throws Exception {
		String email = userOnService();
		int houseId = meterOnService(email, ElectComapny.Alex, "House", 275);
		int meterId = meterOnService(email, ElectComapny.Alex, "Office", 200);
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.home_meters_listView);
		// Child 0 of group 1 is the Office meter's reading. Its update button opens AddReading
		// already filled with 200 and set to update.
		list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.update_reading_btn_id).performClick();
		AddReading screen = follow(home, AddReading.class);
		assertEquals("200", input(screen).getText().toString());
		assertEquals(screen.getString(R.string.update_reading_btn_text), ((TextView) screen.findViewById(R.id.addReading_add_btn_id)).getText().toString());

		// Resending the same value is refused with a dialog. 210 then replaces it.
		send(screen, "200");
		assertEquals(screen.getString(R.string.update_reading_different_value_message_text), dialogText());
		send(screen, "210");

		assertTrue(screen.isFinishing());
		assertEquals(java.util.Arrays.asList(210), readings(meterId));
		// Signing in again reloads from the service. Office holds only 210, so the old 200 was
		// deleted there, and House keeps 275.
		signedIn(email);
		assertEquals(java.util.Arrays.asList(210), readings(meterId));
		assertEquals(java.util.Arrays.asList(275), readings(houseId));
	}

	@Test
	public void choosingAMeterOpensItsReadingOfThisMonthForUpdateOrElseTheAddForm() throws Exception {
		String email = userOnService();
		int flatId = meterOnService(email, ElectComapny.Alex, "Flat", 320);
		int shopId = meterOnService(email, ElectComapny.Alex, "Shop");
		signedIn(email);
		AddReading screen = start(AddReading.class);
		TextView button = (TextView) screen.findViewById(R.id.addReading_add_btn_id);
		// The first meter, Flat, already has 320, which this test expects to be this month's
		// reading. The screen therefore opens on it in update mode.
		assertEquals("320", input(screen).getText().toString());
		assertEquals(screen.getString(R.string.update_reading_btn_text), button.getText().toString());

		((Spinner) screen.findViewById(R.id.meters_spinner_id)).setSelection(1);
		// Choosing Shop, the second meter, clears the field and switches the button back to add.
		settle();
		assertEquals("", input(screen).getText().toString());
		assertEquals(screen.getString(R.string.addReading_add_btn_text), button.getText().toString());
		send(screen, "55");
		assertEquals(java.util.Arrays.asList(55), readings(shopId));
		// After a reload, Flat still holds only 320, so sending for Shop did not touch it.
		signedIn(email);
		assertEquals(java.util.Arrays.asList(320), readings(flatId));
	}

	@Test
	public void deleteAsksThenRemovesTheReadingOrKeepsItOnAServiceError() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.Alex, "Flat", 70, 80);
		signedIn(email);
		HomeScreen home = start(HomeScreen.class);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.home_meters_listView);
		ExpandableListAdapter adaptor = list.getExpandableListAdapter();

		// The first row is the newer reading, 80. Confirming the delete leaves only 70, and the
		// adapter drops to one child.
		adaptor.getChildView(0, 0, false, null, list).findViewById(R.id.delete_reading_btn_id).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.deleteReading_confirmation_message), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(home.getString(R.string.deleteReading_request_successed), ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList(70), readings(meterId));
		assertEquals(1, adaptor.getChildrenCount(0));

		// This reading exists only in DataManager, not on the service. Deleting it gets the
		// service's error as a toast, and the local list keeps 90 and 70.
		ReadsV3 localOnly = new ReadsV3();
		localOnly.MeterId = meterId;
		localOnly.LastValue = 90;
		localOnly.CreationDate = new Date();
		DataManager.getInstance().addReading(localOnly);
		home = start(HomeScreen.class);
		list = (ExpandableListView) home.findViewById(R.id.home_meters_listView);
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.delete_reading_btn_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Reading not found", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList(90, 70), readings(meterId));
	}
}
