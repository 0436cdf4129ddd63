// Stand-in for the connector (the OBD box plugged into the car) as the app reaches it on the car's Wi-Fi: a
// TCP server on port 2256 speaking the frames of socket.message.MsgHead
// (55 AA | addr | length = body + 3 | counter | 2F cmd | body | XOR of all after 55 AA). It answers
// 04 (read the Wi-Fi password), 08 (read the Wi-Fi name) and 0A (set name and password) with 6F <cmd>, the same
// counter and body[0] = 0 (done, followed by the value as a 2-byte length, the text and a NUL) or 1 (refused:
// the request names another serial, or the name and password aren't 8 to 16 letters or digits, or are equal).
// Frames with a wrong check or length get no answer. To every connected phone it sends the car's live data
// twice a second (command 02: 2-byte count, then 2-byte id + 4-byte value per reading, ids as
// CarMonitoringTask reads them).
// Start: java -cp <class path> devices.ConnectorDevice <serial> [host]   (host: connector_host of app_six.properties)
package devices;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectorDevice {
    public static final int PORT = 2256;
    private static ConnectorDevice running;

    public volatile String serial;
    public volatile String wifiName = "golo_wifi_0001";
    public volatile String wifiPassword = "12345678";
    /** The car's readings by id, in the order they are sent (raw values: speed, rpm and temperature × 100, volts × 10). */
    public final Map<Integer, Long> live = new LinkedHashMap<>();

    private ConnectorDevice(String serial) {
        this.serial = serial;
        long[][] readings = {{384, 1}, {392, 0}, {656, 1234560}, {641, 4}, {768, 210000}, {773, 9000}, {779, 6000},
                {2800, 138}, {1037, 5500}};
        for (long[] r : readings) {
            live.put((int) r[0], r[1]);
        }
    }

    /** Starts the device on host:2256, or returns the one already running (now with this serial). */
    public static synchronized ConnectorDevice start(String host, String serial) throws IOException {
        if (running == null) {
            ConnectorDevice device = new ConnectorDevice(serial);
            ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName(host));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        new Thread(() -> device.serve(s), "connector-client").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "connector-accept");
            accept.setDaemon(true);
            accept.start();
            running = device;
        }
        running.serial = serial;
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? args[1] : "127.0.0.1", args[0]);
        System.out.println("Connector stand-in " + args[0] + " on port " + PORT);
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            OutputStream out = socket.getOutputStream();
            Thread stream = new Thread(() -> {
                try {
                    for (int counter = 0; ; counter = (counter + 1) % 256) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        synchronized (live) {
                            body.write(live.size() >> 8);
                            body.write(live.size());
                            for (Map.Entry<Integer, Long> e : live.entrySet()) {
                                body.write(new byte[]{(byte) (e.getKey() >> 8), (byte) (int) e.getKey()});
                                long v = e.getValue();
                                body.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
                            }
                        }
                        send(out, counter, 0x2F, 2, body.toByteArray());
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                    // the phone went away
                }
            }, "connector-live");
            stream.setDaemon(true);
            stream.start();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                if (in.readUnsignedByte() != 0x55 || in.readUnsignedByte() != 0xAA) {
                    continue;
                }
                byte[] head = new byte[7]; // addr, length, counter, command
                in.readFully(head);
                int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                if (length < 3 || length > 1024) {
                    continue;
                }
                byte[] body = new byte[length - 3];
                in.readFully(body);
                byte check = in.readByte();
                byte xor = 0;
                for (byte b : head) {
                    xor ^= b;
                }
                for (byte b : body) {
                    xor ^= b;
                }
                if (xor == check && head[5] == 0x2F) {
                    send(out, head[4] & 0xff, 0x6F, head[6], answer(head[6], strings(body)));
                }
            }
        } catch (IOException e) {
            // the phone closed the link
        }
    }

    private byte[] answer(int cmd, String[] values) {
        boolean mine = values.length > 0 && values[0].equals(serial);
        switch (cmd) {
            case 4:
                return mine ? value(wifiPassword) : new byte[]{1};
            case 8:
                return mine ? value(wifiName) : new byte[]{1};
            case 10:
                if (!mine || values.length < 3 || !values[1].matches("[0-9A-Za-z]{8,16}")
                        || !values[2].matches("[0-9A-Za-z]{8,16}") || values[1].equals(values[2])) {
                    return new byte[]{1};
                }
                wifiName = values[1];
                wifiPassword = values[2];
                return new byte[]{0};
            default:
                return new byte[]{1};
        }
    }

    /** 0, then the text as the frames carry strings: 2-byte length (with the NUL), the bytes, NUL. */
    private static byte[] value(String text) {
        byte[] t = (text + "\0").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[3 + t.length];
        out[1] = (byte) (t.length >> 8);
        out[2] = (byte) t.length;
        System.arraycopy(t, 0, out, 3, t.length);
        return out;
    }

    private static String[] strings(byte[] body) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i + 2 <= body.length; ) {
            int len = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
            if (len < 1 || i + 2 + len > body.length) {
                break;
            }
            list.add(new String(body, i + 2, len - 1, StandardCharsets.UTF_8));
            i += 2 + len;
        }
        return list.toArray(new String[0]);
    }

    private static void send(OutputStream out, int counter, int cmd0, int cmd, byte[] body) throws IOException {
        byte[] f = new byte[10 + body.length];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) 0xF8;
        f[3] = (byte) 0xF0;
        f[4] = (byte) ((body.length + 3) >> 8);
        f[5] = (byte) (body.length + 3);
        f[6] = (byte) counter;
        f[7] = (byte) cmd0;
        f[8] = (byte) cmd;
        System.arraycopy(body, 0, f, 9, body.length);
        for (int i = 2; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        synchronized (out) {
            out.write(f);
            out.flush();
        }
    }
}
