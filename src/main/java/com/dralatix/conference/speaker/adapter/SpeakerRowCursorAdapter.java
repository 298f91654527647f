/*
 * Shows each speaker row's display name, read through a Speaker record at the row's position on
 * the adapter's own cursor. No separate query runs per row.
 */
package com.dralatix.conference.speaker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.dralatix.quickstart.model.Speaker;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.TextUtility;

/**
 * A row per speaker: the speaker's name.
 */
public class SpeakerRowCursorAdapter extends ResourceCursorAdapter {

	public SpeakerRowCursorAdapter(Context context, Cursor cursor, int layout, ListView listView) {
		super(context, layout, cursor, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Passing the position makes the record seek back to this row on every read, even if the
		// cursor moves in between.
		Speaker speaker = new Speaker(cursor, cursor.getPosition());
		TextUtility.setText((TextView) view.findViewById(R.id.speakerRowName), speaker.getDisplayName());
	}
}
