package com.evlavel.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.spsclient.SpsService;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The call screen over the real SpsManager and the VoIP engine stand-in, after login. */
@RunWith(RobolectricTestRunner.class)
public class InCallActivityTest {
    private ServiceController<SpsService> service;

    @Before
    public void login() {
        AppRunningCache.getLoginUser().setUserid("u1");
        AppRunningCache.getLoginUser().setMobilePhone("13800000001");
        AppRunningCache.getLoginUser().setPassword("secret");
        service = Robolectric.buildService(SpsService.class).create().startCommand(0, 1);
    }

    @After
    public void exit() {
        service.destroy();
        AppRunningCache.CallType = 0;
    }

    private static String text(InCallActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void outgoingCallConnectsAndIsHungUp() throws Exception {
        // What HomeActivity.goToCall does.
        SpsManager.placeAudioCall("13800000002", true);
        AppRunningCache.CallType = 2;
        InCallActivity a = Robolectric.buildActivity(InCallActivity.class).setup().get();
        assertEquals("13800000002", text(a, R.id.incall_phone_num));
        assertEquals(View.GONE, a.findViewById(R.id.accept_incall).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("正在呼叫", text(a, R.id.incall_status));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_operate).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.incall_call_time).getVisibility());

        a.findViewById(R.id.image1).performClick();
        assertTrue(SpsManager.getLc().isMicMuted());
        a.findViewById(R.id.image0).performClick();
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(SpsManager.getLc().isSpeakerEnabled());
        assertTrue(audio.isSpeakerphoneOn());
        a.findViewById(R.id.image0).performClick();
        assertFalse(SpsManager.getLc().isSpeakerEnabled());
        assertFalse(audio.isSpeakerphoneOn());

        a.findViewById(R.id.refuse_incall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通话结束", text(a, R.id.incall_name));
        assertEquals("CallReleased", text(a, R.id.incall_phone_num));
        assertNull(SpsManager.getLc().getCurrentCall());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void incomingCallIsAcceptedAndEndsWhenTheFarSideHangsUp() {
        SpsManager.getLc().simulateIncomingCall("13800000003");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InCallActivity a = Robolectric.buildActivity(InCallActivity.class, started).setup().get();
        assertEquals("13800000003", text(a, R.id.incall_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.accept_incall).getVisibility());

        a.findViewById(R.id.accept_incall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.accept_incall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_operate).getVisibility());

        SpsManager.getLc().simulateRemoteHangup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通话结束", text(a, R.id.incall_name));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
    }
}
