/*
 * Drives the contact screens end to end under Robolectric. Each test logs in through App and fills
 * either the phone's contacts (rows of a RowsProvider registered for the platform contacts
 * authority) or the server's address book (rule.server.addContact). It then waits until
 * AppRunningCache's local and cloud lists reach the expected sizes, opens the Contacts tab, taps
 * and types, and compares the lists flattened to strings. cover and uncover pause and resume the
 * tab host around an edit or picker screen, so the list is reloaded on return. setUp clears the
 * static lists so the size-based wait counts only this test's sync.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.ContactProviderTest.RowsProvider;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.target.TLocalContact;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.CloudContactEditActivity;
import com.evlavel.mobile.ui.activity.ContactGroupEditActivity;
import com.evlavel.mobile.ui.activity.ContactGroupLinkEditActivity;
import com.evlavel.mobile.ui.activity.ContactsMainListActivity;
import com.evlavel.mobile.ui.activity.MeetingAddNewActivity;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * The contacts jobs as a user runs them: logged in on the conference server stand-in,
 * in the Contacts tab, with the phone's contacts in the platform's contacts provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * The account every test logs in as and files its server contacts under.
     */
    private static final String ME = ConferenceServerRule.MOBILE;

    @Rule
    public ConferenceServerRule rule = new ConferenceServerRule();

    /**
     * Rows here are what the app reads as phone contacts; phoneContact appends to them.
     */
    private RowsProvider phoneBook;
    /**
     * Set by contactsTab; cover, uncover and the tab switches in the tests act on this activity,
     * which hosts the Contacts screen.
     */
    private PhoneConferenceActivity tabs;

    @Before
    public void setUp() {
        rule.server.step = 100;
        // Creating the provider under ContactsContract.AUTHORITY makes the app's contact queries
        // land on this provider's rows.
        phoneBook = Robolectric.buildContentProvider(RowsProvider.class).create(ContactsContract.AUTHORITY).get();
        // The static lists would otherwise keep entries from an earlier test, and contactsTab's
        // wait would end before this test's sync finishes.
        AppRunningCache.localPhoneList.clear();
        AppRunningCache.cloudPhoneList.clear();
        // This static is reset so that a value set by an earlier test, such as one that opened the
        // contacts screen as a picker, does not carry into this one.
        AppRunningCache.contactIntentActivity = 0;
    }

    /** A contact as a phone's contacts provider holds it: the number as it was typed. */
    private void phoneContact(int id, String name, String number) {
        // The number is kept exactly as typed, with spaces, dashes or +86. The tests expect the
        // app to list "138 0013 8001" as 13800138001 and "+86 139-0013-8002" as 13900138002. The
        // sort key is the raw name, so ordering by pinyin is left to the app.
        phoneBook.rows.add(Map.of(Phone.CONTACT_ID, id, Phone.DISPLAY_NAME, name, Phone.NUMBER, number,
                Phone.SORT_KEY_PRIMARY, name));
    }

    /** Logs in, waits for the sync that the login starts, and opens the Contacts tab. */
    /** Logs in, waits for the address books, and opens the Contacts tab with the given numbers online. */
    private ContactsMainListActivity contactsTab(int local, int cloud, String... online) {
        // The login returns the tab host and starts the address-book sync in the background.
        tabs = App.login(ME, ConferenceServerRule.PASSWORD);
        for (String number : online) {
            SpsManager.getLc().simulateRegistered(number, true);
        }
        // Runs at most 1000 rounds of 100 ms of app clock and stops once both lists hold at least
        // local and cloud entries. With 0 and 0 it does not run at all. It never fails on its own;
        // a sync that stays short shows up in the assertions that follow.
        for (int i = 0; i < 1000 && (AppRunningCache.localPhoneList.size() < local
                || AppRunningCache.cloudPhoneList.size() < cloud); i++) {
            App.run(100);
        }
        // Tab index 2 is the Contacts tab. The 300 ms that follow let it build its list.
        tabs.getTabHost().setCurrentTab(2);
        App.run(300);
        // The Contacts screen is a child activity of the tab host, reached through its
        // LocalActivityManager.
        return (ContactsMainListActivity) tabs.getLocalActivityManager().getCurrentActivity();
    }

    private static ExpandableListView cloudTab(Activity contacts) {
        // Switches the screen from the phone list to the cloud list, then expands every group so
        // child rows exist for row() and tap().
        contacts.findViewById(R.id.btn_clound_contacts).performClick();
        App.run(300);
        return expanded(contacts);
    }

    private static ExpandableListView expanded(Activity contacts) {
        ExpandableListView list = contacts.findViewById(R.id.cloud_contact_list);
        // Only rows of expanded groups are laid out, so without this row() would not find
        // contacts. An empty adapter simply skips the loop.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        App.run(300);
        return list;
    }

    /** "group: name, name" for each group of the cloud list. */
    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Builds one string per group, for example a group with two children gives "我的联系人: 张三,
            // 李四". A group with no children gives just its label and a colon.
            StringBuilder s = new StringBuilder(adapter.getGroup(g) + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                s.append(c == 0 ? " " : ", ").append(adapter.getChild(g, c));
            }
            groups.add(s.toString());
        }
        return groups;
    }

    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TContact c = (TContact) adapter.getItem(i);
            // Each item must be a TContact. It gives "name number", for example "Bob 01062345678".
            names.add(c.getName() + " " + c.getPhoneNum());
        }
        return names;
    }

    /** The shown row of a list whose name is the given one. */
    private static View row(ViewGroup list, String name) {
        // Only rows that are laid out now are searched, so a row scrolled off screen is not found.
        // A null txt_name skips rows without a name view, such as group headers.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_name);
            if (t != null && t.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tap(ListView list, String name) {
        View row = row(list, name);
        // Maps the found row back to its adapter position and id, so the click reaches the list's
        // item listener as a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        App.run(100);
    }

    /** Another screen covers this one (it stops) ... */
    private static void cover(Activity a) {
        // The edit screen is started through App.next, which does not move the host through its
        // lifecycle. These calls put it in the stopped state, so that uncover's restart and resume
        // run as they would when a covering screen closes.
        new Instrumentation().callActivityOnPause(a);
        new Instrumentation().callActivityOnStop(a);
    }

    /** ... and the user comes back to it when that screen closes. */
    private static void uncover(Activity a) {
        // The calls run in the system's order, restart then start then resume. The 300 ms
        // afterwards lets the screen reload its list on resume.
        new Instrumentation().callActivityOnRestart(a);
        new Instrumentation().callActivityOnStart(a);
        new Instrumentation().callActivityOnResume(a);
        App.run(300);
    }

    @Test
    public void phoneContactsByLetterAndSearchedByNamePinyinAndNumber() {
        // Three numbers typed three ways, to check that they are normalised.
        phoneContact(1, "张三", "138 0013 8001");
        phoneContact(2, "李四", "+86 139-0013-8002");
        phoneContact(3, "Bob", "010-62345678");
        ContactsMainListActivity contacts = contactsTab(3, 0);
        ListView list = contacts.findViewById(R.id.contact_list);

        // Expected order is Latin names first, then Chinese names by pinyin (L before Z), with
        // every number reduced to digits.
        assertEquals(List.of("Bob 01062345678", "李四 13900138002", "张三 13800138001"), names(list));
        // The letter header shows on 李四's row because it is the first name under L.
        assertEquals("L", ((TextView) row(list, "李四").findViewById(R.id.alpha)).getText().toString());
        // A touch at y=10000 lies far below the fast scroller's height, so it lands on the last
        // letter. The private mDialogText overlay then shows "Z".
        MotionEvent z = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10000, 0);
        contacts.findViewById(R.id.fast_scroller).onTouchEvent(z);
        assertEquals("Z", ((TextView) ReflectionHelpers.getField(contacts, "mDialogText")).getText().toString());

        // App.type replaces the search text each time. "li" matches 李四 by pinyin, "张" matches the
        // character, and "8002" matches the tail of the normalised number. "wang" matches nothing,
        // so the empty-state view and its message appear.
        App.type(contacts, R.id.txt_search, "li");
        assertEquals(List.of("李四 13900138002"), names(list));
        App.type(contacts, R.id.txt_search, "张");
        assertEquals(List.of("张三 13800138001"), names(list));
        App.type(contacts, R.id.txt_search, "8002");
        assertEquals(List.of("李四 13900138002"), names(list));
        App.type(contacts, R.id.txt_search, "wang");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.no_contact_record).getVisibility());
        assertEquals("没有匹配的联系人", ((TextView) contacts.findViewById(R.id.no_contact_tv)).getText().toString());
    }

    @Test
    public void cloudBookByDepartmentWithOnlineState() {
        // The two-argument form files contacts under the default group. The call with -1 and "客服"
        // files 客服小王 under a department of that name.
        rule.server.addContact(ME, "李四", "13900139002");
        rule.server.addContact(ME, "张三", "13900139001");
        rule.server.addContact(ME, -1, "客服", "客服小王", "01058585858");
        // The wait is for three cloud contacts, and 13900139001 (张三) is passed in as online.
        ContactsMainListActivity contacts = contactsTab(0, 3, "13900139001");
        ExpandableListView list = cloudTab(contacts);

        // 张三 is online: marked 在线 and listed first, his department with him
        assertEquals(List.of("我的联系人: 张三, 李四", "客服: 客服小王"), groups(list));
        // Only the online contact's row shows online_state.
        assertEquals(View.VISIBLE, row(list, "张三").findViewById(R.id.online_state).getVisibility());
        assertEquals(View.GONE, row(list, "李四").findViewById(R.id.online_state).getVisibility());

        // Searching drops any group left without a match: "zhang" keeps only 张三's group, and the
        // digits keep only the 客服 group.
        App.type(contacts, R.id.txt_search, "zhang");
        assertEquals(List.of("我的联系人: 张三"), groups(list));
        App.type(contacts, R.id.txt_search, "0105858");
        assertEquals(List.of("客服: 客服小王"), groups(list));

        // The disconnected-network bar is expected to start the wireless settings screen; the test
        // checks the started intent's action.
        contacts.findViewById(R.id.disconnect_network_Layout).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(contacts).getNextStartedActivity().getAction());
    }

    @Test
    public void addEditAndDeleteACloudContact() {
        // An empty address book, so contactsTab does not wait.
        ContactsMainListActivity contacts = contactsTab(0, 0);
        cloudTab(contacts);

        contacts.findViewById(R.id.btn_add_dial).performClick();
        // App.next returns the activity that contacts started, here the cloud contact editor.
        CloudContactEditActivity edit = App.next(contacts);
        // The host tabs, not contacts, is covered, because the Contacts screen lives inside the
        // tab host and follows its lifecycle.
        cover(tabs);
        App.type(edit, R.id.contname_edittext, "王五");
        App.type(edit, R.id.mobile_edittext, "13900139005");
        App.type(edit, R.id.email_edittext, "wang@example.com");
        edit.findViewById(R.id.save_button).performClick();
        // Two seconds of app clock give the save request time to finish and show its toast before
        // the screen is checked for finishing.
        App.run(2000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        uncover(tabs);
        // Groups are expanded again after the reload so that row() can find the new contact.
        ExpandableListView list = expanded(contacts);
        assertEquals(List.of("我的联系人: 王五"), groups(list));

        // A long click on a cloud row opens the editor filled with that contact; the email check
        // below confirms the fields were loaded.
        row(list, "王五").performLongClick();
        edit = App.next(contacts);
        cover(tabs);
        assertEquals("wang@example.com", ((EditText) edit.findViewById(R.id.email_edittext)).getText().toString());
        App.type(edit, R.id.contname_edittext, "王小五");
        edit.findViewById(R.id.save_button).performClick();
        App.run(2000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        uncover(tabs);
        list = expanded(contacts);
        assertEquals(List.of("我的联系人: 王小五"), groups(list));

        row(list, "王小五").performLongClick();
        edit = App.next(contacts);
        cover(tabs);
        edit.findViewById(R.id.delete_button).performClick();
        // The delete asks for confirmation first; the latest alert dialog's positive button
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.run(2000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        uncover(tabs);
        // Once the last contact is deleted the list shows no groups at all, not even an empty
        // default group.
        assertEquals(List.of(), groups(expanded(contacts)));
    }

    @Test
    public void fieldChecksAndTheServiceContactThatCannotBeEdited() {
        rule.server.addContact(ME, "李四", "13900139002");
        rule.server.addContact(ME, -1, "客服", "客服小王", "01058585858");
        ContactsMainListActivity contacts = contactsTab(0, 2);
        ExpandableListView list = cloudTab(contacts);

        // The department contact (added with -1) is refused on long click: a toast and no started
        // activity.
        row(list, "客服小王").performLongClick();
        assertEquals("当前为客服人员，不能编辑", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contacts).getNextStartedActivity());

        contacts.findViewById(R.id.btn_add_dial).performClick();
        CloudContactEditActivity edit = App.next(contacts);
        // Each row holds name, mobile, home phone, fax, email and the expected toast. Each row
        // fixes the field the previous row failed on, so the order shows which check runs first. A
        // 10-digit mobile fails while 11 digits pass, and "12-34" fails as a landline where
        // "010-62345678" passes. The last row reuses 李四's number, which is already on the server.
        String[][] checks = {
                { "", "", "", "", "", "请输入联系人姓名" },
                { "赵六", "", "", "", "", "请输入手机号码" },
                { "赵六", "1390013900", "", "", "", "请输入正确的手机号码" },
                { "赵六", "13900139006", "12-34", "", "", "请输入正确的固定电话" },
                { "赵六", "13900139006", "010-62345678", "62345", "", "请输入正确的传真号码" },
                { "赵六", "13900139006", "", "", "zhao@", "请输入正确的邮箱地址" },
                { "赵六", "13900139002", "", "", "", "已存在相同号码的联系人" } };
        // Every check must leave the editor open, so a single screen serves all rows; App.type
        // overwrites each field before the save.
        for (String[] check : checks) {
            App.type(edit, R.id.contname_edittext, check[0]);
            App.type(edit, R.id.mobile_edittext, check[1]);
            App.type(edit, R.id.homephone_edittext, check[2]);
            App.type(edit, R.id.fax_edittext, check[3]);
            App.type(edit, R.id.email_edittext, check[4]);
            edit.findViewById(R.id.save_button).performClick();
            App.run(300);
            assertEquals(check[5], ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void pickContactsToCreateAMeetingAndToAddToIt() {
        // Two phone contacts and one cloud contact, so the meeting can mix both lists.
        phoneContact(1, "张三", "138 0013 8001");
        phoneContact(2, "王五", "138 0013 8005");
        rule.server.addContact(ME, "李四", "13900139002");
        ContactsMainListActivity contacts = contactsTab(2, 1);

        // Tapping a phone contact selects it and shows the start panel. Its label reads "创建会议"
        // here, where it says "添加到会议" when opened from a meeting.
        tap(contacts.findViewById(R.id.contact_list), "张三");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.start_local_conference_panel).getVisibility());
        assertEquals("创建会议", ((TextView) contacts.findViewById(R.id.local_add_to_meeting_tv)).getText().toString());
        // The phone pick survives the switch to the cloud list, and the cloud button starts the
        // meeting with both picks.
        tap(cloudTab(contacts), "李四");
        contacts.findViewById(R.id.start_cloud_conference_btn).performClick();
        MeetingAddNewActivity meeting = App.next(contacts);
        App.run(300);
        // The member list holds the user ("我") plus both picks; a Set is used because order is not
        // checked.
        assertEquals(Set.of("张三", "李四", "我"), members(meeting));

        meeting.findViewById(R.id.add_member_tv).performClick();
        // Adding members from the meeting screen opens the contacts screen again, now as a picker.
        ContactsMainListActivity picker = App.next(meeting);
        // The meeting screen is stopped here so that uncover, after the picker finishes, resumes
        // it and it takes in the new pick.
        cover(meeting);
        assertEquals("添加到会议", ((TextView) picker.findViewById(R.id.local_add_to_meeting_tv)).getText().toString());
        tap(picker.findViewById(R.id.contact_list), "王五");
        picker.findViewById(R.id.start_local_conference_btn).performClick();
        assertTrue(picker.isFinishing());
        uncover(meeting);
        assertEquals(Set.of("张三", "李四", "我", "王五"), members(meeting));
    }

    private static Set<String> members(MeetingAddNewActivity meeting) {
        ListAdapter adapter = ((ListView) meeting.findViewById(R.id.members_list)).getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView renders every item, including ones not laid out, and
            // the name is read from ItemUserName.
            names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.ItemUserName)).getText().toString());
        }
        return names;
    }

    @Test
    public void cloudBookSyncedAtLoginAndFromMore() {
        rule.server.addContact(ME, "李四", "13900139002");
        ContactsMainListActivity contacts = contactsTab(0, 1);
        // Confirms that the sync at login brought 李四.
        assertEquals(List.of("我的联系人: 李四"), groups(cloudTab(contacts)));

        // Added after login, so only a fresh sync can bring 赵六.
        rule.server.addContact(ME, "赵六", "13900139006");
        // Tab 4 holds setting_list. Its row 3 triggers the address-book sync and reports it with
        // "已经更新通讯录".
        tabs.getTabHost().setCurrentTab(4);
        App.run(300);
        Activity more = tabs.getLocalActivityManager().getCurrentActivity();
        ListView rows = more.findViewById(R.id.setting_list);
        // A freshly built view for position 3 is passed with id 3, so the click works whether or
        // not that row is laid out.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        // Waits at most 50 rounds of 100 ms for the second cloud contact.
        for (int i = 0; i < 50 && AppRunningCache.cloudPhoneList.size() < 2; i++) {
            App.run(100);
        }
        App.run(300);
        assertEquals("已经更新通讯录", ShadowToast.getTextOfLatestToast());

        tabs.getTabHost().setCurrentTab(2);
        App.run(300);
        // The Contacts activity opened earlier shows 赵六 after the user returns to the tab.
        assertEquals(List.of("我的联系人: 李四, 赵六"), groups(cloudTab(contacts)));
    }

    @Test
    public void localGroupAndMemberScreensOpenedByIntent() {
        // Only a login; the group screens below are started by intent, not through the tabs.
        App.login(ME, ConferenceServerRule.PASSWORD);
        LocalContactProvider db = LocalContactProvider.getInstance(RuntimeEnvironment.getApplication());
        String groupName = "同事" + System.nanoTime();   // contact.db may hold an earlier test's groups

        // The intent built by screen() carries no extras, so what these screens work on is set
        // beforehand through AppRunningCache: action 1 and an empty TGroup.
        AppRunningCache.setAction(1);
        AppRunningCache.setLocalGroup(new TGroup());
        ContactGroupEditActivity groupEdit = screen(ContactGroupEditActivity.class);
        // Saving with an empty name shows a toast.
        groupEdit.findViewById(R.id.save_button).performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        App.type(groupEdit, R.id.name_editText, groupName);
        App.type(groupEdit, R.id.memo_editText, "项目组");
        groupEdit.findViewById(R.id.save_button).performClick();
        assertTrue(groupEdit.isFinishing());
        TGroup group = null;
        // Picks, from the user's groups, the one with this test's unique name.
        for (TGroup g : db.queryLocalGroups(AppRunningCache.getLoginUser().getUserid())) {
            if (g.getGroupName().equals(groupName)) {
                group = g;
            }
        }
        assertEquals("项目组", group.getGroupMemo());

        // A second add screen with the same name is refused and stays open.
        groupEdit = screen(ContactGroupEditActivity.class);
        App.type(groupEdit, R.id.name_editText, groupName);
        groupEdit.findViewById(R.id.save_button).performClick();
        assertEquals("已经存在相同群组名", ShadowToast.getTextOfLatestToast());
        assertFalse(groupEdit.isFinishing());

        // The new member starts with only the group id set, tying it to the group just made.
        TLocalContact member = new TLocalContact();
        member.setGroupId(group.getGroupId());
        AppRunningCache.setLocalContact(member);
        ContactGroupLinkEditActivity memberEdit = screen(ContactGroupLinkEditActivity.class);
        App.type(memberEdit, R.id.txt_contact_name, "李四");
        // A 6-digit number is refused; the 11-digit one below is accepted and finishes the screen.
        App.type(memberEdit, R.id.txt_phone, "139001");
        memberEdit.findViewById(R.id.save_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        App.type(memberEdit, R.id.txt_phone, "13900139002");
        memberEdit.findViewById(R.id.save_button).performClick();
        assertTrue(memberEdit.isFinishing());
        // The group must now hold exactly the one member, stored with the typed name and number.
        List<TLocalContact> members = db.queryLocalContacts(group.getGroupId());
        assertEquals(1, members.size());
        assertEquals("李四 13900139002", members.get(0).getName() + " " + members.get(0).getPhone());
    }

    private static <T extends Activity> T screen(Class<T> c) {
        // The intent names only the class; App.start launches it and returns the activity.
        return App.start(new Intent(RuntimeEnvironment.getApplication(), c));
    }
}
