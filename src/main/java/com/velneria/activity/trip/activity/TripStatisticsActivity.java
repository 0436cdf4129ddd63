/*
 * Shows a month of the current car's driving. load() sends two requests through TripRecordLogic:
 * the month totals (MONTH_STATISTICS) and the per-day trip details (MONTH_DETAIL) for the month's
 * time range in seconds. Totals fill the header. Details are summed per day into RecordInfo rows,
 * which give the average speed and the bad-driving count and go to LineLogic for the charts placed
 * under the header. Only the detail reply closes the loading view or shows a failure. The title's
 * right button shares the month with a car group.
 */
package com.velneria.activity.trip.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.bht.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.business.map.logic.LineLogic;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.databinding.HeaderTripAccountBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;

import org.achartengine.GraphicalView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 月账单: a month of the current car's driving (extra "selectMonth", yyyy-MM): totals (mileage,
 * average speed, driving time, trips, average fuel use, bad driving) and a chart per day of each.
 */
public class TripStatisticsActivity extends BaseActivity {
    private HeaderTripAccountBinding head;
    private LinearLayout charts;
    private TripRecordLogic logic;
    /**
     * serialNo stays null when there is no current car and is sent that way in both requests.
     */
    private String month, serialNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        month = getIntent().getStringExtra("selectMonth");
        ScrollView scroll = new ScrollView(this);
        charts = new LinearLayout(this);
        charts.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(charts);
        // Inflated with attach true, so the header is the first child of charts and each chart is
        // added below it.
        head = DataBindingUtil.inflate(inflater, R.layout.header_trip_account, charts, true);
        initView(R.drawable.six_back, R.string.trip_month_statistics, scroll, R.string.share_to_car_group);
        head.txtSelectTime.setText(month);
        CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (car != null) {
            serialNo = car.getSerial_no();
            head.txtCarPlateNum.setText(car.getMine_car_plate_num());
        }
        logic = new TripRecordLogic(this);
        logic.addListener1(this, TripRecordLogic.MONTH_DETAIL, TripRecordLogic.MONTH_STATISTICS);
        load();
    }

    private void load() {
        showLoadView(R.string.loading);
        Map<String, String> params = new ArrayMap<>();
        params.put("date", month);
        params.put("type", "1");
        params.put("serial_no", serialNo);
        logic.getMonthStatisticsData(params);
        // Date2TimeStamp returns milliseconds as text, so dividing by 1000 gives seconds. For a
        // 30-day month, end_time is start + 30 × 86400 − 1 = start + 2,591,999, the month's last
        // second.
        long start = Long.parseLong(DateUtil.Date2TimeStamp(month + "-01 00:00:00", "yyyy-MM-dd HH:mm:ss")) / 1000;
        Map<String, String> detail = new ArrayMap<>();
        detail.put("start_time", String.valueOf(start));
        detail.put("end_time", String.valueOf(start + DateUtil.getMonthDay(month) * 86400L - 1));
        detail.put("serial_no", serialNo);
        logic.getMonthDetailInfo(detail);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (!(sender instanceof TripRecordLogic)) {
            return;
        }
        // The code comes as a String in args[0] for both events.
        int code = Integer.parseInt((String) args[0]);
        // A failed totals reply is ignored: the header keeps its layout text and the loading view
        // waits for the detail reply.
        if (eventID == TripRecordLogic.MONTH_STATISTICS) {
            if (code == 0) {
                showTotals((TripStatisticsHeader) args[1]);
            }
        } else {
            // The detail reply ends loading whatever its code. Failures show a message with no
            // retry.
            dismissLoadView();
            if (code == 0) {
                showDays((List<MultiItemEntity>) args[1]);
            } else if (code == ServerReturnCode.NO_DATA) {
                loadFail(getString(R.string.not_data), null);
            } else {
                loadFail(Utils.getMsg(code), null);
            }
        }
    }

    private void showTotals(TripStatisticsHeader h) {
        // number() gives 0 for missing or unparsable text. A zero mileage makes the average fuel
        // use show "--" instead of dividing by zero.
        double mileage = number(h.getMileage_count()), oil = number(h.getOil_count());
        head.txtTripXslc.setText(h.getMileage_count());
        head.txtTripXssc.setText(h.getTime_total());
        head.txtTripRange.setText(h.getTrip_count());
        // Fuel per 100 mileage units, for example oil 12 over mileage 150 gives 12 / 150 × 100 =
        // 8.0, formatted by parsenDouble.
        head.txtTripPjyh.setText(mileage > 0 ? RecordLogic.parsenDouble(oil / mileage * 100) : "--");
    }

    /**
     * Any parse failure, including null text, returns 0 instead of throwing.
     */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** One RecordInfo per day, summed over its trips, drawn as six charts. */
    private void showDays(List<MultiItemEntity> days) {
        ArrayList<RecordInfo> records = new ArrayList<>();
        // Counts overspeed plus speed-change events over every trip of the month, not per day.
        int bad = 0;
        double km = 0, minutes = 0;
        for (MultiItemEntity entity : days) {
            TripDayRecordInfo day = (TripDayRecordInfo) entity;
            RecordInfo r = new RecordInfo();
            r.setDate(day.getDate());
            // A day with no sub items still gets a row, with 0 trips and zero sums.
            List<TripDayRecordInfo.DetailBean> trips = day.getSubItems() == null ? new ArrayList<TripDayRecordInfo.DetailBean>() : day.getSubItems();
            r.setTripCount(String.valueOf(trips.size()));
            for (TripDayRecordInfo.DetailBean trip : trips) {
                // Each day's mileage, driving time and fuel are summed over its trips onto the
                // RecordInfo row.
                r.setMileResult(r.getMileResult() + trip.getMileage());
                r.setDrivetime(r.getDrivetime() + trip.getDrivetime());
                r.setOilResult(r.getOilResult() + trip.getOil());
                bad += trip.getOverspeed() + trip.getVary_speed();
            }
            km += r.getMileResult();
            minutes += r.getDrivetime();
            records.add(r);
        }
        // Average speed: the trips' distance over their driving time (minutes).
        head.txtTripPjsd.setText(minutes > 0 ? RecordLogic.parsenDouble(km / minutes * 60) : "--");
        RecordLogic.calcuateArray(records);
        head.txtTripBlxw.setText(String.valueOf(bad));
        // titles[i] labels views.get(i), so this order has to follow the order of charts that
        // LineLogic returns.
        int[] titles = {R.string.trip_account_duration, R.string.trip_account_mileage, R.string.trip_account_trips,
                R.string.trip_account_avg_speed, R.string.wd_trip_fuel, R.string.trip_account_avg_fuel};
        ArrayList<GraphicalView> views = LineLogic.getOneMonthLine(this, month, records);
        for (int i = 0; i < views.size(); i++) {
            TextView title = new TextView(this);
            title.setText(titles[i]);
            title.setPadding(WindowUtils.dip2px(16), WindowUtils.dip2px(12), 0, 0);
            charts.addView(title);
            // Each chart fills the width at 200dp tall, with its title padded 16dp in from the
            // left and 12dp from the top.
            charts.addView(views.get(i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(200)));
        }
    }

    /** 分享月统计到车友组 */
    @Override
    protected void rightClick(int position, View v) {
        // The share text uses the trip count and mileage currently shown in the header, so before
        // the totals arrive it holds the layout's own text.
        super.rightClick(position, v);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", MyCarGroupActivity.SHARE_TRACK_STATISTICS);
        bundle.putString("date", month);
        bundle.putString("serialNo", serialNo);
        bundle.putString("text", getString(R.string.share_month_text, month, head.txtTripRange.getText(), head.txtTripXslc.getText()));
        showActivity(MyCarGroupActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and cancels both pending requests, so no reply reaches the closed screen.
        logic.removeListener(this);
        logic.cannelRequest();
    }
}
