/*
 * Checks whether a service with the given class name appears in the list of running services the
 * activity manager reports, scanning it for an exact match.
 */
package message.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MsgUtils {

    /** True when a service of this class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // The name must be the full class name, matched exactly; a null getSystemService
                // result or service list just yields false.
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
