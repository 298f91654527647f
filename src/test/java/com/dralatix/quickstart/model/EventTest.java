/*
 * Robolectric tests of the Event, MySchedule and User queries against a small fixture that setUp
 * loads before each test. In that fixture, rows 4 and 6 have qmActive 0, and the results show they
 * never appear in any list. Rows 5 to 7 carry a parentEventId and only come back from the full
 * list, the parent lookup, the location lookup and the schedule join. Every returned cursor goes
 * through column, which reads one named column from all rows and then closes the cursor.
 */
package com.dralatix.quickstart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.dralatix.Start;
import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.activerecord.ActiveRecordQueryType;
import com.dralatix.quickstart.configuration.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

	@Before
	public void setUp() {
		// The MySchedule rows tie m1 to E1 for A1 and m2 to E2 for A2. Only m2 has 1 in its last
		// column, and row 6 is the only event with a NULL location.
		Start.load("INSERT INTO Events (_id, objectId, eventId, title, location, eventDate, startTime, endTime, "
				+ "description, sortOrder, allowSessionQA, additional1, parentEventId, qmActive) VALUES "
				+ "(1, 'o1', 'E1', 'Apple talk', 'Hall A', '2014-11-16', 100, 200, 'heart care', 1, 1, 'Track A', '', 1), "
				+ "(2, 'o2', 'E2', 'Banana panel', 'Hall B', '2014-11-16', 300, 400, 'lung news', 2, 0, 'Track B', '', 1), "
				+ "(3, 'o3', 'E3', 'Avocado', 'Hall A', '2014-11-17', 100, 200, 'the heart', 3, 1, '', '', 1), "
				+ "(4, 'o4', 'E4', 'Apple retired', 'Hall A', '2014-11-16', 100, 200, 'heart', 0, 1, 'Track C', '', 0), "
				+ "(5, 'o5', 'E5', 'Apple child', 'Hall A', '2014-11-16', 150, 160, '', 1, 0, '', 'o1', 1), "
				+ "(6, 'o6', 'E6', 'Child gone', NULL, '2014-11-16', 160, 170, '', 2, 0, '', 'o1', 0), "
				+ "(7, 'o7', 'E7', 'Other child', 'Hall B', '2014-11-16', 310, 320, '', 1, 0, '', 'o2', 1);\n"
				+ "INSERT INTO EventTrackLinks VALUES ('E1', 'T1'), ('E3', 'T1'), ('E4', 'T1'), ('E2', 'T2');\n"
				+ "INSERT INTO Speakers VALUES (1, 'S1', 'Jane', 'Doe', 1), (2, 'S2', '', 'Smith', 1), (3, 'S3', 'Al', 'Adams', 0);\n"
				+ "INSERT INTO EventSpeakerLinks VALUES ('E1', 'S1'), ('E1', 'S3'), ('E2', 'S2'), ('E4', 'S1');\n"
				+ "INSERT INTO Venues VALUES (1, 'V1', 'Center');\n"
				+ "INSERT INTO Landmarks VALUES ('E1', 'Events', 'V1', 1), ('E3', 'Events', 'V1', 0);\n"
				+ "INSERT INTO UserInfoDB.MySchedule VALUES ('m1', 'E1', 'A1', 0), ('m2', 'E2', 'A2', 1);\n");
	}

	private static List<String> column(Cursor cursor, String name) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			// getColumnIndexOrThrow makes a query fail loudly when its projection lacks the named
			// column, for example "myScheduleId".
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
		}
		// Closing here means every test leaves no open cursors, so callers must not read the
		// cursor again.
		cursor.close();
		return values;
	}

	private static List<String> titles(Cursor cursor) {
		return column(cursor, Event.Title);
	}

	@Test
	public void recordsReadTheirRowAndNothingForAnUnknownOne() {
		Event event = new Event(1);
		assertEquals("Apple talk", event.getDisplayName());
		assertEquals("o1", event.getObjectId());
		assertEquals(100, event.getLong(Event.StartTime));
		assertEquals("Hall B", new Event("E2").getString(Event.Location));
		assertEquals(Arrays.asList("Apple child"), titles(event.getFragmentContent("o1")));

		// An unknown row gives null for strings and 0 for longs instead of throwing.
		Event unknown = new Event(99);
		assertNull(unknown.getString(Event.Title));
		assertEquals(0, unknown.getLong(Event.StartTime));
		try {
			event.getString("noSuchColumn");
			// An AssertionError is not an IllegalArgumentException, so it escapes the catch and
			// fails the test when no exception is thrown.
			throw new AssertionError("an unknown column must throw");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void listsKeepActiveRowsInTheirOrder() {
		// The order fits sortOrder followed by title: the three rows with sortOrder 1 come first
		// in title order, then Banana panel (2), then Avocado (3). Inactive rows 4 and 6 are left
		// out.
		assertEquals(Arrays.asList("Apple child", "Apple talk", "Other child", "Banana panel", "Avocado"),
				titles(Event.getEventsListOrderByTitle()));
		assertEquals(Arrays.asList("Apple talk", "Avocado"), titles(Event.getEventsListWithSessionQAOrderByTitle()));
		assertEquals(Arrays.asList("Apple talk"), titles(Event.getEventsListWithSessionQAFilterByTitle("tal")));
		assertEquals(Arrays.asList("Apple child"), titles(Event.getEventsListByParentId("o1")));
		// The inactive row 4 drops Track C, and the empty additional1 values are not listed as
		// tracks.
		assertEquals(Arrays.asList("Track A", "Track B"), column(Event.getEventTracks(), Event.Additional1));
		// T1 links E1, E3 and E4, but E4 is inactive.
		assertEquals(Arrays.asList("Apple talk", "Avocado"), titles(Event.getEventTrackEvents("T1")));
		// This order fits date then start time: Apple talk (100) and Apple child (150) are on the
		// 16th, and Avocado is on the 17th.
		assertEquals(Arrays.asList("Apple talk", "Apple child", "Avocado"), titles(Event.getEventsByLocation("Hall A")));
	}

	@Test
	public void datesAreNarrowedByTrack() {
		// The child rows 5 and 7 share the date but are left out, so only top-level events come
		// back.
		assertEquals(Arrays.asList("Apple talk", "Banana panel"), titles(Event.getEventsByDate("2014-11-16", null)));
		assertEquals(Arrays.asList("Banana panel"), titles(Event.getEventsByDate("2014-11-16", "T2")));
		assertEquals(Arrays.asList("Apple talk"), titles(Event.getLoaderContent(
				ActiveRecordQueryType.QUERY_TYPES.EVENTS_GET_EVENTS_BY_DATE, new String[] { "2014-11-16", "T1" })));
		// An empty track string means no track filter, and each date appears once.
		assertEquals(Arrays.asList("2014-11-16", "2014-11-17"), column(Event.getAllDates(""), Event.EventDate));
		assertEquals(Arrays.asList("2014-11-16"), column(Event.getAllDates("T2"), Event.EventDate));
	}

	@Test
	public void searchesMatchWordStartsOfTopLevelEvents() {
		// Banana panel contains "a" but no word in it starts with one, and Apple child is a child
		// row.
		assertEquals(Arrays.asList("Apple talk", "Avocado"), titles(Event.getEventsListFilterByTitle("a")));
		// Both top-level A events have a Landmarks row, but only E3's row has 0 in its last
		// column.
		assertEquals(Arrays.asList("Apple talk"), titles(Event.getEventsListFilterByTitleWithLandmark("a")));
		// "heart" matches "heart care" at its start and "the heart" at its second word, while row
		// 4 is inactive.
		assertEquals(Arrays.asList("Apple talk", "Avocado"), titles(Event.getEventsListFilterByDescription("heart")));
	}

	@Test
	public void scheduleJoinsGiveTheEntryOfScheduledEvents() {
		// Apple talk, Apple child, Other child, Banana panel, Avocado
		assertEquals(Arrays.asList("m1", null, null, "m2", null), column(Event.getEventsList(), "myScheduleId"));
		assertEquals(Arrays.asList("Apple talk"), titles(Event.getEventsByAttendeeId("A1")));
		// S1 is linked to E1 and E4, and E4 is inactive, so only E1's entry m1 comes back.
		assertEquals(Arrays.asList("m1"), column(Event.getEventsListBySpeakerId("S1"), "myScheduleId"));
	}

	@Test
	public void mySchedulesAreSavedLookedUpAndRemoved() {
		assertEquals("", User.getUserAttendeeId());
		// commit writes synchronously, so the next read sees "A1".
		PreferenceManager.getDefaultSharedPreferences(Globals.context).edit().putString("attendeeId", "A1").commit();
		String attendeeId = User.getUserAttendeeId();
		assertEquals("A1", attendeeId);

		new MySchedule().create(new Event(3), attendeeId).save();
		MySchedule entry = new MySchedule("E3", attendeeId);
		// A saved entry's objectId is the event's eventId, and an entry made through create is not
		// read-only.
		assertEquals("E3", entry.getObjectId());
		assertFalse(entry.isReadOnly());
		assertEquals(Arrays.asList("Apple talk", "Avocado"), titles(Event.getEventsByAttendeeId(attendeeId)));
		// After inactivate, the lookup for that event and attendee finds nothing and the
		// attendee's list drops Avocado.
		entry.inactivate();
		assertNull(new MySchedule("E3", attendeeId).getObjectId());
		assertEquals(Arrays.asList("Apple talk"), titles(Event.getEventsByAttendeeId(attendeeId)));
		assertTrue(new MySchedule("E2", "A2").isReadOnly());
	}

	@Test
	public void eventsAndHeadersGroupByKey() throws Exception {
		// getEvents keeps cursor order, so index 4 is the fifth row of the sortOrder-then-title
		// list.
		ArrayList<Event> events = Event.getEvents(Event.getEventsListOrderByTitle());
		assertEquals("Avocado", events.get(4).getDisplayName());

		// A: Apple child, Apple talk; O: Other child; B: Banana panel; A: Avocado.
		List<String> list = new ArrayList<String>();
		// Groups break wherever the first letter changes between neighbours, so the two A runs
		// each get a header. Each header entry carries the display name of the first row in its
		// group.
		for (Event event : Event.getEventsAndHeaders(Event.getEventsListOrderByTitle(), Event.Title, 1)) {
			list.add((event.isHeader ? "*" : "") + event.getDisplayName());
		}
		assertEquals(Arrays.asList("*Apple child", "Apple child", "Apple talk", "*Other child", "Other child",
				"*Banana panel", "Banana panel", "*Avocado", "Avocado"), list);

		// Apple child and Avocado have the same empty track, and each still starts a group.
		assertEquals(6, Event.getEventsAndHeaders(Event.getEventsByLocation("Hall A"), Event.Additional1, 1).size());
	}

	@Test
	public void locationsAndSpeakersAreJoinedForDisplay() {
		// E1's landmark points to venue V1, so its name "Center" is appended after " - ". E3's
		// landmark row has 0 in its last column and gets the location alone. Row 6's NULL location
		// gives null.
		assertEquals("Hall A - Center", Event.getEventLocationWithVenue(new Event(1)));
		assertEquals("Hall A", Event.getEventLocationWithVenue(new Event(3)));
		assertNull(Event.getEventLocationWithVenue(new Event(6)));
		// Al Adams is linked to E1 but does not appear, and Smith's empty first name adds no
		// leading space.
		assertEquals("Jane Doe", Event.getEventSpeaker(new Event(1)));
		assertEquals("Smith", Event.getEventSpeaker(new Event(2)));
		assertEquals("", Event.getEventSpeaker(new Event(3)));
	}

	@Test
	public void whatsOnNowStaysWithinToday() {
		long now = System.currentTimeMillis() / 1000;
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.add(Calendar.DATE, 1);
		// Seconds at the next local midnight, found by zeroing today's hour, minute and second and
		// adding a day.
		long tomorrow = midnight.getTimeInMillis() / 1000;
		String today = DateTimeExtensions.formatTime(now, "yyyy-MM-dd");
		// Running spans now, Later starts two hours ahead, and After midnight is dated today but
		// starts after the next midnight.
		Start.load("INSERT INTO Events (title, eventDate, startTime, endTime, sortOrder, qmActive) VALUES "
				+ "('Running', '" + today + "', " + (now - 60) + ", " + (now + 60) + ", 1, 1), "
				+ "('Later', '" + today + "', " + (now + 7200) + ", " + (now + 9000) + ", 1, 1), "
				+ "('After midnight', '" + today + "', " + (tomorrow + 60) + ", " + (tomorrow + 120) + ", 1, 1);\n");

		// With 30 as the argument, Later (7200 seconds ahead) is left out and Running, which began
		// 60 seconds ago and ends in 60, is kept.
		assertEquals(Arrays.asList("Running"), titles(Event.getEventsWhatsOnNow(30)));
		// Even with the much larger 3 * 24 * 60, the row that starts after midnight is excluded
		// although its eventDate is today.
		assertFalse(titles(Event.getEventsWhatsOnNow(3 * 24 * 60)).contains("After midnight"));
	}
}
