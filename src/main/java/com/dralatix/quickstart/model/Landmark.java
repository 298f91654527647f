/*
 * Table-name constants for landmark queries. TABLE_EVENT is the tableReference value of a landmark
 * that points at an event, as Venue.getVenueByEventId matches.
 */
package com.dralatix.quickstart.model;

import com.dralatix.quickstart.activerecord.Database;

/**
 * A landmark ties a row of another table, named by tableReference and tableId, to a venue.
 */
public class Landmark {
	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Landmarks.toString();
	public static final String TABLE_EVENT = Database.TABLES_INFO.TABLES.Events.toString();
}
