package com.evdarel.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adaptor that shows each name in the given row layout, whose root is a text view.
 */
public class ListSpinnerAdaptor extends ArrayAdapter<String> {

	public ListSpinnerAdaptor(Context context, int textViewResourceId, ArrayList<String> items) {
		super(context, textViewResourceId, items);
	}
}
