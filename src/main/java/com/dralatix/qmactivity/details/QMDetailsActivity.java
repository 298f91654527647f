/*
 * Base for detail screens that extends setupActivity to wire an optional bar button to an
 * overridable hook. On destroy it closes the detail record's cursor. Subclasses set mDetailObject
 * before or during onCreate.
 */
package com.dralatix.qmactivity.details;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.scai.scientificsessions2014.R;

/**
 * Base screen for one record, held in mDetailObject.
 */
public abstract class QMDetailsActivity extends QMActivity {
	protected ActiveRecord mDetailObject;
	protected ImageButton rightMiddleBarButton;

	/**
	 * Finds the bar button, which is null on a layout that has none.
	 */
	@Override
	protected void setupActivity() {
		super.setupActivity();

		rightMiddleBarButton = (ImageButton) findViewById(R.id.rightMiddleBarButton);
		if (rightMiddleBarButton != null) {
			rightMiddleBarButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The screen title is read at click time, not when the listener is made.
					onRightMiddleBarButtonClick(QMDetailsActivity.this, getTitle().toString());
				}
			});
		}
	}

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	public void onRightMiddleBarButtonClick(Context c, String title) {
	}

	@Override
	protected void onDestroy() {
		// Null when a subclass never set a record, so there is no cursor to close.
		if (mDetailObject != null) {
			mDetailObject.invalidate();
		}
		super.onDestroy();
	}
}
