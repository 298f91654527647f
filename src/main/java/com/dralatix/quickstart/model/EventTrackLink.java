/*
 * Holds only the EventTrackLinks table name, taken from the Database table enum.
 */
package com.dralatix.quickstart.model;

import com.dralatix.quickstart.activerecord.Database;

public class EventTrackLink {
	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.EventTrackLinks.toString();
}
