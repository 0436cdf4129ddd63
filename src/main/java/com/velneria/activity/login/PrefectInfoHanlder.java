/*
 * Helper for PrefectInfoActivity. selectPicClick opens SelectPicActivity for a result with request
 * code SELECT_PIC_CODE, which the activity's onActivityResult matches. exitHanlder clears the
 * stored token when the current user's is_perfect_info is 1.
 */
package com.velneria.activity.login;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.SelectPicActivity;

public class PrefectInfoHanlder {
    BaseActivity superActivity;
    public static final int SELECT_PIC_CODE = 100;

    public PrefectInfoHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    /**
     * 选择头像
     */
    public void selectPicClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        superActivity.showActivityForResult(SelectPicActivity.class, bundle, SELECT_PIC_CODE);
    }

    /**
     * 退出完善：is_perfect_info为1时清除token
     */
    public void exitHanlder() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        UserInfo userInfo = userInfoManager.getUserInfo();
        // A null user info leaves the token untouched.
        if (userInfo != null && userInfo.is_perfect_info == 1) {
            userInfoManager.cleanToken();
        }
    }
}
