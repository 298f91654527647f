/*
 * Speaker records. One constructor queries a single speaker by _id for its own cursor, and the
 * other wraps a row of a shared cursor. getSpeakersByEventId joins speakers through the
 * event-speaker link table.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

import java.util.Objects;

public class Speaker extends ActiveRecord {
	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Speakers.toString();

	public Speaker(long _id) {
		super(TABLE_NAME);
		// The id is bound as a string parameter and closed later by invalidate.
		mCursor = new QueryBuilder().setSelect("*").setFrom(TABLE_NAME)
				.setWhereClause("_id", String.valueOf(_id)).execute();
	}

	public Speaker(Cursor cursor, int position) {
		super(TABLE_NAME, cursor, position);
	}

	/**
	 * Get the active speakers of an event, ordered by name
	 * 
	 * @return A Cursor of Speaker
	 */
	public static Cursor getSpeakersByEventId(String eventId) {
		String linkTable = Database.TABLES_INFO.TABLES.EventSpeakerLinks.toString();
		// Builds SELECT Speakers.* FROM Speakers INNER JOIN EventSpeakerLinks ON
		// EventSpeakerLinks.speakerId = Speakers.speakerId WHERE (EventSpeakerLinks.<Event.EventId
		// column> = ?) AND (Speakers.qmActive = ?) ORDER BY lastName, firstName, with the
		// arguments {eventId, "1"}.
		return new QueryBuilder().setSelect(TABLE_NAME + ".*")
				.setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN, linkTable, "speakerId")
				.setWhereClause(linkTable, Event.EventId, eventId)
				.setWhereClause(TABLE_NAME, "qmActive", "1")
				.setOrderBy("lastName", "firstName")
				.execute();
	}

	/**
	 * "first last"; a null name part counts as empty, and trimming removes the space left when
	 * one name part is empty.
	 */
	@Override
	public String getDisplayName() {
		// A first name "A" and a null last name give "A"; both null give "".
		return (Objects.toString(getString("firstName"), "") + " " + Objects.toString(getString("lastName"), "")).trim();
	}
}
