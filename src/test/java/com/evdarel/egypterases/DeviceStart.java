package com.evdarel.egypterases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MetersReadingService;

/**
 * The README's start command, not a test: Robolectric is the device. The service stand-in runs on
 * this machine, the app's database is kept in target/device between starts as a device keeps its
 * storage, and Splash is launched; after the one-second splash it prints the screen that opened
 * and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStart {
	static final File STORAGE = new File("target/device/Data.db");

	@Test
	public void start() throws Exception {
		MetersReadingService service = MetersReadingService.start(0);
		System.setProperty("meterservice.address", service.address());
		File database = RuntimeEnvironment.getApplication().getDatabasePath("Data.db");
		if (STORAGE.exists()) {
			database.getParentFile().mkdirs();
			Files.copy(STORAGE.toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printTexts(screen.getWindow().getDecorView());

		STORAGE.getParentFile().mkdirs();
		Files.copy(database.toPath(), STORAGE.toPath(), StandardCopyOption.REPLACE_EXISTING);
		service.stop();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0)
				System.out.println("  " + text);
			else if (hint != null)
				System.out.println("  [" + hint + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
