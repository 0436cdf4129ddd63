package message.tools;

import com.renvenix.golo3.six.utils.L;

/**
 * IM trace log. It goes to the app log, which L writes only in debug builds.
 */
public class LogTracker {

    public static void saveLog(String tag, String msg) {
        L.d(tag, msg);
    }
}
