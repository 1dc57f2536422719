/*
 * Logs in once through the conference server rule, then starts each activity that the package
 * manifest lists, running App.run(600) after each start. Activity.findViewById is shadowed, so
 * each lookup is counted and each null result is recorded against its screen. Any Throwable from
 * starting a screen is recorded in the same static failures list. prepare sets the cache fields or
 * extras a screen needs first, and reset clears three of those cache fields after the test.
 */
package com.evlavel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.testing.RealParentShadow;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Every screen the manifest declares opens by intent after a login, and each id that its code
 * looks up in its window (Activity.findViewById, watched by a shadow) is there. Failures of all
 * screens are collected, so that one screen doesn't hide another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreensTest.LookupShadow.class, ScreensTest.GroupShadow.class, ScreensTest.TabShadow.class})
public class ScreensTest {
    @Rule public ConferenceServerRule server = new ConferenceServerRule();

    // These are static because Robolectric creates the shadows, and the shadows reach the test
    // only through static state. The test clears both at its start.
    static final List<String> failures = new ArrayList<>();
    static int lookups;

    @Test
    public void everyScreenOpensByIntentWithTheIdsItsCodeLooksUp() throws Exception {
        failures.clear();
        lookups = 0;
        // One login serves every screen, and no screen logs in again.
        App.login(ConferenceServerRule.MOBILE, ConferenceServerRule.PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        for (ActivityInfo screen : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                Intent intent = new Intent().setClassName(app, screen.name);
                // prepare keys on the simple class name, so "a.b.PayActivity" becomes
                // "PayActivity".
                prepare(screen.name.substring(screen.name.lastIndexOf('.') + 1), intent);
                App.start(intent);
                App.run(600);
            } catch (Throwable e) {
                // Catching Throwable collects errors as well as exceptions, and the loop goes on
                // to the next screen.
                failures.add(screen.name + ": " + e);
            }
        }
        // This guards against the shadow not being installed. With no lookups counted, an empty
        // failure list would pass without checking anything.
        assertTrue("the shadow saw the lookups", lookups > 100);
        // Comparing with "" puts every collected failure, one per line, into the assertion
        // message.
        assertEquals("", String.join("\n", failures));
    }

    @After
    public void reset() {
        // The cases in prepare set these statics. Clearing them keeps a later test from seeing
        // this test's call type, meeting or contact mode.
        AppRunningCache.CallType = 0;
        AppRunningCache.mConfInfo = null;
        AppRunningCache.contactIntentActivity = 0;
    }

    /** What the screen's callers set before they start it. */
    private static void prepare(String screen, Intent intent) throws Exception {
        // Cases match simple class names, and any other screen starts with a bare intent.
        switch (screen) {
            case "CallWattingActivity" -> { // HomeActivity's call button
                AppRunningCache.mCallingNumber = AppRunningCache.getLoginUser().getUsername();
                AppRunningCache.mCallingBackNumber = "13900139000";
            }
            case "InCallActivity" -> { // HomeActivity.goToCall
                // An audio call is placed through SpsManager, together with call type 2, before
                // InCallActivity opens.
                SpsManager.placeAudioCall("13900139000", true);
                AppRunningCache.CallType = 2;
            }
            case "MeetingRoomInfoActivity" -> { // a meeting made by the create task, as MeetingCurrentListActivity
                String member = "[{\"phone\":\"13900139000\"}]";
                // A meeting is created through the server with the logged-in token, so the screen
                // finds a ConfInfo taken from the server's answer.
                AppRunningCache.mConfInfo = HttpRequest.MeetingHttp(new MeetingParam("30", "", member, "screens",
                        AppRunningCache.getLoginUser().getToken())).getConfInfo();
                AppRunningCache.contactIntentActivity = 8;
            }
            case "PayActivity" -> intent.putExtra("orderid", "1").putExtra("amount", "10.00");
            default -> { }
        }
    }

    @Implements(Activity.class)
    public static class LookupShadow extends RealParentShadow {
        /**
         * The shadowed activity, used to call the framework lookup and to name the screen in a
         * failure.
         */
        @RealObject Activity real;

        @Implementation
        protected View findViewById(int id) {
            lookups++;
            // The @Direct reflector calls Activity's own findViewById past this shadow, so the
            // call does not come back here.
            View v = reflector(ActivityReflector.class, real).findViewById(id);
            if (v == null) {
                // getResourceEntryName turns the numeric id into its resource name, so a failure
                // reads like "no view pay".
                failures.add(real.getClass().getName() + ": no view " + real.getResources().getResourceEntryName(id));
            }
            return v;
        }
    }

    /** In LookupShadow's line, as testing.RealActivityGroupShadow (the real ActivityGroup code). */
    @Implements(ActivityGroup.class)
    public static class GroupShadow extends LookupShadow {
    }

    /** As testing.RealTabActivityShadow (the real TabActivity code). */
    @Implements(TabActivity.class)
    public static class TabShadow extends GroupShadow {
    }

    // A reflector interface whose @Direct method reaches the framework's findViewById rather than
    // the installed shadow.
    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        View findViewById(int id);
    }
}
