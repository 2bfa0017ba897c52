/*
 * Tests adding, editing and deleting meters through AddMeter and SettingsScreen, and logging out
 * from settings. Each test creates a user on the service, often with meters, and signs in so they
 * are copied to the device. It then drives the screen and checks what DataManager holds
 * afterwards. type fills a form field. settingsRow builds the settings row at a position so its
 * buttons can be clicked.
 */
package com.evdarel.egypterases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdarel.data.MeterInfo;
import com.evdarel.util.DataBaseHelper;
import com.evdarel.util.DataManager;
import com.evdarel.webservice.ElectComapny;
import com.evdarel.webservice.MetersV3;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeterScreensTest extends AppTest {

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Asks the adapter for a detached row instead of reading a laid-out child, so no layout pass
	 * is needed first.
	 */
	private static View settingsRow(SettingsScreen settings, int position) {
		ListView list = (ListView) settings.findViewById(R.id.meters_listView);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void addMeterSendsTheFormAndStoresTheMeterWithItsReadingDays() throws Exception {
		String email = userOnService();
		// The meter stored below must get days 3 and 12, which the service gives for the company
		// chosen at spinner position 4.
		service.setReadingWindow("NorthCairo", 3, 12);
		signedIn(email);
		AddMeter addMeter = start(AddMeter.class);

		((Spinner) addMeter.findViewById(R.id.companyes_spinner_id)).setSelection(4);
		// The selection listener runs through the main looper. Idling it lets the screen switch
		// the payment hint and company icon to those of position 4, which uses the _5 strings.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(addMeter.getString(R.string.electricty_addmeter_hint_company_5),
				((EditText) addMeter.findViewById(R.id.addmeter_PaymentNo_id)).getHint().toString());
		assertNotNull(((ImageView) addMeter.findViewById(R.id.Company_icon_imageView)).getDrawable());
		type(addMeter, R.id.addmeter_form_metertage_id, "Home");
		type(addMeter, R.id.addmeter_PaymentNo_id, "555123");
		// The add request runs in the background. settle completes it, and on success the screen
		// finishes.
		addMeter.findViewById(R.id.addmeter_add_btn_id).performClick();
		settle();

		assertTrue(addMeter.isFinishing());
		List<MeterInfo> meters = DataManager.getInstance().getMetersList(email);
		assertEquals(1, meters.size());
		assertEquals("Home", meters.get(0).meterTage);
		assertEquals("555123", meters.get(0).PaymentNo);
		assertEquals(addMeter.getString(R.string.electricty_company_5), meters.get(0).distributionCompany);
		// Reading days come from the service's window for that company; the form has no field for
		// them.
		assertEquals(3, meters.get(0).reading_start_day);
		assertEquals(12, meters.get(0).reading_end_day);
	}

	@Test
	public void anEmptyPaymentNumberShowsTheCompanysBillExample() throws Exception {
		String email = userOnService();
		signedIn(email);
		AddMeter addMeter = start(AddMeter.class);
		// The bill example view starts hidden.
		assertEquals(View.GONE, addMeter.findViewById(R.id.addmeter_BillNum_id).getVisibility());
		// A payment number of only spaces counts as missing.
		type(addMeter, R.id.addmeter_PaymentNo_id, "  ");
		addMeter.findViewById(R.id.addmeter_add_btn_id).performClick();
		settle();

		// Besides the toast, a dialog shows the bill example whose body includes the help text of
		// the company selected by default, company_1.
		assertEquals(addMeter.getString(R.string.missing_form_field), ShadowToast.getTextOfLatestToast());
		TextView body = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_body);
		assertTrue(body.getText().toString().contains(addMeter.getString(R.string.electricty_addmeter_helplink_company_1)));
		assertFalse(addMeter.isFinishing());
		// The failed check sends nothing, so no meter is stored.
		assertEquals(0, DataManager.getInstance().getMetersList(email).size());
	}

	@Test
	public void editFillsTheLockedFormAndSendsTheNewName() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.UpperEgypt, "Old name");
		signedIn(email);
		SettingsScreen settings = start(SettingsScreen.class);

		// The update button passes the meter id to AddMeter in the EXTRA_READING_ID extra.
		settingsRow(settings, 0).findViewById(R.id.update_meter_btn_id).performClick();
		Intent edit = shadowOf(settings).getNextStartedActivity();
		assertEquals(meterId, edit.getIntExtra("EXTRA_READING_ID", -1));
		AddMeter addMeter = follow(settings, AddMeter.class, edit);
		EditText payment = (EditText) addMeter.findViewById(R.id.addmeter_PaymentNo_id);
		assertEquals(DataManager.getInstance().getMeterInfoWithMeterId(meterId).PaymentNo, payment.getText().toString());
		// In edit mode the payment number and the bill example are disabled and the button reads
		// update, so only the name and company can change.
		assertFalse(payment.isEnabled());
		assertFalse(addMeter.findViewById(R.id.addmeter_BillNum_id).isEnabled());
		assertEquals(addMeter.getString(R.string.update_meter_btn_text), ((TextView) addMeter.findViewById(R.id.addmeter_add_btn_id)).getText().toString());
		// UpperEgypt, the stored company, puts the spinner at position 2.
		assertEquals(2, ((Spinner) addMeter.findViewById(R.id.companyes_spinner_id)).getSelectedItemPosition());

		type(addMeter, R.id.addmeter_form_metertage_id, "New name");
		addMeter.findViewById(R.id.addmeter_add_btn_id).performClick();
		settle();
		assertTrue(addMeter.isFinishing());
		// After the update request, the device's copy of the meter carries the new name.
		assertEquals("New name", DataManager.getInstance().getMeterInfoWithMeterId(meterId).meterTage);
	}

	@Test
	public void aStoredCompanyThatIsNotListedLeavesTheFirstOneChosen() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.Alex, "Flat");
		signedIn(email);
		// Rewrites the stored company name straight in the database, so AddMeter finds no spinner
		// entry that matches it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DataBaseHelper.getDataCurrentDataBaseFilePath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE Meters SET distributionCompany = 'Renamed company' WHERE MeterId = ?", new Object[] { meterId });
		db.close();
		// Opens AddMeter in edit mode for that meter. With no match the spinner stays at position
		// 0.
		AddMeter addMeter = Robolectric.buildActivity(AddMeter.class, new Intent().putExtra("EXTRA_READING_ID", meterId)).setup().get();
		assertEquals(0, ((Spinner) addMeter.findViewById(R.id.companyes_spinner_id)).getSelectedItemPosition());

		addMeter.findViewById(R.id.addmeter_add_btn_id).performClick();
		settle();
		// Saving still succeeds with the unmatched company.
		assertTrue(addMeter.isFinishing());
	}

	@Test
	public void deleteAsksThenRemovesTheMeterAndItsReadings() throws Exception {
		String email = userOnService();
		int meterId = meterOnService(email, ElectComapny.Canal, "Flat", 10, 20);
		signedIn(email);
		SettingsScreen settings = start(SettingsScreen.class);
		// With a meter present, the first-time hint is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.settings_no_meter_firsttime_text).getVisibility());

		settingsRow(settings, 0).findViewById(R.id.delete_meter_btn_id).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.delete_meter_confirmation_message), shadowOf(confirm).getMessage().toString());
		// Confirming sends the delete, and settle runs it. Afterwards the meter, its readings and
		// its row are gone, and the first-time hint shows again.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals(settings.getString(R.string.deleteMeters_request_successed), ShadowToast.getTextOfLatestToast());
		assertEquals(null, DataManager.getInstance().getMeterInfoWithMeterId(meterId));
		assertEquals(0, DataManager.getInstance().getReadingList(meterId).size());
		assertEquals(0, ((ListView) settings.findViewById(R.id.meters_listView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_no_meter_firsttime_text).getVisibility());
	}

	@Test
	public void aMeterTheServiceRefusesToDeleteStays() throws Exception {
		String email = userOnService();
		signedIn(email);
		// A meter saved on the device only, with an id the service doesn't hold, so the service
		// refuses the delete.
		MetersV3 localOnly = new MetersV3();
		localOnly.MeterId = 99999;
		localOnly.MeterName = "Unknown to the service";
		localOnly.company = ElectComapny.Alex;
		DataManager.getInstance().addMeter(localOnly, email);
		SettingsScreen settings = start(SettingsScreen.class);

		settingsRow(settings, 0).findViewById(R.id.delete_meter_btn_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		// The toast is the service's refusal text, and the meter and its row stay on the device.
		assertEquals("Meter not found", ShadowToast.getTextOfLatestToast());
		assertNotNull(DataManager.getInstance().getMeterInfoWithMeterId(99999));
		assertEquals(1, ((ListView) settings.findViewById(R.id.meters_listView)).getAdapter().getCount());
	}

	@Test
	public void logoutClearsTheUsersMetersAndOpensLoginInANewTask() throws Exception {
		String email = userOnService();
		meterOnService(email, ElectComapny.Alex, "Flat", 10);
		signedIn(email);
		SettingsScreen settings = start(SettingsScreen.class);

		// Logout from settings clears the login flag, removes the user's meters from the device
		// and replaces the task with login.
		settings.findViewById(R.id.logout_btn_id).performClick();
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertFalse(DataManager.getInstance().getIsUserLoggedIn());
		assertEquals(0, DataManager.getInstance().getMetersList(email).size());
	}
}
