/*
 * Lists the user's rent detail records as an expandable, pull-to-refresh list. onCreate registers
 * for event 9 and starts the first load. The reply passes through onMessageReceive into
 * refreshAdapter, which creates the adapter once, swaps its data after that and expands every
 * group each time. Tapping a group header toggles that group.
 */
package com.velneria.activity.rentcar.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentDetailInfo;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.activity.rentcar.adapter.RentCarDetailListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

/**
 * 租车明细记录
 */
public class MyRentCaRecordActivity<T> extends RecyclerViewActivity {
    private CarShareLogic mCarShareLogic;

    /**
     * Holds whatever list event 9 delivers. T has no bound, and the list is cast to a raw list and
     * to a MultiItemEntity list when it is handed to the adapter.
     */
    private List<T> mDatas;

    private RentCarDetailListAdapter mRentCarDetailListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarShareLogic = new CarShareLogic(this);
        // The listener is registered before the first refreshData call, so the event 9 reply to
        // that request reaches this activity.
        mCarShareLogic.addListener(this, 9);

        initRecyclerView(R.drawable.six_back, R.string.mine_car_rent_detail, 0);
        setDirection(SwipeRefreshLayoutDirection.TOP);
        refreshData();
    }

    @Override
    protected void leftClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base class runs its own teardown.
        if (mCarShareLogic != null) {
            mCarShareLogic.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Without a user id nothing is requested and no loading view is shown.
     */
    void refreshData() {
        if (!TextUtils.isEmpty(ApplicationConfig.getUserId())) {
            showLoadView(R.string.loading);
            Map<String, String> params = new ArrayMap<>();
            params.put("userOldId", ApplicationConfig.getUserId());
            mCarShareLogic.getDetailRentCarlist(params);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    void refreshAdapter() {
        // The click listener is attached once, together with the adapter. Later replies take the
        // else branch.
        if (mRentCarDetailListAdapter == null) {
            mRentCarDetailListAdapter = new RentCarDetailListAdapter((List) mDatas);
            mRentCarDetailListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    switch (view.getId()) {
                        // Only taps on parent_layout toggle a group. The item is cast to
                        // RentDetailInfo, so that view id has to belong to group rows.
                        case R.id.parent_layout:
                            RentDetailInfo rentDetailInfo = (RentDetailInfo) baseQuickAdapter.getItem(position);
                            if (rentDetailInfo.isExpanded()) {
                                mRentCarDetailListAdapter.collapse(position);
                            } else {
                                mRentCarDetailListAdapter.expand(position);
                            }
                            break;
                    }
                }
            });
            setAdapter(mRentCarDetailListAdapter);
            // Groups start expanded on the first load and again after each refresh, so any group
            // the user collapsed opens again.
            mRentCarDetailListAdapter.expandAll();
        } else {
            mRentCarDetailListAdapter.setNewData((List<MultiItemEntity>) mDatas);
            mRentCarDetailListAdapter.expandAll();
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarShareLogic) {
            switch (eventID) {
                case 9:
                    int code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            dismissLoadView();
                            mDatas = (List<T>) args[1];
                            refreshAdapter();
                            break;

                        default:
                            // Any nonzero code shows the no-data state, with a retry that reloads
                            // the list.
                            loadFail4ErrorCode(ServerReturnCode.NO_DATA, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshData();
                                }
                            });
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
