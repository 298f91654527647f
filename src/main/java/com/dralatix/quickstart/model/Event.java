/*
 * Event is an active-record model over the events table: constructors load one row into mCursor,
 * and static methods build SQL through QueryBuilder and return Cursors that the caller must close.
 * The list queries filter on qmActive = 1. Several of them call Database.getInstanceWithAttachedDB
 * first and left-join MySchedule under the UserInfoDB prefix to fetch myScheduleId. getEvents and
 * getEventsAndHeaders turn a cursor into an ArrayList<Event>; the second also inserts header
 * entries and shares a static header length with getNumberOfCharactersForHeader.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.ActiveRecordQueryType;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Event extends ActiveRecord {
	/**
	 * Header prefix length shared by all callers; -1 means not yet set, and
	 * setNumberOfCharactersForHeader fixes it once at the first positive value.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	/**
	 * Table name comes from the Database table enum, so queries and joins here use the same name
	 * the schema registers.
	 */
	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Events.toString();
	/**
	 * Column name constants, used both to build SQL text and to read values back through
	 * getString.
	 */
	public static final String EventId = "eventId";
	public static final String Title = "title";
	public static final String Location = "location";
	public static final String EventDate = "eventDate";
    public static final String StartTime = "startTime";
    public static final String EndTime = "endTime";
    public static final String Length = "length";
    public static final String Description = "description";
    public static final String SortOrder = "sortOrder";
    public static final String AllowSessionQA = "allowSessionQA";
    public static final String Additional1 = "additional1";
    public static final String ParentEventId = "parentEventId";
    public static final String AudioUrl = "audioUrl";

    
	/**
	 * Set by getEventsAndHeaders: true marks an entry that stands for a section header rather than
	 * a plain row.
	 */
	public boolean isHeader = false;

	public Event() {
		super(TABLE_NAME);
	}

	/**
	 * _id is a long, so it is concatenated unquoted as a numeric literal.
	 */
	public Event(long _id) {
		super(TABLE_NAME);
		mCursor = new QueryBuilder().setSelect("*").setFrom(TABLE_NAME)
				.setWhere("_id=" + _id).execute();
	}

	public Event(Cursor cursor) {
		super(TABLE_NAME, cursor);
	}

	public Event(Cursor cursor, int position) {
		super(TABLE_NAME, cursor, position);
	}

	/**
	 * eventId is text, so it is wrapped in single quotes after escapeQuotes doubles any quote
	 * inside it.
	 */
	public Event(String eventId) {
		super(TABLE_NAME);
		mCursor = new QueryBuilder().setSelect("*").setFrom(TABLE_NAME)
				.setWhere(Event.EventId + "='" + escapeQuotes(eventId) + "'").execute();
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeQuotes(String value) {
		// Example: O'Neil becomes O''Neil, which SQL reads back as the single literal O'Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Get a list of events ordered by sort order and title
	 * <p>
	 * <b><i>Note</i></b>
	 * Check for QM ACTIVE
	 * </p>
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventsListOrderByTitle() {
		// The two sort columns are passed as one comma-joined string, so rows sort by sortOrder
		// first and by title within equal sortOrder.
		Cursor cursor = new QueryBuilder().setSelect("*")
										  .setFrom(TABLE_NAME)
										  .setWhereClause("qmActive", "1")
										  .setOrderBy(SortOrder + ", " + Event.Title)
										  .execute();
		return cursor;
	}
	
	/**
	 * Get a list of events with sessionQA, ordered by sort order, times and title
	 * <p>
	 * <b><i>Note</i></b>
	 * Check for QM ACTIVE
	 * </p>
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventsListWithSessionQAOrderByTitle() {
		// Both where conditions are added to the same builder, so only rows with allowSessionQA =
		// 1 and qmActive = 1 should come back, sorted by sortOrder, then times, then title.
		Cursor cursor = new QueryBuilder().setSelect("*")
				.setFrom(TABLE_NAME).setWhereClause(AllowSessionQA, "1")
				.setWhereClause("qmActive", "1")
				.setOrderBy(Event.SortOrder, Event.StartTime, Event.EndTime, Event.Title)
				.execute();
		return cursor;
	}
	
	/**
	 * Get the active sub events of a parent event
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventsListByParentId(String parentEventId) {
		// Children of one parent, sorted chronologically by date and times before sortOrder.
		// getFragmentContent reuses this method with its moduleType argument.
		Cursor cursor = new QueryBuilder().setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause("qmActive", "1")
				.setWhereClause(ParentEventId, parentEventId)
				.setOrderBy(Event.EventDate, Event.StartTime, Event.EndTime, Event.SortOrder, Event.Title)
				.execute();
		return cursor;
	}
	
	

	/**
	 * Get Event Tracks
	 * <p>
	 * <b><i>Note</i></b>
	 * Check for QM ACTIVE and Additional1 filled in
	 * </p>
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventTracks() {
		// Keeps rows whose additional1 is neither empty nor null. Grouping by additional1 then
		// yields one row per distinct value; for example, three events tagged Design and two
		// tagged Tech give two rows.
		String where = "qmActive = 1 AND " + 
				TABLE_NAME + "." + Event.Additional1 + " <> '' AND " + 
				TABLE_NAME + "." + Event.Additional1 + " is not null";

		Cursor cursor = new QueryBuilder().setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhere(where)
				.setOrderBy(Event.SortOrder)
				.setGroupBy(Event.Additional1)
				.execute();
		return cursor;
	}

	/**
	 * Get the active events linked to a track
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventTrackEvents(String trackId) {
		// Joins the track link table on eventId and filters on that table's trackId. Ordering ends
		// with lowerFunction applied to the title.
		Cursor cursor = new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, 
						EventTrackLink.TABLE_NAME, 
						Event.EventId)
				.setWhereClause(TABLE_NAME + ".qmActive", "1")
				.setWhereClause(EventTrackLink.TABLE_NAME + ".trackId", trackId)
				.setOrderBy(Event.SortOrder, Event.StartTime, Event.EndTime, 
						lowerFunction(Event.Title))
				.execute();
		return cursor;
	}

	/**
	 * Restricts to one date and to top-level rows whose parentEventId is the empty string. The
	 * track join is optional.
	 */
	public static Cursor getEventsByDate(String eventDate, String trackId) {
		QueryBuilder qb = new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhere(String.format(EventDate + " = '%s'", escapeQuotes(eventDate)))
				.setWhereClause(TABLE_NAME + ".qmActive", "1")
				.setWhere(TABLE_NAME + "." + ParentEventId + " = '' AND " 
						+ TABLE_NAME + "." + ParentEventId + " is not null")
				.setOrderBy(Event.SortOrder, Event.StartTime, Event.EndTime, 
						lowerFunction(Event.Title));
		
		// TextUtils.isEmpty is true for both null and "", so either value skips the join and
		// returns every active event on that date. A value such as "t1" adds an inner join on
		// eventId and keeps only events linked to t1.
		if (!TextUtils.isEmpty(trackId)){
			qb.setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN, 
						EventTrackLink.TABLE_NAME, 
						Event.EventId)
					.setWhereClause("trackId", trackId);
		}

		Cursor cursor = qb.execute();
    	return cursor;
    }
    
    
    /**
     * Get the active events at a location ordered by sort order and start time
     * <p>
     * <b><i>Note</i></b>
     * Check for QM ACTIVE
     * </p>
     * 
     * @return A Cursor of Event
     */
    public static Cursor getEventsByLocation(String location) {

    	// Database.getInstanceWithAttachedDB runs before the query is built. The left outer join
    	// matches MySchedule.objectId to eventId, so myScheduleId is null for events with no
    	// schedule entry.
    	Database.getInstanceWithAttachedDB(Globals.context, "ConferenceDB.db");
        Cursor cursor = new QueryBuilder()
        .setSelect("*, myScheduleId")
        .setFrom(TABLE_NAME)
        .setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, 
        		"UserInfoDB" + 
        			"." + 
        			MySchedule.TABLE_NAME, 
        		"objectId", 
        		"eventId")
        .setWhereClause(TABLE_NAME, "qmActive", "1")
        .setWhereClause(TABLE_NAME, Event.Location, location)
        .setOrderBy(Event.SortOrder, TABLE_NAME + "." + Event.StartTime)
        .execute();
        return cursor;
    }

    /**
     * Get the active events with their schedule entries
     * 
     * @return A Cursor of Event
     */
    public static Cursor getEventsList() {
		// Same schedule join as getEventsByLocation, with no location filter; sorted by sortOrder,
		// then startTime.
		Database.getInstanceWithAttachedDB(Globals.context,
				"ConferenceDB.db");
        Cursor cursor = new QueryBuilder()
        .setSelect("*, myScheduleId")
        .setFrom(TABLE_NAME)
        .setJoinClause(
						QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN,
						"UserInfoDB" + "."
								+ MySchedule.TABLE_NAME, "objectId", 
								"eventId")
        .setWhereClause(TABLE_NAME + ".qmActive", "1")
        .setOrderBy(SortOrder + ", " + Event.StartTime)
        .execute();
        return cursor;
    }
    
    /**
     * Event List of Attendee
     * 
     * @return A Cursor of Event
     */
    public static Cursor getEventsByAttendeeId(String attendeeId) {
		Database.getInstanceWithAttachedDB(Globals.context,
				"ConferenceDB.db");
        // Filters on attendeeId through the joined rows and sorts on table-qualified start and end
        // times.
        Cursor cursor = new QueryBuilder()
        .setSelect("*")
        .setFrom(TABLE_NAME)
		.setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, "UserInfoDB" + "."
				               + MySchedule.TABLE_NAME, "objectId", "eventId")
        .setWhereClause("attendeeId", attendeeId)
        .setWhereClause(TABLE_NAME + ".qmActive", "1")
        .setOrderBy(Event.SortOrder, TABLE_NAME + "." + Event.StartTime, TABLE_NAME + "." + Event.EndTime)
        .execute();
        return cursor;
    }

    /*
     * Event search list
     */
    public static Cursor getEventsListFilterByTitle(String constraint) {

        Database.getInstanceWithAttachedDB(Globals.context, "ConferenceDB.db");

        // Restricted to top-level events. The two LIKE patterns match a title that starts with the
        // constraint or has a word starting with it after a space. For example, "key" gives title
        // like 'key%' and title like '% key%', which matches "Keynote" and "Opening Keynote" but
        // not "Monkey Talk".
        Cursor cursor = new QueryBuilder()
        .setSelect("*, myScheduleId")
        .setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, "UserInfoDB" + "."
                                   + MySchedule.TABLE_NAME, "objectId", "eventId")
        .setWhereClause(TABLE_NAME + ".qmActive", "1")
        .setWhere(TABLE_NAME + "." + ParentEventId + " = '' AND " + TABLE_NAME + "." + ParentEventId + " is not null")
        .setWhereOr(
        		String.format(TABLE_NAME + "." + Title + " like '%s%%' ", escapeQuotes(constraint)),  
        		String.format(TABLE_NAME + "." + Title + " like '%% %s%%' ", escapeQuotes(constraint)))
        .setOrderBy(SortOrder, StartTime, EndTime, lowerFunction(Title))
        .execute();
        return cursor;
    }
    

    /**
     * Specialized Query for Event Search
     * This query utilize Landmark table
     * @param constraint
     * @return
     */
    public static Cursor getEventsListFilterByTitleWithLandmark(String constraint) {

        Database.getInstanceWithAttachedDB(Globals.context, "ConferenceDB.db");

        // The inner join on Landmark keeps only events with an active landmark whose
        // tableReference is Landmark.TABLE_EVENT and whose tableId equals the eventId. addDistinct
        // over the event columns plus myScheduleId collapses duplicates when one event has several
        // matching landmarks.
        Cursor cursor = new QueryBuilder()
        .setSelect(TABLE_NAME + ".*", "myScheduleId")
        .addDistinct()
        .setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, "UserInfoDB" + "."
                                   + MySchedule.TABLE_NAME, "objectId", "eventId")
        .setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN, Landmark.TABLE_NAME, "tableId", TABLE_NAME + "." + EventId)
        .setWhereClause(TABLE_NAME + ".qmActive", "1")
        .setWhere(TABLE_NAME + "." + ParentEventId + " = '' AND " + TABLE_NAME + "." + ParentEventId + " is not null")
        .setWhereClause(Landmark.TABLE_NAME, "qmActive", "1")
        .setWhereClause(Landmark.TABLE_NAME, "tableReference", Landmark.TABLE_EVENT)
        .setWhereOr(
        		String.format(TABLE_NAME + "." + Title + " like '%s%%' ", escapeQuotes(constraint)),  
        		String.format(TABLE_NAME + "." + Title + " like '%% %s%%' ", escapeQuotes(constraint)))
        .setOrderBy(SortOrder, StartTime, EndTime, lowerFunction(Title))
        .execute();
        return cursor;
    }
    
    
    /**
     * Select all events whose description matches constraint
     * @param constraint
     * @return
     */
    public static Cursor getEventsListFilterByDescription(String constraint) {

        Database.getInstanceWithAttachedDB(Globals.context, "ConferenceDB.db");

        // Uses the same start-of-text or start-of-word LIKE patterns as the title search, applied
        // to the description. Unlike the title search, it does not restrict to top-level events.
        Cursor cursor = new QueryBuilder()
        .setSelect("*, myScheduleId")
        .setFrom(TABLE_NAME)
				.setJoinClause(QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN, "UserInfoDB" + "."
                                   + MySchedule.TABLE_NAME, "objectId", "eventId")
        .setWhereClause(TABLE_NAME + ".qmActive", "1") 
        .setWhereOr(
        		String.format(TABLE_NAME + "." + Description + " like '%s%%' ", escapeQuotes(constraint)),  
                String.format(TABLE_NAME + "." + Description + " like '%% %s%%' ", escapeQuotes(constraint)))
        .setOrderBy(SortOrder, StartTime, EndTime, lowerFunction(Title))
        .execute();
        return cursor;
    }

	/**
	 * Get Events with session QA and filtered by title
	 * <p>
	 * <b><i>Note</i></b>
	 * Check for QM ACTIVE
	 * </p>
	 * 
	 * @return A Cursor of Event
	 */
	public static Cursor getEventsListWithSessionQAFilterByTitle(String constraint) {
		// Title search limited to events that allow session QA, with no schedule join, so there is
		// no myScheduleId column.
		Cursor cursor = new QueryBuilder().setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause(Event.AllowSessionQA, "1")
				.setWhereOr(String.format(TABLE_NAME + "." + Title + " like '%s%%' ", escapeQuotes(constraint)),
						String.format(TABLE_NAME + "." + Title + " like '%% %s%%' ", escapeQuotes(constraint)))
				.setWhereClause("qmActive", "1")
				.setOrderBy(Event.SortOrder, Event.StartTime, Event.EndTime, Event.Title)
				.execute();
		return cursor;
	}
    
    /**
     * What's on Now Screen
     * 
     * Returns today's events that run between now and plusNextMins from now; the end of the range is capped just before midnight.
     * @param plusNextMins (in minutes) length of the time range
     * @return Cursor of events 
     */
    public static Cursor getEventsWhatsOnNow(int plusNextMins) {
    	// Works in Unix seconds. Example: at 23:50 with plusNextMins = 30, timestampPlus lands at
    	// 00:20 tomorrow, so the cap below pulls it back to 23:59:59 today.
    	long timestamp = System.currentTimeMillis()/1000;
    	long timestampPlus = timestamp + plusNextMins * 60;
    	Calendar date = new GregorianCalendar();
        // Zeroing the time fields and then adding one day gives local midnight at the start of
        // tomorrow.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
      
        date.add(Calendar.DATE, 1);
                	
        long midnightTimeStamp = date.getTimeInMillis() / 1000;
           
    	if (timestampPlus > midnightTimeStamp) timestampPlus = midnightTimeStamp - 1;
    	
    	// Today's date in yyyy-MM-dd, compared against eventDate so only today's rows are
    	// considered.
    	String scheduleDate = DateTimeExtensions.formatTime(timestamp, "yyyy-MM-dd");
    	String startTimeColumn = TABLE_NAME + "." + StartTime;
    	String endTimeColumn = TABLE_NAME + "." + EndTime;
    			
		Database.getInstanceWithAttachedDB(Globals.context,
				"ConferenceDB.db");
    	// The where clause reduces to window end >= startTime and now <= endTime, because now
    	// never exceeds timestampPlus. That selects events overlapping the window. Example: with a
    	// 10:00–10:30 window, an event from 10:15 to 11:00 is kept, while one from 9:00 to 9:45 is
    	// dropped because it ended before now.
    	Cursor cursor = new QueryBuilder()
         	.setSelect("*, myScheduleId")
  			 .setFrom(TABLE_NAME)
  			 .setJoinClause(
         					QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN,
         					"UserInfoDB" + "."
         							+ MySchedule.TABLE_NAME, "objectId", 
         							"eventId")		
    	 	 .setWhereClause(TABLE_NAME + ".qmActive", "1")
    		 .setWhereClause(EventDate, scheduleDate)
    		 .setWhere(String.format("(datetime('%d', 'unixepoch') >= datetime(" + startTimeColumn + ", 'unixepoch') or datetime('%d', 'unixepoch') >= datetime(" + startTimeColumn + ", 'unixepoch')) "+
    								 "and (datetime('%d', 'unixepoch') <= datetime(" + endTimeColumn + ", 'unixepoch') or datetime('%d', 'unixepoch') <= datetime(" + endTimeColumn + ", 'unixepoch'))", timestamp, timestampPlus, timestamp, timestampPlus))
    		 .setOrderBy(SortOrder, StartTime, EndTime, lowerFunction(Title))
    		 .execute();

        return cursor;
    }
    
    /**
     * Gets a list of events associated with a speaker.
     * <p>
     * <b><i>Note</i></b>
     * Check for QM ACTIVE
     * </p>
     * 
     * @return A Cursor of Event
     */
    public static Cursor getEventsListBySpeakerId(String speakerId) {
		Database.getInstanceWithAttachedDB(Globals.context,
				"ConferenceDB.db");
        // Starts from EventSpeakerLinks and inner-joins events on eventId and speakers on
        // speakerId. Only events linked to that speaker appear, and only their events columns plus
        // myScheduleId are selected.
        Cursor cursor = new QueryBuilder()
        .setSelect("events.*, myScheduleId")
        .setFrom(Database.TABLES_INFO.TABLES.EventSpeakerLinks.toString())
            .setJoinClause(
					QueryBuilder.JOIN_TYPE.INNER_JOIN, 
					TABLE_NAME, 
					EventId)
			.setJoinClause(
					QueryBuilder.JOIN_TYPE.INNER_JOIN, 
					Database.TABLES_INFO.TABLES.Speakers.toString(), 
					"speakerId")
			.setJoinClause(
					QueryBuilder.JOIN_TYPE.LEFT_OUTER_JOIN,
					"UserInfoDB" + "."
							+ MySchedule.TABLE_NAME, "objectId", 
							"eventId")
        .setWhere(String.format("speakers.speakerId='%s' and events.qmActive='1'", escapeQuotes(speakerId)))
        .setOrderByWithOverride(Event.SortOrder, Event.TABLE_NAME)
        .setOrderByWithOverride(Event.StartTime, Event.TABLE_NAME)
        .setOrderByWithOverride(Event.EndTime, Event.TABLE_NAME)
        .setOrderByWithOverride(lowerFunction(Event.Title), Event.TABLE_NAME)
        .execute();
        return cursor;
    }

	/**
	 * Close cursor in parameter after using this function
	 * @param cursor Event cursor
	 * @return ArrayList of event
	 */
	public static ArrayList<Event> getEvents(Cursor cursor){
		// Builds one Event per row by position, so the list has exactly cursor.getCount() entries,
		// and none for an empty cursor. The cursor stays open for the caller to close.
		Event event;
		ArrayList<Event> combinedList = new ArrayList<Event>();
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				event = new Event(cursor, i);
				combinedList.add(event);
				cursor.moveToNext();
			}
		}
		return combinedList;
	}
	  
    /**
     * Venue name from Venue.getVenueByEventId; any exception during the lookup leaves it empty.
     */
    public static final String getEventLocationWithVenue(Event event)  {
    	String location = "";
    	try {
			Cursor cursor = Venue.getVenueByEventId(event.getString(Event.EventId));
	    	if(cursor.moveToFirst()) {
	    		location = cursor.getString(cursor.getColumnIndex("name"));
	    	}
	    	cursor.close();
		} catch (Exception e) {}
    	
    	String eventLocation = event.getString(Event.Location);
		// Example: location "Hall A" with venue "North Wing" gives "Hall A - North Wing". Without
		// a venue, the event location is returned as is, which may be null or empty. Without a
		// location, the venue name alone is returned.
		if (!TextUtils.isEmpty(eventLocation) && !TextUtils.isEmpty(location)){
			eventLocation = eventLocation + " - " + location;
		} else if (!TextUtils.isEmpty(location)){
			eventLocation = location;
		}
    	
        return eventLocation;
}

/**
 * Returns the display name of the first speaker for this event, or "" when there is none or the
 * lookup throws.
 */
public static final String getEventSpeaker(Event event)  {
	String speaker = "";
	try {
		Cursor cursor = Speaker.getSpeakersByEventId(event.getString(Event.EventId));
		// Only the first speaker returned is used, named as Speaker.getDisplayName names it.
		if(cursor.moveToFirst()) {
			speaker = new Speaker(cursor, 0).getDisplayName();
		}
		cursor.close();
	} catch (Exception e) {}    	
    return speaker;
}



	/**
	 * Get an array list of events with header entries
	 * @param cursor Event cursor
	 * @param fieldName field used for the header
	 * @param charLength number of leading characters of the field used for the header
	 * @return array
	 * @throws NoSuchFieldException
	 */
	public static ArrayList<Event> getEventsAndHeaders(Cursor cursor, String fieldName, int charLength) throws NoSuchFieldException {
        // Example with charLength 1 on title for Apple, Avocado, Banana: A differs from "", giving
        // a header entry plus a row entry; Avocado's A matches, giving a row only; Banana gives a
        // header plus a row. That is five entries in total.
        Event event;
        Event eventRow;
		ArrayList<Event> combinedList = new ArrayList<Event>();

    	// Only the first positive charLength ever takes effect. A later call with a different
    	// length still cuts to the first one.
    	setNumberOfCharactersForHeader(charLength);
        String lastHeader = "";

        if (cursor.getCount() > 0){
	        cursor.moveToFirst();
	        for (int i = 0; i < cursor.getCount(); i++){
	        	event = new Event(cursor, i);
	            try {
	    			String value = event.getString(fieldName);
	    			// Values shorter than the header length are used whole; with length 3, "Al"
	    			// stays "Al".
	    			if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && value.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
	    				value = value.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
	                }
	    			// An empty value never counts as a repeat, so each row with an empty field
	    			// gets its own header entry.
	    			if(value.equals(lastHeader) && value.length() > 0) {
	    				event.isHeader = false;
	    				combinedList.add(event);
	                } else {
	                	lastHeader = value;
	                	event.isHeader = true;
	                	combinedList.add(event);

	           		  	// A second Event from the same row position is added, so the header and
	           		  	// its first row are separate objects with the same data but different
	           		  	// isHeader flags.
	           		  	eventRow = new Event(cursor, i);
	           		 	eventRow.isHeader = false;
	           		  	combinedList.add(eventRow);

	                }
	    			cursor.moveToNext();
	    		} catch (IllegalArgumentException e) {
	    			e.printStackTrace();
	            }
	        }
        }
		return combinedList;
	}

	/**
	 * Returns -1 until getEventsAndHeaders has been called with a positive length.
	 */
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
    	// Zero or negative input is ignored. Example: a first call with 2 sets it to 2; a later
    	// call with 4 leaves it at 2.
    	if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 &&  numberOfCharactersForHeader > 0){
    		NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
    	}
	}

    public static enum TYPE_ACTION_BAR_EVENT{
    	NONE,
    	ADD_TO_MY_SCHEDULE,
    	ADD_TO_MY_DEVICE_CALENDAR,
    	BOTH
    }
    
    /**
     * @return a Cursor with one row per event date
     */

	public static Cursor getAllDates(String trackId) {
		// Grouping on eventDate yields one row per distinct date among active top-level events.
		// When trackId is non-empty, only dates with events linked to that track are included.
		QueryBuilder qb = new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause(TABLE_NAME + ".qmActive", "1")
				.setWhere(TABLE_NAME + "." + ParentEventId + " = '' AND " 
						+ TABLE_NAME + "." + ParentEventId + " is not null")
				.setOrderBy(EventDate)
				.setGroupBy(EventDate);

		if (!TextUtils.isEmpty(trackId)) {
			qb.setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN, 
					EventTrackLink.TABLE_NAME, 
					EventId);
			qb.setWhereClause(EventTrackLink.TABLE_NAME + ".trackId", trackId);
		}

		Cursor cursor = qb.execute();
		return cursor;
    }
	
	
	@Override
	public String getDisplayName() {
		// The list title is simply the event's title column.
		return getString(Title);
	}

	@Override
	public Cursor getFragmentContent(String moduleType) {
		// moduleType is used as the parent event id, so the fragment shows that event's active
		// children.
		return getEventsListByParentId(moduleType);
	}

	/**
	 * Get loader cursor content
	 * 
	 * @param queryType query to run
	 * 
	 * @param args arguments of the query
	 * 
	 * @return Cursor cursor
	 * 
	 */
	public static Cursor getLoaderContent(ActiveRecordQueryType.QUERY_TYPES queryType, String[] args)
			throws IllegalStateException {
		Cursor cursor = null;
		// Only EVENTS_GET_EVENTS_BY_DATE is handled, and args must hold the date then the trackId.
		// Any other query type returns null.
		switch (queryType) {
		  case EVENTS_GET_EVENTS_BY_DATE:
			  cursor = getEventsByDate(args[0], args[1]);
			  break;
		default:
			break;
		}
		return cursor;
	}

	
	
}
