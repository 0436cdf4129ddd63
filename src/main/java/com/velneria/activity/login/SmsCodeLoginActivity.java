/*
 * Logs in with a phone number and an SMS code. The phone field is prefilled with the saved account
 * when that is a mobile number. VerifyCodePresenter sends the code and drives the send button's
 * countdown, and LoginLogic.loginBySmsCode posts the phone and code, replying through
 * onMessageReceive. On success the phone and code are forwarded to the next screen, which is
 * chosen from the stored UserInfo, and this screen finishes.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

import java.util.Map;

/**
 * 短信验证码登录 (also the way back in for a forgotten password). A new account (is_perfect_info
 * 1) then completes its profile; any other may set a new password. Both get the extras req and
 * verify_code.
 */
public class SmsCodeLoginActivity extends BaseActivity implements VerifyCodeContract.View {
    SixSmsCodeLoginBinding sixSmsCodeLoginBinding;
    VerifyCodePresenter verifyCodePresenter;
    LoginLogic loginLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixSmsCodeLoginBinding = DataBindingUtil.inflate(inflater, R.layout.six_sms_code_login, null, false);
        initView(sixSmsCodeLoginBinding.getRoot());
        sixSmsCodeLoginBinding.setSmsCodeLoginHanlder(new SmsCodeLoginHanlder(this));
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        sixSmsCodeLoginBinding.setUserInfoManager(userInfoManager);
        // The field is prefilled only when the saved account passes the mobile format check, so an
        // account that is a user name leaves it empty.
        if (Utils.isMobileNO2Contact(userInfoManager.getShowAcount())) {
            sixSmsCodeLoginBinding.phone.setText(userInfoManager.getShowAcount());
        }
        // 60 is the countdown length reported to refreshSmsTimeOnUiThread.
        verifyCodePresenter = new VerifyCodePresenter(this, 60);
        loginLogic = new LoginLogic(this);
        // Only LOGIN replies are subscribed, and onDestroy removes the listener.
        loginLogic.addListener(this, LoginLogic.LOGIN);
        sixSmsCodeLoginBinding.sendCode.setOnClickListener(this);
        sixSmsCodeLoginBinding.login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_code:
                // type 2 login, check 0: an unknown number gets an account on login
                verifyCodePresenter.getVerifyCode(getPhone(), 2, 0);
                break;
            case R.id.login:
                login();
                break;
            default:
                break;
        }
    }

    void login() {
        // The phone format and a non-empty code are checked before any request is made.
        if (!Utils.isMobileNO2Contact(getPhone())) {
            showToast(R.string.phone_format_error);
            return;
        }
        if (StringUtils.isEmpty(getCode())) {
            showToast(R.string.verify_code_notnull);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("login_key", getPhone());
        params.put("verify_code", getCode());
        // The dialog is shown before the request here, and cancelling it cancels the request.
        showProgressDialog(R.string.loading_login, new Runnable() {
            @Override
            public void run() {
                loginLogic.cannelRequest();
            }
        });
        loginLogic.loginBySmsCode(params);
    }

    String getPhone() {
        return sixSmsCodeLoginBinding.phone.getText().toString();
    }

    String getCode() {
        return sixSmsCodeLoginBinding.code.getText().toString();
    }

    @Override
    public void onMessageReceive(Object sender, int messageID, Object... args) {
        super.onMessageReceive(sender, messageID, args);
        if (sender instanceof LoginLogic && messageID == LoginLogic.LOGIN) {
            dismissProgressDialog();
            if (Integer.parseInt(args[0].toString()) == 0) {
                Bundle bundle = new Bundle();
                // getPhone and getCode read the fields when the reply arrives, so they hold
                // whatever is typed at that moment.
                bundle.putString("req", getPhone());
                bundle.putString("verify_code", getCode());
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // An is_perfect_info of 1 picks PrefectInfoActivity; a null UserInfo or any other
                // value picks ResetPswActivity.
                showActivity(userInfo != null && userInfo.is_perfect_info == 1 ? PrefectInfoActivity.class : ResetPswActivity.class, bundle);
                finishActivity();
            } else {
                showToast(args[1].toString());
            }
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // After a send, focus moves to the code field; this screen has no second view to swap to.
        sixSmsCodeLoginBinding.code.requestFocus();
    }

    @Override
    public void refreshSmsTimeOnUiThread(int i) {
        // The send button doubles as the countdown label and stays disabled until
        // refreshSmsTimeStop.
        sixSmsCodeLoginBinding.sendCode.setEnabled(false);
        sixSmsCodeLoginBinding.sendCode.setText(i + getString(R.string.second_re_send));
    }

    @Override
    public void refreshSmsTimeStop() {
        sixSmsCodeLoginBinding.sendCode.setEnabled(true);
        sixSmsCodeLoginBinding.sendCode.setText(R.string.re_send);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyCodePresenter.onDestory();
        loginLogic.removeListener(this);
    }
}
