/*
 * Checks GuideActivity's two kinds of start. On the first start it shows one page and one
 * indicator per image in welcome_imags, asks for storage permission with request code 1000, and
 * shows the enter button only on the last page. Entering starts GoloMainActivity with tag
 * CarHanlder and the new-task flag, records in the guid preferences that the guide was seen, and
 * finishes. When isguid is already false, no guide is shown and the main screen starts straight
 * away.
 */
package com.velneria.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.StartSteps;
import testsupport.TestApp;

/** The guide on the first start, the storage permission request, straight to the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstStartShowsTheGuideAndEnterOpensTheMainScreen() {
        TestApp.startServers();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePages);
        // The page count comes from the resource array, so the test follows the number of guide
        // images.
        int count = guide.getResources().obtainTypedArray(R.array.welcome_imags).length();
        assertEquals(count, pages.getAdapter().getCount());
        assertEquals(count, ((LinearLayout) guide.findViewById(R.id.viewGroup)).getChildCount());
        View enter = guide.findViewById(R.id.enter);
        // The enter button stays hidden until the last page is reached.
        assertEquals(View.GONE, enter.getVisibility());

        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Jumps to the last page without animation; the button turns visible asynchronously, hence
        // the wait.
        pages.setCurrentItem(count - 1, false);
        TestApp.waitFor(() -> enter.getVisibility() == View.VISIBLE);
        assertEquals(guide.getString(R.string.guide_enter), StartSteps.texts(enter));
        enter.performClick();
        Intent main = StartSteps.started(guide, GoloMainActivity.class);
        assertEquals("CarHanlder", main.getStringExtra("tag"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The default here is true so a missing key fails the check; the flag must have been
        // written as false.
        assertFalse(guide.getSharedPreferences("guid", 0).getBoolean("isguid", true));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        TestApp.startServers();
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("guid", 0);
        // commit writes synchronously, so the flag is stored before the activity reads it.
        prefs.edit().putBoolean("isguid", false).commit();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A later start never inflates the guide layout.
        assertNull(guide.findViewById(R.id.guidePages));
        assertEquals("CarHanlder", StartSteps.started(guide, GoloMainActivity.class).getStringExtra("tag"));
        assertTrue(guide.isFinishing());
    }
}
