/*
 * Holds a brand name and id in private fields, plus an int isMustVin exposed through a getter and
 * a setter.
 */
package com.renvenix.golo3.interfaces.car.config.model;

public class CarBrand {
    private String carBrandName;
    private String carBrandId;

    private int isMustVin;

    public int getIsMustVin() {
        return isMustVin;
    }

    public void setIsMustVin(int isMustVin) {
        this.isMustVin = isMustVin;
    }
}
