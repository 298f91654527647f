/*
 * Groups Robolectric shadow classes for the run. The three without bodies let the framework's own
 * TabHost, TabSpec and TabActivity code run, so tab content comes from real child activities. The
 * fourth answers one static query with a fixed false.
 */
package com.dralatix;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, registered in robolectric.properties, that put the real TabHost and its child
 * activities in place of Robolectric's recording ones.
 */
public final class RealTabShadows {
	/**
	 * Holds the shadow classes only and is never created.
	 */
	private RealTabShadows() {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	/** Robolectric's package manager can't answer this question of API 35's activity launch. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// False makes every launched intent count as an ordinary activity, never a sandbox
			// one.
			return false;
		}
	}
}
