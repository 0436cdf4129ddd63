/*
 * Drives the app's map, trip and fence screens end to end under Robolectric, starting each screen
 * from the tab or caller that opens it and checking what it shows and which activity it starts
 * next. Screens are chained by taking the Intent the previous one started and building the next
 * activity from it, so each step sees the extras the real hand-off carries. The static helpers
 * find fragments, maps and views, simulate a GPS fix and taps, and lay screens out at a fixed
 * size. MapRulesTest imports several of them.
 */
package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MapSteps.p;
import static testsupport.TestApp.find;
import static testsupport.TestApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.amap.AmapNaviActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.NewCarFragment;
import com.velneria.activity.main.TripFragment;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.FootPointActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.activity.map.TripSingleActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.activity.TripStatisticsActivity;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import testsupport.DeviceSteps;
import testsupport.MapSteps;

/** The map, trip and fence jobs, each from where the program starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * Runs before every test: both location permissions are granted before any activity is built,
     * then MapSteps.loginWithDrives logs in, so each screen starts with a car and its drives
     * available.
     */
    @Before
    public void loginWithCar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MapSteps.loginWithDrives();
    }

    /**
     * Returns the first attached support fragment that is an instance of type, scanning the
     * activity's fragment manager in its own order. Throwing AssertionError instead of returning
     * null makes a missing fragment fail the test with the type's simple name.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static BaiduMap map(Fragment host) {
        // Inside a host fragment the map fragment is found by its tag in the child fragment
        // manager. Inside a map activity it is found by the R.id.map id instead, as in the
        // overload below.
        return ((SupportMapFragment) host.getChildFragmentManager().findFragmentByTag("map_fragment")).getBaiduMap();
    }

    static BaiduMap map(FragmentActivity mapScreen) {
        return ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getBaiduMap();
    }

    static boolean at(LatLng point, double[] p) {
        // Coordinates are compared with a tolerance of 1e-6 degrees on each axis, not with
        // equality. A null point gives false, so a waitFor on a map that has no target yet keeps
        // polling instead of throwing.
        return point != null && Math.abs(point.latitude - p[0]) < 1e-6 && Math.abs(point.longitude - p[1]) < 1e-6;
    }

    static String text(View root, int id) {
        // Assumes the view with this id is a TextView. The cast fails for any other type, and the
        // lookup throws if the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phone's location provider on, with this fix. */
    static void fix(double lat, double lon) {
        // Turns the GPS provider on before the location is pushed, and stamps the fix with the
        // current time. Listeners already registered with the LocationManager receive the fix.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Taps the text: a click on its nearest clickable view. */
    static void click(View root, String text) {
        // The matched view is often a label inside a clickable row, so the loop climbs parent by
        // parent to the first clickable ancestor and clicks that view instead. The assert names
        // the missing text when nothing matches.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View content(Activity a) {
        View root = a.findViewById(android.R.id.content);
        // Measures and lays out the content root at an exact 1080x1920. Views built under
        // Robolectric otherwise keep a zero size, and lists, map projections and drawing then have
        // no area to work in.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Clicks the index-th child of the title bar's right-hand area. The screens tested here put
     * their menu actions there: confirm on the location picker, the alarm switch on the fence
     * list, the month picker on the trip history.
     */
    static void rightMenu(Activity a, int index) {
        ((ViewGroup) a.findViewById(R.id.title_right_layout)).getChildAt(index).performClick();
    }

    /** Taps the map where this point is drawn. */
    static void tap(FragmentActivity mapScreen, double[] point) {
        // The layout must run first so the map has a size. Only then does the projection give a
        // real screen point for the coordinate.
        content(mapScreen);
        // Only an ACTION_UP is dispatched, with down and event times of 0, at the projected point.
        // It goes to the map view itself, not the activity's root.
        android.graphics.Point at = map(mapScreen).getProjection().toScreenLocation(new LatLng(point[0], point[1]));
        ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapView()
                .dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /** The car tab's map shows where the car is, switches to the data stream, and opens the live track. */
    @Test
    public void carTabMapFollowsTheCar() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        NewCarFragment car = fragment(main, NewCarFragment.class);
        BaiduMap map = map(car);
        // The map is moved asynchronously, so the test polls until its centre is at the expected
        // point.
        waitFor(() -> at(map.getMapStatus().target, p(2, 0)));
        View head = car.getView();
        // The switch toggles the dashboard panel: one press shows it, a second press hides it
        // again.
        head.findViewById(R.id.switch_type).performClick();
        assertEquals(View.VISIBLE, head.findViewById(R.id.dashboard_bg).getVisibility());
        head.findViewById(R.id.switch_type).performClick();
        assertEquals(View.GONE, head.findViewById(R.id.dashboard_bg).getVisibility());

        // The map area opens the live track. MapSteps.next gives the Intent main started, and the
        // live-track activity is built from that Intent so it keeps the extras.
        head.findViewById(R.id.map_click).performClick();
        Intent next = MapSteps.next(main);
        assertEquals(RealTrackActivity.class.getName(), next.getComponent().getClassName());
        RealTrackActivity track = Robolectric.buildActivity(RealTrackActivity.class, next).setup().get();
        View root = track.findViewById(android.R.id.content);
        // Polls until the speed text appears, because the track data arrive after setup. Only then
        // are the trip mileage and other fields filled.
        waitFor(() -> text(root, R.id.speed).equals("50 km/h"));
        assertEquals("Trip 2.1 km", text(root, R.id.mile));
        // The replay opens the current trip.
        root.findViewById(R.id.map_play).performClick();
        assertEquals(MapSteps.tripF, DeviceSteps.started(track, MapHistoryAcitivty.class, null).getStringExtra("tripId"));
    }

    /** A place shown on the map (GoloIntentManager.startLocation), and the current location picked. */
    @Test
    public void locationMapShowsAPlaceAndPicksTheCurrentLocation() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with coordinates, the location screen centres its map on them.
        GoloIntentManager.startLocation(caller, new LcLatlng(22.61, 114.12));
        Intent show = shadowOf(caller).getNextStartedActivity();
        LocationMapActivity place = Robolectric.buildActivity(LocationMapActivity.class, show).setup().get();
        waitFor(() -> at(map(place).getMapStatus().target, new double[]{22.61, 114.12}));

        // Opened with no location extra, the same activity serves to pick a location.
        LocationMapActivity pick = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent(caller, LocationMapActivity.class)).setup().get();
        // The fix is pushed after setup, so it reaches the activity's own location listener.
        // myLatlng stays null until that update lands.
        fix(22.55, 114.07);
        waitFor(() -> pick.myLatlng != null);
        // Confirming returns the fix as a BDLocation under "data" and finishes the activity.
        rightMenu(pick, 0);
        BDLocation chosen = shadowOf(pick).getResultIntent().getParcelableExtra("data");
        assertEquals(22.55, chosen.getLatitude(), 1e-9);
        assertEquals(114.07, chosen.getLongitude(), 1e-9);
        assertTrue(pick.isFinishing());
    }

    /** Last month's trips from the trip tab, the month's statistics with charts, and a trip's replay. */
    @Test
    public void tripHistoryStatisticsAndReplay() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // Switches to the trip tab by its label in the bottom menu, then opens the trip history
        // from the tab's own view.
        click(main.findViewById(R.id.bottom_menu_layout), string(R.string.tab_trip));
        click(fragment(main, TripFragment.class).getView(), string(R.string.trip_history));
        TripHistoryRecordActivity history = Robolectric.buildActivity(TripHistoryRecordActivity.class,
                MapSteps.next(main)).setup().get();
        // Rows load asynchronously. A row labelled 08:00 shows the list has arrived, and then the
        // totals above it are read.
        waitFor(() -> find(content(history), "08:00") != null);
        View root = content(history);
        assertEquals("Trips: 4", text(root, R.id.txt_trip_count));
        assertEquals("Mileage: 10.3 km", text(root, R.id.txt_mileage_count));
        assertEquals("Fuel: 1.5 L", text(root, R.id.txt_total_fuel));

        // The monthly summary opens for the month the history shows, passed as yyyy-MM under
        // "selectMonth".
        root.findViewById(R.id.rl_month_account).performClick();
        Intent statsIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(DateUtil.getLastMonthDateToString("yyyy-MM"), statsIntent.getStringExtra("selectMonth"));
        TripStatisticsActivity stats = Robolectric.buildActivity(TripStatisticsActivity.class, statsIntent).setup().get();
        // The statistics screen is ready once a chart view exists and the trip count reads 4,
        // matching the history's four trips.
        waitFor(() -> find(content(stats), GraphicalView.class) != null
                && "4".equals(text(content(stats), R.id.txt_trip_range)));
        assertEquals("61.8", text(content(stats), R.id.txt_trip_pjsd)); // 10.3 km in 10 minutes of driving

        // root still belongs to the history activity, so this taps the 08:00 trip in the list.
        click(root, "08:00");
        Intent replayIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(MapSteps.tripB, replayIntent.getStringExtra("tripId"));
        MapHistoryAcitivty replay = Robolectric.buildActivity(MapHistoryAcitivty.class, replayIntent).setup().get();
        // The speed readout is looked up inside the playback control's parent, which limits the
        // lookup to the playback panel instead of the whole screen.
        View panel = (View) content(replay).findViewById(R.id.control).getParent();
        waitFor(() -> "70km/h".equals(text(panel, R.id.speed)));
        assertEquals("5.1km", text(content(replay), R.id.total_mile));
        // The alarm line pairs the point's time with the first entry of the wd_track_alarms array,
        // separated by two spaces.
        String alarm = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wd_track_alarms)[0];
        assertNotNull(find(panel, "08:02:00  " + alarm));
    }

    /** The footprint map from the trip tab; a footprint opens its trip, whose card opens the replay. */
    @Test
    public void footprintsOpenTripDetail() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        click(main.findViewById(R.id.bottom_menu_layout), string(R.string.tab_trip));
        click(fragment(main, TripFragment.class).getView(), string(R.string.foot_map));
        FootPointActivity foot = Robolectric.buildActivity(FootPointActivity.class, MapSteps.next(main)).setup().get();
        // The footprint map centres on 22.54, 114.085 once the footprints load.
        waitFor(() -> at(map(foot).getMapStatus().target, new double[]{22.54, 114.085}));
        // Tapping the map where a footprint's marker is drawn opens that trip's detail, with its
        // id under "id".
        tap(foot, p(4, 0));
        Intent detailIntent = shadowOf(foot).getNextStartedActivity();
        assertEquals(MapSteps.tripD, detailIntent.getStringExtra("id"));
        TripSingleActivity detail = Robolectric.buildActivity(TripSingleActivity.class, detailIntent).setup().get();
        waitFor(() -> text(content(detail), R.id.txt_tripday_starplace).equals("Start Street"));
        assertEquals("1.0km/", text(content(detail), R.id.mileage));
        assertEquals("23:59", text(content(detail), R.id.txt_tripday_starttime));
        // Tapping the detail card starts the replay activity with the trip id under "tripId" and
        // the car's serial under "sn".
        content(detail).findViewById(R.id.single_root).performClick();
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapHistoryAcitivty.class.getName(), replay.getComponent().getClassName());
        assertEquals(MapSteps.tripD, replay.getStringExtra("tripId"));
        assertEquals(MapSteps.SERIAL, replay.getStringExtra("sn"));
    }

    /** The car's fences from the car tab; a fence shown on the map; the fence alarm switched. */
    @Test
    public void electronicFences() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // The car tab hands the car's serial to the fence list under "sn".
        click(fragment(main, NewCarFragment.class).getView(), string(R.string.electronic_fence));
        Intent intent = MapSteps.next(main);
        assertEquals(MapSteps.SERIAL, intent.getStringExtra("sn"));
        EfenceListActivity fences = Robolectric.buildActivity(EfenceListActivity.class, intent).setup().get();
        waitFor(() -> find(content(fences), "Home") != null);
        assertNotNull(find(content(fences), "Radius 500 m"));
        assertNotNull(find(content(fences), "Home gate"));
        // Tapping a fence row opens the map screen with that fence's centre as double extras "lat"
        // and "lng".
        click(content(fences), "Home");
        Intent show = shadowOf(fences).getNextStartedActivity();
        assertEquals(22.54, show.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(114.05, show.getDoubleExtra("lng", 0), 1e-9);

        View title = fences.findViewById(R.id.title_right_layout);
        // The current state is read from the title: when the "off" label shows, the alarm is on.
        // This lets the test pass from either server state.
        boolean wasOn = find(title, string(R.string.wd_fence_alarm_off)) != null;
        rightMenu(fences, 0);
        // After the switch the title shows the opposite label. The toast reports the change:
        // closed when the alarm was on, opened when it was off.
        waitFor(() -> find(title, string(wasOn ? R.string.wd_fence_alarm_on : R.string.wd_fence_alarm_off)) != null);
        assertEquals(string(wasOn ? R.string.wd_fence_alarm_closed : R.string.wd_fence_alarm_opened), ShadowToast.getTextOfLatestToast());
    }

    /** Find my car from the car tab; with no map app installed the route opens on the web. */
    @Test
    public void findMyCarOpensWebNavigation() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // The fix is simulated after the tap, so it answers the location request the tap starts.
        click(fragment(main, NewCarFragment.class).getView(), string(R.string.navi_find_car));
        fix(22.60, 114.00);
        // A one-element array is used because the lambda can only assign to an element of an
        // effectively final local.
        Intent[] route = new Intent[1];
        waitFor(() -> (route[0] = MapSteps.next(main)) != null);
        assertEquals(Intent.ACTION_VIEW, route[0].getAction());
        String url = route[0].getDataString();
        // With no map app installed, navigation falls back to a web URL. The origin is the phone's
        // fix, where the doubles 22.60 and 114.00 print as 22.6 and 114.0, and the destination is
        // the car at 22.54, 114.07.
        assertTrue(url, url.startsWith("http://api.map.baidu.com/direction?origin=latlng:22.6,114.0|")
                && url.contains("destination=latlng:22.54,114.07|"));
    }

    /** Speed-camera mode from the car tab shows the phone's position on the map and speaks. */
    @Test
    public void speedCameraModeFollowsThePhone() {
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // A fix already exists when the mode starts, and a second fix arrives later as the phone
        // moves.
        fix(22.50, 114.00);
        click(fragment(main, NewCarFragment.class).getView(), string(R.string.navi_dog));
        AmapNaviActivity dog = Robolectric.buildActivity(AmapNaviActivity.class, MapSteps.next(main)).setup().get();
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's TextToSpeech does not call its listener itself, so onInit is called with
        // SUCCESS. Only then does the start announcement get spoken.
        voice.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals(string(R.string.wd_navi_dog_started), voice.getLastSpokenText());
        fix(22.56, 114.02);
        waitFor(() -> true);
        View mapView = dog.findViewById(R.id.map);
        // The map view is laid out and drawn into a 200x200 bitmap. The shadow Canvas then records
        // each draw call as text, and the test checks that text for the car marker at the expected
        // pixel position.
        mapView.layout(0, 0, 200, 200);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888));
        mapView.draw(canvas);
        assertTrue(shadowOf(canvas).getDescription(), shadowOf(canvas).getDescription().contains("drawable/my_car_online at (76,76)"));
    }

    /** The live track prompts for offline maps; "download" opens the offline-map screen, and the prompt can be silenced. */
    @Test
    public void offlineMapPromptAndScreen() {
        RealTrackActivity track = Robolectric.buildActivity(RealTrackActivity.class).setup().get();
        // Building the live track shows the offline-map prompt at once, so it is the latest
        // dialog.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("离线地图", prompt.getTitleView().getText().toString());
        // Ticking the prompt's checkbox before the positive button is what silences the prompt
        // later in this test.
        prompt.setPromptCheckBoxChecked(true);
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(track).getNextStartedActivity();
        OfflineMapActivity offline = Robolectric.buildActivity(OfflineMapActivity.class, next).setup().get();
        assertNotNull(find(content(offline), string(R.string.wd_offline_none)));

        // Clears Robolectric's list of shown dialogs, so the loop below sees only dialogs from the
        // second live track.
        ShadowDialog.reset();
        Robolectric.buildActivity(RealTrackActivity.class).setup();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof MaterialDialog && "离线地图".equals(((MaterialDialog) shown).getTitleView().getText().toString()));
        }
    }
}
