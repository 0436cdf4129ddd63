/*
 * Entry screen offering login or registration: it inflates the six_login_register layout, hands
 * the root view to the base class through initView, and binds a LoginRegisterHanlder that decides
 * where each button leads.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixLoginRegisterBinding;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 登录/注册
 */
public class LoginRegisterActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SixLoginRegisterBinding sixLoginRegisterBinding = DataBindingUtil.inflate(inflater, R.layout.six_login_register, null, false);
        initView(sixLoginRegisterBinding.getRoot());
        sixLoginRegisterBinding.setLoginRegisterHanlder(new LoginRegisterHanlder(this));
    }
}
