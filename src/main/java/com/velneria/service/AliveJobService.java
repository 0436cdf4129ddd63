/*
 * Keeps the app's session going from the job scheduler: each started job posts its parameters to a
 * handler, which re-initialises the user info manager when the app is not alive and then finishes
 * the job without a reschedule.
 */
package com.velneria.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    private static final String TAG = AliveJobService.class.getSimpleName();

    /**
     * Private and set only in onStartJob, so isJobServiceAlive turns true once the first job has
     * started in this process.
     */
    private static volatile Service mKeepAliveService = null;

    /**
     * 任务消息的 what 定义
     */
    private static final int MESSAGE_ID_TASK = 0x01;

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the service; onStartJob
     * returns before this check runs.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (Utils.isAPPALive(ApplicationConfig.context)) {
                L.d(TAG, "handleMessage", "APP活着的");
            } else {
                L.d(TAG, "handleMessage", "APP重新激活");
                UserInfoManager.getInstance().init();
            }
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        mKeepAliveService = this;
        Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(msg);
        L.d(AliveJobService.class.getSimpleName(), "onStartJob");
        // Returning true keeps the job open until the handler calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A message still pending is dropped, and returning false asks for no reschedule.
        mHandler.removeMessages(MESSAGE_ID_TASK);
        return false;
    }
}
