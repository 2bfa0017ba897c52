/*
 * Shows a busy indicator with no frame around it. The constructor builds a title-less, transparent
 * dialog that can't be cancelled, whose only content is the image. show() starts an endless
 * rotation on that image each time the dialog appears.
 */
package com.evdarel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A progress indicator without a frame: the given drawable turns in the middle of a transparent
 * dialog that the user can't cancel.
 */
public class TransparentProgressDialog extends Dialog {
	private ImageView mImage;

	public TransparentProgressDialog(Context context, int resourceIdOfImage) {
		super(context);
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Back and outside touches don't close it, so only code that dismisses the dialog ends it.
		setCancelable(false);
		mImage = new ImageView(context);
		mImage.setImageResource(resourceIdOfImage);
		setContentView(mImage);
	}

	@Override
	public void show() {
		super.show();
		// The pivot is half the image's own width and height, so it turns about its center. With
		// linear pacing and a 1000 ms duration it makes one full turn per second, repeated without
		// end.
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setDuration(1000);
		mImage.startAnimation(rotation);
	}
}
