/*
 * Entry page for one-key clear code. On opening, it asks DeviceLogic whether the current vehicle's
 * serial number supports the feature and keeps a loading view up until the reply arrives. A
 * supported reply reveals the page. An unsupported reply replaces it with a no-support layout, and
 * a failed reply shows an error view whose retry repeats the query. The start button asks for
 * confirmation and sends clearCode; a successful reply (event 6) opens
 * OneKeyCLearCodeProgressActivity.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键清码的进入页面
 */
public class OneKeyClearCodeActivity extends BaseActivity {

    BasicDetectionBinding binding;
    MaterialDialog.Builder builder;
    MaterialDialog okDialog;
    CarCord carCord;
    DeviceLogic deviceLogic;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // Stops before any request is made when there is no vehicle or serial number, because
        // every request below is keyed by that serial number.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.title.setText(R.string.car_inspection_process_title2);
        binding.diag.setOnClickListener(this);
        binding.tishi.setText(R.string.one_key_clear_code_tishi);
        binding.diag.setText(R.string.immediately_clear_code);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // The plate number titles the page, and the right icon opens the tips page through
        // rightClick index 0.
        initView(R.drawable.six_back, carCord.getMine_car_plate_num(), binding.getRoot(), R
                .drawable.six_description);
        deviceLogic = new DeviceLogic(this);
        // Event 1 answers getSupport and event 6 answers clearCode; onMessageReceive handles both.
        deviceLogic.addListener1(this, 1, 6);
        getSupport();

    }

    void getSupport() {
        showLoadView(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", carCord.getSerial_no());
        deviceLogic.getSupport(params);
    }


    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0: //说明
                showActivity(OneKeyClearCodeTipsActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.diag:
                showOkDialog();
                break;
        }
    }

    void showOkDialog() {
        // Dismisses a dialog still on screen before building a new one, so repeated taps do not
        // stack dialogs.
        if (builder != null && !isFinishing()) {
            if (okDialog != null && okDialog.isShowing()) {
                okDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        // The body is two confirmation strings joined by a line break.
        String content = getString(R.string.diag_process_vehicle_fire_confirm) + "\n" + getString(R.string.diag_process_vehicle_stoped_confirm);
        okDialog = builder.content(content)
            .negativeText(R.string.Cancel)
            .positiveText(R.string.continuting)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The progress dialog stays up until event 6 calls dismissProgressDialog.
                    showProgressDialog(getString(R.string.loading));
                    deviceLogic.clearCode(carCord.getSerial_no());
                }
            })
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 1:
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        // args[2] is a list, and the feature counts as supported only if it holds
                        // the String "2". A null list or a list without "2" shows the no-support
                        // layout.
                        Object object = args[2];
                        if (object != null) {
                            List list = (List) object;
                            if (list.contains("2")) {
                                dismissLoadView();//支持
                            } else
                                loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                        } else {
                            loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                        }
                    } else {
                        // A non-zero code shows an error view for that code. Its retry reruns
                        // getSupport, which shows the loading view again.
                        loadFail4ErrorCode(code, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSupport();
                            }
                        });
                    }
                    break;
                case 6:
                    dismissProgressDialog();
                    code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        // Only a successful clearCode reply opens the progress page; otherwise
                        // args[1] holds the message to show.
                        showActivity(OneKeyCLearCodeProgressActivity.class);
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }

}
