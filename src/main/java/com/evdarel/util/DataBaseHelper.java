package com.evdarel.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file from the app assets and copies it into the app's databases
 * directory when it is missing or its stored version differs from the asset copy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	// The application's database folder, as the Context gives it.
	private static String DB_PATH = "/data/data/com.evdarel.egypterases/databases/";

	public static String getDataCurrentDataBaseFilePath() {
		return DB_PATH + DB_NAME;
	}

	private static String DB_NAME = "Data.db";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {

		// Schema version 1 is fixed and onCreate and onUpgrade are empty, so SQLiteOpenHelper
		// never migrates; updates rely on replacing the whole file.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public int createDataBase() throws IOException {

		boolean dbExist = checkDataBase();
		// Runs even when the database is missing; it then returns false at its first open, so a
		// missing file always leads to a copy.
		boolean dbIsUpToDate = checkDataBaseVersion();

		if (dbExist && dbIsUpToDate) {
			// do nothing - database already exist
			return Constants.DB_ALREADY_PRESENT;
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database. Its connection is closed before the file is overwritten.
			this.getReadableDatabase();
			this.close();

			try {
				Tools.log("DataManager", "checkDataBaseVersion",
						"Creating RW database");
				copyDataBase();

			} catch (IOException e) {

				// passed on with its cause to the callers, which catch IOException
				throw new IOException("Error copying database", e);

			}

			return Constants.DB_CREATED;
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// Opening read-only succeeds only if a readable database file exists; it is closed at once
		// so no handle is kept.
		return checkDB != null ? true : false;
	}

	/**
	 * Compares the 'Version' row of table Globals in the installed file with the asset copy;
	 * returns true only when both are readable and equal.
	 */
	private boolean checkDataBaseVersion() {
		// open existing database
		String existingDBVersion = null;
		String AssetDBVersion = null;
		String myPath = DB_PATH + DB_NAME;
		SQLiteDatabase existingDB;
		try {
			existingDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (Exception e) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Coulnd not open existing database");
			return false;

		}

		// select record-------------------------------
		Cursor cur;
		try {
			cur = existingDB.rawQuery("SELECT * FROM Globals"
					+ " WHERE name = 'Version'", null);

		} catch (Exception e) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Coulnd not select in existing database");
			existingDB.close();
			return false;
		}

		if (cur.getCount() == 0) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"No version field found");
			existingDB.close();
			cur.close();

			return false;

		} else {
			cur.moveToFirst();
			// Reads the third column of the Globals row, so the table layout must keep the value
			// in column index 2.
			existingDBVersion = cur.getString(2);
			Tools.log("DataManager", "checkDataBaseVersion",
					"Existing database version: " + existingDBVersion);
		}

		Tools.closeCursorIfNecessary(cur);

		existingDB.close();

		// COPY DB FROM ASSETS VIA TMP*****************************************************
		String tmpFileName = DB_PATH + DB_NAME + ".tmp";

		SQLiteDatabase assetDB;

		try {
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			OutputStream myOutput = new FileOutputStream(tmpFileName);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (FileNotFoundException e) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Cant find DB in assets!");
			return false;

		} catch (IOException e) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Cant copy DB from assets!");
			return false;
		}

		// open tmp database --------------------------------------
		assetDB = SQLiteDatabase.openDatabase(tmpFileName, null,
				SQLiteDatabase.OPEN_READONLY);

		// select record-------------------------------------------
		Cursor cur2;
		try {
			cur2 = assetDB.rawQuery(
					"SELECT * FROM Globals" + " WHERE name = 'Version'", null);

		} catch (Exception e) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Coulnd not select in asset database");
			assetDB.close();
			return false;
		}

		if (cur2.getCount() == 0) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"No version field found");
			assetDB.close();
			cur2.close();

			return false;

		} else {
			cur2.moveToFirst();
			AssetDBVersion = cur2.getString(2);
			Tools.log("DataManager", "checkDataBaseVersion",
					"Asset database version: " + AssetDBVersion);
		}

		Tools.closeCursorIfNecessary(cur2);

		assetDB.close();
		// *********************************************************************************

		if (!existingDBVersion.equals(AssetDBVersion)) {
			Tools.log("DataManager", "checkDataBaseVersion",
					"Version differ");
			File file = new File(tmpFileName);
			file.delete();
			return false;
		}

		Tools.log("DataManager", "checkDataBaseVersion",
				"Versions are the same");
		File file = new File(tmpFileName);
		file.delete();
		return true;

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// A read result of 0 or -1 ends the loop; each write sends only the bytes actually read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {
		// Open the database
		Tools.log("DatabaseHelper", "openDataBase", "Opening database...");
		String myPath = DB_PATH + DB_NAME;
		// Opened read-write and kept in myDataBase until close(); getDatabase returns null before
		// this call.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {
		Tools.log("DatabaseHelper", "close", "Close database...");
		if (myDataBase != null)
			myDataBase.close();

		// The database handle is closed first, then the helper's own handle.
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public SQLiteDatabase getDatabase() {
		return myDataBase;
	}

}
