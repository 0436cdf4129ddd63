package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.net.wifi.WifiManager;

import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Listens on UDP port CarMonitoringTask.PORT for the connector's broadcast on a third-party Wi-Fi:
 * text of its 12-digit serial number followed by its IP. The text is stored as the third-party
 * Wi-Fi value (read back by CarMonitoringTask and GoloWifiSettings) and the IP is posted through
 * VehicleLogic.updateOntherWiFi. Runs until destory(); a new run may follow.
 */
public class SocketUDP implements Runnable, DestoryAble {
    private volatile DatagramSocket socket;
    private WifiManager.MulticastLock lock;

    public void setSocketUDP(WifiManager wifiManager) {
        if (wifiManager != null) {
            lock = wifiManager.createMulticastLock(SocketUDP.class.getSimpleName());
        }
    }

    @Override
    public void run() {
        try {
            if (lock != null) {
                lock.acquire();
            }
            socket = new DatagramSocket(CarMonitoringTask.PORT);
            byte[] buf = new byte[256];
            while (socket != null) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim();
                if (text.length() > 12) {
                    SharePreferenceUtils.getInstance().setThirdPartyWiFiIp(text);
                    Singlton.getInstance(VehicleLogic.class).updateOntherWiFi(VehicleLogic.UPDATE_OTHER_WIFI_IP, text.substring(12));
                }
            }
        } catch (Exception e) {
            // closed by destory(), or the port is taken
        } finally {
            destory();
        }
    }

    @Override
    public void destory() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
