/*
 * Shows the presentations tab, a list of the events whose parent is the event named by the
 * intent's ID extra. onCreate sets the click listener and builds the parent Event before
 * setupActivity and setRowContentView, because bindListViewContents reads both of them. Tapping a
 * row opens that child event's details. onDestroy releases the cursor and the Event.
 */
package com.dralatix.conference.event.details;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.model.Event;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.ActivityUtility;

public class EventPresentationsFragment extends QMListActivity {
	private Cursor mCursor;
	private Event mEvent;
	private EventRowCursorAdapter mEventAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view_sticky);
		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Show specific details in details activity
				Bundle bundle = new Bundle();
				bundle.putLong("ID", id);
				launchDetailsActivity(bundle, "EventDetails");
			}
		};

		// A Bundle with no ID key returns 0 from getLong.
		long _id = getIntent().getExtras().getLong("ID");
		mEvent = new Event(_id);

		setupActivity();
		setRowContentView(R.layout.events_row);

		findViewById(R.id.headerBarLayout).setVisibility(View.GONE);
	}

	@Override
	protected void setBackground() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void bindListViewContents(int layout) {
		// Children are looked up by the parent's object id, not by the row id from the intent. The
		// row count only feeds a debug message.
		mCursor = Event.getEventsListByParentId(mEvent.getObjectId());
		if (mCursor.getCount() == 0) {
			ActivityUtility.showDebugMessage(this, "No Presentation found in the database");
		} else {
			ActivityUtility.showDebugMessage(this, mCursor.getCount() + " Presentation found");
		}

		mEventAdapter = new EventRowCursorAdapter(this, mCursor, layout);
		mEventAdapter.setShowHeader(true);
		mListView.setAdapter(mEventAdapter);
		mListView.setOnItemClickListener(onListClick);

		mListView.requestFocus();
	}

	/**
	 * Left empty because this screen binds no detail fields and shows only the list.
	 */
	@Override
	protected void bindContents() {

	}

	@Override
	protected void styleViews() {

	}

	@Override
	public boolean shouldReportAnalytics() {
		return false;
	}

	@Override
	public String[] getAnalyticsParams() {
		String[] params = { "Presentation Tab" };
		return params;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover teardown when the list was never bound or the Event was never
		// built.
		if (mCursor != null) {
			mCursor.close();
		}

		if (mEvent != null) {
			mEvent.invalidate();
		}
	}
}
