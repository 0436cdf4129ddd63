/*
 * Shows the details of one trip. onCreate requests the trip through MapTrackLogic using the "id"
 * intent extra. onMessageReceive handles event 0x01, derives display values with RecordLogic and
 * fills the bound views through setTrip. Tapping the layout opens map history playback for the
 * current vehicle's serial number and this trip, and the title bar's right button shares the trip
 * to a car group. info stays null until a successful response arrives.
 */
package com.velneria.activity.map;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.databinding.RecordSingleLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;

/**
 * 单条行程
 */

public class TripSingleActivity extends BaseActivity {

    private RecordSingleLayoutBinding binding;
    private String id;
    RecordInfo info;
    VehicleLogic logic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.record_single_layout, null, false);
        initView(R.drawable.six_back, "行程详情", binding.getRoot(), R.string.share_to_car_group);

        id = getIntent().getStringExtra("id");
        mapTrackLogic = new MapTrackLogic(this);
        // 0x01 is the event id that onMessageReceive checks for the trip detail reply.
        mapTrackLogic.addListener(this, 0x01);
        showLoadView(R.string.loading);
        mapTrackLogic.getTripDetail(id);

        logic = Singlton.getInstance(VehicleLogic.class);

        binding.singleRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapHistoryAcitivty.skipMapHistory(TripSingleActivity.this,
                        logic.getCurrentCarCord().getSerial_no(),info.getTripId() );

            }
        });
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof MapTrackLogic) {
            if (eventID == 0x01) {
                // args[0] holds the result code as a string. A code of 0 means success, with a
                // list of records in args[1], of which only the first is shown.
                int code = Integer.valueOf((String) args[0]);
                dismissLoadView();
                if (code == 0) {
                    ArrayList<RecordInfo> recordInfos
                            = (ArrayList<RecordInfo>) args[1];
                    // A success with a null or empty list dismisses the loading view but leaves
                    // the fields unfilled.
                    if (recordInfos != null && recordInfos.size() > 0) {
                        info = RecordLogic.calcuateRecordInfo(recordInfos.get(0));
                        setTrip(info);
                    }
                } else {

                    // For any other code, the retry action requests the same id again.
                    loadFail("没有行程数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mapTrackLogic.getTripDetail(id);
                        }
                    });
                }

            }
        }
    }

    private MapTrackLogic mapTrackLogic;

    /** 分享行程到车友组 */
    @Override
    protected void rightClick(int position, View v) {
        super.rightClick(position, v);
        // Sharing does nothing until a trip has loaded.
        if (info == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("flag", MyCarGroupActivity.SHARE_TRACK);
        bundle.putString("type", "2");
        bundle.putString("date", info.getDate());
        bundle.putString("serialNo", logic.getCurrentCarCord().getSerial_no());
        // The share text comes from the string resource, filled with departure, destination and
        // mileage.
        bundle.putString("text", getString(R.string.share_trip_text, info.getDeparture(), info.getDestination(), info.getMileResult()));
        showActivity(MyCarGroupActivity.class, bundle);
    }

    public void setTrip(RecordInfo info) {
        binding.date.setText(info.getDate());
        binding.date.setText(info.getDate());
        binding.fuel.setText(info.getOilResult() + "L");
        // Duration and mileage end with "/" to separate them in the summary row.
        binding.duration.setText(DateUtil.getTotalTime(String.valueOf(info.getDrivetime())) + "/");
        binding.mileage.setText(info.getMileResult() + "km/");

        // Start and end times are timestamps, passed as strings and formatted as hours and
        // minutes.
        binding.txtTripdayStarttime.setText(DateUtil.TimeStamp2Date("" + info.getStartTime(), "HH:mm"));
        binding.txtTripdayEndtime.setText(DateUtil.TimeStamp2Date("" + info.getEndTime(), "HH:mm"));
        binding.txtTripdayStarplace.setText(info.getDeparture());
        binding.txtTripdayEndpalce.setText(info.getDestination());

    }

}
