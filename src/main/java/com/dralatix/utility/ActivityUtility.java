/*
 * Small helpers that build alert dialogs, show toasts, and open a URL in one of two ways. One is
 * the device browser through a VIEW intent; the other is WebBrowserActivity with its settings
 * passed as extras.
 */
package com.dralatix.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ActivityUtility {

	public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}

	public static void showDebugMessage(Context context, String message) {
		// Uses the short toast duration.
		showDebugMessage(context, message, Toast.LENGTH_SHORT);
	}

	public static void showDebugMessage(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void openInDeviceBrowser(Context context, String url) {
		// Uri.parse does not check the text; whichever app handles VIEW for it opens it.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens the url in the app's own browser screen, under the title.
	 */
	public static void openUrlInAppBrowser(Context context, String title, String url, boolean javaScriptEnabled,
			boolean builtInZoomControls) {
		// The extra keys are WebBrowserActivity's own constants, so both sides read the same
		// names.
		context.startActivity(new Intent(context, WebBrowserActivity.class).putExtra(WebBrowserActivity.TITLE, title)
				.putExtra(WebBrowserActivity.URL, url).putExtra(WebBrowserActivity.JAVA_SCRIPT_ENABLED, javaScriptEnabled)
				.putExtra(WebBrowserActivity.BUILT_IN_ZOOM_CONTROLS, builtInZoomControls));
	}
}
