/*
 * Reads a title, a URL and two boolean settings from the launching intent. It shows the title,
 * applies the settings to the WebView, and then loads the URL.
 */
package com.dralatix.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralatix.scai.scientificsessions2014.R;

/**
 * The in-app browser: a page under its title. Links open inside it.
 */
public class WebBrowserActivity extends Activity {
	/**
	 * These keys are shared with ActivityUtility.openUrlInAppBrowser.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String JAVA_SCRIPT_ENABLED = "javaScriptEnabled";
	public static final String BUILT_IN_ZOOM_CONTROLS = "builtInZoomControls";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_browser);

		Intent intent = getIntent();
		TextUtility.setText((TextView) findViewById(R.id.webBrowserTitle), intent.getStringExtra(TITLE));
		WebView webView = (WebView) findViewById(R.id.webBrowserWebView);
		// Missing flags default to false, so JavaScript and zoom stay off unless asked for.
		webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(JAVA_SCRIPT_ENABLED, false));
		webView.getSettings().setBuiltInZoomControls(intent.getBooleanExtra(BUILT_IN_ZOOM_CONTROLS, false));
		webView.setWebViewClient(new WebViewClient());
		// The settings are applied before loadUrl, so the first page already uses them.
		webView.loadUrl(intent.getStringExtra(URL));
	}
}
