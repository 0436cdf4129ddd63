package com.renvenix.golo3.interfaces.map.model;

/** A data sample of a replayed track (water temperature, speed, engine speed), or an alarm (name = alarm id). */
public class RecordPlay {
    private String waterValue, carSpeedValue, roateSpeedValue, time, name;

    public void setWaterValue(String waterValue) { this.waterValue = waterValue; }
    public String getCarSpeedValue() { return carSpeedValue; }
    public void setCarSpeedValue(String carSpeedValue) { this.carSpeedValue = carSpeedValue; }
    public void setRoateSpeedValue(String roateSpeedValue) { this.roateSpeedValue = roateSpeedValue; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
