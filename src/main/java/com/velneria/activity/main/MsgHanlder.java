/*
 * Describes the message tab to the main screen through MainBaseHanlder: its title, icons, and a
 * title bar with one settings button. Its page is a MessageMainFragment built from the given
 * bundle.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.setting.activity.MessageSettingActivity;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 首页消息模块. Needs login; a notification opens it with its extras (type, room_id, ...), which
 * reach the page as its arguments. The title button opens the message settings.
 */
public class MsgHanlder extends MainBaseHanlder {

    public MsgHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.tab_message;
        select_drawalbe = R.drawable.six_msg_main_select;
        normal_drawable = R.drawable.six_msg_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // The text button set here is the one that rightClick answers.
        superActivity.resetTitle(0, R.string.tab_message, R.string.im_message_setting);
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        // clickIndex is ignored because the title bar has only one right button.
        superActivity.showActivity(MessageSettingActivity.class);
    }

    @Override
    public boolean isClickNeedLogin() {
        // Returning true makes the tab require a login before it opens.
        return true;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment fragment = null;
        try {
            // Null is returned when construction throws.
            fragment = BaseFragment.newInstance(bundle, MessageMainFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
