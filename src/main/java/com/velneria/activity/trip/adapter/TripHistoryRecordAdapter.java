/*
 * Feeds a single flat list in which day headers (view type 0) and trip cards (type 1) sit side by
 * side. The base multi-item adapter picks each row's layout from the type registered in the
 * constructor, and convert fills it in. A day row folds or unfolds its trips through the base
 * adapter's expand and collapse. A trip card's tap is not handled here; it goes to whatever
 * child-click listener is set on the adapter.
 */
package com.velneria.activity.trip.adapter;

import android.view.View;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;

import java.util.List;

/**
 * A month of trips: a row per day (TripDayRecordInfo; a tap folds or unfolds it) and under it a
 * card per trip (TripDayRecordInfo.DetailBean). A tap on a card is a child click on single_root.
 */
public class TripHistoryRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * convert casts by view type, so an item reporting type 0 must be a TripDayRecordInfo and any
     * other type a DetailBean, or binding throws ClassCastException.
     */
    public TripHistoryRecordAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.six_mainten_item_lv0);
        addItemType(1, R.layout.record_single_layout);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        if (holder.getItemViewType() == 0) {
            final TripDayRecordInfo day = (TripDayRecordInfo) item;
            // The date and mileage are split by four spaces, e.g. mileage "12.5" gives "<date>
            // 12.5km"; a null mileage leaves the date followed by trailing spaces.
            holder.setText(R.id.item_name, day.getDate() + "    " + (day.getMileage() == null ? "" : day.getMileage() + "km"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, because
                    // expanding or collapsing rows above this one shifts it.
                    int pos = holder.getAdapterPosition();
                    // The day item itself holds whether it is expanded, so the state survives
                    // rebinding.
                    if (day.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
        } else {
            TripDayRecordInfo.DetailBean trip = (TripDayRecordInfo.DetailBean) item;
            holder.setText(R.id.date, DateUtil.TimeStamp2Date(String.valueOf(trip.getStart_time()), "HH:mm"));
            // The trailing "/" here and "km/" below join duration, mileage and fuel as
            // "duration/mileage/fuel".
            holder.setText(R.id.duration, DateUtil.getTotalTime(String.valueOf(trip.getDrivetime())) + "/");
            holder.setText(R.id.mileage, RecordLogic.parsenDouble(trip.getMileage()) + "km/");
            holder.setText(R.id.fuel, RecordLogic.parsenDouble(trip.getOil()) + "L");
            holder.setText(R.id.txt_tripday_starttime, DateUtil.TimeStamp2Date(String.valueOf(trip.getStart_time()), "HH:mm"));
            holder.setText(R.id.txt_tripday_endtime, DateUtil.TimeStamp2Date(String.valueOf(trip.getEnd_time()), "HH:mm"));
            holder.setText(R.id.txt_tripday_starplace, trip.getDeparture());
            holder.setText(R.id.txt_tripday_endpalce, trip.getDestination());
            // This only registers single_root for child clicks.
            holder.addOnClickListener(R.id.single_root);
        }
    }
}
