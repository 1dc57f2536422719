/*
 * Runs the alphabetic bar under Robolectric against four contacts, a ListView whose setSelection
 * only records the position it gets, and an overlay TextView. It then drives the bar with
 * synthetic touch events and checks the recorded position and the overlay's text and visibility
 * after each one.
 */
package com.evlavel.mobile.ui.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.evlavel.mobile.target.TContact;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Touching a letter of the 27-band bar (#, A-Z) jumps the list to the first contact of that letter. */
@RunWith(RobolectricTestRunner.class)
public class MyQuickAlphabeticBarTest {

    private static TContact contact(String pinyin) {
        TContact c = new TContact();
        c.setPinyinName(pinyin);
        return c;
    }

    private static void touch(View bar, int action, float y) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }

    @Test
    public void letterTouchSelectsFirstContactOfThatLetter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<TContact> contacts = new ArrayList<>(List.of(contact("123"), contact("li si"), contact("li wu"), contact("zhang san")));
        // A one-slot array, so that the anonymous ListView can write back the last position it was
        // given; -1 means setSelection was never called.
        int[] selected = {-1};
        ListView list = new ListView(activity) {
            @Override public void setSelection(int position) { selected[0] = position; }
        };
        TextView overlay = new TextView(activity);
        MyQuickAlphabeticBar bar = new MyQuickAlphabeticBar(activity, null);
        bar.setLists(contacts);
        bar.setListView(list);
        bar.setTextView(overlay);
        bar.layout(0, 0, 20, 270);   // 10 px a letter

        touch(bar, MotionEvent.ACTION_DOWN, 125);   // band 12: L
        // Position 1 is "li si", the first of the two contacts whose pinyin starts with l. The
        // digit-named contact at 0 is the one that # selects below.
        assertEquals(1, selected[0]);
        assertEquals("L", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        touch(bar, MotionEvent.ACTION_MOVE, 400);   // below the bar: Z
        assertEquals(3, selected[0]);
        touch(bar, MotionEvent.ACTION_MOVE, 3);     // #
        assertEquals(0, selected[0]);

        touch(bar, MotionEvent.ACTION_UP, 3);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
