/*
 * Shows the running progress of a one-key clear-code job for the current vehicle and lets the user
 * abort it. onCreate attaches to the OneKeyClearCodeLogic instance for events 1, 2 and 3
 * (progress, completion and interruption), and to a new DeviceLogic for event 7, the cancel reply.
 * isEnd is the shared switch between these paths. While it is false, the title-bar Cancel and the
 * back key ask for confirmation and send a cancel request; once completion or interruption sets
 * it, both simply close the screen. Completion and interruption each show a non-cancelable dialog
 * whose button closes the screen.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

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
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;

public class OneKeyCLearCodeProgressActivity extends BaseActivity {

    OneKeyClearCodeProgressLayoutBinding binding;
    MaterialDialog.Builder builder;
    /**
     * builder and resultDialog remember the last result dialog so that a later one can dismiss it
     * before replacing it.
     */
    MaterialDialog resultDialog;
    CarCord carCord;
    OneKeyClearCodeLogic oneKeyClearCodeLogic;
    DeviceLogic deviceLogic;
    boolean isEnd;//是否清码结束

    Animation rotateAnimation;//定义动画


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // Returning here leaves oneKeyClearCodeLogic null, which is why onDestroy checks it before
        // use.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        oneKeyClearCodeLogic = OneKeyClearCodeLogic.getInstance(this);
        // Registers for events 1, 2 and 3, which onMessageReceive handles, before calling init.
        oneKeyClearCodeLogic.addListener1(this, 1, 2, 3);
        oneKeyClearCodeLogic.init();
        binding = DataBindingUtil.inflate(inflater, R.layout.one_key_clear_code_progress_layout, null, false);
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_pic);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator turns the icon at a constant speed instead of easing in and out.
        rotateAnimation.setInterpolator(lin);
        // Requires binding to be inflated already; it starts both the bar and the label at 0%.
        setProcessBarProgress(0);
        // The right-side text button maps to index 0 in rightClick.
        initView(0, R.string.car_inspection_process_title2, binding.getRoot(), R.string.Cancel);
        binding.basicDetectionAnimation.setAnimation(rotateAnimation);
        deviceLogic = new DeviceLogic(this);
        // onMessageReceive handles event 7 from this object, which closes the progress dialog
        // opened before cannel.
        deviceLogic.addListener(this, 7);

    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0:
                cancelClearCode();
                break;
        }
    }


    /**
     * 中断清码
     */
    void cancelClearCode() {
        // Before the job ends, aborting needs confirmation. The progress dialog shown on confirm
        // stays up until event 7 dismisses it.
        if (!isEnd) {
            new MaterialDialog.Builder(this)
                .content(R.string.cannel_one_key_clear_code_tishi)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    GoloProgressDialog.showProgressDialog(OneKeyCLearCodeProgressActivity.this, R.string.loading);
                        deviceLogic.cannel(carCord.getSerial_no());

                    }
                }).show();
        } else
            {
                finishActivity();
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed by returning true, so it follows the same confirm-or-close path as the
        // Cancel button instead of closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelClearCode();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 7:
                    GoloProgressDialog.dismissProgressDialog(this);
                    // A code of 0 confirms the cancel and closes the screen; any other code shows
                    // the message in args[1] and keeps the screen open.
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        showToast(R.string.cannel_one_key_clear_code_successful);
                        finishActivity();
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
            }
        } else if (sender instanceof OneKeyClearCodeLogic) {
            switch (eventID) {
                case 1://更新清码进度
                    // progress drives both the bar and the percent label, and content replaces the
                    // tip text.
                    OneKeyClearCodeLogic.ClearCodeEntity clearCodeEntity = (OneKeyClearCodeLogic.ClearCodeEntity) args[0];
                    setProcessBarProgress(clearCodeEntity.progress);
                    binding.carInspectionProcessTip.setText(clearCodeEntity.content);
                    break;
                case 2://清码完成
                    stopAnimation();
                    // Once this is set, later back or Cancel presses close the screen without
                    // sending a cancel request.
                    isEnd = true;
                    // args[0] is the result text shown in the dialog body.
                    showResult(args[0].toString());
                    break;
                case 3://清码中断
                    stopAnimation();
                    isEnd = true;
                    showTimeOutDialog();
                    break;
            }
        }
    }

    /**
     * 显示结果
     */
    void showResult(String content) {
        // If an earlier result dialog exists and the activity is not finishing, it is dismissed
        // before the new one is built, so completion and interruption do not stack two dialogs.
        if (builder != null && !isFinishing()) {
            if (resultDialog != null) {
                resultDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        resultDialog = builder.title("清码完成")
                .content(content)
                .positiveText(R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Passes both this class and the entry page's class to finishActivity,
                        // whereas the interruption dialog calls it with no arguments.
                        finishActivity(OneKeyCLearCodeProgressActivity.class, OneKeyClearCodeActivity.class);
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * 显示清码中断
     */
    void showTimeOutDialog() {
        if (builder != null && !isFinishing()) {
            if (resultDialog != null) {
                resultDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        resultDialog = builder.title("清码中断")
                .content(R.string.one_clear_code_timeout_tishi)
                .positiveText(R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishActivity();
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    private void setProcessBarProgress(int progress_value) {
        // For example, 45 sets the label to "45%" and the bar to 45.
        binding.progress.setText(progress_value + "%");
        binding.pbDialogDownloadProgress.setProgress(progress_value);
    }

    //停止旋转动画
    private void stopAnimation() {
        binding.basicDetectionAnimation.clearAnimation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when onCreate returned early; otherwise the activity unregisters and then
        // calls the logic's onDestory.
        if (oneKeyClearCodeLogic != null) {
            oneKeyClearCodeLogic.removeListener(this);
            oneKeyClearCodeLogic.onDestory();
        }
    }
}
