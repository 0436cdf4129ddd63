/*
 * Holds the click handlers bound into the first registration layout through setRegistHanlder. Back
 * finishes the activity, and the head picker starts SelectPicActivity for a single picture, whose
 * result RegistActivity.onActivityResult matches by SELECT_PIC_CODE. The terms link opens the
 * website's terms page in the web view.
 */
package com.velneria.activity.login;

import android.os.Bundle;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.SelectPicActivity;

public class RegistHanlder {
    RegistActivity registActivity;
    /**
     * Request code shared with RegistActivity.onActivityResult so it recognizes the picker's
     * result.
     */
    public static final int SELECT_PIC_CODE = 100;

    public RegistHanlder(RegistActivity registActivity) {
        this.registActivity = registActivity;
    }

    public void backClick(View view) {
        registActivity.finishActivity();
    }

    /**
     * 选择头像
     */
    public void selectPicClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        registActivity.showActivityForResult(SelectPicActivity.class, bundle, SELECT_PIC_CODE);
    }

    /**
     * 用户协议: the terms page of the official website
     */
    public void termsClick(View view) {
        GoloIntentManager.startWebView(registActivity, registActivity.getString(R.string.regist_terms),
                ApplicationConfig.appInfo.official_website + "/terms");
    }
}
