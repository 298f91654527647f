/*
 * Fixed app colours as packed ARGB ints: a white background, a blue primary and a grey secondary
 * parsed from a Globals hex string. The speaker bar colours are built from these.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import com.dralatix.quickstart.configuration.Globals;

public class QMDefaultStyleSheet {

	public static int getBackgroundColor() {
		return Color.WHITE;
	}

	public static int getPrimaryColor() {
		// Color.rgb sets alpha to 255, so the colour is opaque.
		return Color.rgb(0x1A, 0x4D, 0x8F);
	}

	public static int getSecondaryColor() {
		// parseColor throws IllegalArgumentException on a malformed string.
		return Color.parseColor(Globals.STYLE.SECONDARY_RGB_COLOR);
	}

	public static int getEventDetailsSpeakerBarTextColor() {
		return Color.WHITE;
	}

	public static int getEventDetailsSpeakerBarBackgroundColor() {
		return getPrimaryColor();
	}
}
