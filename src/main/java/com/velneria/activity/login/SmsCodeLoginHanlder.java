package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;

/**
 * Click handlers bound into the SMS login layout: back finishes the activity, and the account link
 * switches to password login through skipActivity.
 */
public class SmsCodeLoginHanlder {
    BaseActivity superActivity;

    public SmsCodeLoginHanlder(SmsCodeLoginActivity smsCodeLoginActivity) {
        superActivity = smsCodeLoginActivity;
    }

    public void backClick(View view) {
        superActivity.finishActivity();
    }

    public void accoutLoginClick(View view) {
        superActivity.skipActivity(AccountPswLoginActivity.class);
    }
}
