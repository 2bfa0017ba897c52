package com.evdarel.util;

import android.content.IntentFilter;

public class Constants {

	public static final String WEB_SERVICE_CLOUD_URL = "http://cloud.notify-app.example/GNSService.asmx";
	public static final String POWEROUTAGE_SERVICE_CLOUD_URL = "http://outage-cloud.notify-app.example/MediatorService.asmx";
	/**
	 * Distance in meters under which a new location is treated as a duplicate of the last one.
	 */
	public static final float LOCATION_DUPLICATE_DISTAVE = 10; // 10 Meter
	public static final int LOCATION_GEOCODER_MAX_RESULTS = 3;
	public static final String POWER_OUTAGE_NOTIFICATION_CREATED_BY_URL = "http://www.notify-app.example/images/providerlogo.png";
	/**
	 * Sentinel text marking a location outside outage coverage; callers compare against this exact
	 * string, so it must not collide with real content.
	 */
	public static final String POWEROUTAGE_OUTOF_COVERAGE = "_!OutageOfCoverage!_";
	public static final String ANONYOUMS_USER_MAIL = "anonymous@notify-app.example";
	public static final String ANONYOUMS_USER_NAME = "anonymous";

	// Egypte Electricity Setting
	public static final boolean EnableLocationService = false;
	public static final boolean EnableBackGroundService = false;
	/**
	 * Version tag sent with push handling; the server side must agree on this value.
	 */
	public static final String KHODBALAK_PUSH_VERSION_CTRL = "3";

	public static final String WEB_SERVICE_PRODUCTION_URL = "http://www.notify-app.example/gnsservice.asmx";
	public static final String WEB_SERVICE_TEST_ENV_URL = "http://test.notify-app.example/gnsservice.asmx";
	public static final String METER_READINGS_SERVICE_URL_PRODUCTION = "http://www.meter-portal.example/MetersReading.asmx";
	public static final String METER_READINGS_SERVICE_URL_TESTENV = "http://test.meter-portal.example/MetersReading.asmx";
	/**
	 * Selects which meter-readings endpoint the app uses; pointing it at the test constant
	 * switches every caller at once.
	 */
	public static final String METER_READINGS_SERVICE_URL = METER_READINGS_SERVICE_URL_PRODUCTION;
	public static final String POWEROUTAGE_LOCATION_LIST_URL = "http://goo.gl/QDKoC1";
	public static final String GOOGLE_PLAY_KHODBALAK_APP = "http://goo.gl/QLqc6v";
	public static final String ADD_METER_INFO_HELP_URL = "http://goo.gl/ZJbyXK";
	public static final String POWEROUTAGE_USER_INFO_HELP_URL = "http://goo.gl/MsBGGP";
	public static final String ADS_NOTIFICATION_STATUS = "A";
	public static final String ARABIC_LANGUAGE = "ARABIC";
	public static final String ENGLISH_LANGUAGE = "ENGLISH";
	public static final String CHANNEL_NUMBER_NOTIFYUSER = "CHANNELNOTIFYUSERS";

	/**
	 * Log tag shared across the app's logging.
	 */
	public static final String LOGTAG = "evdarel_GNS";
	public static final String CLIENT_TOKEN = "YOUR_CLIENT_TOKEN";

	/**
	 * The gcm project id.
	 */
	public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";

	/**
	 * The database name.
	 */
	public static final String DB_NAME = "gnscashe.db";

	/**
	 * The database version.
	 */
	public static final int DB_VERSION = 1000;

	/**
	 * Return codes of DataBaseHelper.createDataBase: 1 means the asset database was copied in, 2
	 * means the installed copy was kept.
	 */
	public static final int DB_CREATED = 1;
	public static final int DB_ALREADY_PRESENT = 2;

	/**
	 * The Global notification status.
	 */
	public static final String GLOBAL_NOTIFICATION_STATUS = "G";

	/**
	 * Normal Notification.
	 */
	public static final String NORMAL_NOTIFICATION_STATUS = "N";

	/** Volatile Notification. */

	public static final String VOLATILE_NOTIFICATION_STATUS = "D";
	/**
	 * Notification status codes are single letters; each must stay distinct from the G, N, D and A
	 * codes declared in this class.
	 */
	public static final String POWEROUTAGE_NOTIFICATION_STATUS = "O";
	public static final String CRITICAL_NOTIFICATION_STATUS = "C";

	/**
	 * The id for the map loader.
	 */
	public static final int GNS_MAP_LOADER_ID = 1;

	/**
	 * The id for the list loader.
	 */
	public static final int GNS_LIST_LOADER_ID = 2;

	/**
	 * The id for the comments loader.
	 */
	public static final int GNS_COMMENTS_LOADER_ID = 3;

	/**
	 * The Channel table elem update type.
	 */
	public static final int CHANNEL_UPDATE_ELEM_TYPE = 0;

	/**
	 * The Comment table elem update type.
	 */
	public static final int COMMENT_UPDATE_ELEM_TYPE = 1;

	/**
	 * The Notification table elem update type.
	 */
	public static final int NOTIFICATION_UPDATE_ELEM_TYPE = 2;

	/**
	 * The String truncation index to prevent expanding layout.
	 */
	public static final int STRING_TRUNCATION_INDEX = 29;

	/**
	 * The power outage alert distance (meters).
	 */
	public static final float POWER_OUTAGE_ALERT_DISTANCE = 1 * 1000;
	/**
	 * The critical notification alert distance (meters).
	 */
	public static final float CRITICAL_NOTIFICATION_ALERT_DISTANCE = 5 * 1000;


	/**
	 * The value that specify whether is to use MulitplePowerOutage or not.
	 */
	public static final boolean MulitplePowerOutageEnabled = false;
	/**
	 * Caps how many power-outage registrations a user may hold; kept at 1 alongside the disabled
	 * multiple-outage flag.
	 */
	public static final int MAX_NUMBER_OF_POWER_OUTAGE_REGISTERATION = 1;

	// Image compression ratio
	public static final int IMAGE_COMPRESSION_RATIO = 70;

	// URL to image server
	public static final String KHODBALAK_URL_IMAGE = "http://www.notify-app.example/";

	// Image prefix
	public static final String KHODBALAK_IMAGE_PREFIX = "mchannel";

	// Image file extension
	public static final String KHODBALAK_IMAGE_POSTFIX = ".png";

	public static final String NOT_FIRST_RUN_KEY = "NOTFIRSTRUN";

	// The duration of the splash screen in milliseconds.
	public static final int SPLASHTIME = 1000;

	// ////////////////// Start of Social Setting ///////////////////////
	public static final String SocialMediaFacebook = "Facebook";
	/**
	 * Keys naming the share targets; compared as exact strings.
	 */
	public static final String SocialMediaTwitter = "Twitter";
	public static final String SocialMediaEmail = "Email";
	// ////////////////// End of Social Setting ///////////////////////

	public static final IntentFilter INTENT_FILTER_LOCATION_FIX = new IntentFilter(
			Constants.LOCATION_NEW_FIX_ACTION);
	/**
	 * Both filters are built from action strings declared lower in this class; they are
	 * compile-time constants, so their values are inlined and the filters do not see null.
	 */
	public static final IntentFilter INTENT_FILTER_LOCATION_ADDRESS = new IntentFilter(
			Constants.LOCATION_NEW_ADDRESS_ACTION);

	// ////////////////// Start of Notification actions ///////////////////////

	private static final String PREFIX = "com.evdarel.khodbalak";

	/** request signup intent */
	public static final String REQUEST_SIGNUP = PREFIX + ".core.signup";
	/**
	 * Intent action names share the package prefix so they do not clash with broadcasts from other
	 * apps; receivers must match these strings exactly.
	 */
	public static final String REQUEST_SIGNUP_STATUS = PREFIX
			+ ".core.signuptatus";

	/** request update group intent */
	public static final String REQUEST_UPDATE_CHANNELS = PREFIX
			+ ".core.updatechannels";
	public static final String REQUEST_UPDATE_CHANNEL_ID = PREFIX
			+ ".core.updatechannelname";
	public static final String REQUEST_UPDATE_CHANNEL_STATUS = PREFIX
			+ ".core.updatechannelsstatus";

	/** request signup intent Extra */

	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
	public static final String EXTRA_METER_ID = "EXTRA_METER_ID";

	// ////////////////// End of Notification actions ///////////////////////

	private static final String PREFIX_FIX = "com.evdarel.khodbalak";

	/** Bundle element: Address object */
	public static final String EXTRA_ADDRESSES = "EXTRA_ADDRESSES";

	/** Bundle element: curretn location showed on map */
	public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
	/**
	 * Extra key carrying a meter reading identifier between screens.
	 */
	public static final String EXTRA_READING_ID = "EXTRA_READING_ID";

	/**
	 * Bundle element: current location filtered. Those are locations which is
	 * significantly different from last one
	 */
	public static final String EXTRA_LOCATION_FILTERED = "EXTRA_LOCATION_FILTERED";

	/** Bundle element: Channel identifier */
	public static final String EXTRA_CHANNEL_ID = PREFIX_FIX
			+ ".IncidentScreen.channelId";

	/** Bundle element: Channel Name */
	public static final String EXTRA_CHANNEL_NAME = PREFIX_FIX
			+ ".IncidentDetailsScreen.ChannelName";

	/** Bundle element: Notification identifier */
	public static final String EXTRA_NOTIFICATION_ID = PREFIX_FIX
			+ ".IncidentDetailsScreen.notificationId";
	/** Bundle element: Force refresh */
	public static final String EXTRA_FORCE_REFRESH = PREFIX_FIX
			+ ".homescreen.forcerefresh";

	/** Location intent filter action name */
	public static final String LOCATION_NEW_FIX_ACTION = PREFIX_FIX
			+ ".location.NEW_FIX";

	/** Location intent filter action name */
	public static final String LOCATION_NEW_ADDRESS_ACTION = PREFIX_FIX
			+ ".location.NEW_ADDRESS";

	/** Bundle element: hide the location button on the map */
	public static final String EXTRA_HID_BUTTON_LOC = PREFIX_FIX
			+ ".mapviewActivity.hidebuttonlocation";

	/** Bundle element: location latitude on the map */
	public static final String EXTRA_LOC_LATITUDE = PREFIX_FIX
			+ ".mapviewActivity.loc_latitude";

	/** Bundle element: location longitude on the map */
	public static final String EXTRA_LOC_LONGITUDE = PREFIX_FIX
			+ ".mapviewActivity.loc_longitude";
	/**
	 * Plain extra key with no package prefix, unlike the prefixed extras above.
	 */
	public static final String RequestConfirmation = "REQUESTCONFIRMATION";

	/** Activity request code camera capture intent */
	public static final int REQUEST_CAMERA_CAPTURE_ACTIVIT = 0x1204;

	/** Activity request code map fragment data intent */
	public static final int REQUEST_MAP_FRAGMENT_ACTIVIT = 0x1203;

	/** Activity request code Ringtone intent */
	public static final int REQUEST_RINGTONE_ACTIVIY = 0x1205;

	/** Activity request code gallery capture intent */
	public static final int REQUEST_GALLERY_CAPTURE_ACTIVIT = 0x1206;

	/** Results of adding a meter reading */
	public static final int Add_Reading_Success = 0;
	/**
	 * Result codes are not contiguous: 4 is above average and 3 is a wrong reading, so map results
	 * by value, not by order.
	 */
	public static final int Add_Reading_Wrong_Ref_Number = 1;
	public static final int Add_Reading_Above_Average = 4;

	public static final int Add_Reading_Wrong_Reading = 3;

	/** Cluster sizes for becoming one image */
	public static final int CLUSTER_GROUP_1 = 100000;

	/** Electricity channel identifier */
	public static final int CHANNEL_ELECTRICITY_ID = 10;

	/** Debug through logcat */
	public static final boolean DEBUG = true;

	/** Report memory */
	public static final boolean REPORT_MEMORY = false;
}
