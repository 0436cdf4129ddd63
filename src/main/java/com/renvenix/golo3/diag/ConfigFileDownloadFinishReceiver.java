package com.renvenix.golo3.diag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "configfile_download_finish" (sent by VehicleConfigTools when a config package is
 * unpacked) and runs the given action.
 */
public class ConfigFileDownloadFinishReceiver extends BroadcastReceiver {
    private final Runnable onFinish;

    public ConfigFileDownloadFinishReceiver(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("configfile_download_finish".equals(intent.getAction())) {
            onFinish.run();
        }
    }
}
