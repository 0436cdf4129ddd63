/*
 * Sits between the socket connection and the message listeners. Outgoing messages are queued on
 * one shared worker thread. Incoming bytes come in through the connection callback to split, which
 * rebuilds frames across reads and passes each one to deliver. A request waiting for a reply is
 * held in pending under a key made from the frame counter and the command byte. deliver removes
 * the matching entry, so each reply reaches its listener only once. Call start before sending, and
 * call stop to drop pending replies and release the socket.
 */
package com.renvenix.golo3.socket.connect.center;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.IConnect;
import com.renvenix.golo3.socket.connect.SocketConnect;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.tools.CodeUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frames the connector's byte stream (see MsgHead). A received frame goes to the listener of the
 * request with the same counter and command, else to the listener added for its command byte
 * (hex text of the command's second byte, e.g. "02"). Connecting and sending run on one background
 * thread, so callers may be on the main thread.
 */
public class SocketMsgCenter {
    /**
     * This is static, so every instance shares the one thread and its tasks run in the order they
     * were submitted. A stop queued before a start therefore releases first.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final IConnect connect = new SocketConnect();
    private final Map<String, IMsgListener> cmdListeners = new ConcurrentHashMap<>();
    /**
     * Keyed by counter byte << 8 | second command byte. A second request with the same counter and
     * command replaces the first request's listener.
     */
    private final Map<Integer, IMsgListener> pending = new ConcurrentHashMap<>();
    private ConnectCallBack connectCallBack;
    private volatile boolean stoped = true;
    /**
     * Holds the bytes of an incomplete frame between reads. split reads and replaces it while
     * holding this object's lock.
     */
    private byte[] rest = new byte[0];
    private int counter;

    public SocketMsgCenter() {
        connect.setConnectCallBack(new ConnectCallBack() {
            @Override
            public void onSuccess(byte[] data) {
                split(data);
            }

            @Override
            public void onConnectStatus(int status, String msg) {
                ConnectCallBack callBack = connectCallBack;
                if (callBack != null) {
                    callBack.onConnectStatus(status, msg);
                }
            }
        });
    }

    public ConnectCallBack getConnectCallBack() {
        return connectCallBack;
    }

    public void setConnectCallBack(ConnectCallBack connectCallBack) {
        this.connectCallBack = connectCallBack;
    }

    public void start(final ConnectParameters params) {
        stoped = false;
        // Clears leftover bytes so that a partial frame from an earlier connection is not joined
        // to new data.
        rest = new byte[0];
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                connect.connect(params);
            }
        });
    }

    public void stop() {
        stoped = true;
        // Pending listeners are dropped at once, before the release runs on the worker thread.
        pending.clear();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                connect.release();
            }
        });
    }

    public boolean isStoped() {
        return stoped;
    }

    /** The next frame counter, 1 to 255 and round again. */
    public synchronized int getCounter() {
        // 0 gives 1, 254 gives 255, and 255 wraps to 1, so 0 is never returned.
        counter = counter % 255 + 1;
        return counter;
    }

    public void addMsgListener(String cmdCode, IMsgListener listener) {
        cmdListeners.put(cmdCode, listener);
    }

    /**
     * Sends msg; its reply goes to listener. With timeout > 0 (ms), a reply that has not come by
     * then is dropped and the connect callback hears status 1000.
     */
    public void sendMessage(final Msg msg, IMsgListener listener, int timeout) {
        // Uses the counter and command already set in msg's head, so callers must set them, for
        // example with getCounter, before sending.
        final Integer key = key(msg.getHead());
        if (listener != null) {
            pending.put(key, listener);
            if (timeout > 0) {
                // Runs on ApplicationConfig.handler. If the reply has already arrived, deliver has
                // removed the key and this does nothing.
                ApplicationConfig.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pending.remove(key) != null && connectCallBack != null) {
                            connectCallBack.onConnectStatus(1000, "response time out");
                        }
                    }
                }, timeout);
            }
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                // A failed send only drops the listener. It reports no status, and a time-out that
                // fires later finds nothing to remove.
                if (connect.send(msg.toBytes()) != 0) {
                    pending.remove(key);
                }
            }
        });
    }

    private static Integer key(MsgHead head) {
        // For example, counter 0x05 and command 0x00 0x02 give the key 0x0502.
        return ((head.getCounter()[0] & 0xff) << 8) | (head.getCommand()[1] & 0xff);
    }

    /** Cuts data (plus any partial frame left from the last read) into frames and hands them on. */
    private synchronized void split(byte[] data) {
        byte[] buf = new byte[rest.length + data.length];
        System.arraycopy(rest, 0, buf, 0, rest.length);
        System.arraycopy(data, 0, buf, rest.length, data.length);
        int i = 0;
        // Frame layout as read here: 2 start bytes, 2 address bytes, 2 length bytes, then len
        // bytes holding the counter, the 2-byte command and the body, then one XOR check byte.
        while (buf.length - i >= MsgHead.LENGTH + 1) {
            int len = ((buf[i + 4] & 0xff) << 8) | (buf[i + 5] & 0xff);
            // A wrong start or a length under 3 (counter plus command) moves on one byte and looks
            // for the next start.
            if (buf[i] != MsgHead.START[0] || buf[i + 1] != MsgHead.START[1] || len < 3) {
                i++;
                continue;
            }
            // For example, at i = 0 with len 3, end is 9: the counter is at 6, the command at 7
            // and 8, the body is empty, and the check byte is at 9.
            int end = i + 6 + len; // index of the block check
            // The check byte has not arrived yet, so the frame is left in rest for the next read.
            if (end >= buf.length) {
                break;
            }
            byte check = 0;
            // XORs everything from the address through the body, leaving out the start bytes.
            for (int k = i + 2; k < end; k++) {
                check ^= buf[k];
            }
            // A mismatch is treated like garbage: move on one byte and look for the next start.
            if (check != buf[end]) {
                i++;
                continue;
            }
            MsgHead head = new MsgHead();
            head.setAddr(Arrays.copyOfRange(buf, i + 2, i + 4));
            head.setPackLength(Arrays.copyOfRange(buf, i + 4, i + 6));
            head.setCounter(new byte[]{buf[i + 6]});
            head.setCommand(Arrays.copyOfRange(buf, i + 7, i + 9));
            Msg msg = new Msg();
            msg.setHead(head);
            msg.setBody(Arrays.copyOfRange(buf, i + 9, end));
            msg.setBlockCheck(new byte[]{check});
            deliver(msg);
            i = end + 1;
        }
        // Whatever was not used, such as a partial frame or a short tail, waits for the next read.
        rest = Arrays.copyOfRange(buf, i, buf.length);
    }

    private void deliver(Msg msg) {
        // A pending request gets the reply first. Removing its entry sends a late duplicate to the
        // command listener instead.
        IMsgListener listener = pending.remove(key(msg.getHead()));
        if (listener == null) {
            listener = cmdListeners.get(CodeUtils.bytesToHexString(new byte[]{msg.getHead().getCommand()[1]}));
        }
        if (listener != null) {
            // This runs on the connection's reading thread while split holds its lock, so a slow
            // listener delays the frames behind it.
            listener.msgProcess(msg);
        }
    }
}
