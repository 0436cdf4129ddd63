/*
 * Drives the Me tab's trading-records row with Robolectric. A fresh user is logged in and the main
 * screen opened, and the fifth bottom-menu entry and the records row are tapped. The records
 * activity is then built from the intent that was started, and the test checks it first shows the
 * empty message. A record is then put in StartActions.trades under the user's id, and after
 * onRefresh the test checks that the record's line appears.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.bht.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.mine.TradingRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.StartActions;
import testsupport.StartSteps;
import testsupport.TestApp;

/** The Me tab's trading-records row: the user's trade records as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The same method runs before and after each test, so StartSteps state left by one test cannot
     * carry into the next.
     */
    @Before
    @After
    public void reset() {
        StartSteps.reset();
    }

    @Test
    public void tradingRecordsRowShowsTheUsersRecords() {
        TestApp.loginNewUser();
        GoloMainActivity main = StartSteps.startMain().get();
        ((ViewGroup) main.findViewById(R.id.bottom_menu_layout)).getChildAt(4).performClick();
        main.findViewById(R.id.trace_record).performClick();
        // Robolectric does not launch started activities on its own, so the records screen is
        // built from the intent the row's click recorded and is then set up.
        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class,
                StartSteps.started(main, TradingRecordActivity.class)).setup().get();
        TestApp.waitFor(() -> StartSteps.texts(records.getWindow().getDecorView()).contains("No trading records"));
        assertTrue(StartSteps.texts(records.findViewById(R.id.title_layout)).contains("Trading records"));

        // An order the user paid is now on the server; pulling down shows it.
        StartActions.trades.put(UserInfoManager.getInstance().getUserId(), new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("order_id", "7001").fluentPut("title", "Remote control, 1 year").fluentPut("amount", "30.00")
                .fluentPut("pay_time", "1700000000")));
        // The record was added after the first load, so it can only appear if the refresh fetches
        // again.
        records.onRefresh();
        // The expected line is the title, two spaces, then the amount after a yen sign.
        TestApp.waitFor(() -> StartSteps.texts(records.getWindow().getDecorView()).contains("Remote control, 1 year  ¥30.00"));
    }
}
