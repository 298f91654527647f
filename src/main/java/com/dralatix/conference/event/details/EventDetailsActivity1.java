/*
 * An event detail screen, marked deprecated, that puts the event info block as a header above a
 * list of the event's speakers. onCreate wires the list and the header before setupActivity and
 * bindContents run. setSpeakers then queries the speakers by eventId and attaches a cursor
 * adapter. Tapping a speaker row opens the speaker details screen with that row's id, and
 * onDestroy closes the cursor that setSpeakers opened.
 */
package com.dralatix.conference.event.details;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.TextUtility;

/**
 * NOTE: Should not be used.
 */
@Deprecated
public class EventDetailsActivity1 extends ParentDetailsActivity {
	private ListView speakerListView;
	private View infoView;
	private SpeakerRowCursorAdapter speakerAdapter;
	private Cursor mCursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_details1);

		speakerListView = (ListView) findViewById(R.id.speakerlistView);
		speakerListView.setBackgroundColor(Color.TRANSPARENT);

		infoView = getLayoutInflater().inflate(R.layout.event_detail_info, null);
		infoView.setBackgroundColor(Color.TRANSPARENT);
		infoView.setClickable(false);

		speakerListView.setOnItemClickListener(onListClick);
		speakerListView.setHeaderDividersEnabled(false);
		// The header is added before setSpeakers calls setAdapter. Passing false for isSelectable
		// keeps taps on the info block from reaching onListClick.
		speakerListView.addHeaderView(infoView, null, false);

		setupActivity();
		bindContents();
		setSpeakers();

	}

	private void setSpeakers() {
		// This relies on mDetailObject being loaded already. The speaker bar is shown with styled
		// text only when the cursor has rows, and is removed from the layout otherwise.
		mCursor = Speaker.getSpeakersByEventId(mDetailObject.getString("eventId"));
		TextView speakerBar = (TextView) findViewById(R.id.headerTextView);
		if (mCursor.getCount() > 0) {
			TextUtility.setTextVisibility(speakerBar, View.VISIBLE);
			TextUtility.setText(speakerBar, getResources().getString(R.string.eventDetails_speakersBar));
			TextUtility.setTextColor(speakerBar, QMDefaultStyleSheet.getEventDetailsSpeakerBarTextColor());
			TextUtility.setTextBackgroundColor(speakerBar,
					QMDefaultStyleSheet.getEventDetailsSpeakerBarBackgroundColor());
		} else {
			TextUtility.setTextVisibility(speakerBar, View.GONE);
		}

		speakerAdapter = new SpeakerRowCursorAdapter(this, mCursor, R.layout.event_speaker_row, speakerListView);
		speakerListView.setAdapter(speakerAdapter);
	}

	protected AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Show specific details in details activity
			Bundle bundle = new Bundle();
			// The id is the row id that the cursor adapter gives for the tapped speaker row.
			bundle.putLong("ID", id);
			launchDetailsActivity(bundle, "SpeakerDetails");
		}
	};

	@Override
	public void onDestroy() {
		// The cursor is closed before the superclass teardown because the adapter uses it for as
		// long as the screen exists.
		mCursor.close();
		super.onDestroy();
	}
}
