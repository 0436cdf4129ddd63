package com.renvenix.golo3.interfaces.car.config.model;

/** The device status reply: car_status as the server reports it. */
public class VehicleStatusData {
    private int car_status;

    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
        this.car_status = car_status;
    }
}
