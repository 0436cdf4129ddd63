/*
 * Replays one recorded trip of a car, chosen by the "sn" and "tripId" extras that skipMapHistory
 * puts in the intent. load asks MapTrackLogic for the trip's GPS points and for its summary, and
 * the summary fills the top panel. Once at least two points arrive, startPlayback turns them into
 * map points, gives each one the latest recorded speed and any alarm in its time window, and hands
 * them to TrackPlaybackLogic. The playback reports each step through Onplay, which updates the
 * time, speed and play/pause label below the map. The buttons call back into the playback, and
 * onDestroy releases the listener, the request, the playback and both marker icons.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bht.R;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.databinding.SixMapPlayBinding;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放: replays one trip of a car on the map (TrackPlaybackLogic), with the trip's figures on
 * top, and play/pause, slower/faster and a seek bar below. Each point carries the speed recorded
 * at or before its time, and the alarm raised at it; alarms are listed under the controls.
 */
public class MapHistoryAcitivty extends MapBaseActivity implements TrackPlaybackLogic.playListener {
    private SixMapPlayBinding playBinding;
    private MapTrackLogic trackLogic;
    private TrackPlaybackLogic playback;
    private MapHistoryMarkLogic markLogic;
    private BitmapDescriptor startIcon, endIcon;
    /**
     * Map points in the same order as gpsList, so one progress index serves both lists.
     */
    private List<LcLatlng> playGps;
    private List<RecordPlayGps> gpsList;
    private String sn, tripId;

    public static void skipMapHistory(Context context, String sn, String tripId) {
        Intent intent = new Intent(context, MapHistoryAcitivty.class);
        intent.putExtra("sn", sn);
        intent.putExtra("tripId", tripId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu(R.string.wd_track_playback);
        sn = getIntent().getStringExtra("sn");
        tripId = getIntent().getStringExtra("tripId");
        playBinding = DataBindingUtil.inflate(inflater, R.layout.six_map_play, null, false);
        // The control panel is added over the base layout's root, which must be a RelativeLayout,
        // and is pinned to its bottom edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout) binding.getRoot()).addView(playBinding.getRoot(), lp);
        // The panel stays hidden until startPlayback has points to play. onClick also ignores the
        // buttons until then.
        playBinding.control.setVisibility(View.GONE);
        playBinding.playPause.setOnClickListener(this);
        playBinding.fast.setOnClickListener(this);
        playBinding.back.setOnClickListener(this);
        addSpeedLegend();
        markLogic = new MapHistoryMarkLogic(this);
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.wd_marker_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.my_car_online);
        trackLogic = new MapTrackLogic(this);
        // Both replies of load arrive in onMessageReceive under these event ids, in either order.
        trackLogic.addListener1(this, MapTrackLogic.TRIP_GET_DAY_RECODR, MapTrackLogic.TRIP_GET_HISTORY_GPS);
        load();
    }

    private void load() {
        showLoadView(R.string.loading);
        trackLogic.getHistory(sn, tripId);
        trackLogic.getTripDetail(tripId);
    }

    /** The colours of the track by speed, as TrackPlaybackLogic draws them. */
    private void addSpeedLegend() {
        String[] labels = getResources().getStringArray(R.array.wd_speed_legend);
        // Labels and colours pair by index, so the legend array must have at most three entries.
        int[] colors = {-40704, -16776961, -16740096};
        for (int i = 0; i < labels.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(labels[i]);
            tv.setTextColor(colors[i]);
            tv.setPadding(0, 8, 24, 0);
            playBinding.speedNum.addView(tv);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (!(sender instanceof MapTrackLogic)) {
            return;
        }
        // args[0] is the result code, given as a String.
        int code = Integer.parseInt((String) args[0]);
        if (eventID == MapTrackLogic.TRIP_GET_DAY_RECODR) {
            if (code == 0) {
                // Only the first record of the reply is summarised. A failed reply skips the
                // summary.
                showTrip(RecordLogic.calcuateRecordInfo(((List<RecordInfo>) args[1]).get(0)));
            }
        } else if (eventID == MapTrackLogic.TRIP_GET_HISTORY_GPS) {
            dismissLoadView();
            RecordPlayList list = code == 0 ? (RecordPlayList) args[1] : null;
            // Playback needs at least two points. Fewer points, or none, count as no track, and
            // only other error codes get a retry button.
            if (list != null && list.getRoutePlayGps() != null && list.getRoutePlayGps().size() >= 2) {
                startPlayback(list);
            } else if (code == 0 || code == ServerReturnCode.NO_DATA) {
                loadFail(getString(R.string.wd_no_track), null);
            } else {
                loadFail(Utils.getMsg(code), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }
        }
    }

    private void showTrip(RecordInfo info) {
        binding.topLayout.setVisibility(View.VISIBLE);
        // Start and end times are passed to TimeStamp2Date as strings. The date and the HH:mm
        // range both use the same start.
        binding.date.setText(DateUtil.TimeStamp2Date(String.valueOf(info.getStartTime()), "yyyy-MM-dd"));
        binding.time.setText(DateUtil.TimeStamp2Date(String.valueOf(info.getStartTime()), "HH:mm") + "-"
                + DateUtil.TimeStamp2Date(String.valueOf(info.getEndTime()), "HH:mm"));
        binding.carNum.setText(info.getCarNum());
        binding.duration.setText(DateUtil.getTotalTime(String.valueOf(info.getDrivetime())));
        binding.totalMile.setText(RecordLogic.parsenDouble(info.getMileResult()) + "km");
        binding.oil.setText(RecordLogic.parsenDouble(info.getOilResult()) + "L");
        // An empty water temperature is shown as "--", and an empty amount shows nothing.
        binding.avgWater.setText(StringUtils.isEmpty(info.getAvgWaterTemp()) ? "--" : info.getAvgWaterTemp() + "℃");
        binding.avgSpeed.setText(RecordLogic.parsenDouble(info.getAvgSpeed()) + "km/h");
        binding.avgOil.setText(RecordLogic.parsenDouble(info.getAvgFuel()) + "L/100km");
        binding.badDriving.setText(getString(R.string.wd_bad_driving, info.getOverSpeed(), info.getVarySpeed()));
        binding.money.setText(StringUtils.isEmpty(info.getAmount()) ? "" : "￥" + info.getAmount());
    }

    private void startPlayback(RecordPlayList list) {
        gpsList = list.getRoutePlayGps();
        List<RecordPlay> samples = list.getRoutePlay();
        List<RecordPlay> alarms = list.getAlarm();
        playGps = new ArrayList<>();
        List<LatLng> all = new ArrayList<>();
        for (int i = 0; i < gpsList.size(); i++) {
            RecordPlayGps gps = gpsList.get(i);
            LcLatlng point = MapUtils.getGps(this, gps);
            long time = seconds(gps.getTime());
            // The last point's window ends at Long.MAX_VALUE, so it takes every alarm at or after
            // its time.
            long next = i + 1 < gpsList.size() ? seconds(gpsList.get(i + 1).getTime()) : Long.MAX_VALUE;
            // Speed samples must be sorted by time: the loop keeps overwriting the speed until the
            // first sample later than this point. With samples at 10, 20 and 30 s and a point at
            // 25 s, the point gets the speed of the 20 s sample. A point before the first sample
            // gets no speed.
            for (int j = 0; samples != null && j < samples.size() && seconds(samples.get(j).getTime()) <= time; j++) {
                point.setCarSpeedValue(samples.get(j).getCarSpeedValue());
            }
            // An alarm belongs to the point whose window [time, next) holds it; with points at 100
            // and 160, an alarm at 130 goes to the first. If two alarms fall in one window, the
            // later one in the list sets the type, but both get a row. Alarms before the first
            // point match no point.
            for (int j = 0; alarms != null && j < alarms.size(); j++) {
                long at = seconds(alarms.get(j).getTime());
                if (at >= time && at < next) {
                    point.setType(alarms.get(j).getName());
                    addWarnRow(alarms.get(j));
                }
            }
            playGps.add(point);
            all.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        playBinding.control.setVisibility(View.VISIBLE);
        // The camera is fitted to the whole track before playback starts.
        mapControlImp.moveToPoint(false, all);
        // The playback gets the same lists, and its progress values index both playGps and
        // gpsList.
        playback = new TrackPlaybackLogic(playGps, playBinding.seek, gpsList, mapControlImp, startIcon, endIcon, markLogic);
        playback.register(this);
        playback.play();
    }

    private void addWarnRow(RecordPlay alarm) {
        String text = markLogic.getWarnText(alarm.getName());
        // Only alarm ids that MapHistoryMarkLogic knows give a text, so other types add no row.
        if (!StringUtils.isEmpty(text)) {
            TextView tv = new TextView(this);
            tv.setText(DateUtil.TimeStamp2Date(alarm.getTime(), "HH:mm:ss") + "  " + text);
            tv.setTextColor(Color.parseColor("#FF6000"));
            playBinding.warmList.addView(tv);
        }
    }

    private static long seconds(String time) {
        // A null or non-numeric time gives 0, which compares as earlier than any positive time in
        // the matching above.
        try {
            return Long.parseLong(time.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void Onplay(TrackPlaybackLogic.PlayStatic status, int progress) {
        // The button shows the action the next tap takes: Pause while playing, Play in every other
        // state. onClick reads this text back to decide what to do.
        playBinding.playPause.setText(status == TrackPlaybackLogic.PlayStatic.PLAY ? R.string.wd_pause : R.string.wd_play);
        // On COMPLETE, or when progress is past the last point, the time and speed are left as
        // they were.
        if (status != TrackPlaybackLogic.PlayStatic.COMPLETE && progress < playGps.size()) {
            LcLatlng point = playGps.get(progress);
            playBinding.time.setText(DateUtil.TimeStamp2Date(gpsList.get(progress).getTime(), "HH:mm:ss"));
            playBinding.speed.setText(StringUtils.isEmpty(point.getCarSpeedValue()) ? "--" : point.getCarSpeedValue() + "km/h");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (playback == null) {
            return;
        }
        if (v == playBinding.playPause) {
            // The label set by Onplay serves as the playing state.
            if (playBinding.playPause.getText().toString().equals(getString(R.string.wd_pause))) {
                playback.pause();
            } else {
                playback.play();
            }
        } else if (v == playBinding.fast) {
            // Both speed buttons are handed to the playback for either step.
            playback.fast(playBinding.fast, playBinding.back);
        } else if (v == playBinding.back) {
            playback.back(playBinding.fast, playBinding.back);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops listening and cancels outstanding track requests. The playback exists only if a
        // track loaded, so it is destroyed only then.
        trackLogic.removeListener(this);
        trackLogic.cannelRequest();
        if (playback != null) {
            playback.destory();
        }
        // Both icons are created in onCreate and are freed here in every case.
        startIcon.recycle();
        endIcon.recycle();
    }
}
