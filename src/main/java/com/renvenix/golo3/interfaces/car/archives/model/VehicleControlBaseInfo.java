package com.renvenix.golo3.interfaces.car.archives.model;

/**
 * One command of a control group: id (e.g. 13 find car, 7/8 auto window up), the hex command id
 * sent to the device, and its label.
 */
public class VehicleControlBaseInfo {
    public int id;
    public String hex_id;
    public String name;

    public void setId(int id) {
        this.id = id;
    }
}
