/*
 * Base screen that paints the window background during setupActivity and declares bindContents and
 * styleViews for subclasses to fill. It starts other screens by an action name built from the
 * package, and logs analytics parameters on every resume.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;

/**
 * Base screen. Subclasses set their layout, then call setupActivity to find their views and
 * bindContents to fill them.
 */
public abstract class QMActivity extends Activity {
	private static final String ANALYTICS_TAG = "Analytics";

	protected void setupActivity() {
		setBackground();
	}

	protected void setBackground() {
		setBackgroundColor(QMDefaultStyleSheet.getBackgroundColor());
	}

	protected void setBackgroundColor(int color) {
		getWindow().getDecorView().setBackgroundColor(color);
	}

	protected abstract void bindContents();

	protected abstract void styleViews();

	/**
	 * Opens the screen that serves the name, such as "EventDetails" or "SpeakerDetails", with the
	 * bundle as its extras.
	 */
	protected void launchDetailsActivity(Bundle bundle, String name) {
		// For package p and name "SpeakerDetails" the action is "p.SpeakerDetails"; setPackage
		// restricts matching to this app's activities.
		Intent intent = new Intent(getPackageName() + "." + name).setPackage(getPackageName());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Each time the screen shows, its analytics parameters are reported; the log stands in for
	 * the analytics service.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (shouldReportAnalytics()) {
			// The parameters are joined with ", ", so {"A", "B"} logs "A, B".
			Log.i(ANALYTICS_TAG, TextUtils.join(", ", getAnalyticsParams()));
		}
	}

	/**
	 * Subclasses return false to skip the log.
	 */
	public boolean shouldReportAnalytics() {
		return true;
	}

	/**
	 * By default only the simple class name, such as "SpeakerDetailsActivity".
	 */
	public String[] getAnalyticsParams() {
		String[] params = { getClass().getSimpleName() };
		return params;
	}
}
