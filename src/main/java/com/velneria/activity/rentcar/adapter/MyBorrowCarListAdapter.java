/*
 * Fills one list row per RentCarInfo with the car photo and title, its specs, the daily rental
 * price, the lending owner's name and phone, and the rental period. The row layout is shared with
 * MyRentCarListAdapter. Here the left button stays hidden, and getRent_status() chooses the status
 * badge, which sections show, and the right button's label. Clicks on both buttons are reported as
 * child clicks, so the hosting screen decides what each status's button does.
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

public class MyBorrowCarListAdapter extends MyRecyclerViewAdapter<RentCarInfo, BaseViewHolder> {

    public MyBorrowCarListAdapter(List<RentCarInfo> data) {
        super(R.layout.mine_share_car_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCarInfo item) {
        super.convert(helper, item);
        if (item != null) {
            // One default drawable serves as both the placeholder and the error image while the
            // car photo loads or if it fails.
            ImageLoader.getInstance().loadImg(item.getCar_surface(), (ImageView) helper.getView(R.id.iv_car_image), R.drawable.img_car_share_default, R.drawable.img_car_share_default, mContext);
            // With brand "X" and type "Y" the title reads "X | Y"; an empty or null type drops the
            // separator and shows only the brand.
            if (TextUtils.isEmpty(item.getCar_type())) {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand());
            } else {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand()+" | "+item.getCar_type());
            }
            // Joins gearbox, seat count and emission, e.g. "Auto", 5, "1.6L" gives "Auto|5座|1.6L".
            helper.setText(R.id.tv_rent_cartype,  item.getCar_gear_box() + "|" + item.getCar_seat()
                + "座|" + item.getCar_emission());
            // The price comes from the rental record's rate getRent_rental(), e.g. 200 gives
            // "￥200/天".
            helper.setText(R.id.tv_car_rent_price_hour, "￥"+item.getRent_rental()+"/天");
            helper.setText(R.id.tv_rent_person_name, "出借人："+item.getRent_car_owner_name());
            helper.setText(R.id.tv_rent_person_phone, "联系电话:   "+item.getRent_car_owner_phone());
            helper.setText(R.id.tv_car_rent_tmie, "租车时间:   "+item.getRent_start_time2() +" 至 "+item.getRent_end_time2());
            helper.setVisible(R.id.tv_btn_left, false);//左侧按钮不显示
            // 复用的条目可能隐藏过按钮栏（已取消），先恢复显示
            helper.setVisible(R.id.rl_third_layout, true);
            // Each status sets the badge text and colour, whether the middle section shows, and
            // the right button label; status 0 is the only one that hides the middle section.
            if(item.getRent_status() == 0){//0已还车
                helper.setText(R.id.tv_car_rent_state, "已还车");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_orange);
                helper.setVisible(R.id.ll_second_layout, false);
                helper.setText(R.id.tv_btn_right, "我已还车");
            }else  if(item.getRent_status() == 2){//2租用中
                helper.setText(R.id.tv_car_rent_state, "租用中");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_orange);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setText(R.id.tv_btn_right, "我已还车");
            }else  if(item.getRent_status() == 3){//3已接受
                helper.setText(R.id.tv_car_rent_state, "已接受");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setText(R.id.tv_btn_right, "我已提车");
            }else  if(item.getRent_status() == 4){//4待接受
                helper.setText(R.id.tv_car_rent_state, "待接受");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setText(R.id.tv_btn_right, "取消预定");
            }else  if(item.getRent_status() == 5){
                helper.setText(R.id.tv_car_rent_state, "我已还车");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                helper.setText(R.id.tv_btn_right, "我已还车");
                // Status 5 is the only branch that explicitly shows the right button again.
                helper.setVisible(R.id.tv_btn_right, true);
            }else  if(item.getRent_status() == 6){//6已取消
                helper.setText(R.id.tv_car_rent_state, "已取消");
                helper.setBackgroundRes(R.id.tv_car_rent_state, R.drawable.tv_car_share_green);
                helper.setVisible(R.id.ll_second_layout, true);
                // A cancelled booking hides the whole button bar, so no right button label is set.
                helper.setVisible(R.id.rl_third_layout, false);
            }
            // Both buttons are registered on every bind, including the hidden left one, and their
            // clicks arrive through the adapter's item-child click listener.
            helper.addOnClickListener(R.id.tv_btn_left);
            helper.addOnClickListener(R.id.tv_btn_right);
        }
    }
}
