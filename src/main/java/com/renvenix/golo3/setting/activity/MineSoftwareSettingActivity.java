/*
 * Builds the account settings screen as a list of rows (password change, car control password,
 * phone binding, sharing, offline map) plus a logout button, and routes each row tap to another
 * screen or dialog. Password change and phone rebinding share one verification path: findPassword
 * shows a password dialog, ModifyPassWordOperate checks the length and sends the password to the
 * server, and on success the check_pwd field, set by the tapped row, decides which screen opens
 * next. The phone row's title is refreshed on every resume from the user's is_bind_mobile value.
 * Logout clears in-memory message data, static message flags and the token, stops the message
 * service and opens one of two login screens.
 */
package com.renvenix.golo3.setting.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.databinding.ImSoftwareSettingBinding;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.service.GoloMessageService;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.xmpp.XConnection;

public class MineSoftwareSettingActivity extends BaseActivity {
    ImSoftwareSettingBinding binding;
    /**
     * Rows in display order; refreshBindMobileView finds the phone row in this list by its view
     * id.
     */
    private List<BaseView> baseViews;
    /**
     * The share fields are assigned in onCreate after init and are read only when the share row is
     * tapped.
     */
    public String SHARE_TITLE;
    public String SHARE_LINK_URL;
    public String SHARE_CONTENT;
    public String SHARE_LOGO_URL;
    /**
     * Kept between calls so findPassword can tell whether a verification dialog was built before.
     */
    private MaterialDialog.Builder dialog;
    private MaterialDialog passwordDialog;
    /**
     * Set by the row click just before findPassword and read later in the server callback: 0 opens
     * ChangePawActivity, any other value opens ChangePhoneNumber.
     */
    private int check_pwd; // 0 修改 1 绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first because it builds the view; if there is no user info it finishes the
        // screen and returns early, but the share fields below are still assigned.
        init();
        SHARE_TITLE = getString(R.string.app_name);
        SHARE_LINK_URL = ApplicationConfig.appInfo.official_website;
        SHARE_CONTENT = resources.getString(R.string.software_share_friend_title_string);
        SHARE_LOGO_URL = new IconUrlsConfigLogic(this).getUrl4Key("bht2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBindMobileView();
    }

    /**
     * Only an is_bind_mobile of exactly "0" shows the bind label; null or any other value shows
     * the change label. Nothing happens if the phone row is not in the list.
     */
    void refreshBindMobileView() {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.bind_mobile);
        if (baseView != null) {
            String is_bind_mobile = UserInfoManager.getInstance().getUserInfo().is_bind_mobile;
            if (is_bind_mobile != null) {
                if ("0".equals(is_bind_mobile)) {
                    baseView.title(R.string.bind_phone_num);
                } else {
                    baseView.title(R.string.change_phone_number);
                }
            } else {
                baseView.title(R.string.change_phone_number);
            }
        }
    }

    private void init() {
        // Inflated with no parent; the root is attached through initView together with the back
        // icon and title.
        binding = DataBindingUtil.inflate(inflater, R.layout.im_software_setting, null, false);
        initView(R.drawable.six_back, R.string.im_software_setting, binding.getRoot());
        baseViews = new ArrayList<BaseView>();
        // With no logged-in user there is nothing to show, so the screen closes before any row is
        // built.
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            finishActivity();
            return;
        }

        // 1 存在
        if (UserInfoManager.getInstance().getUserInfo().is_pwd == 1) {
            // Users whose is_pwd is not 1 get no password change row, so the list is one row
            // shorter for them.
            baseViews.add(new BaseView(this).title(R.string.change_password).id(R.id.update_psw));
        }
        baseViews.add(new BaseView(this).title(R.string.change_car_control_password).id(R.id.control_pwd));
        // This title is provisional; the refreshBindMobileView call at the end of init replaces it
        // from the user's bind state.
        baseViews.add(new BaseView(this).title(R.string.bind_phone_num).id(R.id.bind_mobile));
        // The interval height and colour put a gap above the share row, separating it from the
        // account rows.
        baseViews.add(new BaseView(this).title(R.string.share_to_gay).intervalHeight(intervalHeight)
                .intervalColor(intervalColor).id(R.id.share_friends));
        baseViews.add(new BaseView(this).title(R.string.offline_map).id(R.id.offline_map));
        BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                // Dispatching on the view id rather than the position keeps this correct whether
                // or not the password row was added, since its absence shifts every later position
                // by one.
                switch (view.getId()) {
                    case R.id.update_psw:
                        check_pwd = 0;
                        findPassword();
                        break;
                    case R.id.control_pwd:
                        showActivity(CarControlMainActivity.class);
                        break;
                    case R.id.bind_mobile:
                        check_pwd = 1;
                        int is_pwd = UserInfoManager.getInstance().getUserInfo().is_pwd;
                        // An is_pwd of 0 means there is no password to verify, so the phone screen
                        // opens directly; otherwise the password is checked first.
                        if (is_pwd == 0) {
                            showActivity(ChangePhoneNumber.class);
                        } else {
                            findPassword();
                        }
                        break;
                    case R.id.share_friends:
                        // A new share dialog is built on each tap from the fields set in onCreate.
                        ShareDiag.Builder shareDiagBuider = new ShareDiag.Builder(MineSoftwareSettingActivity.this);
                        shareDiagBuider.url(SHARE_LINK_URL)
                                .title(SHARE_TITLE)
                                .content(SHARE_CONTENT)
                                .logoUrl(SHARE_LOGO_URL);
                        shareDiagBuider.build().show();
                        break;
                    case R.id.offline_map:
                        showActivity(OfflineMapActivity.class);
                        break;
                }
            }

        });
        refreshBindMobileView();
        // The activity itself is the listener; its onClick reacts only to the logout button.
        binding.logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logout_button:
                exit();
                break;
        }

    }

    /**
     * description：表退出
     */
    private void exit() {
        // Session data held in static lists is emptied first so the next account does not see this
        // account's contacts, groups or messages.
        MessageContent.rosterList.clear();
        MessageContent.groupList.clear();
        MessageContent.msg_data.clear();
        MessageContent.public_data.clear();
        NotificationManager notificationManager = (NotificationManager) ApplicationConfig.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted with id 0.
        notificationManager.cancel(0);
        GoloCacheManager.getEventListeners().clear();
        XConnection.getInstance().onDestroy();
        // These static flags and the create counter outlive this activity, so they are reset to
        // their starting values for a later login in the same process.
        ReceiveTask.isShowUnReadMsg = false;
        GoloService.isRecOffMsgEnd = false;
        MessageParameters.isNoticeOfflineRecEnd = false;
        GoloService.isDEALINGMSG = false;
        GoloService.createCount = 0;
        MessageMainFragment.isCreate = false;
        Intent intent2 = new Intent(MineSoftwareSettingActivity.this, GoloMessageService.class);
        stopService(intent2);
        UserInfoManager userInfoManager=UserInfoManager.getInstance();
        // The token is cleared before the login screen is chosen.
        userInfoManager.cleanToken();
        String showAccount=userInfoManager.getShowAcount();
        // A non-empty stored show account leads to LoginActivity, otherwise to
        // AccountPswLoginActivity; in both cases finishOtherActivity is called with the target
        // screen and GoloMainActivity.
        if(!StringUtils.isEmpty(showAccount)) {
            skipActivity(LoginActivity.class);
            finishOtherActivity(LoginActivity.class, GoloMainActivity.class);
        }else{
            skipActivity(AccountPswLoginActivity.class);
            finishOtherActivity(AccountPswLoginActivity.class, GoloMainActivity.class);
        }
    }

    /**
     * description：安全验证
     */
    private void findPassword() {
        // When a builder already exists and the activity is still alive, any verification dialog
        // still showing is dismissed, so a repeated tap leaves a single dialog on screen; a fresh
        // builder is created in every case.
        if (dialog != null && !isFinishing()) {
            if (passwordDialog != null && passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            dialog = null;
        }
        dialog = new MaterialDialog.Builder(this);
        // The input is masked as a password, and inputRange(6, 20) uses the same bounds that
        // ModifyPassWordOperate checks.
        passwordDialog = dialog.title(R.string.safe_check)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.please_input_length_psw), "",
                        new MaterialDialog.InputCallback() {

                            @Override
                            public void onInput(@NonNull MaterialDialog dialogs, CharSequence input) {
                            }
                        }).inputRange(6, 20).negativeText(R.string.cancel)
                .positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog1, @NonNull DialogAction which) {
                // The text is read straight from the edit field when confirm is pressed, rather
                // than in onInput.
                ModifyPassWordOperate(dialog1.getInputEditText().getText().toString());
            }
        }).show();
    }

    /**
     * description：验证密码
     */
    private void ModifyPassWordOperate(final String paw) {
        // Lengths are checked in order: for example a 5-character entry gets the too-short toast,
        // a 21-character one the too-long toast, and only 6 to 20 characters reach the server.
        if ("".equals(paw)) {
            showToast(R.string.psw_not_null);
            return;
        } else if (paw.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        } else if (paw.length() > 20) {
            showToast(R.string.pwd_long);
            return;
        }
        showProgressDialog(getString(R.string.string_sending));
        // The callback may arrive off the main thread, so all dialog, toast and navigation work
        // inside it is posted through runOnUiThread.
        new PersonalInformationInterface(context).modifyPassword(paw, null, "2",
                new BaseInterface.HttpResponseEntityCallBack() {

                    @Override
                    public void onResponse(final int code, final String msg, Object obj) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The progress dialog is dismissed on success and on failure
                                // alike.
                                dismissProgressDialog();
                                // A code of 0 counts as success; any other code shows the server's
                                // message and leaves the verification dialog open for another try.
                                if (code == 0) {
                                    if (passwordDialog != null) {
                                        passwordDialog.dismiss();
                                    }
                                    showToast(R.string.seller_shop_ok);
                                    if (check_pwd == 0) {
                                        if (passwordDialog != null) {
                                            passwordDialog.dismiss();
                                        }
                                        Intent intent = new Intent(context, ChangePawActivity.class);
                                        // The verified password goes to ChangePawActivity under
                                        // the "paw" extra.
                                        intent.putExtra("paw", paw);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, ChangePhoneNumber.class);
                                        String phoneStr = UserInfoManager.getInstance().getUserInfo().mobile;
                                        // A null or empty mobile number is sent as "", so the
                                        // "phone" extra is always present.
                                        if (!StringUtils.isEmpty(phoneStr)) {
                                            intent.putExtra("phone", phoneStr);
                                        } else {
                                            intent.putExtra("phone", "");
                                        }
                                        startActivity(intent);
                                    }
                                } else {
                                    showToast(msg);
                                }
                            }
                        });
                    }
                });
    }
}
