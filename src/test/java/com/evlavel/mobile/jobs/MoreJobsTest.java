/*
 * Runs the More tab and the related standalone screens under Robolectric against the conference
 * server of ConferenceServerRule. It covers the update check, the update screen, feedback length
 * limits, the About screen and the autocomplete screen. Before each test, the @Before hook fills
 * the static AppRunningCache.mCurrVersionInfo from the installed package, so every version
 * comparison starts from the same known version. Most tests log in through moreTab and then tap
 * rows of setting_list. Results are read from Robolectric's latest dialog, latest toast and
 * next-started-activity shadows, so assertions must follow the tap that produces them.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.app.bean.ApkVersionInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.test.ui.AppActivity;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.FeedBackActivity;
import com.evlavel.mobile.ui.activity.MessageActivity;
import com.evlavel.mobile.ui.activity.PrivacyPolicyeActivity;
import com.evlavel.mobile.ui.activity.SettingActivity;
import com.evlavel.mobile.ui.activity.SettingActivityGroup;
import com.evlavel.mobile.ui.activity.UpdateSystemActivity;
import com.evlavel.mobile.ui.activity.UsedArticleActivity;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the More tab and the autocomplete test screen, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * The release URL that rule.server.release announces for version 1.1 with version code 2.
     * After a download, the tests expect code 2 to be recorded.
     */
    private static final String APK_URL = "http://server.example:30000/download/app-1.1.apk";

    /**
     * Supplies rule.server: release(...) decides what an update check finds. Without a release
     * call, the check answers with the "no version" message (second test).
     */
    @Rule public ConferenceServerRule rule = new ConferenceServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * AppRunningCache fields are static and outlive a test, so the version is set again here each
     * time. The second test shows the effect: release "1.0" with code 1 is reported as the
     * current, latest version.
     */
    @Before
    public void installedVersionAndSdCard() throws Exception {
        // The start (SplashActivity) reads the installed version before the login.
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        AppRunningCache.mCurrVersionInfo = new ApkVersionInfo();
        AppRunningCache.mCurrVersionInfo.setVersionCode(installed.versionCode);
        AppRunningCache.mCurrVersionInfo.setVersionName(installed.versionName);
        // External storage is reported as mounted, the state under which the download tests run
        // and check the written file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Logs in with the rule's credentials and selects tab index 4. It lets App.run(200) process
     * the switch, then casts the tab's current child activity. The cast throws ClassCastException
     * if tab 4 holds another screen.
     */
    private SettingActivity moreTab() {
        PhoneConferenceActivity tabs = App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        tabs.getTabHost().setCurrentTab(4);
        App.run(200);
        return (SettingActivity) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Builds the row view from the adapter and passes the position as the id too, so the item
     * listener gets the same view, position and id as a real tap. In these tests, row 2 is the
     * update check, 4 is feedback and 5 is About.
     */
    private static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.setting_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits (App.until) for the latest dialog to show the message. */
    private static void assertDialogShows(String message) {
        // Polling first lets an asynchronous dialog appear. The assertion afterwards reports the
        // expected and the actual message if the wait ends without a match.
        App.until(() -> message.equals(latestDialogMessage()));
        assertEquals(message, latestDialogMessage());
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null before any alert dialog exists. String.valueOf turns the CharSequence into
        // a String so that equals works.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private int downloadedVersionCode() {
        // The int the app saves under "apkvercode" after a download. It defaults to 0, so the wait
        // below ends only once 2 is stored.
        return app.getSharedPreferences("setting_updateapkinfo", 0).getInt("apkvercode", 0);
    }

    @Test
    public void checkForUpdatesDownloadsTheNewVersionAndItsSignatureCheckRefusesIt() {
        SettingActivity more = moreTab();
        // Released only after login, so the check that runs at login (see
        // silentCheckAtHomeOffersTheNewVersion) has nothing to offer. The awaited dialog therefore
        // comes from the row tap.
        rule.server.release("1.1", 2, APK_URL);
        tapRow(more, 2);
        assertDialogShows("发现最新版本 1.1,请确定是否安装");

        // Accepting the dialog starts the download of APK_URL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.until(() -> downloadedVersionCode() == 2);
        // Downloaded from the stand-in and recorded, then refused: not signed like the app.
        assertEquals(2, downloadedVersionCode());
        // After the recorded download, no install screen is started, either from the More screen
        // or from the application.
        assertNull(shadowOf(more).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void checkForUpdatesSaysLatestForTheSameVersionAndNoneWithoutARelease() {
        SettingActivity more = moreTab();
        tapRow(more, 2);
        assertDialogShows("无最新版本可更新");

        // Same name and code as the installed package, so the second tap reports the current
        // version as the latest.
        rule.server.release("1.0", 1, "http://server.example:30000/download/app-1.0.apk");
        tapRow(more, 2);
        assertDialogShows("当前版本： 1.0 为最新版本");
    }

    @Test
    public void silentCheckAtHomeOffersTheNewVersion() {
        rule.server.release("1.1", 2, APK_URL);
        App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        assertDialogShows("发现最新版本 1.1,请确定是否安装");
    }

    @Test
    public void updateScreenDownloadsAndInstalls() {
        // Called only for the login it performs; the returned screen is not needed.
        moreTab();
        rule.server.release("1.1", 2, APK_URL);
        UpdateSystemActivity update = App.start(new Intent(app, UpdateSystemActivity.class));
        TextView hint = update.findViewById(R.id.txtVersionInfoHint);
        // The hint first shows the checking text and changes when the server answers.
        App.until(() -> !hint.getText().toString().equals("正在检查版本......"));
        assertEquals("有新版本 1.1 可更新", hint.getText().toString());

        update.findViewById(R.id.update_system).performClick();
        App.until(update::isFinishing);
        // The install request is ACTION_VIEW with the APK MIME type on the downloaded file. A
        // non-zero length shows that bytes were written.
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertTrue(update.isFinishing());
    }

    @Test
    public void settingsGroupOpensTheUpdateScreenInsideAndBackReturnsToTheList() {
        // The group hosts SettingActivity under the id "SettingActivity" in its
        // LocalActivityManager. Row 2 swaps UpdateSystemActivity into the group instead of
        // starting a separate task screen.
        SettingActivityGroup group = App.start(new Intent(app, SettingActivityGroup.class));
        tapRow(group.getLocalActivityManager().getActivity("SettingActivity"), 2);
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof UpdateSystemActivity);

        // Back inside the group must change the hosted screen without finishing the group itself.
        group.onBackPressed();
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof SettingActivityGroup);
        assertFalse(group.isFinishing());
    }

    @Test
    public void feedbackOfAtMost300CharactersIsSent() {
        SettingActivity more = moreTab();
        tapRow(more, 4);
        FeedBackActivity feedback = App.next(more);
        ((EditText) feedback.findViewById(R.id.txtFeedInfo)).setText("好".repeat(300));
        feedback.findViewById(R.id.btnSendFeed).performClick();
        App.until(feedback::isFinishing);
        assertEquals("提交反馈信息成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackThatIsBlankOrOver300CharactersIsNotSent() {
        FeedBackActivity feedback = App.start(new Intent(app, FeedBackActivity.class));
        EditText text = feedback.findViewById(R.id.txtFeedInfo);
        // Whitespace only counts as blank input.
        text.setText("   ");
        feedback.findViewById(R.id.btnSendFeed).performClick();
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        text.setText("好".repeat(301));
        feedback.findViewById(R.id.btnSendFeed).performClick();
        assertEquals("反馈信息最多输入300个字", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no "正在提交反馈..." progress: nothing sent
    }

    /** Row 6 "关于我们" from the More tab: the About screen with the version and its two rows. */
    private MessageActivity aboutUs() {
        SettingActivity more = moreTab();
        tapRow(more, 5);
        return App.next(more);
    }

    @Test
    public void aboutUsRowShowsTheVersionAndTheTermsAndPrivacyRows() {
        MessageActivity about = aboutUs();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.head_title_back)).getText().toString());
        // Expected text built from the version name seeded in @Before.
        assertEquals("当前版本" + AppRunningCache.mCurrVersionInfo.getVersionName(),
                ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        ListView rows = about.findViewById(R.id.about_us_list);
        assertEquals("使用条款", rows.getItemAtPosition(0));
        assertEquals("隐私政策", rows.getItemAtPosition(1));
    }

    @Test
    public void j55j56TheAboutRowsOpenTermsOfUseAndPrivacyPolicyWithTheirPages() {
        MessageActivity about = aboutUs();
        ListView rows = about.findViewById(R.id.about_us_list);
        // Each row starts its own screen from the About activity, so App.next(about) yields the
        // terms screen, then the privacy screen.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        UsedArticleActivity terms = App.next(about);
        assertEquals("file:///android_asset/used_article.html",
                shadowOf((WebView) terms.findViewById(R.id.Used_Article_View)).getLastLoadedUrl());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        PrivacyPolicyeActivity privacy = App.next(about);
        assertEquals("file:///android_asset/privacy_policye.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacy_policye_View)).getLastLoadedUrl());
    }

    @Test
    public void autocompleteScreenSuggestsTheNumbersThatStartWithTheTypedDigits() {
        AppActivity screen = App.start(new Intent(app, AppActivity.class));
        AutoCompleteTextView text = screen.findViewById(R.id.actv);
        // The count before typing. Typing "22" narrows it to two matches, the first being
        // "2234563".
        assertEquals(10, text.getAdapter().getCount()); // of 11 numbers, at most 10
        text.setText("22");
        // Filtering finishes asynchronously, so the test waits for the count to drop before
        // asserting.
        App.until(() -> text.getAdapter().getCount() < 10);
        assertEquals(2, text.getAdapter().getCount());
        assertEquals("2234563", text.getAdapter().getItem(0));
    }
}
