package com.renvenix.golo3.six.logic.personal;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.util.Map;

import org.json.JSONObject;

/**
 *@Description: 个人信息逻辑
 */
public class PersonalLogic extends BaseLogic {

    public PersonalLogic(Context context) {
        super(context);
    }

    /**
     * 更新基础信息: the reply holds the user's current fields (UserInfo names), which replace the
     * cached ones. A failure keeps the cache as it was.
     * @param params lang
     */
    public void updateBaseInfo(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.USER_GET_BASE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                if (rspCode == 0) {
                    UserInfoManager.getInstance().updateUserInfo(jsonObject);
                }
            }
        });
    }
}
