/*
 * Process-wide singleton holding the application context. startJobScheduler registers one periodic
 * job under a fixed id, and returns without scheduling below Lollipop or while AliveJobService
 * reports itself alive.
 */
package com.velneria.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Schedules AliveJobService every 15 minutes, so a killed app is brought back (Android 5+).
 */
public class JobSchedulerManager {
    /**
     * Scheduling again with the same id replaces the earlier job instead of adding a second one.
     */
    private static final int JOB_ID = 1;
    /**
     * 15 × 60 × 1000 = 900000 ms, which is also the shortest periodic interval the platform
     * accepts.
     */
    private static final long PERIOD = 15 * 60 * 1000;
    private static JobSchedulerManager instance;
    private final Context context;

    private JobSchedulerManager(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (instance == null) {
            instance = new JobSchedulerManager(context);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startJobScheduler() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || AliveJobService.isJobServiceAlive()) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(PERIOD).build();
        if (scheduler != null) {
            scheduler.schedule(job);
        }
    }
}
