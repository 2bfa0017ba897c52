package com.evdarel.egypterases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evdarel.util.DataManager;
import com.evdarel.util.Tools;
import com.evdarel.util.WebServiceWrapper;

import java.lang.reflect.Field;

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
		setStatic(DataManager.class, "dataSingleton", null);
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

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that activity started last, as the device would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
