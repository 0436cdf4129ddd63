package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Shared steps for the start and main screens: the main screen as the guide opens it, what a screen shows. */
public final class StartSteps {

    /** The texts of the shown text views under the view, joined by "|". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The screen of this class the activity started last, waiting for it while network replies come in. */
    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Starts the app from its launcher as a later start does (guide already seen) and returns the main
     * screen it opens.
     */
    public static ActivityController<GoloMainActivity> startMain() {
        TestApp.startServers();
        RuntimeEnvironment.getApplication().getSharedPreferences("guid", 0).edit().putBoolean("isguid", false).commit();
        Intent intent = started(Robolectric.buildActivity(GuideActivity.class).setup().get(), GoloMainActivity.class);
        return Robolectric.buildActivity(GoloMainActivity.class, intent).setup();
    }

    /**
     * Logs out whoever an earlier test left logged in (or set as the caller), stops the advert's countdown,
     * and sets the double-click guard a second back (the clock starts again for each test while the guard
     * keeps an earlier test's last click, which could swallow this test's first click).
     */
    public static void reset() {
        TestApp.logout();
        TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
        Utils.isTooWorryClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
