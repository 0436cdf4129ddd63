/*
 * Changes the six-digit car-control password. onCreate listens for two ControlLogic events and
 * asks whether a password is set. onMessageReceive handles both replies: with none set, the user
 * goes to VehicleControlResetPswActivity in setup mode. The submit button checks the input and
 * sends the old and new passwords as MD5. The title's right button opens the reset screen, and
 * onDestroy removes the listener.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ChangeControlPwdLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.velneria.activity.car.VehicleControlResetPswActivity;

import java.util.Map;

/**
 * Changes the 6-digit car-control password with the old one (UBIND_SET_PAYWORD, params
 * old_password and password, both MD5). Without a password yet it goes to setting one; the title
 * button resets a forgotten one.
 */
public class CarControlMainActivity extends BaseActivity {
    private ChangeControlPwdLayoutBinding binding;
    private ControlLogic controlLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.change_control_pwd_layout, null, false);
        initView(R.drawable.six_back, R.string.change_car_control_password, binding.getRoot(),
                R.string.control_pwd_forget);
        binding.submit.setOnClickListener(this);
        controlLogic = new ControlLogic(this);
        controlLogic.addListener1(this, ControlLogic.VEHICLE_CONTROL_BIND_PSW, ControlLogic.VEHICLE_CONTROL_SET_PSW);
        // The dialog stays until onMessageReceive dismisses it, which it does for any ControlLogic
        // event.
        showProgressDialog(R.string.loading);
        controlLogic.isBindPsw(null);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        showActivity(VehicleControlResetPswActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.submit) {
            return;
        }
        String old = binding.oldPwd.getText().toString().trim();
        String psw = binding.newPwd.getText().toString().trim();
        // Both must be exactly six digits after trimming; "12345a" or "1234567" gives the digits
        // toast. The checks run in order: format, then confirmation match, then difference from
        // the old password.
        if (!old.matches("\\d{6}") || !psw.matches("\\d{6}")) {
            showToast(R.string.control_pwd_six_digits);
        } else if (!psw.equals(binding.surePwd.getText().toString().trim())) {
            showToast(R.string.psw_not_same);
        } else if (psw.equals(old)) {
            showToast(R.string.control_pwd_same_as_old);
        } else {
            Map<String, String> params = new ArrayMap<>();
            // Only MD5 hashes of both passwords are sent.
            params.put("old_password", MD5Util.MD5(old));
            params.put("password", MD5Util.MD5(psw));
            showProgressDialog(R.string.loading);
            controlLogic.setControlNewPswOld(params);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Events from other senders are ignored before the dialog is dismissed.
        if (!(sender instanceof ControlLogic)) {
            return;
        }
        dismissProgressDialog();
        // String.valueOf makes the check work whether the code arrives as the number 0 or the
        // string "0".
        boolean ok = "0".equals(String.valueOf(args[0]));
        if (eventID == ControlLogic.VEHICLE_CONTROL_BIND_PSW) {
            // "1": a password is set. Otherwise one has to be set first.
            if (ok && !"1".equals(String.valueOf(args[1]))) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("init", true);
                showActivity(VehicleControlResetPswActivity.class, bundle);
                finishActivity();
            } else if (!ok) {
                showToast(R.string.load_data_failed);
            }
        } else if (eventID == ControlLogic.VEHICLE_CONTROL_SET_PSW) {
            if (ok) {
                showToast(R.string.modify_success);
                finishActivity();
            } else {
                // On failure the second argument is shown as the message when present; otherwise a
                // generic failure text.
                showToast(args.length > 1 && args[1] != null ? String.valueOf(args[1]) : getString(R.string.modify_failed));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlLogic.removeListener(this);
    }
}
