import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bht.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestApp;

/**
 * The start command (README, "Starting the app"): starts the stand-in servers, then the app from its
 * launcher under Robolectric as its host. It prints each screen's activity and the texts it shows and
 * writes a PNG of it under target/: the guide (its first and last page), then (tapping enter) the main
 * screen, then the full-screen advert the main screen opens.
 */
public class AppHost {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            TestApp.startServers();
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity guide = show(launch, "guide");
            ViewPager pages = guide.findViewById(R.id.guidePages);
            if (pages != null) {
                pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                capture(guide, "guide-end");
                guide.findViewById(R.id.enter).performClick();
            }
            Activity main = show(next(guide, "GoloMainActivity"), "main");
            Intent advert = next(main, "AdvertScreenActivity");
            if (advert != null) {
                show(advert, "advert");
            }
        }

        /** The last screen the activity started of this class, waiting for network replies. */
        private static Intent next(Activity from, String name) {
            long end = System.currentTimeMillis() + 5000;
            for (Intent i; System.currentTimeMillis() < end; ) {
                TestApp.waitFor(() -> true);
                while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().endsWith(name)) {
                        return i;
                    }
                }
            }
            return null;
        }

        private static Activity show(Intent intent, String name) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            capture(activity, name);
            return activity;
        }

        /** Prints what the activity's screen shows, after network replies came in, and writes its picture. */
        private static void capture(Activity activity, String name) throws Exception {
            long end = System.currentTimeMillis() + 1500;
            TestApp.waitFor(() -> System.currentTimeMillis() > end);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            texts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png.getPath() + ")");
        }

        /** Prints the texts of the views shown on the screen. */
        private static void texts(View v) {
            if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
                System.out.println("   " + ((TextView) v).getText());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
