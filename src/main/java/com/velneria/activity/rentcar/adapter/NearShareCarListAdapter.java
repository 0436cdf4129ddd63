/*
 * Fills each row of a nearby-cars list from a RentCarInfo: photo, title, specs, listed daily
 * price, distance and pickup address. Unlike the user's own rental lists, the row has no status
 * badge or buttons and registers no child clicks.
 */
package com.velneria.activity.rentcar.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class NearShareCarListAdapter extends MyRecyclerViewAdapter<RentCarInfo, BaseViewHolder> {

    public NearShareCarListAdapter(List<RentCarInfo> data) {
        super(R.layout.item_rent_carlist, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Adds nothing to the base adapter's view holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCarInfo item) {
        super.convert(helper, item);
        if (item != null) {
            // The default drawable covers both the loading and the failed-image cases.
            ImageLoader.getInstance().loadImg(item.getCar_surface(), (ImageView) helper.getView(R.id.iv_car_image), R.drawable.img_car_share_default, R.drawable.img_car_share_default, mContext);
            if (TextUtils.isEmpty(item.getCar_type())) {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand());
            } else {
                helper.setText(R.id.tv_car_rent_name, item.getCar_brand()+" | "+item.getCar_type());
            }
            // Uses the car's listed rate, e.g. getCar_rental() 150 gives "￥150/天".
            helper.setText(R.id.tv_car_rent_price_hour, "￥"+item.getCar_rental()+"/天");
            helper.setText(R.id.tv_rent_cartype,  item.getCar_gear_box() + "|" + item.getCar_seat()
                + "座|" + item.getCar_emission());
            // The distance is appended as is with a unit, e.g. 3.2 gives "3.2km"; no rounding is
            // done here.
            helper.setText(R.id.tv_car_rent_distance, item.getDistance()+"km");
            helper.setText(R.id.tv_car_rent_address, item.getCar_pickup_address());
        }
    }
}
