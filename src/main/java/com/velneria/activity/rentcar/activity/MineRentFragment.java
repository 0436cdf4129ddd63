/*
 * Shows the cars the signed-in user rents out and runs owner actions from each row's buttons.
 * refreshData requests the list, and its event 2 reply goes to refreshAdapter. A row button does
 * one of three things: it opens the rent management screen, publishes the car through
 * releaseShareCar (reply event 7), or sends the car's current status through ownerUpdateCarStatus
 * (reply event 18). Event 7 codes -2, -3 and -4, and the return confirmation, go through
 * showDialog. Its confirm button then opens the matching setup screen or sends the status update.
 * The list reloads when the page becomes visible, on resume, on pull-down and after each
 * successful change.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.activity.rentcar.adapter.MyRentCarListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的租车(出租列表)
 */

public class MineRentFragment extends RecyclerViewFragment<MultiItemEntity> {
    private CarShareLogic mCarShareLogic;

    private MyRentCarListAdapter myRentCarListAdapter;

    private ArrayList<RentCarInfo> mDatas;

    /**
     * Builder for the prompt dialog, recreated on every showDialog call.
     */
    private MaterialDialog.Builder dialog;

    /**
     * The prompt currently on screen, kept so that a new prompt can dismiss it first.
     */
    private MaterialDialog mShownDialog;

    /**
     * The row whose button was tapped last. The prompts, the started screens and
     * ownerUpdateCarStatus all read it.
     */
    private RentCarInfo mRentCarInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarShareLogic = new CarShareLogic(getContext());
        // 注册监听器对象
        mCarShareLogic.addListener1(this, 2, 7, 18);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadView(-1);
        setDirection(SwipeRefreshLayoutDirection.TOP);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is shown this call and onResume can each request the list, and every
        // request resets the load state first.
        if (isVisibleToUser && isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume means that after coming back from the management, car info or
        // certification screens opened below, the list shows any changes made there.
        if (isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    /**
     * The list is requested only when a user id exists, and the result comes back as event 2.
     */
    void refreshData() {
        if (!TextUtils.isEmpty(ApplicationConfig.getUserId())) {
            resetLoadState();
            showLoadView(R.string.loading);
            Map<String, String> params = new ArrayMap<>();
            params.put("userOldId", ApplicationConfig.getUserId());
            mCarShareLogic.getMineRentCarlist(params);
        }
    }

    /**
     * The first list reply creates the adapter and attaches its click listener once. Later replies
     * only replace the adapter's data.
     */
    void refreshAdapter() {
        if (myRentCarListAdapter == null) {
            myRentCarListAdapter = new MyRentCarListAdapter(mDatas);
            myRentCarListAdapter.openLoadAnimation(2);
            setAdapter(myRentCarListAdapter);
            myRentCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    mRentCarInfo = mDatas.get(position);
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString();
                    if (mRentCarInfo == null || text == null) {
                        return;
                    }
                    // "出租管理" opens RentCarManageActivity with the row. "开始出租" publishes the car by
                    // its car id. The close, accept and reject labels all send a status update.
                    // "确认已还车" first asks for confirmation through showDialog(2).
                    if ("出租管理".equals(text)) {
                        Intent intent = new Intent(getActivity(), RentCarManageActivity.class);
                        intent.putExtra("rentCarInfo", mRentCarInfo);
                        baseActivity.showActivity(intent);
                    } else if ("开始出租".equals(text)) {
                        // The progress dialog shown here is closed by the event 7 reply.
                        if (mRentCarInfo != null && mCarShareLogic != null) {
                            showProgressDialog(R.string.loading, null);
                            mCarShareLogic.releaseShareCar(mRentCarInfo.getCar_id());
                        }
                    } else if ("关闭出租".equals(text)) {
                        // The close, accept and reject labels send the same request. The status
                        // sent is the row's own getCar_status value and is not chosen by the
                        // label.
                        ownerUpdateCarStatus();
                    } else if ("接收预定".equals(text)) {
                        ownerUpdateCarStatus();
                    } else if ("拒绝预定".equals(text)) {
                        ownerUpdateCarStatus();
                    } else if ("确认已还车".equals(text)) {
                        showDialog(2);
                    }
                }
            });
        } else {
            myRentCarListAdapter.setNewData(mDatas);
        }
    }

    /**
     * Sends the owner's update for mRentCarInfo, using its car id and its current car status as
     * rentStatus, and is skipped when no row is set. The reply is event 18, which closes the
     * progress dialog opened here.
     */
    void ownerUpdateCarStatus() {
        if (mRentCarInfo != null && mCarShareLogic != null) {
            showProgressDialog(R.string.loading, null);
            Map<String, String> params = new ArrayMap<>();
            params.put("userOldId", ApplicationConfig.getUserId());
            params.put("carId", mRentCarInfo.getCar_id());
            params.put("rentStatus", String.valueOf(mRentCarInfo.getCar_status()));
            mCarShareLogic.ownerUpdateCarStatus(params);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarShareLogic) {
            switch (eventID) {
                case 2:
                    int code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            dismissLoadView();
                            // Unchecked cast: args[1] is expected to hold the list of RentCarInfo
                            // rows.
                            mDatas = (ArrayList<RentCarInfo>) args[1];
                            refreshAdapter();
                            break;

                        default:
                            loadFail4ErrorCode(ServerReturnCode.NO_DATA, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshData();
                                }
                            });
                            break;
                    }
                    break;
                case 7:
                    // Reply to releaseShareCar. Code 0 shows the server text and reloads. Codes
                    // -2, -3 and -4 open a prompt that leads to ID certification, car info or rent
                    // management. Any other code shows args[1] as a toast.
                    dismissProgressDialog();
                    int code1 = Integer.parseInt(args[0].toString());
                    switch (code1) {
                        case 0:
                            showToast(args[1].toString());
                            refreshData();
                            break;
                        case -2:
                            showDialog(code1);
                            break;
                        case -3:
                            showDialog(code1);
                            break;
                        case -4:
                            showDialog(code1);
                            break;
                        default:
                            showToast(args[1].toString());
                            break;
                    }
                    break;
                case 18:
                    dismissProgressDialog();
                    // Reply to ownerUpdateCarStatus, which is also reached from the return
                    // confirmation. Success reloads the list and failure shows args[1].
                    int code2 = Integer.parseInt(args[0].toString());
                    if (code2 == 0) {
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

    /**
     * Builds a new prompt for a code: -2, -3 or -4 from event 7, or 2 to confirm a return. Any
     * other code gets a dialog with no content text, whose confirm button only closes it.
     */
    private void showDialog(final int code) {
        // If a builder already exists and the activity is still running, the open prompt is
        // dismissed so that the new one does not stack on top of it.
        if (dialog != null && !getActivity().isFinishing()) {
            if (mShownDialog != null && mShownDialog.isShowing()) {
                mShownDialog.dismiss();
            }
            dialog = null;
        }
        dialog = new MaterialDialog.Builder(getActivity());
        if (code == -2) {
            dialog.content("请先进行身份认证");
        } else if (code == -3) {
            dialog.content("请先完善车辆信息");
        } else if (code == -4) {
            dialog.content("请填写出租管理信息");
        } else if (code == 2) {
            dialog.content("请在检查车辆完好后确认已还车");
        }
        // Title and buttons are the same for every code. Only the positive button has a callback.
        mShownDialog = dialog.title("提示").negativeText(R.string.cancel).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent();
                // Each setup screen receives the row so it can work on that car. Code 2 sends the
                // status update instead of opening a screen.
                if (code == -2) {
                    intent.setClass(getActivity(), IDCardCertificationActivity.class);
                    intent.putExtra("rentCarInfo", mRentCarInfo);
                    baseActivity.showActivity(intent);
                } else if (code == -3) {
                    intent.setClass(getActivity(), ConsummateCarInfoActivity.class);
                    intent.putExtra("rentCarInfo", mRentCarInfo);
                    baseActivity.showActivity(intent);
                } else if (code == -4) {
                    intent.setClass(getActivity(), RentCarManageActivity.class);
                    intent.putExtra("rentCarInfo", mRentCarInfo);
                    baseActivity.showActivity(intent);
                } else if (code == 2) {
                    ownerUpdateCarStatus();
                }
                // Here dialog is the callback's own argument, the shown dialog, not the builder
                // field.
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that event 2, 7 and 18 replies stop reaching the destroyed fragment.
        if (mCarShareLogic != null) {
            /** 删除监听器*/
            mCarShareLogic.removeListener(this);
        }
    }
}
