/*
 * A tabbed event detail screen that adds an audio icon to the parent's views. onCreate runs setup,
 * binding, styling, tab creation and tab hiding in that order. setupActivity must find the icon
 * before bindContents uses it.
 */
package com.dralatix.conference.event.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class EventDetailsTabActivity extends ParentTabDetailsActivity {
	private static final String TAG = EventDetailsTabActivity.class
			.getSimpleName();

	protected ImageView mAudioIconImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_tab_details);

		setupActivity();
		bindContents();
		styleViews();
		setTabs();
		hideTab();
	}

	@Override
	protected void bindContents() {
		super.bindContents();
		// With a non-empty audioUrl, the icon opens that URL in the in-app browser under the event
		// title. With an empty audioUrl, the icon is hidden.
		if (!TextUtility.isEmpty(mEvent.getString("audioUrl"))) {
			mAudioIconImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtility.openUrlInAppBrowser(
							EventDetailsTabActivity.this,
							mEvent.getString("title"),
							mEvent.getString("audioUrl"), true, true);
				}
			});
		} else {
			TextUtility.setViewVisibility(mAudioIconImageView, View.GONE);
		}

	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mAudioIconImageView = (ImageView) findViewById(R.id.eventAudioIcon);
	}
}
