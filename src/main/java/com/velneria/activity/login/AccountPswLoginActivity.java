/*
 * Signs a user in either with an account and password typed into two fields or through WeChat or
 * QQ authorization via ShareSDK. Typing in either field re-runs checkLoginBtnState, which enables
 * the login button only when both fields hold text. A click hands the pair to
 * LoginPresenter.loginPreHanlder, and the presenter.login call itself is made from the
 * permissionHanlder callback. For third-party sign-in, onClick records the platform in TYPE_t and
 * starts authorization with this activity as listener; onComplete copies the token and user id
 * into fields and passes them, with TYPE_t, to presenter.thirdLogin. A successful login ends in
 * loginSuccesful, which opens the main screen.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixAccountPswLoginBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

import java.util.HashMap;

/**
 * 账号/期号+密码登录
 */
public class AccountPswLoginActivity extends BaseActivity implements PlatformActionListener, LoginContract.View {
    SixAccountPswLoginBinding sixAccountPswLoginBinding;

    /**
     * 1 微信
     * 2 qq
     */
    String TYPE_t = "";
    /**
     * Token and user id from the last third-party authorization; they are set in onComplete and
     * read inside the posted Runnable, so they are kept as fields rather than locals.
     */
    String TOOKEN;
    String openIDS;
    LoginPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because the click listeners and the LoginContract.View
        // callbacks below all call into it.
        presenter = new LoginPresenter(this);
        sixAccountPswLoginBinding = DataBindingUtil.inflate(inflater, R.layout.six_account_psw_login, null, false);
        initView(sixAccountPswLoginBinding.getRoot());
        // Runs once before any text has changed, so the button starts disabled while the fields
        // are empty.
        checkLoginBtnState();
        sixAccountPswLoginBinding.setAccountPswLoginHanlder(new AccountPswLoginHanlder(this));
        sixAccountPswLoginBinding.account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixAccountPswLoginBinding.psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixAccountPswLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login starts only when Utils.isTooWorryClick returns false; a click it
                // rejects does nothing.
                if (!Utils.isTooWorryClick()) {
                    presenter.loginPreHanlder(getAccount(), getPsw());
                }
            }
        });
        // Both third-party buttons share this activity's onClick, which tells them apart by view
        // id.
        sixAccountPswLoginBinding.loginWx.setOnClickListener(this);
        sixAccountPswLoginBinding.loginQq.setOnClickListener(this);
        switchPath(sixAccountPswLoginBinding.changePath);
    }

    /**
     * 检查登录按钮状态
     */
    private void checkLoginBtnState() {
        String account = sixAccountPswLoginBinding.account.getText().toString();
        String psw = sixAccountPswLoginBinding.psw.getText().toString();

        // Example: account "abc" with an empty password keeps the button disabled with the plain
        // background; once both fields hold text it is enabled and gets the selector background.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(psw)) {
            sixAccountPswLoginBinding.login.setEnabled(false);
            sixAccountPswLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners);
        } else {
            sixAccountPswLoginBinding.login.setEnabled(true);
            sixAccountPswLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners_selector);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not matched below fall to default and do
        // nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_wx://微信
                showProgressDialog(getString(R.string.loading), null);
                // TYPE_t is set before authorize so the callbacks know which platform answered;
                // "1" is WeChat and "2" is QQ, and the same value is sent to presenter.thirdLogin.
                TYPE_t = "1";
                Platform wechatPf = ShareSDK.getPlatform(Wechat.NAME);
                wechatPf.setPlatformActionListener(this);
                wechatPf.SSOSetting(false);
                // removeAccount(true) clears the platform's stored account before authorize is
                // called.
                wechatPf.removeAccount(true);
                wechatPf.authorize();
                break;
            case R.id.login_qq://				qq
                showProgressDialog(getString(R.string.loading), null);
                TYPE_t = "2";
                Platform RenrenPf = ShareSDK.getPlatform(QQ.NAME);
                RenrenPf.setPlatformActionListener(this);
                RenrenPf.SSOSetting(false);
                RenrenPf.removeAccount(true);
                RenrenPf.authorize();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 1 reads the credentials; any other code just closes the progress
        // dialog.
        if (i == 1) {
            final PlatformDb db = platform.getDb();

            TOOKEN = db.getToken();
            openIDS = db.getUserId();
            L.e("thirdlogin", "第三方登录授权  getUserId授权==" + db.getUserId());
            // The presenter call and the toast run in a Runnable posted to
            // ApplicationConfig.handler rather than directly in this listener callback, and the
            // dialog is dismissed there after either branch.
            ApplicationConfig.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both the token and the user id must be non-null; if either is missing the
                    // user gets an error toast and no login is attempted.
                    if (TOOKEN != null && openIDS != null) {
                        presenter.thirdLogin(openIDS, TYPE_t, TOOKEN);
                    } else {
                        showToast("获取授权信息失败");
                    }
                    dismissProgressDialog();
                }
            });

        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        L.e("thirdlogin", "第三方登录error的回调   ");
        dismissProgressDialog();
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                // TYPE_t picks the message: "1" shows the WeChat-specific error, and anything
                // else, including QQ, shows the generic one.
                if ("1".equals(TYPE_t)) {
                    showToast(R.string.regist_third_string_weixierr);
                } else {
                    showToast(R.string.regist_third_string_err);
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        L.e("thirdlogin", "用户取消第三方登录");
        // Unlike onError, cancel dismisses the dialog and shows its toast directly, without
        // posting to the handler.
        dismissProgressDialog();
        showToast(R.string.regist_third_string_cacle);
    }

    public void switchPath(LinearLayout changePath) {
    }

    public String getAccount() {
        return sixAccountPswLoginBinding.account.getText().toString();
    }

    public String getPsw() {
        return sixAccountPswLoginBinding.psw.getText().toString();
    }

    @Override
    public void permissionHanlder() {
        // In the shown code this is the only place presenter.login is called for the typed
        // account; it re-reads both fields at the moment of the callback.
        presenter.login(getAccount(), getPsw());
    }

    @Override
    public void loginSuccesful() {
        // Opens the main screen through GoloIntentManager with a null second argument.
        GoloIntentManager.startMain4Car(this,null);
    }
}
