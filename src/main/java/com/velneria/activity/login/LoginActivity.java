/*
 * Login screen for a returning user whose account is already known. The account comes from
 * UserInfoManager, not from the text field, so the user only types a password. The button is
 * enabled once the password has at least six characters, and either a guarded click or the
 * keyboard's Done action calls loginPreHanlder. The presenter's permissionHanlder callback then
 * performs presenter.login. When the activity is started with an "autoLogin" extra, autoLogin
 * fills the password from the intent and starts the login at once.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixLoginBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

/**
 * 帐号登陆界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    UserInfoManager userInfoManager;
    SixLoginBinding sixLoginBinding;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this);
        sixLoginBinding = DataBindingUtil.inflate(inflater, R.layout.six_login, null, false);
        initView(sixLoginBinding.getRoot());
        // Called before the watcher is attached, so the button starts disabled for an empty
        // password.
        checkLoginBtnState();
        sixLoginBinding.setLoginHanlder(new LoginHanlder(this));
        userInfoManager = UserInfoManager.getInstance();
        // The binding also receives the UserInfoManager so layout expressions can bind to the
        // stored user.
        sixLoginBinding.setUserInfoManager(userInfoManager);
        // Loads the stored head image as a circle, with the default avatar as both placeholder and
        // error image and a dp_4 dimension as the last argument.
        ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(), R.drawable.golo_user_default_image, R.drawable.golo_user_default_image,
                sixLoginBinding.head, this, (int) resources.getDimension(R.dimen.dp_4));
        sixLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isTooWorryClick()) {
                    loginPresenter.loginPreHanlder(getAccount(), getPsw());
                }
            }
        });
        sixLoginBinding.psw.addTextChangedListener(new TextWatcher() {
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
        sixLoginBinding.psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handler = false;
                switch (actionId) {
                    // Done on the keyboard starts the login directly, without
                    // Utils.isTooWorryClick and whether or not the button is enabled. Returning
                    // true marks the action consumed; other actions return false so the system
                    // handles them.
                    case EditorInfo.IME_ACTION_DONE:
                        loginPresenter.loginPreHanlder(getAccount(), getPsw());
                        handler = true;
                        break;
                    default:
                        break;
                }
                return handler;
            }
        });
        // Runs last so every listener is in place when autoLogin sets the password text.
        autoLogin(getIntent());
    }

    void autoLogin(Intent intent) {
        // Only the presence of the "autoLogin" key matters, not its value; a null intent or a
        // missing key leaves the screen for manual entry.
        if (intent != null && intent.hasExtra("autoLogin")) {
            // The account field is for display only; getAccount still returns the unformatted
            // stored account.
            sixLoginBinding.account.setText(StringUtils.getFormatPhone(userInfoManager.getShowAcount()));
            ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(), R.drawable.golo_user_default_image, R.drawable.golo_user_default_image,
                    sixLoginBinding.head, this, (int) resources.getDimension(R.dimen.dp_4));
            sixLoginBinding.psw.setText(intent.getStringExtra("psw"));
            loginPresenter.loginPreHanlder(getAccount(), getPsw());
        }
    }

    /**
     * 检查登录按钮状态
     */
    void checkLoginBtnState() {
        String psw = sixLoginBinding.psw.getText().toString();
        // Example: "12345" keeps the button disabled, while "123456" enables it.
        if (StringUtils.isEmpty(psw) || psw.length() < 6) {
            sixLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners);
            sixLoginBinding.login.setEnabled(false);
        } else {
            sixLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners_selector);
            sixLoginBinding.login.setEnabled(true);
        }
    }

    public String getAccount() {
        // Returns the stored account, so what the account field shows has no effect on the login.
        return userInfoManager.getShowAcount();
    }

    public String getPsw() {
        return sixLoginBinding.psw.getText().toString();
    }

    @Override
    public void permissionHanlder() {
        loginPresenter.login(getAccount(), getPsw());
    }

    @Override
    public void loginSuccesful() {
        GoloIntentManager.startMain4Car(this,null);
    }
}
