package com.renvenix.golo3.car.vehicle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.OneKeyClearCodeProgressLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.OneKeyClearCodeLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Progress of a check the connector runs on the server's order (DeviceLogic.detection, extra
 * "diag_new_type" 1). The connector's progress and result come as pushes through
 * OneKeyClearCodeLogic, like a code clear: 1 progress, 2 result (a text, or "g" and the report
 * URL, which is opened), 3 time-out. The title's cancel stops the check (DeviceLogic.cannel).
 */
public class InspectionProcessActicity extends BaseActivity {
    private OneKeyClearCodeProgressLayoutBinding binding;
    private OneKeyClearCodeLogic oneKeyClearCodeLogic;
    private DeviceLogic deviceLogic;
    private CarCord carCord;
    private boolean isEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (carCord == null) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.one_key_clear_code_progress_layout, null, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView(0, R.string.basic_detection, binding.getRoot(), R.string.Cancel);
        binding.carInspectionProcessText.setText(R.string.basic_detection);
        binding.carInspectionProcessTip.setText(R.string.detection_tishi);
        binding.basicDetectionAnimation.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_pic));
        setProgress(0, null);
        oneKeyClearCodeLogic = OneKeyClearCodeLogic.getInstance(this);
        oneKeyClearCodeLogic.addListener1(this, OneKeyClearCodeLogic.PROGRESS, OneKeyClearCodeLogic.SUEESSFUL, OneKeyClearCodeLogic.TIME_OUT);
        oneKeyClearCodeLogic.init();
        deviceLogic = new DeviceLogic(this);
        deviceLogic.addListener(this, DeviceLogic.CANNEL);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        if (isEnd) {
            finishActivity();
        } else {
            showProgressDialog(R.string.loading);
            deviceLogic.cannel(carCord.getSerial_no());
        }
    }

    @Override
    public void onBackPressed() {
        rightClick(0, null);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof DeviceLogic && eventID == DeviceLogic.CANNEL) {
            dismissProgressDialog();
            if (Integer.parseInt(args[0].toString()) == 0) {
                finishActivity();
            } else {
                showToast(String.valueOf(args[1]));
            }
        } else if (sender instanceof OneKeyClearCodeLogic) {
            switch (eventID) {
                case OneKeyClearCodeLogic.PROGRESS:
                    OneKeyClearCodeLogic.ClearCodeEntity entity = (OneKeyClearCodeLogic.ClearCodeEntity) args[0];
                    setProgress(entity.progress, entity.content);
                    break;
                case OneKeyClearCodeLogic.SUEESSFUL:
                    end();
                    if (args.length > 1) {
                        GoloIntentManager.startWebView(this, getString(R.string.basic_detection), String.valueOf(args[1]));
                        finishActivity();
                    } else {
                        showEnd(String.valueOf(args[0]));
                    }
                    break;
                case OneKeyClearCodeLogic.TIME_OUT:
                    end();
                    showEnd(getString(R.string.detection_timeout));
                    break;
            }
        }
    }

    private void setProgress(int progress, String content) {
        binding.progress.setText(progress + "%");
        binding.pbDialogDownloadProgress.setProgress(progress);
        if (content != null) {
            binding.carInspectionProcessTip.setText(content);
        }
    }

    private void end() {
        isEnd = true;
        binding.basicDetectionAnimation.clearAnimation();
    }

    private void showEnd(String content) {
        new MaterialDialog.Builder(this).content(content).positiveText(R.string.know).cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishActivity();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (oneKeyClearCodeLogic != null) {
            oneKeyClearCodeLogic.removeListener(this);
            oneKeyClearCodeLogic.onDestory();
            deviceLogic.removeListener(this);
        }
    }
}
