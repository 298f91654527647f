/*
 * Screen for one speaker. It loads the speaker whose _id is the "ID" extra, then finds the name
 * view, fills it and colours it. The record must exist before bindContents reads it, and
 * styleViews runs from bindContents so the colour is applied after the text.
 */
package com.dralatix.conference.speaker.details;

import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.qmactivity.details.QMDetailsActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.TextUtility;

public class SpeakerDetailsActivity extends QMDetailsActivity {
	private TextView mNameTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.speaker_details);

		// Set after setContentView and before setupActivity; QMDetailsActivity.onDestroy closes
		// its cursor.
		mDetailObject = new Speaker(getIntent().getExtras().getLong("ID"));
		setupActivity();
		bindContents();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mNameTextView = (TextView) findViewById(R.id.speakerDetailsName);
	}

	@Override
	protected void bindContents() {
		TextUtility.setText(mNameTextView, mDetailObject.getDisplayName());
		styleViews();
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextColor(mNameTextView, QMDefaultStyleSheet.getPrimaryColor());
	}
}
