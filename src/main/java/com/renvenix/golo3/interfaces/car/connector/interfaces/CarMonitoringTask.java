/*
 * Keeps a socket session to the connector on port 2256 and turns its traffic into TrackStatusInfo
 * objects for a CarMonitorCallBack. If errorCode shows a live link, queryWiFiPassword sends
 * command 4 at once. Otherwise it restarts the SocketMsgCenter, and onConnectStatus sends the
 * query when status 0 arrives, using the serial number kept in serial_no. startCarMonitoring
 * registers a listener for pushed command-2 frames; parseData maps their id/value entries onto
 * bean fields, scaling many through convertUnit. Outgoing requests are built by encodeData and the
 * two sendMsg overloads, which add a header, an XOR check byte and a reply listener.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.center.SocketMsgCenter;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;

public class CarMonitoringTask extends ConnectCallBack {
    public static final int PORT = 2256;
    /**
     * Static, so each construction overwrites the host for every instance; the constructor sets it
     * before copying it into connParams.
     */
    public static String IP;

    private SocketMsgCenter msgCenter = null;

    private CarMonitorCallBack callBack = null;

    private ConnectParameters connParams = null;

    /**
     * Last status seen by onConnectStatus. Only 0 lets queryWiFiPassword send on the current link,
     * and stop and destroy put it back to -1.
     */
    private int errorCode = -1;

    /**
     * Kept so onConnectStatus can send the query after a connect that finishes later; only
     * queryWiFiPassword assigns it.
     */
    private String serial_no;

    public CarMonitoringTask(CarMonitorCallBack callBack) {
        this.callBack = callBack;
        msgCenter = new SocketMsgCenter();
        // Registers this object so that the connect result of msgCenter arrives in
        // onConnectStatus.
        msgCenter.setConnectCallBack(this);
        connParams = new ConnectParameters();
        // A stored third-party address takes precedence over the configured connector host; only
        // the text from index 12 onward is used, so the stored value must be at least 12
        // characters long.
        if (!CommonUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())) {
            String str = SharePreferenceUtils.getInstance().getThirdPartyWiFiIp();
            IP = str.substring(12, str.length());
        } else {
            IP = ApplicationConfig.appInfo.connector_host;
        }
        connParams.setHost(IP);
        connParams.setPort(PORT);
    }

    /**
     * Drops the message center and the callback. Reply listeners read the callBack field when a
     * reply arrives, so they report nothing after this, and queryWiFiPassword only records the
     * serial number because msgCenter is null.
     */
    public void destroy() {
        if (null != msgCenter) {
            msgCenter.stop();
        }
        msgCenter = null;
        callBack = null;
        errorCode = -1;
    }

    /**
     * Unlike destroy, keeps msgCenter and callBack so the task can reconnect. Resetting errorCode
     * makes the next queryWiFiPassword restart the link instead of sending on the closed one.
     */
    public void stop() {
        if ((null != msgCenter) && !msgCenter.isStoped()) {
            msgCenter.stop();
        }
        errorCode = -1;
    }

    /**
     * 查询wifi密码
     *
     * @param serial_no
     */
    public void queryWiFiPassword(String serial_no) {
        if (CommonUtils.isEmpty(serial_no)) {
            throw new IllegalArgumentException("queryWiFiPassword(String serial_no=" + serial_no + ")");
        }
        this.serial_no = serial_no;
        // errorCode 0 is set by onConnectStatus after a successful connect, so the query can go
        // out directly on that link.
        if (errorCode == 0) {
            sendMsg((byte) 4, serial_no);
        } else {
            if (null != msgCenter) {
                // Another owner may have replaced the connect callback; registering this object
                // again makes the connect result reach onConnectStatus, which is what sends the
                // query.
                ConnectCallBack callBack = msgCenter.getConnectCallBack();
                if (!(callBack instanceof CarMonitoringTask)) {
                    msgCenter.setConnectCallBack(this);
                }
                // Stopping first means start opens a new connection with connParams rather than
                // reusing a running session.
                if (!msgCenter.isStoped()) {
                    msgCenter.stop();
                }
                msgCenter.start(connParams);
            }
        }
    }

    /**
     * 开启行车监护功能
     */
    public void startCarMonitoring() {

        // The listener is registered under the hex text of the single command byte 2.
        final String cmdCode = CodeUtils.bytesToHexString(new byte[]{2});

        GoloLog.d(CarMonitoringTask.class.getSimpleName(), "cmdCode : " + cmdCode);

        // Registering sends nothing. The listener runs when msgCenter delivers a matching message,
        // and it reads callBack at that moment.
        msgCenter.addMsgListener(cmdCode, new IMsgListener() {

            @Override
            public void msgProcess(Msg msg) {

                try {
                    TrackStatusInfo bean = new TrackStatusInfo();

                    byte[] body = msg.getBody();
                    GoloLog.d("golo", "startCarMonitoring body : " + CodeUtils.bytesToHexString(body), null);
                    // The first two body bytes hold the number of entries, not a byte length. Each
                    // entry after them is 6 bytes: a 2-byte id, then a 4-byte value. With a count
                    // of 3, the entries start at offsets 2, 8 and 14, and the body must hold 20
                    // bytes.
                    byte[] bDataLen = new byte[2];
                    bDataLen[0] = body[0];
                    bDataLen[1] = body[1];
                    int dataLen = CodeUtils.getPackageLength(bDataLen);

                    byte[] bId;
                    byte[] bValue;
                    int index = 2;
                    // The oil flag stays -1 unless an entry of the frame sets it.
                    bean.setMonremainOilFlag("-1");
                    for (int i = 0; i < dataLen; i++) {
                        bId = new byte[2];
                        System.arraycopy(body, index, bId, 0, bId.length);
                        bValue = new byte[4];
                        index += bId.length;
                        System.arraycopy(body, index, bValue, 0, bValue.length);
                        index += bValue.length;
                        int id = CodeUtils.bytesToInteger(bId);
                        long value = CodeUtils.bytesToLong(bValue);
                        // The value reaches parseData as decimal text, so convertUnit and the
                        // clamping cases get parsable numbers from this path.
                        parseData(id, "" + value, bean);
                    }
                    // A new bean is built for each frame, so values from earlier frames are not
                    // carried over into this report.
                    bean.setCmdCode(2);
                    bean.setErrorCode(1001);
                    if (null != callBack) {
                        callBack.onSuccess(bean);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析数据
     */
    private void parseData(int id, String value, TrackStatusInfo bean) {
        // Maps one id/value pair onto bean, and ids not listed are ignored. Only ids 1036 and 1037
        // set the oil flag, to 0 or 1.
        switch (id) {
            // Status entries like this one store the raw, unscaled value; when it is non-empty
            // they set both showMonitor and isShowMonitorBottom. The lamp, door, window, lock,
            // seat belt and gear cases below follow the same pattern.
            case 2:// 近光灯
                bean.setMondippedheadlamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1:// 远光灯
                bean.setMonhighbeamlamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 8:// 示宽灯
                bean.setMonsidelamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 677:// 雾灯
                bean.setMonfoglamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            // The oil level and the oil percentage are both divided by 100 in convertUnit, so a
            // raw 4550 is stored as "45.5". If both ids come in one frame, the one parsed later
            // decides the flag.
            case 1036:// 剩余燃料量
                String rfuelStr = convertUnit(value);
                bean.setMonremainoil(rfuelStr);
                if (!StringUtils.isEmpty(rfuelStr)) {
                    bean.setMonremainOilFlag("0");
                }
                break;
            case 1037:// 燃油量百分比
                String rfuelStr2 = convertUnit(value);
                bean.setMonoilpercent(rfuelStr2);
                if (!StringUtils.isEmpty(rfuelStr2)) {
                    bean.setMonremainOilFlag("1");
                }
                break;
            case 1300:// 即时油耗
                String instantOil = convertUnit(value);
                bean.setMonoilinstantaneous(instantOil);
                break;
            case 1039:// 平均油耗
                String avgOil = convertUnit(value);
                bean.setMonoilaverage(avgOil);
                break;
            // Speed is scaled, then capped at 220: a raw 25000 gives 250.0 and is stored as
            // "220.0", while a raw 6000 is stored as "60.0". If parsing fails, the convertUnit
            // text is stored without the cap.
            case 779:// 车速
                String carSpeed = convertUnit(value);
                try {
                    double dspeed = Double.parseDouble(carSpeed);
                    if (dspeed > 220) {
                        dspeed = 220;
                    }
                    bean.setMoncarspeed("" + dspeed);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setMoncarspeed(carSpeed);
                }
                break;
            // Same scale-then-cap as speed, with a limit of 7000: a raw 800000 gives 8000.0 and is
            // stored as "7000.0".
            case 768:// 发动机转速
                String engineSpeed = convertUnit(value);
                try {
                    double speed = Double.parseDouble(engineSpeed);
                    if (speed > 7000) {
                        speed = 7000;
                    }
                    bean.setMonenginespeed("" + speed);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setMonenginespeed(engineSpeed);
                }
                break;
            // Capped at 140 after scaling: a raw 15000 is stored as "140.0", and a raw 9000 as
            // "90.0".
            case 773: // 水油温
                String watertemp = convertUnit(value);
                try {
                    double temp = Double.parseDouble(watertemp);
                    if (temp > 140) {
                        temp = 140;
                    }
                    bean.setMonwatertemp("" + temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setMonwatertemp(watertemp);
                }
                break;
            case 880:// 空调
                bean.setMonaircondition(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 771:// 进气温度
                String inflowtemp = convertUnit(value);
                bean.setMonairinflowtemp(inflowtemp);
                break;
            case 1054:// 进气量
                String airflow = convertUnit(value);
                bean.setMonairflow(airflow);
                break;
            // This is the only reading divided by 10 instead of going through convertUnit's
            // division by 100: a raw 125 becomes "12.5".
            case 2800: // 电瓶电压

                try {
                    double voltage = Double.parseDouble(value);
                    voltage /= 10;
                    bean.setAppmonvoltage("" + voltage);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAppmonvoltage(value);
                }
                break;
            // Ids 496 and 883 write the same field, so whichever comes later in the frame wins.
            case 496:
            case 883: // 电压值
                String volStr = convertUnit(value);
                bean.setMonvoltage(volStr);
                break;
            case 1299: // 横向瞬时油耗
                String poil = convertUnit(value);
                bean.setMonoilinstantaneoush(poil);
                break;
            // Mileage sets showMonitor only and leaves isShowMonitorBottom untouched; case 1297
            // does the same.
            case 656:// 里程
                String mileage = convertUnit(value);
                bean.setMonodometer(mileage);
                if (!StringUtils.isEmpty(convertUnit(value))) {
                    bean.setShowMonitor(true);
                }
                break;
            case 673:// ECM系统
                bean.setMonecm(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 669:// 安全气囊(SRS)
                bean.setMonsrs(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 661:// 防抱死系统（ABS）
                bean.setMonabs(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 864:// 手刹
                bean.setMonparking(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1289:// 转向灯(左)
                bean.setMonturnleftlamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1290:// 转向灯(右)
                bean.setMonturnrightlamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1291:// 危险警告灯
                bean.setMonhazardlamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 480:// 尾门
                bean.setMonbackdoor(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 472:// 左前车窗
                bean.setLeftfrontwindow(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 440:// 右前车窗
                bean.setRightfrontwindow(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 448:// 左后车窗
                bean.setLeftbackwindow(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 456:// 右后车窗
                bean.setRightbackwindow(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 432:// 车顶（天窗）
                bean.setTopwindow(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1296:// 雨刷(软)
                bean.setMonwindscreenwiper(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1297: // 行驶里程
                String drivingMileage = convertUnit(value);
                bean.setMonremaimileage(drivingMileage);
                if (!StringUtils.isEmpty(convertUnit(value))) {
                    bean.setShowMonitor(true);
                }
                break;
            case 1298: // 油耗
                String usefuel = convertUnit(value);
                bean.setMonuseoilsum(usefuel);
                break;
            case 1306: // 增加里程
                bean.setMonaddmileage(convertUnit(value));
                break;
            // The throttle value is stored raw and does not touch either display flag.
            case 1302: // 油门
                bean.setMonaccelerator(value);
                break;
            case 704: // 安全带
                bean.setMonseatbelt(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 1292: // 车辆锁
                bean.setMoncarlock(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 400:// 左后车门
                bean.setMonleftbackdoor(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 408:// 右后车门
                bean.setMonrightbackdoor(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 384:// 左前车门
                bean.setMonleftfrontdoor(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 392:// 右前车门
                bean.setMonrightfrontdoor(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 21:// 刹车灯
                bean.setMonbrakelamp(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 385:// 左前车门锁
                bean.setLeftfrontdoorlock(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 393:// 右前车门锁
                bean.setRightfrontdoorlock(value);

                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 401:// 左后门锁
                bean.setLeftbackdoorlock(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 409:// 右后门锁
                bean.setRightbackdoorlock(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            case 641: // 档位
                bean.setMongears(value);
                if (!StringUtils.isEmpty(value)) {
                    bean.setShowMonitor(true);
                    bean.setIsShowMonitorBottom(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the text as a double, divides it by 100 and returns Double's string form: "1234"
     * gives "12.34", "5" gives "0.05" and "0" gives "0.0". Text that does not parse is returned
     * unchanged, after its stack trace is printed.
     */
    private String convertUnit(String value) {
        try {
            double dvalue = Double.parseDouble(value);
            dvalue /= 100;
            value = "" + dvalue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Packs each string as a length prefix from CodeUtils.getPackageLength, then its bytes in the
     * platform default charset with a trailing NUL. The first loop sizes the array assuming a
     * 2-byte prefix, so "ABC" takes 2 + 4 = 6 bytes. A null varargs array returns null.
     */
    private byte[] encodeData(String... values) {

        byte[] bValue = null;

        if (null != values) {
            int len = values.length;
            int count = 0;
            for (int i = 0; i < len; i++) {
                count += (values[i] + "\0").getBytes().length + 2;
            }
            bValue = new byte[count];

            int dstPos = 0;
            for (int i = 0; i < len; i++) {

                byte[] buffer = (values[i] + "\0").getBytes();

                byte[] bLen = CodeUtils.getPackageLength(buffer.length);
                System.arraycopy(bLen, 0, bValue, dstPos, bLen.length);
                dstPos += bLen.length;

                System.arraycopy(buffer, 0, bValue, dstPos, buffer.length);
                dstPos += buffer.length;
            }
        }
        return bValue;
    }

    /**
     * Builds a request header around the given command byte and the next counter of msgCenter,
     * encodes values as the body, and passes both to the other overload. The connect callback is
     * registered again first, as in queryWiFiPassword.
     */
    private void sendMsg(byte cmd, String... values) {
        ConnectCallBack callBack = msgCenter.getConnectCallBack();
        if (!(callBack instanceof CarMonitoringTask)) {
            msgCenter.setConnectCallBack(this);
        }
        MsgHead head = new MsgHead();
        head.setAddr(new byte[]{-16, -8});
        head.setCommand(new byte[]{47, cmd});
        head.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));
        byte[] body = encodeData(values);
        // The length field is the body length plus 3: a single serial "ABC" gives a 6-byte body
        // and a length of 9.
        byte[] packlen = CodeUtils.getPackageLength(body.length + 3);
        head.setPackLength(packlen);
        sendMsg(head, body);
    }

    /**
     * Computes the check byte, sends the request, and attaches a listener that turns the reply to
     * command 4 into a TrackStatusInfo for callBack.
     */
    private void sendMsg(MsgHead head, byte[] body) {
        byte[] bHead = head.compoundMsgHead();

        // The first two composed header bytes are left out of the check. All other header bytes
        // and all body bytes are XORed together, so the bytes 0x01, 0x02 and 0x04 give 0x07.
        int count = bHead.length - 2 + body.length;

        byte[] data = new byte[count];
        System.arraycopy(bHead, 2, data, 0, bHead.length - 2);
        System.arraycopy(body, 0, data, bHead.length - 2, body.length);

        byte bbc = data[0];
        for (int i = 1; i < count; i++) {
            bbc ^= data[i];
        }

        Msg reqMsg = new Msg();
        reqMsg.setHead(head);
        reqMsg.setBody(body);
        reqMsg.setBlockCheck(new byte[]{bbc});
        GoloLog.d("golo", "send msg:" + CodeUtils.bytesToHexString(bHead)
                + CodeUtils.bytesToHexString(body) + CodeUtils.bytesToHexString(new byte[]{bbc}));
        msgCenter.sendMessage(reqMsg, new IMsgListener() {

            @Override
            public void msgProcess(Msg msg) {
                Msg respMsg = msg;
                byte[] body = respMsg.getBody();
                byte[] cmd = respMsg.getHead().getCommand();

                TrackStatusInfo bean = new TrackStatusInfo();
                int cmdCode = -1;
                // Replies whose first command byte is not 111 are dropped. For the others, a
                // second byte other than 4 still calls onSuccess, with cmdCode -1. For 4, body[0]
                // selects errorCode 22, 24 or 23.
                if (cmd[0] == 111) {
                    switch (cmd[1]) {
                        case 4:
                            cmdCode = 4;
                            GoloLog.d("golo", "query wifi pw body[0]:" + body[0]);
                            if (body[0] == 0x00) {
                                bean.setErrorCode(22);
                            } else if (body[0] == 0x01) {
                                bean.setErrorCode(24);
                            } else {
                                bean.setErrorCode(23);
                            }
                            break;
                        default:
                            break;
                    }
                    bean.setCmdCode(cmdCode);
                    if (null != callBack) {
                        callBack.onSuccess(bean);
                    }
                }
            }
        }, 0);
    }

    /**
     * Raw connection bytes are ignored; the class acts only on messages given to its IMsgListener
     * instances and on onConnectStatus.
     */
    @Override
    public void onSuccess(byte[] b) throws IOException {
    }

    /**
     * Records the status so queryWiFiPassword can tell whether the link is up. On status 0, the
     * pending query for serial_no is sent before the callback hears of the connect, so a connect
     * started by queryWiFiPassword finishes the query without another call.
     */
    @Override
    public void onConnectStatus(int status, String msg) {
        errorCode = status;
        if (errorCode == 0) {
            if (null != msgCenter) {
                sendMsg((byte) 4, serial_no);
            }
        }
        if (null != callBack) {
            callBack.onConnectStatus(status, msg);
        }
    }
}
