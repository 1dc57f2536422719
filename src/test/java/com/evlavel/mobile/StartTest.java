package com.evlavel.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.testing.App;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.activity.GuidePageActivity;
import com.evlavel.mobile.ui.activity.LogonActivity;
import com.evlavel.mobile.ui.activity.SettingInfo;
import com.evlavel.mobile.ui.activity.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The program's start (README): the conference server stand-in runs on this machine with the
 * proxy setting pointed at it, Robolectric creates MainApplication and launches the manifest's
 * launcher. A first start shows this version's news, then the guide, then the login screen; each
 * is saved under target/screenshots/ (start-1-news.png, start-2-guide.png, start-3-login.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Rule public ConferenceServerRule server = new ConferenceServerRule();

    @Test
    public void firstStartLeadsThroughNewsAndGuideToLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        SettingInfo saved = SettingInfo.getInstance(RuntimeEnvironment.getApplication()); // static: an earlier test's
        saved.setPassword("");
        saved.setCount(0);
        Activity splash = App.launch();
        assertTrue(splash instanceof SplashActivity);
        App.run(2000);

        PopupWindow news = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(news != null && news.isShowing());
        App.screenshot(news.getContentView().getRootView(), "start-1-news");
        news.getContentView().findViewById(R.id.pop_sure).performClick();
        App.run(1000);

        Activity guide = App.next(splash);
        assertTrue(String.valueOf(guide), guide instanceof GuidePageActivity);
        App.screenshot(guide, "start-2-guide");
        ViewPager pages = guide.findViewById(R.id.guidePages);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.button_guide_page4).performClick();

        Activity login = App.next(guide);
        App.run(1000);
        assertTrue(String.valueOf(login), login instanceof LogonActivity);
        App.screenshot(login, "start-3-login");
    }
}
