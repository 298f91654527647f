/*
 * SQLiteOpenHelper for the conference database. onCreate runs the schema statements when the file
 * is first created. getInstance hands out one helper per application context.
 * getInstanceWithAttachedDB also attaches the per-user database to that helper's connection, and
 * code that touches MySchedule calls it first.
 */
package com.dralatix.quickstart.activerecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The conference database. The user's own data, such as MySchedule, lives in UserInfoDB.db, which
 * is attached as UserInfoDB to the same connection that every query uses.
 */
public class Database extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "ConferenceDB.db";
	public static final String USER_INFO_DATABASE_NAME = "UserInfoDB";
	/**
	 * onCreate runs only for a new file; onUpgrade does nothing.
	 */
	private static final int DATABASE_VERSION = 1;

	public static class TABLES_INFO {
		public enum TABLES {
			Events, Speakers, EventSpeakerLinks, EventTrackLinks, Venues, Landmarks
		}
	}

	// Tables that are joined to Events carry no _id of their own, so a joined row keeps the
	// event's _id.
	private static final String[] SCHEMA = {
			"CREATE TABLE Events (_id INTEGER PRIMARY KEY, objectId TEXT, eventId TEXT, title TEXT, location TEXT, "
					+ "eventDate TEXT, startTime INTEGER, endTime INTEGER, length INTEGER, description TEXT, "
					+ "sortOrder INTEGER, allowSessionQA INTEGER, additional1 TEXT, parentEventId TEXT, audioUrl TEXT, "
					+ "qmActive INTEGER)",
			"CREATE TABLE Speakers (_id INTEGER PRIMARY KEY, speakerId TEXT, firstName TEXT, lastName TEXT, qmActive INTEGER)",
			"CREATE TABLE EventSpeakerLinks (eventId TEXT, speakerId TEXT)",
			"CREATE TABLE EventTrackLinks (eventId TEXT, trackId TEXT)",
			"CREATE TABLE Venues (_id INTEGER PRIMARY KEY, venueId TEXT, name TEXT)",
			"CREATE TABLE Landmarks (tableId TEXT, tableReference TEXT, venueId TEXT, qmActive INTEGER)" };

	private static Database sInstance;
	private final Context mContext;
	/**
	 * Kept per helper, so a replacement helper attaches again.
	 */
	private boolean mUserInfoAttached;

	private Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * One helper serves the running application.
	 */
	public static synchronized Database getInstance(Context context) {
		// Keeping the application context rather than an activity stops the static helper from
		// holding a finished screen.
		Context application = context.getApplicationContext();
		// A different Application object replaces the helper, and the old connection is closed
		// first.
		if (sInstance == null || sInstance.mContext != application) {
			if (sInstance != null) {
				sInstance.close();
			}
			sInstance = new Database(application);
		}
		return sInstance;
	}

	/**
	 * Attaches UserInfoDB.db, found beside the named database, once, and creates its MySchedule
	 * table when it is missing.
	 */
	public static synchronized Database getInstanceWithAttachedDB(Context context, String databaseName) {
		Database database = getInstance(context);
		if (!database.mUserInfoAttached) {
			SQLiteDatabase db = database.getWritableDatabase();
			// If the named database is dir/ConferenceDB.db, this gives dir/UserInfoDB.db; SQLite
			// creates that file on ATTACH when it is missing.
			String path = context.getDatabasePath(databaseName).getParent() + "/" + USER_INFO_DATABASE_NAME + ".db";
			db.execSQL("ATTACH DATABASE ? AS " + USER_INFO_DATABASE_NAME, new Object[] { path });
			db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_INFO_DATABASE_NAME
					+ ".MySchedule (myScheduleId TEXT, objectId TEXT, attendeeId TEXT, readOnly INTEGER)");
			// Set only after both statements succeed, so after a failure the next call tries
			// again.
			database.mUserInfoAttached = true;
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs in array order on the newly created file.
		for (String table : SCHEMA) {
			db.execSQL(table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
