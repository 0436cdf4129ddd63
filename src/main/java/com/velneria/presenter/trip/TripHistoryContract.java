/*
 * Contract between the trip-history presenter and its view: the presenter requests a month's
 * statistics and its trip details by serial number, and the view receives the statistics header
 * and the detail list.
 */
package com.velneria.presenter.trip;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

import java.util.List;

public interface TripHistoryContract {

    interface Presenter extends BasePresenter {

        void getMonthStatistics(String date, String type, String serial_no);

        void getMonthDetailInfo(String startTime, String endTime, String serial_no);
    }

    interface View extends BasePresenterView<Presenter> {

        void refreshMonthStatistics(TripStatisticsHeader tripStatisticsHeader);

        void refreshMonthDetailInfo(List<MultiItemEntity> list);
    }
}
