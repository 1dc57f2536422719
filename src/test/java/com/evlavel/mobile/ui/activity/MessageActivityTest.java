/*
 * Opens the More screen, taps its first list row, and builds the message screen from the intent
 * that the tap recorded. It then checks that the title repeats the row's item and that the content
 * is a fixed prefix followed by the app version.
 */
package com.evlavel.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.evlavel.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's first row opens the message screen with its title and the version. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void moreRowShowsItsTitleAndVersion() {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        ListView list = more.findViewById(R.id.more_list);
        // Clicks position 0 with a null view and id 0.
        list.performItemClick(null, 0, 0);
        // Robolectric only records the start, so the test builds the next screen itself from this
        // intent, extras included.
        Intent next = shadowOf(more).getNextStartedActivity();

        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, next).setup().get();

        assertEquals(list.getItemAtPosition(0), ((TextView) message.findViewById(R.id.head_title_back)).getText().toString());
        assertEquals("当前版本" + more.getAppVersionName(), ((TextView) message.findViewById(R.id.content)).getText().toString());
    }
}
