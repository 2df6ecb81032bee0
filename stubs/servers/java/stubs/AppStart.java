/*
 * Starts the app under Robolectric, its host here, with the stub servers up: it launches the
 * manifest's launcher activity, lets the app go on through its own waits and prints each screen
 * it comes to (activity name and the texts shown) until a screen waits for a tap.
 * Run: mvn -q test -Dtest=AppStart (see README.md).
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : texts(screen.getWindow().getDecorView()))
                System.out.println("   " + text);
            intent = nextActivity(Duration.ofSeconds(10));
        }
        System.out.println("== (waits for a tap)");
    }

    /**
     * Lets the main looper run and the clock advance by up to wait, until an activity is started;
     * null when none is. While an AsyncTask works (up to 20 s) the clock stands still, so that the
     * app's own waits count from its end.
     */
    public static Intent nextActivity(Duration wait) throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long waited = 0, deadline = System.currentTimeMillis() + 20000;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null)
                return next;
            if (background.getActiveCount() > 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } else if (waited < wait.toMillis()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                waited += 250;
            } else {
                return null;
            }
        }
    }

    /** The texts of the shown views, and the words of image buttons in [], in the order of the view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        else if (view.getContentDescription() != null)
            texts.add("[" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
