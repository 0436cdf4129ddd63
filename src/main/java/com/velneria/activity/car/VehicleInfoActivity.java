/*
 * Shows the details of one selected vehicle as eleven rows and offers set-default, delete and
 * share actions for it. A WithCarWindow reports the chosen car to selectCarCallBack, which stores
 * it in mCarCord and fills the rows through refreshData. refreshData then asks CarShareLogic for
 * the car's share state, and the answer arrives in onMessageReceive as event 6, which updates the
 * share button. Set-default and delete requests go through VehicleLogic behind a progress dialog.
 * selectCarCallBack dismisses that dialog for events 49 and 9. Rows are found by list index, so
 * the order built in initViews must match the indexes used in the click switch and in refreshData.
 */
package com.velneria.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixVehicleInfoLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleInfoActivity extends BaseActivity {
    /**
     * Shared VehicleLogic singleton that handles the set-default and delete requests.
     */
    private VehicleLogic vehicleLogic;
    SixVehicleInfoLayoutBinding vehicleInfoLayoutBinding;
    /**
     * Rows in display order: 0 plate, 1 VIN, 2 brand, 3 model, 4 year, 5 displacement, 6 gearbox,
     * 7 config, 8 box serial, 9 car notify, 10 SMS notify.
     */
    List<BaseView> baseViews;
    WithCarWindow carWindow = null;
    /**
     * The car being shown, written only by selectCarCallBack; the click handlers assume it has
     * been set.
     */
    private CarCord mCarCord;
    private CarShareLogic carShareLogic;
    /**
     * Set at the end of initViews so refreshData only falls back to the empty view once the layout
     * exists.
     */
    boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carShareLogic = new CarShareLogic(this);
        // Registers for CarShareLogic events 1 (share result) and 6 (share state), handled in
        // onMessageReceive and unregistered in onDestroy.
        carShareLogic.addListener1(this, 1, 6);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent; its root is handed to initView further down.
        vehicleInfoLayoutBinding = DataBindingUtil.inflate(
                inflater, R.layout.six_vehicle_info_layout,
                null, false);
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(R.string.vehicle_card));
        baseViews.add(new BaseView(this).title(R.string.violation_car_vin).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.car_vehicle_brand)
                .goneGuide().intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.vehicle_model).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.seller_car_year).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.car_displacemen).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.car_gear_box).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.vehicle_config_file)
                .intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.car_golo_box));
        baseViews.add(new BaseView(this).title(R.string.car_notify_setting).
                intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.sms_notify_setting));
        // Click positions match the indexes in baseViews; rows 1 to 6 have no case, so tapping
        // them does nothing.
        BaseViewUtils.addItems(this, baseViews, vehicleInfoLayoutBinding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (position) {
                    case 0:
                        // The same isEdit4Serial flag also decides in refreshData whether the
                        // default and delete buttons show.
                        if (mCarCord.isEdit4Serial()) {
                            Intent intent = new Intent(context, VehicleModifyCarNumActivity.class);
                            intent.putExtra("car_cord", mCarCord);
                            showActivity(intent);
                        } else {
                            // The plate cannot be edited for this car, so the user only gets a
                            // toast.
                            showToast("此序列号车牌号不可更改");
                        }
                        break;
                    case 7:
                        // Rows 7 to 10 all hand their navigation to VehicleUtils.isActionSerial as
                        // a Runnable instead of opening the screen directly.
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, CarConfigActivity.class);
                                intent.putExtra("car_cord", mCarCord);
                                showActivity(intent);
                            }
                        });
                        break;
                    case 8:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                showActivity(ConnectorManagerActivity.class);
                            }
                        });
                        break;
                    case 9:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                showActivity(VehicleNotifySettingActivity.class);
                            }
                        });
                        break;
                    case 10:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                // SMS reminders need a bound phone; with an empty mobile the
                                // dialog offers to bind one through ChangePhoneNumber, otherwise
                                // the SMS settings open.
                                final String mobile = UserInfoManager.getInstance().getUserInfo().mobile;
                                if (StringUtils.isEmpty(mobile))
                                    new MaterialDialog.Builder(VehicleInfoActivity.this)
                                            .content("抱歉,车辆短信提醒设置功能需要绑定手机号码")
                                            .negativeText(R.string.Cancel)
                                            .positiveText(R.string.bind_phone)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                    showActivity(ChangePhoneNumber.class);
                                                }
                                            })
                                            .show();
                                else showActivity(VehicleSmsNotifySettingActivity.class);
                            }
                        });
                        break;
                }
            }
        });
        // The window's car view goes into the title area. The single right-side add icon given to
        // initView becomes index 0 in rightClick.
        carWindow = new WithCarWindow(this, selectCarCallBack);
        initView(R.drawable.six_back, carWindow.getCarView(), vehicleInfoLayoutBinding.getRoot(), new int[]{R.drawable.six_add});
        // All three buttons are routed to this activity's onClick.
        vehicleInfoLayoutBinding.txtDefaultCar.setOnClickListener(this);
        vehicleInfoLayoutBinding.txtDeleteCar.setOnClickListener(this);
        vehicleInfoLayoutBinding.txtShareCar.setOnClickListener(this);
        // Shows the empty view if no car has been delivered yet.
        noCarData();
        init = true;
    }

    void noCarData() {
        if (mCarCord == null) {
            // The empty layout replaces the content through loadFail; nothing happens when a car
            // is already set.
            View emptyView = inflater.inflate(R.layout.six_no_data_layout, null, false);
            ((TextView) emptyView.findViewById(R.id.txt_hint)).setText(R.string.not_data);
            loadFail(emptyView);
        }
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            // Index 0 is the add icon passed to initView.
            case 0:
                showActivity(VehicleAddActivity.class);
                break;
        }
    }

    /**
     * Every report replaces mCarCord. For event 49 (set default) and 9 (delete) it also ends the
     * progress dialog and toasts success when code is 0. A null car closes the screen instead of
     * showing the empty view.
     */
    WithCarWindow.SelectCarCallBack selectCarCallBack = new WithCarWindow.SelectCarCallBack() {
        @Override
        public void selectCar(CarCord carCord, boolean isChange, int eventId, int code) {
            mCarCord = carCord;
            // 49: set default car result, 9: delete car result
            if (eventId == 49) {
                dismissProgressDialog();
                if (code == 0) {
                    showToast(R.string.car_set_suc);
                } else {
                    showToast(R.string.car_set_fail);
                }
            } else if (eventId == 9) {
                dismissProgressDialog();
                if (code == 0) {
                    showToast(R.string.car_del_suc);
                } else {
                    showToast(R.string.car_del_fail);
                }
            }
            if (mCarCord == null) {
                finishActivity();
            } else refreshData(mCarCord);
        }
    };

    @SuppressLint("NewApi")
    private void refreshData(CarCord carCord) {
        if (carCord != null) {
            // The plate is always shown upper-cased, as it is also sent when sharing.
            baseViews.get(0).content(carCord.getMine_car_plate_num().toUpperCase());
            baseViews.get(1).content(carCord.getCar_brand_vin());
            baseViews.get(2).content(StringUtils.isEmpty(carCord.getCar_sub_type_name()) ?
                    carCord.getCar_series_name() : carCord.getCar_sub_type_name());
            baseViews.get(3).content(carCord.getCar_type_id());
            baseViews.get(4).content(carCord.getCar_producing_year());
            baseViews.get(5).content(carCord.getCar_displacement());
            baseViews.get(6).content("1".equals(carCord.getCar_gearbox_type())
                    ? (R.string.gear_box_automatic) : (R.string.gear_box_manual));
            // Row 7 only opens the config screen, so its content is cleared.
            baseViews.get(7).content("");
            BaseView baseView8 = baseViews.get(8);
            if (StringUtils.isEmpty(carCord.getSerial_no())) {
                baseView8.contentColor(R.color.six_orange_normal)
                        .content(R.string.activated_immediately);
            } else {
                baseView8.contentColor(R.color.six_content)
                        .content(carCord.getSerial_no());
            }
            baseViews.get(9).content(carCord.getFen());
            // When editable, the default button is hidden for a car already flagged "1" and delete
            // stays visible; otherwise both buttons are hidden.
            if (mCarCord.isEdit4Serial()) {
                if ("1".equals(carCord.getIs_default())) {
                    vehicleInfoLayoutBinding.txtDefaultCar.setClickable(false);
                    vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
                } else {
                    vehicleInfoLayoutBinding.txtDefaultCar.setClickable(true);
                    vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.VISIBLE);
                }
                vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.VISIBLE);
            } else {
                vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
                vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.GONE);
            }
            // The share button's text and state are updated later, when event 6 arrives.
            queryShareCarState();
        } else {
            if (init) {
                noCarData();
            }
        }
    }

    /**
     * Sends only the car's id; the reply comes back as CarShareLogic event 6.
     */
    private void queryShareCarState() {
        if (carShareLogic != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("carOldId", mCarCord.getMine_car_id()); // 车辆ID
            carShareLogic.getCarInfoByCarOldID(params);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_default_car:
                // No request is sent for a car that is already default. The progress dialog is
                // closed when selectCarCallBack receives event 49.
                if (!"1".equals(mCarCord.getIs_default())) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("mine_car_id", mCarCord.getMine_car_id());
                    vehicleLogic.setDefaultCar(params);
                    showProgressDialog(R.string.string_sending);
                }
                break;
            case R.id.txt_delete_car:
                showDeleteDialog();
                break;
            case R.id.txt_share_car:
                // Any later CarShareLogic message dismisses this dialog in onMessageReceive.
                showProgressDialog(R.string.loading);
                HashMap<String, String> params = new HashMap<>();
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                params.put("userOldId", userInfoManager.getUserId()); // 用户ID
                // Name falls back from nick_name to user_name to an empty string, e.g. empty nick
                // and user_name "abc" sends "abc".
                if (TextUtils.isEmpty(userInfoManager.getUserInfo().nick_name)) {
                    if (TextUtils.isEmpty(userInfoManager.getUserInfo().user_name)) {
                        params.put("userName", ""); // 用户昵称
                    } else {
                        params.put("userName", userInfoManager.getUserInfo().user_name); // 用户昵称
                    }
                } else {
                    params.put("userName", userInfoManager.getUserInfo().nick_name); // 用户昵称
                }
                params.put("userPhone", TextUtils.isEmpty(userInfoManager.getMobile()) ? "" : userInfoManager.getMobile()); // 手机号码
                params.put("carOldId", mCarCord.getMine_car_id()); // 车辆ID
                params.put("carPlateNumber", mCarCord.getMine_car_plate_num().toUpperCase()); // 车牌号码
                params.put("carType", mCarCord.getCar_type_id()); // 车型
                params.put("carBrand", StringUtils.isEmpty(mCarCord.getCar_sub_type_name()) ?
                        mCarCord.getCar_series_name() : mCarCord.getCar_sub_type_name()); // 车辆品牌
                // The gearbox is sent as a text label, automatic for "1" and manual for anything
                // else, matching row 6.
                if ("1".equals(mCarCord.getCar_gearbox_type())) {
                    params.put("carGearBox", "自动档"); // 变速箱
                } else {
                    params.put("carGearBox", "手动挡"); // 变速箱
                }
                params.put("carEmission", mCarCord.getCar_displacement()); // 排放量
                if (carShareLogic != null) {
                    carShareLogic.shareMineCar(params);
                }
                break;
        }
    }

    /**
     * Only the positive button sends the delete. The Runnable passed with the progress dialog
     * calls cannelRequest on VehicleLogic.
     */
    private void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.car_del_ok)
                .content(R.string.delete_car_note)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("mine_car_id", mCarCord.getMine_car_id());
                        vehicleLogic.deleteCarArchive(params);
                        showProgressDialog(R.string.string_sending, new Runnable() {
                            @Override
                            public void run() {
                                vehicleLogic.cannelRequest();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarShareLogic) {
            dismissProgressDialog();
            switch (eventID) {
                case 1: // share car result
                    int code = Integer.valueOf(args[0].toString());
                    switch (code) {
                        case 0:
                            showToast(args[1].toString());
                            // After a successful share the state is queried again, so event 6 with
                            // code 0 greys the button out.
                            queryShareCarState();
                            break;
                        default:
                            showToast(args[1].toString());
                            break;
                    }
                    break;
                case 6: // share state query result
                    code = Integer.valueOf(args[0].toString());
                    switch (code) {
                        // -1 means not shared: the button is enabled at full opacity. 0 means
                        // shared: it is disabled at half opacity. Other codes only show the
                        // message.
                        case -1:// 未共享
                            vehicleInfoLayoutBinding.txtShareCar.setText("设为共享车");
                            vehicleInfoLayoutBinding.txtShareCar.setClickable(true);
                            vehicleInfoLayoutBinding.txtShareCar.setAlpha(1);
                            break;
                        case 0:// 已共享
                            vehicleInfoLayoutBinding.txtShareCar.setText("当前车辆已共享");
                            vehicleInfoLayoutBinding.txtShareCar.setClickable(false);
                            vehicleInfoLayoutBinding.txtShareCar.setAlpha(.5f);
                            break;
                        default:
                            showToast(args[1].toString());
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the car window and drops the CarShareLogic listener added in onCreate.
        carWindow.onDestory();
        if (carShareLogic != null) {
            carShareLogic.removeListener(this);
        }
    }

}
