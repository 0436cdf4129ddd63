/*
 * Sends the registration flow's requests for a verification code, a password reset and sign-up.
 * Each reply fires GET_CODE, RESET_PSW or REGIST with the response code as text and the message.
 * Only registration touches UserInfoManager, storing the shown account and head on success.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 *@Description: 注册流
 */
public class RegistLogic extends BaseLogic {

    public final static int GET_CODE = 1;//获取验证码
    public final static int RESET_PSW = 3;//重置密码
    public final static int REGIST = 4;//注册
    public RegistLogic(Context activity) {
        super(activity);
    }

    /**
     * 获取验证码
     * @param params
     */
    public void getVerifyCode(Map<String,String> params){
        goloInterface.postServer(InterfaceConfig.VERIFY_REQ_SEND_CODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                // Fired for every code, so listeners decide success from the first item.
                fireEvent(GET_CODE, new Object[]{String.valueOf(rspCode), msg});
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPsw( Map<String,String> params){

        goloInterface.postServer(InterfaceConfig.VERIFY_RESET_PASS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                fireEvent(RESET_PSW, new Object[]{String.valueOf(rspCode), msg});
            }
        });
    }

    /**
     * 用户注册
     * @param params
     */
    public void regist(final Map<String,String> params) {

        Map<String, File> fileParams = null;
        // 头像路径在上传前从参数中移除，先保留下来
        final String picPath = params.get("pic");
        // A pic entry is turned into a file part and taken out of the text params, so the caller's
        // map loses it.
        if (params.containsKey("pic")) {
            fileParams = new ArrayMap<String, File>();
            fileParams.put("pic", new File(params.get("pic")));
            params.remove("pic");
        }
        // fileParams is null when no picture was given.
        goloInterface.postFileServer(InterfaceConfig.REGISTER, params, fileParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                if (rspCode == 0) {
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    // The shown account comes from the loginKey param, which stays in the map.
                    userInfoManager.setShowAccount(params.get("loginKey"));
                    // Without a picture, picPath is null and the shown head is cleared to an empty
                    // string.
                    if (picPath != null) {
                        userInfoManager.setShowHead(picPath);
                    } else {
                        userInfoManager.setShowHead("");
                    }
                }
                fireEvent(REGIST, new Object[]{String.valueOf(rspCode), msg});
            }
        });
    }

}
