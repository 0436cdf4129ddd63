/*
 * Plain car-model record with public fields that callers read directly, and public setters that
 * only assign them; it has no getters and no logic of its own.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class CarModel implements Serializable {

    public int id;
    public int carSubDetailId; // 小车系id

    public int detailId; // 大车系id
    public String detailName;
    public String carModel;
    public String carType;
    public int isAbroad;
    public String diagCarModel;
    public int lanId;

    /**
     * Like every setter here, it only stores its argument, with no check or conversion.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public void setCarSubDetailId(int carSubDetailId) {
        this.carSubDetailId = carSubDetailId;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public void setLanId(int lanId) {
        this.lanId = lanId;
    }
}
