/*
 * Hosts two tabs, rented-out cars and borrowed cars, backed by MineRentFragment and
 * MineBorrowFragment. onCreate builds the tab titles and passes them to initTab with
 * MyRentCarAdapter. The right-hand title action opens IDCardCertificationActivity.
 */
package com.velneria.activity.rentcar.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

/**
 * 我的租车
 */
public class MyRentCarActivity extends TabActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title order has to match the positions in MyRentCarAdapter.getItem: position 0 is
        // the rent list and position 1 is the borrow list.
        String[] arr = {
                getString(R.string.mine_rent_car_list),
                getString(R.string.mine_borrow_car_list)
        };
        initTab(R.drawable.six_back, R.string.mine_share, arr, new MyRentCarAdapter(), R.string.mine_idcard_approve);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        showActivity(IDCardCertificationActivity.class);
    }

    /**
     * Keeps each fragment after it is first created, so repeated getItem calls for the same
     * position return the same instance.
     */
    public class MyRentCarAdapter extends BaseFragmentPagerAdapter {
        public MineRentFragment mineRentFragment;
        public MineBorrowFragment mineBorrowFragment;

        @Override
        public Fragment getItem(int arg0) {
            switch (arg0) {
                case 0:
                    try {
                        if (mineRentFragment == null) {
                            mineRentFragment = (MineRentFragment) BaseFragment.newInstance(null, MineRentFragment.class);
                        }
                        return mineRentFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (mineBorrowFragment == null) {
                            mineBorrowFragment = (MineBorrowFragment) BaseFragment.newInstance(null, MineBorrowFragment.class);
                        }
                        return mineBorrowFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Positions other than 0 and 1 return null.
                default:
                    break;
            }
            return null;
        }
    }
}
