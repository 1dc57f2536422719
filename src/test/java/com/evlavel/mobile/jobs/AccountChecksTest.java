/*
 * Opens the two bill screens and the prepaid-card screen after a login, and checks which inputs
 * each one refuses with a toast. pick opens a date button's picker, sets a date relative to today,
 * confirms it and returns the latest toast. daysFromToday formats the same offset as the buttons
 * show it. checkDateRange runs one fixed sequence of picks on either bill screen, and its order
 * matters: each pick is checked against the dates left by the earlier ones.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import com.evlavel.mobile.R;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.CallbackBillActivity;
import com.evlavel.mobile.ui.activity.ChargeAccountActivity;
import com.evlavel.mobile.ui.activity.ConfBillActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks behind the bills' date range and the prepaid card's fields. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {
    @Rule
    public ConferenceServerRule rule = new ConferenceServerRule();

    private static <T extends Activity> T open(Class<T> screen) {
        // Each open logs in again before starting the screen.
        App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        T started = App.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        App.run(500);
        return started;
    }

    /** Picks a date, days from today, on the date button's picker; the toast it gives, or null. */
    private static String pick(Activity screen, int buttonId, int days) {
        // Resetting first means a null return shows this pick raised no toast, rather than an
        // older toast being returned.
        ShadowToast.reset();
        screen.findViewById(buttonId).performClick();
        // The click must show a DatePickerDialog as the latest dialog, or the cast throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar months are zero-based, as updateDate expects, so the month is passed as it is.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.run(300);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // This is the same text format the date buttons show, so the results compare as plain
        // strings.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static void checkDateRange(Activity bills, int startId, int endId) {
        Button start = bills.findViewById(startId);
        Button end = bills.findViewById(endId);
        // 121 days back is refused, while 120 days back is accepted further down, so the
        // four-month limit lies between them.
        assertEquals("more than 4 months back", "查询开始时间不能超前于4个月!", pick(bills, startId, -121));
        assertEquals("start after the end", "查询开始时间不能大于结束时间!", pick(bills, startId, 1));
        // Both refusals leave the start at seven days back, its value on opening.
        assertEquals("a refused date leaves the range", daysFromToday(-7), start.getText().toString());
        assertEquals("end in the future", "查询时间不能大于今天!", pick(bills, endId, 1));
        // 8 days back is one day before the shown start of 7 days back, so it is refused.
        assertEquals("end before the start", "查询结束时间不能小于开始时间!", pick(bills, endId, -8));
        assertEquals(daysFromToday(0), end.getText().toString());

        // Start 120 days back is accepted and shown.
        assertNull(pick(bills, startId, -120));
        assertEquals(daysFromToday(-120), start.getText().toString());
        assertNull(pick(bills, endId, -1));
        assertEquals(daysFromToday(-1), end.getText().toString());
        // after each refusal the next pick is checked against the dates shown
        assertNull(pick(bills, endId, -3));
        assertEquals("start after the end", "查询开始时间不能大于结束时间!", pick(bills, startId, -1));
        assertEquals("start after the shown end", "查询开始时间不能大于结束时间!", pick(bills, startId, -2));
        assertEquals("end in the future", "查询时间不能大于今天!", pick(bills, endId, 1));
        // The start is still 120 days back, so an end 10 days back is after it and accepted.
        assertNull("end after the shown start", pick(bills, endId, -10));
    }

    @Test
    public void callbackBillDateRangeKeepsTheCodesLimits() {
        checkDateRange(open(CallbackBillActivity.class), R.id.callback_startdate_button, R.id.callback_enddate_button);
    }

    @Test
    public void confBillDateRangeKeepsTheCodesLimits() {
        checkDateRange(open(ConfBillActivity.class), R.id.conf_startdate_button, R.id.conf_enddate_button);
    }

    @Test
    public void prepaidCardNeedsACardNumberAndPasswordOfLettersAndDigits() {
        ChargeAccountActivity charge = open(ChargeAccountActivity.class);
        EditText card = charge.findViewById(R.id.txtChargeCardNo);
        EditText password = charge.findViewById(R.id.txtChargeCardPassword);
        // Each row holds card number, password and expected toast: a short card, a card with a
        // hyphen, an empty password and a five-character password.
        String[][] cases = {
            {"1234", "654321", "请输入正确的充值卡号"},
            {"CARD-123", "654321", "请输入正确的充值卡号"},
            {"CARD12345", "", "请输入充值卡密码"},
            {"CARD12345", "65432", "请输入正确的充值卡密码"},
        };
        for (String[] c : cases) {
            card.setText(c[0]);
            password.setText(c[1]);
            charge.findViewById(R.id.btnChargeAccount).performClick();
            // The card and password go into the failure message, so a failing row names itself.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
