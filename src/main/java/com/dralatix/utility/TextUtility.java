/*
 * Null-tolerant wrappers over TextView and View setters. There are also string helpers for
 * resource text and for wrapping HTML in a page for a WebView.
 */
package com.dralatix.utility;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The setters skip a view that the layout does not have.
 */
public class TextUtility {

	public static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	public static void setTextColor(TextView view, int color) {
		if (view != null) {
			view.setTextColor(color);
		}
	}

	public static void setTextBackgroundColor(TextView view, int color) {
		if (view != null) {
			// This sets the view's background, not just the text's.
			view.setBackgroundColor(color);
		}
	}

	public static void setTextVisibility(TextView view, int visibility) {
		// Delegates because a TextView is a View.
		setViewVisibility(view, visibility);
	}

	public static void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public static boolean isEmpty(String text) {
		// True for null as well as for "".
		return TextUtils.isEmpty(text);
	}

	public static String getTextFromResource(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Wraps HTML in a page for a WebView, its text in the given CSS colour.
	 */
	public static String getHTMLStringContentForMobileWebView(String html, String color) {
		// A null body becomes empty; ("<p>Hi</p>", "red") gives a body styled color:red around
		// <p>Hi</p>, and the viewport tag fits the page to the device width.
		return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body style=\"color:" + color
				+ "\">" + (html == null ? "" : html) + "</body></html>";
	}
}
