/*
 * Shows the basic check screen for the current car, whose serial number keys every request made
 * here. If there is no current car or it has no serial number, the screen toasts and closes at
 * once. Otherwise it fetches the last report in the background and keeps it in result for the
 * view-report button. The check button asks ConnectorManagerInterface for an examine mode, which
 * either starts a DiagnoseProcessManager flow or shows a confirm dialog. Confirming calls
 * deviceLogic.detection, whose answer comes back through onMessageReceive under flag 8, the flag
 * registered in onCreate.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.car.vehicle.callback.DiagReportUtils;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.Map;

/**
 * 基础检测
 */
public class BasicDetectionActivity extends BaseActivity {

    BasicDetectionBinding binding;

    private DiagnoseProcessManager mdiagnoseProcessManager;//诊断流程
    private CarCord currCar;// 当前车
    private MaterialDialog.Builder builder;
    private MaterialDialog diagDialog;
    private DeviceLogic deviceLogic;
    /**
     * Stays null until a last-report response with a non-null show time arrives, so a tap before
     * then only shows a toast.
     */
    private ReportItem result;// 最后检测信息

    private ReportLogic reportLogic;//检测报告逻辑

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // The return keeps the rest of onCreate from running, so no view, listener or request is
        // set up for a car without a serial number.
        if (currCar == null || StringUtils.isEmpty(currCar.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        reportLogic = new ReportLogic(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.checkLastReport.setVisibility(View.VISIBLE);
        binding.checkLastReport.setOnClickListener(this);
        binding.diag.setOnClickListener(this);
        initView(R.drawable.six_back, currCar.getMine_car_plate_num(), binding.getRoot(), new int[]{R.drawable.six_description});
        deviceLogic = new DeviceLogic(this);
        // Registers for flag 8, the only flag onMessageReceive handles, so detection results from
        // deviceLogic reach this screen.
        deviceLogic.addListener(this, 8);
        // Diagnosis reports kept on the phone go up first, so they join the connector's reports.
        DiagReportUtils.uploadAllReport();
        // The request is asynchronous, so result is filled in some time after the screen is shown.
        getLastExaminationInfo();
    }

    /**
     * 最后一次信息
     **/
    private void getLastExaminationInfo() {
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", currCar.getSerial_no());
        reportLogic.getLastReportInfo(params, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int statusCode, String errorMsg, ReportItem response) {
                // A response is kept only when the status is 0, the body is non-null and
                // getShowTime is non-null; any other answer is dropped silently and result keeps
                // its earlier value.
                if (statusCode == 0 && response != null) {
                    String time = response.getShowTime();
                    if (time != null) {
                        result = response;
                    }
                }
            }

        });
    }


    @Override
    protected void rightClick(int btn, View view) {
        // Every right-button click opens the tips page, whatever btn holds.
        super.rightClick(btn, view);
        // 跳到基础检测说明页面
        showActivity(BasicDetectionTipsActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.check_last_report://查看最后一次检测报告
                if (result != null) {
                    GoloIntentManager.startReportWebView(context, result, false);
                } else {
                    showToast("没有检测到上一次的检测报告");
                }
                break;
            case R.id.diag://检测
                showProgressDialog(getString(R.string.string_loading));
                new ConnectorManagerInterface(context).getExamineMode(currCar.getSerial_no(), new BaseInterface.HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(final int statusCode, final String errorMsg, final String isShowProcessDiag) {
                        // The result is handled through runOnUiThread, so the dialog and toasts
                        // run on the UI thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // The progress dialog is closed first in every case. Status 0 with
                                // "1" starts the process flow with the car and 5, 7, and "2" opens
                                // the confirm dialog. Any other non-null value does nothing, while
                                // a null value or a non-zero status toasts errorMsg.
                                if (statusCode == 0) {
                                    if (isShowProcessDiag != null) {
                                        if ("1".equals(isShowProcessDiag)) {
                                            mdiagnoseProcessManager = DiagnoseProcessManager.builder(context);
                                            mdiagnoseProcessManager.startDiag(context, currCar, 5, 7);
                                        } else if ("2".equals(isShowProcessDiag)) {
                                            showProcessDiagDialog();
                                        }
                                    } else {
                                        showToast(errorMsg);
                                    }
                                } else {
                                    showToast(errorMsg);
                                }
                            }
                        });

                    }
                });

                break;
        }
    }

    /**
     * 检测前展示确认对话框，确认后开始设备检测
     */
    public void showProcessDiagDialog() {
        // A builder left from an earlier call has its visible dialog dismissed, unless the
        // activity is finishing; a new builder is made in either case.
        if (builder != null) {
            if (!isFinishing()) {
                if (diagDialog != null && diagDialog.isShowing()) {
                    diagDialog.dismiss();
                }
                builder = null;
            }
        }
        builder = new MaterialDialog.Builder(this);
        String message = getString(R.string.diag_process_vehicle_fire_confirm) + "\n" + getString(R.string.diag_process_vehicle_stoped_confirm);
        // The dialog cannot be closed by back or an outside touch, so the user must choose Cancel,
        // which has no callback, or Continue.
        diagDialog = builder.content(message)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.continuting)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showProgressDialog(getString(R.string.loading));
                        // The loading dialog opened here stays up until the flag 8 message reaches
                        // onMessageReceive.
                        deviceLogic.detection(currCar.getSerial_no());
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    @Override
    public void onMessageReceive(Object sender, int flag, Object... args) {
        super.onMessageReceive(sender, flag, args);
        if (sender instanceof DeviceLogic) {
            switch (flag) {
                case 8:
                    dismissProgressDialog();
                    // args[0] is read through its string form, so "0" or 0 both give status 0,
                    // which opens the inspection screen with diag_new_type 1. Any other status
                    // toasts args[1], so ("3", "msg") shows "msg".
                    int statu = Integer.parseInt(args[0].toString());
                    if (statu == 0) {
                        Intent intent = new Intent(context, InspectionProcessActicity.class);
                        intent.putExtra("diag_new_type", 1);
                        startActivity(intent);
                    } else {
                        showToast(args[1].toString());
                    }

                    break;
            }
        }
    }
}
