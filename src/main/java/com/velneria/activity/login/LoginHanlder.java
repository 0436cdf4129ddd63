/*
 * Data-binding handler for LoginActivity. moreClick opens a BottomDiag with two entries, switch
 * account and register, and userSmsCodeClick opens SmsCodeLoginActivity.
 */
package com.velneria.activity.login;

import android.app.Dialog;
import android.view.View;

import com.android.bht.R;
import com.velneria.view.BottomDiag;

public class LoginHanlder {
    LoginActivity loginActivity;

    public LoginHanlder(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void moreClick(View view) {
        new BottomDiag.Builder(loginActivity).content(new int[]{R.string.switch_account, R.string.registerString})
                .OnButtomItemCliclListener(new BottomDiag.OnButtomItemCliclListener() {
                    @Override
                    public void onBottomItemClick(Dialog diag, int position) {
                        // Positions follow the order of the string array: 0 is switch account,
                        // which opens AccountPswLoginActivity, and 1 is register, which opens
                        // RegistActivity. The dialog itself is not dismissed here.
                        switch (position) {
                            case 0:
                                loginActivity.skipActivity(AccountPswLoginActivity.class);
                                break;
                            case 1:
                                loginActivity.skipActivity(RegistActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                }).build().show();
    }

    public void userSmsCodeClick(View view) {
        loginActivity.skipActivity(SmsCodeLoginActivity.class);
    }
}
