/*
 * Turns epoch seconds into text with a SimpleDateFormat pattern, using English month and day
 * names.
 */
package com.dralatix.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeExtensions {

	/**
	 * Formats a time in epoch seconds in the device's time zone.
	 */
	public static String formatTime(long epochSeconds, String pattern) {
		// Date takes milliseconds, so 90 seconds becomes 90000; a new formatter is built on each
		// call.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(epochSeconds * 1000));
	}
}
