/*
 * Shows one vehicle's configuration (VIN, brand, model, year, gearbox, displacement) as rows, lets
 * the user edit the displacement, and drives a button that downloads or updates the vehicle's
 * config file. onCreate resolves the car and subscribes to VehicleLogic events 56, 50 and 41.
 * initView builds the rows and calls loadData, which asks for the examine mode. Event 50 stores
 * downMode and requests the config version, and event 56 then runs isUpdataView to set the button
 * text and the state field that onClick branches on. Event 41 answers a displacement update sent
 * from the edit dialog.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixCarConfigLayoutBinding;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runnable is implemented only so that run() can hide the download button.
 */
public class CarConfigActivity extends BaseActivity implements Runnable {
    /**
     * These ids are given to the rows and compared with view.getId() in the row click handler.
     */
    private static final int vin = 1001;
    private static final int brand = 1002;
    private static final int model = 1003;
    private static final int year = 1005;
    private static final int displacemen = 1006;
    private static final int gear_box = 1007;

    private SixCarConfigLayoutBinding sixCarConfigLayoutBinding;
    private VehicleLogic vehicleLogic;
    /**
     * Download button action: 2 checks the already-configured version first, 1 goes straight to
     * prepareDynamicConfig, and 0 (also the initial value) starts neither.
     */
    private int state;
    private VehicleConfigInterface configManager;
    private CarCord carCord;
    private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
    private ArrayList<BaseView> baseViews;
    /**
     * Non-null while a displacement edit is open; event 41 uses this to decide whether to refresh
     * the displacement row.
     */
    MaterialDialog displanceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // A car passed in the intent takes precedence over VehicleLogic's current car.
        if (getIntent() != null && getIntent().hasExtra("car_cord")) {
            carCord = (CarCord) getIntent().getSerializableExtra("car_cord");
        } else {
            carCord = vehicleLogic.getCurrentCarCord();
        }
        // Without a car the activity finishes and setup is skipped, so the binding, configManager
        // and receiver stay unset.
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
        } else {
            sixCarConfigLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_car_config_layout, null, false);
            initView(R.drawable.six_back, "汽车配置文件", sixCarConfigLayoutBinding.getRoot());
            configManager = new VehicleConfigInterface(this);
            // The ids 56, 50 and 41 must match the cases handled in onMessageReceive.
            vehicleLogic.addListener1(this, 56, 50, 41);
            initView();
        }
    }

    public void initView() {

        // Only the displacement row keeps its guide shown, and it is the only row the click
        // handler acts on.
        baseViews=new ArrayList<>();
        baseViews.add(new BaseView(this).id(vin).title(R.string.violation_car_vin).goneGuide().content(carCord.getCar_brand_vin()));
        baseViews.add(new BaseView(this).id(brand).title(R.string.car_vehicle_brand).goneGuide().content(carCord.showBrand()));
        baseViews.add(new BaseView(this).id(model).title(R.string.vehicle_model).goneGuide().content(carCord.getCar_type_id()));
        baseViews.add(new BaseView(this).id(year).title(R.string.seller_car_year).goneGuide().content(carCord.getCar_producing_year()));
        baseViews.add(new BaseView(this).id(gear_box).title(R.string.car_gear_box).goneGuide().content(carCord.showGearBoxType()));
        baseViews.add(new BaseView(this).id(displacemen).title(R.string.car_displacemen).content(carCord.getCar_displacement()));
        // The handler compares the clicked view's id with the row ids, so only a view carrying the
        // displacement id opens the editor.
        BaseViewUtils.addItems(this,baseViews,sixCarConfigLayoutBinding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (view.getId()){
                    case displacemen:
                        updateDisplance();
                        break;
                }
            }
        });
        sixCarConfigLayoutBinding.textDownloadConfig.setOnClickListener(this);
        downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(this);
        // The receiver registered here is unregistered in onDestroy.
        BroadCastRegistUtils.register(this, downloadFinishReceiver, "configfile_download_finish");
        loadData();
    }

    private void updateDisplance() {
        // The dialog is built lazily and reused; it is set back to null on cancel and after a
        // successful update event, so the next open rebuilds it with fresh prefill.
        if (displanceDialog == null) {
            // Input accepts 1 to 4 characters of decimal digits, for example "2.5", and is
            // prefilled from carCord.getDisplance().
            displanceDialog = new MaterialDialog.Builder(this)
                    .title("排量修改")
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .inputRange(1, 4)
                    .input("请输入排量数", carCord.getDisplance(), false, new MaterialDialog.InputCallback() {
                        // Left empty because the positive handler reads the edit text itself.
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        }
                    })
                    .negativeText(R.string.Cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Clearing the field forces a rebuild on the next open.
                            dialog.dismiss();
                            displanceDialog = null;
                        }
                    })
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Worked checks: "abc" fails parsing, "0" or "12" fail the (0, 10]
                            // range, "2." passes parsing but is rejected below, and "2" passes.
                            String displanceMen = dialog.getInputEditText().getText().toString();
                            try {
                                float car_disp = Float.parseFloat(displanceMen);
                                if (!(car_disp > 0 && car_disp <= 10)) {
                                    showToast(R.string.car_pl_disp_how);
                                    return;
                                }
                            } catch (Exception e) {
                                showToast("排量格式输入不正确");
                                return;
                            }
                            // A leading or trailing dot is rejected even though Float.parseFloat
                            // accepts it.
                            if (displanceMen.startsWith(".") || displanceMen.endsWith(".")) {
                                showToast(R.string.pl_specification);
                                return;
                            } else if (!displanceMen.contains(".")) {
                                // A whole number gets one decimal place, so "2" becomes "2.0".
                                displanceMen = String.format("%s.0", displanceMen);
                            }
                            // The car's displacement unit is appended after the number, for
                            // example "2.0" followed by whatever getDisplanceUnit returns.
                            displanceMen = String.format("%s%s", displanceMen, carCord.getDisplanceUnit());
                            Map<String, String> params = new ArrayMap<String, String>();
                            params.put("car_displacement", displanceMen);
                            params.put("mine_car_id", carCord.getMine_car_id());
                            // The result comes back as event 41; because autoDismiss is off, the
                            // dialog stays open until that event reports success.
                            vehicleLogic.updateCurrentCar(params);
                            // Cancelling the progress dialog cancels the pending VehicleLogic
                            // request.
                            showProgressDialog(R.string.loading, new Runnable() {
                                @Override
                                public void run() {
                                    vehicleLogic.cannelRequest();
                                }
                            });
                        }
                    })
                    .autoDismiss(false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .build();
        }
        // Guards against calling show on a dialog already on screen.
        if (!displanceDialog.isShowing()) {
            displanceDialog.show();
        }
    }


    /**
     * Set from the mode in event 50; isUpdataView treats 1 as "offer download" and any other value
     * as "hide the button".
     */
    private int downMode=1;
    /**
     * 加载数据 */

    private void loadData() { // 获取车型诊断部分诊断过程走向
        // Starts the event chain 50 then 56; the retry listeners in onMessageReceive call it
        // again.
        showLoadView(R.string.loading);
        vehicleLogic.getExamineMode(carCord.getSerial_no());
    }

    /** 是否更新内容 */
    private void isUpdataView(boolean havNewVersion) {
        // A non-zero query result is handled like a missing local file: mode 1 offers download
        // with state 2, otherwise the button is hidden and state is left unchanged.
        if (DiagnoseUtils.queryVehicleConfigFile(carCord.getSerial_no()) != 0) {
            if(downMode==1) {
                sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.car_download_config);
                state = 2;
            }else{
                sixCarConfigLayoutBinding. textDownloadConfig.setVisibility(View. GONE);
            }

        } else {
            String locateConfigFileInfo = VehicleConfigTools.getLocateConfigFileInfo(carCord
                    .getSerial_no());
            // When local config info exists, a new version gives "update now" with state 1; no new
            // version hides the button with state 0.
            if (null != locateConfigFileInfo) {
                if (havNewVersion) {
                    sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.update_now);
                    state = 1;
                } else {
                    sixCarConfigLayoutBinding. textDownloadConfig.setVisibility(View. GONE);
                    state = 0;
                }

            } else {
                if(downMode==1) {
                    sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.car_download_config);
                    state = 2;
                }else{
                    sixCarConfigLayoutBinding. textDownloadConfig.setVisibility(View. GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this activity's own view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_download_config:
                // The progress dialog is shown before branching, so with state 0 it stays up until
                // some later event or callback dismisses it.
                showProgressDialog(R.string.loading, null);
                if (state == 2) {
                    checkHasConfiged();
                } else if (state == 1) {
                    VehicleConfigTools.prepareDynamicConfig(configManager, carCord);
                }
                break;
        }
    }

    /**
     * Step 1 queries the config already applied to the vehicle; if it matches this car, steps 2
     * and 3 mark success and download that file, otherwise step 4 prepares a fresh dynamic config.
     */
    private void checkHasConfiged() {
        //1.先查询车辆已经配置的版本信息;
        configManager.getConfigedSuccessINIInfo(carCord.getSerial_no(), Utils.getRequestLanguage(),
                new BaseInterface.HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(final int code, final String msg, final String result) {
                        // The callback's work is posted to the UI thread because it dismisses
                        // dialogs and shows toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The progress dialog is dismissed in both branches before either
                                // download path starts.
                                if (code == 0) {
                                    dismissProgressDialog();
                                    if (!StringUtils.isEmpty(result)) {
                                        // The result is read as KEY=VALUE lines; a later line
                                        // containing the same key overwrites an earlier one.
                                        String[] splite = result.split("\n");
                                        // If a key is never found its array keeps null entries, so
                                        // equals(name[1]) is false and the match fails.
                                        String[] search_id = new String[2];
                                        String[] name = new String[2];
                                        for (String str : splite) {
                                            if (str.contains("SEARCH_ID")) {
                                                search_id = str.split("=");
                                            } else if (str.contains("CAR_NAME")) {
                                                name = str.split("=");
                                            }
                                        }
                                        // 比较查询到的车型名字和智能诊断中的车型名字是否一致
                                        if (!StringUtils.isEmpty(carCord.getAuto_code())
                                                && name.length > 1
                                                && carCord.getAuto_code().equals(name[1])
                                                && search_id.length > 1 && search_id[1] != null
                                                && !search_id[1].equals("0")
                                                && !search_id[1].equalsIgnoreCase("0x0000")) {
                                            //2.记录车辆已经配置成功的状态;
                                            VehicleConfigTools.saveConfigSuccessState(carCord.getSerial_no(),
                                                    true);
                                            //3.直接下载最新动态配置文件;
                                            VehicleConfigTools.downloadConfigSuccessFile(configManager,
                                                    carCord.getSerial_no(), carCord.getAuto_code());
                                            // Returning here skips the normal download in step 4.
                                            return;
                                        }
                                    }
                                } else {
                                    dismissProgressDialog();
                                    showToast(msg);
                                    // The exception is only printed for the log and never thrown,
                                    // so the flow continues to step 4.
                                    new Exception(String.format("未知返回码code：%s;msg：%s！", code, msg)).printStackTrace();
                                }
                                //4.正常下载最新动态配置文件;
                                VehicleConfigTools.prepareDynamicConfig(configManager, carCord);
                            }
                        });
                    }
                });
    }


    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Any event from any sender closes the progress dialog first.
        dismissProgressDialog();
        int code;
        if (sender instanceof VehicleLogic) {
            switch (eventID) {
                case 50:
                    // args[0] carries the result code, and on success args[1] carries the mode
                    // string.
                    code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            String mode = (String) args[1];
                            // An empty mode shows a load failure view whose retry calls loadData
                            // again.
                            if (StringUtils.isEmpty(mode)) {
                                loadFail(getString(R.string.load_failed), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                });
                                return;
                            }
                            // Mode "1" shows the button and "2" hides it; other values leave
                            // visibility alone, but downMode is still stored for isUpdataView.
                            this.downMode=Integer.valueOf(mode);
                            if(mode.equals("1")) {
                                sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.VISIBLE);
                            }else if(mode.equals("2")){
                                sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
                            }
                            // Requests the config version; its answer arrives as event 56.
                            vehicleLogic.getCarConfigVersion(carCord.getSerial_no(), carCord.getAuto_code(), Utils.getRequestLanguage());
                            break;
                        default:
                            // Any non-zero code shows an error view with the same retry.
                            loadFail4ErrorCode(code, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                            break;
                    }
                    break;
                case 41:
                    code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        showToast(R.string.submit_success);
                        // carCord is replaced by VehicleLogic's current car, even if it originally
                        // came from the intent.
                        carCord = vehicleLogic.getCurrentCarCord();
                        // The displacement row is refreshed only when the update came from the
                        // open dialog.
                        if (displanceDialog != null) {
                            displanceDialog.dismiss();
                            displanceDialog = null;
                            BaseViewUtils.getBaseView(baseViews, displacemen).content(carCord
                                    .getCar_displacement());
                        }
                    } else {
                        showToast(R.string.submit_failed);
                    }
                    break;
                case 56:
                    // Code 0 means a newer config version is available.
                    dismissLoadView();
                    code = Integer.parseInt(args[0].toString());
                    isUpdataView(code == 0);
                    break;
            }
        }
    }

    @Override
    public void run() {
        // Hides the download button.
        sixCarConfigLayoutBinding. textDownloadConfig.setVisibility(View. GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        BroadCastRegistUtils.unRegister(downloadFinishReceiver);
        if (vehicleLogic != null) {
            // Stops event delivery to this activity after it is destroyed.
            vehicleLogic.removeListener(this);
        }
    }
}
