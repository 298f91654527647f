/*
 * A Robolectric test that loads SQL into the app database and then starts one activity, named by
 * system properties, with an "ID" extra. It prints the visible texts, pages and pictures in the
 * activity's view tree. For a tab screen it then switches to each later visible tab and prints
 * that too, and finally prints the latest toast. load must run before the activity starts, so the
 * screen reads the loaded rows.
 */
package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts one screen of the app under Robolectric, the host here, and prints what it shows:
 * mvn -q test -Dtest=Start -Dactivity=EventDetailsTabActivity -Did=1 -Ddata=stubs/conference.sql
 * The data file stands in for the conference data that the app downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Defaults to stubs/conference.sql relative to the working directory, read as UTF-8.
		load(new String(Files.readAllBytes(Paths.get(System.getProperty("data", "stubs/conference.sql"))),
				StandardCharsets.UTF_8));

		String name = System.getProperty("activity", "EventDetailsTabActivity");
		String className = name;
		// Matches the short name against the manifest's activities; the last match wins, and with
		// no match the property is used as a full class name.
		for (ActivityInfo info : Globals.context.getPackageManager().getPackageInfo(Globals.context.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			if (info.name.endsWith("." + name)) {
				className = info.name;
			}
		}
		// The -Did value, 1 by default, is parsed as a long to match the screens' getLong("ID").
		Intent intent = new Intent().putExtra("ID", Long.parseLong(System.getProperty("id", "1")));
		Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
				.setup().get();
		// Runs tasks posted during start-up, so the views show their bound data before printing.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + className + " ID " + intent.getLongExtra("ID", 0));
		print(activity.getWindow().getDecorView());
		if (activity instanceof TabActivity) {
			// The other shown tabs, in turn, as a tap on each would show them.
			TabHost tabHost = ((TabActivity) activity).getTabHost();
			// Starts at 1 because tab 0 is current after start-up and was printed with the decor
			// view.
			for (int i = 1; i < tabHost.getTabWidget().getTabCount(); i++) {
				if (tabHost.getTabWidget().getChildTabViewAt(i).getVisibility() == View.VISIBLE) {
					tabHost.setCurrentTab(i);
					// Lets the newly shown tab's activity finish binding before it is printed.
					shadowOf(Looper.getMainLooper()).idle();
					// The tag is whatever the screen passed to newTabSpec.
					System.out.println("-- tab " + tabHost.getCurrentTabTag());
					print(tabHost.getCurrentView());
				}
			}
		}
		// ShadowToast keeps the latest toast's text, or null when none was shown.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Runs SQL statements, each ending a line with a semicolon, through the app's database.
	 */
	public static void load(String sql) {
		// Going through the attaching call lets the SQL also write UserInfoDB.MySchedule rows.
		SQLiteDatabase db = Database.getInstanceWithAttachedDB(Globals.context, Database.DATABASE_NAME)
				.getWritableDatabase();
		// Splits where a semicolon ends a line, so one statement may span several lines and a
		// trailing empty piece is skipped; a semicolon at a line end inside a quoted value would
		// split too.
		for (String statement : sql.split(";\\s*\\n")) {
			if (!statement.trim().isEmpty()) {
				db.execSQL(statement);
			}
		}
	}

	/**
	 * Prints each shown view that carries text, a page or a picture, under its id; a list's rows
	 * are all printed, as scrolling would show them.
	 */
	private static void print(View view) {
		// A hidden view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// NO_ID (-1) and other non-positive ids print with an empty name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// Empty text is skipped, so blank labels add no lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(id + ": " + ((TextView) view).getText());
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			System.out.println(id + ": " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		} else if (view instanceof WebView) {
			System.out.println(id + ": " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ImageView) {
			// The image and background names are printed together, and either is empty when not
			// made from a resource.
			System.out.println(id + ": shown " + drawableName(((ImageView) view).getDrawable())
					+ drawableName(view.getBackground()));
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// getView with no recycled view builds every row, not only those the list has laid
				// out.
				print(adapter.getView(i, null, (ViewGroup) view));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String drawableName(Drawable drawable) {
		// A null drawable counts as 0, which prints as empty.
		int resId = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		// Resource ids are positive, so 0 and negative values print as empty.
		return resId > 0 ? Globals.context.getResources().getResourceEntryName(resId) : "";
	}
}
