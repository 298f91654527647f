/*
 * Shows the event info tab on a transparent background, switching between the description section
 * and an empty-state label. It reuses the parent's setup and binding, then always hides the
 * speaker header. It reports no analytics itself, though it supplies an "Info Tab" parameter.
 */
package com.dralatix.conference.event.details;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dralatix.scai.scientificsessions2014.R;

public class EventInfoFragment extends ParentDetailsActivity {

	private View mDescriptionLayout;

	private View mSpeakerHeaderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_detail_info1);

		setupActivity();
		bindContents();
	}

	@Override
	protected void setBackground() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mDescriptionLayout = findViewById(R.id.eventDetailDescriptionLayout);
		mSpeakerHeaderView = findViewById(R.id.headerTextView);

	}

	@Override
	protected void bindContents() {
		super.bindContents();
		// QMEvent Description
		if (TextUtils.isEmpty(mDetailObject.getString("description"))) {
			mDescriptionLayout.setVisibility(View.GONE);
			mEmptyTextView.setVisibility(View.VISIBLE);
		} else {
			mDescriptionLayout.setVisibility(View.VISIBLE);
			mEmptyTextView.setVisibility(View.GONE);
		}
		
		mSpeakerHeaderView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldReportAnalytics() {
		return false;
	}

	@Override
	public String[] getAnalyticsParams() {
		String[] params = { "Info Tab" };
		return params;
	}
}
