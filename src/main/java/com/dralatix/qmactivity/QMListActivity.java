/*
 * Base list screen that finds the ListView with id listView during setupActivity.
 * setRowContentView must come after that, since subclasses fill mListView in bindListViewContents.
 */
package com.dralatix.qmactivity;

import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.scai.scientificsessions2014.R;

/**
 * Base screen for a list. setRowContentView binds the list with the given row layout.
 */
public abstract class QMListActivity extends QMActivity {
	protected ListView mListView;
	protected AdapterView.OnItemClickListener onListClick;

	@Override
	protected void setupActivity() {
		super.setupActivity();

		// Null if the layout has no view with this id.
		mListView = (ListView) findViewById(R.id.listView);
	}

	protected void setRowContentView(int layout) {
		bindListViewContents(layout);
	}

	protected abstract void bindListViewContents(int layout);
}
