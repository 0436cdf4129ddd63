/*
 * Lets a user who just logged in with an SMS code set a new password. resetPsw checks the two
 * fields, hashes them with MD5 and posts them through RegistLogic together with the phone and code
 * from the intent. onMessageReceive handles the RESET_PSW reply; on success it marks the account
 * as having a password and opens the main screen. Back and skip both go to the main screen without
 * changing the password.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixResetPswBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码: after an SMS code login (extras req, verify_code) the user sets a new password or skips.
 */
public class ResetPswActivity extends BaseActivity {
    SixResetPswBinding sixResetPswBinding;
    ResetPswHanlder resetPswHanlder;
    RegistLogic registLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixResetPswBinding = DataBindingUtil.inflate(inflater, R.layout.six_reset_psw, null, false);
        initView(sixResetPswBinding.getRoot());
        resetPswHanlder = new ResetPswHanlder(this);
        sixResetPswBinding.setResetPswHanlder(resetPswHanlder);
        registLogic = new RegistLogic(this);
        // Only RESET_PSW replies are subscribed, and onDestroy removes the listener.
        registLogic.addListener(this, RegistLogic.RESET_PSW);
        sixResetPswBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPsw();
            }
        });
    }

    void resetPsw() {
        String psw = sixResetPswBinding.psw.getText().toString();
        String pswConfirm = sixResetPswBinding.pswConfirm.getText().toString();
        // These are the same rules as registration: 6 to 20 characters and both fields equal,
        // checked in that order, with one toast per attempt.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
        } else if (psw.length() > 20) {
            showToast(R.string.pwd_long);
        } else if (!psw.equals(pswConfirm)) {
            showToast(R.string.psw_not_same);
        } else {
            Map<String, String> params = new ArrayMap<>();
            // req and verify_code are the phone and code that SmsCodeLoginActivity logged in with,
            // passed on to this request.
            params.put("req", getIntent().getStringExtra("req"));
            params.put("verify_code", getIntent().getStringExtra("verify_code"));
            params.put("pass", MD5Util.MD5(psw));
            params.put("confirm_pass", MD5Util.MD5(pswConfirm));
            registLogic.resetPsw(params);
            showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    registLogic.cannelRequest();
                }
            });
        }
    }

    @Override
    public void onMessageReceive(Object sender, int messageID, Object... args) {
        super.onMessageReceive(sender, messageID, args);
        if (sender instanceof RegistLogic && messageID == RegistLogic.RESET_PSW) {
            dismissProgressDialog();
            // An args[0] of 0 means the password changed; otherwise args[1] holds the server
            // message.
            if (Integer.parseInt(args[0].toString()) == 0) {
                showToast(R.string.modify_success);
                // The account has a password now, so settings offer to change it.
                UserInfoManager.getInstance().updateUserInfo(new JSONObject(Collections.singletonMap("is_pwd", 1)));
                GoloIntentManager.startMain4Car(this, null);
            } else {
                showToast(args[1].toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the SMS login screen; it acts like skip and opens the main screen.
        resetPswHanlder.skipClick(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registLogic.removeListener(this);
    }
}
