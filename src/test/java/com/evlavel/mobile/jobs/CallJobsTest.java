/*
 * Exercises calling from the home tab. login() signs in and waits until the server contact added
 * in @Before has loaded, and dial() types digits on the dial pad. The tests then press the call
 * button and follow the screen it starts with App.next: CallWattingActivity for callbacks,
 * InCallActivity for VoIP. Callback tests watch the status text as the conference server moves the
 * call through its states, and VoIP tests drive the call through the simulate methods of
 * SpsManager.getLc(). @Before resets static state in PhoneConferenceActivity and AppRunningCache
 * that a test would otherwise leave for the next.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.ContactProviderTest.RowsProvider;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.CallBackParam;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.CallWattingActivity;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.activity.HomeActivity;
import com.evlavel.mobile.ui.activity.InCallActivity;
import com.evlavel.mobile.ui.activity.MeetingHomeActivity;
import com.evlavel.mobile.ui.activity.PackPlanHomeActivity;
import com.evlavel.mobile.ui.activity.SettingActivity;
import com.evlavel.mobile.ui.utils.dialpad.DialView;
import com.evlavel.mobile.ui.utils.dialpad.PhoneAdapter;
import com.evlavel.stub.server.ConferenceServer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main tabs, the home dial pad with its search, and callback and VoIP calls. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * A number the server lists as a contact of the logged-in user, so the app treats it as a
     * cloud contact and offers a VoIP call to it.
     */
    static final String CLOUD = "13600002222";

    @Rule
    public ConferenceServerRule rule = new ConferenceServerRule();

    PhoneConferenceActivity tabs;
    HomeActivity home;

    @Before
    public void resetCallState() throws Exception {
        // The field is static and private, so it is reached by reflection; set(null, ...) writes
        // the static value.
        Field showDial = PhoneConferenceActivity.class.getDeclaredField("isShowDial"); // as at a start
        showDial.setAccessible(true);
        showDial.set(null, true);
        // Cleared so that the check on calls made within 60 s of the last one, noted in
        // callbackCallShowsTheServerStatesUntilHungUp, never carries over from an earlier test.
        AppRunningCache.mLastCallTimeStamp = 0;
        // Added before login so that the address book loaded after login contains CLOUD under this
        // name.
        rule.server.addContact(ConferenceServerRule.MOBILE, "王五", CLOUD);
    }

    void login() throws InterruptedException {
        tabs = App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        home = (HomeActivity) tabs.getLocalActivityManager().getCurrentActivity();
        // The address books load in the background after login; the home tab then rebuilds its list.
        for (int i = 0; i < 1200 && HomeActivity.getUserNameByNum(CLOUD) == null; i++) {
            Thread.sleep(50);
            App.run(50);
        }
    }

    /** Clears the number field and types the digits on the home tab's dial pad. */
    void dial(String digits) {
        // A long click on delete clears the whole number field, so each dial starts from empty.
        tabs.findViewById(R.id.delete).performLongClick();
        for (char c : digits.toCharArray()) {
            // Each key on the dial pad is found by a tag equal to its digit.
            home.findViewById(R.id.dialView).findViewWithTag(String.valueOf(c)).performClick();
        }
        App.run(100);
    }

    static List<View> withText(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Collects every view in the window whose text contains the given text, so a button can be
        // pressed by its label.
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void mainTabsShowTheirScreensAndHomeTogglesTheDialPad() throws Exception {
        login();
        Class<?>[] screens = {HomeActivity.class, MeetingHomeActivity.class, ContactsMainListActivity.class,
                PackPlanHomeActivity.class, SettingActivity.class};
        // Goes from the last tab to the first, so the loop ends on the home tab; the next click on
        // tab 0 is then a click on the current tab, which toggles the pad.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getTabWidget().getChildAt(i).performClick();
            App.run(100);
            Activity screen = tabs.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[i], screen.getClass());
            assertEquals(View.VISIBLE, screen.getWindow().getDecorView().getVisibility());
        }
        DialView pad = home.findViewById(R.id.dialView);
        tabs.getTabWidget().getChildAt(0).performClick();
        assertEquals(View.GONE, pad.getVisibility());
        tabs.getTabWidget().getChildAt(0).performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());

        dial("138");
        // Typing digits shows the extended layout that holds the hide button.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.extend_layout).getVisibility());
        tabs.findViewById(R.id.hiddenDial).performClick();
        assertEquals(View.GONE, pad.getVisibility());
        // The button's label follows the pad: one label while the pad is hidden and the other once
        // it shows again.
        assertEquals("展开", App.text(tabs, R.id.hiddenDial));
        tabs.findViewById(R.id.hiddenDial).performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals("收起", App.text(tabs, R.id.hiddenDial));
    }

    @Test
    public void dialPadSearchFindsContactsByPinyinAndNumberAndARowCallsItsNumber() throws Exception {
        // Two RowsProviders are registered under the contacts and call log authorities, so the app
        // reads these rows as the phone's contacts and call history.
        RowsProvider contacts = Robolectric.buildContentProvider(RowsProvider.class).create(ContactsContract.AUTHORITY).get();
        contacts.rows.add(Map.of(Phone.CONTACT_ID, 7, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13912345678",
                Phone.SORT_KEY_PRIMARY, "zhang san"));
        RowsProvider calls = Robolectric.buildContentProvider(RowsProvider.class).create(CallLog.AUTHORITY).get();
        calls.rows.add(Map.of(CallLog.Calls._ID, 3, CallLog.Calls.DATE, 1346243422000L, CallLog.Calls.TYPE,
                CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.CACHED_NAME, "李四", CallLog.Calls.NUMBER, "13700001111",
                CallLog.Calls.DURATION, 125));
        login();
        ListView list = home.findViewById(R.id.listview);
        // The call log row appears in the home list once login has finished loading.
        assertTrue(((PhoneAdapter) list.getAdapter()).getDatas().stream().anyMatch(log -> "李四".equals(log.getName())));

        // On a phone keypad 9 carries z and 7 carries s, so 97 matches zhang san by its initials.
        dial("97"); // z s: the initials of 张三
        assertEquals(1, list.getCount());
        TextView name = list.getChildAt(0).findViewById(R.id.text_name);
        assertEquals("张三", name.getText().toString());
        // The name has one colour span within its first two characters, marking the match.
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, 2, ForegroundColorSpan.class).length);

        // dial clears the field first, so this searches for 2345 alone, which occurs inside
        // 13912345678.
        dial("2345");
        TextView number = list.getChildAt(0).findViewById(R.id.text_phoneNum);
        Spanned marked = (Spanned) number.getText();
        // The first colour span on the number must cover exactly the digits typed.
        ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("2345", marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString());

        // Clicking the only row starts a call to that contact's number and shows the contact's
        // name on the waiting screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        App.run(100);
        CallWattingActivity waiting = App.next(home);
        assertEquals("13912345678", App.text(waiting, R.id.text_phoneNum));
        assertEquals("张三", App.text(waiting, R.id.text_contact));
    }

    @Test
    public void callbackCallShowsTheServerStatesUntilHungUp() throws Exception {
        rule.server.step = 1000;
        login();
        dial("13912345678");
        tabs.findViewById(R.id.tv_call).performClick();
        CallWattingActivity waiting = App.next(home);
        assertEquals("13912345678", App.text(waiting, R.id.text_phoneNum));
        List<String> shown = new ArrayList<>();
        // Samples the status text every 100 ms, at most 400 times, keeping each new value in the
        // order first seen, until the connected state appears.
        for (int i = 0; i < 400 && !shown.contains("双方电话已接通"); i++) {
            App.run(100);
            String state = App.text(waiting, R.id.text_Calling);
            if (!shown.contains(state)) shown.add(state);
        }
        // The first status, shown while the request is being sent, is dropped so that only the
        // three states that follow are compared, in order.
        shown.remove("正在提交服务器");
        assertEquals(List.of("正在接通您的电话", "正在接通对方电话", "双方电话已接通"), shown);

        rule.server.step = 60_000; // nobody hangs up before the user does
        withText(waiting, "挂断").get(0).performClick();
        App.run(300);
        assertTrue(waiting.isFinishing());
        // The task id of the call just hung up, used to ask the server for that call's state and
        // to compare with the next call's id.
        String taskId = AppRunningCache.mLastTaskId;
        CallBackParam task = new CallBackParam(taskId, AppRunningCache.getLoginUser().getToken());
        // Queries the server directly, bypassing the screen, to check the state it now holds for
        // that task.
        assertEquals(6, HttpRequest.CallBackState(task).getState());

        tabs.findViewById(R.id.tv_call).performClick(); // a call within 60 s first hangs up the last one
        waiting = App.next(home);
        App.run(500);
        assertEquals("正在接通您的电话", App.text(waiting, R.id.text_Calling));
        // The new call must have a new task id, not reuse the one just hung up.
        assertTrue(!taskId.equals(AppRunningCache.mLastTaskId));
    }

    @Test
    public void callbackGoesOnPollingWhenTheServerRestartsAndReportsTheCallItThenRefuses() throws Exception {
        login();
        dial("13912345678");
        tabs.findViewById(R.id.tv_call).performClick();
        CallWattingActivity waiting = App.next(home);
        App.until(() -> "正在接通您的电话".equals(App.text(waiting, R.id.text_Calling)));
        // The port is kept so that the new server instance listens where the app already sends its
        // requests.
        int port = rule.server.getPort();
        rule.server.stop(); // the restarted server knows neither the token nor the call
        // Assigned back to rule.server so that the rest of the test works with the new instance.
        rule.server = new ConferenceServer(port);
        App.run(8000); // the status queries give no result, and the poll starts again
        assertFalse(waiting.isFinishing());

        withText(waiting, "挂断").get(0).performClick();
        App.run(300);
        // The number is still in the field, so this calls again; the new server does not know the
        // login token, so the call is refused and its screen closes.
        tabs.findViewById(R.id.tv_call).performClick();
        CallWattingActivity again = App.next(home);
        App.until(again::isFinishing);
        assertEquals("呼叫失败，请稍后 重试", ShadowToast.getTextOfLatestToast());
    }

    /** Dials the cloud contact's number and picks the VoIP call in its menu, going on off Wi-Fi. */
    void callCloudContactByVoip() {
        dial(CLOUD);
        tabs.findViewById(R.id.tv_call).performClick();
        // Pressing call on a cloud contact's number opens a popup menu instead of calling at once;
        // the latest popup is taken to be that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("王五", ((TextView) menu.getContentView().findViewById(R.id.callName)).getText().toString());
        // This menu item picks the VoIP call; the confirming dialog that follows is accepted.
        menu.getContentView().findViewById(R.id.dianduidian).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.run(100);
    }

    @Test
    public void voipCallToACloudContactConnectsAndIsLogged() throws Exception {
        login();
        callCloudContactByVoip();
        // The VoIP call starts InCallActivity from the home tab.
        InCallActivity call = App.next(home);
        assertEquals("王五", App.text(call, R.id.incall_name));
        App.run(1000);
        assertEquals("正在呼叫", App.text(call, R.id.incall_status));
        App.run(2500);
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_operate).getVisibility());
        // After about 3.5 s the timer must show between 1 and 9 seconds.
        assertTrue(App.text(call, R.id.incall_call_time).matches("00:0[1-9]"));
        // The two buttons enable the speaker and mute the microphone, as checked on the call
        // object below.
        call.findViewById(R.id.image0).performClick();
        call.findViewById(R.id.image1).performClick();
        assertTrue(SpsManager.getLc().isSpeakerEnabled() && SpsManager.getLc().isMicMuted());

        call.findViewById(R.id.refuse_incall).performClick();
        App.run(2500);
        assertEquals("通话结束", App.text(call, R.id.incall_name));
        assertTrue(call.isFinishing());
        assertNull(SpsManager.getLc().getCurrentCall());
        // The finished call is logged first in callLogs, with CLOUD's number and name.
        assertEquals(CLOUD, AppRunningCache.callLogs.get(0).getNumber());
        assertEquals("王五", AppRunningCache.callLogs.get(0).getName());

        // More's refresh reloads the call logs without doubling them
        tabs.getTabHost().setCurrentTab(4);
        App.run(300);
        ListView rows = tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.setting_list);
        // Row 3 of the More list is the refresh that reloads the address book and call logs.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        App.until(() -> "已经更新通讯录".equals(ShadowToast.getTextOfLatestToast()));
        // After the reload CLOUD appears exactly once, so the refresh replaced the logs rather
        // than appending them.
        assertEquals(1, AppRunningCache.callLogs.stream().filter(log -> CLOUD.equals(log.getNumber())).count());
    }

    @Test
    public void incomingVoipCallIsAcceptedAndEndsWhenTheFarSideHangsUp() throws Exception {
        login();
        // A VoIP call from CLOUD arrives; the screen that shows it is started from the tabs
        // screen, not from home.
        SpsManager.getLc().simulateIncomingCall(CLOUD);
        App.run(100);
        InCallActivity call = App.next(tabs);
        assertEquals("王五来电", App.text(call, R.id.incall_status));
        call.findViewById(R.id.accept_incall).performClick();
        App.run(100);
        // Accepting hides the accept button and shows the call timer.
        assertEquals(View.GONE, call.findViewById(R.id.accept_incall).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.incall_call_time).getVisibility());

        SpsManager.getLc().simulateRemoteHangup();
        // After the far side hangs up, the screen shows the end text and closes within 2.5 s.
        App.run(2500);
        assertEquals("通话结束", App.text(call, R.id.incall_name));
        assertTrue(call.isFinishing());
    }

    @Test
    public void callButtonRefusesOwnShortAndBadNumbersAndAnOfflineCalleeClosesTheCall() throws Exception {
        login();
        // Each pair is a number and the toast it must give: the user's own number, a 5-digit
        // number and a 6-digit number are each refused with a different message.
        String[][] refused = {{ConferenceServerRule.MOBILE, "对方号码不能和主叫号码相同"}, {"12345", "请输入正确的号码"},
                {"123456", "被叫号码不合法"}};
        for (String[] number : refused) {
            dial(number[0]);
            tabs.findViewById(R.id.tv_call).performClick();
            assertEquals(number[1], ShadowToast.getTextOfLatestToast());
            // A refused number starts no screen.
            assertNull(App.next(home));
        }

        callCloudContactByVoip();
        // The far side hangs up before answering, which the app reports as the callee being
        // offline.
        SpsManager.getLc().simulateRemoteHangup(); // the callee is not reachable
        App.run(100);
        InCallActivity call = App.next(home);
        assertEquals("对方不在线，请稍后再拨", App.text(call, R.id.incall_status));
        // The screen closes by itself about a second after showing that status.
        App.run(1100);
        assertTrue(call.isFinishing());
    }
}
