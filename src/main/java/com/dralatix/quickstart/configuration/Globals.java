/*
 * Application subclass that stores itself in a static field when the app starts. Model code
 * without a Context can then open the database and read preferences.
 */
package com.dralatix.quickstart.configuration;

import android.app.Application;
import android.content.Context;

/**
 * The application: it keeps the context that the models open the database with.
 */
public class Globals extends Application {
	public static Context context;

	public static class STYLE {
		public static final String SECONDARY_RGB_COLOR = "#555555";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so the field is set before the screens
		// query.
		context = this;
	}
}
