/*
 * Starts SpsService under Robolectric for a user already placed in AppRunningCache, then checks
 * the static SpsManager and its core object (getLc) that the service builds. The tests cover
 * destroying and restarting the manager, the call parameters chosen off Wi-Fi, keep-alive toggled
 * by screen broadcasts, and online-state answers reaching APICaller's callback. Each test gets a
 * freshly started service, and the service is destroyed and the callback reset afterwards, so
 * static state does not carry into the next test.
 */
package com.evlavel.mobile.spsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.evlavel.mobile.api.APICaller;
import com.evlavel.mobile.cache.AppRunningCache;
import com.sps.core.SpsCallParams;
import com.sps.core.SpsCoreException;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** SpsManager as SpsService runs it after login, over the VoIP engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpsManagerTest {
    /**
     * Built in login and destroyed in exit; the restart test sends a second start command through
     * this same controller.
     */
    private ServiceController<SpsService> service;

    @Before
    public void login() {
        // Fills the cached login user before the service is built, in the order in which the app
        // starts it after login.
        AppRunningCache.getLoginUser().setMobilePhone("13800000001");
        AppRunningCache.getLoginUser().setPassword("secret");
        // Start flags 0 and start id 1; the restart test sends id 2.
        service = Robolectric.buildService(SpsService.class).create().startCommand(0, 1);
    }

    @After
    public void exit() {
        service.destroy();
        // Clears the callback that the online-state test installs, so a later test's answers
        // cannot reach that test's map.
        APICaller.resetUserOnlineSateCb();
    }

    /**
     * Runs the tasks queued on the paused main looper, where broadcast receivers and state answers
     * are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutDestroysTheManagerAndTheNextLoginStartsItAgain() {
        assertTrue(SpsService.isReady());
        SpsManager manager = SpsManager.getInstance();
        // Destroys the manager directly, as logout does.
        manager.destroy();
        assertNull(SpsManager.getInstance());
        assertNull(SpsManager.getLc());
        assertFalse(SpsService.isReady());
        // Once the manager is gone, placing a call fails with SpsCoreException.
        assertThrows(SpsCoreException.class, () -> SpsManager.placeAudioCall("13800000002", true));
        // SettingActivity catches this when the manager is already gone.
        assertThrows(RuntimeException.class, manager::destroy);

        // A second start command on the same service builds the manager again, as the next login
        // does.
        service.startCommand(0, 2);
        assertNotNull(SpsManager.getLc());
        assertTrue(SpsService.isReady());
    }

    @Test
    public void audioCallOffWifiIsPlacedLowBandwidthP2pWithoutVideo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network, not Wi-Fi, selects the off-Wi-Fi branch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SpsManager.placeAudioCall("13800000002", true);
        assertEquals("13800000002", SpsManager.getLc().getCurrentCall().getRemoteUserAgent());
        SpsCallParams params = SpsManager.getLc().getCurrentCall().getParams();
        assertTrue(params.isLowBandwidthEnabled());
        assertTrue(params.isP2pEnabled());
        assertFalse(params.isVideoEnabled());
    }

    @Test
    public void screenOnAndOffSwitchKeepAlive() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(SpsManager.getLc().isKeepAliveEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(SpsManager.getLc().isKeepAliveEnabled());
    }

    @Test
    public void onlineStateAnswersReachTheContactListCallback() {
        Map<String, Integer> states = new HashMap<>();
        APICaller.setUserOnlineSateCb(states::put);
        // The answer is posted rather than returned, so the looper must idle before the map holds
        // state 1.
        SpsManager.getLc().getUserState("13800000001");
        idle();
        assertEquals(Integer.valueOf(1), states.get("13800000001"));
    }
}
