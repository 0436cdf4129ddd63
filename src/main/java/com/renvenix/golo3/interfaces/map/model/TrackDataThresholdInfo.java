package com.renvenix.golo3.interfaces.map.model;

/** Alarm thresholds of the car's data stream: top speed and temperature, voltage range, remaining oil, oil life. */
public class TrackDataThresholdInfo {
    private String maxSpeed, maxTemperature, minVoltage, maxVoltage, remainOil, remainOilPercent, oilLife;

    public void setMaxSpeed(String v) { maxSpeed = v; }
    public void setMaxTemperature(String v) { maxTemperature = v; }
    public void setMinVoltage(String v) { minVoltage = v; }
    public void setMaxVoltage(String v) { maxVoltage = v; }
    public void setRemainOil(String v) { remainOil = v; }
    public void setRemainOilPercent(String v) { remainOilPercent = v; }
    public void setOilLife(String v) { oilLife = v; }
}
