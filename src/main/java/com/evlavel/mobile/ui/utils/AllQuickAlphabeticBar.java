/*
 * Turns an image button into a side index for a contact list. Touching or dragging on it maps the
 * finger's height to one of twelve equal bands, clamps that to the adapter's section count and
 * scrolls the list to that section's first row. As a scroll listener it also reads the first
 * visible contact's pinyin name and shows its upper-case initial in a text view floated through
 * the WindowManager. A handler hides that view one second after the last scroll event. setHandler
 * must come before setWindowManager, which posts the overlay through the handler, and setListView
 * needs a ContactBookAdapter already set on the list.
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

public class AllQuickAlphabeticBar extends ImageButton implements
		AbsListView.OnScrollListener {
	/**
	 * Gates onScroll; set by init and again when the overlay is added, cleared by removeView.
	 */
	public boolean mReady = false;
	/**
	 * Number of equal vertical bands the bar's height is split into when a touch is mapped to a
	 * section index.
	 */
	private static final float SPECTION_SECTION_SIZE = 12;
	private TextView mDialogText = null;
	private ContactBookAdapter mListAdapter = null;
	private boolean mShowing = false;
	private char mPrevLetter = ' ';
	private Handler mHandler = null;
	private ListView mListView = null;

	private RemoveWindow removeWindow = new RemoveWindow();
	private WindowManager mWindowManager = null;
	/**
	 * Section array taken from the adapter in setListView; its length bounds the index computed in
	 * onTouchEvent.
	 */
	private Object[] setions = null;
	private LayoutInflater inflater = null;

	public AllQuickAlphabeticBar(Context context) {
		super(context);
		init(context);
	}

	public AllQuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AllQuickAlphabeticBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 设置Handler对象
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 初始化函数
	 */
	public void init(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mReady = true;
	}

	/**
	 * 设置用于显示当前首字母的TextView
	 */
	public void setDialogTextView(TextView textView) {
		mDialogText = textView;
	}

	/**
	 * 设置全局WindowManager对象，之后会利用该对象的addView,removeView方法向用户显示首字母提示信息。
	 */
	public void setWindowManager(WindowManager windowManager) {
		mWindowManager = windowManager;
		// Inflates the overlay and posts its addition, so mHandler must already be set.
		initDialog();
	}

	/**
	 * 设置需要该控件联合的ListView对象
	 */
	public void setListView(ListView listView) {
		mListView = listView;
		// The cast throws if the list's adapter is not a ContactBookAdapter, and the adapter must
		// be set on the list before this call.
		mListAdapter = (ContactBookAdapter) listView.getAdapter();
		setions = mListAdapter.getSections();
	}

	/**
	 * 实现AbsListView.OnScrollListener 滚动条变化时 会调用此函数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {


		if (mReady) {
			if ((mListAdapter != null) && (mListAdapter.getCount() > 0)) {
				// Reads the first visible row; header rows arrive as names starting with
				// "@section".
				TContact contact = (TContact) mListAdapter
						.getItem(firstVisibleItem);
				String uName = contact.getPinyinName();
				char firstLetter;
				if (uName != null && uName.startsWith("@section")) {

					// Skips the 8-character "@section" prefix so the initial is the first
					// character after it.
					firstLetter = uName.substring(8).toUpperCase()
							.charAt(0);
				} else {
					if (uName!=null&&uName.trim().length()>0) {
						firstLetter = uName.toUpperCase().charAt(0);					
					}else{
						// Blank or missing names show a space.
						firstLetter=' ';
					}

				}
				
				// The hint is only switched on when it is hidden and the initial changed, so
				// scrolling within the same letter after it hid does not bring it back.
				if (!mShowing && firstLetter != mPrevLetter) {
					mShowing = true;
					mDialogText.setVisibility(View.VISIBLE);
				}
				mDialogText.setText(((Character) (firstLetter)).toString());
				// Cancelling any pending hide before posting a new one keeps the hint up until one
				// second after the last scroll event.
				mHandler.removeCallbacks(removeWindow);
				mHandler.postDelayed(removeWindow, 1000);
				mPrevLetter = firstLetter;

			}
		}

	}

	/**
	 * 实现AbsListView.OnScrollListener 滚动条状态变化时 会调用此函数
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 初始化windowManager对应的view
	 */
	public void initDialog() {

		// Replaces any view passed to setDialogTextView with a freshly inflated one, which starts
		// invisible so nothing shows until a scroll.
		mDialogText = (TextView) inflater.inflate(R.layout.dialog_textview,
				null);
		mDialogText.setVisibility(View.INVISIBLE);
		// The window is added later on the handler's thread, and mReady is set at the same moment.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mReady = true;
				// Wrap-content, non-focusable and non-touchable, so the hint never takes focus or
				// input from the list beneath it.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION_STARTING,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				mWindowManager.addView(mDialogText, lp);
			}
		});
	}

	/**
	 * 移除首字母提示信息
	 */
	public void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	public void removeView() {
		if (mWindowManager != null) {
			// Detaches the overlay window and stops onScroll updates; the view must have been
			// added by initDialog first.
			mWindowManager.removeView(mDialogText);
		}
		mReady = false;
	}

	/**
	 * 用于将IndexBar同上面的首字母提示栏拿走的Runnable对象
	 * 在handler内启动了该Runnable后，稍等片刻调用该类的run方法时会调用removeWindow方法的实现。
	 */
	private class RemoveWindow implements Runnable {
		@Override
		public void run() {
			removeWindow();
		}
	}

	/**
	 * 此call only run in main thread.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			float y = event.getY();
			if (mListAdapter != null) {
				// Both ACTION_DOWN and ACTION_MOVE jump the list, so dragging scrolls it
				// continuously.
				int x = getAlphabeticPostion(y);
				// Clamps the band index into [0, sections.length - 1]; touches above the padding
				// or below the last section pick the first or last section.
				if (x < 0) {
					x = 0;
				}
				if (x >= setions.length) {
					x = setions.length - 1;
				}

				int pos = mListAdapter.getPositionForSection(x);
				// Puts the section's first row at the very top of the list.
				mListView.setSelectionFromTop(pos, 0);
			} else {
				mListView.setSelectionFromTop(getAlphabeticPostion(y), 0);
			}

			break;
		}

		// The event still goes through ImageButton's own handling, which decides the return value.
		return super.onTouchEvent(event);
	}

	/**
	 * 根据鼠标基于控件的坐标计算鼠标位于siderBar的哪一个区域
	 */
	private int getAlphabeticPostion(float y) {
		int loc = 0;
		int height = getHeight();
		int marginTop = getPaddingTop();
		// Band height is the full view height over 12, with the top padding subtracted from y
		// first; e.g. height 600, padding 0 and y 130 give a band height of 50 and index 2.
		float len = (float) height / SPECTION_SECTION_SIZE;
		loc = (int) (((float) y - (float) marginTop) / len);

		return loc;
	}
}
