// Stand-in for the tyre-pressure sensor box (a Bluetooth receiver in the car; the app's OtherBaseActivity
// reaches it over TCP at tpms_link). Frames both ways: FC, length (payload + 1), payload, XOR of all bytes before.
// Orders it takes: D5 (send all IDs: answers D5 + four 4-byte IDs, then 01 + wheel + kPa for each wheel with a
// sensor), 04 + wheel + ID (write a sensor ID: answers 04 + wheel + ID), 06 + wheel (learn: the first sensor in
// range that no wheel has yet is heard and answered as 06 + wheel + ID), 07 + wheel (stop learning), E5 + two
// wheels (swap them: answers E5 + the wheels). Frames with a wrong check are dropped.
// Start: java -cp <class path> devices.TpmsBox [host:port]   (tpms_link of app_six.properties)
package devices;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TpmsBox {
    private static TpmsBox running;

    /** The sensor ID of each wheel (0 left front, 1 right front, 2 left rear, 3 right rear); 0 = none. */
    public final int[] ids = new int[4];
    /** The sensors in range and the pressure (kPa) each reports. */
    public final int[][] sensors = {{0x1A2B3C4D, 240}, {0x5E6F7081, 235}, {0x92A3B4C5, 250}, {0xD6E7F809, 245}};

    public static synchronized TpmsBox start(String link) throws IOException {
        if (running == null) {
            String[] hostPort = link.split(":");
            TpmsBox box = new TpmsBox();
            ServerSocket server = new ServerSocket(Integer.parseInt(hostPort[1]), 50, InetAddress.getByName(hostPort[0]));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        new Thread(() -> box.serve(s), "tpms-client").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "tpms-accept");
            accept.setDaemon(true);
            accept.start();
            running = box;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "127.0.0.1:18083");
        System.out.println("Tyre-pressure box stand-in running");
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 0xFC) {
                    continue;
                }
                int length = in.readUnsignedByte();
                byte[] rest = new byte[length];
                in.readFully(rest);
                byte check = (byte) (0xFC ^ length);
                for (int i = 0; i < length - 1; i++) {
                    check ^= rest[i];
                }
                if (length > 1 && check == rest[length - 1]) {
                    synchronized (this) {
                        order(out, rest);
                    }
                }
            }
        } catch (IOException e) {
            // the phone went away
        }
    }

    private void order(OutputStream out, byte[] p) throws IOException {
        int wheel = p.length > 2 ? p[1] : 0;
        boolean valid = wheel >= 1 && wheel <= 4;
        switch (p[0] & 0xff) {
            case 0xD5:
                byte[] all = new byte[17];
                all[0] = (byte) 0xD5;
                for (int w = 0; w < 4; w++) {
                    put(all, 1 + 4 * w, ids[w]);
                }
                send(out, all);
                for (int w = 0; w < 4; w++) {
                    int kpa = pressure(ids[w]);
                    if (kpa > 0) {
                        send(out, new byte[]{1, (byte) (w + 1), (byte) (kpa >> 8), (byte) kpa});
                    }
                }
                break;
            case 0x04:
                if (valid && p.length >= 7) {
                    ids[wheel - 1] = ((p[2] & 0xff) << 24) | ((p[3] & 0xff) << 16) | ((p[4] & 0xff) << 8) | (p[5] & 0xff);
                    send(out, idFrame(4, wheel));
                }
                break;
            case 0x06:
                for (int[] sensor : sensors) {
                    if (valid && !has(sensor[0])) {
                        ids[wheel - 1] = sensor[0];
                        send(out, idFrame(6, wheel));
                        break;
                    }
                }
                break;
            case 0xE5:
                int other = p.length > 3 ? p[2] : 0;
                if (valid && other >= 1 && other <= 4) {
                    int id = ids[wheel - 1];
                    ids[wheel - 1] = ids[other - 1];
                    ids[other - 1] = id;
                    send(out, new byte[]{(byte) 0xE5, (byte) wheel, (byte) other});
                }
                break;
            default: // 07: learning stops by itself once a sensor is heard
        }
    }

    private boolean has(int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private int pressure(int id) {
        for (int[] sensor : sensors) {
            if (id != 0 && sensor[0] == id) {
                return sensor[1];
            }
        }
        return 0;
    }

    private byte[] idFrame(int cmd, int wheel) {
        byte[] p = new byte[6];
        p[0] = (byte) cmd;
        p[1] = (byte) wheel;
        put(p, 2, ids[wheel - 1]);
        return p;
    }

    private static void put(byte[] to, int at, int id) {
        for (int i = 0; i < 4; i++) {
            to[at + i] = (byte) (id >> (24 - 8 * i));
        }
    }

    private static void send(OutputStream out, byte[] payload) throws IOException {
        byte[] f = new byte[payload.length + 3];
        f[0] = (byte) 0xFC;
        f[1] = (byte) (payload.length + 1);
        System.arraycopy(payload, 0, f, 2, payload.length);
        for (int i = 0; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        out.write(f);
        out.flush();
    }
}
