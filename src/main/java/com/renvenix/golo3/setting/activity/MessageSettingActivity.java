/*
 * Shows the four message switches and two actions. Each switch's stored value, read from
 * CommonInfoManager with anything but "0" counting as on, sets its initial state. A change writes
 * the new value locally and posts that one key to the server. Turning notifications off hides the
 * sound and vibration rows. The do-not-disturb row opens NotDisturbTimeActivity. The clear button,
 * after a confirmation, deletes all stored messages and empties the in-memory lists.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.databinding.ImCommonBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Message settings: notify new messages (with sound and vibration, hidden when off), play voice
 * through the receiver, the do-not-disturb periods, and deleting all chat messages. Settings are
 * kept in CommonInfoManager (an unset one counts as on) and saved to the server (USER_SET_CONF,
 * which the common info fetched at login returns).
 */
public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ImCommonBinding binding;
    private CommonInfoManager info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.im_common, null, false);
        initView(R.drawable.six_back, R.string.im_message_setting, binding.getRoot());
        info = new CommonInfoManager();
        // Anything other than "0" counts as on, so a null value shows the switch checked.
        binding.getNotiCb.setChecked(!"0".equals(info.getIsAccept()));
        binding.soundCheck.setChecked(!"0".equals(info.getSound()));
        binding.shockCheck.setChecked(!"0".equals(info.getIsShock()));
        binding.listenerByReceiverCb.setChecked(!"0".equals(info.getEarpiece()));
        // The listeners are attached after the initial setChecked calls, so loading the saved
        // state posts nothing to the server.
        showNotiRows(binding.getNotiCb.isChecked());
        binding.getNotiCb.setOnCheckedChangeListener(this);
        binding.soundCheck.setOnCheckedChangeListener(this);
        binding.shockCheck.setOnCheckedChangeListener(this);
        binding.listenerByReceiverCb.setOnCheckedChangeListener(this);
        binding.donotDisturbTimeLr.setOnClickListener(this);
        binding.cleanMssBt.setOnClickListener(this);
    }

    /**
     * Shows or hides the sound row, its divider and the vibration row together.
     */
    private void showNotiRows(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.softwareCommomsettingSoundRl.setVisibility(visibility);
        binding.softwareCommomsettingLineTv.setVisibility(visibility);
        binding.softwareCommomsettingShockRl.setVisibility(visibility);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The server gets "1" for on and "0" for off, the same strings stored locally.
        String value = isChecked ? "1" : "0";
        String key;
        switch (buttonView.getId()) {
            case R.id.get_noti_cb:
                info.setIsAccept(value);
                showNotiRows(isChecked);
                key = "isAccept";
                break;
            case R.id.soundCheck:
                info.setSound(value);
                key = "sound";
                break;
            case R.id.shockCheck:
                info.setIsShock(value);
                key = "isShock";
                break;
            // Any other switch with this listener is taken as the earpiece switch.
            default:
                info.setEarpiece(value);
                key = "earpiece";
                break;
        }
        // One request per change, with only the changed key.
        Map<String, String> params = new ArrayMap<>();
        params.put(key, value);
        // The local value is already written before the reply; a failed post only shows a toast
        // and does not undo it.
        new GoloInterface(this).postServer(InterfaceConfig.USER_SET_CONF, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        if (code != 0) {
                            Utils.showToast(MessageSettingActivity.this, R.string.set_fail);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.donot_disturb_time_lr:
                showActivity(NotDisturbTimeActivity.class);
                break;
            case R.id.clean_mss_bt:
                // Deleting waits for the confirm button; cancel does nothing.
                new MaterialDialog.Builder(this).content(R.string.im_clear_messages_confirm)
                        .negativeText(R.string.cancel).positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                clearMessages();
                            }
                        }).show();
                break;
        }
    }

    private void clearMessages() {
        DaoMaster dao = DaoMaster.getInstance();
        if (dao != null) {
            // With no database instance only the in-memory lists are cleared.
            dao.getSession().getMessageDao().deleteAll();
        }
        MessageContent.msg_data.clear();
        MessageContent.public_data.clear();
        // Notifies the history listeners after the lists are emptied, so they see no messages.
        WorkTask.notifyMessageGetHistoryListener();
        showToast(R.string.setting_success);
    }
}
