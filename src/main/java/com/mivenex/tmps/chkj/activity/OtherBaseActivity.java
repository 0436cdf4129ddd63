package com.mivenex.tmps.chkj.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.mivenex.tmps.chkj.provider.DevicesProvider.DevicesColumns;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Base of the tyre-pressure screens: orders to the sensor box, and change notices from the
 * DevicesProvider (onDataChange; onSettingChange when the box comes online). OffObserver stops
 * the notices for a screen that reloads by itself.
 * <p>
 * The sensor box is a Bluetooth device in the original. Here the link to it is a plain TCP
 * connection to the host:port of the setting tpms_link (app_six.properties), carrying the same
 * frames: FC, length (payload + 1), payload, XOR of all preceding bytes. The box's frames update
 * the provider: D5 + four 4-byte IDs (all IDs, the answer to the order FC 02 D5 2B), 04 or 06 +
 * wheel (1-4) + 4-byte ID (ID written; 06 is a learned ID, also broadcast as
 * "com.changhewulian.ble.taiya.studysuccess" with extra "id"), E5 + two wheels (swapped),
 * 01 + wheel + 2-byte pressure in kPa.
 */
public abstract class OtherBaseActivity extends Activity {
    private static final Uri SETTING_URI = Uri.withAppendedPath(DevicesColumns.CONTENT_URI, "setting");
    private ContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (SETTING_URI.equals(uri)) {
                    onSettingChange();
                } else {
                    onDataChange(uri);
                }
            }
        };
        getContentResolver().registerContentObserver(DevicesColumns.CONTENT_URI, true, observer);
        Link.get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OffObserver();
    }

    /** Stops this screen's change notices. */
    public void OffObserver() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /** Sends payload as one framed order. */
    public void writeOrder(byte[] payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) 0xFC;
        frame[1] = (byte) (payload.length + 1);
        System.arraycopy(payload, 0, frame, 2, payload.length);
        byte check = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        writeByte(frame);
    }

    /** Sends bytes as they are. */
    public void writeByte(byte[] data) {
        Link.get(this).write(data);
    }

    public void displayToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** The system language as the module's language setting: 1 Chinese, 2 English (anything else). */
    public int getLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? 1 : 2;
    }

    public abstract void onDataChange(Uri uri);

    protected abstract void onSettingChange();

    public abstract Context getContext();

    /** The link to the sensor box; opened on first use and again after it drops. */
    private static class Link implements Runnable {
        private static Link instance;
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        private final Context app;
        private volatile Socket socket;

        private Link(Context app) {
            this.app = app;
        }

        static synchronized Link get(Context context) {
            if (instance == null) {
                instance = new Link(context.getApplicationContext());
                instance.writer.execute(instance);
            }
            return instance;
        }

        /** Connects (on the writer thread, so orders wait for it), then reads on its own thread. */
        @Override
        public void run() {
            try {
                String[] hostPort = ApplicationConfig.appInfo.tpms_link.split(":");
                Socket s = new Socket();
                s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 5000);
                socket = s;
                app.getContentResolver().notifyChange(SETTING_URI, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read();
                    }
                }, "tpms-link").start();
            } catch (Exception e) {
                close();
            }
        }

        void write(final byte[] data) {
            try {
                writer.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OutputStream out = socket.getOutputStream();
                            out.write(data);
                            out.flush();
                        } catch (Exception e) {
                            close();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                // the link has just dropped; the next order opens a new one
            }
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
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
                        handle(rest, length - 1);
                    }
                }
            } catch (Exception e) {
                close();
            }
        }

        private void handle(byte[] p, int n) {
            ContentValues values = new ContentValues();
            int cmd = p[0] & 0xff;
            if (cmd == 0xD5 && n >= 17) {
                for (int wheel = 1; wheel <= 4; wheel++) {
                    values.put("id" + wheel, hex(p, 1 + (wheel - 1) * 4));
                }
            } else if ((cmd == 0x04 || cmd == 0x06) && n >= 6 && p[1] >= 1 && p[1] <= 4) {
                values.put("id" + p[1], hex(p, 2));
                if (cmd == 0x06) {
                    app.sendBroadcast(new Intent("com.changhewulian.ble.taiya.studysuccess").putExtra("id", hex(p, 2)));
                }
            } else if (cmd == 0xE5 && n >= 3) {
                swap(values, p[1], p[2]);
            } else if (cmd == 0x01 && n >= 4 && p[1] >= 1 && p[1] <= 4) {
                values.put("p" + p[1], String.valueOf(((p[2] & 0xff) << 8) | (p[3] & 0xff)));
            }
            if (values.size() > 0) {
                app.getContentResolver().update(DevicesColumns.CONTENT_URI, values, null, null);
            }
        }

        private void swap(ContentValues values, int a, int b) {
            Cursor c = app.getContentResolver().query(DevicesColumns.CONTENT_URI, null, null, null, null);
            if (c == null) {
                return;
            }
            if (c.moveToFirst() && a >= 1 && a <= 4 && b >= 1 && b <= 4) {
                for (String column : new String[]{"id", "p"}) {
                    values.put(column + a, c.getString(c.getColumnIndex(column + b)));
                    values.put(column + b, c.getString(c.getColumnIndex(column + a)));
                }
            }
            c.close();
        }

        private static String hex(byte[] p, int from) {
            return String.format("%02X%02X%02X%02X", p[from], p[from + 1], p[from + 2], p[from + 3]);
        }

        private void close() {
            synchronized (Link.class) {
                if (instance == this) {
                    instance = null;
                }
            }
            writer.shutdown();
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                // already closed
            }
        }
    }
}
