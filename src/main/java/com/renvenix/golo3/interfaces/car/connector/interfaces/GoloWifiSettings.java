package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.center.SocketMsgCenter;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.SharePreferenceUtils;

import java.nio.charset.Charset;

/**
 * Reads and sets the connector's Wi-Fi name and password over the local link (sibling of
 * CarMonitoringTask, same host, port and frames). Requests carry the serial number and, for a
 * set, the name and password, each as a 2-byte length, the text and a NUL. The connector answers
 * with command 6F and the same sub-command: body[0] is 0 on success, and a read reply then holds
 * the value in the same string form. Results reach the SettingsCallBack on the main thread.
 */
public class GoloWifiSettings extends ConnectCallBack {
    private static final byte CMD_PASSWORD = 4, CMD_SSID = 8, CMD_SET = 10;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final SettingsCallBack callBack;
    private final SocketMsgCenter msgCenter = new SocketMsgCenter();
    private final ConnectParameters connParams = new ConnectParameters();
    private final int timeout;
    private int status = -1;
    private byte pendingCmd;
    private String[] pendingValues;

    /** timeout: milliseconds to wait for each reply. */
    public GoloWifiSettings(SettingsCallBack callBack, int timeout) {
        this.callBack = callBack;
        this.timeout = timeout;
        msgCenter.setConnectCallBack(this);
        String wifiIp = SharePreferenceUtils.getInstance().getThirdPartyWiFiIp();
        // As in CarMonitoringTask: a stored third-party value is the 12-digit serial and the IP.
        connParams.setHost(CommonUtils.isEmpty(wifiIp) ? ApplicationConfig.appInfo.connector_host : wifiIp.substring(12));
        connParams.setPort(CarMonitoringTask.PORT);
    }

    public void queryWiFiSSID(String serial_no) {
        request(CMD_SSID, serial_no);
    }

    public void queryWiFiPassword(String serial_no) {
        request(CMD_PASSWORD, serial_no);
    }

    public void setWiFiSSIDAndPassword(String serial_no, String name, String password) {
        request(CMD_SET, serial_no, name, password);
    }

    public void stop() {
        msgCenter.stop();
        status = -1;
        pendingValues = null;
    }

    /** Sends at once when connected, otherwise connects and sends once the link is up. */
    private synchronized void request(byte cmd, String... values) {
        if (status == 0 && !msgCenter.isStoped()) {
            send(cmd, values);
        } else {
            pendingCmd = cmd;
            pendingValues = values;
            msgCenter.stop();
            msgCenter.start(connParams);
        }
    }

    private void send(final byte cmd, String... values) {
        byte[] body = new byte[0];
        for (String value : values) {
            byte[] text = ((value == null ? "" : value) + "\0").getBytes(UTF8);
            byte[] item = new byte[body.length + 2 + text.length];
            System.arraycopy(body, 0, item, 0, body.length);
            System.arraycopy(CodeUtils.getPackageLength(text.length), 0, item, body.length, 2);
            System.arraycopy(text, 0, item, body.length + 2, text.length);
            body = item;
        }
        MsgHead head = new MsgHead();
        head.setAddr(new byte[]{-16, -8});
        head.setCommand(new byte[]{47, cmd});
        head.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));
        head.setPackLength(CodeUtils.getPackageLength(body.length + 3));
        // XOR of the head without its start marker (XOR-ing the marker twice cancels it), then the body.
        byte check = (byte) (MsgHead.START[0] ^ MsgHead.START[1]);
        for (byte b : head.compoundMsgHead()) {
            check ^= b;
        }
        for (byte b : body) {
            check ^= b;
        }
        Msg msg = new Msg();
        msg.setHead(head);
        msg.setBody(body);
        msg.setBlockCheck(new byte[]{check});
        msgCenter.sendMessage(msg, new IMsgListener() {
            @Override
            public void msgProcess(Msg reply) {
                byte[] b = reply.getBody();
                if (b.length == 0 || b[0] != 0) {
                    report(1001, "device refused");
                    return;
                }
                String value = "";
                if (b.length >= 3) {
                    int len = (int) CodeUtils.bytesToLong(new byte[]{b[1], b[2]});
                    value = new String(b, 3, Math.max(0, Math.min(len - 1, b.length - 3)), UTF8);
                }
                final GoloWiFiBean bean = new GoloWiFiBean(cmd, value);
                ApplicationConfig.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(bean);
                    }
                });
            }
        }, timeout);
    }

    @Override
    public void onSuccess(byte[] b) {
    }

    @Override
    public void onConnectStatus(final int status, final String msg) {
        synchronized (this) {
            this.status = status;
            if (status == 0 && pendingValues != null) {
                send(pendingCmd, pendingValues);
                pendingValues = null;
            }
        }
        report(status, msg);
    }

    private void report(final int status, final String msg) {
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onConnectStatus(status, msg);
            }
        });
    }
}
