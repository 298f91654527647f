/*
 * Loads one event from the long "ID" extra in onCreate and gives subclasses hooks to find the
 * title view, fill it, colour it, add two tabs and hide the second one. setupActivity must run
 * before bindContents and styleViews, because they use mTitleTextView. The tabs must exist before
 * hideTab, which reaches tab index 1. Each tab is an activity intent that carries this screen's
 * full extras, and onDestroy closes the event's cursor.
 */
package com.dralatix.conference.event.details;

import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.TextUtility;

/**
 * Base tab screen for one event: a title header over an Info tab and a Presentations tab, each
 * given the same event id.
 */
public class ParentTabDetailsActivity extends TabActivity {
	protected Event mEvent;
	protected TextView mTitleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras must exist; a Bundle without "ID" gives 0 for getLong.
		long _id = getIntent().getExtras().getLong("ID");
		mEvent = new Event(_id);
	}

	protected void setupActivity() {
		mTitleTextView = (TextView) findViewById(R.id.eventDetailsTitle);
	}

	protected void bindContents() {
		TextUtility.setText(mTitleTextView, mEvent.getString("title"));
	}

	protected void styleViews() {
		TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getPrimaryColor());
	}

	protected void setTabs() {
		addTab(R.string.eventDetails_infoTab, EventInfoFragment.class);
		addTab(R.string.eventDetails_presentationsTab, EventPresentationsFragment.class);
	}

	private void addTab(int label, Class<?> tabActivity) {
		TabHost tabHost = getTabHost();
		String text = getString(label);
		Intent intent = new Intent(this, tabActivity).putExtras(getIntent().getExtras());
		// The label text is both the tab's tag and its indicator.
		tabHost.addTab(tabHost.newTabSpec(text).setIndicator(text).setContent(intent));
	}

	/**
	 * Hides the Presentations tab of an event that has none.
	 */
	protected void hideTab() {
		// The event's objectId is the parent key its child events are listed by.
		Cursor presentations = Event.getEventsListByParentId(mEvent.getObjectId());
		if (presentations.getCount() == 0) {
			getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
		}
		// Only the count is needed, so the cursor is closed right away.
		presentations.close();
	}

	@Override
	protected void onDestroy() {
		mEvent.invalidate();
		super.onDestroy();
	}
}
