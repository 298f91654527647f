/*
 * Looks up venues for an event through the landmarks that point at it.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord.QueryBuilder;
import com.dralatix.quickstart.activerecord.Database;

public class Venue {
	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Venues.toString();

	/**
	 * Get the venues that an event's active landmarks place it in
	 * 
	 * @return A Cursor of Venue
	 */
	public static Cursor getVenueByEventId(String eventId) {
		// Builds SELECT Venues.* FROM Venues INNER JOIN Landmarks ON Landmarks.venueId =
		// Venues.venueId with three ANDed clauses, bound as {"Events", eventId, "1"}; a venue with
		// two matching landmarks comes back twice, as nothing removes duplicates.
		return new QueryBuilder().setSelect(TABLE_NAME + ".*")
				.setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN, Landmark.TABLE_NAME, "venueId")
				.setWhereClause(Landmark.TABLE_NAME, "tableReference", Landmark.TABLE_EVENT)
				.setWhereClause(Landmark.TABLE_NAME, "tableId", eventId)
				.setWhereClause(Landmark.TABLE_NAME, "qmActive", "1")
				.execute();
	}
}
