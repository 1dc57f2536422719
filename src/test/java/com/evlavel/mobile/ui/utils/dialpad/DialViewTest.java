package com.evlavel.mobile.ui.utils.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's dial pad types into the number field, and a tap on the home tab hides it. */
@RunWith(RobolectricTestRunner.class)
public class DialViewTest {

    private static Digit firstDigit(View view) {
        if (view instanceof Digit) return (Digit) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Digit d = firstDigit(((ViewGroup) view).getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    @Test
    public void digitsTypeIntoNumberFieldAndHomeTabTogglesPad() {
        PhoneConferenceActivity main = Robolectric.setupActivity(PhoneConferenceActivity.class);
        HomeActivity home = (HomeActivity) main.getCurrentActivity();
        DialView pad = home.findViewById(R.id.dialView);
        Digit one = firstDigit(pad);

        one.performClick();
        one.performClick();
        assertEquals("11", ((PhoneText) home.findViewById(R.id.number_dialer)).getText().toString());

        main.getTabWidget().getChildAt(0).performClick();
        assertFalse(pad.isShow);
        assertEquals(View.GONE, pad.getVisibility());
    }
}
