package message.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.tools.LogTracker;
import message.xmpp.XConnection;

import org.jivesoftware.smack.packet.Packet;

/**
 * The IM service: it logs in to the XMPP server, turns received messages into ChatMessages and
 * hands them on (startReceiveMessage), and logs in again when the connection drops. Messages
 * carrying a delay stamp were stored by the server while the user was offline; the offline
 * batch counts as finished once no message came for OFFLINE_QUIET ms after login.
 */
public abstract class GoloService extends Service {
    protected String TAG = getClass().getSimpleName();
    public static final String ACTION_LOGIN = "action_login";
    private static final long OFFLINE_QUIET = 3000;
    private static final long RECONNECT_DELAY = 30 * 1000;

    /** Offline messages of this login all received. */
    public static boolean isRecOffMsgEnd = false;
    /** Offline messages are being received. */
    public static boolean isDEALINGMSG = false;
    /** How often the service was created in this process. */
    public static int createCount = 0;
    /** "0" once another login took this account over; no automatic login happens then. */
    private static String isLoginIm = "1";
    private static GoloService service;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof XmppEvent) {
                onXmppEvent((XmppEvent) msg.obj);
            }
        }
    };

    private final Runnable offlineEnd = new Runnable() {
        @Override
        public void run() {
            isRecOffMsgEnd = true;
            isDEALINGMSG = false;
            MessageParameters.isNoticeOfflineRecEnd = true;
            onReceiveOfficeMsgEnd();
            refreshMsgCount();
            notifyMessageListener();
        }
    };

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            restartService();
        }
    };

    public static String getIsLoginIm() {
        return isLoginIm;
    }

    public static void setIsLoginIm(String value) {
        isLoginIm = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createCount++;
        service = this;
        XmppEvent.setTarget(handler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ((intent != null && ACTION_LOGIN.equals(intent.getAction())) || !XConnection.getInstance().isConnected()) {
            login();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        XmppEvent.setTarget(null);
        if (service == this) {
            service = null;
        }
    }

    /** Logs in on a worker thread with the stored IM account, unless one is under way. */
    public void login() {
        final XConnection connection = XConnection.getInstance();
        final String user = MessageLoginManager.getUser();
        final String password = MessageLoginManager.getPassword();
        if (connection.isLogining() || !"1".equals(isLoginIm) || StringUtils.isEmpty(getUserId_2())
                || StringUtils.isEmpty(user) || StringUtils.isEmpty(password)) {
            LogTracker.saveLog(TAG, "[login]not logging in");
            return;
        }
        final MessageParameters p = MessageParameters.getInstance();
        ThreadPoolManager.getInstance(GoloService.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                connection.login(p.host, p.port, user, password, p.domain, p.resource);
            }
        });
    }

    private void onXmppEvent(XmppEvent event) {
        LogTracker.saveLog(TAG, "[onXmppEvent]" + event.getCode());
        switch (event.getCode()) {
            case receive_msg:
                Packet packet = event.getPacket();
                if (packet instanceof org.jivesoftware.smack.packet.Message) {
                    receive((org.jivesoftware.smack.packet.Message) packet);
                } else {
                    packetReceive(packet);
                }
                break;
            case connect_successfully:
                handler.removeCallbacks(reconnect);
                isRecOffMsgEnd = false;
                isDEALINGMSG = true;
                handler.removeCallbacks(offlineEnd);
                handler.postDelayed(offlineEnd, OFFLINE_QUIET);
                break;
            case conflict:
                isLoginIm = "0";
                conflict();
                break;
            case pwd_error:
                break;
            default:
                handler.removeCallbacks(reconnect);
                handler.postDelayed(reconnect, RECONNECT_DELAY);
                break;
        }
    }

    private void receive(org.jivesoftware.smack.packet.Message packet) {
        if (StringUtils.isEmpty(packet.getBody())) {
            return;
        }
        boolean offline = packet.getExtension("delay", "urn:xmpp:delay") != null
                || packet.getExtension("x", "jabber:x:delay") != null;
        String from = packet.getFrom() == null ? "" : packet.getFrom().split("@")[0];
        ChatMessage msg = ChatMessage.receive(packet.getPacketID(), from, packet.getBody(), System.currentTimeMillis());
        if (offline) {
            handler.removeCallbacks(offlineEnd);
            handler.postDelayed(offlineEnd, OFFLINE_QUIET);
        }
        startReceiveMessage(msg, offline);
    }

    /**
     * Called by the receive task once a message is stored: online messages notify the user, and
     * the message screens are told (offline ones all together when the batch ends).
     */
    public static void onMessageSaved(final ChatMessage msg, final boolean offline) {
        final GoloService s = service;
        if (s != null) {
            s.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!offline) {
                        s.startNoti(msg);
                        s.notifyMessageListener();
                    }
                }
            });
        }
    }

    /** A message arrived; isOffline when the server kept it while the user was offline. */
    public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
    }

    /** Tell the message screens that messages changed. */
    public void notifyMessageListener() {
    }

    /** Ask for a new start of the service (it logs in when not connected). */
    public void restartService() {
    }

    public void onReceiveOfficeMsgEnd() {
        LogTracker.saveLog(TAG, "[onReceiveOfficeMsgEnd]");
    }

    /** Show a notification for a message received online. */
    public void startNoti(ChatMessage message) {
    }

    /** Unread counts changed. */
    public void refreshMsgCount() {
    }

    /** The signed-in user's id; without one there is no IM login. */
    public String getUserId_2() {
        return null;
    }

    /** A non-message packet (an IQ) arrived. */
    public void packetReceive(Packet packet) {
    }

    /** Another login took this account over. */
    public void conflict() {
    }
}
