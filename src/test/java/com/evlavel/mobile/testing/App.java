package com.evlavel.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.activity.LogonActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app in Robolectric as Android would: launches the manifest's launcher, starts the
 * screens that a screen asks for (Robolectric only records such starts), and lets the main looper
 * and the background tasks run.
 */
public final class App {
    private App() {
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon does. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that the given one started last (started now), or null when it started none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : App.<T>start(intent);
    }

    private static final List<ServiceController<? extends Service>> RUNNING = new ArrayList<>();

    /**
     * Destroys the services startServices started, as Android does when the app stops them; the
     * app's static state built on them (SpsManager) would otherwise outlive the test.
     */
    public static void stopServices() {
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            RUNNING.get(i).destroy();
        }
        RUNNING.clear();
    }

    /** Creates and starts each service that the app asked to start since the last call. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                RUNNING.add(Robolectric.buildService(c, intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Logs in on the login screen as a user does (phone and password typed, the login button
     * tapped) and returns the main tabs that the login opens, with the services it started running.
     */
    public static PhoneConferenceActivity login(String mobile, String password) {
        AppRunningCache.mIsLogin = false;
        AppRunningCache.mIsForceUpdateCloudData = true;   // as a new start of the program has it: the login syncs the cloud book
        LogonActivity logon = start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
        ((EditText) logon.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) logon.findViewById(R.id.password)).setText(password);
        logon.findViewById(R.id.logon_button).performClick();
        for (int i = 0; i < 100 && !AppRunningCache.mIsLogin; i++) {
            run(100);
        }
        startServices();
        PhoneConferenceActivity tabs = next(logon);
        run(500);
        return tabs;
    }

    /** Lets the main looper's clock run for ms milliseconds, giving background tasks real time too. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the looper and the background tasks run until the condition holds (50 s of its clock at most). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            run(50);
        }
    }

    /** The screen that the given one starts, once it has started one. */
    public static <T extends Activity> T started(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The text a screen shows in the TextView (or EditText, Button) of that id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text into the screen's field of that id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Draws the activity's window into target/screenshots/name.png. Needs GraphicsMode NATIVE. */
    public static File screenshot(Activity a, String name) throws IOException {
        return screenshot(a.getWindow().getDecorView(), name);
    }

    /** Draws a window's root view (an activity's, a popup's) at the screen's size. */
    public static File screenshot(View root, String name) throws IOException {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshots", "target/screenshots"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
