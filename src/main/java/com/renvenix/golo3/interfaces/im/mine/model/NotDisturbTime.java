/*
 * Plain bean with getter/setter pairs; values are stored as given, with no check that isOn is one
 * of its two words or that the times are well formed.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * 免打扰时段: isOn "YES"/"NO", fromTime and toTime "HH:mm".
 */
public class NotDisturbTime {

    private String isOn;
    private String fromTime;
    private String toTime;

    public String getIsOn() {
        return isOn;
    }

    public void setIsOn(String isOn) {
        this.isOn = isOn;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
