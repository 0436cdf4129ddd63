/*
 * Click listener that reads the clicked view's tag as a config URL path, stores it through
 * ApplicationConfig.setCurConfigUrlPath, and then clears the config table via ConfigLogic.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;

class ConfigPathClickListener implements View.OnClickListener {
    final AccountPswLoginActivity activity;

    ConfigPathClickListener(AccountPswLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApplicationConfig.setCurConfigUrlPath((String) v.getTag());
        new ConfigLogic().clearTable();
    }
}
