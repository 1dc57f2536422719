/*
 * Drives each Account-tab job end to end under Robolectric against the conference server held by
 * ConferenceServerRule. login() signs in through App.login, switches the tab host to the package
 * home and keeps that screen in the home field. Most tests then reach a screen either by tapping a
 * row of a list (tap) or by starting it directly (byIntent). Some tests first seed the server
 * through HttpRequest calls that use the login token. grid and assertAsset read back grid rows and
 * web-view pages so the assertions can compare plain strings.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.alipay.PayActivity;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.CallBackParam;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.AccountActivity;
import com.evlavel.mobile.ui.activity.AccountChannelActivity;
import com.evlavel.mobile.ui.activity.AccountOverviewActivity;
import com.evlavel.mobile.ui.activity.CallbackBillActivity;
import com.evlavel.mobile.ui.activity.CardChargeHomeActivity;
import com.evlavel.mobile.ui.activity.ChargeAccountActivity;
import com.evlavel.mobile.ui.activity.ConfBillActivity;
import com.evlavel.mobile.ui.activity.MyPackPlanActivity;
import com.evlavel.mobile.ui.activity.MyQuotaPackPlanActivity;
import com.evlavel.mobile.ui.activity.NetblankRechargeActivity;
import com.evlavel.mobile.ui.activity.PackPlanHomeActivity;
import com.evlavel.mobile.ui.activity.TariffExplainActivity;
import com.evlavel.mobile.ui.activity.TicketHomeActivity;
import com.evlavel.mobile.ui.adapter.GridViewAdapter;
import com.payment.PaymentService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Account tab's jobs as a logged-in user runs them on the conference-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The rule owns the server that every HttpRequest in these tests reaches; rule.server is used
     * directly to set its step, to stop it or to read its data.
     */
    @Rule
    public ConferenceServerRule rule = new ConferenceServerRule();

    /**
     * Set only by login(); tests that tap rows of the package home must call login() first or this
     * stays null.
     */
    private PackPlanHomeActivity home;

    /** Logs in and opens the Account tab, which queries the package; the login's token. */
    private String login() {
        PhoneConferenceActivity tabs = App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        // Index 3 is the package home: the cast two lines down and the tab order checked in
        // CallJobsTest both place PackPlanHomeActivity there.
        tabs.getTabHost().setCurrentTab(3);
        App.run(500);
        home = (PackPlanHomeActivity) tabs.getLocalActivityManager().getCurrentActivity();
        return AppRunningCache.getLoginUser().getToken();
    }

    /** Taps a row of the screen's list and returns the screen it starts, once its query has answered. */
    private static <T extends Activity> T tap(Activity screen, int listId, int row) {
        ListView list = screen.findViewById(listId);
        // performItemClick needs a row view, so the adapter builds one for that row; the row index
        // doubles as the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // App.next is taken before running further, so the screen returned is the one this click
        // started, not a later one.
        T next = App.next(screen);
        App.run(500);
        return next;
    }

    /**
     * Starts a screen straight from an intent, bypassing the menus, for screens whose way in
     * through the tabs is not under test here.
     */
    private static <T extends Activity> T byIntent(Class<T> screen) {
        T started = App.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        App.run(500);
        return started;
    }

    /** The "title value" rows of a screen's grid. */
    private static List<String> grid(Activity screen, int gridId) {
        // The adapter's items are row views, so each row's title and value are read from their two
        // TextViews rather than from a data model.
        GridViewAdapter adapter = (GridViewAdapter) ((GridView) screen.findViewById(gridId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Title and value are joined by one space, so an empty value leaves a trailing space,
            // as the fax and email rows in myAccountShowsTheServersDetails show.
            rows.add(((TextView) adapter.getItem(i).findViewById(R.id.TitleItemId)).getText() + " "
                    + ((TextView) adapter.getItem(i).findViewById(R.id.TextItemId)).getText());
        }
        return rows;
    }

    @Test
    public void accountTabListsItsRowsAndReadsThePackage() {
        // Cleared first so that the final assertion proves the package query run by opening the
        // tab sets the flag, rather than a value left by an earlier test.
        AppRunningCache.openPackPlan = false;
        login();
        ListView list = home.findViewById(R.id.packplan_home_list);
        assertEquals(5 + 1, list.getCount()); // and the footer
        // Row 4 is the last of the five rows, the same row that confBillShowsAnEndedConference
        // taps to open the conference bills.
        assertEquals("会议清单", list.getAdapter().getItem(4));
        assertTrue("the seeded account has a package", AppRunningCache.openPackPlan);
    }

    @Test
    public void myAccountShowsTheServersDetails() {
        login();
        AccountChannelActivity account = tap(home, R.id.packplan_home_list, 0);
        assertEquals(List.of("手机号码 13800138000", "用户名 测试用户", "用户标识 10001", "固定电话 13800138000",
                "传真号码 ", "电子邮箱 ", "余额 100.00  元"), grid(account, R.id.GridViewId));
    }

    @Test
    public void onlineTopUpOrdersAndThePaymentAnswersUnpaid() {
        login();
        // Makes the payment report an unpaid result, which is what the toast after the pay click
        // is checked against.
        PaymentService.setPaidForTest(false);
        CardChargeHomeActivity charge = tap(home, R.id.packplan_home_list, 1);
        ListView fees = charge.findViewById(R.id.cardcharge_home_list);
        assertEquals(3, fees.getCount());
        // Fee row 1 of the three leads to the order whose price reads 100 yuan on the pay screen.
        fees.performItemClick(fees.getAdapter().getView(1, null, fees), 1, 1);
        App.run(500);
        PayActivity pay = App.next(charge);
        assertTrue(App.text(pay, R.id.product_descr).startsWith("订单号：O"));
        assertEquals("100元", App.text(pay, R.id.product_price));
        pay.findViewById(R.id.pay).performClick();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tariffPageShowsItsAsset() throws Exception {
        login();
        TariffExplainActivity tariff = tap(home, R.id.packplan_home_list, 2);
        assertAsset(tariff, R.id.Tariff_Explain_View, "tariff_explain.html");
    }

    @Test
    public void callbackBillPagesThroughTheCallsBills() throws Exception {
        String token = login();
        // Set before the 21 callback requests so the server records all of them before the bill
        // screen queries it; only the count of calls matters below.
        rule.server.step = 1;
        for (int i = 0; i < 21; i++) {
            // i runs 0 to 20, so the callee numbers go from 13900001010 to 13900001030, 21
            // distinct calls.
            HttpRequest.CallBack(new CallBackParam(ConferenceServerRule.MOBILE, "139000010" + (10 + i), null, token));
        }
        Thread.sleep(10);
        CallbackBillActivity bills = tap(home, R.id.packplan_home_list, 3);
        ListView list = bills.findViewById(R.id.getCallbackbillListView);
        // With 21 bills and 20 to a page, the first page is full and a second page holds the one
        // bill left: 21 = 20 + 1.
        assertEquals("1/2", App.text(bills, R.id.callback_pageview));
        assertEquals(20, list.getCount());
        bills.findViewById(R.id.next_pageview).performClick();
        App.run(500);
        assertEquals("2/2", App.text(bills, R.id.callback_pageview));
        assertEquals(1, list.getCount());
        // A second next on the last page must not move past it: the label stays 2/2 and the single
        // row stays.
        bills.findViewById(R.id.next_pageview).performClick();
        App.run(500);
        assertEquals("the last page stays", "2/2", App.text(bills, R.id.callback_pageview));
        assertEquals(1, list.getCount());
    }

    @Test
    public void confBillShowsAnEndedConference() throws Exception {
        String token = login();
        // Starts a meeting with one participant and keeps the conference id the server gives it,
        // to match against the bill row later.
        int conf = HttpRequest.MeetingHttp(new MeetingParam("30", "", "[{\"phone\":\"13900001111\",\"name\":\"甲\"}]", "周会", token))
                .getConfInfo().getUiConfId();
        // The meeting is ended before the bill screen opens, so the bill list holds this ended
        // conference as its only row.
        HttpRequest.MeetEndHttp(new EndMeetParam(String.valueOf(conf), token));
        ConfBillActivity bills = tap(home, R.id.packplan_home_list, 4);
        assertEquals("1/1", App.text(bills, R.id.conf_pageview));
        ListView list = bills.findViewById(R.id.getConfbillListView);
        assertEquals(1, list.getCount());
        assertEquals("会议号 " + conf, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ItemConfId)).getText());
    }

    @Test
    public void billsMenuOpensBothBills() {
        login();
        TicketHomeActivity menu = byIntent(TicketHomeActivity.class);
        // The same menu screen is tapped twice; each tap returns the screen that tap started.
        assertTrue(tap(menu, R.id.ticket_home_list, 0) instanceof CallbackBillActivity);
        assertTrue(tap(menu, R.id.ticket_home_list, 1) instanceof ConfBillActivity);
    }

    @Test
    public void oldAccountScreenShowsTheServersDetails() {
        login();
        List<String> rows = grid(byIntent(AccountActivity.class), R.id.GridViewId);
        // Only rows 0 to 2 and 7 to 8 are checked; the rows between them are not asserted.
        assertEquals(List.of("手机号码: 13800138000", "用户标识: 10001", "用户名: 测试用户"), rows.subList(0, 3));
        assertEquals(List.of("积分: 0", "点数: 100.00"), rows.subList(7, 9));
    }

    @Test
    public void myPackageShowsTheQuotasTheAccountTabFound() {
        AppRunningCache.openPackPlan = false;
        login();
        // This reads the quotas that login found when it opened the Account tab, which is why
        // openPackPlan is cleared just before logging in.
        List<String> rows = grid(byIntent(MyPackPlanActivity.class), R.id.myPackPlanInfoView);
        assertEquals(6, rows.size());
        assertEquals(List.of("剩余呼叫时长 ： 100 分钟", "剩余会议时长 ： 100 分钟", "套餐免费方数 ： 10 方"), rows.subList(0, 3));
        assertEquals("当前套餐： 基础套餐", rows.get(4));
    }

    @Test
    public void myQuotaPackageShowsQuotasAndExpiry() {
        AppRunningCache.buyQuotaPackPlan = false;
        login();
        List<String> rows = grid(byIntent(MyQuotaPackPlanActivity.class), R.id.myPackPlanInfoView);
        assertEquals(List.of("剩余呼叫时长 ： 100 分钟", "剩余会议时长 ： 100 分钟"), rows.subList(0, 2));
        // The expiry row must start with a yyyy-mm-dd date; the row itself is the failure message
        // so a mismatch shows what was displayed.
        assertTrue(rows.get(2), rows.get(2).matches("套餐到期时间： \\d{4}-\\d\\d-\\d\\d .*"));
    }

    @Test
    public void prepaidCardReachesTheServerWhichRefusesTheCard() {
        login();
        ChargeAccountActivity charge = byIntent(ChargeAccountActivity.class);
        assertEquals("100.00", App.text(charge, R.id.txtChargeAccountBalance));
        ((EditText) charge.findViewById(R.id.txtChargeCardNo)).setText("CARD12345");
        ((EditText) charge.findViewById(R.id.txtChargeCardPassword)).setText("654321");
        charge.findViewById(R.id.btnChargeAccount).performClick();
        // The refusal comes back asynchronously, so the test waits until any toast has appeared
        // before comparing its text.
        App.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("充值失败 [ 充值卡不存在 ] ", ShadowToast.getTextOfLatestToast());
        assertFalse(charge.isFinishing());

        rule.server.stop(); // the balance can't be had: the screen says so and shows none
        charge = byIntent(ChargeAccountActivity.class);
        // With the server stopped the balance query fails, and the failure toast carries an empty
        // reason between the brackets.
        assertEquals("充值失败 [  ] ", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.text(charge, R.id.txtChargeAccountBalance));
    }

    @Test
    public void netBankPageShowsItsAsset() throws Exception {
        // Needs no login: the page only loads a bundled asset.
        assertAsset(byIntent(NetblankRechargeActivity.class), R.id.netblank_recharge_View, "netblank_recharge.html");
    }

    @Test
    public void autoRegisteredAccountShowsAndClosesOnATouch() {
        // Stores the auto-registered number and password that the overview screen reads into its
        // text.
        AppRunningCache.setAutoRegMoibleInfo("13900002222", "246810");
        AccountOverviewActivity overview = byIntent(AccountOverviewActivity.class);
        assertEquals("您的众方协同号是: 13900002222, 密码是: 246810, 请妥善保管！", App.text(overview, R.id.account_Text));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at 0,0 is enough to close the screen; no up event is sent.
        overview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(overview.isFinishing());
    }

    private static void assertAsset(Activity screen, int webViewId, String asset) throws Exception {
        // The web view must have loaded the asset through the android_asset file URL, not some
        // other page.
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl());
        // read() returns the first byte, or -1 for an empty file, so this fails if the asset is
        // missing or empty.
        assertTrue(screen.getAssets().open(asset).read() > 0);
    }
}
