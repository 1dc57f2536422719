/*
 * Checks behaviour that system events drive rather than taps: connectivity broadcasts toggling the
 * disconnect banner on the More tab, an update broadcast leading to a stored version code, and
 * SpsService being ready after login and stopped when the user backs out of the app. Each test
 * first builds the device state through Robolectric shadows (connectivity, Wi-Fi, external
 * storage) or the server's release data, then sends the broadcast or event and lets the app run
 * until the effect shows.
 */
package com.evlavel.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.app.receiver.UpdateReceiver;
import com.evlavel.mobile.app.task.UpdateApkInfo;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.spsclient.SpsService;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import java.net.InetAddress;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The background parts as the system drives them. The keep-alive on screen on/off (through
 * KeepAliveReceiver) is SpsManagerTest.screenOnAndOffSwitchKeepAlive.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    @Rule public ConferenceServerRule rule = new ConferenceServerRule();

    /**
     * The Robolectric application used both to reach system services for their shadows and to send
     * the broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkChangesShowAndHideTheBanner() throws Exception {
        PhoneConferenceActivity tabs = App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        tabs.getTabHost().setCurrentTab(4);
        App.run(200);
        // The banner view is looked up once; the same instance is checked after each broadcast.
        View banner = tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.disconnect_network_Layout);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Setting both the Wi-Fi and the mobile network info to null leaves the device with no
        // network at all, which is what makes the banner appear.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.run(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // a screen that resumes with no Wi-Fi and no mobile network, as on a Wi-Fi-only device
        new Instrumentation().callActivityOnResume(tabs.getLocalActivityManager().getCurrentActivity());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The Wi-Fi info is given an address through reflection, so the connection the app reads
        // back looks like a real one with an IP.
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress",
                ClassParameter.from(InetAddress.class, InetAddress.getByName("192.168.1.20")));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A connected Wi-Fi network info with the broadcast that follows is what makes the banner
        // hide again.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.run(100);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void updateBroadcastDownloadsThePackage() {
        // The update path writes the downloaded package to external storage, so the storage is
        // reported mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "http://server.example:30000/download/app-1.1.apk";
        // The server is told about release 1.1 with version code 2 at this URL, the same values
        // the broadcast carries below.
        rule.server.release("1.1", 2, url);
        // The action and the default category together let the broadcast reach UpdateReceiver.
        Intent update = new Intent(UpdateReceiver.ACTION_PROCRESS).addCategory(Intent.CATEGORY_DEFAULT);
        update.putExtra(UpdateReceiver.PARAM_IN, new UpdateApkInfo("1.1", "app-1.1.apk", url, 2));
        app.sendBroadcast(update);
        // Waits until the setting_updateapkinfo preferences hold version code 2, which happens
        // only once the update work has run.
        App.until(() -> app.getSharedPreferences("setting_updateapkinfo", 0).getInt("apkvercode", 0) == 2);
        assertEquals(2, app.getSharedPreferences("setting_updateapkinfo", 0).getInt("apkvercode", 0));
    }

    @Test
    public void voipServiceRunsFromLoginAndIsStoppedAtExit() {
        ReflectionHelpers.setStaticField(SpsManager.class, "instance", null); // left by an earlier test
        // Checked before login so that the next assertion shows that login itself starts the
        // service.
        assertFalse(SpsService.isReady());
        PhoneConferenceActivity tabs = App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        assertTrue(SpsService.isReady());

        tabs.getTabHost().setCurrentTab(4);
        Activity more = tabs.getLocalActivityManager().getCurrentActivity();
        // The first back press on the More tab only shows the press-again toast.
        more.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        more.onBackPressed();
        // The second back press exits, and the service stopped by that exit must be SpsService.
        assertEquals(SpsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
