/*
 * Robolectric tests for the car's service screens: nearby shops, SIM data, reports and web-page
 * tiles. Most run as a user with a bound connector, whose serial RentSteps.loginWithConnector
 * returns. Test data is set on the test server through RentActions (its simCards map and
 * addReport); screens are then built, paged with onLoadMore and checked by polling with waitFor.
 * open() takes the intent a click started, checks its target class and builds that screen.
 * simDataForEachChannel replaces the connector's SIM entry and puts the original back in finally.
 */
package rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.RentSteps.item;
import static testsupport.RentSteps.list;
import static testsupport.RentSteps.text;
import static testsupport.TestApp.find;
import static testsupport.TestApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.bht.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.NearByShopActivity;
import com.velneria.activity.mine.ShopInformationActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.activity.report.ReportWebViewActivity;
import com.velneria.activity.traffic.TrafficManagerActivity;
import com.velneria.activity.trip.activity.AITWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.RentActions;
import testsupport.DeviceSteps;
import testsupport.RentSteps;
import testsupport.TestApp;

/** Shops near the car, the SIM card's data, the car's reports and the web pages of the car tab. */
@RunWith(RobolectricTestRunner.class)
public class CarServicesTest {

    /**
     * getNextStartedActivity also removes the intent it returns, so each started screen can be
     * opened only once.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the URL last loaded by the first WebView found in the page's view tree.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** Nearby shops, nearest first, 20 a page; a shop's page with navigation; the car tab opens the car's own shop, which unbinds. */
    @Test
    public void nearbyShopsAndTheCarsShop() {
        String serial = RentSteps.loginWithConnector();
        RentSteps.locateAt(22.54, 114.05);
        NearByShopActivity near = Robolectric.buildActivity(NearByShopActivity.class).setup().get();
        RecyclerView shops = list(near.getWindow().getDecorView());
        // Shops come 20 to a page, nearest first; the counts below show 45 in all, loaded as 20,
        // 20 and then 5.
        waitFor(() -> shops.getAdapter().getItemCount() == 20);
        assertEquals("Car Care 1", text(shops, 0, R.id.txt_shop_name));
        assertEquals("Car Care 20", text(shops, 19, R.id.txt_shop_name));
        near.onLoadMore();
        waitFor(() -> shops.getAdapter().getItemCount() == 40);
        assertEquals("Car Care 21", text(shops, 20, R.id.txt_shop_name));
        near.onLoadMore();
        waitFor(() -> shops.getAdapter().getItemCount() == 45);
        near.onLoadMore();
        // A load past the end adds nothing and shows the no-more-data toast.
        waitFor(() -> near.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));

        item(shops, 0).performClick();
        ShopInformationActivity shop = open(near, ShopInformationActivity.class);
        View page = shop.getWindow().getDecorView();
        waitFor(() -> "Car Care 1".equals(((TextView) page.findViewById(R.id.shop_name)).getText().toString()));
        // Opened from the nearby list, the shop page hides its unbind button.
        assertEquals(View.GONE, page.findViewById(R.id.shop_unbind).getVisibility());
        page.findViewById(R.id.shop_navi).performClick();
        // Navigation is started through the application, so the intent is awaited on the
        // application's shadow rather than the shop screen's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination holds the first shop's latitude parsed as a double, so it is matched in
        // Java's number format; the message argument shows the whole URI on failure.
        assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:" + Double.parseDouble(
                shopsLatitude(shops)) + ","));

        // The car's own shop, which the car tab asks for: its shop tile opens it; unbinding it.
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // The fourth child of the car tab's top row is the shop tile; DeviceSteps.started clicks
        // it and returns the intent it started, checked to target the shop screen.
        Intent own = DeviceSteps.started(main, ShopInformationActivity.class, ((ViewGroup) main.findViewById(R.id.top_one_layout)).getChildAt(3));
        BusinessLogic logic = new BusinessLogic(RuntimeEnvironment.getApplication());
        // The shop ID passed is the id of the shop bound to this connector's serial.
        assertEquals(logic.getBusinessInfo(serial).getId(), own.getStringExtra("shopID"));
        ShopInformationActivity mine = Robolectric.buildActivity(ShopInformationActivity.class, own).setup().get();
        waitFor(() -> logic.getBusinessInfo(serial).getPub_name().equals(((TextView) mine.findViewById(R.id.shop_name)).getText().toString()));
        mine.findViewById(R.id.shop_unbind).performClick();
        waitFor(() -> mine.getString(R.string.car_unbind_bus_suc).equals(ShadowToast.getTextOfLatestToast()));
        // After unbinding, the serial has no shop, and a second unbind is refused with a toast.
        assertEquals(null, logic.getBusinessInfo(serial));
        mine.findViewById(R.id.shop_unbind).performClick();
        waitFor(() -> "The car is not bound to a shop".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String shopsLatitude(RecyclerView shops) {
        // The latitude is read as text from the first item of the list's BaseQuickAdapter.
        return ((BusinessInfo) ((com.chad.library.adapter.base.BaseQuickAdapter) shops.getAdapter()).getItem(0)).getLatitude();
    }

    /** The data left on the connector's SIM card, in the view its channel calls for, or the no-data page. */
    @Test
    public void simDataForEachChannel() {
        String serial = RentSteps.loginWithConnector();
        // The connector's own SIM entry, which may be null, is kept so finally can put it back.
        JSONObject own = RentActions.simCards.get(serial);
        // Sizes are in bytes: a quota of 1024 << 20 (1024 MiB) minus 100 MiB used leaves 924 MiB,
        // shown as 924.0M. With province_quota at -1, the provincial block stays hidden, as the
        // loop checks.
        JSONObject sim = new JSONObject().fluentPut("unlimited", 0).fluentPut("quota", 1024L << 20).fluentPut("used", 100L << 20)
                .fluentPut("province_quota", -1).fluentPut("province_used", 0).fluentPut("start", "20240101")
                .fluentPut("end", "20301231").fluentPut("package", "Data 1G").fluentPut("iccid", "898600000000000001");
        try {
            // One sim object is changed in place with fluentPut and stored again for each channel;
            // every listed channel shows the same national view.
            for (int chanel : new int[]{1, 2, 3, 31, 33}) {
                RentActions.simCards.put(serial, sim.fluentPut("chanel", chanel));
                TrafficManagerActivity traffic = Robolectric.buildActivity(TrafficManagerActivity.class).setup().get();
                TextView left = (TextView) traffic.findViewById(R.id.traffic2);
                waitFor(() -> "924.0M".equals(left.getText().toString()));
                assertEquals(traffic.getString(R.string.wd_traffic_country), ((TextView) traffic.findViewById(R.id.traffic_name)).getText().toString());
                assertEquals("2030-12-31", ((TextView) traffic.findViewById(R.id.end_date1)).getText().toString());
                assertEquals(View.GONE, traffic.findViewById(R.id.second_layout).getVisibility());
            }
            // Provincial data besides the national data: both, and their total.
            RentActions.simCards.put(serial, sim.fluentPut("chanel", 3).fluentPut("province_quota", 512L << 20).fluentPut("province_used", 128L << 20));
            TrafficManagerActivity both = Robolectric.buildActivity(TrafficManagerActivity.class).setup().get();
            waitFor(() -> "1308.0M".equals(((TextView) both.findViewById(R.id.traffic1)).getText().toString()));
            assertEquals(both.getString(R.string.wd_traffic_province) + " 384.0M", ((TextView) both.findViewById(R.id.traffic3)).getText().toString());
            assertEquals(View.VISIBLE, both.findViewById(R.id.second_layout).getVisibility());

            // On channel 34, the package name replaces the national title.
            RentActions.simCards.put(serial, sim.fluentPut("chanel", 34).fluentPut("province_quota", -1));
            TrafficManagerActivity pack = Robolectric.buildActivity(TrafficManagerActivity.class).setup().get();
            waitFor(() -> "924.0M".equals(((TextView) pack.findViewById(R.id.traffic2)).getText().toString()));
            assertEquals("Data 1G", ((TextView) pack.findViewById(R.id.traffic_name)).getText().toString());
            assertEquals("2030-12-31", ((TextView) pack.findViewById(R.id.end_date1)).getText().toString());
            // With unlimited set to 1, the unlimited label replaces the remaining amount.
            RentActions.simCards.put(serial, sim.fluentPut("unlimited", 1));
            TrafficManagerActivity unlimited = Robolectric.buildActivity(TrafficManagerActivity.class).setup().get();
            waitFor(() -> unlimited.getString(R.string.wd_traffic_unlimited).equals(((TextView) unlimited.findViewById(R.id.traffic2)).getText().toString()));

            // With no SIM entry for the serial, the screen shows its no-data text.
            RentActions.simCards.remove(serial);
            TrafficManagerActivity none = Robolectric.buildActivity(TrafficManagerActivity.class).setup().get();
            waitFor(() -> RentSteps.shows(none.getWindow().getDecorView(), none.getString(R.string.traffic_no_data)));
        } finally {
            // Puts the connector's own entry back when it had one.
            if (own != null) {
                RentActions.simCards.put(serial, own);
            }
        }
    }

    /** The car's reports, newest first, 20 a page; a report opens as its web page. */
    @Test
    public void myReports() throws Exception {
        String serial = RentSteps.loginWithConnector();
        long now = System.currentTimeMillis() / 1000;
        // 25 reports are made an hour apart, with types alternating and report 0 the newest.
        // Newest first, page one holds Report 0 to 19 and page two holds 20 to 24.
        for (int i = 0; i < 25; i++) {
            RentActions.addReport(serial, i % 2 == 0 ? "R" : "G", "Report " + i, now - i * 3600);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyReportActivity.class)
                .putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_LIST);
        MyReportActivity reports = Robolectric.buildActivity(MyReportActivity.class, intent).setup().get();
        RecyclerView list = list(reports.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("Report 0", text(list, 0, R.id.txt_report_name));
        assertEquals("Report 19", text(list, 19, R.id.txt_report_name));
        reports.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("Report 24", text(list, 24, R.id.txt_report_name));
        reports.onLoadMore();
        // A third load adds nothing and shows the no-data toast.
        waitFor(() -> reports.getString(R.string.not_data).equals(ShadowToast.getTextOfLatestToast()));

        item(list, 3).performClick();
        ReportWebViewActivity report = open(reports, ReportWebViewActivity.class);
        // The clicked row's ReportItem is passed as the "entity" extra; row 3 is Report 3.
        ReportItem shown = (ReportItem) report.getIntent().getSerializableExtra("entity");
        assertEquals("Report 3", shown.title);
        assertEquals(shown.report_url, loadedUrl(report));
        // Called with true, the intent manager opens the report in AITWebViewActivity, which loads
        // the same URL.
        GoloIntentManager.startReportWebView(report, shown, true);
        assertEquals(shown.report_url, loadedUrl(open(report, AITWebViewActivity.class)));
    }

    /** The car tab's SOS, designated driver and car rental tiles open their web pages. */
    @Test
    public void carTabWebPages() {
        String phone = TestApp.loginNewUser();
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        // The root view of one tile row reaches every row of the car tab.
        View tab = main.findViewById(R.id.top_two_layout).getRootView();
        // The expected URLs follow the order of tiles; the third carries the user's phone and an
        // MD5 digest of the phone followed by a fixed suffix.
        String[] expected = {"http://www.jtjysos.com/member/jt_ot.php?from=groupmessage", "https://h5.edaijia.cn/app/index.html?from=01051552",
                "http://mobile.txxzc.com/mobile/index.html#/bht?mobile=" + phone + "&enc=" + MD5Util.MD5(phone + "ENC_SALT_PLACEHOLDER")};
        // Each pair is a row layout id and the index of the tile's child view in that row.
        int[][] tiles = {{R.id.top_two_layout, 3}, {R.id.top_three_layout, 3}, {R.id.top_four_layout, 2}};
        for (int i = 0; i < tiles.length; i++) {
            ((ViewGroup) tab.findViewById(tiles[i][0])).getChildAt(tiles[i][1]).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(UrlWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(expected[i], ((WebViewEntity) web.getSerializableExtra("entity")).getUrl());
        }
        // The tiles are built for the logged-in user, whose phone is the one loginNewUser
        // returned.
        assertEquals(UserInfoManager.getInstance().getMobile(), phone);
    }
}
