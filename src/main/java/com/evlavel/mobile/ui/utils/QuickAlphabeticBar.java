/*
 * A touchable letter index that sits beside a contact ListView, with a floating popup showing the
 * current first letter. Touching or dragging splits the view's height into twelve equal bands,
 * clamps the band to the adapter's section range and jumps the list to that section. As the list's
 * scroll listener it reads the first visible contact, shows its letter and hides the popup through
 * the shared Handler one second after the last scroll. Call setHandler before setWindowManager,
 * because initDialog posts to that Handler, and call setListView once the list has its
 * ContactBookAdapter.
 */
package com.evlavel.mobile.ui.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.adapter.ContactBookAdapter;
import com.evlavel.mobile.ui.util.LogUtil;

public class QuickAlphabeticBar extends ImageButton implements
		AbsListView.OnScrollListener {
	private static String Tag = "QuickAlphabeticBar";
	/**
	 * Set by init and again when the popup is attached, and cleared by removeView; onScroll
	 * ignores events while it is false.
	 */
	public boolean mReady = false;

	private static final float SPECTION_SECTION_SIZE = 12F;

	private TextView mDialogText = null;
	private ContactBookAdapter mListAdapter = null;

	private boolean mShowing = false;

	private char mPrevLetter = ' ';

	private Handler mHandler = null;

	private ListView mListView = null;

	/**
	 * The same Runnable instance is posted every time, so removeCallbacks in onScroll can find and
	 * cancel the hide queued earlier.
	 */
	private RemoveWindow removeWindow = new RemoveWindow();
	private WindowManager mWindowManager = null;

	/**
	 * Only its length is used, to clamp touch indexes to real sections.
	 */
	private Object[] setions = null;
	private LayoutInflater inflater = null;

	public QuickAlphabeticBar(Context context) {
		super(context);
		init(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public void setHandler(Handler h) {
		mHandler = h;
	}

	public void init(Context c) {

		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mReady = true;

	}

	public void setDialogTextView(TextView textView) {
		mDialogText = textView;
	}

	public void setWindowManager(WindowManager windowManager) {
		mWindowManager = windowManager;
		initDialog();
	}

	public void setListView(ListView list) {
		mListView = list;
		// The list must already hold a ContactBookAdapter, or this cast fails.
		mListAdapter = (ContactBookAdapter) list.getAdapter();
		setions = mListAdapter.getSections();

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		char firstLetter = ' ';
		// With no adapter or no rows there is no item at firstVisibleItem to read.
		if (!mReady || mListAdapter == null || mListAdapter.getCount() <= 0) {
			return;
		}

		TContact item = (TContact) mListAdapter.getItem(firstVisibleItem);
		String name = item.getName();
		LogUtil.debug(Tag, "[onScroll] name:" + name);

		// judge if the item is special section.
		if (name.startsWith("@section")) {
			// "@section" is eight characters long, so the letter is the character right after the
			// marker: "@sectionb" gives 'B'.
			firstLetter = name.substring(8).toUpperCase().charAt(0);
		} else {
			name = item.getPinyinName();
			// A null or blank pinyin name leaves the letter as a space.
			if (name != null && name.trim().length() > 0) {
				firstLetter = name.toUpperCase().charAt(0);
			}
		}

		// The popup is made visible only when the letter changes; while it is already up, only its
		// text is updated.
		if (!mShowing && firstLetter != mPrevLetter) {

			mShowing = true;
			mDialogText.setVisibility(View.VISIBLE);
		}

		mDialogText.setText(((Character) firstLetter).toString());
		// Cancelling before reposting keeps one hide queued, so the popup disappears 1000 ms after
		// the last scroll event, not the first.
		mHandler.removeCallbacks(removeWindow);
		mHandler.postDelayed(removeWindow, 1000);
		mPrevLetter = firstLetter;
	}

	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (mListAdapter != null) {
				// The band can be negative above the padding or past the last section near the
				// bottom, hence the clamps below.
				int x = getAlphabeticPostion(y);
				LogUtil.debug(Tag, "the x == " + x);
				if (x < 0)
					x = 0;
				if (x >= setions.length)
					x = setions.length - 1;
				mListView.setSelection(mListAdapter.getPositionForSection(x));

			} else {
				// 不知什么情况下就会进入这里
				mListView.setSelectionFromTop(getAlphabeticPostion(y), 0);
			}
			break;
		default:
			break;
		}

		// Passing the event on keeps the ImageButton's own pressed-state and click handling.
		return super.onTouchEvent(event);
	}

	public boolean onTouchEvent1(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	private int getAlphabeticPostion(float y) {
		final int height = this.getHeight();
		int marginTop = this.getPaddingTop();
		// Example: height 480 and top padding 12 give bands of 40 px, so y = 100 gives (100 - 12)
		// / 40 = 2.2, band 2.
		float len = height / SPECTION_SECTION_SIZE;

		int loc = (int) ((y - marginTop) / len);
		LogUtil.debug(Tag, "loc:" + loc);
		return loc;
	}

	private class RemoveWindow implements Runnable {

		public void run() {
			removeWindow();
		}

	}

	/**
	 * Only hides the popup; it stays attached until removeView.
	 */
	public void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	public void initDialog() {
		// Replaces any TextView passed to setDialogTextView with a freshly inflated one.
		mDialogText = (TextView) inflater.inflate(R.layout.dialog_textview,
				null);
		mDialogText.setVisibility(View.INVISIBLE);

		// The window add runs later on mHandler's thread, so mHandler must be set before this
		// call.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mReady = true;
				// The window wraps its text, and the two flags keep it from taking focus or
				// touches, so input still reaches the views underneath.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION_STARTING,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);

				if (mWindowManager != null && mDialogText != null) {
					mWindowManager.addView(mDialogText, lp);
				}
			}
		});
	}

	public void removeView() {
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
		mReady = false;
	}

}
