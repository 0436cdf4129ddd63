/*
 * Shows the signed-in user's borrowed cars in a pull-to-refresh list and lets the user change a
 * booking's status from buttons in each row. refreshData asks CarShareLogic for the list. The
 * reply arrives in onMessageReceive as event 3 and goes to refreshAdapter, which builds the
 * adapter on the first reply and only swaps its data after that. A row button stores that row in
 * mRentCarInfo and calls userUpdateCarStatus, and a successful event 19 reply reloads the list.
 * The listener registered in onCreate is removed in onDestroy.
 */
package com.velneria.activity.rentcar.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.activity.rentcar.adapter.MyBorrowCarListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的租车(借车列表)
 */

public class MineBorrowFragment extends RecyclerViewFragment<MultiItemEntity> {
    /**
     * Created in onCreate and registered for events 3 and 19, which onMessageReceive handles.
     */
    private CarShareLogic mCarShareLogic;

    private MyBorrowCarListAdapter myBorrowCarListAdapter;

    /**
     * The last list delivered with event 3. Row clicks index into it by position, so it has to be
     * the same list the adapter is showing.
     */
    private ArrayList<RentCarInfo> mDatas;

    /**
     * The row whose button was tapped last. userUpdateCarStatus reads its rent car id, so it must
     * be set before that call.
     */
    private RentCarInfo mRentCarInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarShareLogic = new CarShareLogic(getContext());
        // 注册监听器对象
        mCarShareLogic.addListener1(this, 3, 19);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadView(-1);
        // Swipe refresh is limited to the top, so pulling down calls onRefresh and then
        // refreshData.
        setDirection(SwipeRefreshLayoutDirection.TOP);
        return view;
    }

    /**
     * Sends a new rentStatus for mRentCarInfo and does nothing if no row has been picked. The
     * progress dialog shown here is closed when the event 19 reply arrives. For example, the
     * cancel-booking button passes 4, which is sent as the string "4".
     */
    void userUpdateCarStatus(int code) {
        if (mRentCarInfo != null && mCarShareLogic != null) {
            showProgressDialog(R.string.loading, null);
            Map<String, String> params = new ArrayMap<>();
            params.put("userOldId", ApplicationConfig.getUserId());
            params.put("carId", mRentCarInfo.getRent_car_id());
            params.put("rentStatus", String.valueOf(code));
            mCarShareLogic.userUpdateCarStatus(params);
        }
    }

    /**
     * The first list reply creates the adapter and attaches the click listener once. Later replies
     * only replace the adapter's data, and the listener keeps reading the current mDatas.
     */
    void refreshAdapter() {
        if (myBorrowCarListAdapter == null) {
            myBorrowCarListAdapter = new MyBorrowCarListAdapter(mDatas);
            myBorrowCarListAdapter.openLoadAnimation(2);
            setAdapter(myBorrowCarListAdapter);
            myBorrowCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // The tapped row is kept in the field so that userUpdateCarStatus can read it.
                    mRentCarInfo = mDatas.get(position);
                    // The cast expects every clickable child view to be a TextView, because its
                    // label decides the action.
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString();
                    if (mRentCarInfo == null || text == null) {
                        return;
                    }
                    // Each label maps to a status as the inline comment describes: "取消预定" sends 4,
                    // "我已提车" sends 3 and "我已还车" sends 2. Any other label does nothing.
                    if ("取消预定".equals(text)) {       //rentStatus(int) 2：我已还车，3：我已提车，4：取消预定
                        userUpdateCarStatus(4);
                    } else if ("我已提车".equals(text)) {
                        userUpdateCarStatus(3);
                    } else if ("我已还车".equals(text)) {
                        userUpdateCarStatus(2);
                    }
                }
            });
        } else {
            myBorrowCarListAdapter.setNewData(mDatas);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reloaded each time the page becomes visible, but only after the fragment is
        // attached to an activity.
        if (isVisibleToUser && isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    void refreshData() {
        // Without a user id no request is made and the view stays as it was.
        if (!TextUtils.isEmpty(ApplicationConfig.getUserId())) {
            // The base load state is reset before the loading view is shown. The event 3 handler
            // later hides that view or shows the failure view.
            resetLoadState();
            showLoadView(R.string.loading);
            Map<String, String> params = new ArrayMap<>();
            params.put("userOldId", ApplicationConfig.getUserId());
            mCarShareLogic.getMineBorrowCarlist(params);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarShareLogic) {
            switch (eventID) {
                case 3:
                    // args[0] holds the result code as an object whose text is an integer, and
                    // parseInt throws if that text is not one. On success, args[1] holds the list.
                    int code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            dismissLoadView();
                            mDatas = (ArrayList<RentCarInfo>) args[1];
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
                case 19:
                    int code1 = Integer.parseInt(args[0].toString());
                    // The dialog opened by userUpdateCarStatus is closed whatever the outcome. On
                    // success the list is reloaded so the row shows its new status; on failure the
                    // server text in args[1] is shown as a toast.
                    dismissProgressDialog();
                    if (code1 == 0) {
                        refreshData();
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the fragment so that events arriving after destruction no longer reach it.
        if (mCarShareLogic != null) {
            /** 删除监听器*/
            mCarShareLogic.removeListener(this);
        }
    }
}
