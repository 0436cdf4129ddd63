/*
 * Fills one list row per RentCarInfo for cars the user offers for rent. Each row shows the car,
 * its listed daily price, the renter's name and phone, and the rental period. It uses the same row
 * layout as MyBorrowCarListAdapter but branches on getCar_status(), and it varies the left button
 * as well as the right one. Both buttons report child clicks, so the hosting screen acts on the
 * status-specific labels.
 */
package com.velneria.activity.rentcar.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 我的出租车辆列表
 */
public class MyRentCarListAdapter extends MyRecyclerViewAdapter<RentCarInfo, BaseViewHolder> {

    public MyRentCarListAdapter(List<RentCarInfo> data) {
        super(R.layout.mine_share_car_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCarInfo item) {
        super.convert(helper, item);
        if (item != null) {
            // The same default drawable is used as both the placeholder and the error image for
            // the car photo.
            ImageLoader.getInstance().loadImg(item.getCar_surface(), (ImageView) helper.getView(R.id.iv_car_image), R.drawable.img_car_share_default, R.drawable.img_car_share_default, mContext);
            // Brand "X" with type "Y" gives "X | Y"; an empty type leaves just the brand.
            if (TextUtils.isEmpty(item.getCar_type())) {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand());
            } else {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand()+" | "+item.getCar_type());
            }
            // For example gearbox "Manual", 7 seats and "2.0T" gives "Manual|7座|2.0T".
            helper.setText(R.id.tv_rent_cartype,  item.getCar_gear_box() + "|" + item.getCar_seat()
                + "座|" + item.getCar_emission());
            // The price uses the car's listed rate getCar_rental(), unlike the borrowing list,
            // which shows the rental record's rate.
            helper.setText(R.id.tv_car_rent_price_hour, "￥"+item.getCar_rental()+"/天");
            helper.setText(R.id.tv_rent_person_name, "租借人："+item.getRent_user_name());
            helper.setText(R.id.tv_rent_person_phone, "联系电话:   "+item.getRent_user_phone());
            helper.setText(R.id.tv_car_rent_tmie, "租车时间:   "+item.getRent_start_time2() +" 至 "+item.getRent_end_time2());
            // 复用的条目可能隐藏过左侧按钮，先恢复显示
            helper.setVisible(R.id.tv_btn_left, true);
            // Statuses 0 and 1 (unpublished and published) hide the middle section and offer
            // rental management plus a start-renting or stop-renting action; statuses 2 to 5 show
            // the middle section.
            if(item.getCar_status() == 0){
                helper.setText(R.id.tv_car_rent_state, "未发布");//未发布
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_orange);
                helper.setVisible(R.id.ll_second_layout, false);
                helper.setText(R.id.tv_btn_left, "出租管理");
                helper.setText(R.id.tv_btn_right, "开始出租");
            }else  if(item.getCar_status() == 1){
                helper.setText(R.id.tv_car_rent_state, "已发布");//上架
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_blue);
                helper.setVisible(R.id.ll_second_layout, false);
                helper.setText(R.id.tv_btn_left, "出租管理");
                helper.setText(R.id.tv_btn_right, "关闭出租");
            }else  if(item.getCar_status() == 2){
                helper.setText(R.id.tv_car_rent_state, "已出租");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_orange);
                helper.setVisible(R.id.ll_second_layout, true);
                // Statuses 2, 3 and 5 hide the left button, leaving only the right one, labelled
                // to confirm that the car was returned.
                helper.setVisible(R.id.tv_btn_left, false);//已出租的状态不显示出租管理
                helper.setText(R.id.tv_btn_right, "确认已还车");
            }else  if(item.getCar_status() == 3){
                helper.setText(R.id.tv_car_rent_state, "已预订");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setVisible(R.id.tv_btn_left, false);
                helper.setText(R.id.tv_btn_right, "确认已还车");
            }else  if(item.getCar_status() == 4){
                helper.setText(R.id.tv_car_rent_state, "待接受");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                // Status 4 is the only case with two booking actions: the left button rejects a
                // pending booking and the right one accepts it.
                helper.setText(R.id.tv_btn_left, "拒绝预定");
                helper.setText(R.id.tv_btn_right, "接收预定");
            }else  if(item.getCar_status() == 5){
                helper.setText(R.id.tv_car_rent_state, "确认还车");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setVisible(R.id.tv_btn_left, false);
                helper.setText(R.id.tv_btn_right, "确认已还车");
            }
            // Both buttons are registered every bind so their clicks reach the adapter's
            // item-child click listener whatever the status.
            helper.addOnClickListener(R.id.tv_btn_left);
            helper.addOnClickListener(R.id.tv_btn_right);
        }
    }
}
