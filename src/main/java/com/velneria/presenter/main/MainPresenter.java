/*
 * Keeps the main screen in step with login state and adverts. It listens to UserInfoManager for
 * message 2, which triggers a resume refresh, and to AdvertLogic for messages 1 and 2, which carry
 * banner and full-screen advert results. When a full-screen result fails or is empty, it falls
 * back to requesting position 2 through getAdvert, unless a full-screen advert has already been
 * shown. onDestory detaches from UserInfoManager.
 */
package com.velneria.presenter.main;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.advert.AdvertLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;

import java.util.List;
import java.util.Map;

public class MainPresenter implements MainContract.Presenter, PropertyListener {
    private MainContract.View view;
    private UserInfoManager userInfoManager;
    private AdvertLogic advertLogic;
    SparseArray<Boolean> newMsgStatus;
    boolean isRefreshAdvert;//是否已刷新全屏广告

    public MainPresenter(MainContract.View view) {
        L.d(MainPresenter.class.getSimpleName(), "MainPresenter");
        this.view = view;
        userInfoManager = UserInfoManager.getInstance();
        userInfoManager.addListener(this, 2);
        advertLogic = new AdvertLogic((Activity) view);
        advertLogic.addListener1(this, 1, 2);
        userInfoManager.addListener(this, 2);
        userInfoManager.init();
        newMsgStatus = new SparseArray<Boolean>();
    }

    /**
     * 获取广告
     */
    public void getAdvert() {
        Map<String, String> params = new ArrayMap<>();
        params.put("position_id", "2");
        advertLogic.getAdvert(params);
    }

    @Override
    public void getLocalAdvert() {
        Map<String, String> params = new ArrayMap<>();
        params.put("position_id", "1");
        advertLogic.getLocalAdvert(params);
    }

    /**
     * Login state seen on the last refresh; null until the first one, so the first refresh is
     * always a full one.
     */
    private Boolean loginState;

    private void onResumeState() {
        boolean loginflag = userInfoManager.checkIsLogin();
        // For example, the first call finds null and calls refreshAdapter(true); a next call while
        // still logged in calls refreshAdapter(false); after a logout it calls
        // refreshAdapter(true) and stores the new state.
        if (loginState != null
                && loginState == loginflag) {
            view.refreshAdapter(false);
        } else {
            loginState = loginflag;
            view.refreshAdapter(true);
        }
    }

    public void onResume() {
        onResumeState();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... arg2) {
        if (sender instanceof AdvertLogic) {
            switch (what) {
                case 1: {
                    // arg2[0] is a numeric code, with 0 meaning success, and arg2[1] is the list
                    // of entities; only the first entity is shown.
                    int code = Integer.parseInt(arg2[0].toString());
                    if (code == 0) {
                        Object object = arg2[1];
                        if (object != null) {
                            List<AdvertEntity> entityList = (List<AdvertEntity>) object;
                            if (entityList == null || entityList.isEmpty()) {
                            } else {
                                view.refreshAdvert(entityList.get(0));
                            }
                        }
                    }
                }
                break;
                case 2: {//全屏广告
                    int code = Integer.parseInt(arg2[0].toString());
                    L.d(MainPresenter.class.getSimpleName(), "onMessageReceive", "GET_ALL_SCREEN_DATA=" + code);
                    if (code == 0) {
                        Object object = arg2[1];
                        if (object != null) {
                            List<AdvertEntity> entityList = (List<AdvertEntity>) object;
                            // Each no-advert case here (empty list, null payload, non-zero code)
                            // requests position 2, but only while isRefreshAdvert is false, so
                            // once a full-screen advert is shown no further fallback request is
                            // made.
                            if (entityList == null || entityList.isEmpty()) {
                                if (!isRefreshAdvert) {
                                    getAdvert();
                                }
                            } else {
                                // Set before refreshing, so later failures skip the fallback.
                                isRefreshAdvert = true;
                                view.refreshAllScreenAdvert(entityList.get(0));
                            }
                        } else {
                            if (!isRefreshAdvert) {
                                getAdvert();
                            }
                        }
                    } else {
                        if (!isRefreshAdvert) {
                            getAdvert();
                        }
                    }
                }
                break;
            }
        } else if (sender instanceof UserInfoManager) {
            switch (what) {
                case 2:
                    // A login-state change reuses the resume path, which rebuilds the adapter
                    // fully only if the state differs.
                    onResume();
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        if (userInfoManager != null) {
            userInfoManager.removeListener(this);
        }
    }
}
