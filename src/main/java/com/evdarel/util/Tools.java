/*
 * Gathers static helpers used across the app: fonts and ads, logging to logcat and to a dated file
 * on external storage, image download, caching, rotation and sizing, input checks, notifications
 * and GCM registration, lookups by company name, and the check for the meter-reading window. Most
 * helpers reach resources and system services through FatortyApplication.getAppContext() rather
 * than a passed Context, so that application context must exist before any of them runs. Shared
 * state lives in static fields: thumbnail sizes captured by the first call of each scale method,
 * one GCM client, and the one open confirmation dialog. The company helpers compare display names
 * with the strings electricty_company_1 to 9, and getCompanyName maps an enum value back to one of
 * them, so those strings must stay distinct.
 */
package com.evdarel.util;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.media.ExifInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.egypterases.HomeScreen;
import com.evdarel.egypterases.LoginScreen;
import com.evdarel.egypterases.R;
import com.evdarel.webservice.ElectComapny;
import com.loopj.android.image.SmartImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	/**
	 * Chooses which of three bundled Arabic font files getFontTypeFace loads.
	 */
	public enum FontStyle {
		LGIHT, BOLD, ROMAN,
	}

	public static interface OnAddressTageCallback {
		public void onAddressTagSelected(String address_tag);
	}

	public static interface OnPhotoPickerListener {
		public void onCameraPicked();

		public void onGalleryPicked();
	}

	/**
	 * The thumbnail sizes start at 0, meaning not yet captured; the scale methods below fill each
	 * pair from the first placeholder drawable they see and then reuse it for every later image.
	 */
	public static int gThumbinalHeight = 0;
	public static int gThumbinalWidth = 0;
	public static int gThumbinalHeight4ProfileScreen = 0;
	public static int gThumbinalWidth4ProfileScreen = 0;
	public static int gAttachmentThumbinalHeight = 0;
	public static int gAttachmentThumbinalWidth = 0;

	public static boolean isAdDisplayed = false;
	/**
	 * Holds the one confirmation dialog on screen; showNormalConfirmationDialog and its listeners
	 * are the only code here that sets or clears it.
	 */
	static Dialog dialog = null;

	/**
	 * Builds a new Typeface from the asset file on each call, with no caching, so repeated calls
	 * each read the font file again.
	 */
	public static Typeface getFontTypeFace(FontStyle style) {
		Typeface typeface = null;
		switch (style) {
		case LGIHT:
			typeface = Typeface.createFromAsset(FatortyApplication.getAppContext().getAssets(),
					"HelveticaNeueLTArabic-Light.ttf");
			break;
		case BOLD:
			typeface = Typeface.createFromAsset(FatortyApplication.getAppContext().getAssets(),
					"HelveticaNeueLTArabic-Bold.ttf");
			break;
		case ROMAN:
			typeface = Typeface.createFromAsset(FatortyApplication.getAppContext().getAssets(),
					"HelveticaNeueLTArabic-Roman.ttf");
			break;
		}
		return typeface;
	}

	/**
	 * When isAutoRequest is false the ad is configured but not loaded, and the caller must call
	 * requestNewInterstitial before it can be shown.
	 */
	public static InterstitialAd getInterstitialAd(Context ctx, String advKey, boolean isAutoRequest) {
		InterstitialAd mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdUnitId(advKey);
		if (isAutoRequest) {
			requestNewInterstitial(mInterstitialAd, advKey);
		}

		return mInterstitialAd;
	}

	public static void requestNewInterstitial(InterstitialAd interstitialAd, String advKey) {
		// Loads a default request with no targeting; each call starts a new load on the given ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public static AdRequest getBannerAddRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		return adRequest;
	}

	public static String parseAddress(Address address) {
		// Builds "line0, locality, country", leaving out the parts that are null. An address
		// without lines starts with ", ". A null address returns null.
		String parseAddress = address == null ? null : (
				// If there's a street address, add it
				(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "") +

				// Locality is usually a city
				(address.getLocality() != null ? (", " + address.getLocality()) : "") +

				// The country of the address
				(address.getCountryName() != null ? (", " + address.getCountryName()) : ""));

		return parseAddress;
	}

	/**
	 * Produces a localized relative phrase such as "5 minutes ago", measured from now at a
	 * resolution of one second; a null date throws on getTime.
	 */
	public static String dateTimeToAgo(Date d) {
		long epoch = d.getTime();
		String timePassedString = DateUtils.getRelativeTimeSpanString(epoch, System.currentTimeMillis(), android.text.format.DateUtils.SECOND_IN_MILLIS).toString();
		return timePassedString;
	}

	/**
	 * Strings longer than the truncation index are cut to their first 25 characters plus three
	 * dots, giving 28 characters; shorter strings come back unchanged.
	 */
	public static String elepsize(String inStr) {
		String dots = "...";
		if (inStr.length() > Constants.STRING_TRUNCATION_INDEX) {
			StringBuilder sb = new StringBuilder(inStr);
			sb.setLength(25); // allow for the dots.
			sb.trimToSize();
			sb.append(dots);
			inStr = sb.toString();
		}

		return inStr;
	}

	public final static void log(String className, String methodName, String msg) {
		Log.v(Constants.LOGTAG, "[" + className + "] - (" + methodName + ") " + msg);
	}

	/**
	 * When a Throwable is given its full stack trace is written and the message is ignored;
	 * otherwise only the message is written.
	 */
	public static final void fileLog(Throwable ex, String message) {
		String stacktrace = null;
		if (ex != null) {
			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			ex.printStackTrace(printWriter);
			stacktrace = result.toString();
		} else {
			stacktrace = message;
		}

		try {

			// Creates the GNS folder under external storage if it is missing; if mkdirs fails,
			// opening the writer below throws and the error is only printed.
			File root = new File(Environment.getExternalStorageDirectory().getPath() + "/GNS");
			root.mkdirs();

			SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd");
			Date exDate = new Date();

			// One file per day, appended to: every entry made on the same day goes into the same
			// text file, one entry per line.
			String fileName = "GNS_LOG_FILES_" + fmt.format(exDate) + ".txt";
			File outFile = new File(root, fileName);
			BufferedWriter buf = new BufferedWriter(new FileWriter(outFile, true));

			buf.append(stacktrace);
			buf.newLine();

			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts the instant by the device zone's offset at that moment, so a value meant as GMT reads
	 * as local wall time: with an offset of plus two hours, 10:00 becomes 12:00. The GMT calendar
	 * only carries the millisecond arithmetic.
	 */
	public static Date getClientDateFromServerDate(Date serverDate) {

		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		cal.setTime(serverDate);
		TimeZone currTimeZone = Calendar.getInstance().getTimeZone();
		int in_GMT_Offset = currTimeZone.getOffset(cal.getTimeInMillis());
		cal.add(Calendar.MILLISECOND, in_GMT_Offset);
		return cal.getTime();
	}

	/**
	 * Reads bytes cached under the key by DataManager and decodes them; returns null when nothing
	 * is cached or the bytes are not a decodable image.
	 */
	public static Bitmap getBitmapFromDatabase(String key) {
		Bitmap _image = null;
		byte[] imageData = DataManager.getInstance().getCashedImage(key);
		if (imageData != null) {
			_image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		}

		return _image;
	}

	/**
	 * Builds a cache key by wrapping the channel id in the fixed prefix and postfix, so channel 7
	 * gives prefix + "7" + postfix.
	 */
	public static String getMapMarkerImageKeyForChannel(long chId) {
		return Constants.KHODBALAK_IMAGE_PREFIX + chId + Constants.KHODBALAK_IMAGE_POSTFIX;
	}

	/**
	 * The full URL serves as both download address and cache key, so getBitmapFromDatabase must be
	 * called with the same URL string to read the image back.
	 */
	public static boolean getChannelMarkerImage(String chThumUrl) {
		String imageKey = chThumUrl;
		String url = chThumUrl;
		boolean success = false;
		try {
			HttpGet httpRequest = null;

			httpRequest = new HttpGet(URI.create(url));

			HttpParams httpParameters = new BasicHttpParams();
			// Connection attempts give up after 3 seconds and a stalled read after 5; any failure,
			// including a malformed URL, is printed and returns false with nothing cached.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Buffers the whole response body in memory before the bytes are stored in the cache.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);

			DataManager.getInstance().addCashedImage(imageKey, EntityUtils.toByteArray(bufHttpEntity));

			httpRequest.abort();
			success = true;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return success;
	}

	public final static boolean isInternetOn(Context ctx) {
		// get Connectivity Manager object to check connection
		try {
			// Uses the application context from FatortyApplication for the system service rather
			// than the ctx argument.
			ConnectivityManager connec = (ConnectivityManager) FatortyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			// Check for network connections; a device may lack one of the two network types
			NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Mobile data is checked first, then Wi-Fi; either one in the CONNECTED state counts,
			// and any exception while querying gives false.
			if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {

				return true;

			} else if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {

				return true;

			} else {

				return false;
			}
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Null cursors and cursors already closed are left alone, so this can run in cleanup paths
	 * without extra checks.
	 */
	public static void closeCursorIfNecessary(Cursor cur) {
		if (cur != null && cur.isClosed() == false) {
			cur.close();
		}
	}

	/**
	 * Returns the versionName from the package manifest, or the empty string if the lookup throws.
	 */
	public final static String getCurrentApplicationVersion() {
		String version = "";
		try {
			Context appContext = FatortyApplication.getAppContext().getApplicationContext();
			PackageManager manager = appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Created lazily by registerForGoogleGCM and reused by later calls.
	 */
	static GoogleCloudMessaging gcm;

	/**
	 * Returns the stored registration id when one exists; otherwise registers and stores the new
	 * id with the current app version. gcm.register is a blocking network call, so this must run
	 * off the main thread.
	 */
	public final static String registerForGoogleGCM() {
		String regid = "";

		try {
			regid = DataManager.getInstance().getGCMRegisterationId();
			if (regid == null || regid.length() <= 0) {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(FatortyApplication.getAppContext().getApplicationContext());
				}

				// Reads the stored id a second time after the client is set up; registration goes
				// ahead only if it is still empty.
				regid = DataManager.getInstance().getGCMRegisterationId();
				if (regid == null || regid.length() <= 0) {
					regid = gcm.register("YOUR_GCM_SENDER_ID");

					if (regid != null && regid.length() > 0) {
						DataManager.getInstance().setGCMRegisterationId(regid, getCurrentApplicationVersion());
					}
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();

			fileLog(ex, "GCM Registeration Failed");
			// After an IO failure, logged to the daily file, the caller gets the empty string
			// rather than a partial id.
			regid = "";
		}

		return regid;

	}

	public static void broadcasetRefrsh() {
		// Sends an app-wide broadcast asking receivers of REQUEST_UPDATE_CHANNELS to refresh, with
		// the status extra set to true.
		Intent localIntent = new Intent(Constants.REQUEST_UPDATE_CHANNELS).putExtra(Constants.REQUEST_UPDATE_CHANNEL_STATUS, true);
		FatortyApplication.getAppContext().sendBroadcast(localIntent);
	}

	/**
	 * Plays the device's default notification sound once; any failure, such as a missing ringtone,
	 * is swallowed silently.
	 */
	public static void playNotificationSound() {
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(FatortyApplication.getAppContext().getApplicationContext(), notification);
			r.play();
		} catch (Exception e) {
		}
	}

	public static String getDefaultNotifcationSoundUri() {
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		return notification.toString();
	}

	public static void notifyGlobalPushNotification(ArrayList<Notification> notificationsList) {
		try {
			// NEW_TASK and CLEAR_TASK make a tap open HomeScreen as the root of a fresh task, with
			// no older screens left behind it.
			Intent intent = new Intent(FatortyApplication.getAppContext().getApplicationContext(), HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// One PendingIntent with request code 0 serves every notification built below, both as
			// the content intent and as the details action.
			PendingIntent pIntent = PendingIntent.getActivity(FatortyApplication.getAppContext().getApplicationContext(), 0, intent, 0);

			// Ids start from 1 on each call, so a later call reuses ids 1, 2 and so on and
			// replaces the notifications shown by an earlier call.
			int index = 0;
			for (Notification n : notificationsList) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(FatortyApplication.getAppContext())
						.setContentTitle(FatortyApplication.getAppContext().getResources().getString(R.string.app_name))
						.setContentText(n.Title.length() > 0 ? n.Title : n.Description).setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent)
						.addAction(R.drawable.ic_launcher, "details", pIntent);

				android.app.Notification noti = builder.build();
				NotificationManager notificationManager = (NotificationManager) FatortyApplication.getAppContext().getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// Auto-cancel removes the notification from the shade when the user taps it.
				noti.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

				notificationManager.notify(++index, noti);
				// The sound plays once for each notification posted, so a list of three plays it
				// three times.
				Tools.playNotificationSound();
			}
		} catch (Exception e) {
			Log.d("notifyGlobalPushNotification", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Returns a bitmap upright for EXIF orientations 90 and 180; every other orientation value,
	 * 270 and mirrored ones included, comes back as decoded. A missing file or any exception
	 * yields null.
	 */
	public static Bitmap FixCaptureImageRotation(String imagePath) {
		Bitmap orientedBitmap = null;
		try {

			File imgFile = new File(imagePath);

			if (imgFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes the image at full resolution on the first attempt.
				options.inSampleSize = 1;
				int nTrial = 0;
				ExifInterface exif = new ExifInterface(imagePath);
				// Falls back to orientation 1 (normal) when the file has no EXIF orientation tag.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
				try {

					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					// The decoded bitmap is always compressed to JPEG at quality 70; the rotating
					// cases then rebuild the image from these bytes after recycling the original,
					// so the full-size original and the rotated copy are not held at once.
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);

					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						myBitmap.recycle();
						myBitmap = null;
						orientedBitmap = RotateBitmap(BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size()), 90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						myBitmap.recycle();
						myBitmap = null;
						orientedBitmap = RotateBitmap(BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size()), 180);
						break;
					default:
						// Without rotation the original full-size bitmap is returned as is, and
						// the compressed bytes are discarded.
						orientedBitmap = myBitmap;
						break;
					}
					bos.close();

				} catch (OutOfMemoryError ex) {
					// Retry with a smaller sample size
					while (nTrial < 3) {
						try {
							// After running out of memory, each attempt doubles the sample size,
							// decoding at 1/2, then 1/4, then 1/8 of each side; after three failed
							// attempts the method falls through and returns null. These retries
							// skip the JPEG round trip.
							options.inSampleSize = options.inSampleSize * 2;
							Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
							switch (orientation) {
							case ExifInterface.ORIENTATION_ROTATE_90:
								Bitmap rotated90 = RotateBitmap(myBitmap, 90);
								myBitmap.recycle();
								return rotated90;

							case ExifInterface.ORIENTATION_ROTATE_180:
								Bitmap rotated180 = RotateBitmap(myBitmap, 180);
								myBitmap.recycle();
								return rotated180;

							default:
								return myBitmap;

							}

						} catch (OutOfMemoryError ex1) {
							nTrial++;
						}
					}
				}

			}

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception ex2) {

			}
		}
		return orientedBitmap;
	}

	/**
	 * Rotates about the origin and lets createBitmap enlarge the canvas to fit, so a 90-degree
	 * turn swaps width and height; the true flag filters pixels while transforming.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * The placeholder drawable must be a BitmapDrawable and the view must sit in a RelativeLayout,
	 * or the casts throw. If no size was ever captured because the drawable was null, width and
	 * height are set to 0.
	 */
	public static void scaleImageByBitmap(Bitmap bitmap, SmartImageView mNotificationImage) {
		if (gThumbinalHeight == 0 || gThumbinalWidth == 0) {
			Drawable drawing = mNotificationImage.getDrawable();
			if (drawing != null) {
				Bitmap old_bitmap = ((BitmapDrawable) drawing).getBitmap();
				gThumbinalHeight = old_bitmap.getHeight();
				gThumbinalWidth = old_bitmap.getWidth();
			}
		}

		mNotificationImage.setImageBitmap(bitmap);

		// Forces the view to the cached placeholder size, so every image shown this way gets the
		// same box whatever its own size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotificationImage.getLayoutParams();
		params.width = gThumbinalWidth;
		params.height = gThumbinalHeight;
		mNotificationImage.setLayoutParams(params);

	}

	/**
	 * Keeps its own size pair for the profile screen, filled once from the first placeholder
	 * drawable, so it does not mix with the list thumbnail size.
	 */
	public static void scaleProgileImage(String url, SmartImageView mNotificationImage) {
		if (gThumbinalHeight4ProfileScreen == 0 || gThumbinalWidth4ProfileScreen == 0) {
			Drawable drawing = mNotificationImage.getDrawable();
			if (drawing != null) {
				Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();
				gThumbinalHeight4ProfileScreen = bitmap.getHeight();
				gThumbinalWidth4ProfileScreen = bitmap.getWidth();
			}
		}

		// The URL is handed to the image view before the size is forced; the cached placeholder
		// size decides the final box.
		mNotificationImage.setImageUrl(url);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotificationImage.getLayoutParams();
		params.width = gThumbinalWidth4ProfileScreen;
		params.height = gThumbinalHeight4ProfileScreen;
		mNotificationImage.setLayoutParams(params);

	}

	/**
	 * Attachments and ordinary thumbnails each keep a separate cached size; isAttachment picks
	 * which pair is filled and which is applied.
	 */
	public static void scaleImage(String url, SmartImageView mNotificationImage, boolean isAttachment) {

		if (!isAttachment && (gThumbinalHeight == 0 || gThumbinalWidth == 0)) {
			Drawable drawing = mNotificationImage.getDrawable();
			if (drawing != null) {
				Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();
				gThumbinalHeight = bitmap.getHeight();
				gThumbinalWidth = bitmap.getWidth();
			}

		} else if (isAttachment && (gAttachmentThumbinalHeight == 0 || gAttachmentThumbinalWidth == 0)) {
			Drawable drawing = mNotificationImage.getDrawable();
			if (drawing != null) {
				Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();
				gAttachmentThumbinalHeight = bitmap.getHeight();
				gAttachmentThumbinalWidth = bitmap.getWidth();
			}

		}

		mNotificationImage.setImageUrl(url);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotificationImage.getLayoutParams();
		params.width = isAttachment ? gAttachmentThumbinalWidth : gThumbinalWidth;
		params.height = isAttachment ? gAttachmentThumbinalHeight : gThumbinalHeight;
		mNotificationImage.setLayoutParams(params);

	}

	public static boolean isValidMobileNumber(String mobileNumber) {
		boolean isValid = false;
		// Accepts exactly 11 digits, optionally preceded by a 1 to 3 digit code with an optional
		// plus and an optional hyphen: "01234567890" and "+1-01234567890" both pass, while ten
		// digits fail.
		String expression = "^(\\+?\\d{1,3}[-]?)?\\d{11}$";
		CharSequence inputStr = mobileNumber;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static boolean isValidNationalId(String nationalId) {
		boolean isValid = false;
		// Only a string of exactly 14 digits passes; spaces, hyphens or a 13-digit value fail.
		String expression = "^\\d{14}$";
		CharSequence inputStr = nationalId;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static boolean isValidEmail(String emailAddress) {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = emailAddress;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static void startEmailActivity(Context ctx, String emailAddress, String title, String body) {
		final Intent email = new Intent(Intent.ACTION_SEND);
		/* Fill it with Data */
		if (emailAddress != null) {
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress });
		}

		if (title != null) {
			// The subject is the social-media tag string from resources, a space, then the given
			// title; with a null title no subject is set.
			email.putExtra(Intent.EXTRA_SUBJECT, FatortyApplication.getAppContext().getResources().getString(R.string.social_media_fatorty_tag) + " " + title);
		}

		email.putExtra(Intent.EXTRA_TEXT, body);
		/* Send it off to the Activity-Chooser */
		email.setType("message/rfc822");
		ctx.startActivity(Intent.createChooser(email, ""));
	}

	public static void logout(Context ctx) {
		// The active email must be read before the user id is cleared, because it selects which
		// stored meter data is deleted.
		String activeUserEmail = DataManager.getInstance().getActiveUserEmail();
		DataManager.getInstance().deleteMeterInfoForUser(activeUserEmail);
		DataManager.getInstance().setIsUserLoggedIn(false);
		DataManager.getInstance().setActiveUserId("");

		Intent intent = new Intent(ctx, LoginScreen.class);
		// Clearing the task means back cannot return from the login screen to any screen of the
		// old session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Measures each row with unspecified size specs and adds the dividers between rows: three rows
	 * of 50 pixels with a 2-pixel divider give 150 + 2 * 2 = 154. This sizes the list to show
	 * every row without scrolling.
	 */
	public static void updateListViewHeight(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter != null) {
			// get listview height
			int totalHeight = 0;
			int adapterCount = myListAdapter.getCount();
			for (int size = 0; size < adapterCount; size++) {
				View listItem = myListAdapter.getView(size, null, myListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			// Change My ListView Size
			// Set new size parameters
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			params.height = totalHeight + (myListView.getDividerHeight() * (adapterCount - 1));
			myListView.setLayoutParams(params);
		}
	}

	public static String getLocationInfo(double lat, double lng) {

		// Calls the Google reverse-geocoding web API, asking for Arabic results. This blocks on
		// the network, so it must run off the main thread.
		HttpGet httpGet = new HttpGet("http://maps.google.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=true&language=ar");
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
			}
			// Network failures are ignored, leaving the body empty; parsing that empty body then
			// throws a JSONException and the method returns null.
			reader.close();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		client.getConnectionManager().shutdown();

		JSONObject jsonObject = new JSONObject();
		String formatted_string = null;
		try {
			jsonObject = new JSONObject(stringBuilder.toString());

			String status = jsonObject.getString("status");
			// Only an "OK" status returns a value, namely the formatted address of the first
			// result; any other status returns null.
			if (status.equals("OK")) {
				formatted_string = jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return formatted_string;
	}

	public static boolean isExceptionDomain(String email) {
		// Matches the fixed domain marker anywhere in the address after lowercasing, so letter
		// case in the email does not matter.
		boolean isEgyEra = email.toLowerCase().contains("@example");
		return isEgyEra;
	}

	/**
	 * Returns a value from 0 to max - 1; a max of 0 or less makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static int getRandomNumber(int max) {
		Random rand = new Random();
		return rand.nextInt(max);
	}
	
	/**
	 * Matches the display name against the nine company strings; a name that matches none defaults
	 * to Canal, the same value the fourth string maps to.
	 */
	public static ElectComapny getCompanyId(String company){
		ElectComapny e = ElectComapny.Canal;
		Resources res = FatortyApplication.getAppContext().getResources();
		if(company.equals(res.getString(R.string.electricty_company_1))){
			e = ElectComapny.Behirah;
		}else if(company.equals(res.getString(R.string.electricty_company_2))){
			e = ElectComapny.Alex;
		}else if(company.equals(res.getString(R.string.electricty_company_3))){
			e = ElectComapny.UpperEgypt;
		}else if(company.equals(res.getString(R.string.electricty_company_4))){
			e = ElectComapny.Canal;
		}else if(company.equals(res.getString(R.string.electricty_company_5))){
			e = ElectComapny.NorthCairo;
		}else if(company.equals(res.getString(R.string.electricty_company_6))){
			e = ElectComapny.SouthCairo;
		}else if(company.equals(res.getString(R.string.electricty_company_7))){
			e = ElectComapny.MiddleEgypt;
		}else if(company.equals(res.getString(R.string.electricty_company_8))){
			e = ElectComapny.NorthDelta;
		}else if(company.equals(res.getString(R.string.electricty_company_9))){
			e = ElectComapny.SouthDelta;
		}
		return e;
	}

	/**
	 * Returns the drawable id chosen for the company name, with R.drawable.logo as the default
	 * when no name matches.
	 */
	public static int getCompanyLogoId(String company) {
		int logResId = R.drawable.logo;
		Resources res = FatortyApplication.getAppContext().getResources();
		if(company.equals(res.getString(R.string.electricty_company_1))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_2))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_3))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_4))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_5))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_6))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_7))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_8))){
			logResId = R.drawable.logo;
		}else if(company.equals(res.getString(R.string.electricty_company_9))){
			logResId = R.drawable.logo;
		}
		return logResId;
	}

	/**
	 * Returns a string resource id, not the string itself; an unmatched name gets the first
	 * company's help link id.
	 */
	public static int getCompanyBill_Image_Link(String company) {
		int linkResId = R.string.electricty_addmeter_helplink_company_1;
		Resources res = FatortyApplication.getAppContext().getResources();
		if(company.equals(res.getString(R.string.electricty_company_1))){
			linkResId = R.string.electricty_addmeter_helplink_company_1;
		}else if(company.equals(res.getString(R.string.electricty_company_2))){
			linkResId = R.string.electricty_addmeter_helplink_company_2;
		}else if(company.equals(res.getString(R.string.electricty_company_3))){
			linkResId = R.string.electricty_addmeter_helplink_company_3;
		}else if(company.equals(res.getString(R.string.electricty_company_4))){
			linkResId = R.string.electricty_addmeter_helplink_company_4;
		}else if(company.equals(res.getString(R.string.electricty_company_5))){
			linkResId = R.string.electricty_addmeter_helplink_company_5;
		}else if(company.equals(res.getString(R.string.electricty_company_6))){
			linkResId = R.string.electricty_addmeter_helplink_company_6;
		}else if(company.equals(res.getString(R.string.electricty_company_7))){
			linkResId = R.string.electricty_addmeter_helplink_company_7;
		}else if(company.equals(res.getString(R.string.electricty_company_8))){
			linkResId = R.string.electricty_addmeter_helplink_company_8;
		}else if(company.equals(res.getString(R.string.electricty_company_9))){
			linkResId = R.string.electricty_addmeter_helplink_company_9;
		}
		return linkResId;
	}

	/**
	 * Returns the resolved hint text for the matched company, or the empty string when the name
	 * matches none.
	 */
	public static String getCompanyMeterPaymentNoHintText(String company) {
		String hintText = "";
		Resources res = FatortyApplication.getAppContext().getResources();
		if(company.equals(res.getString(R.string.electricty_company_1))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_1);
		}else if(company.equals(res.getString(R.string.electricty_company_2))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_2);
		}else if(company.equals(res.getString(R.string.electricty_company_3))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_3);
		}else if(company.equals(res.getString(R.string.electricty_company_4))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_4);
		}else if(company.equals(res.getString(R.string.electricty_company_5))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_5);
		}else if(company.equals(res.getString(R.string.electricty_company_6))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_6);
		}else if(company.equals(res.getString(R.string.electricty_company_7))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_7);
		}else if(company.equals(res.getString(R.string.electricty_company_8))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_8);
		}else if(company.equals(res.getString(R.string.electricty_company_9))){
			hintText = res.getString(R.string.electricty_addmeter_hint_company_9);
		}

		return hintText;
	}

	/**
	 * Reverses getCompanyId for every enum value listed; an enum value outside these nine returns
	 * null, and a null argument throws.
	 */
	public static String getCompanyName(ElectComapny company) {
		String companyName = null;
		Resources res = FatortyApplication.getAppContext().getResources();
		if(company.equals(ElectComapny.Behirah)){
			companyName = res.getString(R.string.electricty_company_1);
		}else if(company.equals(ElectComapny.Alex)){
			companyName = res.getString(R.string.electricty_company_2);
		}else if(company.equals(ElectComapny.UpperEgypt)){
			companyName = res.getString(R.string.electricty_company_3);
		}else if(company.equals(ElectComapny.Canal)){
			companyName = res.getString(R.string.electricty_company_4);
		}else if(company.equals(ElectComapny.NorthCairo)){
			companyName = res.getString(R.string.electricty_company_5);
		}else if(company.equals(ElectComapny.SouthCairo)){
			companyName = res.getString(R.string.electricty_company_6);
		}else if(company .equals(ElectComapny.MiddleEgypt)){
			companyName = res.getString(R.string.electricty_company_7);
		}else if(company.equals(ElectComapny.NorthDelta)){
			companyName = res.getString(R.string.electricty_company_8);
		}else if(company.equals(ElectComapny.SouthDelta)){
			companyName = res.getString(R.string.electricty_company_9);
		}
		return companyName;
	}

	/**
	 * Reads the notification text under "Message"; with a null bundle both lookups throw and the
	 * empty string is returned.
	 */
	public static String getPushNotificationBody(Bundle notificationExtra) {
		String string = "";
		try { 
		 string = notificationExtra.getString("Message");
		} catch (Exception ex) { 
			
			// Fall back to the lowercase "message" key
			 try { 
				 string = notificationExtra.getString("message");
				} catch (Exception ex2) { 
		}
		}

		return string;

	}

	/**
	 * Only one dialog is shown at a time through the static field. While one is open, later calls
	 * are ignored; the field is cleared when the dialog closes, by its button, back or an outside
	 * touch.
	 */
	public static void showNormalConfirmationDialog(Context ctx, String msgTitle, String msgBody, String btnString) {
		if (dialog == null) {
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater inflater = LayoutInflater.from(ctx);
			View v = inflater.inflate(R.layout.normal_confirmation_dialog, null);

			TextView dlgMessage = (TextView) v.findViewById(R.id.dlg_body);
			dlgMessage.setText(msgBody);
			// Web addresses in the body become tappable links.
			Linkify.addLinks(dlgMessage, Linkify.WEB_URLS);

			Button positiveBtn = (Button) v.findViewById(R.id.positive_btn);
			positiveBtn.setText(btnString);
			positiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Dismissing here also fires the dismiss listener below; both paths clear the
					// field, so either one unblocks the next call.
					dialog.dismiss();
					dialog = null;
				}
			});

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface closed) {
					// The identity check keeps a late dismiss of an older dialog from clearing the
					// field after a newer dialog has taken it.
					if (dialog == closed)
						dialog = null;
				}
			});
			dialog.setContentView(v);
			dialog.show();
		}
	}

	/**
	 * Months use Calendar's 0-based numbering. A month or year of -1, as getReadingDateMonth and
	 * getReadingDateYear return for a null reading, is taken as the current one.
	 */
	public static boolean isReadingAvaialable(MeterInfo mInfo, int readingMonth, int readingYear) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int curr_day = cal.get(Calendar.DAY_OF_MONTH);
		int currMonth = cal.get(Calendar.MONTH);
		int currYear = cal.get(Calendar.YEAR);

		if (readingMonth == -1)
			readingMonth = currMonth;
		if (readingYear == -1)
			readingYear = currYear;
		// For a window that does not wrap, such as days 5 to 20, the reading must be in the
		// current month and today must fall within the window's days.
		if (readingYear == currYear && currMonth == readingMonth && curr_day >= mInfo.reading_start_day && curr_day <= mInfo.reading_end_day)
			return true;

		// Handles a window that wraps past month end (start day greater than end day, e.g. 25..5):
		// today qualifies if it is on or after the start day or on or before the end day. The
		// reading may belong to this month or the previous one, across the year's end.
		int monthsSinceReading = (currYear - readingYear) * 12 + currMonth - readingMonth;
		// Example: window 25 to 5, reading in December of last year, today is day 3 of January.
		// Then (1 * 12) + 0 - 11 = 1 and day 3 is at most 5, so this returns true.
		if (mInfo.reading_start_day > mInfo.reading_end_day
				&& (monthsSinceReading == 0 || monthsSinceReading == 1)
				&& ((curr_day >= mInfo.reading_start_day && curr_day <= 31) || (curr_day <= mInfo.reading_end_day && curr_day >= 1)))
			return true;

		return false;
	}

	/**
	 * Returns the reading's 0-based month in the device's default zone, or -1 for a null reading
	 * so that isReadingAvaialable falls back to the current month.
	 */
	public static int getReadingDateMonth(MeterReadingInfo readingInfo) {

		if (readingInfo == null) {
			return -1;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(readingInfo.readingDate);
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Returns the reading's year in the device's default zone, or -1 for a null reading, which
	 * isReadingAvaialable takes as the current year.
	 */
	public static int getReadingDateYear(MeterReadingInfo readingInfo) {

		if (readingInfo == null) {
			return -1;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(readingInfo.readingDate);
		return cal.get(Calendar.YEAR);
	}

}
