/*
 * Runs the app-wide setup after a successful login and the teardown on exit. loginHandler first
 * records the user id and token from UserInfoManager, then saves the login JSON and starts
 * follow-up work. That work is the vehicle archive query, the base info update, the common
 * settings fetch, the message service start, the user config post and the icon URL fetch.
 * exitHanlder releases the database, thread pool, pending requests, user id and singletons.
 */
package com.renvenix.golo3.six.logic.login;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.BasePushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.Map;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.service.GoloService;

/**
 *
 * 登录完成后处理类
 */
public class LoginAfterHanlder {

    public static void loginHandler() {
        L.d(LoginAfterHanlder.class.getSimpleName(), "loginHandler", "login");
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // Done first, so the id and token are recorded before any of the requests below are
        // issued.
        ApplicationConfig.setUserId(userInfoManager.getUserId(), userInfoManager.getToken());
        MessageLoginManager.saveLoginInfo(userInfoManager.localLoginJson.toString());
        Singlton.getInstance(VehicleLogic.class).queryCarArchive();
        Map<String, String> params = new ArrayMap<>();
        params.put("lang", "zh");
        // 登录成功更新基础信息数据
        PersonalLogic personalLogic = new PersonalLogic(ApplicationConfig.context);
        personalLogic.updateBaseInfo(params);

        // 获取通用设置信息
        CommonInterface commonInterface = new CommonInterface(ApplicationConfig.context);
        commonInterface.getCommonInfo(new BaseInterface.HttpResponseEntityCallBack<CommonInfo>() {

            @Override
            public void onResponse(int rspCode, String msg, CommonInfo response) {
                // Common settings are stored only on code 0; other codes are ignored.
                if (rspCode == 0) {
                    CommonInfoManager commoninfoManager = Singlton.getInstance(CommonInfoManager.class);
                    commoninfoManager.setCommonInfos(response);
                }
            }
        });
        BasePushMsg.initAllUnReadMsg();
        GoloService.setIsLoginIm("1");
        MessageParameters.startMsgService(ApplicationConfig.context, "action_login");
        WorkTask.updateHistoryList();

        Map<String, String> configParam = new ArrayMap<>();
        configParam.put("auto_detect", "0");
        configParam.put("map", "1");
        GoloInterface goloInterface = new GoloInterface(ApplicationConfig.context);
        // No callback is passed, so this code does nothing with the reply to the config post.
        goloInterface.postServer(InterfaceConfig.USER_SET_CONF, configParam, null);

        // 获取图标信息
        IconUrlsConfigLogic iconLogic = new IconUrlsConfigLogic(ApplicationConfig.context);
        // Constructing the logic loads any cached icons into the shared map, and getIconsUrl then
        // runs the version check.
        iconLogic.getIconsUrl();
    }

    public static void exitHanlder() {
        // The user id is checked before it is cleared further down; reversing that order would
        // skip releasing the database.
        if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
            DaoMaster.release();
        }
        ThreadPoolManager.release();
        BaseInterface.cancelAllRequest();
        ApplicationConfig.setUserId(null, null);
        BasePushMsg.initAllUnReadMsg();
        Singlton.release();
    }
}
