/*
 * Drives GoloMainActivity's five bottom tabs through its ViewPager and title bar. Logged in, the
 * pager holds five pages and each tab shows its own title and a highlighted label; logged out it
 * holds only the car page, and every other tab starts a login screen instead. The tag extra set by
 * the GoloIntentManager start methods also picks the tab, both for a running screen and a new one.
 * Two back presses close together move the task to the back.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.StartSteps;
import testsupport.TestApp;

/** The main screen's tabs, the tab chosen by the "tag" extra, and the login and back rules. */
@RunWith(RobolectricTestRunner.class)
public class GoloMainActivityTest {

    @Before
    @After
    public void reset() {
        // Runs before and after each test so one test's session and start state do not reach the
        // next.
        StartSteps.reset();
    }

    private static String title(GoloMainActivity main) {
        // Joins the title bar's texts with |, giving values such as "Rent out|Rental records|Car
        // sharing".
        return StartSteps.texts(main.findViewById(R.id.title_layout));
    }

    private static void tap(GoloMainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bottom_menu_layout)).getChildAt(tab).performClick();
        // Idles the main looper so the page switch and the new title are in place before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInEveryTabShowsItsPageAndTitle() {
        String phone = TestApp.loginNewUser();
        GoloMainActivity main = StartSteps.startMain().get();
        ViewGroup menu = main.findViewById(R.id.bottom_menu_layout);
        ViewPager pager = main.findViewById(R.id.container);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Car", title(main));
        // Tabs 2 and 3 have several title views, so their expected titles hold several texts.
        String[] titles = {"Car", "Trips", "Rent out|Rental records|Car sharing", "Message settings|Messages", "Me"};
        String[] labels = {"Car", "Trips", "Car sharing", "Messages", "Me"};
        for (int i = 0; i < 5; i++) {
            tap(main, i);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title(main));
            TextView label = menu.getChildAt(i).findViewById(android.R.id.text1);
            assertEquals(labels[i], label.getText().toString());
            // Every tapped tab's label must show in six_green_normal.
            assertEquals(main.getResources().getColor(R.color.six_green_normal), label.getCurrentTextColor());
        }
        // The Me page shows the user; its trading row is named after what it opens.
        View mePage = (View) main.findViewById(R.id.info_area).getParent();
        String me = StartSteps.texts(mePage);
        // The Me page greets the user as Driver followed by the phone number from index 7 on, then
        // shows the number itself.
        assertTrue(me, me.startsWith("Driver" + phone.substring(7) + "|" + phone + "|My cars|") && me.contains("|Trading records|"));
        // The server holds a newer version than the one running: the Me tab gets its badge.
        View badge = menu.getChildAt(4).findViewById(android.R.id.text2);
        // The badge appears only after the version check answers, so the test waits for it.
        TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Car sharing's title buttons open the rental screens.
        tap(main, 2);
        ((ViewGroup) main.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
        StartSteps.started(main, com.velneria.activity.rentcar.activity.MyRentCarActivity.class);
    }

    @Test
    public void loggedOutOnlyTheCarTabOpensAndTheOthersAskForLogin() {
        ActivityController<GoloMainActivity> controller = StartSteps.startMain();
        GoloMainActivity main = controller.get();
        // Without the licence library the screen still opens, and the licence stays refused.
        assertFalse(ApplicationConfig.isLICENSE);
        ViewPager pager = main.findViewById(R.id.container);
        assertEquals(1, pager.getAdapter().getCount());
        // Tabs 1 to 4 each start a login screen and leave the pager on page 0 with the Car title.
        for (int i = 1; i < 5; i++) {
            tap(main, i);
            assertEquals(0, pager.getCurrentItem());
            assertEquals("Car", title(main));
            String login = login(main);
            // Either login screen is accepted.
            assertTrue(login, login.equals(LoginActivity.class.getName()) || login.equals(LoginRegisterActivity.class.getName()));
        }
        // A tab asked for by tag asks for login too, and the car tab stays.
        GoloIntentManager.startMain4Msg(main, null);
        // Delivers the intent the main screen started for itself back to the running screen as a
        // new intent.
        controller.newIntent(StartSteps.started(main, GoloMainActivity.class));
        assertEquals("Car", title(main));
        // Only that a login screen starts is checked here, not which one.
        login(main);
        // Logging in (with the main screen behind the login screen) brings all five pages.
        TestApp.loginNewUser();
        // Pages are added asynchronously after login, so the test waits for the count to reach
        // five.
        TestApp.waitFor(() -> pager.getAdapter().getCount() == 5);
    }

    /**
     * Drains the started-activity queue, keeping the last intent whose class sits in a .login.
     * package, and polls until one turns up.
     */
    private static String login(GoloMainActivity main) {
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            // Each getNextStartedActivity call removes an intent, so intents started before the
            // login one are used up here.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().contains(".login.")) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0].getComponent().getClassName();
    }

    @Test
    public void tagExtraChoosesTheTab() {
        TestApp.loginNewUser();
        ActivityController<GoloMainActivity> controller = StartSteps.startMain();
        GoloMainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.container);
        // Each startMain4 method starts the main screen with its tag; delivering that intent to
        // the running screen switches tabs: Mine to 4, Msg to 3, Trip to Trips, Car to 0.
        GoloIntentManager.startMain4Mine(main, null);
        Intent mine = StartSteps.started(main, GoloMainActivity.class);
        controller.newIntent(mine);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Me", title(main));
        GoloIntentManager.startMain4Msg(main, null);
        controller.newIntent(StartSteps.started(main, GoloMainActivity.class));
        assertEquals(3, pager.getCurrentItem());
        GoloIntentManager.startMain4Trip(main, null);
        controller.newIntent(StartSteps.started(main, GoloMainActivity.class));
        assertEquals("Trips", title(main));
        GoloIntentManager.startMain4Car(main, null);
        controller.newIntent(StartSteps.started(main, GoloMainActivity.class));
        assertEquals(0, pager.getCurrentItem());
        // A main screen started with the tag opens on that tab.
        GoloMainActivity fresh = org.robolectric.Robolectric.buildActivity(GoloMainActivity.class, mine).setup().get();
        assertEquals(4, ((ViewPager) fresh.findViewById(R.id.container)).getCurrentItem());
        assertEquals("Me", title(fresh));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        GoloMainActivity main = StartSteps.startMain().get();
        // Lets 2.1 seconds pass after the start so the first press can only show the warning.
        long later = System.currentTimeMillis() + 2100;
        TestApp.waitFor(() -> System.currentTimeMillis() > later);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, shows the quit warning and keeps the task in front.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.another_click_to_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // A second press right after the first moves the task to the back.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Only the first press showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
