package com.evdarel.egypterases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evdarel.data.MeterInfo;
import com.evdarel.util.DataBaseHelper;
import com.evdarel.util.DataManager;
import com.evdarel.util.Tools;
import com.evdarel.util.WebServiceWrapper;
import com.evdarel.webservice.AddMeterV3;
import com.evdarel.webservice.ElectComapny;
import com.evdarel.webservice.MetersReadingSoap;
import com.evdarel.webservice.SignUpWithNationalId;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.MetersReadingService;

/**
 * Each test is a new install of the app on a device whose network reaches the service stand-in;
 * AsyncTasks run when settle() is called.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static MetersReadingService service;
	static int userCount;
	PausedExecutorService background = new PausedExecutorService();

	@Before
	public void newInstall() throws Exception {
		if (service == null) {
			service = MetersReadingService.start(0);
			System.setProperty("meterservice.address", service.address());
		}
		// the app keeps one DataManager and one dialog per process
		Field dataManager = DataManager.class.getDeclaredField("dataSingleton");
		dataManager.setAccessible(true);
		if (dataManager.get(null) != null) {
			Field helper = DataManager.class.getDeclaredField("myDbHelper");
			helper.setAccessible(true);
			((DataBaseHelper) helper.get(dataManager.get(null))).close();
		}
		dataManager.set(null, null);
		setStatic(WebServiceWrapper.class, "mDataManager", DataManager.getInstance());
		setStatic(Tools.class, "dialog", null);
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the background tasks and the main looper until both are idle. */
	void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new email for each user, since the service keeps its users for the whole run. */
	static String newEmail() {
		return "user" + (++userCount) + "@mail.example.com";
	}

	/** A new user registered on the service only, as if from another device; returns the email. */
	static String userOnService() throws Exception {
		SignUpWithNationalId signUp = new SignUpWithNationalId();
		signUp.Email = newEmail();
		signUp.Password = "secret";
		signUp.Mobile = "01012345678";
		signUp.NationalId = "29001011234567";
		new MetersReadingSoap().SignUpWithNationalId(signUp);
		return signUp.Email;
	}

	/**
	 * Adds a meter of the user on the service only, with the given readings a month apart, the last
	 * one taken now; returns its id.
	 */
	static int meterOnService(String email, ElectComapny company, String name, int... readings) throws Exception {
		AddMeterV3 addMeter = new AddMeterV3();
		addMeter.Email = email;
		addMeter.Name = name;
		addMeter.PaymentNo = String.valueOf(1000 + ++userCount);
		addMeter.company = company;
		int meterId = new MetersReadingSoap().AddMeterV3(addMeter).meterId;
		for (int i = 0; i < readings.length; i++) {
			Calendar date = Calendar.getInstance();
			date.add(Calendar.MONTH, i + 1 - readings.length);
			service.addReading(meterId, readings[i], date.getTime());
		}
		return meterId;
	}

	/** The user is logged in on this device and his meters and readings are downloaded. */
	static void signedIn(String email) {
		DataManager.getInstance().setIsNotFirstRunFlag(true);
		DataManager.getInstance().setIsUserLoggedIn(true);
		DataManager.getInstance().setActiveUserEmail(email);
		WebServiceWrapper.getUserRegisteredMeters(email);
		for (MeterInfo meter : DataManager.getInstance().getMetersList(email))
			WebServiceWrapper.getMeterReadings(meter.meterId);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that activity started last, as the device would. */
	static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		return follow(activity, expected, shadowOf(activity).getNextStartedActivity());
	}

	static <T extends Activity> T follow(Activity activity, Class<T> expected, Intent next) {
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
