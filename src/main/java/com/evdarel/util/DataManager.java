/*
 * Keeps the app's local state in one SQLite database, reached through a single lazily created
 * DataManager whose constructor opens the database before any query can run. Small settings live
 * as name/value rows: text in GlobalsStrings, and longs, floats and 0/1 booleans together in
 * GlobalsNumbers, each written by a select-then-insert-or-update helper that the many named
 * getters and setters wrap. Users, meters, meter readings and cached image blobs have their own
 * tables; rows are read by column position from SELECT *, so the column order of those tables is
 * part of the contract. Most failures are logged and turned into false, null, 0 or -1 instead of
 * being thrown.
 */
package com.evdarel.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.data.UserInfo;
import com.evdarel.webservice.MetersV3;
import com.evdarel.webservice.ReadsV3;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

	/**
	 * Tag passed to Tools.log so every message from here names its source.
	 */
	private final String CLASS_NAME = "DataManager";

	/**
	 * Lazily created sole instance; only getInstance assigns it.
	 */
	private static DataManager dataSingleton;

	/**
	 * Owns the open database that every query method below fetches through getDatabase(); it is
	 * set once by openDatabase in the constructor.
	 */
	DataBaseHelper myDbHelper;
	
	/**
	 * Private so that the only way to get an instance, and so to open the database, is
	 * getInstance.
	 */
	private DataManager() {
		openDatabase();
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and open the database
	 * twice.
	 */
	public static synchronized DataManager getInstance() {
		if (dataSingleton == null) {
			dataSingleton = new DataManager();
		}

		return dataSingleton;
	}

	/**
	 * Refusing to clone keeps the single-instance rule from being bypassed through Object.clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * createDataBase must run before openDataBase, and its result is kept so first-time seeding
	 * happens only when the database file was just made.
	 */
	private void openDatabase() {
		Tools.log(CLASS_NAME, "openDatabase", "Opening Database");
		myDbHelper = new DataBaseHelper(
				FatortyApplication.getAppContext());

		int result;
		try {
			result = myDbHelper.createDataBase();

		} catch (IOException ioe) {
			// A missing database is not recoverable here, so an Error is thrown and construction
			// of the singleton fails.
			throw new Error("Unable to create database", ioe);
		}

		try {
			myDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;
		}

		// Seeding runs only on the call that created the database, never on later app starts.
		if (result == Constants.DB_CREATED) {
			populateDatabaseWithInitialDataset();
		}
	}

	/**
	 * Only logs at present; no rows are inserted.
	 */
	private void populateDatabaseWithInitialDataset() {
		Tools.log(CLASS_NAME, "populateDatabaseWithInitialDataset",
				"Populating Database");
	}

	/**
	 * Passwords are stored only as a salted PBKDF2 hash ("salt:hash" in Base64), never as typed.
	 */
	private static String hashPassword(String password) {
		if (password == null)
			return null;
		try {
			// A fresh 16-byte salt is drawn on every call, so hashing the same password twice
			// gives two different strings; a check must re-derive with the stored salt rather than
			// compare strings.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			// 10000 iterations with a 256-bit key length yield 32 hash bytes.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// NO_WRAP keeps the text on one line: 16 salt bytes encode to 24 characters and 32
			// hash bytes to 44, so the stored value is 24 + 1 + 44 = 69 characters.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Turns the checked algorithm errors into an unchecked exception, so callers such as
			// setUserPassword need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the rowid SQLite assigned to the most recent insert on this connection, or -1 when
	 * the query fails or does not return exactly one row.
	 */
	private int lastInsertedRowId() {
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT last_insert_rowid();", null);
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "lastInsertedRowId", "!!! Unable to select; "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return -1;
		}

		if (cur.getCount() != 1) {
			Tools.log(CLASS_NAME, "lastInsertedRowId", "!!! Cursor count != 1");
			Tools.closeCursorIfNecessary(cur);
			return -1;
		}

		cur.moveToFirst();

		int rval = cur.getInt(0);

		Tools.closeCursorIfNecessary(cur);

		return rval;
	}

	/**
	 * Upserts one text setting; the select decides between insert and update because
	 * GlobalsStrings rows are matched by name.
	 */
	private boolean setGlobalsString(String name, String value) {
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsStrings WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "setGlobalsString", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return false;
		}

		int count = cur.getCount();
		// No row yet: insert both name and value.
		if (count == 0) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("value", value);
			try {
				db.insertOrThrow("GlobalsStrings", null, values);
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsString", "!!! Insert failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		// Exactly one row: change only its value. With two or more rows for the name neither
		// branch runs and true is still returned.
		if (count == 1) {
			ContentValues values = new ContentValues();
			values.put("value", value);
			try {
				db.update("GlobalsStrings", values, "name=?",
						new String[] { name });
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsString", "!!! Update failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		// Every exit path closes the cursor, including the early failure returns above.
		Tools.closeCursorIfNecessary(cur);

		return true;

	}

	/**
	 * Returns null both when the name has no row and when the select fails, so callers cannot tell
	 * the two apart.
	 */
	private String getGlobalsString(String name) {
		String value = null;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsStrings WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getGlobalsString", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		int count = cur.getCount();

		if (count == 0) {
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		cur.moveToFirst();

		// Index 2 of SELECT * is taken as the value, so the value column must stay third in
		// GlobalsStrings.
		value = cur.getString(2);
		Tools.closeCursorIfNecessary(cur);

		return value;
	}

	/**
	 * Same select-then-insert-or-update flow as setGlobalsString, writing into GlobalsNumbers,
	 * which also holds the float and boolean settings, so one name must not be used for two kinds.
	 */
	public boolean setGlobalsLong(String name, long value) {
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsNumbers WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return false;
		}

		int count = cur.getCount();
		if (count == 0) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("value", value);
			try {
				db.insertOrThrow("GlobalsNumbers", null, values);
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Insert failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		if (count == 1) {
			ContentValues values = new ContentValues();
			values.put("value", value);
			try {
				db.update("GlobalsNumbers", values, "name=?",
						new String[] { name });
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Update failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		Tools.closeCursorIfNecessary(cur);

		return true;
	}

	/**
	 * Missing names and failed selects both give 0, the same as a stored 0.
	 */
	public long getGlobalsLong(String name) {
		long value = 0;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsNumbers WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "GlobalsNumbers", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		int count = cur.getCount();
		if (count == 0) {
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		cur.moveToFirst();

		// As with strings, the value is read from the third column of SELECT *.
		value = cur.getLong(2);

		Tools.closeCursorIfNecessary(cur);

		return value;
	}

	/**
	 * Returns -1 when the name is null or empty, has no row, or its value does not parse as a
	 * float; the tests below map such a -1 to 0.
	 */
	public float getGlobalsFloat(String name) {
		float value = -1;

		if (name == null || name.length() == 0)
			return value;

		String query;
		SQLiteDatabase db = myDbHelper.getDatabase();
		// Selects the value column by name with limit 1, so unlike the other getters it does not
		// rely on column position.
		query = "SELECT value FROM GlobalsNumbers WHERE name = ? limit 1";
		

		SQLiteStatement statement;

		statement = db.compileStatement(query);
		statement.bindString(1, name);

		try {
			// simpleQueryForString throws SQLiteDoneException when no row matches, which is caught
			// below to keep the -1 default.
			String srcString = statement.simpleQueryForString();

			// Parsing the text form means a stored numeric value such as 12.5 comes back as 12.5f;
			// text that is not a number falls to the general catch and leaves -1.
			value = Float.parseFloat(srcString);

			Tools.log(CLASS_NAME, "getGlobalsFloat", "String : " + srcString
					+ " give float : " + value);

		} catch (SQLiteDoneException e) {
			Tools.log(CLASS_NAME, "getGlobalsFloat",
					"0 row returned. Returning -1..");

		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getGlobalsFloat", "!!! Unable to select: "
					+ e);
		}
		// The statement is closed on every path because both catches fall through to here.
		statement.close();

		return value;
	}

	/**
	 * Stores the float as a number in GlobalsNumbers using the same insert-or-update flow as
	 * setGlobalsLong.
	 */
	public boolean setGlobalsFloat(String name, float value) {
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsNumbers WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "setGlobalsFloat", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return false;
		}

		int count = cur.getCount();
		if (count == 0) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("value", value);
			try {
				db.insertOrThrow("GlobalsNumbers", null, values);
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsFloat", "!!! Insert failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		if (count == 1) {
			ContentValues values = new ContentValues();
			values.put("value", value);
			try {
				db.update("GlobalsNumbers", values, "name=?",
						new String[] { name });
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsFloat", "!!! Update failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		Tools.closeCursorIfNecessary(cur);

		return true;
	}

	/**
	 * Booleans are kept as 1 or 0 in GlobalsNumbers, which getGlobalsBool reads back as non-zero
	 * or zero.
	 */
	public boolean setGlobalsBool(String name, boolean value) {
		int iValue = 0;
		if (value == false)
			iValue = 0;
		else
			iValue = 1;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsNumbers WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return false;
		}

		int count = cur.getCount();

		if (count == 0) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("value", iValue);
			try {
				db.insertOrThrow("GlobalsNumbers", null, values);
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Insert failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		if (count == 1) {
			ContentValues values = new ContentValues();
			values.put("value", iValue);
			try {
				db.update("GlobalsNumbers", values, "name=?",
						new String[] { name });
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "setGlobalsLong", "!!! Update failed: "
						+ e);
				Tools.closeCursorIfNecessary(cur);
				return false;
			}
		}

		Tools.closeCursorIfNecessary(cur);

		return true;
	}

	/**
	 * A missing name, or a select failure, reads as false.
	 */
	public boolean getGlobalsBool(String name) {
		boolean value = false;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM GlobalsNumbers WHERE name = ?",
					new String[] { name });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "GlobalsNumbers", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		int count = cur.getCount();
		if (count == 0) {
			Tools.closeCursorIfNecessary(cur);
			return value;
		}

		cur.moveToFirst();

		value = false;
		// Any non-zero number counts as true, not just 1.
		if (cur.getLong(2) != 0)
			value = true;
		Tools.closeCursorIfNecessary(cur);

		return value;
	}

	/**
	 * Writes a fixed row into the Globals table, ignores any insert error, then logs
	 * lastInsertedRowId, so the logged id is -1 only if that lookup fails.
	 */
	public void testDB() {
		SQLiteDatabase db = myDbHelper.getDatabase();

		Tools.log(CLASS_NAME, "testDB", "* Starting DataManager self test");

		Tools.log(CLASS_NAME, "testDB", "Insertion in Gobals");
		ContentValues stateValues = new ContentValues();
		stateValues.put("Name", "Description");
		stateValues.put("Value", "Read that!");
		try {
			db.insertOrThrow("Globals", null, stateValues);
		} catch (Exception e) {

		}

		int lastInserted = lastInsertedRowId();

		Tools.log(CLASS_NAME, "testDB", "Last inserted id is " + lastInserted);

	}

	/**
	 * Parses the three fields from the JSON text; a missing field or malformed text prints the
	 * JSONException stack trace and returns.
	 */
	public void executeCommand(String jsonCommand) {
		try {
			JSONObject jObject = new JSONObject(jsonCommand);
			String table = jObject.getString("TabelName");
			String set = jObject.getString("Set");
			String clause = jObject.getString("Where");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setForceUpdateDataFromServer(boolean refresh) {
		setGlobalsBool("ForceRefresh", refresh);
	}

	public boolean getForceUpdateDataFromServer() {
		return getGlobalsBool("ForceRefresh");
	}

	public void setIsNotFirstRunFlag(boolean isnotfirstRun) {
		setGlobalsBool("IsNotFirstRunFlag", isnotfirstRun);
	}

	public boolean getIsNotFirstRunFlag() {
		return getGlobalsBool("IsNotFirstRunFlag");
	}

	public void setNewNotificationFlag(boolean refresh) {
		setGlobalsBool("NewNotificationFlag", refresh);
	}

	public boolean getNewNotificationFlag() {
		return getGlobalsBool("NewNotificationFlag");
	}

	/**
	 * A non-zero count is added to the stored one, while 0 resets it: with 3 stored, passing 2
	 * stores 5 and passing 0 stores 0.
	 */
	public void setNewNotificationCount(long nCount) {
		long nCurrCount = nCount;
		if (nCount != 0) {
			nCurrCount += getNewNotificationCount();
		}
		setGlobalsLong("NewNotificationCount", nCurrCount);
	}

	public long getNewNotificationCount() {
		return getGlobalsLong("NewNotificationCount");
	}

	/**
	 * Reads the stored text back with the same pattern the setter writes; a missing value or one
	 * that fails to parse is swallowed by the catch and gives null.
	 */
	public Date getChannelsLastUpdateDate() {
		Date lastChannlesUpdateTime = null;
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.US);
		try {
			String dateTemp = getGlobalsString("channelsLastUpdateDate");
			Date date = ft.parse(dateTemp);
			lastChannlesUpdateTime = date;
		} catch (Exception e) {
		}
		return lastChannlesUpdateTime;
	}

	/**
	 * Formats in the device's default time zone with Locale.US digits, so the getter must parse
	 * with the same pattern and locale.
	 */
	public boolean setChannlesLastUpdateDate(Date lastupdateTime) {
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.US);
		return setGlobalsString("channelsLastUpdateDate",
				ft.format(lastupdateTime));
	}

	public void setPowerOutageNotificationIdCount(long nCount) {
		setGlobalsLong("PowerOutageNotificationIdCount", nCount);
	}

	public long getPowerOutageNotificationIdCount() {
		return getGlobalsLong("PowerOutageNotificationIdCount");
	}

	/**
	 * Same read-and-parse rule as getChannelsLastUpdateDate, under its own name; null when absent
	 * or unparsable.
	 */
	public Date getAllChannelsNotificationsLastUpdateDate() {
		Date lastChannlesUpdateTime = null;
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.US);
		try {
			String dateTemp = getGlobalsString("channelsNotificationsLastUpdateDate");
			Date date = ft.parse(dateTemp);
			lastChannlesUpdateTime = date;
		} catch (Exception e) {
		}
		return lastChannlesUpdateTime;
	}

	public boolean setAllChannelsNotificationsLastUpdateDate(
			Date lastupdateTime) {
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.US);
		return setGlobalsString("channelsNotificationsLastUpdateDate",
				ft.format(lastupdateTime));
	}

	public String getUsernameFacebook() {
		return getGlobalsString("Facebook-Username");
	}

	/**
	 * Returns what setPasswordFacebook stored, which is the salt:hash string, not the typed
	 * password.
	 */
	public String getPasswordFacebook() {
		return getGlobalsString("Facebook-Password");
	}

	public String getFacebookExpires(){
		return getGlobalsString("Facebook-Expires");
	}

	public String getFacebookToken(){
		return getGlobalsString("Facebook-Token");
	}

	public String getUsernameTwitter() {
		return getGlobalsString("Twitter-Username");
	}

	/**
	 * Returns the stored salt:hash form written by setPasswordTwitter.
	 */
	public String getPasswordTwitter() {
		return getGlobalsString("Twitter-Password");
	}

	public String getTwitterToken() {
		return getGlobalsString("Twitter-Token");
	}
	public String getTwitterSecret() {
		return getGlobalsString("Twitter-Secret");
	}

	
	public String getUsernameEmail() {
		return getGlobalsString("Email-Username");
	}

	/**
	 * Returns the stored salt:hash form written by setPasswordEmail.
	 */
	public String getPasswordEmail() {
		return getGlobalsString("Email-Password");
	}
	
	public String getTwitterHashTags() {
		return getGlobalsString("Twitter-HashTags");
	}
	/**
	 * This and the three getters after it turn a missing value into an empty string instead of
	 * null.
	 */
	public String getNationalId() {
		String r = getGlobalsString("NationalId");
		if (r == null)
			r = "";
		return r;
	}

	public boolean setNationalId(String nationalId) {
		return setGlobalsString("NationalId", nationalId);
	}

	public String getAccountNumber() {
		String r = getGlobalsString("Account-Number");
		if (r == null)
			r = "";
		return r;
	}

	public boolean setAccountNumber(String accountNumber) {
		return setGlobalsString("Account-Number", accountNumber);
	}

	public String getAreaNumber() {
		String r = getGlobalsString("Area-Number");
		if (r == null)
			r = "";
		return r;
	}

	public boolean setAreaNumber(String areaNumber) {
		return setGlobalsString("Area-Number", areaNumber);
	}

	public String getDialyNumber() {
		String r = getGlobalsString("Dialy-Number");
		if (r == null)
			r = "";
		return r;
	}

	public boolean setDialyNumber(String dialyNumber) {
		return setGlobalsString("Dialy-Number", dialyNumber);
	}
	public String getActiveUserId(){

		return getGlobalsString("Active-UserId");
	}

	public String getActiveUserEmail(){

		return getGlobalsString("Active-UserEmail");
	}
	
	public boolean getAutoFaceBookPost() {
		return getGlobalsBool("facebook-AutoPost");
	}

	public boolean getAutoTwitterPost() {
		return getGlobalsBool("twitter-AutoPost");
	}
	public boolean getIsFacebookLoggedIn() {
		return getGlobalsBool("Facebook-LoggedIn");
	}

	public boolean getIsTwitterLoggedIn() {
		return getGlobalsBool("Twitter-LoggedIn");
	}

	public long getVoiceLevel() {
		return getGlobalsLong("Voice-Level");
	}

	public boolean setVoiceLevel(long l) {
		return setGlobalsLong("Voice-Level", l);
	}

	public long getDistanceLevel() {
		return getGlobalsLong("Distance-Level");
	}

	public boolean setDistanceLevel(long l) {
		return setGlobalsLong("Distance-Level", l);
	}

	public String getVoiceType() {
		return getGlobalsString("VoiceType-Name");
	}

	public boolean setVoiceType(String voiceName) {
		return setGlobalsString("VoiceType-Name",voiceName);
	}

	public String getUserFirstName() {
		return getGlobalsString("User-FirstName");
	}
	public boolean setUserFirstName(String name) {
		return setGlobalsString("User-FirstName",name);
	}

	public String getUserLastName() {
		return getGlobalsString("User-LastName");
	}
	public boolean setUserLastName(String lName) {
		return setGlobalsString("User-LastName",lName);
	}
	public String getUserEmail() {
		return getGlobalsString("User-Email");
	}
	public boolean setUserEmail(String mail) {
		return setGlobalsString("User-Email",mail);
	}
	public String getUserMobile() {
		return getGlobalsString("User-Mobile");
	}
	public boolean setUserMobile(String mobile) {
		return setGlobalsString("User-Mobile",mobile);
	}
	public String getUserAddress() {
		return getGlobalsString("User-Address");
	}
	public boolean setUserAddress(String address) {
		return setGlobalsString("User-Address",address);
	}	
	/**
	 * Returns the salt:hash form that setUserPassword writes.
	 */
	public String getUserPassword() {
		return getGlobalsString("User-Password");
	}
	/**
	 * A null password is passed through hashPassword as null and stored as such.
	 */
	public boolean setUserPassword(String password) {
		return setGlobalsString("User-Password",hashPassword(password));
	}
	public boolean getNotificationsForPowerOutage(){
		return getGlobalsBool("RegisterPowerOutage");
	}
	public boolean setNotificationsForPowerOutage(boolean isRegister){
		return setGlobalsBool("RegisterPowerOutage",isRegister);
	}
	/**
	 * Any negative value, including the -1 that getGlobalsFloat returns when no row exists, is
	 * reported as 0.
	 */
	public float getTestingLatitiude(){
		float lat = getGlobalsFloat("testingLatitiude");
		if(lat < 0 )
			lat = 0;
		return lat;
	}
	/**
	 * Float.parseFloat throws NumberFormatException on text that is not a number, and a null
	 * string throws NullPointerException; neither is caught here.
	 */
	public boolean setTestingLatitiude(String lat){
		return setGlobalsFloat("testingLatitiude", Float.parseFloat(lat));
	}	
	/**
	 * Same rule as the latitude getter: a missing row or negative value reads as 0.
	 */
	public float getTestingLongigutde(){
		float l =  getGlobalsFloat("testingLongitude");
		if(l<0)
			l=0;
		return l;
	}
	public boolean setTestingLongigutde(String longitude){
		return setGlobalsFloat("testingLongitude",  Float.parseFloat(longitude));
	}	 
	/**
	 * The id is returned only when the app version saved beside it equals the current one; a
	 * missing id or a version change gives an empty string.
	 */
	public String getGCMRegisterationId() {
		String regId = getGlobalsString("GcmRegisterationId");
		if(regId != null){
			String currStoredAppVersion = Tools.getCurrentApplicationVersion();
			String storedAppVersion =  getGlobalsString("GCMRegId_CurrAppVer");
			if( currStoredAppVersion.equals(storedAppVersion) )
				return regId;
		}
		return "";
	}	

	/**
	 * The version is written first and its result ignored, so the returned flag reflects only the
	 * write of the id itself.
	 */
	public boolean setGCMRegisterationId(String regId,String  currAppVersion) {
		setGlobalsString("GCMRegId_CurrAppVer",currAppVersion );
		return setGlobalsString("GcmRegisterationId",regId);
	}	

	public boolean getIsUserLoggedIn(){
		return getGlobalsBool("Khodbalak-LoggedIn");
	}
	public boolean setIsUserLoggedIn(boolean state){
		return setGlobalsBool("Khodbalak-LoggedIn",state);
	}
	
	public boolean setIsFacebookLoggedIn(boolean state){
		return setGlobalsBool("Facebook-LoggedIn",state);
	}
	
	public boolean setIsTwitterLoggedIn(boolean state){
		return setGlobalsBool("Twitter-LoggedIn",state);
	}
	
	public boolean setUsernameFacebook(String username){
		return setGlobalsString("Facebook-Username",username);
	}
	
	public boolean setPasswordFacebook(String pwd){
		return setGlobalsString("Facebook-Password",hashPassword(pwd));
	}	
	public boolean setFacebookExpires(String expires){
		return setGlobalsString("Facebook-Expires",expires);
	}	
	public boolean setFacebookToken(String token){
		return setGlobalsString("Facebook-Token",token);
	}	
	public boolean setUsernameTwitter(String username){
		return setGlobalsString("Twitter-Username",username);
	}
	
	public boolean setPasswordTwitter(String pwd){
		return setGlobalsString("Twitter-Password",hashPassword(pwd));
	}	
	public boolean setTwitterToken(String token){
		return setGlobalsString("Twitter-Token",token);
	}	
	public boolean setTwitterSecret(String secret){
		return setGlobalsString("Twitter-Secret",secret);
	}	
	public boolean setUsernameEmail(String username){
		return setGlobalsString("Email-Username",username);
	}
	
	public boolean setPasswordEmail(String pwd){
		return setGlobalsString("Email-Password",hashPassword(pwd));
	}	
	
	public boolean setActiveUserId(String userId){
		return setGlobalsString("Active-UserId",userId);
	}
	public boolean setActiveUserEmail(String userEmail){
		return setGlobalsString("Active-UserEmail",userEmail);
	}	
	public boolean setAutoFaceBookPost(boolean p){
		return setGlobalsBool("facebook-AutoPost",p);
	}
	
	public boolean setAutoTwitterPost(boolean p){
		return setGlobalsBool("twitter-AutoPost",p);
	}
	
	public boolean setTwitterHashTags(String tags){
		return setGlobalsString("Twitter-HashTags",tags);
	}	
	/**
	 * Looks up the cached image data stored under the given key;
	 * returns null if there is none.
	 * */
	public byte[] getCashedImage(String imageKey) {

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		byte [] imageData = null;
		try {
			cur = db.rawQuery("SELECT * FROM CashedImage WHERE ImageKey = ?",
					new String[] { imageKey });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getCashedImage", "!!! Unable to select: "
					+ e);
			Tools.closeCursorIfNecessary(cur);
			return null;
		}

		int count = cur.getCount();
		Tools.log(CLASS_NAME, "getCashedImage", count + " images");
		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			imageData =cur.getBlob(2);
			cur.moveToNext();
		}
		Tools.closeCursorIfNecessary(cur);
		return imageData;
	}

	/**
	 * Stores the image data under the given key, replacing any existing entry.
	 */
	public boolean addCashedImage(String imageKey,byte []blob) {
		Tools.log(CLASS_NAME, "addCashedImage", "Add Channel images to cash: " + imageKey);

		SQLiteDatabase db = myDbHelper.getDatabase();
		ContentValues values = new ContentValues();
		try {
			values.put("ImageKey", imageKey);
			// The column name ImagData is used as it stands in the CashedImage table.
			values.put("ImagData", blob);		
			try {
				db.delete("CashedImage", "ImageKey = ? ",
						new String[] { imageKey });

			} catch (Exception e) {
			}
			// SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
			if (db.insert("CashedImage", null, values) == -1)
				return false;
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "addCashedImage", "!!! Update failed: "
					+ e);
			return false;
		}
		return true;

	}	
	/**
	 * Fills UserInfo from columns 0 to 6 of SELECT * in table order; with no matching row null is
	 * returned, and with several the last one wins.
	 */
	public UserInfo getUserById(String userId) {
		UserInfo user = null;
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM Users WHERE UserId = ?",
					new String[] { userId });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getUserById", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return null;
		}

		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			user = new UserInfo();
			user.privateKey = cur.getString(0);
			user.userId = cur.getString(1);
			user.nationalID =cur.getString(2);
			user.email = cur.getString(3);
			user.profileThumbinalUrl= cur.getString(4);
			user.mobile =cur.getString(5);
			// The password read here is the salt:hash string addUser stored.
			user.password = cur.getString(6);
			cur.moveToNext();
		}

		Tools.closeCursorIfNecessary(cur);
		return user;
	}
	/**
	 * Inserts the user when getUserById finds no row for the id, otherwise updates the row with
	 * that UserId; false is returned for a null user or a failed write.
	 */
	public boolean addUser( UserInfo u ){
		boolean added = false;
		if( u != null){
			boolean alreadyExist = true;
			UserInfo existUser		= getUserById(u.userId);
			if( existUser == null)
				alreadyExist =false;

			SQLiteDatabase db = myDbHelper.getDatabase();
			ContentValues values = new ContentValues();
			try {
				// UserId is set only on insert, since an update keeps the existing key and matches
				// on it.
				if( !alreadyExist )
					values.put("UserId",u.userId);
				// Null fields are stored as empty strings, except Email, which is stored as given.
				values.put("NationalId",u.nationalID!= null? u.nationalID :"");
				values.put("PrivateKey",u.privateKey!= null? u.privateKey :"");
				values.put("Email",u.email);
				values.put("ProfilePhotoUrl",u.profileThumbinalUrl!= null? u.profileThumbinalUrl :"");
				values.put("Mobile",u.mobile!= null? u.mobile :"");
				// The password is hashed with a new salt on every call, so the stored value
				// changes even when the password does not.
				values.put("Password",hashPassword(u.password));
				if(!alreadyExist)
					db.insertOrThrow("Users", null, values);
				else{
					db.update("Users", values, "UserId = ?", new String[] { u.userId });
				}
				added  = true;
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "addUser", "!!! Insert failed: " + e);
			}
		}
		return added;
	}		
	/**
	 * Looks the meter up first and updates the existing row by MeterId, or inserts a new one;
	 * returns false only when the write throws.
	 */
	public boolean addMeter(MetersV3 meter, String userEmail) {
		MeterInfo existing = getMeterInfoWithMeterId(meter.MeterId);
		SQLiteDatabase db = myDbHelper.getDatabase();

		ContentValues values = new ContentValues();
		values.put("userEmail", userEmail);
		values.put("MeterId", meter.MeterId);
		values.put("meterTage", meter.MeterName);
		// The company value from the web service is turned into a name through
		// Tools.getCompanyName before storage.
		values.put("distributionCompany", Tools.getCompanyName( meter.company));
		values.put("agentNumber", meter.CustomerNo);
		values.put("engineeringNumber", meter.EngineerNumber);
		values.put("regionNumber", meter.RegionNo);
		values.put("dialyNumber", meter.DailyNo);
		values.put("accountNumber", meter.AccountNo);
		values.put("far3yaNumber", meter.BranchNumber);
		values.put("reading_start_day", meter.StartDay);
		values.put("reading_end_day", meter.EndDay);
		values.put("PaymentNo", meter.PaymentNo);
		values.put("BillNum", meter.BillNum);


		
		try {
			if (existing != null)
				db.update("Meters", values, "MeterId = ?", new String[] { meter.MeterId + "" });
			else
				db.insertOrThrow("Meters", null, values);

		} catch (Exception e) {
			Tools.log(CLASS_NAME, "addMeter", "!!! Insert failed: " + e);
			return false;
		}
		return true;
	}

	/**
	 * Every meter is tried even after a failure; &= keeps the result false once any addMeter
	 * fails, and an empty list returns true.
	 */
	public boolean saveMetersList( List<MetersV3> allMeters , String userEmail){
		boolean saved = true;
		for( int i = 0; i < allMeters.size(); i++ ){

			saved &= addMeter(allMeters.get(i), userEmail);
		}
		return saved;
	}
	/**
	 * A reading counts as present when a row has the same meter id and reading value; the date is
	 * not compared. A failed select answers false.
	 */
	public boolean isReadingExist(ReadsV3 reading){
		boolean exist =true;
		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		int count;
		try {
			cur = db.rawQuery("SELECT * FROM MeterReadings WHERE meeterId= ? AND readingNumber= ?",
					new String[] { "" + reading.MeterId,""+ reading.LastValue });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getMetersList", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return false;
		}
		count = cur.getCount();
		if( count <= 0 ){
			exist = false;
		}
		Tools.closeCursorIfNecessary(cur);
		return exist;
	}
	/**
	 * Returns true both when the row is inserted and when a matching reading already exists, so
	 * true does not mean a row was written.
	 */
	public boolean addReading(ReadsV3 reading) {
		//if reading not already exist in Database
		//insert it to database otherwise ignore it.
		if( !isReadingExist(reading) ){
			SQLiteDatabase db = myDbHelper.getDatabase();
			ContentValues values = new ContentValues();
			values.put("meeterId", reading.MeterId);
			values.put("readingNumber", reading.LastValue);
			values.put("ImageUrl", reading.ImageUrl);
			// Stored in the same fixed-width, zero-padded pattern used elsewhere, so ordering
			// readingDate as text also orders it by time.
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
			values.put("readingDate", ft.format(reading.CreationDate));
			try {
				db.insertOrThrow("MeterReadings", null, values);
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "addReading", "!!! Insert failed: " + e);
				return false;
			}
		}
		return true;
	}
	/**
	 * addReading results are ignored, so this always returns true.
	 */
	public boolean saveReadingsList( List<ReadsV3> reads){
		for( int i = 0; i < reads.size(); i++ ){
			addReading(reads.get(i));	
		}
		return true;
	}
	/**
	 * Walks the meter's readings newest first and returns the first one whose day falls in the
	 * meter's reading window for this month, or for last month when the window runs past month
	 * end; null if none does.
	 */
	public MeterReadingInfo getMeterActiveReadingIfAny(MeterInfo meter){

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM MeterReadings WHERE meeterId = ? ORDER BY readingDate DESC",
					new String[] { "" + meter.meterId });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getReadingList", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return null;
		}

		cur.moveToFirst();

		MeterReadingInfo reading = null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Calendar.MONTH is zero-based, but only differences of months are used below, so that
		// does not matter.
		int curr_month = cal.get(Calendar.MONTH);
		int curr_year = cal.get(Calendar.YEAR);
		while (cur.isAfterLast() == false) {
			reading = new MeterReadingInfo();
			// Columns of MeterReadings are read by position: 0 image url, 1 reading id, 2 meter
			// id, 3 reading value, 4 date text.
			reading.ImageUrl = cur.getString(0);
			reading.readingId = cur.getInt(1);
			reading.meeterId = cur.getInt(2);
			reading.readingNumber = cur.getInt(3);
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
			try {
				String dateTempStr = cur.getString(4);
				Date date = ft.parse(dateTempStr);
				reading.readingDate = date;
				// cal is reused here for the reading's date; the current month and year were saved
				// beforehand.
				cal.setTime(reading.readingDate);
				int readingMonth = cal.get(Calendar.MONTH);
				int readingDay =  cal.get(Calendar.DAY_OF_MONTH);
				// months from the reading's month to this one, across years
				int monthsAgo = (curr_year - cal.get(Calendar.YEAR)) * 12 + curr_month - readingMonth;
				
				// Plain window within one month, such as start 10 and end 20: a reading on day 15
				// this month is accepted.
				if( (monthsAgo == 0  &&  readingDay >=meter.reading_start_day ) &&
						( readingDay <=meter.reading_end_day)){
					break;
				}
					
				//calculate for billing period extends to next month  
				else if( meter.reading_start_day > meter.reading_end_day ){
					
					// Window wrapping month end, such as start 25 and end 5: a reading on day 28
					// last month (1 month ago) or on day 3 this month is accepted.
					if(	(monthsAgo == 0 || monthsAgo == 1) ){
						if( readingDay >=meter.reading_start_day  && readingDay<=31 )
							break;
						if( (readingDay<=meter.reading_end_day)  && readingDay>=1 )
							break;
					}
					
				}
			} catch (ParseException e) {
				// A date that fails to parse leaves the reading without a date and moves on to the
				// next row.
				e.printStackTrace();
			}

			cur.moveToNext();
		}
		// no reading inside the window
		if (cur.isAfterLast())
			reading = null;
		Tools.closeCursorIfNecessary(cur);
		return reading;
	}	
	/**
	 * Returns every reading for the meter, newest first; a failed select returns an empty list,
	 * never null.
	 */
	public ArrayList<MeterReadingInfo> getReadingList(int meter_id) {
		ArrayList<MeterReadingInfo> result = new ArrayList<MeterReadingInfo>();

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM MeterReadings WHERE meeterId = ? ORDER BY readingDate DESC",
					new String[] { "" + meter_id });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getReadingList", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return result;
		}

		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			MeterReadingInfo r = new MeterReadingInfo();
			r.ImageUrl = cur.getString(0);
			r.readingId = cur.getInt(1);
			r.meeterId = cur.getInt(2);
			r.readingNumber = cur.getInt(3);
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
			try {
				String dateTempStr = cur.getString(4);
				Date date = ft.parse(dateTempStr);
				r.readingDate = date;
			} catch (ParseException e) {
				// A row with an unparsable date is still added, just without readingDate set.
				e.printStackTrace();
			}
			result.add(r);
			cur.moveToNext();
		}
		Tools.closeCursorIfNecessary(cur);
		return result;
	}
	/**
	 * Returns the last row with this id in the result order, or null when none matches or the
	 * select fails.
	 */
	public MeterReadingInfo getReadingWithReadingId(int reading_id) {
		MeterReadingInfo readingInfo = null ;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM MeterReadings WHERE readingId = ? ORDER BY readingDate DESC",
					new String[] { "" + reading_id });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getReadingList", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return null;
		}

		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			readingInfo = new MeterReadingInfo();
			readingInfo.ImageUrl = cur.getString(0);
			readingInfo.readingId = cur.getInt(1);
			readingInfo.meeterId = cur.getInt(2);
			readingInfo.readingNumber = cur.getInt(3);
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
			try {
				String dateTempStr = cur.getString(4);
				Date date = ft.parse(dateTempStr);
				readingInfo.readingDate = date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cur.moveToNext();
		}
		Tools.closeCursorIfNecessary(cur);
		return readingInfo;
	}
	/**
	 * Builds MeterInfo objects from Meters rows by column position, so this mapping and the one in
	 * getMeterInfoWithMeterId must change together with the table layout.
	 */
	public ArrayList<MeterInfo> getMetersList(String email) {
		ArrayList<MeterInfo> result = new ArrayList<MeterInfo>();

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM Meters WHERE userEmail = ?",
					new String[] { email });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getMetersList", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return result;
		}
		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			MeterInfo m = new MeterInfo();
			int index = 0;
			// Columns 0 to 3 hold bill number, payment number, end day and start day, in that
			// order.
			m.BillNum = cur.getString(index++);
			m.PaymentNo = cur.getString(index++);
			m.reading_end_day = cur.getInt(index++);
			m.reading_start_day = cur.getInt(index++);
			
			// column 4 is not read
			index++;
			m.meterId = cur.getInt(index++);
			m.meterTage = cur.getString(index++);
			m.distributionCompany = cur.getString(index++);
			// The value in this position is stored into customerName.
			m.customerName = cur.getString(index++);
			m.engineeringNumber = cur.getString(index++);
			m.regionNumber = cur.getString(index++);
			
			try{
				// Integer.parseInt throws NumberFormatException for null or non-numeric text,
				// which is caught so dialyNumber keeps its default and the row is still returned.
				m.dialyNumber = Integer.parseInt(cur.getString(index++));
			}catch(NumberFormatException e){
				
			}
			m.accountNumber = cur.getString(index++);
			m.far3yaNumber = cur.getString(index++);	
			result.add(m);
			cur.moveToNext();
		}
		Tools.closeCursorIfNecessary(cur);
		return result;
	}
	/**
	 * Same column mapping as getMetersList; null when the meter is absent or the select fails.
	 */
	public MeterInfo getMeterInfoWithMeterId(int meter_id) {
		MeterInfo m = null;

		SQLiteDatabase db = myDbHelper.getDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM Meters WHERE MeterId = ?",
					new String[] { "" +meter_id });
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "getMeterInfoWithMeterId", "!!! Unable to select: " + e);
			Tools.closeCursorIfNecessary(cur);
			return m;
		}
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			m = new MeterInfo();
			int index = 0;
			m.BillNum = cur.getString(index++);
			m.PaymentNo = cur.getString(index++);
			m.reading_end_day = cur.getInt(index++);
			m.reading_start_day = cur.getInt(index++);
			
			// column 4 is not read
			index++;
			m.meterId = cur.getInt(index++);
			m.meterTage = cur.getString(index++);
			m.distributionCompany = cur.getString(index++);
			m.customerName = cur.getString(index++);
			m.engineeringNumber = cur.getString(index++);
			m.regionNumber = cur.getString(index++);
			
			try{
				m.dialyNumber = Integer.parseInt(cur.getString(index++));
			}catch(NumberFormatException e){
				
			}
			m.accountNumber = cur.getString(index++);
			m.far3yaNumber = cur.getString(index++);	
			cur.moveToNext();
		}
		Tools.closeCursorIfNecessary(cur);
		return m;
	}
	/**
	 * Will delete meter metadata and readings
	 */
	public boolean deleteMeterInfo(int meter_id) {
		Tools.log(CLASS_NAME, "delteMeterInfo", "delete meter with meter_id: " + meter_id);

		SQLiteDatabase db = myDbHelper.getDatabase();
		try {
			db.delete("Meters","MeterId = ?", new String[]{""+meter_id});
			db.delete("MeterReadings","meeterId = ?", new String[]{""+meter_id});	
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "deleteMeterInfo", "!!! Update failed: "
					+ e);
			return false;
		}
		return true;
	}
	/**
	 * Will delete meter 'ONLY' readings
	 */
	public boolean deleteMeterReadings(int meter_id) {
		Tools.log(CLASS_NAME, "delteMeterInfo", "delete meter with meter_id: " + meter_id);

		SQLiteDatabase db = myDbHelper.getDatabase();
		try {
			db.delete("MeterReadings","meeterId = ?", new String[]{""+meter_id});	
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "deleteMeterInfo", "!!! Update failed: "
					+ e);
			return false;
		}
		return true;
	}
	/**
	 * Lists the user's meters, then deletes each meter and its readings, continuing after a
	 * failure; true when all deletes succeed or the user has no meters.
	 */
	public boolean deleteMeterInfoForUser(String userEmail) {
		Tools.log(CLASS_NAME, "deleteMeterInfoForUser", "delete meter for users: " + userEmail);
		ArrayList<MeterInfo> metersList =  getMetersList( userEmail);
		boolean deleted = true;
		for( MeterInfo m:metersList){
			SQLiteDatabase db = myDbHelper.getDatabase();
			try {
				db.delete("Meters","MeterId = ?", new String[]{""+m.meterId});
				db.delete("MeterReadings","meeterId = ?", new String[]{""+m.meterId});	
			} catch (Exception e) {
				Tools.log(CLASS_NAME, "deleteMeterInfo", "!!! Update failed: "+ e);
				deleted = false;
			}	
		}
		return deleted;
	}
	/**
	 * Removes one reading by its id; deleting an id that does not exist still returns true.
	 */
	public boolean deleteMeterReadingInfo(int reading_id) {
		Tools.log(CLASS_NAME, "deleteMeterReadingInfo", "delete meter reading with reading_id: " + reading_id);

		SQLiteDatabase db = myDbHelper.getDatabase();
		try {
			db.delete("MeterReadings","readingId = ? ", new String[]{""+reading_id});
		} catch (Exception e) {
			Tools.log(CLASS_NAME, "deleteMeterReadingInfo", "!!! Update failed: "
					+ e);
			return false;
		}
		return true;
	}	

}
