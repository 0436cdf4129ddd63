/*
 * Routes the entry screen's buttons. Login goes to LoginActivity when UserInfoManager holds a
 * stored account and to AccountPswLoginActivity when it does not, while register always opens
 * RegistActivity.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

public class LoginRegisterHanlder {
    private LoginRegisterActivity loginRegisterActivity;

    public LoginRegisterHanlder(LoginRegisterActivity loginRegisterActivity) {
        this.loginRegisterActivity = loginRegisterActivity;
    }

    public void loginClick(View view) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        String account = userInfoManager.getShowAcount();
        // An empty stored account gives LoginActivity nothing to log in with, so the full
        // account-and-password screen is used instead.
        if (StringUtils.isEmpty(account)) {
            loginRegisterActivity.skipActivity(AccountPswLoginActivity.class);
        } else {
            loginRegisterActivity.skipActivity(LoginActivity.class);
        }
    }

    public void registerClick(View view) {
        loginRegisterActivity.skipActivity(RegistActivity.class);
    }
}
