/*
 * Defines the "me" tab: it needs login, serves MineFragment as its page and shows a new-version
 * badge on its tab view. It listens to AppUpdate, and both event 1 and onAttach redraw the badge.
 * The badge shows only while a user is logged in and AppUpdate holds update info.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.utils.AppUpdate;

public class MineHanlder extends MainBaseHanlder implements PropertyListener{

    private AppUpdate appUpdate;

    public MineHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.me;
        select_drawalbe = R.drawable.six_mine_main_select;
        normal_drawable = R.drawable.six_mine_main;
        appUpdate = AppUpdate.getInstance();
        // Event id 1 is the only one onMessageReceive acts on. onDestory removes the listener.
        appUpdate.addListener(this, 1);
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // Sets the title bar to the "me" string whenever this tab is shown.
        superActivity.resetTitle(0, R.string.me, new int[0]);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Runs once the tab view exists, so the badge reflects the update state from the start.
        refreshNewVersionMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UserInfoManager.getInstance().checkIsLogin()) {
            // The update check runs on every resume, but only while a user is logged in.
            appUpdate.checkUpdate(superActivity);//检查升级
        }
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment fragment = null;
        try {
            // Any failure to build the fragment is swallowed, and null is returned.
            fragment = BaseFragment.newInstance(bundle, MineFragment.class);
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public boolean isClickNeedLogin() {
        return true;
    }

    @Override
    public void onDestory() {
        appUpdate.removeListener(this, 1);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... obj) {
        if(sender instanceof AppUpdate) {
            switch (eventID) {
                case 1:
                    refreshNewVersionMsg();
                    break;
                default:break;
            }
        }
    }

    private void refreshNewVersionMsg() {
        if(bottomMenuView != null) {
            TextView textView = (TextView) bottomMenuView.findViewById(android.R.id.text2);
            // The badge in text2 is hidden whenever no user is logged in, whatever the update
            // state.
            if(!UserInfoManager.getInstance().checkIsLogin())
                textView.setVisibility(View.GONE);
            else if(textView != null) {
                if(appUpdate.updateInfo != null) {
                    textView.setVisibility(View.VISIBLE);
                } else
                    textView.setVisibility(View.GONE);
            }
        }
    }

}
