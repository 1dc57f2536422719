/*
 * Drives start, login, registration, password recovery and change, logout, exit with database
 * backup, intercepted calls and server failover through real activities under Robolectric, against
 * ConferenceServerRule's server. Tests share state across the run through the SettingInfo
 * singleton (saved phone, password and the version count), static AppRunningCache fields, the
 * static server address in BaseHttpRequest and the JVM's default ProxySelector. Tests that change
 * these statics restore them in finally blocks. The saved(...) helper runs before App.launch,
 * since the start reads those settings to choose the login screen, the guide or the tabs. A
 * typical test seeds state, starts a screen, clicks, then fetches the following activity with
 * App.started or App.next.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.app.receiver.SMSReceiverTest;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.httpmethod.BaseHttpRequest;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.bean.NetworkState;
import com.evlavel.mobile.ui.activity.ChangePasswordActivity;
import com.evlavel.mobile.ui.activity.GetBackPasswordActivity;
import com.evlavel.mobile.ui.activity.GetBackPasswordConfirmActivity;
import com.evlavel.mobile.ui.activity.GuidePageActivity;
import com.evlavel.mobile.ui.activity.LoginEntranceActivity;
import com.evlavel.mobile.ui.activity.LogonActivity;
import com.evlavel.mobile.ui.activity.RegisterActivity;
import com.evlavel.mobile.ui.activity.RegisterConfirmActivity;
import com.evlavel.mobile.ui.activity.SettingActivity;
import com.evlavel.mobile.ui.activity.SettingInfo;
import com.evlavel.mobile.ui.activity.UserAgreementActivity;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start, account and session, run through the screens on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * rule.server also hands out SMS codes through smsCode, and it can be stopped to simulate an
     * unreachable server.
     */
    @Rule public ConferenceServerRule rule = new ConferenceServerRule();

    private static final String MOBILE = ConferenceServerRule.MOBILE;
    private static final String PASSWORD = ConferenceServerRule.PASSWORD;

    /** The saved settings a start reads: phone, password and the last version seen. */
    private static void saved(String phone, String password, int count) {
        SettingInfo settings = SettingInfo.getInstance(RuntimeEnvironment.getApplication());
        settings.setPhoneNumber(phone);
        settings.setPassword(password);
        // A count equal to the installed version code skips the guide. 0 leads to the news popup
        // and the guide instead (newVersionWithSavedPasswordShowsGuideThatLogsInBehind).
        settings.setCount(count);
    }

    /**
     * The installed package's version code, used as the "already seen" count.
     */
    private static int versionCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    private static String toast() {
        // When no toast was shown, the comparison sees the string "null" rather than a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Auto-login with the saved password, and the ongoing notification. */
    @Test
    public void startWithSavedPasswordLogsInAndPostsTheOngoingNotification() throws Exception {
        // Static login state outlives earlier tests, so it is reset before the start logs in by
        // itself.
        AppRunningCache.mIsLogin = false;
        saved(MOBILE, PASSWORD, versionCode());
        Activity splash = App.launch();
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // The start posts notification id 5 with FLAG_NO_CLEAR. Once the tabs are open and
        // services have run, the manager holds no notification at all.
        Notification ongoing = shadowOf(nm).getNotification(5);
        assertTrue((ongoing.flags & Notification.FLAG_NO_CLEAR) != 0);
        Activity tabs = App.started(splash);
        // Runs the services started so far, which must happen before the notification count is
        // checked.
        App.startServices();
        assertTrue(String.valueOf(tabs), tabs instanceof PhoneConferenceActivity);
        assertTrue(splash.isFinishing());
        assertEquals(0, shadowOf(nm).size());
    }

    /** The two "network OK" messages (onStart, onResume) open one login screen. */
    @Test
    public void secondStartWithoutPasswordOpensTheLoginScreenOnce() throws Exception {
        // An empty saved password means no auto-login, so the start goes to the login screen.
        saved(MOBILE, "", versionCode());
        Activity splash = App.launch();
        assertTrue(App.started(splash) instanceof LogonActivity);
        // After App.run(2000), no second activity has been started: the two "network OK" messages
        // open only one login screen.
        App.run(2000);
        assertNull(App.next(splash));
    }

    /** Without a network the start offers the wireless settings. */
    @Test
    public void startWithoutNetworkOffersTheNetworkSettings() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both mobile and Wi-Fi are reported disconnected, so the start finds no network at all.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            net.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED));
        }
        Activity splash = App.launch();
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The positive button leads to the system wireless settings.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.run(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    /** After an update the guide logs in behind and leads to the tabs. */
    @Test
    public void newVersionWithSavedPasswordShowsGuideThatLogsInBehind() throws Exception {
        // Count 0 differs from the installed version code, so this start is treated as the first
        // after an update.
        saved(MOBILE, PASSWORD, 0);
        Activity splash = App.launch();
        App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow news = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Closing the news popup lets the start continue to the guide.
        news.getContentView().findViewById(R.id.pop_close).performClick();
        GuidePageActivity guide = App.started(splash);
        // By this point the guide has stored the installed version code as the seen count.
        assertEquals(versionCode(), SettingInfo.getInstance(guide).getCount());
        // Reads the guide's private field isLogin by reflection and waits for the background login
        // to answer before leaving the last page.
        App.until(() -> ReflectionHelpers.<Boolean>getField(guide, "isLogin")); // its login has answered
        ViewPager pages = guide.findViewById(R.id.guidePages);
        // Jumps to the last page, where button_guide_page4 sits.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.button_guide_page4).performClick();
        Activity tabs = App.started(guide);
        assertTrue(String.valueOf(tabs), tabs instanceof PhoneConferenceActivity);
    }

    /** Log in. */
    @Test
    public void logInThroughTheLoginScreen() {
        PhoneConferenceActivity tabs = App.login(MOBILE, PASSWORD);
        assertTrue(tabs != null && AppRunningCache.mIsLogin);
        assertEquals(PASSWORD, SettingInfo.getInstance(tabs).getPassword());
    }

    /** Empty fields, a number that is no mobile number, a wrong password. */
    @Test
    public void loginScreenChecksItsFieldsAndTheServersAnswer() {
        // Clears the saved settings so both fields start empty.
        saved("", "", 0);
        LogonActivity logon = App.start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
        // Each click reports only the first rule that fails: an empty phone, then an empty
        // password, then the malformed "12345", then the server's rejection of "654321".
        logon.findViewById(R.id.logon_button).performClick();
        assertEquals(logon.getString(R.string.phone_number_empty), toast());
        App.type(logon, R.id.phone_number, MOBILE);
        logon.findViewById(R.id.logon_button).performClick();
        assertEquals(logon.getString(R.string.password_empty), toast());
        App.type(logon, R.id.phone_number, "12345");
        App.type(logon, R.id.password, PASSWORD);
        logon.findViewById(R.id.logon_button).performClick();
        assertEquals(logon.getString(R.string.please_input_mobile), toast());
        App.type(logon, R.id.phone_number, MOBILE);
        App.type(logon, R.id.password, "654321");
        logon.findViewById(R.id.logon_button).performClick();
        App.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", toast());
        // A failed login starts no screen.
        assertNull(App.next(logon));
    }

    /** Register: agreement, two passwords, the code (wrong, then filled in by the SMS). */
    @Test
    public void registerWithTheCodeThatTheSmsBrings() {
        String mobile = "13900139000";
        saved("", "", 0);
        LogonActivity logon = App.start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
        logon.findViewById(R.id.register_button).performClick();
        RegisterActivity register = App.next(logon);
        App.type(register, R.id.phone_number, mobile);
        register.findViewById(R.id.get_identifying_code_button).performClick();
        assertEquals(register.getString(R.string.please_read_the_user_agreement), toast());
        // The code button refuses until the agreement box is checked.
        register.findViewById(R.id.have_read_user_agreement_checkBox).performClick();
        register.findViewById(R.id.get_identifying_code_button).performClick();
        RegisterConfirmActivity confirm = App.started(register);

        App.type(confirm, R.id.identify_code_editText, "000000");
        App.type(confirm, R.id.new_password_editText, "abc123");
        // Mismatched passwords are caught on the screen, before any request is sent.
        App.type(confirm, R.id.type_again_editText, "abc124");
        confirm.findViewById(R.id.confirm_button).performClick();
        assertEquals(confirm.getString(R.string.confirm_correct_password), toast());
        App.type(confirm, R.id.type_again_editText, "abc123");
        confirm.findViewById(R.id.confirm_button).performClick();
        // With matching passwords, "000000" goes to the server and is rejected.
        App.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", toast());

        // Fetches the code the server issued to this number with the type argument "1"; recovery
        // below uses "2".
        String code = rule.server.smsCode(mobile, "1");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Builds an SMS_RECEIVED broadcast holding one 3gpp PDU from SMSReceiverTest.pdu whose
        // body embeds the code. The app's receiver then fills the code field.
        sms.putExtra("pdus", new Object[] {SMSReceiverTest.pdu("您的注册验证码为" + code + "，请勿泄露")});
        sms.putExtra("format", "3gpp");
        confirm.sendBroadcast(sms);
        App.run(100);
        assertEquals(code, ((EditText) confirm.findViewById(R.id.identify_code_editText)).getText().toString());
        confirm.findViewById(R.id.confirm_button).performClick();
        // A successful registration returns to a fresh login screen, and logging in from it opens
        // the tabs.
        LogonActivity again = App.started(confirm);
        again.findViewById(R.id.logon_button).performClick();
        assertTrue(App.started(again) instanceof PhoneConferenceActivity);
    }

    /** Taps the clickable span of a text view that covers the given character. */
    private static void tapLink(TextView view, int at) {
        ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    /** The user agreement. */
    @Test
    public void registerScreenShowsTheUserAgreement() throws Exception {
        RegisterActivity register = App.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        TextView link = register.findViewById(R.id.read_user_agreement_textView);
        // The agreement link span covers the last character of the text.
        tapLink(link, link.length() - 1);
        UserAgreementActivity agreement = App.next(register);
        WebView page = agreement.findViewById(R.id.User_Agereement_View);
        assertEquals("file:///android_asset/used_article.html", shadowOf(page).getLastLoadedUrl());
        // open throws IOException if the asset is missing, which fails the test.
        agreement.getAssets().open("used_article.html").close();
    }

    /** Recover a forgotten password (an unknown number first). */
    @Test
    public void recoverAForgottenPasswordWithAnSmsCode() {
        saved(MOBILE, "", 0);
        LogonActivity logon = App.start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
        // Character 0 of the "forgot password" text carries its clickable span.
        tapLink(logon.findViewById(R.id.get_back_password_text), 0);
        GetBackPasswordActivity recover = App.next(logon);
        EditText phone = recover.findViewById(R.id.phone_number_editText);
        // The recovery screen comes prefilled with the saved phone number.
        assertEquals(MOBILE, phone.getText().toString());
        ArrayList<View> buttons = new ArrayList<>();
        // The code button is found by its label, and the first match is clicked.
        recover.getWindow().getDecorView().findViewsWithText(buttons, recover.getString(R.string.get_identifying_code),
                View.FIND_VIEWS_WITH_TEXT);
        // An unregistered number is refused by the server before any code is sent.
        phone.setText("13900000001");
        buttons.get(0).performClick();
        App.until(() -> "该号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该号码未注册", toast());
        phone.setText(MOBILE);
        buttons.get(0).performClick();
        GetBackPasswordConfirmActivity confirm = App.started(recover);

        // Uses recovery's code type "2".
        App.type(confirm, R.id.identify_code_editText, rule.server.smsCode(MOBILE, "2"));
        App.type(confirm, R.id.password_editText, "abc123");
        App.type(confirm, R.id.password_confirm_editText, "abc123");
        confirm.findViewById(R.id.confirm_button).performClick();
        assertTrue(App.started(confirm) instanceof LogonActivity);
        assertEquals("找回密码成功", toast());
        // Logging in with the new password proves the reset reached the server.
        assertTrue(App.login(MOBILE, "abc123") != null);
    }

    /** Exit by double back, DB backup on exit and restore at the next start. */
    @Test
    public void doubleBackExitsAfterBackingUpTheDatabasesThatTheNextStartRestores() throws Exception {
        // Backup and restore use external storage, which must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneConferenceActivity tabs = App.login(MOBILE, PASSWORD);
        // the app's DB providers are singletons that an earlier test may have opened elsewhere
        tabs.openOrCreateDatabase("callog.db", Context.MODE_PRIVATE, null).close();
        moreTab(tabs);
        // The first back press only warns with a toast. The second sends the user home and writes
        // the backup.
        tabs.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(home), home.hasCategory(Intent.CATEGORY_HOME));
        // The backup copy of callog.db under the external storage directory.
        File backup = new File(Environment.getExternalStorageDirectory(), "evlavel/ccwe_xtqdhttp/backup/callog.db");
        assertTrue(backup.exists());

        // Deletes the local database and starts again. The file coming back byte for byte equal to
        // the backup shows that the start restored it.
        File db = tabs.getDatabasePath("callog.db");
        assertTrue(db.delete());
        // Empty password with the current count, so the start goes straight to the login screen.
        saved(MOBILE, "", versionCode());
        App.launch();
        App.until(db::exists);
        assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(db.toPath()));
    }

    /**
     * Switches to tab index 4 and casts its activity. Unlike a wait-based helper, it relies on the
     * switch creating the child at once.
     */
    private static SettingActivity moreTab(PhoneConferenceActivity tabs) {
        tabs.getTabHost().setCurrentTab(4);
        return (SettingActivity) tabs.getCurrentActivity();
    }

    /** Change password: a wrong old one, two new ones that differ, then done. */
    @Test
    public void changePasswordFromTheMoreTab() {
        // Rows are clicked with a null view, so the list listener acts on the position alone. Row
        // 0 opens the password change.
        SettingActivity more = moreTab(App.login(MOBILE, PASSWORD));
        ((ListView) more.findViewById(R.id.setting_list)).performItemClick(null, 0, 0);
        ChangePasswordActivity change = App.next(more);
        assertEquals(MOBILE, ((EditText) change.findViewById(R.id.username_editText)).getText().toString());
        App.type(change, R.id.old_pwd_editText, "111111");
        App.type(change, R.id.new_pwd_editText, "abc123");
        App.type(change, R.id.confirm_pwd_editText, "abc123");
        change.findViewById(R.id.modify_pwd_button).performClick();
        // Read without waiting, so the wrong old password is refused on the screen before any
        // request.
        assertEquals(change.getString(R.string.old_password_error), toast());
        App.type(change, R.id.old_pwd_editText, PASSWORD);
        App.type(change, R.id.confirm_pwd_editText, "abc124");
        change.findViewById(R.id.modify_pwd_button).performClick();
        assertEquals(change.getString(R.string.please_confirm_password), toast());
        App.type(change, R.id.confirm_pwd_editText, "abc123");
        change.findViewById(R.id.modify_pwd_button).performClick();
        assertTrue(App.started(change) instanceof LogonActivity);
        assertEquals("修改密码成功,请重新登录", toast());
        // After a successful change, the saved password is cleared and the user must log in again.
        assertEquals("", SettingInfo.getInstance(change).getPassword());
        assertTrue(App.login(MOBILE, "abc123") != null);
    }

    /** Log out. */
    @Test
    public void logOutFromTheMoreTab() {
        // Row 1 asks for confirmation, and the dialog's positive button logs out.
        SettingActivity more = moreTab(App.login(MOBILE, PASSWORD));
        ((ListView) more.findViewById(R.id.setting_list)).performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LogonActivity logon = App.started(more);
        assertFalse(AppRunningCache.mIsLogin);
        assertEquals(MOBILE, ((EditText) logon.findViewById(R.id.phone_number)).getText().toString());
        // After logout, the login screen keeps the phone number and shows an empty password.
        assertEquals("", ((EditText) logon.findViewById(R.id.password)).getText().toString());
    }

    /** An outgoing call handed to the app by intent. */
    @Test
    public void interceptedOutgoingCallLogsInWithTheSavedPassword() throws Exception {
        saved(MOBILE, PASSWORD, versionCode());
        AppRunningCache.mIsLogin = false;
        AppRunningCache.mLocalIp = null;   // a fresh start on Wi-Fi: no screen has looked the network up yet
        // Reset together with the Wi-Fi info below, so the entrance works from this connectivity
        // rather than one left by another test.
        MainApplication.networkState = new NetworkState(false);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A tel: URI with dashes; the app stores only the digits, "139-0013-9000" becoming
        // "13900139000".
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:139-0013-9000"))
                .setClass(RuntimeEnvironment.getApplication(), LoginEntranceActivity.class);
        Activity entrance = App.start(call);
        assertEquals("13900139000", AppRunningCache.mOutgoingTelNumber);
        assertTrue(App.started(entrance) instanceof PhoneConferenceActivity);
    }

    /** Server list written at the login screen, backup server after a refused connection. */
    @Test
    public void loginSwitchesToTheBackupServerOfTheSavedListWhenTheMainOneRefuses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File backup = new File(Environment.getExternalStorageDirectory(), "evlavel/ccwe_xtqdhttp/backup");
        AppRunningCache.serverLists = new ArrayList<>();
        saved(MOBILE, "", versionCode());
        Activity splash = App.launch();
        // The start writes the backup directory and loads the server list. Both are awaited before
        // server.dat is checked.
        App.until(() -> backup.isDirectory() && AppRunningCache.serverLists.size() > 0);
        LogonActivity logon = App.started(splash);
        assertTrue(new File(backup, "server.dat").exists());

        // The original selector, kept to be restored in finally.
        ProxySelector proxies = ProxySelector.getDefault();
        int closed;
        // Binds an ephemeral port and closes it at once, so a connection to that port should be
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Proxy refusing = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed));
        // Routes only requests to host qudao.example through the refusing proxy and leaves others
        // as before. connectFailed does nothing.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "qudao.example".equals(uri.getHost()) ? List.of(refusing) : proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            App.type(logon, R.id.password, PASSWORD);
            logon.findViewById(R.id.logon_button).performClick();
            assertTrue(App.started(logon) instanceof PhoneConferenceActivity);
            // After the refusal, the login has moved the static server IP to the backup entry from
            // the saved list.
            assertEquals("203.0.113.20", BaseHttpRequest.DEFAULT_URL_IP);
        } finally {
            // These statics outlive the test, so the default server address, system id and URL are
            // put back for the tests that follow.
            ProxySelector.setDefault(proxies);
            BaseHttpRequest.DEFAULT_URL_IP = "qudao.example";
            BaseHttpRequest.DEFAULT_SYS_ID = 1;
            BaseHttpRequest.URL = "http://qudao.example:30000/orgsynergy/services/synergy/mobile/json/";
        }
    }

    /** No server reachable at all. */
    @Test
    public void loginWithTheServerUnreachableSaysSoAndTurnsToTheBackupServer() {
        // Starts from the main server so the switch to the backup can be observed.
        AppRunningCache.isUsingBackupServer = false;
        LogonActivity logon = App.start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
        App.type(logon, R.id.phone_number, MOBILE);
        App.type(logon, R.id.password, PASSWORD);
        // Stopped after the fields are typed, so only the login request finds no server.
        rule.server.stop();
        logon.findViewById(R.id.logon_button).performClick();
        try {
            // The failure starts another login screen, shows the network error toast and sets the
            // backup flag. The flag is reset in finally.
            assertTrue(App.started(logon) instanceof LogonActivity);
            assertEquals("网络异常", toast());
            assertTrue(AppRunningCache.isUsingBackupServer);
        } finally {
            AppRunningCache.isUsingBackupServer = false;
        }
    }
}
