package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.utils.GoloIntentManager;

public class ResetPswHanlder {
    ResetPswActivity resetPswActivity;

    public ResetPswHanlder(ResetPswActivity resetPswActivity) {
        this.resetPswActivity = resetPswActivity;
    }

    /**
     * 跳过: keep the password, go on to the main screen (the user is logged in already)
     */
    public void skipClick(View view) {
        GoloIntentManager.startMain4Car(resetPswActivity, null);
    }
}
