/*
 * An event detail screen that renders the description as raw HTML in its own WebView and opens
 * tapped links in the device browser. Each override calls super first so the shared views exist,
 * then finds or fills the extra WebView.
 */
package com.dralatix.conference.event.details;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.ActivityUtility;

public class EventDetailsActivity2 extends ParentDetailsActivity {

	private WebView mDescriptionWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_details2);

		setupActivity();
		bindContents();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mDescriptionWebView = (WebView) findViewById(R.id.eventDetailsDescriptionWebView);
		mDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void bindContents() {
		super.bindContents();
		// QMEvent Description
		mDescriptionWebView.loadDataWithBaseURL("www.fake.com", mDetailObject.getString("description"), "text/html",
				"utf-8", "www.fake.com");
		// Returning true stops the WebView from loading the link itself once the URL has been
		// handed to the external browser.
		mDescriptionWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {   
			    ActivityUtility.openInDeviceBrowser(EventDetailsActivity2.this, url);
			    return true;
			}
		});
	}
}
