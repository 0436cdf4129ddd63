package com.renvenix.golo3.interfaces.car.connector.model;

/**
 * A reply of the connector's Wi-Fi settings: cmdCode is the request's command (8 SSID, 4 password,
 * 10 set), value the SSID or password read (empty for a set).
 */
public class GoloWiFiBean {
    private final int cmdCode;
    private final String value;

    public GoloWiFiBean(int cmdCode, String value) {
        this.cmdCode = cmdCode;
        this.value = value;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "GoloWiFiBean [cmdCode=" + cmdCode + ", value=" + value + "]";
    }
}
