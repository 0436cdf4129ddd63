/*
 * Renders a grouped rental history in which month header rows and rental detail rows share one
 * list. Each item's view type selects its layout, and convert casts the item to the matching bean.
 * Header items must therefore be RentDetailInfo and detail items RentDetailInfo.ListBean. Detail
 * rows change their wording depending on whether the signed-in user owns the car.
 */
package com.velneria.activity.rentcar.adapter;

import android.text.TextUtils;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.rent.RentDetailInfo;

import java.util.List;

public class RentCarDetailListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for month header rows, bound to the header layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type for individual rental rows.
     */
    public static final int TYPE_LEVEL_1 = 1;

    public RentCarDetailListAdapter(List<MultiItemEntity> data) {
        super(data);
        // The base adapter matches each entity's item type against these registrations to inflate
        // the right layout.
        addItemType(TYPE_LEVEL_0, R.layout.item_rent_car_detail_header);
        addItemType(TYPE_LEVEL_1, R.layout.item_rent_car_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_LEVEL_0:
                RentDetailInfo rentDetailInfo = (RentDetailInfo) multiItemEntity;
                baseViewHolder.setText(R.id.tv_group_month, rentDetailInfo.getMonth());
                // A tap anywhere on the header is reported as a child click on parent_layout.
                baseViewHolder.addOnClickListener(R.id.parent_layout);
                break;
            case TYPE_LEVEL_1:
                RentDetailInfo.ListBean detailBean = (RentDetailInfo.ListBean) multiItemEntity;
                if (detailBean != null) {
                    // When the signed-in user's ID equals the car owner's ID, the row reads as a
                    // car rented out and names the renter; otherwise it reads as a car borrowed
                    // and names the owner.
                    if (detailBean.getRent_car_owner_id().equals(ApplicationConfig.getUserId())) {
                        baseViewHolder.setText(R.id.tv_car_rent_name, "出租车辆:  "+detailBean.getCar_brand()+" | "+detailBean.getCar_type());
                        baseViewHolder.setText(R.id.tv_rent_person_name, "租借人："+detailBean.getCar_user_name());
                    } else {
                        baseViewHolder.setText(R.id.tv_car_rent_name, "租借车辆:  "+detailBean.getCar_brand()+" | "+detailBean.getCar_type());
                        baseViewHolder.setText(R.id.tv_rent_person_name, "出租人："+detailBean.getCar_owner_name());
                    }
                    baseViewHolder.setText(R.id.tv_rent_cartype,  detailBean.getCar_gear_box() + "|" + detailBean.getCar_seat()
                            + "座|" + detailBean.getCar_emission());
                    baseViewHolder.setText(R.id.tv_car_plate_number, "车牌:  "+detailBean.getCar_plate_number());
                    // The daily rate comes from the rental record, e.g. 180 gives "￥180/天".
                    baseViewHolder.setText(R.id.tv_car_rent_price_hour, "￥"+detailBean.getRent_rental()+"/天");
                    // Each time is set only when non-empty; the start text carries the trailing "
                    // 至 " so the two views read as one range.
                    if (!TextUtils.isEmpty(detailBean.getRent_start_time2())) {
                        baseViewHolder.setText(R.id.tv_rent_detail_start_time, detailBean.getRent_start_time2()+" 至 ");
                    }
                    if (!TextUtils.isEmpty(detailBean.getRent_end_time2())) {
                        baseViewHolder.setText(R.id.tv_rent_detail_end_time, detailBean.getRent_end_time2());
                    }
                    // For example getRent_day() of 3 gives "共 3 天".
                    baseViewHolder.setText(R.id.tv_detail_total_rent_tmie, "共 "+detailBean.getRent_day()+" 天");
                }
                break;
        }
    }
}
