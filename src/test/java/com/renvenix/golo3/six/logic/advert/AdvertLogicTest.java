package com.renvenix.golo3.six.logic.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.StartSteps;
import testsupport.TestApp;

/** The full-screen advert's cache: the server's list is kept, shown first next time, and an empty reply clears it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertLogicTest {

    @Before
    public void reset() {
        StartSteps.reset();
    }

    @Test
    public void cachedAdvertIsShownFirstAndAnEmptyReplyClearsIt() {
        TestApp.startServers();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AdvertLogic logic = new AdvertLogic(RuntimeEnvironment.getApplication());
        List<Object[]> events = new ArrayList<>();
        logic.addListener1((sender, what, args) -> events.add(args), AdvertLogic.GET_ALL_SCREEN_DATA);

        // Nothing cached: the server's list goes out and is kept.
        logic.getLocalAdvert(position("1"));
        TestApp.waitFor(() -> events.size() == 1);
        assertEquals("0", events.get(0)[0]);
        assertEquals("Winter tyre check", ((List<AdvertEntity>) events.get(0)[1]).get(0).title);
        assertTrue(prefs.getString(AdvertLogic.CONTENT, "").contains("Winter tyre check"));

        // Cached: the kept list goes out before the server answers; the server holds no advert for
        // this position, so its empty reply clears the cache and no list follows.
        events.clear();
        logic.getLocalAdvert(position("9"));
        TestApp.waitFor(() -> events.size() == 2);
        assertEquals("Winter tyre check", ((List<AdvertEntity>) events.get(0)[1]).get(0).title);
        assertEquals("0", events.get(1)[0]);
        assertNull(events.get(1)[1]);
        assertEquals("", prefs.getString(AdvertLogic.CONTENT, null));
    }

    private static Map<String, String> position(String id) {
        Map<String, String> params = new ArrayMap<>();
        params.put("position_id", id);
        return params;
    }
}
