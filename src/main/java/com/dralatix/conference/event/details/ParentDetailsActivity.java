/*
 * Serves as the base screen for one event. onCreate loads the event from the intent's ID row,
 * setupActivity finds the shared views, and bindContents fills in date, time, location, title and
 * the HTML description, then styles them. Subclasses call setupActivity before bindContents
 * because binding writes to the views that setup finds. When the right middle bar button is
 * visible, it switches between adding and removing the event from the current attendee's schedule.
 * Each change is confirmed in a dialog, and the button is swapped only after the model call
 * returns true.
 */
package com.dralatix.conference.event.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.qmactivity.details.QMDetailsActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.quickstart.model.User;
import com.dralatix.scai.scientificsessions2014.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class ParentDetailsActivity extends QMDetailsActivity {
	protected TextView mTitleTextView;
	protected TextView mLocationLabelTextView;
	protected TextView mTimeLabelTextView;
	protected TextView mDateLabelTextView;
	protected TextView mTimeTextView;
	protected TextView mDateTextView;
	protected TextView mLocationTextView;
	protected WebView mDescriptionWebView;
	protected TextView mEmptyTextView;
	/**
	 * This is the schedule entry for this event and attendee. It is rebuilt on each bind or
	 * bar-button check and invalidated as soon as its state has been read.
	 */
	protected MySchedule mMySchedule;

	/**
	 * Asks the user to confirm before adding. On Yes the event is added to the user's schedule and,
	 * once saved, the button switches to its remove state.
	 */
	protected View.OnClickListener addToMyScheduleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = ActivityUtility.getAlertDialogBuilder(ParentDetailsActivity.this);

			builder.setMessage(TextUtility.getTextFromResource(ParentDetailsActivity.this,
					R.string.MySchedule_addToMyScheduleMessage)).setCancelable(false).setTitle("Add to Schedule")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int id) {
							// addToMySchedule catches its own errors, so the button switches
							// only when the save succeeded.
							if (addToMySchedule()) {
								setRightBarButtonToRemoveFromMySchedule();
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		}
	};

	/**
	 * This mirrors the add listener: on Yes the entry is inactivated, and the button returns to
	 * its add state only if that succeeds.
	 */
	protected View.OnClickListener removeFromMyScheduleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = ActivityUtility.getAlertDialogBuilder(ParentDetailsActivity.this);
			builder.setMessage(
					TextUtility.getTextFromResource(ParentDetailsActivity.this, R.string.MySchedule_RemoveFromMyScheduleMessage))
					.setCancelable(false).setTitle("Remove from Schedule")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int id) {
							if (removeFromMySchedule()) {
								setRightBarButtonToAddToMySchedule();
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is the row id from the ID extra. mDetailObject is built here, before subclasses
		// call setupActivity and bindContents, which read it.
		long _id = getIntent().getExtras().getLong("ID");
		mDetailObject = new Event(_id);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mTitleTextView = (TextView) findViewById(R.id.eventDetailsTitle);
		mTimeLabelTextView = (TextView) findViewById(R.id.eventDetailsTimeLabel);
		mTimeTextView = (TextView) findViewById(R.id.eventDetailsTime);
		mDateLabelTextView = (TextView) findViewById(R.id.eventDetailsDateLabel);
		mDateTextView = (TextView) findViewById(R.id.eventDetailsDate);
		mDescriptionWebView = (WebView) findViewById(R.id.eventDetailsWebView);
		mEmptyTextView = (TextView) findViewById(R.id.empty);
		mLocationLabelTextView = (TextView) findViewById(R.id.eventDetailsLocationLabel);
		mLocationTextView = (TextView) findViewById(R.id.eventDetailsLocation);

	}

	@Override
	protected void bindContents() {

		// startTime
		TextUtility.setText(mDateTextView,
				DateTimeExtensions.formatTime(mDetailObject.getLong("startTime"), "EEE, MMM d, yyyy"));

		// QMEvent Description
		String htmlText = TextUtility.getHTMLStringContentForMobileWebView(mDetailObject.getString("description"),
				Globals.STYLE.SECONDARY_RGB_COLOR);
		mDescriptionWebView.loadDataWithBaseURL("www.fake.com", htmlText, "text/html", "utf-8", "www.fake.com");

		TextUtility.setText(mLocationTextView, mDetailObject.getString("location"));

		TextUtility.setText(mTitleTextView, mDetailObject.getString("title"));
		// Start and end are each formatted as h:mm a and joined by " - ", for example "9:00 AM -
		// 10:30 AM".
		TextUtility.setText(mTimeTextView, DateTimeExtensions.formatTime(mDetailObject.getLong("startTime"), "h:mm a")
				+ " - " + DateTimeExtensions.formatTime(mDetailObject.getLong("endTime"), "h:mm a"));

		// Styling runs after the text is set, so a subclass that overrides styleViews also gets it
		// called here.
		styleViews();

		// The schedule button is set up only when it exists and is not GONE. An entry with an
		// empty objectId counts as not scheduled and shows add. An editable entry shows remove. A
		// read-only entry hides the button.
		if (rightMiddleBarButton != null && rightMiddleBarButton.getVisibility() != View.GONE) {
			mMySchedule = new MySchedule(mDetailObject.getString("eventId"), User.getUserAttendeeId());
			if (TextUtils.isEmpty(mMySchedule.getString("objectId"))) {
				setRightBarButtonToAddToMySchedule();
			} else if (!mMySchedule.isReadOnly()) {
				setRightBarButtonToRemoveFromMySchedule();
			} else {
				rightMiddleBarButton.setVisibility(View.GONE);
			}
			// Later add and remove calls build new MySchedule objects instead of reusing this
			// invalidated one.
			mMySchedule.invalidate();
		}
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getPrimaryColor());

		// findViewById returns null when the layout has no eventDetailsWebView, so the view is
		// checked before use.
		if (mDescriptionWebView != null) {
			mDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);
		}

		TextUtility.setTextColor(mLocationLabelTextView, QMDefaultStyleSheet.getSecondaryColor());
		TextUtility.setTextColor(mLocationTextView, QMDefaultStyleSheet.getSecondaryColor());
		TextUtility.setTextColor(mTimeLabelTextView, QMDefaultStyleSheet.getSecondaryColor());
		TextUtility.setTextColor(mTimeTextView, QMDefaultStyleSheet.getSecondaryColor());
		TextUtility.setTextColor(mDateLabelTextView, QMDefaultStyleSheet.getSecondaryColor());
		TextUtility.setTextColor(mDateTextView, QMDefaultStyleSheet.getSecondaryColor());
	}

	/**
	 * Both the listener and the drawable are swapped together, so the button always opens the
	 * dialog that matches its icon.
	 */
	private void setRightBarButtonToAddToMySchedule() {
		rightMiddleBarButton.setOnClickListener(addToMyScheduleOnClickListener);
		rightMiddleBarButton.setBackgroundResource(R.drawable.button_add);
	}

	private void setRightBarButtonToRemoveFromMySchedule() {
		rightMiddleBarButton.setOnClickListener(removeFromMyScheduleOnClickListener);
		rightMiddleBarButton.setBackgroundResource(R.drawable.button_remove);
	}

	/**
	 * Calls inactivate on the entry for this event and attendee. Any exception is shown as a short
	 * debug message and logged, and false is returned.
	 */
	private boolean removeFromMySchedule() {
		try {
			// The entry is looked up again by eventId and attendee instead of reusing mMySchedule,
			// which was invalidated after binding.
			MySchedule ms = new MySchedule(mDetailObject.getString("eventId"), User.getUserAttendeeId());
			ms.inactivate();
			return true;
		} catch (Exception e) {
			ActivityUtility.showDebugMessage(this, e.getMessage(), Toast.LENGTH_SHORT);
			Log.e("Failed to add to MySchedule: ", e.getMessage());
			return false;
		}
	}

	private boolean addToMySchedule() {
		try {
			// The new entry is built from the full Event and the attendee id. true is returned
			// only if save finishes without throwing, and the Yes handler depends on that.
			MySchedule ms = new MySchedule().create((Event) mDetailObject, User.getUserAttendeeId());
			ms.save();
			return true;
		} catch (Exception e) {
			ActivityUtility.showDebugMessage(this, e.getMessage(), Toast.LENGTH_SHORT);
			Log.e("Failed to add to MySchedule: ", e.getMessage());
			return false;
		}
	}

	@Override
	public String[] getAnalyticsParams() {
		// The event's eventId is the analytics parameter for this screen.
		String[] params = { mDetailObject.getString("eventId") };
		return params;
	}

	@Override
	public void onRightMiddleBarButtonClick(Context c, String title) {
		// This re-reads the stored entry and resets the button with the same three-way rule as
		// bindContents, but without first checking whether the button is visible.
		mMySchedule = new MySchedule(mDetailObject.getString("eventId"), User.getUserAttendeeId());
		if (TextUtils.isEmpty(mMySchedule.getString("objectId"))) {
			setRightBarButtonToAddToMySchedule();
		} else if (!mMySchedule.isReadOnly()) {
			setRightBarButtonToRemoveFromMySchedule();
		} else {
			rightMiddleBarButton.setVisibility(View.GONE);
		}

		mMySchedule.invalidate();
	}
}
