package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garrelio.cqsy3002.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user does: the launcher, its 2 s splash, then MainActivity. Run it with
 * mvn -B test -Dtest=AppStart. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the manifest's launcher activity and starts the MainActivity it opens. */
    static ActivityController<MainActivity> launch() throws Exception {
        // Follows the manifest's launcher instead of naming SplashActivity, so a manifest change
        // shows up here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds lets the splash finish and start MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Built from the started intent, so any extras the splash set carry over.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** What reached the game's JS, a line each. */
    static String js() {
        StringBuilder lines = new StringBuilder();
        // Every call into the game's JS is logged under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaJS")) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    /** The JSON that the first JS call starting with prefix carried. */
    static JSONObject sent(String prefix) throws JSONException {
        for (String line : js().split("\n")) {
            if (line.startsWith(prefix)) {
                // Strips one trailing ")". For example, "window.yytxLoginBack({\"uid\":\"1\"})"
                // with prefix "window.yytxLoginBack(" gives {"uid":"1"}.
                return new JSONObject(line.substring(prefix.length()).replaceAll("\\)$", ""));
            }
        }
        // Fails with the whole JS log to show what did arrive.
        throw new AssertionError("no JS call " + prefix + " in:\n" + js());
    }

    @Test
    public void run() throws Exception {
        MainActivity main = launch().get();
        TextView tips = MainActivity.mSplashDialog.findViewById(R.id.tipsView);
        System.out.println("On screen: " + main.getClass().getName()
                + (MainActivity.mSplashDialog.isShowing() ? ", loading dialog showing \"" + tips.getText() + "\"" : ""));
    }
}
