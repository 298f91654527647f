/*
 * Reads, adds and removes schedule entries in the attached user database. The two-argument
 * constructor queries the entries for one event and one attendee. create and then save insert a
 * new entry, and inactivate deletes the entry at the record's position. Each operation calls
 * getInstanceWithAttachedDB first, since the MySchedule table is reachable only once it is
 * attached.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;

import java.util.UUID;

/**
 * An event in an attendee's schedule. Its objectId holds the event's eventId.
 */
public class MySchedule extends ActiveRecord {
	public static final String TABLE_NAME = "MySchedule";
	/**
	 * The name is qualified as UserInfoDB.MySchedule so statements reach the attached database.
	 */
	private static final String ATTACHED_TABLE_NAME = Database.USER_INFO_DATABASE_NAME + "." + TABLE_NAME;

	private ContentValues mValues;

	public MySchedule() {
		super(TABLE_NAME);
	}

	public MySchedule(String eventId, String attendeeId) {
		super(TABLE_NAME);
		// Called for its attaching side effect; the query below runs on the same helper's
		// connection.
		Database.getInstanceWithAttachedDB(Globals.context, Database.DATABASE_NAME);
		mCursor = new QueryBuilder().setSelect("*").setFrom(ATTACHED_TABLE_NAME)
				.setWhereClause("objectId", eventId)
				.setWhereClause("attendeeId", attendeeId).execute();
	}

	public MySchedule create(Event event, String attendeeId) {
		mValues = new ContentValues();
		// A random UUID is the entry's key, which inactivate deletes by.
		mValues.put("myScheduleId", UUID.randomUUID().toString());
		mValues.put("objectId", event.getString(Event.EventId));
		mValues.put("attendeeId", attendeeId);
		mValues.put("readOnly", 0);
		// Returns this, so create(event, id).save() chains.
		return this;
	}

	public void save() {
		Database.getInstanceWithAttachedDB(Globals.context, Database.DATABASE_NAME).getWritableDatabase()
				.insertOrThrow(ATTACHED_TABLE_NAME, null, mValues);
	}

	/**
	 * Removes this entry from the schedule.
	 */
	public void inactivate() {
		Database.getInstanceWithAttachedDB(Globals.context, Database.DATABASE_NAME).getWritableDatabase()
				.delete(ATTACHED_TABLE_NAME, "myScheduleId = ?", new String[] { getString("myScheduleId") });
	}

	public boolean isReadOnly() {
		// A stored 0 and a missing row both read as not read-only.
		return getLong("readOnly") != 0;
	}

	@Override
	public String getDisplayName() {
		return getObjectId();
	}
}
