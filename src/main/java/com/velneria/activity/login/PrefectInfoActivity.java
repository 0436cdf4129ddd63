/*
 * Profile completion screen where the user enters a nickname and a password twice, and may pick a
 * head image. Three text watchers keep the complete button enabled only while all three fields
 * hold text. complete() then checks the nickname format, a minimum password length of six and that
 * both passwords match, and sends the request through UserInfoLogic. The result comes back in
 * onMessageReceive under message id 1, matching the id registered with addListener, and a zero
 * code opens the main screen. Image selection runs through PrefectInfoHanlder and
 * onActivityResult, which stores the picked path for the request.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixPrefectInfoBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.Map;

/**
 * 完善信息页面
 */
public class PrefectInfoActivity extends BaseActivity {
    SixPrefectInfoBinding sixPrefectInfoBinding;
    PrefectInfoHanlder prefectInfoHanlder;

    /**
     * Thumbnail path of the chosen head image; it is set in onActivityResult and sent as "pic"
     * only when non-empty.
     */
    String path;
    UserInfoLogic userInfoLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixPrefectInfoBinding = DataBindingUtil.inflate(inflater, R.layout.six_prefect_info, null, false);
        initView(sixPrefectInfoBinding.getRoot());
        // Called once before the watchers are attached, so the button starts disabled.
        checkCompleteBtnState();
        userInfoLogic = new UserInfoLogic(this);
        // Registers for message id 1, the same id onMessageReceive handles, so the request result
        // reaches this activity until onDestroy removes the listener.
        userInfoLogic.addListener(this, 1);
        prefectInfoHanlder = new PrefectInfoHanlder(this);
        sixPrefectInfoBinding.setPrefectInfoHanlder(prefectInfoHanlder);
        sixPrefectInfoBinding.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        // This no-argument overload, separate from initView(View) above, attaches the three
        // watchers.
        initView();
    }

    void initView() {
        sixPrefectInfoBinding.nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixPrefectInfoBinding.pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixPrefectInfoBinding.pswConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void checkCompleteBtnState() {
        String nickName = sixPrefectInfoBinding.nickname.getText().toString();
        String psw = sixPrefectInfoBinding.pwd.getText().toString();
        String pswConfirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        // Only emptiness is checked here; length and matching wait for complete(). Example: a
        // filled nickname and password with an empty confirmation keep the button disabled.
        if (StringUtils.isEmpty(nickName) || StringUtils.isEmpty(psw) || StringUtils.isEmpty(pswConfirm)) {
            sixPrefectInfoBinding.complete.setBackgroundResource(R.drawable.six_green_corners);
            sixPrefectInfoBinding.complete.setEnabled(false);
        } else {
            sixPrefectInfoBinding.complete.setBackgroundResource(R.drawable.six_green_corners_selector);
            sixPrefectInfoBinding.complete.setEnabled(true);
        }
    }

    /**
     * 完成按钮点击
     */
    private void complete() {
        String nickName = sixPrefectInfoBinding.nickname.getText().toString();
        // The checks run in order: nickname format, then password length, then equality with the
        // confirmation. Each failure shows its own toast and returns before any request is made.
        if (!StringUtils.isNickNameFormat(nickName)) {
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi), getString(R.string.personal_infomation_nickname)));
            return;
        }
        String psw = sixPrefectInfoBinding.pwd.getText().toString();
        // Example: "abc12" has five characters and is rejected, while "abc123" passes this check.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        String pswConfirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        if (!psw.equals(pswConfirm)) {
            showToast(R.string.psw_not_equals);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        Intent intent = getIntent();
        // "req" and "verify_code" are copied unchanged from the intent that started this activity.
        params.put("req", intent.getStringExtra("req"));
        params.put("verify_code", intent.getStringExtra("verify_code"));
        params.put("nick_name", nickName);
        // Both passwords are sent as MD5 hashes rather than as typed text.
        params.put("pass", MD5Util.MD5(psw));
        params.put("confirm_pass", MD5Util.MD5(pswConfirm));
        if (!StringUtils.isEmpty(path)) {
            params.put("pic", path);
        }
        // The request is sent before the progress dialog appears; the Runnable given to the dialog
        // cancels the request through cannelRequest.
        userInfoLogic.prefectInfo(params);
        showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                userInfoLogic.cannelRequest();
            }
        });
    }

    @Override
    public void onMessageReceive(Object sender, int messageID, Object... args) {
        super.onMessageReceive(sender, messageID, args);
        // Messages from other senders are left to the base class; any UserInfoLogic message closes
        // the progress dialog before its id is checked.
        if (sender instanceof UserInfoLogic) {
            dismissProgressDialog();
            switch (messageID) {
                case 1:
                    // args[0] is parsed as an integer code: 0 opens the main screen, and any other
                    // value shows args[1] as the error text.
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        GoloIntentManager.startMain4Car(this,null);
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PrefectInfoHanlder.SELECT_PIC_CODE:
                // A cancelled result or missing data leaves the previous image and path in place.
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    // The thumbnail path is kept both for display and as the "pic" parameter in
                    // complete().
                    this.path = imgThumbBean.getImgthumb();
                    ImageLoader.getInstance().loadImg(path, sixPrefectInfoBinding.head, R.drawable.regist_camera, R.drawable.regist_camera, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitHanlder runs whenever this activity is destroyed and clears the token if the stored
        // user still has is_perfect_info equal to 1. The listener is then removed so no later
        // result reaches this screen.
        prefectInfoHanlder.exitHanlder();
        if (userInfoLogic != null)
            userInfoLogic.removeListener(this);
    }
}
