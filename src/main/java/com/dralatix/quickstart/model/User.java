/*
 * Reads the attendee id from the default shared preferences through Globals.context, so it only
 * works once the application has started.
 */
package com.dralatix.quickstart.model;

import android.preference.PreferenceManager;

import com.dralatix.quickstart.configuration.Globals;

public class User {

	/**
	 * The signed-in attendee's id, which sign-in stores in the app's preferences; empty when
	 * nobody has signed in.
	 */
	public static String getUserAttendeeId() {
		return PreferenceManager.getDefaultSharedPreferences(Globals.context).getString("attendeeId", "");
	}
}
