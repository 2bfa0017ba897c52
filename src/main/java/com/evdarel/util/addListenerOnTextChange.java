package com.evdarel.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one form field: once the user changes its text, any error shown on that field is
 * cleared.
 */
public class addListenerOnTextChange implements TextWatcher {
	private EditText mEditText;

	public addListenerOnTextChange(Context context, EditText editText) {
		mEditText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mEditText.getError() != null)
			mEditText.setError(null);
	}
}
