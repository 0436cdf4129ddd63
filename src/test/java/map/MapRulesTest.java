/*
 * Tests the rules the map jobs depend on: how replay segments get their colours, how the trip
 * history bounds and picks months, what happens without a location fix, where the fence alarm
 * state is kept, and how navigation chooses a map app and its coordinates. Screen tests log in
 * through MapSteps and reuse the view helpers from MapJobsTest. Replay colours are tested directly
 * on TrackPlaybackLogic with a MapControlImp that records the colour of every route it draws.
 */
package map;

import static map.MapJobsTest.click;
import static map.MapJobsTest.content;
import static map.MapJobsTest.fragment;
import static map.MapJobsTest.rightMenu;
import static map.MapJobsTest.string;
import static map.MapJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.find;
import static testsupport.TestApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bht.R;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.NewCarFragment;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.map.MapHistoryMarkLogic;
import com.velneria.activity.map.TrackPlaybackLogic;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import testsupport.MapSteps;

/** The rules and branches the map jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    /**
     * Opaque ARGB colours; each value's top byte, 0xFF, is full alpha. The asserts compare them
     * against the colours drawRoute receives.
     */
    static final int ORANGE = 0xFFFF6100, GREEN = 0xFF009100;

    /** The first view (depth first) that is a T, or whose text starts with prefix when prefix isn't null. */
    static <T extends View> T first(View v, Class<T> type, String prefix) {
        // When prefix is not null the view is cast to TextView, so prefix must only be passed with
        // a TextView type.
        if (type.isInstance(v) && (prefix == null || ((TextView) v).getText().toString().startsWith(prefix))) {
            return type.cast(v);
        }
        // The instanceof check is part of the loop condition, so a non-group view simply has no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type, prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A replayed track is drawn a segment at a time, each coloured by the speed at its end. */
    @Test
    public void replaySegmentsAreColouredBySpeed() throws Exception {
        List<Integer> colours = new ArrayList<>();
        // The subclass records every colour and still calls super, so the routes are drawn as
        // usual.
        MapControlImp map = new MapControlImp(SupportMapFragment.newInstance(null).getBaiduMap()) {
            @Override
            public Polyline drawRoute(List<LatLng> points, int colour) {
                colours.add(colour);
                return super.drawRoute(points, colour);
            }
        };
        // Dragging the seek bar to the end draws every segment at once; a point without a speed counts as 20-60.
        TrackPlaybackLogic dragged = playback(map, "5", "19", "20", "60", "61", null);
        SeekBar seek = new SeekBar(RuntimeEnvironment.getApplication());
        // Tracking starts before the bar's max and progress change. Releasing at progress 5 of 5
        // makes the logic draw up to the last point in one go.
        dragged.onStartTrackingTouch(seek);
        seek.setMax(5);
        seek.setProgress(5);
        dragged.onStopTrackingTouch(seek);
        assertEquals(Arrays.asList(ORANGE, Color.BLUE, Color.BLUE, GREEN, Color.BLUE), colours.subList(0, 5));
        // Stops this playback before the next case reuses the same map and colour list.
        dragged.destory();

        // Dragged one step, its one segment is drawn.
        colours.clear();
        TrackPlaybackLogic step = playback(map, "5", "19");
        SeekBar one = new SeekBar(RuntimeEnvironment.getApplication());
        step.onStartTrackingTouch(one);
        one.setMax(1);
        one.setProgress(1);
        step.onStopTrackingTouch(one);
        assertEquals(Arrays.asList(ORANGE), colours.subList(0, 1));
        step.destory();

        // Played tick by tick, a point without a speed counts as standing still.
        colours.clear();
        // Ticking through 30, missing, 61 gives orange for the segment ending at the missing speed
        // and green for the one ending at 61.
        TrackPlaybackLogic played = playback(map, "30", null, "61");
        played.play();
        waitFor(() -> colours.size() >= 2);
        // Playback is stopped before the assert, so no tick keeps adding colours once the test
        // ends.
        played.destory();
        assertEquals(Arrays.asList(ORANGE, GREEN), colours.subList(0, 2));
    }

    /**
     * Builds one point per speed, all at latitude 22.54 with longitude stepping by 0.01, plus one
     * empty RecordPlayGps per point so both lists are the same length. A null speed is stored as
     * given.
     */
    private static TrackPlaybackLogic playback(MapControlImp map, String... speeds) {
        List<LcLatlng> track = new ArrayList<>();
        List<RecordPlayGps> gps = new ArrayList<>();
        for (int i = 0; i < speeds.length; i++) {
            LcLatlng point = new LcLatlng(22.54, 114.05 + 0.01 * i);
            point.setCarSpeedValue(speeds[i]);
            track.add(point);
            gps.add(new RecordPlayGps());
        }
        return new TrackPlaybackLogic(track, new SeekBar(RuntimeEnvironment.getApplication()), gps, map,
                BitmapDescriptorFactory.fromResource(R.drawable.wd_marker_start), BitmapDescriptorFactory.fromResource(R.drawable.my_car_online),
                new MapHistoryMarkLogic(RuntimeEnvironment.getApplication()));
    }

    /** Last month runs from its first to its last second; the month picker refuses this month, and an empty month says so. */
    @Test
    public void monthRangeBoundaries() {
        MapSteps.loginWithDrives();
        TripHistoryRecordActivity history = Robolectric.buildActivity(TripHistoryRecordActivity.class).setup().get();
        // By default the history shows last month. The check waits for the 08:00 row, so the rows
        // exist when the dates are checked.
        waitFor(() -> find(content(history), "08:00") != null);
        String last = DateUtil.getLastMonthDateToString("yyyy-MM");
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        View root = content(history);
        // Row dates begin with yyyy-MM-dd and a space. The month's first day and the last day, as
        // DateUtil.getMonthDay reports it, must both appear, while the first day of this month
        // must not.
        assertNotNull(first(root, TextView.class, last + "-01 "));
        assertNotNull(first(root, TextView.class, last + "-" + DateUtil.getMonthDay(last) + " "));
        assertNull(first(root, TextView.class, thisMonth + "-01 "));

        // Picking the current month is refused with a toast, and the shown month stays at last
        // month.
        pickMonth(history, Calendar.getInstance());
        assertEquals("选取日期不能大于上月", ShadowToast.getTextOfLatestToast());
        assertEquals(last, text(content(history), R.id.txt_select_time));

        // Calendar.add moves the year back when needed, so going two months back also works in
        // January and February.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -2);
        pickMonth(history, before);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(before.getTime()), text(content(history), R.id.txt_select_time));
        // A month with no drives shows the empty-record message instead of rows.
        waitFor(() -> find(content(history), string(R.string.no_driving_record_in_the_last_month)) != null);
    }

    private static void pickMonth(Activity history, Calendar month) {
        rightMenu(history, 0);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View row = picker.getWindow().getDecorView();
        NumberPicker year = first(row, NumberPicker.class, null);
        // The month picker is taken as the second sibling after the year picker in the same
        // parent. Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        ViewGroup parent = (ViewGroup) year.getParent();
        year.setValue(month.get(Calendar.YEAR));
        ((NumberPicker) parent.getChildAt(parent.indexOfChild(year) + 2)).setValue(month.get(Calendar.MONTH) + 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Without a location fix, finding the car and picking a place both say so and go nowhere. */
    @Test
    public void noFixFailurePath() {
        MapSteps.loginWithDrives();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are turned off and the permissions granted. The location lookup can then
        // only fail for lack of a fix, not for lack of permission.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        click(fragment(main, NewCarFragment.class).getView(), string(R.string.navi_find_car));
        waitFor(() -> "获取当前的位置失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed lookup starts no activity, so no route is opened.
        assertNull(MapSteps.next(main));

        LocationMapActivity pick = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent(main, LocationMapActivity.class)).setup().get();
        waitFor(() -> string(R.string.pre_location_fail_try).equals(ShadowToast.getTextOfLatestToast()));
        // Confirming without a fix still sets a result, but the result has no "data" location.
        rightMenu(pick, 0);
        assertNull(shadowOf(pick).getResultIntent().getParcelableExtra("data"));
    }

    /** The fence alarm switch is kept by the server: each newly opened list shows the state last set. */
    @Test
    public void fenceAlarmStateFollowsTheServer() {
        MapSteps.loginWithDrives();
        // The starting state is read from a freshly opened list, the same way MapJobsTest reads
        // the labels.
        boolean on = find(fenceList().findViewById(R.id.title_right_layout), string(R.string.wd_fence_alarm_off)) != null;
        // Two rounds switch the alarm and then switch it back, so the check runs from both states
        // and the server ends as it began.
        for (int i = 0; i < 2; i++) {
            EfenceListActivity fences = fenceList();
            rightMenu(fences, 0);
            // Captured in a separate local because on is reassigned and so cannot be used inside
            // the lambda.
            String done = string(on ? R.string.wd_fence_alarm_closed : R.string.wd_fence_alarm_opened);
            waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast keeps the next round's wait from matching this round's message.
            ShadowToast.reset();
            on = !on;
            int shown = on ? R.string.wd_fence_alarm_off : R.string.wd_fence_alarm_on;
            // A newly built list shows the state just set, so the state comes from the server, not
            // from the earlier activity.
            assertNotNull(find(fenceList().findViewById(R.id.title_right_layout), string(shown)));
        }
    }

    private static EfenceListActivity fenceList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfenceListActivity.class).putExtra("sn", MapSteps.SERIAL);
        EfenceListActivity fences = Robolectric.buildActivity(EfenceListActivity.class, intent).setup().get();
        // The alarm switch is added to the title only after the server replies. Waiting for a
        // child there makes sure rightMenu has something to click.
        waitFor(() -> ((ViewGroup) fences.findViewById(R.id.title_right_layout)).getChildCount() > 0);
        return fences;
    }

    /** Navigation hands the Baidu app its own (BD-09) coordinates, and the Amap app converted (GCJ-02) ones. */
    @Test
    public void navigationConvertsCoordinatesForTheChosenMapApp() {
        // Installing both packages makes navi offer a chooser dialog, which navigate then uses to
        // pick one app.
        for (String app : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Uri amap = navigate(caller, "com.autonavi.minimap");
        assertEquals("androidamap", amap.getScheme());
        // The app under com.autonavi.minimap gets converted coordinates. The start 39.915, 116.404
        // arrives as about 39.90866, 116.39763, checked to 1e-5, and the destination 22.54, 114.07
        // as about 22.534, 114.0635, checked only to 1e-3.
        assertEquals(39.90866, Double.parseDouble(amap.getQueryParameter("slat")), 1e-5);
        assertEquals(116.39763, Double.parseDouble(amap.getQueryParameter("slon")), 1e-5);
        assertEquals(22.534, Double.parseDouble(amap.getQueryParameter("dlat")), 1e-3);
        assertEquals(114.0635, Double.parseDouble(amap.getQueryParameter("dlon")), 1e-3);

        Uri baidu = navigate(caller, "com.baidu.BaiduMap");
        // The Baidu app gets the same numbers that were passed to navi, unchanged.
        assertTrue(baidu.toString(), baidu.toString().startsWith(
                "baidumap://map/direction?origin=latlng:39.915,116.404|name:起点&destination=latlng:22.54,114.07|name:终点"));
    }

    /** With one map app installed, navigation opens it at once. */
    @Test
    public void navigationOpensTheOnlyMapApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With only one app installed no chooser is shown. navi returns true and starts that app
        // directly.
        assertTrue(GoloIntentManager.navi(caller, 39.915, 116.404, "22.54", "114.07"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null);
        assertEquals("androidamap", next[0].getData().getScheme());
    }

    private static Uri navigate(Activity caller, String app) {
        // The origin is passed as doubles and the destination as strings. navi must report true
        // before a chooser exists to read.
        assertTrue(GoloIntentManager.navi(caller, 39.915, 116.404, "22.54", "114.07"));
        ListView apps = ShadowAlertDialog.getLatestDialog().findViewById(R.id.info_list);
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // Chooser items are PackageInfo objects. The matching row is clicked with a null view,
            // which is enough for the list's item-click handling.
            if (((PackageInfo) apps.getAdapter().getItem(i)).packageName.equals(app)) {
                apps.performItemClick(null, i, i);
            }
        }
        Intent[] next = new Intent[1];
        // The app's Intent may be started after the click returns, so the test polls for it and
        // returns its data URI.
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null);
        return next[0].getData();
    }
}
