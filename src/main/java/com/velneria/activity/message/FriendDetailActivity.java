/*
 * Shows another user's profile in two steps. It first fills the name and avatar from the launching
 * intent. It then asks FriendInformationInterface for the full profile and, on the UI thread,
 * replaces the name with the memo or show name, sets the signature and the mobile and region rows,
 * and writes the new name into MessageContent's roster cache. The send-message button starts a
 * chat with userId and whatever userName holds at the time of the click.
 */
package com.velneria.activity.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.databinding.AamsgFriendDetailBinding;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user's profile (FRIEND_DETAIL): head, name, signature, mobile and region, and a button
 * to chat. Extras: "user_id", "user_name", "head_url".
 */
public class FriendDetailActivity extends BaseActivity {
    private AamsgFriendDetailBinding binding;
    private String userId;
    /**
     * Starts as the "user_name" extra and is overwritten in show(), so a chat started after a
     * successful load uses the loaded name.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        binding = DataBindingUtil.inflate(inflater, R.layout.aamsg_friend_detail, null, false);
        // The title is blank when no name was passed; show() resets it once the profile arrives.
        initView(R.drawable.six_back, StringUtils.isEmpty(userName) ? "" : userName, binding.getRoot());
        binding.nickName.setText(userName);
        String headUrl = getIntent().getStringExtra("head_url");
        // The avatar is requested only when a URL was passed; otherwise the layout's own head
        // image stays. The same default drawable is given for both image arguments.
        if (!StringUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().loadImg(headUrl, binding.head, R.drawable.golo_user_default_image,
                    R.drawable.golo_user_default_image, this);
        }
        binding.friendDetailSendMessage.setOnClickListener(this);
        showLoadView(R.string.loading);
        // The callback is wrapped in runOnUiThread so the views and the loading view are touched
        // only on the UI thread.
        new FriendInformationInterface(this).getFriendInfo(userId, new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
            @Override
            public void onResponse(final int code, final String msg, final FriendInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadView();
                        // Success needs both code 0 and a non-null info. Otherwise the name and
                        // avatar from the extras stay and a toast reports the failure.
                        if (code == 0 && info != null) {
                            show(info);
                        } else {
                            showToast(R.string.load_data_failed);
                        }
                    }
                });
            }
        });
    }

    private void show(FriendInfo info) {
        // A non-empty getMemoname() wins; otherwise getShowName() is used for the text, the title
        // and the roster.
        userName = StringUtils.isEmpty(info.getMemoname()) ? info.getShowName() : info.getMemoname();
        binding.nickName.setText(userName);
        resetTitleMiddleMenu(userName);
        binding.signature.setText(info.signature);
        // Keeps MessageContent's roster cache in step: an unknown user gets a new entry, and a
        // known one only has its nick name changed.
        RosterEntity roster = MessageContent.getRoster(userId);
        if (roster == null) {
            MessageContent.rosterList.put(userId, new RosterEntity(userId, userName));
        } else {
            roster.setNick_name(userName);
        }
        List<BaseView> items = new ArrayList<BaseView>();
        items.add(new BaseView(this).title(R.string.friend_detail_mobile).content(StringUtils.isEmpty(info.mobile) ? "" : info.mobile).goneGuide());
        items.add(new BaseView(this).title(R.string.friend_detail_region).content(info.getShowRegion()).goneGuide());
        // Old rows are removed before the two new ones are added, so calling show() again does not
        // duplicate them.
        binding.items.removeAllViews();
        BaseViewUtils.addItems(this, items, binding.items, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.friend_detail_send_message) {
            GoloIntentManager.startChat(this, userId, userName);
        }
    }
}
