/*
 * Draws a vertical strip of 27 index entries, '#' then A to Z, and turns a press or drag on it
 * into a jump in a contact list. It also shows the touched letter in a hint view. The owner must
 * call setLists, setListView and setTextView before the first touch, because onTouchEvent reads
 * all three. Drawing and hit-testing split the height into the same equal bands, one per entry of
 * LETTERS, so a letter's drawn place matches the touch that selects it.
 */
package com.evlavel.mobile.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.adapter.MyContactBookAdapter;

import java.util.List;

/**
 * 联系人列表右侧的字母索引条(#, A-Z)。按下或滑动到某个字母时，列表跳到第一个拼音首字母相同的联系人，
 * 并在提示框中显示该字母；抬起时提示框隐藏。
 */
public class MyQuickAlphabeticBar extends QuickAlphabeticBar {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private List<TContact> lists;
	private ListView listView;
	private TextView textView;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyQuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLists(List<TContact> lists) {
		this.lists = lists;
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each entry gets an equal share of the height. For example, a 540-pixel view gives
		// 20-pixel bands, and the text is 80% of the smaller of band and width.
		float band = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(band, getWidth()) * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 20% of a band above the band's lower edge, so letter i is drawn
			// inside band i.
			canvas.drawText(LETTERS[i], getWidth() / 2f, band * (i + 1) - band * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下状态(背景)仍由ImageButton处理
		onTouchEvent1(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// This uses the same band split as onDraw. With 20-pixel bands, a touch at y=45 gives
			// index 2, "B". The clamp keeps a drag above or below the view on '#' or 'Z'.
			int index = (int) (event.getY() / ((float) getHeight() / LETTERS.length));
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			String letter = LETTERS[index];
			textView.setText(letter);
			textView.setVisibility(View.VISIBLE);
			// A linear scan finds the first contact whose pinyin initial, as
			// MyContactBookAdapter.getAlpha gives it, equals the letter. If none matches, the list
			// does not move. Index i is used as the ListView row, so lists must be in the list's
			// row order.
			for (int i = 0; i < lists.size(); i++) {
				if (letter.equals(MyContactBookAdapter.getAlpha(lists.get(i).getPinyinName()))) {
					listView.setSelection(i);
					break;
				}
			}
			break;
		default:
			// UP, CANCEL and any other action hide the hint.
			textView.setVisibility(View.INVISIBLE);
			break;
		}
		// Every event is consumed, so the bar keeps getting the MOVE events of a drag.
		return true;
	}
}
