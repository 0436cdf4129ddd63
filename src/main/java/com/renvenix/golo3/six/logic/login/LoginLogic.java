/*
 * Sends login requests by account, by third party or by SMS code, and routes every reply through
 * loginAfterHanlder. On code 0 it stores the returned user data in UserInfoManager and sets the
 * shown account and head. It then fires a single LOGIN event with the code as text and the
 * message.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 *@Description: 用于登录调用接口，解析用户信息存储
 */
public class LoginLogic extends BaseLogic {

    public final static int LOGIN=1;//登录
    public LoginLogic(Context activity) {
        super(activity);
    }

    /**
     * 用户登录接口
     * @param params
     */
    public void login(final Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.LOGIN, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                // params is final so the callback can read login_key as the account to show.
                loginAfterHanlder(rspCode, msg, jsonObject, params.get("login_key"));
            }
        });
    }

    /**
     * 第三方登录接口
     * @param params
     */
    public void thirdLogin(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.THIRDPARTYLOGIN, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                // No account name is passed, so the shown account is reset to an empty string.
                loginAfterHanlder(rspCode, msg, jsonObject, null);
            }
        });
    }

    /**
     * 短信验证码登录接口: login_key (the phone number) and verify_code. The number becomes the
     * displayed account, as for login.
     * @param params
     */
    public void loginBySmsCode(final Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.LOGIN_BY_SMS_CODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                loginAfterHanlder(rspCode, msg, jsonObject, params.get("login_key"));
            }
        });
    }

    /**
     * 登录后数据解析
     * @param rspCode
     * @param msg
     * @param jsonObject
     * @param showLoginName
     */
    private void loginAfterHanlder(int rspCode, String msg, JSONObject jsonObject, String showLoginName) {
        if (rspCode == 0) {
            // 登录成功，存储用户信息数据
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            try {
                // Order matters: setShowHead reads face_url from the user info that
                // setLoginUserInfo has just stored.
                userInfoManager.setLoginUserInfo(jsonObject);
                if (!StringUtils.isEmpty(showLoginName)) {
                    userInfoManager.setShowAccount(showLoginName);
                }else{
                    userInfoManager.setShowAccount("");
                }
                userInfoManager.setShowHead(userInfoManager.getUserInfo().face_url);
                userInfoManager.init();
            } catch (Exception e) {
                //如果解析错误就清空缓存信息
                userInfoManager.cleanToken();
                // Any exception in these steps clears the token and reports code -1 instead of 0.
                // The return stops a second LOGIN event from firing.
                fireEvent(LOGIN, new Object[]{String.valueOf(-1), msg});
                return;
            }


        }
        // Reached for every non-zero code and after a successful parse, so the listener sees the
        // server code unchanged.
        fireEvent(LOGIN, new Object[]{String.valueOf(rspCode), msg});
    }
}
