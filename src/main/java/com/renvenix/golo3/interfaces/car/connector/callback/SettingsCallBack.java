package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/** Results of GoloWifiSettings, delivered on the main thread. */
public interface SettingsCallBack {
    void onSuccess(GoloWiFiBean result);

    /**
     * 0 connected; 1005 unknown host; -1 I/O error or peer closed; 1000 read failure or time-out;
     * 1001 the device refused the request.
     */
    void onConnectStatus(int status, String msg);
}
