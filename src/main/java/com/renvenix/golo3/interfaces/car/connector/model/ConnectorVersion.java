package com.renvenix.golo3.interfaces.car.connector.model;

/** A connector's version record; regTime is its activation date. */
public class ConnectorVersion {
    private String regTime;

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
}
