package com.renvenix.golo3.obdapi.interfaces;

/** Result of a 4G connector query: code (0 on success) and two values (SSID and password, or SSID and serial). */
public interface ObdGetWifiStatusInterface {
    void OnResult(int result, String first, String second);
}
