package com.selrolin.fontify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A TextView that takes its typeface from the font file in assets/ named by its font attribute.
 */
public class TextView extends android.widget.TextView {

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(this, attrs);
	}

	/**
	 * Sets the typeface of the font file that attrs name, if they name one; shared with Button and
	 * EditText.
	 */
	static void setFont(android.widget.TextView view, AttributeSet attrs) {
		TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.Fontify);
		String font = a.getString(R.styleable.Fontify_font);
		a.recycle();
		if (font != null && !view.isInEditMode()) {
			view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), font));
		}
	}
}
