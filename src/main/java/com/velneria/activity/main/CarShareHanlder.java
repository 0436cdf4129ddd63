/*
 * Main-screen car-sharing tab: the constructor supplies the tab title and icons, resetTitleView
 * sets a title bar with a left button and one right button, the left button opens rental records,
 * right index 0 opens MyRentCarActivity, and getFragment creates the CarShareFragment shown under
 * the tab.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.rentcar.activity.MyRentCaRecordActivity;
import com.velneria.activity.rentcar.activity.MyRentCarActivity;

/**
 * 首页共享租车模块
 */

public class CarShareHanlder extends MainBaseHanlder {

    public CarShareHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.car_share;
        select_drawalbe = R.drawable.six_share_main_select;
        normal_drawable = R.drawable.six_share_main;
    }

    @Override
    public void resetTitleView() {
        // The right-button array passed below has one entry, which rightClick receives as index 0.
        super.resetTitleView();
        //顶部导航栏 初始化
        superActivity.resetTitle(R.string.mine_car_rent_detail, R.string.car_share, new int[]{R.string.mine_car_rent});
    }

    @Override
    public boolean isClickNeedLogin() {
        // Always true, so this tab is treated as requiring a logged-in user.
        return true;
    }

    @Override
    public void leftClick(View v) {
        //租车记录
        superActivity.showActivity(MyRentCaRecordActivity.class);
    }

    @Override
    public void rightClick(int index, View v) {
        switch (index) {
            //我要租车
            case 0:
                superActivity.showActivity(MyRentCarActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public BaseFragment getFragment(Bundle args) {
        BaseFragment baseFragment = null;
        try {
            // If creation throws, the stack trace is printed and null is returned to the caller.
            baseFragment = BaseFragment.newInstance(args, CarShareFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseFragment;
    }
}
