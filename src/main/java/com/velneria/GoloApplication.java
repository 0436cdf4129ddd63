/*
 * Runs one-time application setup only in the app's main process. onCreate compares the current
 * process name with the package name. Only on a match does it store this instance in the static
 * context and call init, which resets the start flag, loads app info, turns debug off and then
 * starts the share, map and statistics SDKs.
 */
package com.velneria;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ShareSdkManager;
import com.mivenex.tmps.chkj.ExampleApplication;

public class GoloApplication extends ExampleApplication {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = Utils.getProcessName(this,
                android.os.Process.myPid());
        // A null process name skips setup entirely, so context stays null in that case.
        if (processName != null) {
            boolean defaultProcess = processName.equals(getPackageName());
            L.i(GoloApplication.class.getSimpleName(), "onCreate", "init.defaultProcess=" + defaultProcess);
            if (defaultProcess) {
                context=this;
                init();
            }
        }

    }


    private void init() {
        ApplicationConfig.isOkStartApp=false;
        ApplicationConfig.setAppInfo(this);
        ApplicationConfig.setDebug(false);
        ShareSdkManager.getInstance().initSDK(this);
        SDKInitializer.initialize(this);
        StatService.start(this);

    }




}
