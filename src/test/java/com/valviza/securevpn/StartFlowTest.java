/*
 * Robolectric tests of the path from app start through the splash to the poster or start screen,
 * the more-apps list and the exit dialog. Each test starts StubServers and keeps this package's
 * settings object in a field. Tests edit that object before building the splash to change what it
 * receives. The tests use AppStart.nextActivity as a wait bounded by the given duration and expect
 * null when no screen started within it. Dialog state is read through ShadowDialog, and toasts
 * through ShadowToast.
 */
package com.valviza.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviza.securevpn.activity.PosterActivity;
import com.valviza.securevpn.activity.Splash_activity;
import com.valviza.securevpn.activity.StartActivity;
import com.valviza.securevpn.activity.tom_LauncherActivity;
import com.valviza.securevpn.ad_cmn.Exitdilog;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.AppStart;
import stubs.StubServers;

/** Jobs 1-4: app start, splash, poster, start screen and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The stub's settings answer for this package. Edits to it change the input of the next splash
     * built.
     */
    private JSONObject settings;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so every test sees the stub's default answers.
        StubServers.start();
        settings = StubServers.settings.getJSONObject("com.valviza.securevpn");
    }

    /** Runs the splash and returns the activity it goes on to, built from its intent. */
    private Activity afterSplash(Class<? extends Activity> expected) throws Exception {
        // setup() runs the splash through create, start and resume, which begins its loading.
        Activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        // Ten seconds covers the splash's 7 s ad step seen in splashRoutesByIsFullAndAdType.
        Intent next = AppStart.nextActivity(Duration.ofSeconds(10));
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The splash is expected to finish itself when it hands on.
        assertTrue(splash.isFinishing());
        // The next screen is built from the splash's own intent, so any extras it passes reach it.
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        // Idling the main looper runs callbacks the screen posted while being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appIsTheApplicationAtStart() {
        // App.getInstance must return the application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }

    @Test
    public void splashStoresTheSettingsAndGoesToTheStartScreen() throws Exception {
        afterSplash(StartActivity.class);
        // PreferenceHelper reads the values the splash stored from the stub settings.
        PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());
        assertEquals("See how Secure VPN keeps you private", preferences.getGfs_1());
        assertEquals("stub-google-app-open", preferences.getvideo_ad());
        assertEquals("https://www.api-host.example/images/poster.png", preferences.getAd());
        // The stored data text is JSON whose "data" array holds the two more-apps entries.
        assertEquals(2, new JSONObject(preferences.getdata()).getJSONArray("data").length());
    }

    @Test
    public void splashRoutesByIsFullAndAdType() throws Exception {
        // is_full "0": the interstitial step comes after 7 s; with no fill the app goes on
        for (String adType : new String[]{"0", "1"}) {
            // Each ad type gets a fresh splash built with the edited settings.
            settings.put("display_ad_type", adType);
            Robolectric.buildActivity(Splash_activity.class).setup();
            // The two waits add up to 8 s: no screen by 6 s and one by 8 s, which brackets the 7 s
            // step.
            assertNull(adType, AppStart.nextActivity(Duration.ofSeconds(6)));
            assertNotNull(adType, AppStart.nextActivity(Duration.ofSeconds(2)));
        }
        // is_full "2": the app-open ad answers no fill, the app goes on at once; so does an unknown ad type
        settings.put("is_full", "2");
        Robolectric.buildActivity(Splash_activity.class).setup();
        assertNotNull(AppStart.nextActivity(Duration.ofSeconds(1)));
        // is_full goes back to "0" to check that an unknown ad type "9" also moves on at once.
        settings.put("is_full", "0").put("display_ad_type", "9");
        Robolectric.buildActivity(Splash_activity.class).setup();
        assertNotNull(AppStart.nextActivity(Duration.ofSeconds(1)));
    }

    @Test
    public void splashWithoutUsableSettingsSaysSoAndStays() throws Exception {
        // an answer that lacks a field, the answer "0" (an unknown package), then no network
        settings.remove("fb_vdo");
        // A missing field in the answer must leave the splash in place with a retry message.
        splashStaysSaying("Please Try After Some Time");
        // Removing the package's entry makes the stub answer "0".
        StubServers.settings.remove("com.valviza.securevpn");
        splashStaysSaying("Please Try After Some Time");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which brings a different message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splashStaysSaying("Please Check Your Connection");
    }

    /**
     * Shared check: no screen within 8 s, the given toast text is the latest one, the progress
     * dialog is hidden again, and the splash is still open.
     */
    private void splashStaysSaying(String message) throws Exception {
        ShadowToast.reset();
        Activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        // 8 s is past the 7 s step, so a delayed hand-on would be caught.
        assertNull(AppStart.nextActivity(Duration.ofSeconds(8)));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void posterShowsTitleAndImageAndGoesOn() throws Exception {
        // With ad_fail set to "0" the splash is expected to go to the poster instead of the start
        // screen.
        settings.put("ad_fail", "0");
        Activity poster = afterSplash(PosterActivity.class);
        assertEquals(settings.getString("gfs_1"), ((TextView) poster.findViewById(R.id.txt_title)).getText().toString());
        ImageView image = poster.findViewById(R.id.img_post);
        // The image arrives asynchronously, so the loop polls up to 100 times at 50 ms, 5 s in
        // all, idling the looper so posted results reach the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        // The title area opens the fb_vdo address as the data of a started intent.
        poster.findViewById(R.id.rel_qq).performClick();
        assertEquals(Uri.parse(settings.getString("fb_vdo")), shadowOf(poster).getNextStartedActivity().getData());
        // The continue button leads to the start screen and finishes the poster.
        poster.findViewById(R.id.btncon).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
        assertTrue(poster.isFinishing());
    }

    @Test
    public void startScreenListsTheAppsOpensOneAndGoesOn() throws Exception {
        Activity start = afterSplash(StartActivity.class);
        RecyclerView apps = start.findViewById(R.id.moreapprec);
        // Two rows, one for each entry of the stub's data array, in the same order.
        assertEquals(2, apps.getChildCount());
        assertEquals("Photo Editor", ((TextView) apps.getChildAt(0).findViewById(R.id.adstitle)).getText().toString());
        assertEquals("Music Player", ((TextView) apps.getChildAt(1).findViewById(R.id.adstitle)).getText().toString());

        // Registers an app that answers the store intent, so starting it finds a handler.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musicplayer"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.name = "com.example.store";
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(market, store);
        View row = apps.getChildAt(1);
        // Centre of the second row, in the RecyclerView's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a single tap.
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tapped row's store link must be the data of the started intent.
        assertEquals(market.getData(), shadowOf(start).getNextStartedActivity().getData());

        // The start button shows a dialog at once.
        start.findViewById(R.id.start).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No screen within 1.5 s, then the launcher by 2.5 s, and the dialog is hidden afterwards.
        assertNull(AppStart.nextActivity(Duration.ofMillis(1500)));
        assertEquals(tom_LauncherActivity.class.getName(),
                AppStart.nextActivity(Duration.ofSeconds(1)).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        Activity start = afterSplash(StartActivity.class);
        // Back must not close the screen directly; it opens an Exitdilog.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof Exitdilog && exit.isShowing());
        // "No" dismisses the dialog and keeps the start screen open.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // "Yes" in a second dialog finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(start.isFinishing());
    }
}
