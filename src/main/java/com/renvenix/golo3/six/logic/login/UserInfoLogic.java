/*
 * Posts the profile completion form, with an optional picture as a file part. On success it
 * updates the cached user in UserInfoManager, then fires PREFECT_INFO with the response code as
 * text and the message.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 *@Description: 用户逻辑接口
 */
public class UserInfoLogic extends BaseLogic {

    public final static int PREFECT_INFO = 1;//设置详细信息

    public UserInfoLogic(Context activity) {
        super(activity);
    }

    /**
     * 完善个人信息
     * @param params
     */
    public void prefectInfo(final Map<String, String> params) {
        Map<String, File> fileParams = null;
        // The pic path moves from the text params into fileParams, so the caller's map loses it.
        if (params.containsKey("pic")) {
            fileParams = new ArrayMap<String, File>();
            fileParams.put("pic", new File(params.get("pic")));
            params.remove("pic");
        }

        goloInterface.postFileServer(InterfaceConfig.PREFECT_INFO, params, fileParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                if (rspCode == 0) {
                    // 存储用户信息
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    // optString gives an empty string when nick_name is missing, and that empty
                    // string is stored as is.
                    userInfoManager.setNickName(jsonObject.optString("nick_name"));
                    String headUrl = jsonObject.optString("face");
                    // An empty face keeps the current head URL.
                    if (!StringUtils.isEmpty(headUrl)) {
                        userInfoManager.setUserFace(headUrl);
                    }
                    userInfoManager.setPrefect();
                    // The shown account is taken from the req param.
                    userInfoManager.setShowAccount(params.get("req"));
                }
                fireEvent(PREFECT_INFO, new Object[]{String.valueOf(rspCode), msg});
            }
        });
    }


}
