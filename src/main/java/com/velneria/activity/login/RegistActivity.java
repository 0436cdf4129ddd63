/*
 * Runs registration as two views that are both inflated up front and swapped by visibility. The
 * first view collects the nickname, phone, password and head, and the second collects the SMS
 * code. A VerifyCodePresenter sends the code and drives the resend countdown through the
 * VerifyCodeContract.View callbacks, and only its success callback switches to the second view.
 * RegistLogic posts the form and replies through onMessageReceive; its listener is added in
 * onCreate and removed in onDestroy. The head path picked through RegistHanlder's picker is kept
 * in a field and sent only when it is set.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

import java.util.Map;

/**
 * 注册: nickname, phone, password twice and an optional head (six_registe), then the SMS code sent
 * to the phone (six_registe_completion). After registering, LoginActivity logs in with the new
 * account (extras autoLogin, psw).
 */
public class RegistActivity extends BaseActivity implements VerifyCodeContract.View {
    SixRegisteBinding sixRegisteBinding;
    SixRegisteCompletionBinding sixRegisteCompletionBinding;
    VerifyCodePresenter verifyCodePresenter;
    RegistLogic registLogic;
    /**
     * Thumbnail path of the picked head, set in onActivityResult; it stays null until a picture is
     * chosen, and then regist sends no "pic" parameter.
     */
    String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both step layouts are inflated here and passed to initView, so both live in the activity
        // at once; only visibility decides which one shows, and the code step starts hidden.
        sixRegisteBinding = DataBindingUtil.inflate(inflater, R.layout.six_registe, null, false);
        sixRegisteCompletionBinding = DataBindingUtil.inflate(inflater, R.layout.six_registe_completion, null, false);
        initView(sixRegisteBinding.getRoot());
        initView(sixRegisteCompletionBinding.getRoot());
        sixRegisteCompletionBinding.getRoot().setVisibility(View.GONE);
        sixRegisteBinding.setRegistHanlder(new RegistHanlder(this));
        // 60 is the countdown length; the presenter reports the remaining count to
        // refreshSmsTimeOnUiThread and its end to refreshSmsTimeStop.
        verifyCodePresenter = new VerifyCodePresenter(this, 60);
        registLogic = new RegistLogic(this);
        // Only REGIST replies are subscribed, and onDestroy removes this listener so RegistLogic
        // stops calling back into the finished activity.
        registLogic.addListener(this, RegistLogic.REGIST);
        sixRegisteBinding.register.setOnClickListener(this);
        sixRegisteCompletionBinding.back.setOnClickListener(this);
        sixRegisteCompletionBinding.nicknameTip.setOnClickListener(this);
        sixRegisteCompletionBinding.register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both steps' buttons share the id "register", so the views are compared.
        if (v == sixRegisteBinding.register) {
            getVerifyCode();
        } else if (v == sixRegisteCompletionBinding.nicknameTip) {
            // Resend from the code step uses the same type and check as the first send, but it
            // skips the nickname and password checks, which already passed.
            verifyCodePresenter.getVerifyCode(getPhone(), 1, 1);
        } else if (v == sixRegisteCompletionBinding.register) {
            regist();
        } else if (v == sixRegisteCompletionBinding.back) {
            onBackPressed();
        }
    }

    /**
     * 校验第一步的输入，再发送验证码 (type 1 register, check 1: the number must be new)
     */
    void getVerifyCode() {
        // Checks run in order and stop at the first failure, so each attempt shows at most one
        // toast.
        if (!StringUtils.isNickNameFormat(sixRegisteBinding.nickname.getText().toString())) {
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi), getString(R.string.personal_infomation_nickname)));
            return;
        }
        String psw = sixRegisteBinding.psw.getText().toString();
        // Length must be 6 to 20 inclusive: a 5-character password shows pwd_short and a
        // 21-character one shows pwd_long.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
        } else if (psw.length() > 20) {
            showToast(R.string.pwd_long);
        } else if (!psw.equals(sixRegisteBinding.pswConfirm.getText().toString())) {
            showToast(R.string.psw_not_same);
        } else {
            verifyCodePresenter.getVerifyCode(getPhone(), 1, 1);
        }
    }

    /**
     * Sends the registration from the code step. Both password fields go as MD5 hashes of the
     * first step's text and the phone goes as loginKey; the request is made before the progress
     * dialog shows, and cancelling the dialog cancels the request. The reply arrives in
     * onMessageReceive.
     */
    void regist() {
        String code = sixRegisteCompletionBinding.code.getText().toString();
        if (StringUtils.isEmpty(code)) {
            showToast(R.string.verify_code_notnull);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("loginKey", getPhone());
        params.put("nick_name", sixRegisteBinding.nickname.getText().toString());
        params.put("pass", MD5Util.MD5(sixRegisteBinding.psw.getText().toString()));
        params.put("confirm_pass", MD5Util.MD5(sixRegisteBinding.pswConfirm.getText().toString()));
        params.put("verify_code", code);
        if (!StringUtils.isEmpty(path)) {
            params.put("pic", path);
        }
        registLogic.regist(params);
        showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                registLogic.cannelRequest();
            }
        });
    }

    String getPhone() {
        return sixRegisteBinding.phone.getText().toString();
    }

    @Override
    public void onMessageReceive(Object sender, int messageID, Object... args) {
        super.onMessageReceive(sender, messageID, args);
        if (sender instanceof RegistLogic && messageID == RegistLogic.REGIST) {
            dismissProgressDialog();
            // args[0] is the result code as text: 0 means registered, 30007 has its own message,
            // and any other code shows the server text in args[1].
            int code = Integer.parseInt(args[0].toString());
            if (code == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("autoLogin", true);
                // The plain password, not the hash sent to the server, goes to LoginActivity for
                // its automatic login.
                bundle.putString("psw", sixRegisteBinding.psw.getText().toString());
                showActivity(LoginActivity.class, bundle);
                finishActivity();
            } else if (code == 30007) {
                showToast(R.string.regist_err_string_30007);
            } else {
                showToast(args[1].toString());
            }
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // The code was sent, so the formatted phone goes into the hint and the views swap to the
        // code step; this is the only place that shows the code step.
        sixRegisteCompletionBinding.tishi.setText(getString(R.string.verifyText) + StringUtils.getFormatPhone(getPhone()));
        sixRegisteBinding.getRoot().setVisibility(View.GONE);
        sixRegisteCompletionBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshSmsTimeOnUiThread(int i) {
        // The button stays disabled while counting, so the code can't be requested again; for
        // example, i = 42 shows 42 followed by the second_re_send text.
        sixRegisteCompletionBinding.nicknameTip.setEnabled(false);
        sixRegisteCompletionBinding.nicknameTip.setText(i + getString(R.string.second_re_send));
    }

    @Override
    public void refreshSmsTimeStop() {
        sixRegisteCompletionBinding.nicknameTip.setEnabled(true);
        sixRegisteCompletionBinding.nicknameTip.setText(R.string.re_send);
    }

    @Override
    public void onBackPressed() {
        // The code step goes back to the first step.
        if (sixRegisteCompletionBinding.getRoot().getVisibility() == View.VISIBLE) {
            sixRegisteCompletionBinding.getRoot().setVisibility(View.GONE);
            sixRegisteBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result with RESULT_OK and data is used; a cancelled pick keeps the
        // previous head and path.
        if (requestCode == RegistHanlder.SELECT_PIC_CODE && resultCode == RESULT_OK && data != null) {
            ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
            path = imgThumbBean.getImgthumb();
            // regist_camera is both the placeholder and the error image, so a failed load looks
            // the same as no head chosen.
            ImageLoader.getInstance().loadImg(path, sixRegisteBinding.head, R.drawable.regist_camera, R.drawable.regist_camera, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both callback sources set up in onCreate are detached here.
        verifyCodePresenter.onDestory();
        registLogic.removeListener(this);
    }
}
