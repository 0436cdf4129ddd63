package com.renvenix.golo3.six.logic.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户会话. The LOGIN reply's data object ({"token","user_id", UserInfo fields...}) is kept
 * in the "login_info" preferences, so the session survives a restart; the remembered account and
 * head stay there after logout. Event LOGIN_STATE fires when the user logs in or out.
 */
public class UserInfoManager extends PropertyObservable {

    public static final int LOGIN_STATE = 2;// 登录状态改变

    private static final String PREFS = "login_info";
    private static final String KEY_LOGIN = "login_json";
    private static final String KEY_ACCOUNT = "show_account";
    private static final String KEY_HEAD = "show_head";

    private static UserInfoManager instance;

    /**
     * The stored login data; null when logged out.
     */
    public JSONObject localLoginJson;
    private String token;
    private String userId;
    private UserInfo userInfo;
    /**
     * Whether LoginAfterHanlder.loginHandler already ran for the current login.
     */
    private boolean loginHandled;

    private UserInfoManager() {
        String json = prefs().getString(KEY_LOGIN, null);
        if (!StringUtils.isEmpty(json)) {
            try {
                setSession(new JSONObject(json));
            } catch (Exception e) {
                prefs().edit().remove(KEY_LOGIN).commit();
            }
        }
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ApplicationConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void setSession(JSONObject data) throws JSONException {
        String newToken = data.getString("token");
        String newUserId = data.getString("user_id");
        UserInfo info = FastJsonTools.parseObject(data.toString(), UserInfo.class);
        if (info == null) {
            throw new JSONException("user info");
        }
        token = newToken;
        userId = newUserId;
        userInfo = info;
        localLoginJson = data;
    }

    /**
     * Stores a login reply; throws when it lacks the token, user id or user info.
     */
    public synchronized void setLoginUserInfo(JSONObject data) throws JSONException {
        setSession(data);
        loginHandled = false;
        prefs().edit().putString(KEY_LOGIN, data.toString()).commit();
    }

    /**
     * Makes the session current: sets the user id and token for requests and, once per login,
     * runs the post-login work and fires LOGIN_STATE. Does nothing when logged out.
     */
    public void init() {
        synchronized (this) {
            if (!checkIsLogin()) {
                return;
            }
            ApplicationConfig.setUserId(userId, token);
            if (loginHandled) {
                return;
            }
            loginHandled = true;
        }
        LoginAfterHanlder.loginHandler();
        fireEvent(LOGIN_STATE);
    }

    /**
     * Logs out: forgets the session, runs the logout cleanup and fires LOGIN_STATE. The
     * remembered account and head are kept.
     */
    public void cleanToken() {
        synchronized (this) {
            if (token == null) {
                return;
            }
            token = null;
            userId = null;
            userInfo = null;
            localLoginJson = null;
            loginHandled = false;
            prefs().edit().remove(KEY_LOGIN).commit();
        }
        LoginAfterHanlder.exitHanlder();
        fireEvent(LOGIN_STATE);
    }

    /**
     * Merges fresh user fields (the base info reply, or a changed flag such as is_pwd) into the
     * stored login data. Does nothing when logged out.
     */
    public synchronized void updateUserInfo(JSONObject data) {
        if (localLoginJson == null || data == null) {
            return;
        }
        try {
            JSONObject merged = new JSONObject(localLoginJson.toString());
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, data.get(key));
            }
            setSession(merged);
            prefs().edit().putString(KEY_LOGIN, merged.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkIsLogin() {
        return !StringUtils.isEmpty(token) && !StringUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getShowAcount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    public void setShowAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).commit();
    }

    public String getShowHead() {
        return prefs().getString(KEY_HEAD, "");
    }

    public void setShowHead(String head) {
        prefs().edit().putString(KEY_HEAD, head).commit();
    }

    public String getMobile() {
        return userInfo == null ? null : userInfo.mobile;
    }

    /**
     * A null or empty number means unbound.
     */
    public void setMobile(String mobile) {
        if (userInfo == null) {
            return;
        }
        userInfo.mobile = mobile;
        userInfo.is_bind_mobile = StringUtils.isEmpty(mobile) ? "0" : "1";
        save("mobile", mobile == null ? "" : mobile);
        save("is_bind_mobile", userInfo.is_bind_mobile);
    }

    public void setNickName(String nickName) {
        if (userInfo == null) {
            return;
        }
        userInfo.nick_name = nickName;
        save("nick_name", nickName);
    }

    public void setUserFace(String faceUrl) {
        if (userInfo == null) {
            return;
        }
        userInfo.face_url = faceUrl;
        save("face_url", faceUrl);
        setShowHead(faceUrl);
    }

    /**
     * The profile is complete (is_perfect_info 1 means it still has to be completed).
     */
    public void setPrefect() {
        if (userInfo == null) {
            return;
        }
        userInfo.is_perfect_info = 0;
        save("is_perfect_info", 0);
    }

    private synchronized void save(String key, Object value) {
        if (localLoginJson == null) {
            return;
        }
        try {
            localLoginJson.put(key, value);
            prefs().edit().putString(KEY_LOGIN, localLoginJson.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
