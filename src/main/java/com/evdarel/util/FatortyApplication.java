/*
 * Logs every uncaught throwable to the file log, then passes it on to the default handler captured
 * at construction; also keeps the application context in a static field for code that lacks a
 * Context.
 */
package com.evdarel.util;

import android.app.Application;
import android.content.Context;

public class FatortyApplication extends Application {

	public static int gAdviceNotificationIndex = 0;
	private static Context appContext;
	private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Tools.fileLog(ex, "UnHandled Exception from Notify App");

			defaultUEH.uncaughtException(thread, ex);

		}
	};
	private Thread.UncaughtExceptionHandler defaultUEH;

	// constructor
	public FatortyApplication() {
		// Captured before being replaced, so the new handler can still pass each exception on to
		// it.
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();

	}

	public static Context getAppContext() {
		return appContext;
	}

}
