/*
 * Binds each event row of the cursor into a row view showing the title, a start-to-end time range
 * and an optional date header. Whether the header shows depends on comparing this row's eventDate
 * text with the previous row's. Both rows are read through Event records that share the adapter's
 * cursor. Headers stay hidden unless setShowHeader(true) is called before the rows bind.
 */
package com.dralatix.conference.event.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.model.Event;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.TextUtility;

/**
 * A row per event: its title and time. With headers on, a row whose date differs from the row
 * before shows that date above it.
 */
public class EventRowCursorAdapter extends ResourceCursorAdapter {
	/**
	 * False by default, so the headers stay hidden.
	 */
	private boolean mShowHeader;

	public EventRowCursorAdapter(Context context, Cursor cursor, int layout) {
		super(context, layout, cursor, 0);
	}

	public void setShowHeader(boolean showHeader) {
		mShowHeader = showHeader;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int position = cursor.getPosition();
		// The row before is read first, since reading a record moves the shared cursor to it.
		String previousDate = position > 0 ? new Event(cursor, position - 1).getString(Event.EventDate) : null;
		Event event = new Event(cursor, position);
		// The dates are compared as text, and row 0 always counts as new; eventDate values X, X, Y
		// put headers on rows 0 and 2 only.
		boolean newDate = position == 0 || !TextUtils.equals(previousDate, event.getString(Event.EventDate));

		TextView header = (TextView) view.findViewById(R.id.eventRowHeader);
		// The header text is always set and comes from the start time, while only the visibility
		// below depends on the header flag and the eventDate check.
		TextUtility.setText(header, DateTimeExtensions.formatTime(event.getLong(Event.StartTime), "EEE, MMM d, yyyy"));
		TextUtility.setTextVisibility(header, mShowHeader && newDate ? View.VISIBLE : View.GONE);
		TextUtility.setText((TextView) view.findViewById(R.id.eventRowTitle), event.getString(Event.Title));
		// With the "h:mm a" pattern, a start at nine and an end at half past ten show as "9:00 AM
		// - 10:30 AM".
		TextUtility.setText((TextView) view.findViewById(R.id.eventRowTime),
				DateTimeExtensions.formatTime(event.getLong(Event.StartTime), "h:mm a") + " - "
						+ DateTimeExtensions.formatTime(event.getLong(Event.EndTime), "h:mm a"));
	}
}
