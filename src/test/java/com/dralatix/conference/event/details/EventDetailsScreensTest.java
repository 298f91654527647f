/*
 * Robolectric tests that open the event screens against a database that Start.load fills from
 * stubs/conference.sql before each test, then check the views, WebView shadows, log lines, toasts
 * and dialogs each screen produces. Every screen is built through start, which drains the main
 * looper before returning, so queued startup work has already run when a test reads the views.
 * When a click opens another screen, started takes the intent that was sent and checks which
 * activity it resolves to. The test then passes that same intent back into start, so the extras
 * the first screen sends are the ones the second screen reads.
 */
package com.dralatix.conference.event.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.Start;
import com.dralatix.conference.speaker.details.SpeakerDetailsActivity;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TimeZone;

/**
 * The screens on stubs/conference.sql: event 1 has audio, speakers, a venue and two presentations;
 * event 2 one active presentation and no audio; event 3 no description, speakers or presentations.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsScreensTest {

	@Before
	public void setUp() throws Exception {
		// The expected texts, such as "Sun, Nov 16, 2014" and "9:00 AM - 10:30 AM", stay the same
		// on every machine only if any formatting that uses the default zone sees UTC, so the zone
		// is set before anything is loaded.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// The SQL file is read whole as UTF-8 from a path relative to the test run's working
		// directory, and the loaded data must be in place before any test builds a screen.
		Start.load(new String(Files.readAllBytes(Paths.get("stubs/conference.sql")), StandardCharsets.UTF_8));
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, postCreate, resume and visible, so
		// layouts are inflated and resume-time work has run.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Robolectric's main looper stays paused until idled. Without this, work that a screen
		// posts during startup would not have run when the assertions read its views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static <T extends Activity> T start(Class<T> screen, long id) {
		// Callers pass int literals such as 1, which widen to long here. The extra is therefore
		// stored as a long and can be read back with getLongExtra, as the check on the
		// presentation click does.
		return start(screen, new Intent().putExtra("ID", id));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background came from, so button
		// state can be compared with R.drawable ids instead of pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The intent that the screen started, after checking which screen serves it. */
	private static Intent started(Activity activity, Class<?> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// returns the next one. With nothing queued it gives null and the next line fails with an
		// exception.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Resolving through the package manager checks the component the intent actually reaches,
		// which also covers intents that name no class.
		assertEquals(screen.getName(), intent.resolveActivity(activity.getPackageManager()).getClassName());
		return intent;
	}

	private static void answer(int button) {
		// The most recently shown dialog is assumed to be the confirmation that the last click
		// opened, and the cast fails if it is not an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailsScreenShowsTheEventAndReportsIt() {
		EventDetailsActivity activity = start(EventDetailsActivity.class, 1);
		assertEquals("Opening Plenary", text(activity, R.id.eventDetailsTitle));
		assertEquals("Sun, Nov 16, 2014", text(activity, R.id.eventDetailsDate));
		assertEquals("9:00 AM - 10:30 AM", text(activity, R.id.eventDetailsTime));
		assertEquals("Hall A", text(activity, R.id.eventDetailsLocation));
		WebView description = (WebView) activity.findViewById(R.id.eventDetailsWebView);
		// Only the bold fragment is looked for, because this screen may wrap the description in
		// more HTML before loading it.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<b>main findings</b>"));
		// The first Analytics line is the event's eventId "E1", not the numeric row id 1 given in
		// the intent.
		assertEquals("E1", ShadowLog.getLogsForTag("Analytics").get(0).msg);
	}

	@Test
	public void scheduleButtonAddsAndRemovesTheEntry() {
		EventDetailsActivity activity = start(EventDetailsActivity.class, 1);
		View button = activity.findViewById(R.id.rightMiddleBarButton);
		assertEquals(R.drawable.button_add, background(button));

		button.performClick();
		// Declining leaves no entry for E1 and the add icon in place.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(new MySchedule("E1", "").getObjectId());
		assertEquals(R.drawable.button_add, background(button));

		button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Accepting saves an entry whose objectId is the eventId "E1", and the button switches to
		// the remove icon.
		assertEquals("E1", new MySchedule("E1", "").getObjectId());
		assertEquals(R.drawable.button_remove, background(button));
		// A new screen finds the saved entry.
		assertEquals(R.drawable.button_remove,
				background(start(EventDetailsActivity.class, 1).findViewById(R.id.rightMiddleBarButton)));

		// With an entry saved, the same button now removes it, again only after a positive answer.
		button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(new MySchedule("E1", "").getObjectId());
		assertEquals(R.drawable.button_add, background(button));

		// The last column is 1, like the m2 row that EventTest shows isReadOnly reports true for.
		// Handling a click with such an entry in place hides the button.
		Start.load("INSERT INTO UserInfoDB.MySchedule VALUES ('m1', 'E1', '', 1);\n");
		activity.onRightMiddleBarButtonClick(activity, "");
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void speakersScreenListsSpeakersAndOpensOne() {
		EventDetailsActivity1 activity = start(EventDetailsActivity1.class, 1);
		assertEquals("Speakers", text(activity, R.id.headerTextView));
		ListView list = (ListView) activity.findViewById(R.id.speakerlistView);
		// Event 1 lists three speakers, and position 2 is the third row.
		assertEquals(3, list.getCount());
		// A null view is enough here, because performItemClick only passes the position and id on
		// to the click listener.
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));

		SpeakerDetailsActivity speaker = start(SpeakerDetailsActivity.class, started(activity, SpeakerDetailsActivity.class));
		assertEquals("John Smith", text(speaker, R.id.speakerDetailsName));

		// Event 3 has no speakers, so the header is hidden.
		assertEquals(View.GONE, start(EventDetailsActivity1.class, 3).findViewById(R.id.headerTextView).getVisibility());
	}

	@Test
	public void rawDescriptionScreenOpensLinksInTheDeviceBrowser() {
		EventDetailsActivity2 activity = start(EventDetailsActivity2.class, 2);
		WebView description = (WebView) activity.findViewById(R.id.eventDetailsDescriptionWebView);
		// Exact equality shows that this screen loads the description unwrapped, unlike the
		// details screen.
		assertEquals("<p>New trials in heart failure.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);

		// Calling the client directly stands in for a link tap. A true return means the WebView
		// does not load the link itself, and the screen starts an ACTION_VIEW intent instead.
		assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "http://localhost/trial"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/trial", intent.getDataString());
	}

	@Test
	public void tabScreenShowsInfoAudioAndPresentations() {
		EventDetailsTabActivity activity = start(EventDetailsTabActivity.class, 1);
		assertEquals("Opening Plenary", text(activity, R.id.eventDetailsTitle));
		// The local activity manager's current activity is the one shown in the selected tab,
		// which is tab 0 at this point.
		EventInfoFragment info = (EventInfoFragment) activity.getLocalActivityManager().getCurrentActivity();
		assertEquals("Hall A", text(info, R.id.eventDetailsLocation));
		assertEquals(View.GONE, info.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.headerTextView).getVisibility());
		// The cast fails unless the info window's decor background is a ColorDrawable, and its
		// colour must be transparent.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) info.getWindow().getDecorView().getBackground()).getColor());
		// Robolectric clears ShadowLog between tests, so an empty list means the tab screen logged
		// nothing under Analytics.
		assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());

		activity.findViewById(R.id.eventAudioIcon).performClick();
		WebBrowserActivity browser = start(WebBrowserActivity.class, started(activity, WebBrowserActivity.class));
		assertEquals("Opening Plenary", text(browser, R.id.webBrowserTitle));
		assertEquals("http://localhost/audio/opening-plenary.mp3",
				shadowOf((WebView) browser.findViewById(R.id.webBrowserWebView)).getLastLoadedUrl());

		activity.getTabHost().setCurrentTab(1);
		// Switching tabs creates the presentations activity, so the looper is idled again to let
		// its loading and toast run.
		shadowOf(Looper.getMainLooper()).idle();
		EventPresentationsFragment presentations = (EventPresentationsFragment) activity.getLocalActivityManager()
				.getCurrentActivity();
		assertEquals("2 Presentation found", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) presentations.findViewById(R.id.listView);
		// The second row is built straight from the adapter, passing null so a fresh view is
		// inflated rather than depending on list layout.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Awards", ((TextView) row.findViewById(R.id.eventRowTitle)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.eventRowHeader).getVisibility());
		list.performItemClick(row, 1, list.getItemIdAtPosition(1));
		// The row's click reopens the tab screen for the presentation, sending its row id 5 as a
		// long "ID" extra.
		assertEquals(5, started(presentations, EventDetailsTabActivity.class).getLongExtra("ID", 0));
	}

	@Test
	public void tabScreenOfABareEventHidesWhatItLacks() {
		TabActivity activity = start(EventDetailsTabActivity.class, 3);
		assertEquals(View.GONE, activity.findViewById(R.id.eventAudioIcon).getVisibility());
		// The presentations tab is hidden rather than removed, so index 1 still addresses it.
		assertEquals(View.GONE, activity.getTabWidget().getChildTabViewAt(1).getVisibility());
		Activity info = activity.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, info.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.eventDetailDescriptionLayout).getVisibility());
	}
}
