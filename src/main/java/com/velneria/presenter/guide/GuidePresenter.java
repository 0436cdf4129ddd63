/*
 * Decides whether the first-launch guide screen is shown by reading a boolean flag from a private
 * preferences store, which reads as true while unset. The view must itself be a Context, because
 * the preferences are fetched by casting it.
 */
package com.velneria.presenter.guide;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePresenter implements GuideContract.Presenter {
    /**
     * SharePreference Name
     */
    public static final String SHARE_NAME = "guid";
    GuideContract.View view;
    /**
     * 是否是第一次进入，SharePreference的key
     */
    public static final String SHARE_GUIDE_STATE_KEY = "isguid";

    public GuidePresenter(GuideContract.View view) {
        this.view = view;
    }

    @Override
    public void initGuideState() {
        boolean guideState = getSharedPreferences().getBoolean(SHARE_GUIDE_STATE_KEY, true);
        if (guideState) {
            view.showView();
        } else {
            view.skipMain();
        }
    }

    @Override
    public void saveGuideState() {
        // commit() writes synchronously, so the flag is stored before skipMain() leaves the guide.
        getSharedPreferences().edit().putBoolean(SHARE_GUIDE_STATE_KEY, false).commit();
        view.skipMain();
    }

    /**
     * 获取SharedPreferences
     */
    SharedPreferences getSharedPreferences() {
        return ((Context) (view)).getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onDestory() {

    }
}
