/*
 * Requests an SMS verification code through RegistLogic and, after a success, can run a
 * once-per-second countdown that it reports to the view. getVerifyCode checks the number and sends
 * the request, and onMessageReceive handles the reply and starts the timer. seconds holds the
 * configured start value and temp_seconds the remaining count. A seconds value below 1 turns the
 * countdown off completely. Cancelling or destroying stops both the request and the timer.
 */
package com.velneria.presenter.sms;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

/**
 * 获取验证码Presenter
 */
public class VerifyCodePresenter implements VerifyCodeContract.Presenter, PropertyListener {

    VerifyCodeContract.View view;

    RegistLogic registLogic;

    int seconds; //倒计时

    /**
     * Remaining count shown on the next tick; reset to seconds whenever the countdown starts or
     * stops.
     */
    int temp_seconds;

    /**
     * 创建对象，倒计时不起作用
     *
     * @param shopView 视图
     */
    public VerifyCodePresenter(VerifyCodeContract.View shopView) {
        // Passing 0 makes every countdown branch skip, because they require seconds >= 1.
        this(shopView, 0);
    }

    /**
     * 创建对象,进行倒计时
     *
     * @param shopView 视图
     * @param timerSecond 从多少秒开始倒计时
     */
    public VerifyCodePresenter(VerifyCodeContract.View shopView, int timerSecond) {
        this.view = shopView;
        // The view must also be a Context.
        registLogic = new RegistLogic((Context) view);
        registLogic.addListener(this, 1);//增加事件监听
        this.seconds = timerSecond;
    }


    @Override
    public void getVerifyCode(String mobile, int type, int check_type) {
        // An invalid number stops here, before any request or dialog.
        if (!Utils.isMobileNO2Contact(mobile)) {
            view.showToast(R.string.phone_format_error);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("req_info", mobile);
        params.put("isres", String.valueOf(type));
        params.put("is_check", String.valueOf(check_type));
        registLogic.getVerifyCode(params);
        view.showProgressDialog(R.string.loading, new Runnable() {

            @Override
            public void run() {
                // Cancelling through the dialog also stops any running countdown.
                VerifyCodePresenter.this.cannelGetVerifyCode();
            }
        });

    }

    @Override
    public void cannelGetVerifyCode() {
        registLogic.cannelRequest();
        stopTime();
    }

    @Override
    public void onMessageReceive(Object who, int eventId, Object... objArgs) {
        //获取验证码请求的结果
        if (who instanceof RegistLogic) {
            switch (eventId) {
                case 1:
                    view.dismissProgressDialog();
                    int request_code = Integer.parseInt(objArgs[0].toString());
                    if (request_code == 0) {
                        view.refreshGetVerifyCodeSuccesful();
                        if (seconds >= 1) {
                            // The count restarts from the full value on each success. With seconds
                            // = 60, the view receives 60, 59, … 1; after 1 is shown, temp_seconds
                            // reaches 0 and stopTime resets it to 60.
                            temp_seconds = seconds;
                            // The timer is keyed by the class's simple name, so stopTimer with the
                            // same key finds it.
                            TimerTaskUtils.startTimer(VerifyCodePresenter.class.getSimpleName(), 1000L, new Runnable() {
                                @Override
                                public void run() {
                                    view.refreshSmsTimeOnUiThread(temp_seconds);
                                    temp_seconds--;
                                    if (temp_seconds == 0) {
                                        stopTime();
                                    }
                                }
                            }, ApplicationConfig.handler);
                        }
                    } else {
                        // On failure, the second argument is shown as the message.
                        view.showToast(objArgs[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 停止计时
     */
    private void stopTime() {
        // When the countdown is disabled, this does nothing and the view gets no stop callback.
        if (seconds >= 1) {
            temp_seconds = seconds;
            TimerTaskUtils.stopTimer(VerifyCodePresenter.class.getSimpleName());
            view.refreshSmsTimeStop();
        }
    }

    @Override
    public void onDestory() {
        cannelGetVerifyCode();
        registLogic.removeListener(this);
    }
}
