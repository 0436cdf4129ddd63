/*
 * Builds the trip page from two BaseView rows, trip history then footprint map, which
 * BaseViewUtils.addItems adds to the items container. Each click goes through
 * VehicleUtils.hasSerial, whose runnable opens the screen for the clicked row.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.velneria.activity.map.FootPointActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip tab page: rows opening the month's trip history and the footprint map. Both read the
 * current car's device, so a row opens only once VehicleUtils.hasSerial lets it.
 */
public class TripFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_view_items_layout, null, false);
        List<BaseView> baseViews = new ArrayList<>();
        // Only the first row takes the activity's interval height and colour.
        baseViews.add(new BaseView(baseActivity).icon(R.drawable.trace_record).title(R.string.trip_history)
                .intervalHeight(baseActivity.intervalHeight).intervalColor(baseActivity.intervalColor));
        baseViews.add(new BaseView(baseActivity).icon(R.drawable.six_marker_foot).title(R.string.foot_map));
        BaseViewUtils.addItems(baseActivity, baseViews, (LinearLayout) root.findViewById(R.id.items), new BaseViewUtils.onItemClick() {
            @Override
            public void click(final int position, View view) {
                // position is final, so the runnable still knows the clicked row when it runs: 0
                // opens trip history and any other position opens the footprint map.
                VehicleUtils.hasSerial(baseActivity, new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showActivity(position == 0 ? TripHistoryRecordActivity.class : FootPointActivity.class);
                    }
                });
            }
        });
        return root;
    }
}
