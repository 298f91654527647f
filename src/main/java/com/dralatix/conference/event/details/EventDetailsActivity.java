/*
 * Shows one event's details by loading the event_details layout, then having the parent find its
 * views and bind the event's fields.
 */
package com.dralatix.conference.event.details;

import android.os.Bundle;

import com.dralatix.scai.scientificsessions2014.R;

public class EventDetailsActivity extends ParentDetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_details);

		setupActivity();
		bindContents();
	}
}
