/*
 * Drives login: loginPreHanlder validates the account and password, then asks the view to handle
 * permissions; login requests the phone-state permission, builds the request parameters and starts
 * the call through LoginLogic behind a cancellable progress dialog. Results come back through
 * onMessageReceive, registered for message 1 in the constructor, which closes the dialog and
 * reports success or the error text. The view must be a BaseActivity, because login casts it, and
 * a Context, because the constructor passes it to LoginLogic.
 */
package com.velneria.presenter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.android.bht.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter, PropertyListener {
    LoginLogic loginLogic;
    LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        loginLogic = new LoginLogic((Context) view);
        loginLogic.addListener(this, 1);
    }

    @Override
    public void loginPreHanlder(String name, String psw) {
        if (StringUtils.isEmpty(name)) {
            view.showToast(R.string.account_is_not_null);
            return;
        }
        // Only the length is checked here: a five-character password is rejected, six or more
        // passes; psw must not be null.
        if (psw.length() < 6) {
            view.showToast(R.string.psw_length_more_six);
            return;
        }
        view.permissionHanlder();
    }

    @Override
    public void login(final String account, final String psw) {
        BaseActivity baseActivity = (BaseActivity) view;
        // Uses request code 1000 for READ_PHONE_STATE; of the callbacks below, only
        // onAllSuccessful sends the login.
        baseActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {

            @Override
            public void onAllSuccessful(int requestCode) {
                Map<String, String> params = new ArrayMap<>();
                TelephonyManager tm = (TelephonyManager) ((Activity) view).getSystemService(Context.TELEPHONY_SERVICE);

                params.put("login_key", account);
                // The password goes out as an MD5 hash rather than as typed.
                params.put("password", MD5Util.MD5(psw));
                String imei;
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {// Android 10+ no longer gives apps the IMEI
                    imei = Settings.Secure.getString(((Activity) view).getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                params.put("imei", imei);
                params.put("d_model", Build.MODEL);
                params.put("lan", "zh");
                params.put("app_id", ApplicationConfig.appInfo.app_id);
                params.put("time", Long.toString(System.currentTimeMillis()));
                params.put("system_ver", "Android " + Build.VERSION.RELEASE);
                // The dialog is shown before the request starts; its Runnable cancels the pending
                // LoginLogic request.
                view.showProgressDialog(R.string.loading_login, new Runnable() {
                    @Override
                    public void run() {
                        loginLogic.cannelRequest();
                    }
                });
                loginLogic.login(params);
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Both denial paths show the same rationale text asking for the phone-state
                // permission.
                baseActivity.requestPermissionRationales(baseActivity.getString(R.string.request_read_phone_state_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                baseActivity.requestPermissionRationales(baseActivity.getString(R.string.request_read_phone_state_permission));
            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void cannelLogin() {
        loginLogic.cannelRequest();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... arg2) {
        if (sender instanceof LoginLogic) {
            switch (what) {
                case 1:
                    // The dialog closes for every result of message 1, success or not.
                    view.dismissProgressDialog();
                    // arg2[0] holds a numeric result code and, on failure, arg2[1] holds the
                    // message text; code 0 calls loginSuccesful, and any other code, say 2, toasts
                    // arg2[1].
                    int code = Integer.parseInt(arg2[0].toString());
                    switch (code) {
                        case 0:
                            view.loginSuccesful();
                            break;
                        default:
                            view.showToast(arg2[1].toString());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logs in with a third-party account: it sends the open id, type and access token, then shows
     * the same cancellable progress dialog; the result arrives through onMessageReceive like a
     * normal login.
     */
    public void thirdLogin(String openId, String type, String tocken) {
        Map<String, String> params = new ArrayMap<>();
        params.put("open_id", openId);
        params.put("type", type);
        params.put("access_token", tocken);
        loginLogic.thirdLogin(params);
        view.showProgressDialog(R.string.loading_login, new Runnable() {
            @Override
            public void run() {
                loginLogic.cannelRequest();
            }
        });
    }

    @Override
    public void onDestory() {

    }
}
