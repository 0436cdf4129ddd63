package message.event;

import android.os.Handler;

import message.tools.LogTracker;

import org.jivesoftware.smack.packet.Packet;

/**
 * A connection event or a received packet, handed from XConnection to the IM service's handler.
 */
public class XmppEvent {

    public enum Code {
        receive_msg, connect_successfully, connect_failed, pwd_error, conflict, send_failed, ping_failed
    }

    private static Handler target;

    private final Code code;
    private Packet packet;

    public XmppEvent(Code code) {
        this.code = code;
    }

    /** The handler that gets every event as Message.obj; null drops them. */
    public static void setTarget(Handler handler) {
        target = handler;
    }

    public Code getCode() {
        return code;
    }

    public Packet getPacket() {
        return packet;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    public void sendToTarget() {
        Handler handler = target;
        if (handler != null) {
            handler.obtainMessage(0, this).sendToTarget();
        } else {
            LogTracker.saveLog("XmppEvent", "[sendToTarget]no service, dropped " + code);
        }
    }
}
