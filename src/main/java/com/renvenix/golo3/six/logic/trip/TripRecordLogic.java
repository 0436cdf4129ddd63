/*
 * Fetches a car's trips for one month from two endpoints and fires each reply as an event.
 * getMonthStatisticsData gives the month's totals. getMonthDetailInfo gives the days with their
 * trips already nested the way the expandable list expects. A successful reply that is empty
 * becomes the NO_DATA code, so a listener can tell "nothing recorded" apart from a failure. Every
 * other reply passes its code through unchanged.
 */
package com.renvenix.golo3.six.logic.trip;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A car's trips by month. Events carry the code as a string first (-9996: nothing recorded):
 * MONTH_STATISTICS with a TripStatisticsHeader, MONTH_DETAIL with the days as a
 * List<MultiItemEntity> of TripDayRecordInfo, each holding its trips as sub items.
 */
public class TripRecordLogic extends BaseLogic {
    /**
     * These are event ids that listeners match on, so each value must stay unique among this
     * logic's events.
     */
    public static final int MONTH_DETAIL = 3;
    public static final int MONTH_STATISTICS = 4;

    public TripRecordLogic(Context context) {
        super(context);
    }

    /** @param params date (yyyy-MM), type ("1": by month), serial_no */
    public void getMonthStatisticsData(Map<String, String> params) {
        getServer(InterfaceConfig.TRIP_MONTH_STATISTICS, params, new BaseInterface.HttpResponseEntityCallBack<TripStatisticsHeader>() {
            @Override
            public void onResponse(int code, String msg, TripStatisticsHeader header) {
                // Only a successful reply with no body becomes NO_DATA, and that event carries no
                // header. Any other code is fired with the header exactly as given, so code 0 with
                // a header fires ("0", header).
                if (code == 0 && header == null) {
                    fireEvent(MONTH_STATISTICS, String.valueOf(ServerReturnCode.NO_DATA));
                } else {
                    fireEvent(MONTH_STATISTICS, String.valueOf(code), header);
                }
            }
        });
    }

    /** @param params start_time, end_time (epoch s), serial_no */
    public void getMonthDetailInfo(Map<String, String> params) {
        getServer(InterfaceConfig.TRIP_MONTH_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<List<TripDayRecordInfo>>() {
            @Override
            public void onResponse(int code, String msg, List<TripDayRecordInfo> days) {
                // On success, a null or empty list becomes NO_DATA. An error code with a null list
                // falls through to the code below and fires that code with null rows.
                if (code == 0 && (days == null || days.isEmpty())) {
                    fireEvent(MONTH_DETAIL, String.valueOf(ServerReturnCode.NO_DATA));
                    return;
                }
                // rows stays null when days is null, so listeners must check for null when they
                // get an error code.
                List<MultiItemEntity> rows = null;
                if (days != null) {
                    rows = new ArrayList<>();
                    for (TripDayRecordInfo day : days) {
                        if (day.getDetail() != null) {
                            for (TripDayRecordInfo.DetailBean trip : day.getDetail()) {
                                // This fills the base class's sub items so the day can expand.
                                // Each reply parses new day objects, so each trip is added once.
                                day.addSubItem(trip);
                            }
                        }
                        // A day with no trips is still listed, as a header without children.
                        rows.add(day);
                    }
                }
                // For example, two days with 3 and 1 trips give a list of two items holding 3 and
                // 1 sub items.
                fireEvent(MONTH_DETAIL, String.valueOf(code), rows);
            }
        });
    }
}
