package message.business;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.InputStream;
import java.util.Properties;

import message.tools.LogTracker;

/**
 * IM settings: the XMPP server (keys im_host, im_port, im_domain and im_resource of the asset
 * app_six.properties), the ids of the fixed rooms, and how the IM service is started.
 */
public class MessageParameters {
    /** Action of the heartbeat alarm broadcast. */
    public static final String ALARM = "message.xmpp.action.ALARM";
    /** The IM service, named as XConnection names it. */
    public static final String SERVICE_CLASS = "com.velneria.service.GoloMessageService";

    /** Fixed rooms: the sender account (JID local part) of the server's pushes. */
    public static final String LITTLE_HELP_MSG = "golo_helper";
    public static final String GOLO_GROUP = "golo_group";
    public static final String GOLO_NEWS = "golo_news";
    public static final String NEW_FRIEND = "new_friend";
    public static final String NEW_GROUP = "new_group";

    /** Room type; stored and sent as name(). */
    public enum Type {
        single, group
    }

    /** The screen a notification opens, and the index of its message tab. */
    public static String main_class = "com.velneria.activity.main.GoloMainActivity";
    public static int index = 3;

    /** True once the offline messages of this login have all been received. */
    public static boolean isNoticeOfflineRecEnd = false;

    public String host = "127.0.0.1";
    public int port = 5222;
    public String domain = "localhost";
    public String resource = "android";

    private static class Instance {
        private static final MessageParameters instance = new MessageParameters();
    }

    public static MessageParameters getInstance() {
        return Instance.instance;
    }

    /** Reads the XMPP server settings; missing keys keep their defaults. */
    public void initParameters() {
        // XConnection turns Smack's debugger on; the console one (to the log) needs no window
        // system, unlike Smack's default.
        if (System.getProperty("smack.debuggerClass") == null) {
            System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
        }
        try {
            Properties prop = new Properties();
            InputStream in = ApplicationConfig.context.getAssets().open("app_six.properties");
            prop.load(in);
            in.close();
            host = prop.getProperty("im_host", host);
            port = Integer.parseInt(prop.getProperty("im_port", String.valueOf(port)));
            domain = prop.getProperty("im_domain", domain);
            resource = prop.getProperty("im_resource", resource);
        } catch (Exception e) {
            LogTracker.saveLog("MessageParameters", "[initParameters]" + e.getMessage());
        }
    }

    public static void startMsgService(Context context) {
        startMsgService(context, null);
    }

    /** Starts the IM service; the action "action_login" makes it log in again. */
    public static void startMsgService(Context context, String action) {
        Intent intent = new Intent();
        intent.setClassName(context, SERVICE_CLASS);
        if (action != null) {
            intent.setAction(action);
        }
        try {
            // From Android 8 a background start must be a foreground service; the service calls
            // startForeground in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogTracker.saveLog("MessageParameters", "[startMsgService]" + e.getMessage());
        }
    }
}
