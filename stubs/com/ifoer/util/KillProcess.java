// Stand-in for the vendor diagnosis engine's KillProcess: closes the screen and ends this process.
package com.ifoer.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class KillProcess {
    public static void killProcessFrom(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
