/*
 * Runs the meeting screens end to end under Robolectric against the server run by
 * ConferenceServerRule. Tests log in and open rows of the Meeting tab, build member lists on the
 * dial pad or through the contacts picker, and start meetings. They then act in the room screen
 * while its background polls update it. Rather than fixed sleeps, most steps use await and next,
 * which advance the app's clock in 100 ms steps until a condition holds or a screen has been
 * started. serverConfs reads the meeting list straight from the server over HttpRequest, so
 * assertions compare what a screen shows with what the server holds.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.CalllogCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.db.provider.ContactProviderTest.RowsProvider;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.QueryCurrentListParam;
import com.evlavel.mobile.target.TCalllog;
import com.evlavel.mobile.ui.activity.AddMeetingMemberActivity;
import com.evlavel.mobile.ui.activity.CalllogListActivity;
import com.evlavel.mobile.ui.activity.MeetingAddNewActivity;
import com.evlavel.mobile.ui.activity.MeetingRoomInfoActivity;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The meeting jobs as a user runs them: logged in on the
 * conference-server stand-in, in the Meeting tab, members picked and fields typed; then the
 * rules the screens check before they ask the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /**
     * The member number most tests put in a meeting besides the logged-in account; the room later
     * shows it as connected.
     */
    private static final String OTHER = "13900139000";

    @Rule public ConferenceServerRule rule = new ConferenceServerRule();

    /**
     * Phone contacts as the app reads them. freshState puts 张三 (13700137001) in first, so row 0 of
     * the picker is always that contact.
     */
    private RowsProvider book;
    private PhoneConferenceActivity tabs;
    /**
     * The Meeting tab's activity, set by login; meetingRow clicks its rows.
     */
    private Activity home;

    @Before
    public void freshState() {
        rule.server.step = 100;
        // a fresh process: no call log database of an earlier test, no picks or flags left over
        ReflectionHelpers.setStaticField(CalllogProvider.class, "instance", null);
        ReflectionHelpers.setStaticField(CalllogCache.class, "instance", null);
        AppRunningCache.localPhoneList.clear();
        AppRunningCache.contactIntentActivity = 0;
        AppRunningCache.mHandleMsg = 0;
        AppRunningCache.operationId = 0;
        AppRunningCache.mAction = 0;
        // Creating the provider under ContactsContract.AUTHORITY makes the app's contact queries
        // read these rows.
        book = Robolectric.buildContentProvider(RowsProvider.class).create(ContactsContract.AUTHORITY).get();
        // This one row also lets login's wait end, because the wait stops once localPhoneList is
        // non-empty.
        book.rows.add(Map.of(Phone.CONTACT_ID, 1, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13700137001", Phone.SORT_KEY_PRIMARY, "张三"));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void instantMeetingWithMembersFromPadAndContacts() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        // Row 0 of the Meeting tab opens the new-meeting screen.
        MeetingAddNewActivity add = meetingRow(0);
        typeMember(add, OTHER);
        add.findViewById(R.id.add_member_tv).performClick();
        // Members are now the user, OTHER and 张三's 13700137001, three in all.
        pickContactFor(add, 0);
        ListView picked = add.findViewById(R.id.members_list);
        assertEquals(3, picked.getAdapter().getCount());
        // Tapping the second member marks it as speaker: its ItemSpeaker turns visible while the
        // first row's is INVISIBLE.
        picked.performItemClick(picked.getChildAt(1), 1, 1);
        App.run(100);
        assertEquals(View.VISIBLE, picked.getChildAt(1).findViewById(R.id.ItemSpeaker).getVisibility());
        assertEquals(View.INVISIBLE, picked.getChildAt(0).findViewById(R.id.ItemSpeaker).getVisibility());
        add.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        // start waits for the room and for its member list to fill.
        MeetingRoomInfoActivity room = start(add);
        ConfInfo conf = serverConfs().get(0);
        // The success toast carries the meeting id that the server assigned.
        assertEquals("创建会议成功会议号：[" + conf.getUiConfId() + "]", ShadowToast.getTextOfLatestToast());
        assertEquals(3, roomMembers(room).size());
        // The call log was cleared in freshState, so entry 0 is this meeting, stored with the
        // server id and three members.
        List<TCalllog> history = CalllogCache.getInstance(room).getCalllogList();
        assertEquals(String.valueOf(conf.getUiConfId()), history.get(0).getMeetingConfId());
        assertEquals(3, history.get(0).getMemberCount());
    }

    @Test
    public void appointmentAtThePickedTime() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingAddNewActivity add = meetingRow(1);
        // Row 1 is the booking screen, which shows the time selector.
        assertEquals(View.VISIBLE, add.findViewById(R.id.select_appoint_time).getVisibility());
        add.findViewById(R.id.select_appoint_time).performClick();
        App.run(300);
        Bundle state = new Bundle(); // the screen turns while the picker is open: it comes back without it
        new Instrumentation().callActivityOnSaveInstanceState(add, state);
        // setup(state) runs the new activity from create to resume with the saved bundle. The
        // picker is gone, so pickTime opens it again.
        add = Robolectric.buildActivity(MeetingAddNewActivity.class, add.getIntent()).setup(state).get();
        Calendar at = Calendar.getInstance();
        // Two hours ahead, inside the allowed window.
        at.add(Calendar.HOUR_OF_DAY, 2);
        pickTime(add, at);
        // The screen shows the time to the minute; the server stores it with ":00" seconds added.
        String picked = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at.getTime());
        assertEquals(picked, ((TextView) add.findViewById(R.id.appoint_time)).getText().toString());

        MeetingRoomInfoActivity room = start(add);
        assertEquals(picked + ":00", serverConfs().get(0).getSzConfStartTime());
        // A booked meeting that has not begun shows the host's own row as not yet called.
        assertEquals("未呼叫", state(room, ConferenceServerRule.MOBILE));
    }

    @Test
    public void roomShowsTheMeetingPollsItsMembersAndLeavesWhenItEnds() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        ConfInfo conf = serverConfs().get(0);
        // The line is built from the server's conference id, szChairPasswd as the number to dial,
        // and szPasswd as the password.
        assertEquals("会议号：" + conf.getUiConfId() + "  拨打号码：" + conf.getSzChairPasswd() + "  会议密码：" + conf.getSzPasswd(),
                App.text(room, R.id.meeting_room_entrance_info));
        assertEquals("主持人：测试用户", App.text(room, R.id.host_info_txt));
        // Background polls move OTHER's row to connected.
        await(() -> "已经接通".equals(state(room, OTHER)));
        assertEquals("已经接通", state(room, OTHER));

        // each refresh's answer restarts the one poll; none adds a poll of its own
        for (int i = 0; i < 3; i++) {
            room.findViewById(R.id.refreshMeeting).performClick();
            App.run(1000);
        }
        // the host ends it on another phone; the next poll finds it over and opens history once
        HttpRequest.MeetEndHttp(new EndMeetParam(String.valueOf(conf.getUiConfId()), AppRunningCache.getLoginUser().getToken()));
        // next waits up to 20 s of app clock for the room to open the call-log screen.
        assertTrue(next(room) instanceof CalllogListActivity);
        assertEquals("会议已结束或不存在", ShadowToast.getTextOfLatestToast());
        // Nine more seconds pass with no second start, so the history screen was opened once.
        App.run(9000);
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void inviteByNumberFromContactsAndFromTheRow() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // Entry 0 shows a dial pad on the room; type presses its digit buttons.
        inviteMenu(room, 0);
        type(room, "13600136000");
        room.findViewById(R.id.button_add_phone_num).performClick();
        await(() -> roomMembers(room).contains("13600136000"));
        inviteMenu(room, 1);
        pickContactFor(room, 0);
        await(() -> roomMembers(room).contains("13700137001"));
        // Members are listed in the order they joined: host, OTHER, the typed number, then the
        // picked contact.
        assertEquals(List.of(ConferenceServerRule.MOBILE, OTHER, "13600136000", "13700137001"), roomMembers(room));

        // state_in_room toggles: the first tap hangs OTHER up, and the second calls it again. The
        // test only checks that the row left the hung-up state, since the row may show calling or
        // connected.
        memberRow(room, OTHER).findViewById(R.id.state_in_room).performClick();
        await(() -> "已挂机".equals(state(room, OTHER)));
        memberRow(room, OTHER).findViewById(R.id.state_in_room).performClick();
        await(() -> !"已挂机".equals(state(room, OTHER)));
        assertFalse("已挂机".equals(state(room, OTHER)));
    }

    @Test
    public void kickAMember() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // The kicked member shows hung up while the host stays connected.
        memberRow(room, OTHER).findViewById(R.id.state_in_room).performClick();
        await(() -> "已挂机".equals(state(room, OTHER)));
        assertEquals("已挂机", state(room, OTHER));
        assertEquals("已经接通", state(room, ConferenceServerRule.MOBILE));
    }

    @Test
    public void muteAndUnmuteAMember() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // state_speech toggles the member's mute, which shows as getIsMute 1 and then 0.
        memberRow(room, OTHER).findViewById(R.id.state_speech).performClick();
        await(() -> member(room, OTHER).getIsMute() == 1);
        assertEquals(1, member(room, OTHER).getIsMute());
        App.run(3000); // the row takes one mute tap each 3 s
        memberRow(room, OTHER).findViewById(R.id.state_speech).performClick();
        await(() -> member(room, OTHER).getIsMute() == 0);
        assertEquals(0, member(room, OTHER).getIsMute());
    }

    @Test
    public void extendTheMeeting() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // A new meeting has 60 minutes left, and the dialog offers 5 to 120 minutes more.
        AlertDialog prolong = prolongDialog(room);
        assertEquals("60", ((TextView) prolong.findViewById(R.id.tv_remain_minutes)).getText().toString());
        assertEquals("分钟( 5~120)", ((TextView) prolong.findViewById(R.id.input_perlong_minutes)).getText().toString());
        // 60 + 30 = 90, which the server's duration must reach.
        confirm(prolong, "30");
        await(() -> serverConfs().get(0).getUiDuration() == 90);
        assertEquals("延长时间成功,当前剩余会议时间为：90分钟", ShadowToast.getTextOfLatestToast());
        assertEquals(90, serverConfs().get(0).getUiDuration());
    }

    @Test
    public void endTheMeeting() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        int id = serverConfs().get(0).getUiConfId();
        room.findViewById(R.id.end_meeting).performClick();
        // After the confirm, the room opens history, the toast names the id, and the server lists
        // no meetings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(room) instanceof CalllogListActivity);
        assertEquals("取消会议成功会议号:[" + id + "]", ShadowToast.getTextOfLatestToast());
        assertTrue(serverConfs().isEmpty());
    }

    @Test
    public void extendAndEndThatTheServerRefusesAreReportedAsFailures() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // the host ends it on another phone, so the server refuses both
        HttpRequest.MeetEndHttp(new EndMeetParam(String.valueOf(serverConfs().get(0).getUiConfId()), AppRunningCache.getLoginUser().getToken()));
        confirm(prolongDialog(room), "30");
        // showedToast looks at every toast shown, not just the latest, so a later toast does not
        // hide this one.
        assertTrue(ShadowToast.showedToast("延长时间失败"));
        room.findViewById(R.id.end_meeting).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused end answers in the background, so the toast is awaited.
        await(() -> ShadowToast.showedToast("结束会议失败[会议已结束]"));
        assertTrue(ShadowToast.showedToast("结束会议失败[会议已结束]"));
    }

    @Test
    public void runAPastMeetingAgainFromHistory() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        createMeeting(OTHER);
        // Row 2 is the call-log screen; the meeting just made is its only entry.
        Activity history = meetingRow(2);
        ListView rows = history.findViewById(R.id.calllogview);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MeetingRoomInfoActivity room = next(history);
        // The room opened from history comes prefilled with the past members (user and OTHER)
        // before anything starts.
        assertEquals(2, ((ListView) room.findViewById(R.id.members_list)).getAdapter().getCount());
        room.findViewById(R.id.start_meeting).performClick();
        await(() -> roomMembers(room).size() == 2);
        // Starting again creates a second meeting on the server, not a reuse of the first.
        assertEquals(2, serverConfs().size());
        assertEquals(2, roomMembers(room).size());
        assertTrue(roomMembers(room).contains(OTHER));
    }

    @Test
    public void manageACurrentMeeting() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        createMeeting(OTHER);
        // Reached through row 3's list of current meetings, not through creation.
        MeetingRoomInfoActivity room = openCurrentMeeting();
        assertTrue(App.text(room, R.id.meeting_room_entrance_info).startsWith("会议号：" + serverConfs().get(0).getUiConfId()));
        assertEquals(2, roomMembers(room).size());
    }

    @Test
    public void clearMeetingHistory() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        createMeeting(OTHER);
        // Tab 4 holds the clear-call-history button.
        tabs.getTabHost().setCurrentTab(4);
        App.run(300);
        tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.clear_call_history).performClick();
        assertEquals("已经清除呼叫记录", ShadowToast.getTextOfLatestToast());
        // Back to tab 1, because meetingRow clicks rows of the Meeting tab's activity.
        tabs.getTabHost().setCurrentTab(1);
        Activity history = meetingRow(2);
        assertEquals(0, ((ListView) history.findViewById(R.id.calllogview)).getAdapter().getCount());
    }

    @Test
    public void quickMeetingFromLocalContacts() throws Exception {
        // A second phone contact, with OTHER's number, for the quick-meeting list.
        book.rows.add(Map.of(Phone.CONTACT_ID, 2, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, OTHER, Phone.SORT_KEY_PRIMARY, "李四"));
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        Activity quick = App.start(new Intent(RuntimeEnvironment.getApplication(), AddMeetingMemberActivity.class));
        ListView book = quick.findViewById(R.id.add_meeting_member_list);
        // Rows 0 and 1 are picked, and the button counts them: "发起会议(2)".
        book.performItemClick(book.getChildAt(0), 0, 0);
        book.performItemClick(book.getChildAt(1), 1, 1);
        assertEquals("发起会议(2)", App.text(quick, R.id.start_meeting_btn));
        quick.findViewById(R.id.start_meeting_btn).performClick();
        MeetingRoomInfoActivity room = next(quick);
        // Three members: the user plus the two picks.
        await(() -> roomMembers(room).size() == 3);
        assertEquals(3, roomMembers(room).size());
        TCalllog saved = CalllogCache.getInstance(room).getCalllogList().get(0);
        assertEquals(String.valueOf(serverConfs().get(0).getUiConfId()), saved.getMeetingConfId());
        assertEquals(3, saved.getMemberCount());
    }

    // ------------------------------------------------------------------ rules the screens check

    @Test
    public void appointmentMustBeThreeMinutesToSevenDaysAhead() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingAddNewActivity add = meetingRow(1);
        Calendar soon = Calendar.getInstance();
        // For example, from 10:00:40 three minutes give 10:03:40, which the picker keeps as 10:03,
        // only 2 min 20 s ahead.
        soon.add(Calendar.MINUTE, 3); // the picker drops the seconds: under 3 whole minutes ahead
        pickTime(add, soon);
        add.findViewById(R.id.start_meeting).performClick();
        assertEquals("预约时间必须大于当前时间至少3分钟", ShadowToast.getTextOfLatestToast());
        Calendar late = Calendar.getInstance();
        // Eight days ahead, one more than allowed.
        late.add(Calendar.DAY_OF_MONTH, 8);
        pickTime(add, late);
        add.findViewById(R.id.start_meeting).performClick();
        assertEquals("预约时间不能超过7天", ShadowToast.getTextOfLatestToast());
        App.run(1000);
        // Neither refusal starts a screen or creates a meeting on the server.
        assertNull(App.next(add));
        assertTrue(serverConfs().isEmpty());
    }

    @Test
    public void prolongMustBeAtLeastFiveMinutesAndAtMostThreeHoursInAll() throws Exception {
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = createMeeting(OTHER);
        // 4 is below the 5-minute floor. 121 would make 60 + 121 = 181, over the 180-minute total,
        // so the server keeps 60.
        confirm(prolongDialog(room), "4");
        assertEquals("不能小于5分钟", ShadowToast.getTextOfLatestToast());
        confirm(prolongDialog(room), "121");
        assertEquals("会议总时长不能超过180分钟", ShadowToast.getTextOfLatestToast());
        assertEquals(60, serverConfs().get(0).getUiDuration());
    }

    @Test
    public void onlyTheHostMayEndOrKick() throws Exception {
        // A second account registers, logs in and creates a meeting with MOBILE as member. MOBILE
        // then logs in and opens it as a non-host.
        register("13911112222", "654321");
        login("13911112222", "654321");
        createMeeting(ConferenceServerRule.MOBILE);
        login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        MeetingRoomInfoActivity room = openCurrentMeeting();
        await(() -> "已经接通".equals(state(room, "13911112222")));
        // Resetting first means the null check below proves the end tap opened no confirm dialog.
        ShadowAlertDialog.reset();
        room.findViewById(R.id.end_meeting).performClick();
        assertEquals("只有会议主持人才有该权限 ", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Cleared so the toast checked below must come from the kick tap.
        ShadowToast.reset();
        memberRow(room, "13911112222").findViewById(R.id.state_in_room).performClick();
        // Gives any refused request time to answer; OTHER's row must still read connected and the
        // meeting must still exist.
        App.run(3500);
        assertEquals("只有会议主持人才有该权限 ", ShadowToast.getTextOfLatestToast());
        assertEquals("已经接通", state(room, "13911112222"));
        assertEquals(1, serverConfs().size());
    }

    // ------------------------------------------------------------------ steps

    private void login(String mobile, String password) {
        // App.login returns the tab host; the tests reach every tab through it.
        tabs = App.login(mobile, password);
        // the login loads the phone book in the background
        for (int i = 0; i < 50 && AppRunningCache.localPhoneList.isEmpty(); i++) {
            App.run(100);
        }
        // Tab 1 is the Meeting tab; its activity becomes home for meetingRow.
        tabs.getTabHost().setCurrentTab(1);
        App.run(300);
        home = tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps a row of the Meeting tab and returns the screen it opens. */
    private <T extends Activity> T meetingRow(int row) {
        ListView rows = home.findViewById(R.id.meeting_home_list);
        // getView builds the row afresh, so any position can be clicked, laid out or not.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // App.next gives the started activity, or null when none was started, as the booking-rules
        // test asserts.
        T next = App.next(home);
        App.run(500);
        return next;
    }

    /** A new meeting with the numbers typed on the pad; returns its room. */
    private MeetingRoomInfoActivity createMeeting(String... numbers) throws Exception {
        MeetingAddNewActivity add = meetingRow(0);
        for (String number : numbers) {
            typeMember(add, number);
        }
        return start(add);
    }

    private MeetingRoomInfoActivity start(MeetingAddNewActivity add) throws Exception {
        add.findViewById(R.id.start_meeting).performClick();
        MeetingRoomInfoActivity room = next(add);
        // The room fills its member list from a server answer, so it counts as ready only once the
        // list is non-empty.
        await(() -> !roomMembers(room).isEmpty());
        return room;
    }

    private MeetingRoomInfoActivity openCurrentMeeting() throws Exception {
        Activity list = meetingRow(3);
        ListView rows = list.findViewById(R.id.meetingcurlistview);
        // The current-meetings list loads in the background; row 0 is clicked only after it
        // appears.
        await(() -> rows.getChildCount() > 0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MeetingRoomInfoActivity room = next(list);
        await(() -> !roomMembers(room).isEmpty());
        return room;
    }

    private static void typeMember(MeetingAddNewActivity add, String number) {
        // Opens the dial pad, presses the digits and confirms the number as a member.
        add.findViewById(R.id.add_phonenum_tv).performClick();
        type(add, number);
        add.findViewById(R.id.button_add_phone_num).performClick();
    }

    private static void type(Activity a, String digits) {
        for (char digit : digits.toCharArray()) {
            // Looks each button up by the resource name "button_" plus the character. Only
            // characters with such a button work; getIdentifier gives 0 for a name that does not
            // exist.
            a.findViewById(a.getResources().getIdentifier("button_" + digit, "id", a.getPackageName())).performClick();
        }
    }

    /** Opens the room's invite menu and taps an entry: 0 type a number, 1 from contacts. */
    private static void inviteMenu(MeetingRoomInfoActivity room, int entry) {
        room.findViewById(R.id.add_member).performClick();
        // The invite menu is a PopupWindow, found as the latest one Robolectric recorded for the
        // application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = menu.getContentView().findViewById(R.id.item_list);
        entries.performItemClick(entries.getAdapter().getView(entry, null, entries), entry, entry);
    }

    /** On the contacts screen that the caller opened: picks a local contact and goes back with it. */
    private static void pickContactFor(Activity caller, int row) {
        Instrumentation life = new Instrumentation();
        // The contacts screen has already been started by the caller's click; App.next only
        // fetches it.
        Activity contacts = App.next(caller);
        // The caller is stopped and later restarted and resumed by hand, so that it takes in the
        // pick on return as it would after a real screen closes.
        life.callActivityOnPause(caller);
        life.callActivityOnStop(caller);
        App.run(500);
        ListView book = contacts.findViewById(R.id.contact_list);
        // row indexes laid-out children, so it must be on screen; row 0 is 张三.
        book.performItemClick(book.getChildAt(row), row, row);
        contacts.findViewById(R.id.start_local_conference_btn).performClick();
        // Confirming the pick must finish the contacts screen before the caller resumes.
        assertTrue(contacts.isFinishing());
        life.callActivityOnRestart(caller);
        life.callActivityOnStart(caller);
        life.callActivityOnResume(caller);
        App.run(300);
    }

    private static void pickTime(MeetingAddNewActivity add, Calendar at) {
        add.findViewById(R.id.select_appoint_time).performClick();
        App.run(300);
        // The date-and-time picker is the latest alert dialog; its fields are set directly and
        // then confirmed.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = picker.findViewById(R.id.datepicker);
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = picker.findViewById(R.id.timepicker);
        time.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        // Only hour and minute are set, so any seconds in at are dropped.
        time.setCurrentMinute(at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.run(100);
    }

    private static AlertDialog prolongDialog(MeetingRoomInfoActivity room) {
        room.findViewById(R.id.prolongMeeting).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm(AlertDialog dialog, String minutes) {
        ((EditText) dialog.findViewById(R.id.prolong_edittext)).setText(minutes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of app clock for the request and its toast.
        App.run(1000);
    }

    /** A condition on the screens or the server that background requests and polls bring about. */
    private interface Check {
        /**
         * Declared to throw so that checks can call serverConfs, which makes HTTP calls.
         */
        boolean holds() throws Exception;
    }

    /** Lets the app run (up to 20 s of its clock) until the check holds. */
    private static void await(Check check) throws Exception {
        // Stops silently after 200 rounds (20 s of app clock). That is why the callers assert the
        // same condition again afterwards.
        for (int i = 0; i < 200 && !check.holds(); i++) {
            App.run(100);
        }
    }

    /** The screen that the given one starts once its background request has answered. */
    private static <T extends Activity> T next(Activity from) {
        // Checks for a started screen up to 200 times, 100 ms apart. It returns null when none
        // appears, and gives a found screen 300 ms to load.
        for (int i = 0; i < 200; i++) {
            T next = App.next(from);
            if (next != null) {
                App.run(300);
                return next;
            }
            App.run(100);
        }
        return null;
    }

    // ------------------------------------------------------------------ what the screens and the server hold

    private static List<String> roomMembers(MeetingRoomInfoActivity room) {
        ListView rows = room.findViewById(R.id.members_list_inroom);
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items are ConfMemberList entries; only their phone numbers are collected, in list
            // order.
            phones.add(((ConfMemberList) rows.getAdapter().getItem(i)).getPhone());
        }
        return phones;
    }

    private static ConfMemberList member(MeetingRoomInfoActivity room, String phone) {
        ListView rows = room.findViewById(R.id.members_list_inroom);
        return (ConfMemberList) rows.getAdapter().getItem(roomMembers(room).indexOf(phone));
    }

    private static View memberRow(MeetingRoomInfoActivity room, String phone) {
        ListView rows = room.findViewById(R.id.members_list_inroom);
        // getChildAt counts only laid-out rows, so the adapter index is shifted by the first
        // visible position. A row scrolled out of view gives null, and the assertion names the
        // phone.
        View row = rows.getChildAt(roomMembers(room).indexOf(phone) - rows.getFirstVisiblePosition());
        assertNotNull(phone, row);
        return row;
    }

    private static String state(MeetingRoomInfoActivity room, String phone) {
        // Reads the row's call-state text, for example "已经接通" or "已挂机".
        return ((TextView) memberRow(room, phone).findViewById(R.id.member_phone_state)).getText().toString();
    }

    /** The logged-in user's running and booked meetings, as the server lists them. */
    private static List<ConfInfo> serverConfs() throws Exception {
        // Asks the server directly with the login user's token; the list holds both running and
        // booked meetings.
        return HttpRequest.MeetCurrentHttp(new QueryCurrentListParam(AppRunningCache.getLoginUser().getToken()))
                .getDataView().getRowList();
    }

    /** A second account, registered on the server with the SMS code it sent. */
    private void register(String mobile, String password) throws Exception {
        // Requests an SMS code for type 1. reg then sends the code, read back from
        // rule.server.smsCode, along with a URL-encoded name.
        post("sendSMS", "mobilenum=" + mobile + "&type=1");
        post("reg", "mobilenum=" + mobile + "&password=" + password + "&username=" + URLEncoder.encode("乙", "UTF-8")
                + "&verifyCode=" + rule.server.smsCode(mobile, "1"));
    }

    private static void post(String method, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(
                "http://server.example:30000/orgsynergy/services/synergy/mobile/json/" + method).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, and the form is written as the body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = http.getInputStream()) {
            // A call counts as a success only if the JSON answer contains "result":1.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"result\":1"));
        }
    }
}
