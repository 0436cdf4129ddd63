/*
 * Data-binding click handler for AccountPswLoginActivity: the back button finishes the activity,
 * and the SMS link opens SmsCodeLoginActivity through the base class's skipActivity.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;

public class AccountPswLoginHanlder {
    BaseActivity superActivity;

    public AccountPswLoginHanlder(AccountPswLoginActivity loginActivity) {
        superActivity = loginActivity;
    }

    public void backClick(View view) {
        superActivity.finishActivity();
    }

    public void smsCodeLoginClick(View view) {
        superActivity.skipActivity(SmsCodeLoginActivity.class);
    }
}
