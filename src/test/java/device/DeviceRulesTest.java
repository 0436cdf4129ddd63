/*
 * Robolectric tests of the rules the connector jobs rest on: framing in SocketMsgCenter, refused
 * Wi-Fi settings, 4G box login and serial mismatch, old-firmware limits, and busy or cancelled
 * clearing. The frame test plays the device on a loopback server socket, writing bytes built by
 * frame and join to SocketMsgCenter. The other tests reuse DeviceJobsTest's static helpers and
 * DeviceSteps. stopIm ends the IM session after each test.
 */
package device;

import static device.DeviceJobsTest.find;
import static device.DeviceJobsTest.openWifiManager;
import static device.DeviceJobsTest.startClearing;
import static device.DeviceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DeviceSteps.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.android.bht.R;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.center.SocketMsgCenter;
import com.renvenix.golo3.tools.CodeUtils;
import com.velneria.activity.car.OneKeyCLearCodeProgressActivity;
import com.velneria.activity.car.OneKeyClearCodeActivity;
import com.velneria.activity.car.WifiSettingActivity;
import com.velneria.activity.mine.WiFiManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.DeviceActions;
import devices.ConnectorDevice;
import devices.ObdBox;
import testsupport.MessageSteps;
import testsupport.TestApp;

/** The rules and error paths the connector jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    @After
    public void stopIm() {
        MessageSteps.stop();
    }

    /**
     * Connector frames: one with a wrong check or a length under 3 is dropped; one split over two reads, or two
     * in one read, are each handed on once, by command.
     */
    @Test
    public void connectorFramesAreCheckedAndCut() throws Exception {
        // Port 0 lets the system pick a free port; backlog 1, bound to loopback. The test plays
        // the device on this socket.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            SocketMsgCenter center = new SocketMsgCenter();
            List<String> bodies = new CopyOnWriteArrayList<>();
            // Only bodies of command "02" are collected, as hex strings.
            center.addMsgListener("02", msg -> bodies.add(CodeUtils.bytesToHexString(msg.getBody())));
            // The callbacks are left empty because the test only watches the listener.
            center.setConnectCallBack(new ConnectCallBack() {
                @Override
                public void onSuccess(byte[] data) {
                }

                @Override
                public void onConnectStatus(int status, String msg) {
                }
            });
            ConnectParameters params = new ConnectParameters();
            params.setHost("127.0.0.1");
            params.setPort(device.getLocalPort());
            // start connects to this server socket, and accept below waits for that connection.
            center.start(params);
            try (Socket s = device.accept()) {
                OutputStream out = s.getOutputStream();
                // A valid frame for command 2 with body 0x0b whose last, XOR byte then has one bit
                // flipped, so its check fails.
                byte[] bad = frame(2, 0x0b);
                bad[bad.length - 1] ^= 1;
                // Its length byte, at index 5, is 2, below the minimum of 3.
                byte[] tooShort = {0x55, (byte) 0xAA, (byte) 0xF8, (byte) 0xF0, 0, 2, 1, 0x6F, (byte) 0xEC};
                byte[] first = frame(2, 0x01), second = frame(2, 0x02), third = frame(2, 0x03);
                // First write: two loose bytes, the bad frame, the short frame and the first 6
                // bytes of a good frame, so the reader must keep that partial frame.
                out.write(join(new byte[]{0x55, 0x13}, bad, tooShort, java.util.Arrays.copyOf(first, 6)));
                out.flush();
                // The pause makes it likely that the two writes arrive in separate reads.
                Thread.sleep(200);
                // The second write finishes the first frame and adds two whole frames in the same
                // read.
                out.write(join(java.util.Arrays.copyOfRange(first, 6, first.length), second, third));
                out.flush();
                TestApp.waitFor(() -> bodies.size() == 3);
                // Exactly three bodies, in order; lowercasing makes the comparison independent of
                // the hex case.
                assertEquals("[01, 02, 03]", bodies.toString().toLowerCase());
            }
            // Stopped inside the outer try, so the center stops before the server socket closes.
            center.stop();
        }
    }

    /** The server, and the connector over the car's Wi-Fi, refuse a Wi-Fi password that is the name; nothing changes. */
    @Test
    public void refusedWifiSet() {
        String serial = loginWithConnector("96999", true);
        WiFiManagerActivity remote = openWifiManager();
        EditText name = (EditText) remote.findViewById(R.id.et_wifi_name);
        // Waits until the name has loaded, so the setText below is not overwritten by the load.
        TestApp.waitFor(() -> name.getText().length() > 0);
        String before = device(serial).getString("wifi_password");
        name.setText("samesame1");
        ((EditText) remote.findViewById(R.id.et_wifi_pwd)).setText("samesame1");
        click(remote.findViewById(R.id.txt_set));
        toasted("The password must not be the name");
        // On refusal the screen stays open and the stored password is unchanged.
        assertFalse(remote.isFinishing());
        assertEquals(before, device(serial).getString("wifi_password"));

        ConnectorDevice connector = connector(loginWithConnector("96999", false));
        String oldName = connector.wifiName;
        WiFiManagerActivity local = openWifiManager();
        TestApp.waitFor(() -> connector.wifiPassword.equals(text(local, R.id.et_wifi_pwd)));
        ((EditText) local.findViewById(R.id.et_wifi_name)).setText("samesame2");
        ((EditText) local.findViewById(R.id.et_wifi_pwd)).setText("samesame2");
        click(local.findViewById(R.id.txt_set));
        // The local channel answers the refusal with the reconnect hint, and the connector keeps
        // its old name.
        dialogShows(string(R.string.reconnect_wifi_hint));
        assertEquals(oldName, connector.wifiName);
    }

    /** The 4G box: a refused admin login, or a box whose serial is another car's, asks to reconnect to the car's Wi-Fi. */
    @Test
    public void fourGBoxLoginFailureAndWrongBox() {
        String serial = loginWithConnector("97999", false);
        ObdBox box = obdBox(serial);
        // A wrong admin password makes the box's login fail; finally restores both fields whether
        // or not an assertion fails.
        box.adminPassword = "changed";
        try {
            openWifiManager();
            dialogShows(string(R.string.reconnect_wifi_hint));
            box.adminPassword = "admin";
            // A serial other than the logged-in car's stands for a box in another car.
            box.serial = "979990000099";
            WiFiManagerActivity other = openWifiManager();
            dialogShows(string(R.string.reconnect_wifi_hint));
            // With the wrong box, the name field stays empty.
            assertEquals("", text(other, R.id.et_wifi_name));
        } finally {
            box.adminPassword = "admin";
            box.serial = serial;
        }
    }

    /** Old firmware (support list without "1" and "2"): no fault-code clearing, and the Wi-Fi screen in old mode. */
    @Test
    public void oldFirmwareHidesClearingAndHotspot() {
        String serial = loginWithConnector("96999", false);
        // With false the device's support list is empty, which is what marks old firmware here.
        assertEquals("[]", device(serial).getString("support_list"));
        OneKeyClearCodeActivity clear = next(main(), OneKeyClearCodeActivity.class, R.id.top_one_layout, 1);
        // shown requires the text to be visible on screen, not just present in the layout.
        TestApp.waitFor(() -> shown(clear.getWindow().getDecorView(), string(R.string.clear_code_not_supported)));
        assertFalse(clear.findViewById(R.id.diag).isShown());

        WifiSettingActivity wifi = next(main(), WifiSettingActivity.class, R.id.top_four_layout, 1);
        ViewGroup items = (ViewGroup) wifi.findViewById(R.id.items);
        TestApp.waitFor(() -> items.getChildCount() > 0);
        // No check box means the hotspot switch is absent.
        assertNull(find(items, CheckBox.class));
        assertFalse(wifi.findViewById(R.id.reset_wifi_name_and_password).isShown());
    }

    /**
     * Clearing: a second start while one runs is refused (the device is busy); cancel stops it on the device,
     * which keeps its codes.
     */
    @Test
    public void busyAndCancelledClearing() throws Exception {
        String serial = loginWithConnector("96999", true);
        // Five codes, all of which must still be on the device after the cancel.
        device(serial).put("codes", com.alibaba.fastjson.JSON.parseArray("['P0500','P0501','P0502','P0503','P0504']"));
        MessageSteps.startIm();
        OneKeyCLearCodeProgressActivity progress = startClearing();
        // A second clear screen is opened while the first job is still running.
        OneKeyClearCodeActivity again = next(main(), OneKeyClearCodeActivity.class, R.id.top_one_layout, 1);
        View start = again.findViewById(R.id.diag);
        TestApp.waitFor(start::isShown);
        click(start);
        press(DialogAction.POSITIVE);
        toasted("The device is busy");

        TextView percent = (TextView) progress.findViewById(R.id.progress);
        // Cancel comes only after progress has left 0%, so the job is running on the device.
        TestApp.waitFor(() -> !"0%".equals(percent.getText().toString()));
        // The first child of title_right_layout is the control that cancels.
        click(((ViewGroup) progress.findViewById(R.id.title_right_layout)).getChildAt(0));
        press(DialogAction.POSITIVE);
        toasted(string(R.string.cannel_one_key_clear_code_successful));
        assertTrue(progress.isFinishing());
        Thread.sleep(6000); // past the job's end, had it gone on
        assertEquals("[\"P0500\",\"P0501\",\"P0502\",\"P0503\",\"P0504\"]", device(serial).getJSONArray("codes").toJSONString());
    }

    /**
     * True only for a TextView whose text equals the given text exactly and whose isShown holds,
     * which also needs every ancestor visible.
     */
    private static boolean shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A connector frame as the device sends it: 55 AA F8 F0, length, counter, 6F cmd, body, XOR. */
    private static byte[] frame(int cmd, int... body) {
        // Example frame(2, 0x01): 11 bytes, f[5]=4, f[4] and f[6] stay 0, f[9]=1, and the last
        // byte is F8^F0^04^6F^02^01 = 0x60.
        byte[] f = new byte[10 + body.length];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) 0xF8;
        f[3] = (byte) 0xF0;
        // The length byte is the body length plus 3, so a frame without a body carries 3, the
        // minimum the reader keeps in the test above.
        f[5] = (byte) (body.length + 3);
        f[7] = 0x6F;
        f[8] = (byte) cmd;
        for (int i = 0; i < body.length; i++) {
            f[9 + i] = (byte) body[i];
        }
        // The XOR starts after 55 AA and stops before the last byte, which starts at 0 and so ends
        // up holding the check.
        for (int i = 2; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }

    /**
     * The parts are joined in the order given, into one array for a single write.
     */
    private static byte[] join(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
