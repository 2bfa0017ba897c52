package com.evdarel.util;

import android.app.Activity;
import android.view.View;

/**
 * View lookups shared by the screens and the list adaptors.
 */
public class Ui {

	public static View findView(Activity activity, int id) {
		return activity.findViewById(id);
	}

	public static View findView(View parent, int id) {
		return parent.findViewById(id);
	}
}
