/*
 * Follows the currently selected car on the map. TravelMapLogic is given this screen as its
 * ITravelView. Its drawHistory, drawLeader, updateMark and switchTip calls are passed on to
 * MapCarSingleRouteControl, which draws on the map, while this class updates the bottom bar's
 * mileage, speed and duration. startTime is set by the trip history and reset by switchTip, and it
 * is the base of the duration. The replay button looks up the current trip's id and opens
 * MapHistoryAcitivty, and onDestroy stops the logic.
 */
package com.velneria.activity.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.map.ITravelView;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.TravelGpsInfo;
import com.renvenix.golo3.six.logic.map.TravelMapLogic;
import com.renvenix.golo3.six.logic.map.TravelRealGps;
import com.renvenix.golo3.six.logic.map.TraveMapApi;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 实时轨迹: follows the current car live. Its current trip is drawn, then its position is polled
 * every 5 s and the line extended; the bar at the bottom shows the trip's mileage, duration and the
 * car's speed, and its button replays the trip.
 */
public class RealTrackActivity extends MapBaseActivity implements ITravelView, MapCarSingleRouteControl.DialogShow {
    private TravelMapLogic logic;
    private MapCarSingleRouteControl control;
    private String sn, startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu(R.string.wd_real_track);
        // The serial of the car selected now; every request on this screen uses it.
        sn = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no();
        binding.dashboardBg.setVisibility(View.VISIBLE);
        binding.mapPlay.setOnClickListener(this);
        control = new MapCarSingleRouteControl(mAmap, this, this);
        logic = new TravelMapLogic(this, this);
        // The loading dialog stays up until drawLeader or dismessDialog closes it.
        showDialog();
        logic.getHistory(sn);
        logic.getLeadeLat(sn);
        showOfflienMap();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.map_play) {
            // The replay needs the current trip's id, which the history of the current trip holds.
            new TraveMapApi(this).getHistory(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                @Override
                public void onResponse(final int code, String msg, final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing result or an empty trip_id is treated like a failure and
                            // only shows the no-track toast.
                            if (code == 0 && result != null && !StringUtils.isEmpty(result.optString("trip_id"))) {
                                MapHistoryAcitivty.skipMapHistory(RealTrackActivity.this, sn, result.optString("trip_id"));
                            } else {
                                showToast(R.string.wd_no_track);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void drawHistory(int code, ArrayList<TravelGpsInfo> gps, String sn, final int mileage, final String stime, String etime) {
        // The map drawing runs on the calling thread. Only the changes to views are posted to the
        // UI thread.
        control.drawHistory(code, gps, sn, mileage, stime, etime);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTime = stime;
                // mileage is divided by 1000 before formatting; for example, 12345 becomes 12.345,
                // which is passed to parsenDouble.
                binding.mile.setText(getString(R.string.wd_trip_mileage, RecordLogic.parsenDouble(mileage / 1000.0)));
            }
        });
    }

    @Override
    public void drawLeader(final int code, final TravelRealGps gps, String sn) {
        control.drawLeader(code, gps, sn);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is closed on every reply, including a failed one.
                dismissProgressDialog();
                if (code != 0 || gps == null) {
                    return;
                }
                binding.speed.setText(getString(R.string.wd_speed, valueOf(gps.getSpeed())));
                if (!StringUtils.isEmpty(gps.getMile())) {
                    // The leader's mileage, when present, replaces the value shown from the
                    // history.
                    binding.mile.setText(getString(R.string.wd_trip_mileage, valueOf(gps.getMile())));
                }
                // The duration needs a known start time and a positive GPS timestamp. A start of
                // "0" counts as unknown.
                if (!StringUtils.isEmpty(startTime) && !"0".equals(startTime) && gps.getGps_time_stamp() > 0) {
                    binding.durationTime.setText(DateUtil.getTimeInterval(startTime, String.valueOf(gps.getGps_time_stamp())));
                }
            }
        });
    }

    private static String valueOf(String value) {
        // Empty values and "-1" are both shown as "--".
        return StringUtils.isEmpty(value) || "-1".equals(value) ? "--" : value;
    }

    @Override
    public void updateMark(int code, ArrayList<TravelGpsInfo> gps, ArrayList<String> sns, boolean isZoom) {
        control.updateMark(code, gps, sns, isZoom);
    }

    @Override
    public void switchTip() {
        // Restarts the duration from now, in whole seconds.
        startTime = String.valueOf(System.currentTimeMillis() / 1000);
        control.switchTip();
    }

    @Override
    public void showDialog() {
        showProgressDialog(R.string.loading, null);
    }

    @Override
    public void dismessDialog() {
        dismissProgressDialog();
    }

    @Override
    public void notify(float fraction) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the logic's work when the screen closes.
        logic.stop();
    }
}
