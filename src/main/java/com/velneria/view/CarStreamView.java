/*
 * into inflates the dashboard, and startStream starts both the server track and the connector
 * task. stopStream stops both and resets the source choice. Every reading, from either source,
 * ends in show, which maps a TrackStatusInfo onto the bound views. The flag localData is set by
 * the first connector frame and cleared by a non-zero connection status or stopStream. While it is
 * set, server replies are dropped.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.business.map.logic.ITrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.CarMonitoringTask;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;

/**
 * The live dashboard of the car tab (new_car_motormeter_control_area): speed, engine speed, water
 * temperature, voltage, mileage, fuel, gear and the door, window, lamp and warning indicators. Its
 * data comes from the server's real-time track (TrackDashboardLogic, as the HUD screens use) and,
 * while the phone is on the car's Wi-Fi, from the connector itself (CarMonitoringTask): once the
 * connector sends frames they are shown instead of the server's until the link drops.
 */
public class CarStreamView implements CarMonitorCallBack {
    private final BaseActivity activity;
    /**
     * Stays null until into runs; show returns early, so data arriving before inflation is
     * ignored.
     */
    private NewCarMotormeterControlAreaBinding binding;
    private TrackDashboardLogic trackLogic;
    private CarMonitoringTask monitoringTask;
    /**
     * volatile because connector callbacks write it and onSuccess hops to the UI thread to draw,
     * so reads and writes can come from different threads.
     */
    private volatile boolean localData;

    public CarStreamView(BaseActivity activity) {
        this.activity = activity;
    }

    public CarStreamView into(ViewGroup parent) {
        binding = DataBindingUtil.inflate(activity.inflater, R.layout.new_car_motormeter_control_area, parent, true);
        // An empty TrackStatusInfo makes every text "--", both gauges 0, all gears and lamps grey.
        show(new TrackStatusInfo());
        return this;
    }

    public void startStream(CarCord car) {
        // Without a serial number, neither source is started.
        if (car == null || StringUtils.isEmpty(car.getSerial_no())) {
            return;
        }
        trackLogic = TrackDashboardLogic.getInstance(activity);
        trackLogic.startRealTimeTrack(car.getSerial_no());
        trackLogic.hasSerialSnDrive(new ITrackCallBack() {
            @Override
            public void getHistoryTrack(int code, String startdate, String enddate, TrackHistoryInfo result) {
            }

            @Override
            public void getRealTimeGpsData(int code, int code_trip, String startdate, String enddate, TrackRealTimeGpsInfo result) {
            }

            @Override
            public void getRealTimeGFData(int code, int code_trip, String startdate, String enddate, TrackStatusInfo result) {
                // Only replies with code 100005 are drawn, and none while connector data is
                // active.
                if (code == 100005 && result != null && !localData) {
                    show(result);
                }
            }
        });
        // stopStream destroys the task created here.
        monitoringTask = new CarMonitoringTask(this);
        monitoringTask.startCarMonitoring();
        monitoringTask.queryWiFiPassword(car.getSerial_no());
    }

    public void stopStream() {
        if (trackLogic != null) {
            trackLogic.stopCarTrack();
        }
        if (monitoringTask != null) {
            monitoringTask.destroy();
            monitoringTask = null;
        }
        // Resetting the flag lets the next startStream show server data until the connector sends
        // a frame again.
        localData = false;
    }

    @Override
    public void onSuccess(final TrackStatusInfo info) {
        // Only frames with command code 2 count. The flag is set before the post, so server
        // replies are already dropped before this frame is drawn.
        if (info.getCmdCode() == 2) {
            localData = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(info);
                }
            });
        }
    }

    @Override
    public void onConnectStatus(int status, String msg) {
        // Status 0 does not set the flag; only a frame does. Any other status hands the display
        // back to the next server reply.
        if (status != 0) {
            localData = false;
        }
    }

    private void show(TrackStatusInfo info) {
        if (binding == null) {
            return;
        }
        double rpm = number(info.getMonenginespeed());
        double speed = number(info.getMoncarspeed());
        binding.newCarMainTvmonenginespeed.setText(String.valueOf(Math.round(rpm)));
        // Gauge scale: rpm / 80 capped at 100, so 2400 rpm gives 30 and 8000 rpm or more fills it.
        // Speed / 2.2 works the same way, so 110 km/h gives 50.
        binding.myProgress1.setProgress((int) Math.min(100, rpm / 80));
        binding.newCarMainTvcarspeed.setText(String.valueOf(Math.round(speed)));
        binding.myProgress2.setProgress((int) Math.min(100, speed / 2.2));
        binding.moncartemperaturevalue.setText(text(info.getMonwatertemp(), "°C"));
        // Falls back to appmonvoltage when monvoltage is empty or "-1".
        String voltage = valid(info.getMonvoltage()) ? info.getMonvoltage() : info.getAppmonvoltage();
        binding.moncarvoltagevalues.setText(text(voltage, "V"));
        binding.newCarMainTvtotalmileage.setText(text(info.getMonodometer(), "km"));
        // Flag "1" shows the remaining fuel as a percentage; any other value shows litres.
        binding.moncarremainoilvalue.setText("1".equals(info.getMonremainOilFlag())
                ? text(info.getMonoilpercent(), "%") : text(info.getMonremainoil(), "L"));
        binding.moncarremainoilvalue1.setText(text(info.getMonremaimileage(), "km"));
        TextView[] gears = {binding.newCarMainP, binding.newCarMainR, binding.newCarMainN, binding.newCarMainD};
        for (int i = 0; i < gears.length; i++) {
            // Mongears "1" to "4" lights P, R, N, D in that order, e.g. "3" turns N green. Any
            // other value leaves all four grey.
            boolean on = String.valueOf(i + 1).equals(info.getMongears());
            gears[i].setTextColor(activity.getResources().getColor(on ? R.color.six_green_normal : R.color.six_content));
        }
        ImageView[] lamps = {binding.newCarMainLeftdoorFront, binding.newCarMainLeftdoorBack, binding.newCarMainLeftWindow,
                binding.newCarMainSkylight, binding.newCarMainCarend, binding.newCarMainRightWindow,
                binding.newCarMainRightdoorFront, binding.newCarMainRightdoorBack, binding.newCarMainLeftlight,
                binding.newCarMainRightlight, binding.newCarMainNearlight, binding.newCarMainFarlight,
                binding.newCarMainWulight, binding.newCarMainLittlelight, binding.newCarMainStoplight,
                binding.newCarMainDangerlight, binding.newCarMainWiper, binding.newCarMainEcm, binding.newCarMainSrs,
                binding.newCarMainAbs, binding.newCarMainAircondition, binding.newCarMainParking,
                binding.newCarMainSafe, binding.newCarMainKey};
        // Parallel to lamps: both hold 24 entries in the same order. The loop runs over
        // lamps.length, so adding to one array without the other misassigns or throws.
        String[] states = {info.getMonleftfrontdoor(), info.getMonleftbackdoor(), info.getLeftfrontwindow(),
                info.getTopwindow(), info.getMonbackdoor(), info.getRightfrontwindow(),
                info.getMonrightfrontdoor(), info.getMonrightbackdoor(), info.getMonturnleftlamp(),
                info.getMonturnrightlamp(), info.getMondippedheadlamp(), info.getMonhighbeamlamp(),
                info.getMonfoglamp(), info.getMonsidelamp(), info.getMonbrakelamp(),
                info.getMonhazardlamp(), info.getMonwindscreenwiper(), info.getMonecm(), info.getMonsrs(),
                info.getMonabs(), info.getMonaircondition(), info.getMonparking(),
                info.getMonseatbelt(), info.getMoncarlock()};
        // A non-numeric state parses to 0 in number, so it stays grey instead of throwing; "0.5"
        // counts as lit.
        for (int i = 0; i < lamps.length; i++) {
            // Lit (orange) when the item reports a non-zero state, grey otherwise.
            boolean on = valid(states[i]) && number(states[i]) != 0;
            lamps[i].setBackgroundResource(on ? R.color.six_orange_normal : R.color.six_content);
        }
    }

    /** A reading the car reported: neither empty nor "-1". */
    private static boolean valid(String value) {
        // "-1" marks an unreported reading for all three helpers below.
        return !StringUtils.isEmpty(value) && !"-1".equals(value);
    }

    private static double number(String value) {
        try {
            // Invalid or unparsable readings become 0, so gauges drop to zero instead of the bind
            // failing.
            return valid(value) ? Double.parseDouble(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String value, String unit) {
        // The value is shown as sent, unrounded, e.g. "90" with "°C" gives "90°C", while "-1"
        // gives "--".
        return valid(value) ? value + unit : "--";
    }
}
