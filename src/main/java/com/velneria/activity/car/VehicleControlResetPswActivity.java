/*
 * The phone number is shown read-only from the user info. VerifyCodePresenter sends the SMS code
 * and drives the send button through the three refresh callbacks. The form is then checked and
 * sent through ControlLogic, and the reply comes back as VEHICLE_CONTROL_SET_PSW. The init flag
 * picks both the title and which ControlLogic setter is called. onDestroy removes the listener and
 * cancels the code request.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixControlResetPswLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

import java.util.Map;

/**
 * Sets (extra "init" true: the first time) or resets (forgotten) the 6-digit remote-control
 * password, confirmed by an SMS code sent to the user's bound mobile number. Ends with RESULT_OK
 * once the server accepts it.
 */
public class VehicleControlResetPswActivity extends BaseActivity implements VerifyCodeContract.View {
    private SixControlResetPswLayoutBinding binding;
    private ControlLogic controlLogic;
    private VerifyCodePresenter verifyCodePresenter;
    private boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is false, so an intent without the extra opens reset mode.
        init = getIntent().getBooleanExtra("init", false);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_control_reset_psw_layout, null, false);
        initView(R.drawable.six_back, init ? R.string.control_psw_set : R.string.control_psw_reset, binding.getRoot());
        binding.phone.setText(UserInfoManager.getInstance().getMobile());
        // The field is disabled, so the code always goes to the account's own number and the
        // request carries that same number.
        binding.phone.setEnabled(false);
        binding.sendCode.setOnClickListener(this);
        binding.complete.setOnClickListener(this);
        controlLogic = new ControlLogic(this);
        controlLogic.addListener(this, ControlLogic.VEHICLE_CONTROL_SET_PSW);
        verifyCodePresenter = new VerifyCodePresenter(this, 60);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The number is read for either button from the disabled field.
        String mobile = binding.phone.getText().toString();
        switch (view.getId()) {
            case R.id.send_code:
                // The account's own bound number: not a registration, so no "already registered" check.
                verifyCodePresenter.getVerifyCode(mobile, 0, 0);
                break;
            case R.id.complete:
                String code = binding.code.getText().toString().trim();
                String psw = binding.psw.getText().toString().trim();
                // The code is checked before the password, so one tap shows at most one hint.
                if (StringUtils.isEmpty(code)) {
                    showToast(R.string.control_psw_code_hint);
                } else if (!psw.matches("\\d{6}")) {
                    showToast(R.string.control_psw_new_hint);
                } else {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("mobile", mobile);
                    params.put("code", code);
                    // The password goes into the request only as its MD5 hash.
                    params.put("password", MD5Util.MD5(psw));
                    // The dialog is closed in onMessageReceive whatever the result.
                    showProgressDialog(R.string.loading);
                    if (init) {
                        controlLogic.setControlNewPswOld(params);
                    } else {
                        controlLogic.setControlNewPsw(params);
                    }
                }
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof ControlLogic && eventID == ControlLogic.VEHICLE_CONTROL_SET_PSW) {
            dismissProgressDialog();
            // args[0] is the result code as text. On failure, args[1] is shown through
            // String.valueOf, so a non-string message still displays.
            if (Integer.parseInt(args[0].toString()) == 0) {
                showToast(R.string.setting_success);
                // RESULT_OK tells the caller the password was accepted. On failure the screen
                // stays open so the user can retry.
                setResult(RESULT_OK);
                finishActivity();
            } else {
                showToast(String.valueOf(args[1]));
            }
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // The button is disabled after a successful send, so a second code cannot be requested
        // while the countdown runs.
        binding.sendCode.setEnabled(false);
    }

    @Override
    public void refreshSmsTimeOnUiThread(int seconds) {
        // The label shows the remaining seconds followed by the resend text, for example 42 and
        // then that string.
        binding.sendCode.setText(seconds + getString(R.string.second_re_send));
    }

    @Override
    public void refreshSmsTimeStop() {
        // When the countdown ends, the button is enabled again and its original label is restored.
        binding.sendCode.setEnabled(true);
        binding.sendCode.setText(R.string.verifyString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlLogic.removeListener(this);
        // The code request is cancelled here so that no countdown callback touches the binding
        // after the screen is gone.
        verifyCodePresenter.cannelGetVerifyCode();
    }
}
