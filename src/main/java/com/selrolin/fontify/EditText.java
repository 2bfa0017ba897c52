package com.selrolin.fontify;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An EditText that takes its typeface from the font file in assets/ named by its font attribute.
 */
public class EditText extends android.widget.EditText {

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView.setFont(this, attrs);
	}
}
