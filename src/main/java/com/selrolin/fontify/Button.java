package com.selrolin.fontify;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A Button that takes its typeface from the font file in assets/ named by its font attribute.
 */
public class Button extends android.widget.Button {

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView.setFont(this, attrs);
	}
}
