/*
 * Keeps one XMPP session through Smack and a heartbeat that detects a dead link. login builds and
 * authenticates the connection and reports the outcome through notifyConnectionChange. On success
 * that method arms the heartbeat. On each failure code it handles, it tears the connection down,
 * and it always forwards the code as an XmppEvent. The heartbeat is a one-shot alarm re-armed on
 * each firing, whose broadcast either restarts the message service or schedules a Ping and
 * compares the elapsed time with time_out, while packetFilter clears that state when an IQ result
 * arrives.
 */
package message.xmpp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import message.business.MessageParameters;
import message.event.XmppEvent;
import message.tools.LogTracker;
import message.tools.MsgUtils;
import message.xmpp.iq.ActivityIQ;
import message.xmpp.iqProvider.CustomIQProvider;
import message.xmpp.iqProvider.UpgradeIQProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.StatusPresence;

/**
 * Obtain only through getInstance; the constructor is private and the single instance lives in the
 * Instance holder.
 */
public class XConnection {

    private String TAG = getClass().getSimpleName();
    /**
     * Null whenever no session exists; login replaces it, disConnect clears it, and every method
     * here that uses it checks for null first.
     */
    private XMPPConnection xmppConnection;
    // 闹钟
    protected AlarmManager alarmManager;
    // 闹钟触发的广播
    protected PendingIntent pIntent;
    /**
     * Set at the start of login and cleared on each of its return paths, including the
     * caught-exception path, so callers can see a login in progress.
     */
    private volatile boolean isLogining;
    /**
     * Read once and used only by setAlarmWork to choose which AlarmManager call is available.
     */
    private int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    // 记录上次发送ping的时间
    private long curTime = 0;
    // 记录是否发送了ping消息
    private volatile boolean isSendPing;
    // ping消息的最大超时时间
    private long time_out = 180*1000;
    // 发送ping之前的延迟时间
    private long delay = 60*1000;

    private XConnection() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches Instance, and
     * class initialization is thread-safe, so no locking is needed.
     */
    private static class Instance {
        private static XConnection xConnection = new XConnection();
    }

    /**
     * Every call runs init, which does nothing while alarmManager is set; after onDestroy clears
     * it, the next getInstance registers the receiver again.
     */
    public static XConnection getInstance() {
        XConnection xConnection = XConnection.Instance.xConnection;
        xConnection.init();
        return xConnection;
    }

    private void init() {
        if (alarmManager == null) {
            LogTracker.saveLog(TAG, "[init]初始化注册闹钟和操作的广播");
            // ApplicationConfig.context must already be set before the first getInstance, since it
            // is dereferenced here.
            alarmManager = (AlarmManager) ApplicationConfig.context.getSystemService(Context.ALARM_SERVICE);
            // The receiver listens for the same MessageParameters.ALARM action that setAlarmWork
            // puts in the alarm intent.
            BroadCastRegistUtils.register(ApplicationConfig.context, receiver, MessageParameters.ALARM);
        }
    }

	/*
     * 连接监听器
	 */

    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connectionClosed() {
            LogTracker.saveLog(TAG, "[connectionClosed]连接已经关闭");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            LogTracker.saveLog(TAG, "[connectionClosedOnError]连接已经关闭或者错误"+e.getMessage());
            // Only a stream error whose code is conflict becomes a conflict event; any other
            // error, including a non-XMPP exception, falls through to connect_failed, and both
            // paths disconnect.
            if (e instanceof XMPPException) {
                StreamError error = ((XMPPException) e).getStreamError();
                if (error != null && error.getCode().equals("conflict")) {
                    LogTracker.saveLog(TAG, "[connectionClosedOnError]抢登, 发送抢登的消息, return");
                    notifyConnectionChange(XmppEvent.Code.conflict);
                    return;
                }
            }
            LogTracker.saveLog(TAG, "[connectionClosedOnError]发送连接失败的消息");
            notifyConnectionChange(XmppEvent.Code.connect_failed);
        }
        // The reconnection callbacks only log; they change no state and send no event.
        @Override
        public void reconnectingIn(int seconds) {
        }
        @Override
        public void reconnectionSuccessful() {
            LogTracker.saveLog(TAG, "[reconnectionSuccessful]重新连接成功");
        }
        @Override
        public void reconnectionFailed(Exception e) {
            LogTracker.saveLog(TAG, "[reconnectionFailed]重新连接失败" + e.getMessage());
        }
    };


	/*
	 * 闹钟广播接收器
	 */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogTracker.saveLog(TAG, "[onReceive]广播接收action="+intent.getAction());

            // Broadcasts with any other action are ignored.
            if (MessageParameters.ALARM.equals(action)) {
                LogTracker.saveLog(TAG, "[onReceive]闹钟广播, 判断GoloMessageSergice是否还在存活");
                // On this path the alarm is not re-armed, so the heartbeat resumes only when a
                // later connect_successfully calls startPing.
                if (!MsgUtils.isServiceRunning(ApplicationConfig.context, "com.velneria.service.GoloMessageService")) {
                    LogTracker.saveLog(TAG, "[onReceive]如果没有则启动GoloMessageSergice服务");
                    MessageParameters.startMsgService(ApplicationConfig.context);
                } else {
                    // 如果服务还在还有之间的连接,要判断
                    LogTracker.saveLog(TAG, "[onReceive]判断是否已经发送了ping消息");
                    // Only the first alarm after a reset schedules a Ping and stamps curTime;
                    // later alarms leave curTime alone until an IQ result or stopPing clears
                    // isSendPing.
                    if (!isSendPing) {
                        isSendPing = true;
                        curTime = System.currentTimeMillis();
                        // The timer waits delay (60000 ms), sends one Ping through sendPacket,
                        // which does nothing unless authenticated, and then stops itself under the
                        // same TAG name.
                        TimerTaskUtils.startTimer(TAG, delay, 0, new Runnable() {
                            @Override
                            public void run() {
                                LogTracker.saveLog(TAG, "[onReceive]记录发送的状态isSendPing="+isSendPing+" 和当前的时间curTime=" +  curTime);
                                sendPacket(new Ping());
                                TimerTaskUtils.stopTimer(TAG);
                            }
                        });
                    }
                    LogTracker.saveLog(TAG, "[onReceive]记录当前的时间和发送ping的时候是否已经大于30秒钟");
                    // Example: the first alarm sets curTime to T, so the elapsed time is 0. With
                    // no IQ result, alarms at T+60000 and T+120000 stay below 180000 and re-arm.
                    // At T+180000 the elapsed time equals time_out, so connect_failed runs
                    // disConnect, and stopPing cancels the alarm and resets the state.
                    if ((System.currentTimeMillis() - curTime) >= time_out) {
                        LogTracker.saveLog(TAG, "[onReceive]如果是已经大于了30秒则发送连接失败的消息");
                        notifyConnectionChange(XmppEvent.Code.connect_failed);
                    } else {
                        LogTracker.saveLog(TAG, "[onReceive]如果没有大于了30秒则继续发送广播");
                        // This re-arms the alarm delay (60000 ms) ahead, so the check runs
                        // again once a minute.
                        startPing();
                    }
                }
            }
        }
    };

    /**
     * 自定义数据过滤器
     */
    
    private PacketFilter packetCustomFilter;

    /**
     * Takes effect only for connections built by a later login, because the filter is handed to
     * Smack when the listener is added there.
     */
    public void setPacketFilter(PacketFilter packetCustomFilter){
        this.packetCustomFilter = packetCustomFilter;
    }

    /** 消息过滤器 */
    private PacketFilter packetFilter = new PacketFilter() {
        @Override
        public boolean accept(Packet packet) {
            boolean flag = false;
            // ActivityIQ is tested first, so an ActivityIQ of type RESULT is forwarded and leaves
            // the ping state alone; every other RESULT IQ clears it, whether or not it answers the
            // Ping.
            if (packet instanceof Message || packet instanceof ActivityIQ) {
                flag = true;
            } else if (packet instanceof IQ && ((IQ) packet).getType() == IQ.Type.RESULT) {
                // A PONG (the IQ result answering a Ping) only clears the ping state. It returns
                // false, so it never reaches packetListener. Messages and ActivityIQs are forwarded.
                isSendPing = false;
                curTime = 0;
                LogTracker.saveLog(TAG, "[accept]接收到ping消息, 设置发送ping消息的状态为false, 并且发送ping消息的时间设置为0");
            }
            return flag;
        }
    };

    /** 消息监听器 */
    private PacketListener packetListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            LogTracker.saveLog(TAG, "[processPacket]接收到消息, 并发送到GoloService");
            // Receives only packets that packetFilter accepted and wraps each one in a receive_msg
            // event.
            XmppEvent event = new XmppEvent(XmppEvent.Code.receive_msg);
            event.setPacket(packet);
            event.sendToTarget();
        }
    };

    private PacketListener packetShareListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
        }
    };

    public boolean isLogining() {
        return isLogining;
    }

    /**
     * Reports false when no connection object exists, without asking Smack.
     */
    public boolean isConnected() {
        return xmppConnection != null ? xmppConnection.isConnected() : false;
    }

    /** 登录 ,同步，不会被多重登录冲掉！！ */
    public synchronized void login(String ip, int port, final String name, String password, String serviceName, String resource) {
        // Synchronized, so concurrent calls run one after another; each call either returns early
        // for the user already logged in or rebuilds the connection from scratch.
        try {
            LogTracker.saveLog(TAG, "[login]进入同步登录方法");
            isLogining = true;
            LogTracker.saveLog(TAG, "[login]设置登录状态为true");
            if (xmppConnection != null && xmppConnection.isConnected() && xmppConnection.isAuthenticated()) {
                LogTracker.saveLog(TAG, "[login]如果xmppConnection不为空并且xmppConnection已连接并且xmppConnection已经授权");
                // Example: name "alice" and getUser "alice@host/phone" give "alice", so the
                // session is kept and event code 2455 is fired; a different user falls through to
                // disConnect.
                if (name.equals(xmppConnection.getUser().split("@")[0])) {
                    LogTracker.saveLog(TAG, "[login]如果传入的用户名和xmpp保存的用户名一样, 则发送离线消息的通知, 并设置登录状态为false, return");
                    Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2455);
                    isLogining = false;
                    return;
                }
            }
            LogTracker.saveLog(TAG, "[login]关闭连接");
            // Releases the old connection, its listeners and the pending alarm, so two sessions
            // never coexist.
            disConnect();
            LogTracker.saveLog(TAG, "[login]配置XMPP的一些参数");
            // Registers parsers for the "share" and "upgrade" IQ child elements in the
            // jabber:client namespace, so those IQs arrive as the custom types.
            ProviderManager.getInstance().addIQProvider("share", "jabber:client", new CustomIQProvider());
            ProviderManager.getInstance().addIQProvider("upgrade", "jabber:client", new UpgradeIQProvider());
            
            ConnectionConfiguration config = new ConnectionConfiguration(ip, port);
            config.setServiceName(serviceName);
            // No initial presence is sent at login; setStaute(1) sends it after authentication
            // succeeds.
            config.setSendPresence(false);
            config.setRosterLoadedAtLogin(false);
            config.setDebuggerEnabled(true);

            LogTracker.saveLog(TAG, "[login]创建xmppConnection对象");
            xmppConnection = new XMPPConnection(config);
            LogTracker.saveLog(TAG, "[login]调用连接方法");
            xmppConnection.connect();
            xmppConnection.addPacketListener(packetListener, packetFilter);
            xmppConnection.addPacketListener(packetShareListener, packetCustomFilter);
            xmppConnection.addConnectionListener(connectionListener);
            // The credentials are checked only after connecting, so an empty name, password or
            // resource still opens a connection, which connect_failed then tears down through
            // disConnect.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password) || StringUtils.isEmpty(resource)) {
                LogTracker.saveLog(TAG, "[login]如果用户名为空或者密码为空或者资源为空, 则发送连接失败的消息, return");
                notifyConnectionChange(XmppEvent.Code.connect_failed);
                isLogining = false;
                return;
            }
            LogTracker.saveLog(TAG, "[login]调用xmppConnection的真正登录方法");
            // A failed authentication throws, and the catch below turns it into an event.
            xmppConnection.login(name, password, resource);
            setStaute(1);
            LogTracker.saveLog(TAG, "[login]发送登录成功的消息");
            notifyConnectionChange(XmppEvent.Code.connect_successfully);
        } catch (Exception e) {
            String msg = e.getMessage();
            LogTracker.saveLog(TAG, "[login]异常" + msg);
            // A message that mentions SASL is reported as pwd_error and anything else as
            // connect_failed; both codes disconnect.
            if (msg != null && msg.contains("SASL")) {
                notifyConnectionChange(XmppEvent.Code.pwd_error);
                LogTracker.saveLog(TAG, "[login]发送密码错误的消息, 设置登录状态为false, return");
                isLogining = false;
                return;
            }
            LogTracker.saveLog(TAG, "[login]发送连接失败的消息");
            notifyConnectionChange(XmppEvent.Code.connect_failed);
        }
        isLogining = false;
    }

    public boolean sendPacket (final Packet packet) {
        boolean flag = false;
        // The local copy lets the queued task use the connection current at call time, even if
        // disConnect nulls the field before the task runs; the task checks again that it is
        // connected.
        final XMPPConnection connection = xmppConnection;
        if (xmppConnection != null && xmppConnection.isConnected() && xmppConnection.isAuthenticated()) {
            ThreadPoolManager.getInstance(XConnection.class.getName()).startTaskThread(new Runnable() {
                @Override
                public void run() {
                    if (!Thread.currentThread().isInterrupted() && connection != null && connection.isConnected()) {
                        connection.sendPacket(packet);
                    }
                }
            });
            // True means the send was queued on the pool, not that it was delivered.
            flag = true;
        }
        return flag;
    }
    
    public void notifyConnectionChange(XmppEvent.Code code) {
        // Codes not listed here, such as receive_msg, skip the switch and are only forwarded.
        switch (code) {
            case connect_successfully:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]connect_successfully开始发送ping命令");
                startPing();
                break;
            case connect_failed:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]connect_failed断开连接");
                disConnect();
                break;
            case pwd_error:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]pwd_error断开连接");
                disConnect();
                break;
            case conflict:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]conflict断开连接");
                disConnect();
                break;
            case send_failed:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]send_failed断开连接");
                disConnect();
                break;
            case ping_failed:
                LogTracker.saveLog(TAG, "[notifyConnectionChange]ping_failed断开连接");
                disConnect();
                break;
        }
        LogTracker.saveLog(TAG, "[notifyConnectionChange]发送code="+code+"的消息到GoloService");
        XmppEvent event = new XmppEvent(code);
        event.sendToTarget();
    }

    /**
     * 初始化 申请闹钟 心跳数据保持TCP连接，处理服务器掉线问题
     */
    private void setAlarmWork() {
        if (alarmManager != null) {
            // 开启心跳闹钟
            Intent intent = new Intent(MessageParameters.ALARM);
            // The same action, request code 0 and FLAG_UPDATE_CURRENT yield the same PendingIntent
            // each time, so re-arming replaces the pending alarm rather than adding another.
            pIntent = PendingIntent.getBroadcast(ApplicationConfig.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            // ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device; the
            // trigger is now plus 60000 ms.
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                // 在API23，AlarmManager提供了一个新的方法允许设备在doze模式。因此，我们使用setExactAndAllowWhileIdle
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pIntent);
            } else if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                // 在API19用setExact确保最精确的报警时钟在设备“idle mode”下。
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pIntent);
            }
        }
    }

    /**
     * Arms one alarm delay ahead; it is called on a successful connect and by each alarm that is
     * still within time_out.
     */
    @SuppressLint("NewApi")
    private synchronized void startPing() {
        // 开启定时功能
        setAlarmWork();
    }

    /**
     * Also called by disConnect, so every teardown resets the ping state and cancels the alarm if
     * one was ever built.
     */
    private void stopPing() {
        isSendPing = false;
        curTime = 0;
        if (alarmManager != null && pIntent != null) {
            alarmManager.cancel(pIntent);
        }
    }

    /**
     * Sends an available presence whose status text is the number as a string (1 becomes "1");
     * nothing is sent unless authenticated.
     */
    public void setStaute(int staute) {
        if (xmppConnection != null && xmppConnection.isConnected() && xmppConnection.isAuthenticated()) {
            StatusPresence st = new StatusPresence(StatusPresence.Type.available, staute + "");
            xmppConnection.sendPacket(st);
        }
    }

    public void disConnect() {
        stopPing();
        if (xmppConnection != null) {
            // The listeners are detached first, so the closing connection no longer reports to
            // connectionListener or packetListener.
            xmppConnection.removeConnectionListener(connectionListener);
            xmppConnection.removePacketListener(packetListener);
            xmppConnection.disconnect();
            // With the field null, isConnected returns false and sendPacket and setStaute do
            // nothing until the next login.
            xmppConnection = null;
        }
    }

    private void unregisterReceiver() {
        // Clearing alarmManager makes setAlarmWork a no-op and lets the next getInstance register
        // the receiver again.
        alarmManager = null;
        BroadCastRegistUtils.unRegister(receiver);
    }

    public void onDestroy() {
        // Runs before unregisterReceiver because stopPing needs alarmManager still set to cancel
        // the pending alarm.
        disConnect();
        unregisterReceiver();
    }
}
