/*
 * Fetches a month's trip statistics and its trip detail records through TripRecordLogic and hands
 * the results to the trip-history view. Requests go out through the logic object. Replies come
 * back asynchronously to onMessageReceive as event 4 (statistics) and event 3 (details). Each
 * reply carries a status code, and the handler either refreshes the view or reports a failure
 * message. The view must also be a Context, because it is cast to one for the logic object and for
 * string lookups.
 */
package com.velneria.presenter.trip;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.bht.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;

import java.util.List;
import java.util.Map;

public class TripHistoryPresenter implements TripHistoryContract.Presenter, PropertyListener {

    TripHistoryContract.View view;
    TripRecordLogic logic;

    public TripHistoryPresenter(TripHistoryContract.View view) {
        this.view = view;
        logic = new TripRecordLogic((Context) view);
        // Registers this presenter for event ids 3 and 4, the only two ids that onMessageReceive
        // acts on.
        logic.addListener1(this, 3, 4);
    }

    @Override
    public void getMonthStatistics(String date, String type, String mserial_no) {

        Map<String, String> params = new ArrayMap<>();
        params.put("date", date);
        params.put("type", type);
        params.put("serial_no", mserial_no);
        logic.getMonthStatisticsData(params);

        // Cancelling the loading dialog calls cannelRequest on the logic object, abandoning the
        // pending request.
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                logic.cannelRequest();
            }
        });

    }

    @Override
    public void getMonthDetailInfo(String startTime, String endTime, String serial_no) {
        Map<String, String> param = new ArrayMap<>();
        param.put("start_time", startTime);
        param.put("end_time", endTime);
        param.put("serial_no", serial_no);
        logic.getMonthDetailInfo(param);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... arg2) {
        if (sender instanceof TripRecordLogic) {
            switch (eventID) {
                case 4:
                    // Status 0 means success; ServerReturnCode.NO_DATA gets its own message, and
                    // any other code is turned into text by Utils.getMsg.
                    int statisStatus = Integer.parseInt(arg2[0].toString());
                    // On success this branch leaves the progress dialog showing; in that path only
                    // the event-3 handler below dismisses it.
                    if (statisStatus == 0) {
                        TripStatisticsHeader tripStatisticsHeader = (TripStatisticsHeader) arg2[1];
                        view.refreshMonthStatistics(tripStatisticsHeader);
                    } else if (statisStatus == ServerReturnCode.NO_DATA) {
                        view.dismissProgressDialog();
                        view.loadFail(((Context)view).getString(R.string.no_driving_record_in_the_last_month), null);
                    } else {
                        view.dismissProgressDialog();
                        view.loadFail(Utils.getMsg(statisStatus), null);
                    }
                    break;
                case 3:
                    int tripStatus = Integer.parseInt(arg2[0].toString());
                    // Detail replies dismiss the dialog before branching, so it closes on success,
                    // on no data and on error alike.
                    view.dismissProgressDialog();
                    if (tripStatus == 0) {
                        List<MultiItemEntity> recordInfos = (List<MultiItemEntity>) arg2[1];
                        view.refreshMonthDetailInfo(recordInfos);
                    } else if (tripStatus == ServerReturnCode.NO_DATA) {
                        view.loadFail(((Context)view).getString(R.string.not_data), null);
                    } else {
                        view.loadFail(Utils.getMsg(tripStatus), null);
                    }
                    break;
                default:
                    break;

            }

        }
    }

}
