/*
 * Shows a dialog that tells the user about a login conflict and can only be left through its one
 * button. That button runs relogin, which stops GoloMessageService, clears the stored token and
 * then opens a login screen.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.service.GoloMessageService;

/**
 * Shown when another device logged in with this account: the user is signed out here and goes
 * to the login screen.
 */
public class RushingToBoardActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable and canceledOnTouchOutside both false, back and outside taps do nothing,
        // so relogin is the only way on.
        new MaterialDialog.Builder(this).content(R.string.conflict_tips).positiveText(R.string.login_btn)
                .cancelable(false).canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        relogin();
                    }
                }).show();
    }

    private void relogin() {
        stopService(new Intent(this, GoloMessageService.class));
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        userInfoManager.cleanToken();
        // With a stored account name the user gets LoginActivity; without one,
        // AccountPswLoginActivity. In each branch the screen just opened is also the one passed to
        // finishOtherActivity, together with GoloMainActivity.
        if (!StringUtils.isEmpty(userInfoManager.getShowAcount())) {
            skipActivity(LoginActivity.class);
            finishOtherActivity(LoginActivity.class, GoloMainActivity.class);
        } else {
            skipActivity(AccountPswLoginActivity.class);
            finishOtherActivity(AccountPswLoginActivity.class, GoloMainActivity.class);
        }
    }
}
