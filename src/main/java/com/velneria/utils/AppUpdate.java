package com.velneria.utils;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.UpdateManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

/**
 * Knows whether the server has a newer app version. updateInfo is that version, or null; event
 * NEW_VERSION fires whenever a check leaves it set, or clears it.
 */
public class AppUpdate extends BaseLogic {
    public static final int NEW_VERSION = 1;

    private static AppUpdate instance;

    public UpdateInfo updateInfo;

    public static synchronized AppUpdate getInstance() {
        if (instance == null) {
            instance = new AppUpdate();
        }
        return instance;
    }

    /**
     * Asks for the newest version (reply: UpdateInfo). A forced one (is_force "1") is offered at
     * once on the activity.
     */
    public void checkUpdate(final BaseActivity activity) {
        Map<String, String> params = new ArrayMap<>();
        params.put("app_id", ApplicationConfig.appInfo.app_id);
        params.put("version", ApplicationConfig.app_version);
        getServer(InterfaceConfig.APP_CHECK_UPDATE, params, new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>() {
            @Override
            public void onResponse(int code, String msg, final UpdateInfo info) {
                if (code != 0) {
                    return;
                }
                final boolean newer = info != null && isNewer(info.vision_no, ApplicationConfig.app_version);
                if (newer || updateInfo != null) {
                    updateInfo = newer ? info : null;
                    fireEvent(NEW_VERSION);
                }
                if (newer && "1".equals(info.is_force)) {
                    ApplicationConfig.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) {
                                new UpdateManager(activity, info).startDownload();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9".
     */
    static boolean isNewer(String version, String current) {
        if (StringUtils.isEmpty(version)) {
            return false;
        }
        String[] a = version.split("\\."), b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i), y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * On logout: the pending check is dropped and the known version forgotten.
     */
    public void destory() {
        cannelRequest();
        updateInfo = null;
    }
}
